/*
 * Builds a provider search message whose type is fixed in the constructor. Its inputs are four
 * independent nullable strings on top of the GenericMessageData fields. Nothing here requires any
 * of providerId, professionalCouncilCode or providerName to be set, or stops several being set at
 * once, so how they combine is left to the code that reads the message.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request to find providers by code, council or name.
 */
@XmlRootElement
public class RequestProviderQueryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String insuranceCompanyCode;
    private String professionalCouncilCode;
    private String providerId;
    private String providerName;

    /**
     * Tags every instance as a ProviderQueryRequest from construction on, so the caller never has
     * to set the type.
     */
    public RequestProviderQueryData() {
        setMessageType(MessageType.ProviderQueryRequest);
    }

    public String getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(String insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }

    public String getProfessionalCouncilCode() {
        return professionalCouncilCode;
    }

    public void setProfessionalCouncilCode(String professionalCouncilCode) {
        this.professionalCouncilCode = professionalCouncilCode;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
