/*
 * Sends an insistence request to the v6000 InsistenceConnectorProgress and returns the
 * ConfirmationData it answers with. The connector method called is requestConfirmation, not one
 * named after insistence.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.InsistenceConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestInsistenceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.InsistenceConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class InsistenceInternalConnector extends FoundationInternalConnector<RequestInsistenceData, ConfirmationData> implements InsistenceConnectorInterface {

    @Override
    public ConfirmationData process(RequestInsistenceData message) throws ExchangeException {
        System.out.println("Connector Interno Insistence");
        ConfirmationData response = new ConfirmationData();
        InsistenceConnectorProgress insistenceConnectorProgress = new InsistenceConnectorProgress();

        try {
            // This overwrites the empty ConfirmationData built above. On failure that placeholder
            // is dropped, because the catch always throws.
            response = insistenceConnectorProgress.requestConfirmation(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The ProcessException carries the message and cause of the caught exception.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
