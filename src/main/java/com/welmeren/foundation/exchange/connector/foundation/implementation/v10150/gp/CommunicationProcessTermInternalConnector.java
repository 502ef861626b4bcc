/*
 * Sends CommunicationProcessTermData to a CommunicationProcessTermConnectorProgress created for
 * each call and returns the ConfirmationData it yields, keeping no state between calls.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.CommunicationProcessTermConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.CommunicationProcessTermData;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.CommunicationProcessTermConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class CommunicationProcessTermInternalConnector extends
    FoundationInternalConnector<CommunicationProcessTermData,ConfirmationData> 
    implements CommunicationProcessTermConnectorInterface {
    


    @Override
    public ConfirmationData process(CommunicationProcessTermData message)
            throws ExchangeException {

        System.out.println("Connector Interno CommunicationProcessTerm");
        // Placeholder only: the connector's result replaces it on success, and it is never
        // returned when the call fails.
        ConfirmationData response = new ConfirmationData();
        CommunicationProcessTermConnectorProgress communicationProcessTermConnectorProgress = new CommunicationProcessTermConnectorProgress();
   
        try{
            response = communicationProcessTermConnectorProgress.requestCommunicationProcessTerm(message);
        }catch(Exception e){
             e.printStackTrace();
             // All exceptions, including runtime ones from the connector, are rethrown as
             // ProcessException with the caught message and the caught exception's cause. The
             // exception object itself appears only in the printed stack trace.
             throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
                
    }

    

}
