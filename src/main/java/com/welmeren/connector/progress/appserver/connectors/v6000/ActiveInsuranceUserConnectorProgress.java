package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.RequestActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;

/**
 * Asks the GP ERP for the counts of active insurance users of a month (procedure ptu/contagem-
 * beneficiarios.p).
 */
public class ActiveInsuranceUserConnectorProgress extends ConnectorProgress {

    public ResponseActiveInsuranceUsersQueryData requestActiveInsuranceUser(RequestActiveInsuranceUsersQueryData data) throws Exception {
        return request("ptu/contagem-beneficiarios.p", data, new ResponseActiveInsuranceUsersQueryData());
    }
}
