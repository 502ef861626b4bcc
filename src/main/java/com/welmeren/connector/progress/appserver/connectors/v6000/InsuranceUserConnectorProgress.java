/*
 * Takes its request type from the data10150 package and its response type from the data package.
 * request matches both to the procedure only by bean property names.
 */
package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data10150.RequestInsuranceUserQueryData;

/**
 * Queries an insurance user on the GP ERP (procedure ptu/consulta-beneficiario.p).
 */
public class InsuranceUserConnectorProgress extends ConnectorProgress {

    public ResponseInsuranceUserQueryData requestInsuranceUser(RequestInsuranceUserQueryData data) throws Exception {
        return request("ptu/consulta-beneficiario.p", data, new ResponseInsuranceUserQueryData());
    }
}
