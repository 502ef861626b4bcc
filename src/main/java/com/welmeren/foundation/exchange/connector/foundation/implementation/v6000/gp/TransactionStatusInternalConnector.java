/*
 * Passes a transaction-status query to the Progress app-server connector and returns its answer
 * unchanged. Any exception from that call is wrapped in a ProcessException.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.TransactionStatusConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.TransactionStatusConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class TransactionStatusInternalConnector extends FoundationInternalConnector<RequestTransactionStatusData, ResponseTransactionStatusData>
	implements TransactionStatusConnectorInterface {

	@Override
	public ResponseTransactionStatusData process(RequestTransactionStatusData message) throws ExchangeException {
		System.out.println("Connector Interno TransactionStatus");
		
		// A new app-server connector is built on each call and holds no state between requests.
		TransactionStatusConnectorProgress appServer = new TransactionStatusConnectorProgress();

		try {

		
			// Chama método responsável pela consulta
			return appServer.requestTransactionStatus(message);

		} catch (Exception e) {
			e.printStackTrace();
			// Every failure type is reduced to ProcessException, so callers cannot tell database
			// errors from other errors by exception type.
			throw new ProcessException(e.getMessage(), e.getCause());
		}
	}
	
}
