package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the authorization request and response data types.
 */
public interface AuthorizationConnectorInterface extends ConnectorInterface<RequestAuthorizationData, ResponseAuthorizationData> {

}
