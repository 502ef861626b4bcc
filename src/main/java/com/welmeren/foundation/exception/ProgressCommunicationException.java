/*
 * Checked exception that ConnectorProgress.run throws when the AppServer call itself fails; it
 * keeps the cause.
 */
package com.welmeren.foundation.exception;

public class ProgressCommunicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProgressCommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
