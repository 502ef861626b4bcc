/*
 * Handles auditory responses: each ResponseAuditoryData goes to a fresh AuditoryConnectorProgress
 * per call, and the ConfirmationData it yields is returned.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.AuditoryConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuditoryConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class AuditoryInternalConnector 
        extends FoundationInternalConnector<ResponseAuditoryData,ConfirmationData>
        implements AuditoryConnectorInterface  {
    

    @Override
    public ConfirmationData process(ResponseAuditoryData message)
            throws ExchangeException {
        
        System.out.println("Connector Interno Auditory");
        
        // This empty ConfirmationData is never returned, because success replaces it with the
        // connector's result and failure throws.
        ConfirmationData response = new ConfirmationData();
        AuditoryConnectorProgress auditoryConnectorProgress = new AuditoryConnectorProgress();

        try{
            response = auditoryConnectorProgress.requestAuditory(message);
        }catch(Exception e){
            e.printStackTrace();
            // The message comes from the caught exception, but the chained cause is that
            // exception's own cause, which is null when it had none.
            throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
    }
}
