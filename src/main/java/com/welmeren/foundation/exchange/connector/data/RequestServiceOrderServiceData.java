/*
 * Holds one ordered service in a mutable bean with one public getter and setter per field and no
 * logic. Values pass through unchanged, and unset values stay null. RequestServiceOrderData keeps
 * instances of this class in its servicesOrder list. This class implements Serializable on its
 * own. Dates such as dataProv are plain strings that nothing here parses.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * One service of a service order request.
 */
public class RequestServiceOrderServiceData implements Serializable {

    /**
     * Serialized instances carry this id, so changing it makes instances written under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sits where RequestAuthorizationServiceData has requestAmount. Nothing here sets or derives
     * it, so it stays null until its setter is called.
     */
    private Double authorizedAmount;
    private String cdAnvisa;
    /**
     * cdRefFab, cdViaAdmin, dataProv and valorUnitarioServico sit where
     * RequestAuthorizationServiceData has cdFabricante, cdViaAdministracao, dtProvavel and
     * vlrUnitarioServico. A copy that matches properties by name would not carry values between
     * these pairs.
     */
    private String cdRefFab;
    private String cdViaAdmin;
    private String dataProv;
    private String idPacote;
    private Integer qtFrequencia;
    private String serviceCode;
    private String serviceDescription;
    /**
     * servicePrice and valorUnitarioServico are stored independently. Nothing here computes one
     * from the other or from qtFrequencia, so setting servicePrice to 10.0 and qtFrequencia to 3
     * still leaves valorUnitarioServico null.
     */
    private Double servicePrice;
    private String serviceType;
    /**
     * Stored as given. Nothing here checks it for order or duplicates against the other items in
     * the same list.
     */
    private Integer sqItem;
    private Double totalDosagem;
    private Integer tpAnexo;
    private Integer tpOrdem;
    private Integer unMedicamento;
    private Double valorUnitarioServico;

    /**
     * Leaves every field null. Callers fill the item through setters before adding it to a service
     * order list.
     */
    public RequestServiceOrderServiceData() {
    }

    public Double getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(Double authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public String getCdAnvisa() {
        return cdAnvisa;
    }

    public void setCdAnvisa(String cdAnvisa) {
        this.cdAnvisa = cdAnvisa;
    }

    public String getCdRefFab() {
        return cdRefFab;
    }

    public void setCdRefFab(String cdRefFab) {
        this.cdRefFab = cdRefFab;
    }

    public String getCdViaAdmin() {
        return cdViaAdmin;
    }

    public void setCdViaAdmin(String cdViaAdmin) {
        this.cdViaAdmin = cdViaAdmin;
    }

    public String getDataProv() {
        return dataProv;
    }

    public void setDataProv(String dataProv) {
        this.dataProv = dataProv;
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

    public Double getValorUnitarioServico() {
        return valorUnitarioServico;
    }

    public void setValorUnitarioServico(Double valorUnitarioServico) {
        this.valorUnitarioServico = valorUnitarioServico;
    }
}
