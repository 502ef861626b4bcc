/*
 * Returns the audit result as a message whose type is fixed in the constructor. It holds an
 * authorization type, the executant company code, an expiration date string, free observation text
 * and a list of per-service results. The list starts empty and has no setter, so services are
 * added through the list that getServices returns. Every other field passes through its getter and
 * setter unchanged, with no checks.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Auditory response: the result of the audit of an authorization, sent to the ERP.
 */
@XmlRootElement
public class ResponseAuditoryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private Integer authorizationType;
    private String executantCompanyCode;
    private String expirationDate;
    private String observation;
    /**
     * Holds ResponseAuditoryServiceData items. The list is created with each instance, so it is
     * empty, not null, on a freshly built response.
     */
    private List<ResponseAuditoryServiceData> services = new ArrayList<ResponseAuditoryServiceData>();

    public ResponseAuditoryData() {
        // Tags every instance as an AuditoryResponse before any field is filled.
        setMessageType(MessageType.AuditoryResponse);
    }

    public Integer getAuthorizationType() {
        return authorizationType;
    }

    public void setAuthorizationType(Integer authorizationType) {
        this.authorizationType = authorizationType;
    }

    public String getExecutantCompanyCode() {
        return executantCompanyCode;
    }

    public void setExecutantCompanyCode(String executantCompanyCode) {
        this.executantCompanyCode = executantCompanyCode;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<ResponseAuditoryServiceData> getServices() {
        // Returns the live field, not a copy, so items the caller adds end up in this response.
        return services;
    }
}
