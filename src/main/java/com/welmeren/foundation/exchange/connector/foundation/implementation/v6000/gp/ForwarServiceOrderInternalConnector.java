/*
 * Forwards a service order, identified by provider code, insurance company code, transaction id
 * and ptuVersion, to the v6000 ForwardServiceOrderConnectorProgress. It extends no connector base
 * class and returns nothing. It takes the same four values, in the same order, that
 * ServiceOrderInternalConnector passes to createServiceOrderAsynchronous.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.ForwardServiceOrderConnectorProgress;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import org.apache.log4j.Logger;

public class ForwarServiceOrderInternalConnector {

    private static Logger logger = Logger.getLogger(ForwarServiceOrderInternalConnector.class);

    public void process(String healthProviderCode, String insuranceCompanyCode, String transactionId, String ptuVersion) throws ExchangeException {

        ForwardServiceOrderConnectorProgress connectorProgress = new ForwardServiceOrderConnectorProgress();
        // The message string is built even when debug logging is off.
        logger.debug("Params -> healthProviderCode: " + healthProviderCode +
                            "|insuranceCompanyCode: " + insuranceCompanyCode +
                            "|ptuVersion: " + ptuVersion +
                            "|transactionId: " + transactionId);
        try {
            connectorProgress.forwardServiceOrder(healthProviderCode, insuranceCompanyCode, transactionId, ptuVersion);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure becomes a ProcessException built from the caught exception's message and
            // cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
    }
}
