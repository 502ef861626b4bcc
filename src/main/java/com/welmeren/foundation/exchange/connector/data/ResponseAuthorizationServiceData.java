/*
 * One service line of an authorization answer, listed in ResponseAuthorizationData.responseServ.
 * ResponseAuditoryServiceData extends it and adds no fields of its own. Because every field is
 * private, that subclass and any caller reach the values only through these accessors, which store
 * and return them unchanged.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * The answer for one service of an authorization.
 */
public class ResponseAuthorizationServiceData implements Serializable {

    /**
     * The serialized form of ResponseAuditoryServiceData includes this class's fields under this
     * value, so changing it breaks reading of earlier streams of both classes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An Integer here, while ResponseServiceOrderServiceData keeps authorizationStatus as a
     * String, so copying between the two needs an explicit conversion.
     */
    private Integer authorizationStatus;
    /**
     * Boxed and null until set; reading it into a primitive double while null throws
     * NullPointerException.
     */
    private Double authorizedAmount;
    private String denialMessages;
    private String motivoNegativa;
    private String serviceCode;
    private String serviceDescription;
    private String serviceType;
    /**
     * Boxed like the other numbers here, so a service line built without it reports null, not
     * zero.
     */
    private Integer sqItem;

    /**
     * JAXB needs this no-argument constructor to create the nested service elements of a response
     * it unmarshals.
     */
    public ResponseAuthorizationServiceData() {
    }

    public Integer getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(Integer authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public Double getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(Double authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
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
