/*
 * Uses the shared request path. The properties of RequestProviderQueryData go in by name, and the
 * answer fills a new ResponseProviderQueryData unless dsErro raises ConnectorException.
 */
package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.RequestProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;

/**
 * Queries a provider on the GP ERP (procedure ptu/consulta-prestador.p).
 */
public class ProviderQueryConnectorProgress extends ConnectorProgress {

    public ResponseProviderQueryData requestProviderQuery(RequestProviderQueryData data) throws Exception {
        return request("ptu/consulta-prestador.p", data, new ResponseProviderQueryData());
    }
}
