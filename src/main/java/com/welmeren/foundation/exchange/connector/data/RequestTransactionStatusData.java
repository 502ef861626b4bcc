/*
 * Carries a transaction status query whose type is fixed in the constructor. Its only own field is
 * an insurance company code held as an Integer. RequestInsistenceData, RequestProviderQueryData
 * and RequestServiceOrderData hold a field of the same name as a String.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request for the status of a transaction.
 */
@XmlRootElement
public class RequestTransactionStatusData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private Integer insuranceCompanyCode;

    public RequestTransactionStatusData() {
        setMessageType(MessageType.TransactionStatusRequest);
    }

    public Integer getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(Integer insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }
}
