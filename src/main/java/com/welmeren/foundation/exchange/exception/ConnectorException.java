/*
 * A checked ExchangeException built from a message only, with no cause.
 */
package com.welmeren.foundation.exchange.exception;

public class ConnectorException extends ExchangeException {

    private static final long serialVersionUID = 1L;

    public ConnectorException(String message) {
        super(message);
    }
}
