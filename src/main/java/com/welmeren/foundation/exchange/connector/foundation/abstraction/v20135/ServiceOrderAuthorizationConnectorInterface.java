package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the service order authorization, which the ERP confirms.
 */
public interface ServiceOrderAuthorizationConnectorInterface extends ConnectorInterface<ServiceOrderAuthorizationData, ConfirmationData> {

}
