package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestCancellationData;

/**
 * Sends a cancellation to the GP ERP and answers with its confirmation (procedure
 * ptu/cancelamento.p).
 */
public class CancellationConnectorProgress extends ConnectorProgress {

    public ConfirmationData requestCancellation(RequestCancellationData data) throws Exception {
        return request("ptu/cancelamento.p", data, new ConfirmationData());
    }
}
