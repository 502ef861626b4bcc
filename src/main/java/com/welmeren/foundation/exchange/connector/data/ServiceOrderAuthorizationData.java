/*
 * Carries a service order authorization as a JAXB root; the constructor stamps
 * MessageType.AuthorizationServiceOrder. The header fields are plain strings kept as given. The
 * services sit in servicos, a list that has a getter and no setter, so it is filled in place. No
 * accessor checks formats or presence.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Authorization of a service order (autorizacao de ordem de servico) with its services.
 */
@XmlRootElement
public class ServiceOrderAuthorizationData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String cdUnimedBeneficiario;
    private String cdUnimedSolicitante;
    /**
     * A String kept unparsed; the class checks no date format.
     */
    private String dtValidade;
    private String nrIdentSolicitante;
    private String observacao;
    /**
     * No setter or other code replaces this list, so callers fill it by adding to the list
     * getServicos returns.
     */
    private List<ServiceOrderAuthorizationServiceData> servicos = new ArrayList<ServiceOrderAuthorizationServiceData>();

    /**
     * JAXB creates instances through this constructor, so unmarshalled orders carry the same
     * message type.
     */
    public ServiceOrderAuthorizationData() {
        setMessageType(MessageType.AuthorizationServiceOrder);
    }

    public String getCdUnimedBeneficiario() {
        return cdUnimedBeneficiario;
    }

    public void setCdUnimedBeneficiario(String cdUnimedBeneficiario) {
        this.cdUnimedBeneficiario = cdUnimedBeneficiario;
    }

    public String getCdUnimedSolicitante() {
        return cdUnimedSolicitante;
    }

    public void setCdUnimedSolicitante(String cdUnimedSolicitante) {
        this.cdUnimedSolicitante = cdUnimedSolicitante;
    }

    public String getDtValidade() {
        return dtValidade;
    }

    public void setDtValidade(String dtValidade) {
        this.dtValidade = dtValidade;
    }

    public String getNrIdentSolicitante() {
        return nrIdentSolicitante;
    }

    public void setNrIdentSolicitante(String nrIdentSolicitante) {
        this.nrIdentSolicitante = nrIdentSolicitante;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<ServiceOrderAuthorizationServiceData> getServicos() {
        return servicos;
    }
}
