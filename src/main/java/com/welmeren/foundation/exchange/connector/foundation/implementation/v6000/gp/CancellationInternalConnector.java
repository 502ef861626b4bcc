/*
 * Sends a cancellation request to the v6000 CancellationConnectorProgress and hands back the
 * ConfirmationData it returns. Each call builds its own connector, so the class holds no state.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.CancellationConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestCancellationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.CancellationConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class CancellationInternalConnector extends FoundationInternalConnector<RequestCancellationData, ConfirmationData> implements CancellationConnectorInterface {

    @Override
    public ConfirmationData process(RequestCancellationData message) throws ExchangeException {
        System.out.println("Connector Interno Cancellation");
        ConfirmationData response = new ConfirmationData();
        CancellationConnectorProgress cancellationConnectorProgress = new CancellationConnectorProgress();

        try {
            // The ConfirmationData created above is replaced here and is never returned, since the
            // catch always throws.
            response = cancellationConnectorProgress.requestCancellation(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps the failure as a ProcessException built from the caught exception's message
            // and cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
