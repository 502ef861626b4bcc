/*
 * The checked base of the exchange exceptions, built from a message and optionally the underlying
 * cause.
 */
package com.welmeren.foundation.exchange.exception;

public class ExchangeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExchangeException(String message) {
        super(message);
    }

    public ExchangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
