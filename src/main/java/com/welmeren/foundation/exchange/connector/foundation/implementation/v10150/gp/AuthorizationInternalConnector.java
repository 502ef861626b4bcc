/*
 * Relays RequestAuthorizationData to a new AuthorizationConnectorProgress on each call and returns
 * its ResponseAuthorizationData untouched; nothing is kept between calls.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.AuthorizationConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuthorizationConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class AuthorizationInternalConnector 
    extends FoundationInternalConnector<RequestAuthorizationData,ResponseAuthorizationData> 
    implements AuthorizationConnectorInterface  {
    
    @Override
    public ResponseAuthorizationData process(RequestAuthorizationData message)
            throws ExchangeException {
        System.out.println("Connector Interno Authorization");
        
        AuthorizationConnectorProgress connector = new AuthorizationConnectorProgress();
        
        // Starts null and is set only by a successful connector call, so the returned value is
        // exactly what the connector produced.
        ResponseAuthorizationData response = null;

        try{
            response = connector.requestAuthorization(message);
        }catch(Exception e){
             e.printStackTrace();
             // The wrapping keeps the message and the inner cause of the caught exception; the
             // caught exception itself is only printed, not chained.
             throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
    }
}
