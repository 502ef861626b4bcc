/*
 * An ExchangeException thrown when a message cannot be built, such as a batch message missing a
 * routing field or a refused conversion.
 */
package com.welmeren.foundation.exchange.exception;

public class IncompleteConstructionException extends ExchangeException {

    private static final long serialVersionUID = 1L;

    public IncompleteConstructionException(String message) {
        super(message);
    }

    public IncompleteConstructionException(String message, Throwable cause) {
        super(message, cause);
    }
}
