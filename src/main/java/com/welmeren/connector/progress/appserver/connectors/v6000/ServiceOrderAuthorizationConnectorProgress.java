package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationData;

/**
 * Sends a service order authorization to the GP ERP and answers with its confirmation (procedure
 * ptu/autorizacao-ordem-servico.p).
 */
public class ServiceOrderAuthorizationConnectorProgress extends ConnectorProgress {

    public ConfirmationData requestServiceOrderAuthorization(ServiceOrderAuthorizationData data) throws Exception {
        return request("ptu/autorizacao-ordem-servico.p", data, new ConfirmationData());
    }
}
