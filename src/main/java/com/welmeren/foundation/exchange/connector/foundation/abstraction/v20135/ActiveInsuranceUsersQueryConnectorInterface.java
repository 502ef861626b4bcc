package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.RequestActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the active insurance users query and its counts.
 */
public interface ActiveInsuranceUsersQueryConnectorInterface extends ConnectorInterface<RequestActiveInsuranceUsersQueryData, ResponseActiveInsuranceUsersQueryData> {

}
