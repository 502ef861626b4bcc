/*
 * Holds one message's routing data and its content. Every field except message is set only through
 * the all-arguments constructor. The no-argument constructor leaves every field null, and message
 * alone can be changed afterwards. Because the class is Serializable, the object held in message
 * must also be serializable when a wrapper is serialized.
 */
package com.welmeren.foundation.exchange.common;

import java.io.Serializable;

/**
 * A message as it travels through the exchange: its content with the routing data around it.
 */
public class WrappedMessage implements Serializable {

    /**
     * Fixed, so serialized wrappers can still be read while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private DomainType domain;
    private TransmissionFormat format;
    private MessageType messageType;
    private String version;
    private String receiverId;
    private String senderId;
    private String transactionId;
    private String parentTransactionId;
    /**
     * Typed as Object, so readers cast it to the type they expect.
     */
    private Object message;
    private String clientType;

    public WrappedMessage() {
    }

    public WrappedMessage(DomainType domain, TransmissionFormat format, MessageType messageType, String version,
            String receiverId, String senderId, String transactionId, String parentTransactionId, Object message,
            String clientType) {
        this.domain = domain;
        this.format = format;
        this.messageType = messageType;
        this.version = version;
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.transactionId = transactionId;
        this.parentTransactionId = parentTransactionId;
        this.message = message;
        this.clientType = clientType;
    }

    public TransmissionFormat getFormat() {
        return format;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getVersion() {
        return version;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getParentTransactionId() {
        return parentTransactionId;
    }

    /**
     * The transaction that this message answers or follows.
     */
    public String getParent() {
        // Reads the same field as getParentTransactionId, so the two always return the same value.
        return parentTransactionId;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
