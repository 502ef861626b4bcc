/*
 * Delivers a communication process term to the v6000 CommunicationProcessTermConnectorProgress and
 * returns the ConfirmationData it produces. Like most connectors here, it prints a marker line,
 * builds a new connector, calls it once, and turns any exception into a ProcessException.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.CommunicationProcessTermConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.CommunicationProcessTermData;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.CommunicationProcessTermConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class CommunicationProcessTermInternalConnector extends FoundationInternalConnector<CommunicationProcessTermData, ConfirmationData> implements CommunicationProcessTermConnectorInterface {

    @Override
    public ConfirmationData process(CommunicationProcessTermData message) throws ExchangeException {
        System.out.println("Connector Interno CommunicationProcessTerm");
        ConfirmationData response = new ConfirmationData();
        CommunicationProcessTermConnectorProgress communicationProcessTermConnectorProgress = new CommunicationProcessTermConnectorProgress();

        try {
            // Whatever this returns, null included, is what the caller gets. The empty
            // ConfirmationData made above is discarded.
            response = communicationProcessTermConnectorProgress.requestCommunicationProcessTerm(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The wrapper takes the caught exception's message and cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
