/*
 * Runs a RequestConsultaA1100Data request through the v6000 ConsultaA1100ConnectorProgress and
 * returns its ResponseConsultaA1100Data. Its data classes come from the data6000 package and its
 * interface from the v6000 abstraction package. Most other connectors here use the shared data
 * package and v20135 interfaces.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.ConsultaA1100ConnectorProgress;
import com.welmeren.foundation.exchange.connector.data6000.RequestConsultaA1100Data;
import com.welmeren.foundation.exchange.connector.data6000.ResponseConsultaA1100Data;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.ConsultA1100ConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ConsultA1100InternalConnector extends FoundationInternalConnector<RequestConsultaA1100Data, ResponseConsultaA1100Data> implements ConsultA1100ConnectorInterface {

    @Override
    public ResponseConsultaA1100Data process(RequestConsultaA1100Data message) throws ExchangeException {
        System.out.println("Connector Interno ConsultA1100");
        ConsultaA1100ConnectorProgress connectorProgress = new ConsultaA1100ConnectorProgress();

        try {
            // Returns straight from the try, so no local result is needed. Any exception leaves
            // through the catch as a ProcessException with the original message and cause.
            return connectorProgress.requestConsultaA1100(message);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        }
    }
}
