package com.welmeren.foundation.exchange.service;

import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.exception.ExchangeException;

import javax.ejb.Local;

/**
 * Entry point of the exchange for the endpoints: stores each message and hands it on.
 */
@Local
public interface MessageProcessor {

    /**
     * Stores the exchange, runs the internal connector configured for the message's version and
     * type, stores its reply and returns it.
     */
    WrappedMessage processMessage(WrappedMessage message) throws ExchangeException;

    /**
     * A batch notice, processed as {@link #processMessage(WrappedMessage)} processes a message.
     */
    WrappedMessage processBatchMessage(WrappedMessage message) throws ExchangeException;
}
