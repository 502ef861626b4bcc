/*
 * Uses the shared request path. The properties of RequestAuthorizationData become procedure
 * inputs, and the answer fills a new ResponseAuthorizationData. A dsErro in the answer raises
 * ConnectorException instead.
 */
package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;

/**
 * Requests an authorization from the GP ERP (procedure ptu/autorizacao.p).
 */
public class AuthorizationConnectorProgress extends ConnectorProgress {

    public ResponseAuthorizationData requestAuthorization(RequestAuthorizationData data) throws Exception {
        return request("ptu/autorizacao.p", data, new ResponseAuthorizationData());
    }
}
