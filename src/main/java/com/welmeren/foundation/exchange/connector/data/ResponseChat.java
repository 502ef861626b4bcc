package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * The Unimed chat service's answer to an upload or to sent messages: whether it accepted them, and
 * its answer text (what it stored, or why it refused).
 */
public class ResponseChat implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String message;

    public ResponseChat() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
