/*
 * Holds the fields of one requested service in a mutable bean. Each field has one public getter
 * and one public setter, and there is no other logic, so values go in and come out unchanged.
 * Every field is an object type and starts as null, so null marks a value that was never set,
 * which is different from zero or an empty string. Dates such as dtProvavel are plain strings, and
 * nothing here parses them or checks their format.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * One service asked for in an authorization request.
 */
public class RequestAuthorizationServiceData implements Serializable {

    /**
     * Serialized instances carry this id, so changing it makes instances written under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Several fields here sit where RequestServiceOrderServiceData has fields with other names:
     * cdFabricante there is cdRefFab, cdViaAdministracao is cdViaAdmin, dtProvavel is dataProv and
     * vlrUnitarioServico is valorUnitarioServico. A copy between the two classes that matches
     * properties by name would leave these pairs behind.
     */
    private String cdAnvisa;
    private String cdFabricante;
    private String cdViaAdministracao;
    private String dtProvavel;
    private String idPacote;
    private Integer qtFrequencia;
    /**
     * RequestServiceOrderServiceData has no field with this name and carries authorizedAmount
     * instead, so a copy by name would not fill this field either.
     */
    private Double requestAmount;
    private String serviceCode;
    private String serviceDescription;
    private Double servicePrice;
    private String serviceType;
    /**
     * Stored as given. Nothing here checks it against the other items of the same request for
     * order, gaps or duplicates.
     */
    private Integer sqItem;
    private Double totalDosagem;
    private Integer tpAnexo;
    private Integer tpOrdem;
    private Integer unMedicamento;
    private Double vlrUnitarioServico;

    /**
     * Leaves every field null, so callers build the object through its setters.
     */
    public RequestAuthorizationServiceData() {
    }

    public String getCdAnvisa() {
        return cdAnvisa;
    }

    public void setCdAnvisa(String cdAnvisa) {
        this.cdAnvisa = cdAnvisa;
    }

    public String getCdFabricante() {
        return cdFabricante;
    }

    public void setCdFabricante(String cdFabricante) {
        this.cdFabricante = cdFabricante;
    }

    public String getCdViaAdministracao() {
        return cdViaAdministracao;
    }

    public void setCdViaAdministracao(String cdViaAdministracao) {
        this.cdViaAdministracao = cdViaAdministracao;
    }

    public String getDtProvavel() {
        return dtProvavel;
    }

    public void setDtProvavel(String dtProvavel) {
        this.dtProvavel = dtProvavel;
    }

    public String getIdPacote() {
        return idPacote;
    }

    public void setIdPacote(String idPacote) {
        this.idPacote = idPacote;
    }

    public Integer getQtFrequencia() {
        return qtFrequencia;
    }

    public void setQtFrequencia(Integer qtFrequencia) {
        this.qtFrequencia = qtFrequencia;
    }

    public Double getRequestAmount() {
        return requestAmount;
    }

    public void setRequestAmount(Double requestAmount) {
        this.requestAmount = requestAmount;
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

    public Double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Double servicePrice) {
        this.servicePrice = servicePrice;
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

    public Double getTotalDosagem() {
        return totalDosagem;
    }

    public void setTotalDosagem(Double totalDosagem) {
        this.totalDosagem = totalDosagem;
    }

    public Integer getTpAnexo() {
        return tpAnexo;
    }

    public void setTpAnexo(Integer tpAnexo) {
        this.tpAnexo = tpAnexo;
    }

    public Integer getTpOrdem() {
        return tpOrdem;
    }

    public void setTpOrdem(Integer tpOrdem) {
        this.tpOrdem = tpOrdem;
    }

    public Integer getUnMedicamento() {
        return unMedicamento;
    }

    public void setUnMedicamento(Integer unMedicamento) {
        this.unMedicamento = unMedicamento;
    }

    public Double getVlrUnitarioServico() {
        return vlrUnitarioServico;
    }

    public void setVlrUnitarioServico(Double vlrUnitarioServico) {
        this.vlrUnitarioServico = vlrUnitarioServico;
    }
}
