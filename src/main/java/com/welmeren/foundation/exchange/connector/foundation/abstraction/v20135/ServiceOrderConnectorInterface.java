package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the service order request and response data types.
 */
public interface ServiceOrderConnectorInterface extends ConnectorInterface<RequestServiceOrderData, ResponseServiceOrderData> {

}
