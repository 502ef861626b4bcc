/*
 * An ExchangeException that always carries a cause, as when marshalling a message fails.
 */
package com.welmeren.foundation.exchange.exception;

public class ProcessException extends ExchangeException {

    private static final long serialVersionUID = 1L;

    public ProcessException(String message, Throwable cause) {
        super(message, cause);
    }
}
