/*
 * Carries an authorization answer as a JAXB root element. The no-argument constructor stamps
 * MessageType.AuthorizationResponse. The plain accessors carry header values, and responseServ
 * holds one ResponseAuthorizationServiceData per service. No accessor checks, converts or copies
 * anything: each value is stored and returned exactly as given.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ERP's answer to an authorization request or complement, with the status of each service.
 */
@XmlRootElement
public class ResponseAuthorizationData extends GenericMessageData {

    /**
     * Changing this value stops Java serialization from reading streams written with the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    private String accomodationType;
    private Integer authorizationType;
    private String dataNascimento;
    private String expirationDate;
    private String insuranceUserName;
    private String observation;
    /**
     * Starts as an empty ArrayList, so getResponseServ returns a zero-size list rather than null
     * until setResponseServ replaces it.
     */
    private List<ResponseAuthorizationServiceData> responseServ = new ArrayList<ResponseAuthorizationServiceData>();
    private Integer sexo;

    /**
     * JAXB builds instances through this no-argument constructor, so an unmarshalled message also
     * starts typed as an authorization response.
     */
    public ResponseAuthorizationData() {
        setMessageType(MessageType.AuthorizationResponse);
    }

    public String getAccomodationType() {
        return accomodationType;
    }

    public void setAccomodationType(String accomodationType) {
        this.accomodationType = accomodationType;
    }

    /**
     * Boxed, so it stays null until set, and unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getAuthorizationType() {
        return authorizationType;
    }

    public void setAuthorizationType(Integer authorizationType) {
        this.authorizationType = authorizationType;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getInsuranceUserName() {
        return insuranceUserName;
    }

    public void setInsuranceUserName(String insuranceUserName) {
        this.insuranceUserName = insuranceUserName;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<ResponseAuthorizationServiceData> getResponseServ() {
        return responseServ;
    }

    /**
     * Keeps the caller's list object itself, so the caller's later changes show here, and passing
     * null makes getResponseServ return null.
     */
    public void setResponseServ(List<ResponseAuthorizationServiceData> responseServ) {
        this.responseServ = responseServ;
    }

    public Integer getSexo() {
        return sexo;
    }

    public void setSexo(Integer sexo) {
        this.sexo = sexo;
    }
}
