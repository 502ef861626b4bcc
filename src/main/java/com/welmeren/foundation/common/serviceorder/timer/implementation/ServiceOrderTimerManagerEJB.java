/*
 * Schedules a service order for forwarding by sending a JMS message. The message has no body, and
 * its string properties carry the provider, insurance company, transaction and version. Each call
 * opens and closes its own connection from the injected factory.
 */
package com.welmeren.foundation.common.serviceorder.timer.implementation;

import com.welmeren.foundation.exchange.connector.foundation.abstraction.ServiceOrderTimerInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

/**
 * Puts an answered service order on queue/ServiceOrderTimerQueue, from which ServiceOrderTimerMDB
 * forwards it to the ERP.
 */
@Stateless
public class ServiceOrderTimerManagerEJB implements ServiceOrderTimerInterface {

    /**
     * Injected by the container; a new connection is created from it on every call.
     */
    @Resource
    private ConnectionFactory connectionFactory;

    @Override
    public void createServiceOrderAsynchronous(String healthProviderCode, String insuranceCompanyCode, String transactionId, String ptuVersion) throws ExchangeException {
        try {
            Connection connection = connectionFactory.createConnection();
            try {
                // false makes the session non-transacted, so the send takes effect at once rather
                // than on a commit.
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                Message message = session.createMessage();
                message.setStringProperty("healthProviderCode", healthProviderCode);
                message.setStringProperty("insuranceCompanyCode", insuranceCompanyCode);
                message.setStringProperty("transactionId", transactionId);
                message.setStringProperty("ptuVersion", ptuVersion);
                session.createProducer(session.createQueue("queue/ServiceOrderTimerQueue")).send(message);
            } finally {
                // Closing the connection also closes the session and producer made from it,
                // including when creating or sending the message fails.
                connection.close();
            }
        } catch (JMSException e) {
            // Only JMS failures are caught here, and they are reported as ProcessException.
            throw new ProcessException("Erro ao agendar o encaminhamento da ordem de serviço.", e);
        }
    }
}
