/*
 * Carries a service order answer as a JAXB root. The constructor stamps
 * MessageType.ServiceOrderResponse, two header strings are kept as given, and responseServices
 * holds one ResponseServiceOrderServiceData per service. The accessors do no checks and no copies.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ERP's answer to a service order request, with the answer for each service.
 */
@XmlRootElement
public class ResponseServiceOrderData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String highCostProviderName;
    private String observation;
    /**
     * Starts empty, so getResponseServices returns a zero-size list rather than null until the
     * setter replaces it.
     */
    private List<ResponseServiceOrderServiceData> responseServices = new ArrayList<ResponseServiceOrderServiceData>();

    /**
     * JAXB creates instances through this constructor, so unmarshalled answers carry this type
     * too.
     */
    public ResponseServiceOrderData() {
        setMessageType(MessageType.ServiceOrderResponse);
    }

    public String getHighCostProviderName() {
        return highCostProviderName;
    }

    public void setHighCostProviderName(String highCostProviderName) {
        this.highCostProviderName = highCostProviderName;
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
    public List<ResponseServiceOrderServiceData> getResponseServices() {
        return responseServices;
    }

    /**
     * Keeps the caller's list object, so the caller's later changes show here; passing null makes
     * the getter return null.
     */
    public void setResponseServices(List<ResponseServiceOrderServiceData> responseServices) {
        this.responseServices = responseServices;
    }
}
