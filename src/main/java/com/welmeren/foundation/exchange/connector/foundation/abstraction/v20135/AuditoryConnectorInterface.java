package com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

/**
 * Binds the connector contract to the auditory response, which the ERP confirms.
 */
public interface AuditoryConnectorInterface extends ConnectorInterface<ResponseAuditoryData, ConfirmationData> {

}
