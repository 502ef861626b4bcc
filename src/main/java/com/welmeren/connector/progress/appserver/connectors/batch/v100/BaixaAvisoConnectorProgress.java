package com.welmeren.connector.progress.appserver.connectors.batch.v100;

import com.datasul.ems.progress.ProgressBean;
import com.welmeren.connector.progress.appserver.connectors.v6000.ConnectorProgress;

/**
 * Hands a batch notice to the GP ERP to be written off and answers the ERP's text (procedure
 * ptu/baixa-aviso.p).
 */
public class BaixaAvisoConnectorProgress extends ConnectorProgress {

    public String writeOffNotice(String healthProviderCode, String numeroLotePrestador, String numeroGuiaTissPrestador) throws Exception {
        return run("ptu/baixa-aviso.p", new ProgressBean("ptu/baixa-aviso.p")
                .set("healthProviderCode", healthProviderCode)
                .set("numeroLotePrestador", numeroLotePrestador)
                .set("numeroGuiaTissPrestador", numeroGuiaTissPrestador)).getString("mensagem");
    }
}
