/*
 * Carries a complement to an existing authorization as a JAXB root element built on the shared
 * message base, and its constructor tags each new instance with the complement request type. It
 * adds requester, clinical and attachment fields plus a list of requested services. That list is
 * created empty with the object and filled through its getter. Its fields largely mirror the
 * authorization request, but the two classes share no type beyond the message base, so these
 * fields cannot be reached through a common interface.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Complement to an authorization: more services or attachments for an authorization already
 * requested.
 */
@XmlRootElement
public class RequestAuthorizationComplementData extends GenericMessageData {

    /**
     * Fixed at 1, so Java serialization still accepts streams written before a field of this class
     * was added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both attachments are optional references that stay null unless set, so readers must check
     * for null before using either one.
     */
    private AnexoQuimioterapiaData anexoQuimioterapia;
    private AnexoRadioterapiaData anexoRadioterapia;
    /**
     * Biometric data travels as an opaque string; nothing here decodes or validates it.
     */
    private String biometricData;
    private String dsDiagnosticoQuimio;
    private String dsDiagnosticoRadio;
    private String dsJustificativaTecnica;
    private String dsMaterialSolicitado;
    private String email;
    private String executantProviderCode;
    /**
     * Coded values such as guideType, idade, physicianSpecialityCode and sexo are boxed so they
     * stay null when not set. Unboxing one that was never set throws NullPointerException.
     */
    private Integer guideType;
    /**
     * idAnexo and idLiminar are free-text identifiers with no format check.
     */
    private String idAnexo;
    private String idLiminar;
    private Integer idade;
    private String indicacaoClinica;
    private String infoRelevantesQuimio;
    private String infoRelevantesRadio;
    private String insuranceUserCode;
    private String nomeSolicitante;
    private String nrTelefone;
    /**
     * Separate observation texts for material, chemotherapy and radiotherapy, plus a general
     * observation. Each is independent and none is filled from another.
     */
    private String obsOPME;
    private String obsQuimioterapia;
    private String obsRadioterapia;
    private String observation;
    private Integer physicianSpecialityCode;
    private String planoTerapeutico;
    private String requirerProviderCode;
    /**
     * Created at construction and given no setter, so the list instance stays fixed for the
     * object's life and callers add services to the one returned by getServices. For objects built
     * with the constructor it is never null.
     */
    private List<RequestAuthorizationComplementServiceData> services = new ArrayList<RequestAuthorizationComplementServiceData>();
    private Integer sexo;

    public RequestAuthorizationComplementData() {
        // Sets the message type on every instance created this way; the base class's setter can
        // still overwrite it later.
        setMessageType(MessageType.AuthorizationComplementRequest);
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

    public String getBiometricData() {
        return biometricData;
    }

    public void setBiometricData(String biometricData) {
        this.biometricData = biometricData;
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

    public Integer getGuideType() {
        return guideType;
    }

    /**
     * Accepts any integer or null; no set of allowed codes is listed here.
     */
    public void setGuideType(Integer guideType) {
        this.guideType = guideType;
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

    public Integer getIdade() {
        return idade;
    }

    public void setIdade(Integer idade) {
        this.idade = idade;
    }

    public String getIndicacaoClinica() {
        return indicacaoClinica;
    }

    public void setIndicacaoClinica(String indicacaoClinica) {
        this.indicacaoClinica = indicacaoClinica;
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

    public String getRequirerProviderCode() {
        return requirerProviderCode;
    }

    public void setRequirerProviderCode(String requirerProviderCode) {
        this.requirerProviderCode = requirerProviderCode;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<RequestAuthorizationComplementServiceData> getServices() {
        // Since changes go straight into this object, every holder of the same instance sees the
        // services any of them adds or removes.
        return services;
    }


    public Integer getSexo() {
        return sexo;
    }

    /**
     * Stored as a boxed code with no range check, like the other Integer fields.
     */
    public void setSexo(Integer sexo) {
        this.sexo = sexo;
    }
}
