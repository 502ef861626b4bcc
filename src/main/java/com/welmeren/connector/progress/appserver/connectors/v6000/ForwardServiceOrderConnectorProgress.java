/*
 * Passes four strings straight to run instead of going through request, so nothing is mapped back
 * into a reply. The answer is only checked for dsErro, and the version travels under the parameter
 * name versaoPtu.
 */
package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.datasul.ems.progress.ProgressBean;

/**
 * Forwards a service order to the GP ERP (procedure ptu/encaminha-ordem-servico.p).
 */
public class ForwardServiceOrderConnectorProgress extends ConnectorProgress {

    public void forwardServiceOrder(String healthProviderCode, String insuranceCompanyCode, String transactionId, String ptuVersion) throws Exception {
        run("ptu/encaminha-ordem-servico.p", new ProgressBean("ptu/encaminha-ordem-servico.p")
                .set("healthProviderCode", healthProviderCode)
                .set("insuranceCompanyCode", insuranceCompanyCode)
                .set("transactionId", transactionId)
                .set("versaoPtu", ptuVersion));
    }
}
