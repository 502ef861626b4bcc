package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryData;

/**
 * Hands an auditory response to the GP ERP and answers with its confirmation (procedure
 * ptu/resposta-auditoria.p).
 */
public class AuditoryConnectorProgress extends ConnectorProgress {

    public ConfirmationData requestAuditory(ResponseAuditoryData data) throws Exception {
        return request("ptu/resposta-auditoria.p", data, new ConfirmationData());
    }
}
