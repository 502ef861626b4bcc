package com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150;

import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data10150.RequestInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the insurance user query, whose request type comes from data10150.
 */
public interface InsuranceUserQueryConnectorInterface extends ConnectorInterface<RequestInsuranceUserQueryData, ResponseInsuranceUserQueryData> {

}
