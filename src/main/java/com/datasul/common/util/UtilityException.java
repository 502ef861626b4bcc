/*
 * Checked exception that JaxbUtil throws, wrapping the underlying binding or parsing failure.
 */
package com.datasul.common.util;

public class UtilityException extends Exception {

    private static final long serialVersionUID = 1L;

    public UtilityException(String message, Throwable cause) {
        super(message, cause);
    }
}
