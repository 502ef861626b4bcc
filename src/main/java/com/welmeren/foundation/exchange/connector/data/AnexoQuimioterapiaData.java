/*
 * Plain bean holding a chemotherapy attachment. Every field has a getter and a setter, so
 * reflective mappers such as ConnectorProgress see each one as a read-write property. Property
 * names come from the accessor names: Introspector derives "cdCID1" from getCdCID1 and
 * "qtDiasCicloAtual" from getQtDiasCicloAtual. Renaming an accessor therefore renames the value
 * exchanged with the procedure.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * Chemotherapy attachment (anexo de quimioterapia) of an authorization, complement or service order.
 */
public class AnexoQuimioterapiaData implements Serializable {

    /**
     * Fixed, so serialized instances stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Double property: when ConnectorProgress.fromBean fills it from a value of another type, it
     * uses Double.valueOf on the value's text, so "1.70" becomes 1.7. A missing value leaves the
     * field null, because fromBean skips null values.
     */
    private Double altura;
    private String areaIrradiada;
    private String capacidadeFuncional;
    /**
     * The four diagnosis codes are separate scalar properties, cdCID1 to cdCID4, rather than a
     * list, so ConnectorProgress.toBean sends each one as a plain value and not as temp-table
     * rows.
     */
    private String cdCID1;
    private String cdCID2;
    private String cdCID3;
    private String cdCID4;
    /**
     * Integer property: fromBean converts a value of another type with Integer.valueOf on its
     * text, so "3" becomes 3 while "3.0" throws NumberFormatException.
     */
    private Integer cicloAtual;
    private Integer ciclosPrevistos;
    private Integer clMetastase;
    private Integer clNodulo;
    private Integer clTumor;
    /**
     * Dates are held as text, so toBean sends them as strings and not as Date. fromBean stores the
     * String.valueOf form of whatever the answer holds.
     */
    private String dataCirurgia;
    private String dataDiagnostico;
    private String dataRadioterapia;
    private String descricaoCirurgia;
    private Integer diasIntervalo;
    private String emailSolicitante;
    private String estadiamentoTumor;
    private String finalidadeTratamento;
    private String nomeSolicitante;
    private Double peso;
    private Integer qtDiasCicloAtual;
    private Double superficieCorporal;
    private String telefoneSolicitante;
    private Integer tpQuimioterapia;

    /**
     * The public no-argument constructor lets reflective code, such as fromBean building the rows
     * of a List property, create instances.
     */
    public AnexoQuimioterapiaData() {
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public String getAreaIrradiada() {
        return areaIrradiada;
    }

    public void setAreaIrradiada(String areaIrradiada) {
        this.areaIrradiada = areaIrradiada;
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

    public Integer getCicloAtual() {
        return cicloAtual;
    }

    public void setCicloAtual(Integer cicloAtual) {
        this.cicloAtual = cicloAtual;
    }

    public Integer getCiclosPrevistos() {
        return ciclosPrevistos;
    }

    public void setCiclosPrevistos(Integer ciclosPrevistos) {
        this.ciclosPrevistos = ciclosPrevistos;
    }

    public Integer getClMetastase() {
        return clMetastase;
    }

    public void setClMetastase(Integer clMetastase) {
        this.clMetastase = clMetastase;
    }

    public Integer getClNodulo() {
        return clNodulo;
    }

    public void setClNodulo(Integer clNodulo) {
        this.clNodulo = clNodulo;
    }

    public Integer getClTumor() {
        return clTumor;
    }

    public void setClTumor(Integer clTumor) {
        this.clTumor = clTumor;
    }

    public String getDataCirurgia() {
        return dataCirurgia;
    }

    public void setDataCirurgia(String dataCirurgia) {
        this.dataCirurgia = dataCirurgia;
    }

    public String getDataDiagnostico() {
        return dataDiagnostico;
    }

    public void setDataDiagnostico(String dataDiagnostico) {
        this.dataDiagnostico = dataDiagnostico;
    }

    public String getDataRadioterapia() {
        return dataRadioterapia;
    }

    public void setDataRadioterapia(String dataRadioterapia) {
        this.dataRadioterapia = dataRadioterapia;
    }

    public String getDescricaoCirurgia() {
        return descricaoCirurgia;
    }

    public void setDescricaoCirurgia(String descricaoCirurgia) {
        this.descricaoCirurgia = descricaoCirurgia;
    }

    public Integer getDiasIntervalo() {
        return diasIntervalo;
    }

    public void setDiasIntervalo(Integer diasIntervalo) {
        this.diasIntervalo = diasIntervalo;
    }

    public String getEmailSolicitante() {
        return emailSolicitante;
    }

    public void setEmailSolicitante(String emailSolicitante) {
        this.emailSolicitante = emailSolicitante;
    }

    public String getEstadiamentoTumor() {
        return estadiamentoTumor;
    }

    public void setEstadiamentoTumor(String estadiamentoTumor) {
        this.estadiamentoTumor = estadiamentoTumor;
    }

    public String getFinalidadeTratamento() {
        return finalidadeTratamento;
    }

    public void setFinalidadeTratamento(String finalidadeTratamento) {
        this.finalidadeTratamento = finalidadeTratamento;
    }

    public String getNomeSolicitante() {
        return nomeSolicitante;
    }

    public void setNomeSolicitante(String nomeSolicitante) {
        this.nomeSolicitante = nomeSolicitante;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    public Integer getQtDiasCicloAtual() {
        return qtDiasCicloAtual;
    }

    public void setQtDiasCicloAtual(Integer qtDiasCicloAtual) {
        this.qtDiasCicloAtual = qtDiasCicloAtual;
    }

    public Double getSuperficieCorporal() {
        return superficieCorporal;
    }

    public void setSuperficieCorporal(Double superficieCorporal) {
        this.superficieCorporal = superficieCorporal;
    }

    public String getTelefoneSolicitante() {
        return telefoneSolicitante;
    }

    public void setTelefoneSolicitante(String telefoneSolicitante) {
        this.telefoneSolicitante = telefoneSolicitante;
    }

    /**
     * Like the other Integer properties, this one is read and written under the name
     * "tpQuimioterapia", and fromBean leaves it null when the answer has no value.
     */
    public Integer getTpQuimioterapia() {
        return tpQuimioterapia;
    }

    public void setTpQuimioterapia(Integer tpQuimioterapia) {
        this.tpQuimioterapia = tpQuimioterapia;
    }
}
