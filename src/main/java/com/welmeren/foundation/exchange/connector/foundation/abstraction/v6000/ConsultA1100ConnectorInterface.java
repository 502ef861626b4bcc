/*
 * Binds the generic connector contract to RequestConsultaA1100Data as request and
 * ResponseConsultaA1100Data as response, and adds no members of its own.
 */
package com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000;

import com.welmeren.foundation.exchange.connector.data6000.RequestConsultaA1100Data;
import com.welmeren.foundation.exchange.connector.data6000.ResponseConsultaA1100Data;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;

public interface ConsultA1100ConnectorInterface extends ConnectorInterface<RequestConsultaA1100Data, ResponseConsultaA1100Data> {

}
