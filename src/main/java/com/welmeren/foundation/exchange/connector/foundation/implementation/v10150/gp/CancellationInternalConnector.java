/*
 * Passes cancellation requests to a fresh CancellationConnectorProgress and returns the
 * ConfirmationData it gives back; the class holds no fields.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.CancellationConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestCancellationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.CancellationConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class CancellationInternalConnector extends 
        FoundationInternalConnector<RequestCancellationData,ConfirmationData> implements CancellationConnectorInterface {
    
    

    @Override
    public ConfirmationData process(RequestCancellationData message)
            throws ExchangeException {

        System.out.println("Connector Interno Cancellation");
        // This instance never reaches the caller as is: the connector's result replaces it, or the
        // catch block throws before the return.
        ConfirmationData response = new ConfirmationData();
        CancellationConnectorProgress cancellationConnectorProgress = new CancellationConnectorProgress();
        
        try{
            response = cancellationConnectorProgress.requestCancellation(message);
        }catch(Exception e){
            e.printStackTrace();
            // For a caught exception with message "m" and no cause, the resulting ProcessException
            // has message "m" and a null cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        
        return response;
    }
}
