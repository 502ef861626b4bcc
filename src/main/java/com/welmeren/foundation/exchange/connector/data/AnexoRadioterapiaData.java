/*
 * Holds the radiotherapy attachment fields as a plain serializable bean. Every field starts null
 * and changes only through its setter, and each getter returns the stored reference unchanged.
 * Both authorization request types in this package hold it as an optional reference, so code that
 * reads it from them must allow for null. Dates are kept as text and coded values as boxed
 * integers. Nothing in this class parses a value, checks a range or enforces a rule across fields.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * Radiotherapy attachment (anexo de radioterapia) of an authorization, complement or service order.
 */
public class AnexoRadioterapiaData implements Serializable {

    /**
     * Fixed at 1, so Java serialization still accepts streams written before a field was added or
     * removed. Changing the number makes instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Free text: no list of allowed values is enforced here.
     */
    private String capacidadeFuncional;
    /**
     * Four separate slots rather than a list: a caller sets as many as it has and the rest stay
     * null, so readers cannot assume the slots are filled in order.
     */
    private String cdCID1;
    private String cdCID2;
    private String cdCID3;
    private String cdCID4;
    /**
     * Boxed so it stays null when never set, and unboxing a null value, for example in arithmetic,
     * throws NullPointerException. The same holds for every Integer field in this class.
     */
    private Integer cdEstadiamento;
    /**
     * Dates are strings in whatever format the caller writes, and nothing here parses or checks
     * them. The same goes for dataQuimioterapia, dtDiagnostico and inicioTratamento.
     */
    private String dataCirurgia;
    private String dataQuimioterapia;
    private String descricaoCirurgia;
    private Integer diasTratamento;
    /**
     * doseDia, doseTotal and diasTratamento are stored independently and nothing derives one from
     * the others, so a caller that changes one must keep the rest consistent itself.
     */
    private Integer doseDia;
    private Integer doseTotal;
    private String dsQuimioterapia;
    private String dtDiagnostico;
    /**
     * The requester's name, e-mail and phone are plain strings with no format check.
     */
    private String emailSolicitante;
    private Integer finalidadeTratamento;
    private String inicioTratamento;
    private String nomeSolicitante;
    private Integer qtCamposIrradiacao;
    private String tecnologiaDiagnostico;
    private String telefoneSolicitante;

    /**
     * Leaves every field null; each value has to be supplied through its setter.
     */
    public AnexoRadioterapiaData() {
    }

    public String getCapacidadeFuncional() {
        return capacidadeFuncional;
    }

    public void setCapacidadeFuncional(String capacidadeFuncional) {
        this.capacidadeFuncional = capacidadeFuncional;
    }

    public String getCdCID1() {
        return cdCID1;
    }

    public void setCdCID1(String cdCID1) {
        this.cdCID1 = cdCID1;
    }

    public String getCdCID2() {
        return cdCID2;
    }

    public void setCdCID2(String cdCID2) {
        this.cdCID2 = cdCID2;
    }

    public String getCdCID3() {
        return cdCID3;
    }

    public void setCdCID3(String cdCID3) {
        this.cdCID3 = cdCID3;
    }

    public String getCdCID4() {
        return cdCID4;
    }

    public void setCdCID4(String cdCID4) {
        this.cdCID4 = cdCID4;
    }

    public Integer getCdEstadiamento() {
        return cdEstadiamento;
    }

    public void setCdEstadiamento(Integer cdEstadiamento) {
        this.cdEstadiamento = cdEstadiamento;
    }

    public String getDataCirurgia() {
        return dataCirurgia;
    }

    public void setDataCirurgia(String dataCirurgia) {
        this.dataCirurgia = dataCirurgia;
    }

    public String getDataQuimioterapia() {
        return dataQuimioterapia;
    }

    public void setDataQuimioterapia(String dataQuimioterapia) {
        this.dataQuimioterapia = dataQuimioterapia;
    }

    public String getDescricaoCirurgia() {
        return descricaoCirurgia;
    }

    public void setDescricaoCirurgia(String descricaoCirurgia) {
        this.descricaoCirurgia = descricaoCirurgia;
    }

    public Integer getDiasTratamento() {
        return diasTratamento;
    }

    public void setDiasTratamento(Integer diasTratamento) {
        this.diasTratamento = diasTratamento;
    }

    public Integer getDoseDia() {
        return doseDia;
    }

    public void setDoseDia(Integer doseDia) {
        this.doseDia = doseDia;
    }

    public Integer getDoseTotal() {
        return doseTotal;
    }

    /**
     * Accepts any value, including null, zero or a negative number, since no range is checked.
     */
    public void setDoseTotal(Integer doseTotal) {
        this.doseTotal = doseTotal;
    }

    public String getDsQuimioterapia() {
        return dsQuimioterapia;
    }

    public void setDsQuimioterapia(String dsQuimioterapia) {
        this.dsQuimioterapia = dsQuimioterapia;
    }

    public String getDtDiagnostico() {
        return dtDiagnostico;
    }

    public void setDtDiagnostico(String dtDiagnostico) {
        this.dtDiagnostico = dtDiagnostico;
    }

    public String getEmailSolicitante() {
        return emailSolicitante;
    }

    public void setEmailSolicitante(String emailSolicitante) {
        this.emailSolicitante = emailSolicitante;
    }

    public Integer getFinalidadeTratamento() {
        return finalidadeTratamento;
    }

    public void setFinalidadeTratamento(Integer finalidadeTratamento) {
        this.finalidadeTratamento = finalidadeTratamento;
    }

    public String getInicioTratamento() {
        return inicioTratamento;
    }

    public void setInicioTratamento(String inicioTratamento) {
        this.inicioTratamento = inicioTratamento;
    }

    public String getNomeSolicitante() {
        return nomeSolicitante;
    }

    public void setNomeSolicitante(String nomeSolicitante) {
        this.nomeSolicitante = nomeSolicitante;
    }

    public Integer getQtCamposIrradiacao() {
        return qtCamposIrradiacao;
    }

    public void setQtCamposIrradiacao(Integer qtCamposIrradiacao) {
        this.qtCamposIrradiacao = qtCamposIrradiacao;
    }

    public String getTecnologiaDiagnostico() {
        return tecnologiaDiagnostico;
    }

    public void setTecnologiaDiagnostico(String tecnologiaDiagnostico) {
        this.tecnologiaDiagnostico = tecnologiaDiagnostico;
    }

    public String getTelefoneSolicitante() {
        return telefoneSolicitante;
    }

    /**
     * Like every setter here, stores the reference as given, including null or an empty string.
     */
    public void setTelefoneSolicitante(String telefoneSolicitante) {
        this.telefoneSolicitante = telefoneSolicitante;
    }
}
