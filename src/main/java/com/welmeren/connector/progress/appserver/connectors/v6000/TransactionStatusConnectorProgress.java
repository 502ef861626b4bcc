package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.RequestTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;

/**
 * Asks the GP ERP for the status of a transaction (procedure ptu/status-transacao.p).
 */
public class TransactionStatusConnectorProgress extends ConnectorProgress {

    public ResponseTransactionStatusData requestTransactionStatus(RequestTransactionStatusData data) throws Exception {
        return request("ptu/status-transacao.p", data, new ResponseTransactionStatusData());
    }
}
