package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.io.Serializable;

/**
 * Base of the data that internal connectors exchange with the ERP: the routing fields that every
 * message carries. Each subclass sets its own message type when it is created.
 */
public class GenericMessageData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MessageType messageType;
    private String healthProviderCode;
    private String transactionId;
    private String parentTransactionId;
    private String versaoPtu;

    public GenericMessageData() {
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getHealthProviderCode() {
        return healthProviderCode;
    }

    public void setHealthProviderCode(String healthProviderCode) {
        this.healthProviderCode = healthProviderCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getParentTransactionId() {
        return parentTransactionId;
    }

    public void setParentTransactionId(String parentTransactionId) {
        this.parentTransactionId = parentTransactionId;
    }

    /**
     * The PTU version of the message, as the ERP names it (for example "060").
     */
    public String getVersaoPtu() {
        return versaoPtu;
    }

    public void setVersaoPtu(String versaoPtu) {
        this.versaoPtu = versaoPtu;
    }
}
