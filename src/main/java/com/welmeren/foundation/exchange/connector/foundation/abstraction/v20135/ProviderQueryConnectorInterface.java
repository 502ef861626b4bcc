package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.RequestProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the provider query request and response data types.
 */
public interface ProviderQueryConnectorInterface extends ConnectorInterface<RequestProviderQueryData, ResponseProviderQueryData> {

}
