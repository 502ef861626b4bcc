/*
 * Marks a ConsultaA1100 request: the constructor only stamps MessageType.ConsultaA1100Request, and
 * the class adds no fields, so any content it carries is inherited from GenericMessageData.
 */
package com.welmeren.foundation.exchange.connector.data6000;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * ConsultaA1100 request of PTU 6.0.
 */
@XmlRootElement
public class RequestConsultaA1100Data extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    public RequestConsultaA1100Data() {
        setMessageType(MessageType.ConsultaA1100Request);
    }
}
