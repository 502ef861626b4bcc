/*
 * Carries a full authorization request as a JAXB root element built on the shared message base,
 * and its constructor tags each new instance with the authorization request type. Beyond the
 * fields it shares with the complement request, it adds attendance date and type, card version,
 * location and admission fields, service-order identifiers and versaoTISS. Requested services live
 * in a list created empty with the object and filled through its getter. The two attachments are
 * optional references that stay null unless set. All values are stored as given, with no parsing,
 * defaulting or cross-field checks.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Authorization request with its requested services and optional chemotherapy and radiotherapy
 * attachments.
 */
@XmlRootElement
public class RequestAuthorizationData extends GenericMessageData {

    /**
     * Fixed at 1, so Java serialization still accepts streams written before a field of this class
     * was added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both attachments stay null unless set, so readers must check for null before using either
     * one.
     */
    private AnexoQuimioterapiaData anexoQuimioterapia;
    private AnexoRadioterapiaData anexoRadioterapia;
    /**
     * attendanceDate and attendanceType are strings, so neither a date format nor a list of types
     * is enforced here.
     */
    private String attendanceDate;
    private String attendanceType;
    private String biometricData;
    /**
     * Kept as text, so a value written "01" stays "01" instead of becoming the number 1.
     */
    private String cardVersion;
    /**
     * cdIBGE is an Integer while cdUnimedAtendimento is text. An Integer cannot keep leading
     * zeros, so a code written 0123 is held in cdIBGE as 123.
     */
    private Integer cdIBGE;
    private String cdUnimedAtendimento;
    /**
     * A single cid string here, unlike the radiotherapy attachment's four separate CID slots.
     */
    private String cid;
    private String clinicalIndication;
    private String dsDiagnosticoQuimio;
    private String dsDiagnosticoRadio;
    private String dsJustificativaTecnica;
    private String dsMaterialSolicitado;
    /**
     * The suggested admission date is text and sits beside the boxed tpInternacao code. Neither is
     * required, and neither is checked against the other.
     */
    private String dtSugeridaInternacao;
    private String email;
    private String executantProviderCode;
    private String highCostProviderName;
    /**
     * idAcidente and identificacaoOS are boxed codes while idOrdemServico is text. The two
     * service-order fields are separate, and nothing here keeps them in step.
     */
    private Integer idAcidente;
    private String idAnexo;
    private String idLiminar;
    private String idOrdemServico;
    private Integer idade;
    private Integer identificacaoOS;
    /**
     * A bare integer with no unit stored beside it.
     */
    private Integer illnessTime;
    private String infoRelevantesQuimio;
    private String infoRelevantesRadio;
    /**
     * The complement request has no such field, so a complement built from this request cannot
     * carry it.
     */
    private String insuranceCompanyCode;
    private String insuranceUserCode;
    private String nomeSolicitante;
    private String nrTelefone;
    private String obsOPME;
    private String obsQuimioterapia;
    private String obsRadioterapia;
    private String observation;
    private Integer physicianSpecialityCode;
    private String planoTerapeutico;
    /**
     * A string rather than a Boolean, so any text, including null or empty, can be stored and
     * readers must interpret it.
     */
    private String recemNato;
    private String requirerProviderCode;
    /**
     * Created at construction and given no setter, so the list instance stays fixed for the
     * object's life and callers add services to the one returned by getServices. For objects built
     * with the constructor it is never null.
     */
    private List<RequestAuthorizationServiceData> services = new ArrayList<RequestAuthorizationServiceData>();
    private Integer sexo;
    private Integer tpInternacao;
    /**
     * A boxed code that stays null when not set; unboxing it then throws NullPointerException.
     */
    private Integer tpRedeMIN;
    /**
     * Separate from the PTU version held in the base class; setting one does not change the other.
     */
    private String versaoTISS;

    public RequestAuthorizationData() {
        // Sets the message type on every instance created this way; the base class's setter can
        // still overwrite it later.
        setMessageType(MessageType.AuthorizationRequest);
    }

    public AnexoQuimioterapiaData getAnexoQuimioterapia() {
        return anexoQuimioterapia;
    }

    public void setAnexoQuimioterapia(AnexoQuimioterapiaData anexoQuimioterapia) {
        this.anexoQuimioterapia = anexoQuimioterapia;
    }

    public AnexoRadioterapiaData getAnexoRadioterapia() {
        return anexoRadioterapia;
    }

