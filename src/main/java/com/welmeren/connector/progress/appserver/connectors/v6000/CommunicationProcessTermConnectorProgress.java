package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.CommunicationProcessTermData;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;

/**
 * Sends a communication process term to the GP ERP and answers with its confirmation (procedure
 * ptu/decurso-prazo.p).
 */
public class CommunicationProcessTermConnectorProgress extends ConnectorProgress {

    public ConfirmationData requestCommunicationProcessTerm(CommunicationProcessTermData data) throws Exception {
        return request("ptu/decurso-prazo.p", data, new ConfirmationData());
    }
}
