/*
 * Passes a transaction status request to the v10150 TransactionStatusConnectorProgress and returns
 * whatever it gives back, including null if it returns null. A new connector object is made for
 * each call.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.TransactionStatusConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.TransactionStatusConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class TransactionStatusInternalConnector extends FoundationInternalConnector<RequestTransactionStatusData, ResponseTransactionStatusData> implements TransactionStatusConnectorInterface {

    @Override
    public ResponseTransactionStatusData process(RequestTransactionStatusData message) throws ExchangeException {
        System.out.println("Connector Interno TransactionStatus");

        TransactionStatusConnectorProgress appServer = new TransactionStatusConnectorProgress();
        ResponseTransactionStatusData response = null;

        try {
            // response stays null until this call succeeds. A failure never reaches the return,
            // because the catch always throws.
            response = appServer.requestTransactionStatus(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The wrapper carries the caught exception's message and its cause. The printed stack
            // trace is the only record of the caught exception itself.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
