package com.welmeren.foundation.exchange.connector;

import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.exception.ExchangeException;

/**
 * A connector to the ERP: takes a wrapped message and returns the ERP's reply, wrapped.
 */
public interface InternalConnector {

    WrappedMessage processMessage(WrappedMessage source) throws ExchangeException;
}
