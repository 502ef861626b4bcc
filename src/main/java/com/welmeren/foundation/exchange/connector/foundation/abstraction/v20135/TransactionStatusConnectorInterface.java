package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.RequestTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the transaction status request and response data types.
 */
public interface TransactionStatusConnectorInterface extends ConnectorInterface<RequestTransactionStatusData, ResponseTransactionStatusData> {

}
