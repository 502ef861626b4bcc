package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the authorization complement, answered as an authorization.
 */
public interface AuthorizationComplementConnectorInterface extends ConnectorInterface<RequestAuthorizationComplementData, ResponseAuthorizationData> {

}
