/*
 * Sends an authorization complement request to the v6000 AuthorizationComplementConnectorProgress
 * and returns a ResponseAuthorizationData. This is the same response type that
 * AuthorizationInternalConnector returns for a plain authorization.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.AuthorizationComplementConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuthorizationComplementConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class AuthorizationComplementInternalConnector extends FoundationInternalConnector<RequestAuthorizationComplementData, ResponseAuthorizationData> implements AuthorizationComplementConnectorInterface {

        @Override
    public ResponseAuthorizationData process(RequestAuthorizationComplementData message) throws ExchangeException {
        System.out.println("Connector Interno AuthorizationComplement");
        AuthorizationComplementConnectorProgress authorizationComplementConnectorProgress = new AuthorizationComplementConnectorProgress();
        // This empty response is always either overwritten by the connector's result or abandoned
        // by the throw in the catch, so it is never what the caller gets.
        ResponseAuthorizationData response = new ResponseAuthorizationData();

        try {
            response = authorizationComplementConnectorProgress.requestAuthorizationComplement(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The ProcessException gets the message and cause of whatever the connector threw,
            // checked or unchecked.
            throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
    }
}
