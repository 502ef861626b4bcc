/*
 * Forwards authorization complement requests to an AuthorizationComplementConnectorProgress
 * created per call and returns its ResponseAuthorizationData unchanged, keeping no state between
 * calls.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.AuthorizationComplementConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuthorizationComplementConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class AuthorizationComplementInternalConnector 
        extends FoundationInternalConnector<RequestAuthorizationComplementData,ResponseAuthorizationData>
        implements AuthorizationComplementConnectorInterface {
    


    @Override
    public ResponseAuthorizationData process(RequestAuthorizationComplementData message)
            throws ExchangeException {

        System.out.println("Connector Interno AuthorizationComplement");
        
        AuthorizationComplementConnectorProgress authorizationComplementConnectorProgress 
            = new AuthorizationComplementConnectorProgress();
        
        // The placeholder response is discarded either way: the connector result overwrites it, or
        // the method exits by throwing. A null from the connector is therefore passed on as null.
        ResponseAuthorizationData response = new ResponseAuthorizationData();
        
        try{
            response = authorizationComplementConnectorProgress.requestAuthorizationComplement(message);
        }catch (Exception e) {
            e.printStackTrace();
            // Any exception, checked or runtime, becomes a ProcessException carrying its message
            // and its cause, not the exception itself.
            throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
    }
}
