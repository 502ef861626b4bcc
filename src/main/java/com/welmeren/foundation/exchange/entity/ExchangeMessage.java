/*
 * A JPA entity that holds one message's bytes along with the version string and type it was
 * wrapped with. The constructor sets these fields once and they are only read afterwards, because
 * there are no setters.
 */
package com.welmeren.foundation.exchange.entity;

import com.welmeren.foundation.exchange.common.MessageType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * One stored message of an exchange: its content as XML with the version and type it was sent with.
 */
@Entity
public class ExchangeMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The provider assigns this when the entity is persisted. An instance that has not been stored
     * yet holds 0.
     */
    @Id
    @GeneratedValue
    private long id;

    private String messageVersion;

    /**
     * The constant's name is stored, so renaming a MessageType constant leaves existing rows
     * unmapped.
     */
    @Enumerated(EnumType.STRING)
    private MessageType messageType;

    @Lob
    private byte[] message;

    public ExchangeMessage() {
    }

    public ExchangeMessage(String messageVersion, MessageType messageType, byte[] message) {
        this.messageVersion = messageVersion;
        this.messageType = messageType;
        this.message = message;
    }

    public long getId() {
        return id;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public byte[] getMessage() {
        return message;
    }
}
