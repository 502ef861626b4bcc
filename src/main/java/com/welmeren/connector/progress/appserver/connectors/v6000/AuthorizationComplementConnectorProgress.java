package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;

/**
 * Sends an authorization complement to the GP ERP and answers with its authorization (procedure
 * ptu/complemento-autorizacao.p).
 */
public class AuthorizationComplementConnectorProgress extends ConnectorProgress {

    public ResponseAuthorizationData requestAuthorizationComplement(RequestAuthorizationComplementData data) throws Exception {
        return request("ptu/complemento-autorizacao.p", data, new ResponseAuthorizationData());
    }
}
