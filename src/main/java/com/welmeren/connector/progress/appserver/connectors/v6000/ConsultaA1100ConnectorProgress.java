/*
 * Uses the shared request path. The properties of RequestConsultaA1100Data go in by name, the
 * answer fills a new ResponseConsultaA1100Data, and an error the ERP reports raises
 * ConnectorException.
 */
package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.welmeren.foundation.exchange.connector.data6000.RequestConsultaA1100Data;
import com.welmeren.foundation.exchange.connector.data6000.ResponseConsultaA1100Data;

/**
 * Runs the A1100 query on the GP ERP (procedure ptu/consulta-a1100.p).
 */
public class ConsultaA1100ConnectorProgress extends ConnectorProgress {

    public ResponseConsultaA1100Data requestConsultaA1100(RequestConsultaA1100Data data) throws Exception {
        return request("ptu/consulta-a1100.p", data, new ResponseConsultaA1100Data());
    }
}
