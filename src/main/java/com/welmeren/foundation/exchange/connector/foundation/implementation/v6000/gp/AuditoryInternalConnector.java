/*
 * Sends auditory data to the v6000 AuditoryConnectorProgress and returns its ConfirmationData.
 * Unlike most connectors here, the input is a Response-type class and the output is a
 * ConfirmationData.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.AuditoryConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuditoryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class AuditoryInternalConnector extends FoundationInternalConnector<ResponseAuditoryData, ConfirmationData> implements AuditoryConnectorInterface {

    @Override
    public ConfirmationData process(ResponseAuditoryData message) throws ExchangeException {
        System.out.println("Connector Interno Auditory");
        ConfirmationData response = new ConfirmationData();
        AuditoryConnectorProgress auditoryConnectorProgress = new AuditoryConnectorProgress();

        try {
            // This replaces the empty ConfirmationData built above. The placeholder is never
            // returned, because a failure here always ends in a throw.
            response = auditoryConnectorProgress.requestAuditory(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The wrapper is built from the caught exception's message and cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
