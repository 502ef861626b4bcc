/*
 * Sends a service order authorization to the v6000 ServiceOrderAuthorizationConnectorProgress and
 * returns its ConfirmationData. It shares its simple name and body with the class of the same name
 * in the v10150 package; only the base class and the connector package it uses differ.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.ServiceOrderAuthorizationConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ServiceOrderAuthorizationConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ServiceOrderAuthorizationInternalConnector extends FoundationInternalConnector<ServiceOrderAuthorizationData, ConfirmationData> implements ServiceOrderAuthorizationConnectorInterface {

    @Override
    public ConfirmationData process(ServiceOrderAuthorizationData message) throws ExchangeException {
        System.out.println("Connector Interno Autorização Ordem Serviço");
        ConfirmationData response = new ConfirmationData();
        ServiceOrderAuthorizationConnectorProgress serviceOrderAuthorizationConnectorProgress = new ServiceOrderAuthorizationConnectorProgress();

        try {
            // This replaces the empty ConfirmationData created above. The placeholder is never
            // returned, because any failure here ends in the catch's throw.
            response = serviceOrderAuthorizationConnectorProgress.requestServiceOrderAuthorization(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The ProcessException carries the caught exception's message and cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
