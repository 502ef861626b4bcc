/*
 * Forwards a service order authorization request to the v10150
 * ServiceOrderAuthorizationConnectorProgress and returns the ConfirmationData it gives back
 * unchanged. Each call builds a new connector object, so no state is kept between calls.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.ServiceOrderAuthorizationConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ServiceOrderAuthorizationConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ServiceOrderAuthorizationInternalConnector extends FoundationInternalConnector<ServiceOrderAuthorizationData, ConfirmationData> implements ServiceOrderAuthorizationConnectorInterface {

    @Override
    public ConfirmationData process(ServiceOrderAuthorizationData message) throws ExchangeException {
        System.out.println("Connector Interno Autorização Ordem Serviço");
        ConfirmationData response = new ConfirmationData();
        ServiceOrderAuthorizationConnectorProgress serviceOrderAuthorizationConnectorProgress = new ServiceOrderAuthorizationConnectorProgress();

        try {
            // This replaces the empty ConfirmationData built above. If the call throws, that
            // placeholder is never returned, because the catch always rethrows.
            response = serviceOrderAuthorizationConnectorProgress.requestServiceOrderAuthorization(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The ProcessException takes the caught exception's message and that exception's own
            // cause, not the caught exception itself.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
