/*
 * Carries an insistence as a message whose type is fixed in the constructor. It adds an insurance
 * company code and the message text to what GenericMessageData provides, and both are stored
 * without checks.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Insistence: a reminder about a request still without answer.
 */
@XmlRootElement
public class RequestInsistenceData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String insuranceCompanyCode;
    private String requestMessage;

    /**
     * Setting the type here, rather than at each call site, tags every instance as an
     * InsistenceRequest from the moment it is constructed.
     */
    public RequestInsistenceData() {
        setMessageType(MessageType.InsistenceRequest);
    }

    public String getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(String insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }

    public String getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(String requestMessage) {
        this.requestMessage = requestMessage;
    }
}