    public void setAnexoRadioterapia(AnexoRadioterapiaData anexoRadioterapia) {
        this.anexoRadioterapia = anexoRadioterapia;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getBiometricData() {
        return biometricData;
    }

    public void setBiometricData(String biometricData) {
        this.biometricData = biometricData;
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

    public String getCdUnimedAtendimento() {
        return cdUnimedAtendimento;
    }

    public void setCdUnimedAtendimento(String cdUnimedAtendimento) {
        this.cdUnimedAtendimento = cdUnimedAtendimento;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClinicalIndication() {
        return clinicalIndication;
    }

    public void setClinicalIndication(String clinicalIndication) {
        this.clinicalIndication = clinicalIndication;
    }

    public String getDsDiagnosticoQuimio() {
        return dsDiagnosticoQuimio;
    }

    public void setDsDiagnosticoQuimio(String dsDiagnosticoQuimio) {
        this.dsDiagnosticoQuimio = dsDiagnosticoQuimio;
    }

    public String getDsDiagnosticoRadio() {
        return dsDiagnosticoRadio;
    }

    public void setDsDiagnosticoRadio(String dsDiagnosticoRadio) {
        this.dsDiagnosticoRadio = dsDiagnosticoRadio;
    }

    public String getDsJustificativaTecnica() {
        return dsJustificativaTecnica;
    }

    public void setDsJustificativaTecnica(String dsJustificativaTecnica) {
        this.dsJustificativaTecnica = dsJustificativaTecnica;
    }

    public String getDsMaterialSolicitado() {
        return dsMaterialSolicitado;
    }

    public void setDsMaterialSolicitado(String dsMaterialSolicitado) {
        this.dsMaterialSolicitado = dsMaterialSolicitado;
    }

    public String getDtSugeridaInternacao() {
        return dtSugeridaInternacao;
    }

    public void setDtSugeridaInternacao(String dtSugeridaInternacao) {
        this.dtSugeridaInternacao = dtSugeridaInternacao;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExecutantProviderCode() {
        return executantProviderCode;
    }

    public void setExecutantProviderCode(String executantProviderCode) {
        this.executantProviderCode = executantProviderCode;
    }

    public String getHighCostProviderName() {
        return highCostProviderName;
    }

    public void setHighCostProviderName(String highCostProviderName) {
        this.highCostProviderName = highCostProviderName;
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

    public String getIdOrdemServico() {
        return idOrdemServico;
    }

    public void setIdOrdemServico(String idOrdemServico) {
        this.idOrdemServico = idOrdemServico;
    }

    public Integer getIdade() {
        return idade;
    }

    public void setIdade(Integer idade) {
        this.idade = idade;
    }

    public Integer getIdentificacaoOS() {
        return identificacaoOS;
    }

    public void setIdentificacaoOS(Integer identificacaoOS) {
        this.identificacaoOS = identificacaoOS;
    }

    public Integer getIllnessTime() {
        return illnessTime;
    }

    public void setIllnessTime(Integer illnessTime) {
        this.illnessTime = illnessTime;
    }

    public String getInfoRelevantesQuimio() {
        return infoRelevantesQuimio;
    }

    public void setInfoRelevantesQuimio(String infoRelevantesQuimio) {
        this.infoRelevantesQuimio = infoRelevantesQuimio;
    }

    public String getInfoRelevantesRadio() {
        return infoRelevantesRadio;
    }

    public void setInfoRelevantesRadio(String infoRelevantesRadio) {
        this.infoRelevantesRadio = infoRelevantesRadio;
    }

    public String getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(String insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }

    public String getInsuranceUserCode() {
        return insuranceUserCode;
    }

    public void setInsuranceUserCode(String insuranceUserCode) {
        this.insuranceUserCode = insuranceUserCode;
    }

    public String getNomeSolicitante() {
        return nomeSolicitante;
    }

    public void setNomeSolicitante(String nomeSolicitante) {
        this.nomeSolicitante = nomeSolicitante;
    }

    public String getNrTelefone() {
        return nrTelefone;
    }

    public void setNrTelefone(String nrTelefone) {
        this.nrTelefone = nrTelefone;
    }

    public String getObsOPME() {
        return obsOPME;
    }

    public void setObsOPME(String obsOPME) {
        this.obsOPME = obsOPME;
    }

    public String getObsQuimioterapia() {
        return obsQuimioterapia;
    }

    public void setObsQuimioterapia(String obsQuimioterapia) {
        this.obsQuimioterapia = obsQuimioterapia;
    }

    public String getObsRadioterapia() {
        return obsRadioterapia;
    }

    public void setObsRadioterapia(String obsRadioterapia) {
        this.obsRadioterapia = obsRadioterapia;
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

    public String getPlanoTerapeutico() {
        return planoTerapeutico;
    }

    public void setPlanoTerapeutico(String planoTerapeutico) {
        this.planoTerapeutico = planoTerapeutico;
    }

    public String getRecemNato() {
        return recemNato;
    }

    public void setRecemNato(String recemNato) {
        this.recemNato = recemNato;
    }

    public String getRequirerProviderCode() {
        return requirerProviderCode;
    }

    public void setRequirerProviderCode(String requirerProviderCode) {
        this.requirerProviderCode = requirerProviderCode;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<RequestAuthorizationServiceData> getServices() {
        // Since changes go straight into this object, every holder of the same instance sees the
        // services any of them adds or removes.
        return services;
    }


    public Integer getSexo() {
        return sexo;
    }

    public void setSexo(Integer sexo) {
        this.sexo = sexo;
    }

    public Integer getTpInternacao() {
        return tpInternacao;
    }

    /**
     * Accepts null to clear the admission type; no other field, including the suggested admission
     * date, is cleared with it.
     */
    public void setTpInternacao(Integer tpInternacao) {
        this.tpInternacao = tpInternacao;
    }

    public Integer getTpRedeMIN() {
        return tpRedeMIN;
    }

    public void setTpRedeMIN(Integer tpRedeMIN) {
        this.tpRedeMIN = tpRedeMIN;
    }

    public String getVersaoTISS() {
        return versaoTISS;
    }

    /**
     * Stored as given, with no format check and no comparison against the base class's PTU
     * version.
     */
    public void setVersaoTISS(String versaoTISS) {
        this.versaoTISS = versaoTISS;
    }
}
