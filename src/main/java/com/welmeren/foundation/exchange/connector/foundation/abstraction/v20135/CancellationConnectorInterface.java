package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestCancellationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the cancellation request, which the ERP confirms.
 */
public interface CancellationConnectorInterface extends ConnectorInterface<RequestCancellationData, ConfirmationData> {

}
