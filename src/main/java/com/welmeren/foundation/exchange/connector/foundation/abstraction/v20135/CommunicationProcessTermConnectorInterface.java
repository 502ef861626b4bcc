package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.CommunicationProcessTermData;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the communication process term, which the ERP confirms.
 */
public interface CommunicationProcessTermConnectorInterface extends ConnectorInterface<CommunicationProcessTermData, ConfirmationData> {

}
