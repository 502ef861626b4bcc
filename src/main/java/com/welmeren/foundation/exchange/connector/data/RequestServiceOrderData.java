/*
 * Gathers a whole service order into one mutable message. It holds scalar fields for the insurance
 * user, the requesting and executing providers and the clinical case, a list of
 * RequestServiceOrderServiceData items, and two attachment objects that stay null unless set. Only
 * the list starts non-null. It has a getter but no setter, so items are added to the list that the
 * getter returns. The constructor fixes the message type, and every other value passes through its
 * getter and setter unchanged, with no validation and no derived values.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Service order request with its ordered services and optional chemotherapy and radiotherapy
 * attachments.
 */
@XmlRootElement
public class RequestServiceOrderData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. Nothing here ties its presence to idAnexo, tpAnexo or the text fields ending
     * in Quimio.
     */
    private AnexoQuimioterapiaData anexoQuimioterapia;
    /**
     * Like anexoQuimioterapia, this is null until set and independent of every other field here.
     */
    private AnexoRadioterapiaData anexoRadioterapia;
    private String attendanceType;
    private String cardVersion;
    /**
     * A boxed Integer, like the other number fields in this class, so null means not given and
     * differs from 0. Unboxing a null into an int throws NullPointerException.
     */
    private Integer cdIBGE;
    private String clinicalIndication;
    private String councilCodeType;
    private String councilState;
    /**
     * The text fields ending in Quimio and Radio sit on the request itself, apart from the two
     * attachment objects. Nothing here keeps them in step with those objects or with each other.
     */
    private String dsDiagCitHistQuimio;
    private String dsDiagCitHistRadio;
    private String dsInfRelevQuimio;
    private String dsInfRelevRadio;
    private String dsJustTec;
    private String dsMatSolic;
    private String dsOpme;
    private String dsPlTerap;
    private String dsQuimio;
    private String dsRadio;
    /**
     * The fields ending in Opme are free strings. None of them is format-checked here, and setting
     * one does not require the others.
     */
    private String endEmailOpme;
    private String executantProviderCode;
    /**
     * Kept as a string exactly as set. No date parsing happens here.
     */
    private String expirationDate;
    private String icd;
    private Integer idAcidente;
    private String idAnexo;
    private String idLiminar;
    private String idRN;
    /**
     * Stored as given. It is not range-checked and not derived from any other field.
     */
    private Integer illnessTime;
    private String insuranceCompanyCode;
    /**
     * An Integer, while solicitantTransactionId is a String. The two identifiers are separate
     * fields, and nothing here derives one from the other or checks that both are present.
     */
    private Integer insuranceTransactionId;
    private String insuranceUserCode;
    private String insuranceUserName;
    /**
     * Another date held as a string. Nothing here compares it with expirationDate or checks which
     * one comes first.
     */
    private String likelyAttendanceDate;
    private String nmProSolicOpme;
    /**
     * Stored as given. It is not computed from any other field here and not range-checked, so a
     * negative or null value passes through unchanged.
     */
    private Integer nrIdade;
    private String nrTelefoneOpme;
    private String nrVerTiss;
    private String observation;
    /**
     * This code, like tpInternacao and tpSexo, is an Integer stored as given. No set of allowed
     * values is enforced here.
     */
    private Integer physicianSpecialityCode;
    private String requirerProviderCode;
    private String requirerProviderName;
    /**
     * Starts empty with each instance, so readers of a freshly built request can iterate it
     * without a null check. With no setter, changes go through the list that getServicesOrder
     * returns.
     */
    private List<RequestServiceOrderServiceData> servicesOrder = new ArrayList<RequestServiceOrderServiceData>();
    private String solicitantTransactionId;
    private Integer tpInternacao;
    private Integer tpSexo;

    /**
     * Tags every new instance as a ServiceOrderRequest. The servicesOrder field initializer has
     * already run by the time this body executes, so the list exists here.
     */
    public RequestServiceOrderData() {
        setMessageType(MessageType.ServiceOrderRequest);
    }

    public AnexoQuimioterapiaData getAnexoQuimioterapia() {
        return anexoQuimioterapia;
    }

    /**
     * Stores the reference as passed, so later changes to that object show up in this request.
     * Passing null removes the attachment.
     */
    public void setAnexoQuimioterapia(AnexoQuimioterapiaData anexoQuimioterapia) {
        this.anexoQuimioterapia = anexoQuimioterapia;
    }

    public AnexoRadioterapiaData getAnexoRadioterapia() {
        return anexoRadioterapia;
    }

    /**
     * Same reference behaviour as setAnexoQuimioterapia: the object is shared, not copied.
     */
    public void setAnexoRadioterapia(AnexoRadioterapiaData anexoRadioterapia) {
        this.anexoRadioterapia = anexoRadioterapia;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public Integer getCdIBGE() {
        return cdIBGE;
    }

    public void setCdIBGE(Integer cdIBGE) {
        this.cdIBGE = cdIBGE;
    }

    public String getClinicalIndication() {
        return clinicalIndication;
    }

    public void setClinicalIndication(String clinicalIndication) {
        this.clinicalIndication = clinicalIndication;
    }

    public String getCouncilCodeType() {
        return councilCodeType;
    }

    public void setCouncilCodeType(String councilCodeType) {
        this.councilCodeType = councilCodeType;
    }

    public String getCouncilState() {
        return councilState;
    }

    public void setCouncilState(String councilState) {
        this.councilState = councilState;
    }

    public String getDsDiagCitHistQuimio() {
        return dsDiagCitHistQuimio;
    }

    public void setDsDiagCitHistQuimio(String dsDiagCitHistQuimio) {
        this.dsDiagCitHistQuimio = dsDiagCitHistQuimio;
    }

    public String getDsDiagCitHistRadio() {
        return dsDiagCitHistRadio;
    }

    public void setDsDiagCitHistRadio(String dsDiagCitHistRadio) {
        this.dsDiagCitHistRadio = dsDiagCitHistRadio;
    }

    public String getDsInfRelevQuimio() {
        return dsInfRelevQuimio;
    }

    public void setDsInfRelevQuimio(String dsInfRelevQuimio) {
        this.dsInfRelevQuimio = dsInfRelevQuimio;
    }

    public String getDsInfRelevRadio() {
        return dsInfRelevRadio;
    }

    public void setDsInfRelevRadio(String dsInfRelevRadio) {
        this.dsInfRelevRadio = dsInfRelevRadio;
    }

    public String getDsJustTec() {
        return dsJustTec;
    }

    public void setDsJustTec(String dsJustTec) {
        this.dsJustTec = dsJustTec;
    }

    public String getDsMatSolic() {
        return dsMatSolic;
    }

    public void setDsMatSolic(String dsMatSolic) {
        this.dsMatSolic = dsMatSolic;
    }

    public String getDsOpme() {
        return dsOpme;
    }

    public void setDsOpme(String dsOpme) {
        this.dsOpme = dsOpme;
    }

    public String getDsPlTerap() {
        return dsPlTerap;
    }

    public void setDsPlTerap(String dsPlTerap) {
        this.dsPlTerap = dsPlTerap;
    }

    public String getDsQuimio() {
        return dsQuimio;
    }

    public void setDsQuimio(String dsQuimio) {
        this.dsQuimio = dsQuimio;
    }

    public String getDsRadio() {
        return dsRadio;
    }

    public void setDsRadio(String dsRadio) {
        this.dsRadio = dsRadio;
    }

    public String getEndEmailOpme() {
        return endEmailOpme;
    }

    public void setEndEmailOpme(String endEmailOpme) {
        this.endEmailOpme = endEmailOpme;
    }

    public String getExecutantProviderCode() {
        return executantProviderCode;
    }

    public void setExecutantProviderCode(String executantProviderCode) {
        this.executantProviderCode = executantProviderCode;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getIcd() {
        return icd;
    }

    public void setIcd(String icd) {
        this.icd = icd;
    }

    public Integer getIdAcidente() {
        return idAcidente;
    }

    public void setIdAcidente(Integer idAcidente) {
        this.idAcidente = idAcidente;
    }

    public String getIdAnexo() {
        return idAnexo;
    }

    public void setIdAnexo(String idAnexo) {
        this.idAnexo = idAnexo;
    }

    public String getIdLiminar() {
        return idLiminar;
    }

    public void setIdLiminar(String idLiminar) {
        this.idLiminar = idLiminar;
    }

    public String getIdRN() {
        return idRN;
    }

    public void setIdRN(String idRN) {
        this.idRN = idRN;
    }

    public Integer getIllnessTime() {
        return illnessTime;
    }

    public void setIllnessTime(Integer illnessTime) {
        this.illnessTime = illnessTime;
    }

    public String getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(String insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }

    public Integer getInsuranceTransactionId() {
        return insuranceTransactionId;
    }

    public void setInsuranceTransactionId(Integer insuranceTransactionId) {
        this.insuranceTransactionId = insuranceTransactionId;
    }

    public String getInsuranceUserCode() {
        return insuranceUserCode;
    }

    public void setInsuranceUserCode(String insuranceUserCode) {
        this.insuranceUserCode = insuranceUserCode;
    }

    public String getInsuranceUserName() {
        return insuranceUserName;
    }

    public void setInsuranceUserName(String insuranceUserName) {
        this.insuranceUserName = insuranceUserName;
    }

    public String getLikelyAttendanceDate() {
        return likelyAttendanceDate;
    }

    public void setLikelyAttendanceDate(String likelyAttendanceDate) {
        this.likelyAttendanceDate = likelyAttendanceDate;
    }

    public String getNmProSolicOpme() {
        return nmProSolicOpme;
    }

    public void setNmProSolicOpme(String nmProSolicOpme) {
        this.nmProSolicOpme = nmProSolicOpme;
    }

    public Integer getNrIdade() {
        return nrIdade;
    }

    public void setNrIdade(Integer nrIdade) {
        this.nrIdade = nrIdade;
    }

    public String getNrTelefoneOpme() {
        return nrTelefoneOpme;
    }

    public void setNrTelefoneOpme(String nrTelefoneOpme) {
        this.nrTelefoneOpme = nrTelefoneOpme;
    }

    public String getNrVerTiss() {
        return nrVerTiss;
    }

    public void setNrVerTiss(String nrVerTiss) {
        this.nrVerTiss = nrVerTiss;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public Integer getPhysicianSpecialityCode() {
        return physicianSpecialityCode;
    }

    public void setPhysicianSpecialityCode(Integer physicianSpecialityCode) {
        this.physicianSpecialityCode = physicianSpecialityCode;
    }

    public String getRequirerProviderCode() {
        return requirerProviderCode;
    }

    public void setRequirerProviderCode(String requirerProviderCode) {
        this.requirerProviderCode = requirerProviderCode;
    }

    public String getRequirerProviderName() {
        return requirerProviderName;
    }

    public void setRequirerProviderName(String requirerProviderName) {
        this.requirerProviderName = requirerProviderName;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<RequestServiceOrderServiceData> getServicesOrder() {
        // Returns the live field, not a copy, so anything the caller adds or removes shows up in
        // this request and in anything later built from it.
        return servicesOrder;
    }


    public String getSolicitantTransactionId() {
        return solicitantTransactionId;
    }

    public void setSolicitantTransactionId(String solicitantTransactionId) {
        this.solicitantTransactionId = solicitantTransactionId;
    }

    public Integer getTpInternacao() {
        return tpInternacao;
    }

    public void setTpInternacao(Integer tpInternacao) {
        this.tpInternacao = tpInternacao;
    }

    public Integer getTpSexo() {
        return tpSexo;
    }

    public void setTpSexo(Integer tpSexo) {
        this.tpSexo = tpSexo;
    }
}
