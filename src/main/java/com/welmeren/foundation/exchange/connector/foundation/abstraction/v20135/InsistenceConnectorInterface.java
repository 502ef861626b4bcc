package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestInsistenceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the insistence request, which the ERP confirms.
 */
public interface InsistenceConnectorInterface extends ConnectorInterface<RequestInsistenceData, ConfirmationData> {

}
