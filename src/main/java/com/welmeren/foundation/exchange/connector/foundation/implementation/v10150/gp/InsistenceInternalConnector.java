/*
 * Handles insistence requests by handing each RequestInsistenceData to a new
 * InsistenceConnectorProgress and returning the ConfirmationData it produces.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.InsistenceConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestInsistenceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.InsistenceConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class InsistenceInternalConnector extends 
    FoundationInternalConnector<RequestInsistenceData,ConfirmationData> 
    implements InsistenceConnectorInterface {

    @Override
    public ConfirmationData process(RequestInsistenceData message)
            throws ExchangeException {        
        System.out.println("Connector Interno Insistence");        
        // Overwritten on success and abandoned on failure, so this instance is never what the
        // method returns.
        ConfirmationData response = new ConfirmationData();
        InsistenceConnectorProgress insistenceConnectorProgress = new InsistenceConnectorProgress();
        try{

            // The connector method called is requestConfirmation, and its result, null included,
            // goes back unchanged.
            response = insistenceConnectorProgress.requestConfirmation(message);
            
        }catch(Exception e){
            e.printStackTrace();
            // The caught message is kept together with the caught exception's cause, which is null
            // when it had none.
            throw new ProcessException(e.getMessage(), e.getCause());
        }        
        return response;
    }
   
}
