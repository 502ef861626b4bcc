/*
 * Adds one insurance company code to the shared message base and stamps its message type in the
 * constructor, so every new instance is tagged before any field is set.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Communication process term sent to the ERP.
 */
@XmlRootElement
public class CommunicationProcessTermData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String insuranceCompanyCode;

    public CommunicationProcessTermData() {
        setMessageType(MessageType.CommunicationProcessTerm);
    }

    public String getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(String insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }
}
