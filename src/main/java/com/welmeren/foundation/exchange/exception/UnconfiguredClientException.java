/*
 * An ExchangeException for a connector that the settings do not name, that cannot be created, or
 * whose settings file cannot be read.
 */
package com.welmeren.foundation.exchange.exception;

public class UnconfiguredClientException extends ExchangeException {

    private static final long serialVersionUID = 1L;

    public UnconfiguredClientException(String message) {
        super(message);
    }

    public UnconfiguredClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
