package com.welmeren.foundation.exchange.connector.foundation.abstraction;

import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.exception.ExchangeException;

/**
 * Contract of an internal connector: takes one typed request to the ERP and returns the ERP's
 * typed reply.
 */
public interface ConnectorInterface<T extends GenericMessageData, U extends GenericMessageData> {

    U process(T message) throws ExchangeException;
}
