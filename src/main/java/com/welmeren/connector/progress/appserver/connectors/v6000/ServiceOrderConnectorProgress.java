/*
 * Uses the shared request path. The properties of RequestServiceOrderData go in by name, and the
 * answer fills a new ResponseServiceOrderData unless dsErro raises ConnectorException.
 */
package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;

/**
 * Requests a service order from the GP ERP (procedure ptu/ordem-servico.p).
 */
public class ServiceOrderConnectorProgress extends ConnectorProgress {

    public ResponseServiceOrderData requestServiceOrder(RequestServiceOrderData data) throws Exception {
        return request("ptu/ordem-servico.p", data, new ResponseServiceOrderData());
    }
}
