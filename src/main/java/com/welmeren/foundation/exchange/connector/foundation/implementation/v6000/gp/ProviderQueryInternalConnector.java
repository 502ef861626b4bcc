/*
 * Runs a provider query through the v6000 ProviderQueryConnectorProgress and returns its
 * ResponseProviderQueryData without inspecting it. A new connector object is created for each
 * call, so the class keeps no state between calls.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.ProviderQueryConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ProviderQueryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ProviderQueryInternalConnector extends FoundationInternalConnector<RequestProviderQueryData, ResponseProviderQueryData> implements ProviderQueryConnectorInterface {

    @Override
    public ResponseProviderQueryData process(RequestProviderQueryData message) throws ExchangeException {
        System.out.println("Connector Interno ProviderQuery");

        ProviderQueryConnectorProgress connectorProgress = new ProviderQueryConnectorProgress();
        ResponseProviderQueryData response = null;
        try {
            // response is null until this call returns. A thrown exception skips the return
            // entirely.
            response = connectorProgress.requestProviderQuery(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is printed first, then a ProcessException is thrown with the caught
            // exception's message and cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
