/*
 * Passes an authorization request to the v6000 AuthorizationConnectorProgress and returns its
 * ResponseAuthorizationData directly, using a new connector object for each call.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.AuthorizationConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuthorizationConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class AuthorizationInternalConnector extends FoundationInternalConnector<RequestAuthorizationData, ResponseAuthorizationData> implements AuthorizationConnectorInterface {

    @Override
    public ResponseAuthorizationData process(RequestAuthorizationData message) throws ExchangeException {
        System.out.println("Connector Interno Authorization");
        AuthorizationConnectorProgress connector = new AuthorizationConnectorProgress();
        ResponseAuthorizationData response = null;

        try {
            // The result is not checked, so a null from the connector reaches the caller as null.
            response = connector.requestAuthorization(message);
        } catch (Exception e) {
            e.printStackTrace();
            // A connector failure of any exception type becomes a ProcessException carrying the
            // original message and cause, after the stack trace is printed to standard error.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
