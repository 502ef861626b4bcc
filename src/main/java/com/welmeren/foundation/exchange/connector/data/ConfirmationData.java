package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Confirmation that the ERP gives for a message that asks for no other reply.
 */
@XmlRootElement
public class ConfirmationData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private Integer confirmationCode;

    public ConfirmationData() {
        setMessageType(MessageType.Confirmation);
    }

    public Integer getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(Integer confirmationCode) {
        this.confirmationCode = confirmationCode;
    }
}
