/*
 * Holds one service of a service order authorization, nested in
 * ServiceOrderAuthorizationData.servicos. Its numeric fields are boxed and its text fields are
 * plain strings. Every accessor stores or returns a value unchanged, so null and empty values pass
 * through as given.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * One service of a service order authorization.
 */
public class ServiceOrderAuthorizationServiceData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer: null until set, and unboxing a null into an int throws NullPointerException.
     */
    private Integer idAutorizacao;
    private String mensagemEspecifica;
    private String motivoNegativa;
    /**
     * Boxed Double, null until set; reading it into a primitive double while null throws
     * NullPointerException.
     */
    private Double qtAutorizada;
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
    public ServiceOrderAuthorizationServiceData() {
    }

    public Integer getIdAutorizacao() {
        return idAutorizacao;
    }

    public void setIdAutorizacao(Integer idAutorizacao) {
        this.idAutorizacao = idAutorizacao;
    }

    public String getMensagemEspecifica() {
        return mensagemEspecifica;
    }

    public void setMensagemEspecifica(String mensagemEspecifica) {
        this.mensagemEspecifica = mensagemEspecifica;
    }

    public String getMotivoNegativa() {
        return motivoNegativa;
    }

    public void setMotivoNegativa(String motivoNegativa) {
        this.motivoNegativa = motivoNegativa;
    }

    public Double getQtAutorizada() {
        return qtAutorizada;
    }

    public void setQtAutorizada(Double qtAutorizada) {
        this.qtAutorizada = qtAutorizada;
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
