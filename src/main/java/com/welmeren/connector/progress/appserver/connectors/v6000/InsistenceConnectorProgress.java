package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestInsistenceData;

/**
 * Sends an insistence to the GP ERP and answers with its confirmation (procedure
 * ptu/insistencia.p).
 */
public class InsistenceConnectorProgress extends ConnectorProgress {

    public ConfirmationData requestConfirmation(RequestInsistenceData data) throws Exception {
        return request("ptu/insistencia.p", data, new ConfirmationData());
    }
}
