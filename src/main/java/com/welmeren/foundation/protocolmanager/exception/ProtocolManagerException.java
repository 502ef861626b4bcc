/*
 * A checked exception of the protocol manager, holding a message and its cause.
 */
package com.welmeren.foundation.protocolmanager.exception;

public class ProtocolManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProtocolManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
