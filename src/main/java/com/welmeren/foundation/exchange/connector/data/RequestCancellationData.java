/*
 * Carries a cancellation request as a message whose type is fixed in the constructor. It adds a
 * free reason text and an insurance user code to the fields inherited from GenericMessageData.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request to cancel a transaction.
 */
@XmlRootElement
public class RequestCancellationData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String descricaoMotivo;
    private String insuranceUserCode;

    /**
     * Because the type is set here, a bare new instance is already tagged as a CancellationRequest
     * before any other field is filled.
     */
    public RequestCancellationData() {
        setMessageType(MessageType.CancellationRequest);
    }

    public String getDescricaoMotivo() {
        return descricaoMotivo;
    }

    public void setDescricaoMotivo(String descricaoMotivo) {
        this.descricaoMotivo = descricaoMotivo;
    }

    public String getInsuranceUserCode() {
        return insuranceUserCode;
    }

    public void setInsuranceUserCode(String insuranceUserCode) {
        this.insuranceUserCode = insuranceUserCode;
    }
}
