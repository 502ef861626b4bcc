/*
 * Consumes JMS messages from the ServiceOrderTimerQueue queue and forwards each one's
 * service-order parameters to a connector. Each message carries four string properties: provider
 * code, insurance company code, transaction id and PTU version. The version picks one of two
 * ForwarServiceOrderInternalConnector classes, v7000 or v6000, and the same four values are passed
 * to its process method. Every exception is caught inside onMessage, so the listener always
 * returns normally to the container.
 */
package com.welmeren.foundation.common.serviceorder.timer.implementation;

import com.welmeren.foundation.exchange.connector.foundation.implementation.v7000.gp.ForwarServiceOrderInternalConnector;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

@MessageDriven(activationConfig = {
        @ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/ServiceOrderTimerQueue"),
        @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
        @ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge"),
        @ActivationConfigProperty(propertyName = "DLQMaxResent", propertyValue = "0") })
public class ServiceOrderTimerMDB implements MessageListener {

    // A single static logger is shared by all bean instances the container creates.
    private static Logger logger = Logger.getLogger(ServiceOrderTimerMDB.class);


    public ServiceOrderTimerMDB() {

    }

    public void onMessage(Message message) {

        logger.debug("ServiceOrderTimerMDB onMessage");

        try {

            // JMS getStringProperty returns null when the message has no property of that name, so
            // any of these four can be null.
            String healthProviderCode = message.getStringProperty("healthProviderCode");
            String insuranceCompanyCode = message.getStringProperty("insuranceCompanyCode");
            String transactionId = message.getStringProperty("transactionId");
            String ptuVersion = message.getStringProperty("ptuVersion");

            logger.debug("Params -> healthProviderCode: " + healthProviderCode + "|insuranceCompanyCode: " + insuranceCompanyCode + "|ptuVersion: " + ptuVersion + "|transactionId: " + transactionId);

            // Only the exact string "070" selects the v7000 connector; every other value goes to
            // the v6000 one. A missing ptuVersion makes equals throw NullPointerException, which
            // the generic catch below absorbs, so nothing is processed.
            if(ptuVersion.equals("070")){
            	ForwarServiceOrderInternalConnector fw = new ForwarServiceOrderInternalConnector();
            	fw.process(healthProviderCode, insuranceCompanyCode, transactionId, ptuVersion);
            }
            else{
            	// A new connector is created for each message, so no connector state carries over
            	// between messages.
            	com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.ForwarServiceOrderInternalConnector  fw = new com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.ForwarServiceOrderInternalConnector ();
            	fw.process(healthProviderCode, insuranceCompanyCode, transactionId, ptuVersion);
            }

        } catch (JMSException e) {
            // Failures go to standard error through printStackTrace, not to the class logger.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
