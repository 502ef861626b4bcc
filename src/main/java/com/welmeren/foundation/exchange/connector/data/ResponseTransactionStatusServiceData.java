/*
 * Holds the status of one service of a transaction, nested in ResponseTransactionStatusData's
 * list. It resembles ResponseAuthorizationServiceData, but has requestedAmount where that class
 * has authorizedAmount, and authorizationResponse where it has authorizationStatus, so the two
 * cannot be copied field by field by name. Accessors store values unchanged.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * Status of one service of a transaction.
 */
public class ResponseTransactionStatusServiceData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer: null until set, and unboxing a null throws NullPointerException.
     */
    private Integer authorizationResponse;
    private String denialMessages;
    private String motivoNegativa;
    /**
     * Boxed Double, null until set; reading it into a primitive double while null throws
     * NullPointerException.
     */
    private Double requestedAmount;
    private String serviceCode;
    private String serviceDescription;
    private String serviceType;
    /**
     * Boxed, so a service built without it reports null rather than zero.
     */
    private Integer sqItem;

    /**
     * JAXB needs this no-argument constructor to build each nested service element.
     */
    public ResponseTransactionStatusServiceData() {
    }

    public Integer getAuthorizationResponse() {
        return authorizationResponse;
    }

    public void setAuthorizationResponse(Integer authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }

    public String getDenialMessages() {
        return denialMessages;
    }

    public void setDenialMessages(String denialMessages) {
        this.denialMessages = denialMessages;
    }

    public String getMotivoNegativa() {
        return motivoNegativa;
    }

    public void setMotivoNegativa(String motivoNegativa) {
        this.motivoNegativa = motivoNegativa;
    }

    public Double getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(Double requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getSqItem() {
        return sqItem;
    }

    public void setSqItem(Integer sqItem) {
        this.sqItem = sqItem;
    }
}
