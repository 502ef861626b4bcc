/*
 * Drives one exchange end to end. The incoming message is marshalled and stored as a new
 * transaction. The connector class named in the settings for its version and type is then created
 * by reflection and run. Finally its reply is marshalled and saved as the transaction's response.
 * The settings are reread from the classpath for every message, so no state is kept between calls.
 */
package com.welmeren.foundation.exchange.service;

import com.datasul.common.util.UtilityException;
import com.datasul.common.util.xml.JaxbUtil;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.entity.ExchangeMessage;
import com.welmeren.foundation.exchange.entity.ExchangeTransaction;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;
import com.welmeren.foundation.exchange.exception.UnconfiguredClientException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.lang.StringUtils;

/**
 * Stores each exchange and runs the internal connector that foundation-exchange.properties names
 * for the message's version and type (key connector.&lt;version&gt;.&lt;type&gt;). It runs outside
 * a transaction, so each store commits at once: a request stays stored, and is seen by a repeated
 * request, even while or after its connector fails.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class MessageProcessorBean implements MessageProcessor {

    private static final String SETTINGS = "foundation-exchange.properties";

    @EJB
    private ExchangeTransactionManager exchangeEJB;

    @Override
    public WrappedMessage processMessage(WrappedMessage message) throws ExchangeException {
        // The endpoints look the exchange up with the sender id padded the same way.
        ExchangeTransaction exchangeTransaction = exchangeEJB.create(new ExchangeTransaction(
                StringUtils.leftPad(message.getSenderId(), 4, "0"), message.getTransactionId(), new Date(),
                toExchangeMessage(message)));

        // The connector is looked up only after the request is stored, so a missing or broken
        // connector setting still leaves the request recorded.
        InternalConnector connector = getConnector(message.getVersion(), message.getMessageType());
        WrappedMessage reply = connector.processMessage(message);

        // If marshalling the reply fails, a ProcessException is thrown here and the stored
        // transaction keeps a null response.
        exchangeTransaction.setResponseMessage(toExchangeMessage(reply));
        // The response message is written through the cascade on merge. The returned managed copy
        // is not kept.
        exchangeEJB.update(exchangeTransaction);
        return reply;
    }

    @Override
    public WrappedMessage processBatchMessage(WrappedMessage message) throws ExchangeException {
        return processMessage(message);
    }

    private ExchangeMessage toExchangeMessage(WrappedMessage message) throws ExchangeException {
        try {
            // getBytes uses the platform default charset, so the stored bytes of non-ASCII text
            // depend on the server's encoding.
            return new ExchangeMessage(message.getVersion(), message.getMessageType(),
                    JaxbUtil.marshal(message.getMessage()).getBytes());
        } catch (UtilityException e) {
            throw new ProcessException(e.getMessage(), e);
        }
    }

    private InternalConnector getConnector(String version, MessageType messageType) throws ExchangeException {
        // The type part is MessageType's toString, which is the constant's name unless it is
        // overridden. For a version of 6000 the key becomes connector.6000.<name>.
        String key = "connector." + version + "." + messageType;
        String className = loadSettings().getProperty(key);
        if (className == null) {
            throw new UnconfiguredClientException("Nenhum conector configurado em " + SETTINGS + " para " + key + ".");
        }
        try {
            // Trimming drops stray spaces from the properties value. The class needs an accessible
            // no-argument constructor. A class that does not implement InternalConnector fails the
            // cast with a ClassCastException, which is not wrapped.
            return (InternalConnector) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new UnconfiguredClientException("Conector " + className + " configurado para " + key
                    + " não pode ser criado.", e);
        }
    }

    /**
     * Each call loads a fresh Properties object. An IOException while reading is rethrown as
     * UnconfiguredClientException.
     */
    private Properties loadSettings() throws ExchangeException {
        Properties settings = new Properties();
        try (InputStream in = MessageProcessorBean.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new UnconfiguredClientException("Erro ao ler " + SETTINGS + ".", e);
        }
        return settings;
    }
}
