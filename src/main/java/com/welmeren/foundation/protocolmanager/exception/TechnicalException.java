/*
 * A checked exception for technical failures, such as a reflective operation lookup that fails.
 */
package com.welmeren.foundation.protocolmanager.exception;

public class TechnicalException extends Exception {

    private static final long serialVersionUID = 1L;

    public TechnicalException(String message, Throwable cause) {
        super(message, cause);
    }
}
