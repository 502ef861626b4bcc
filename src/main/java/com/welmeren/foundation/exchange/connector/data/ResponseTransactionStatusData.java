/*
 * Reports a transaction's status as a JAXB root; the constructor stamps
 * MessageType.TransactionStatusResponse. Header values are kept in the types declared here, with
 * dates as unparsed strings. servicesTransactionStatus holds one
 * ResponseTransactionStatusServiceData per service. No accessor validates or copies, so callers
 * see exactly what was set.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Status of a transaction, with its services when the transaction is found.
 */
@XmlRootElement
public class ResponseTransactionStatusData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer here, while the insurance user and provider query responses keep
     * confirmationStatus as a String, so shared handling must convert.
     */
    private Integer confirmationStatus;
    /**
     * Kept as an unparsed String, unlike the Date birthDate of
     * ResponseInsuranceUserQueryDetailData.
     */
    private String dataNascimento;
    private String expirationDate;
    /**
     * Boxed: null until set, and unboxing a null throws NullPointerException.
     */
    private Integer insuranceCompanyCode;
    private String insuranceTransactionId;
    private String observation;
    /**
     * Starts empty, so a status without services still yields a zero-size list rather than null.
     */
    private List<ResponseTransactionStatusServiceData> servicesTransactionStatus = new ArrayList<ResponseTransactionStatusServiceData>();
    private Integer sexo;

    /**
     * JAXB creates instances through this constructor, so unmarshalled status messages carry this
     * type.
     */
    public ResponseTransactionStatusData() {
        setMessageType(MessageType.TransactionStatusResponse);
    }

    public Integer getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(Integer confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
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

    public Integer getInsuranceCompanyCode() {
        return insuranceCompanyCode;
    }

    public void setInsuranceCompanyCode(Integer insuranceCompanyCode) {
        this.insuranceCompanyCode = insuranceCompanyCode;
    }

    public String getInsuranceTransactionId() {
        return insuranceTransactionId;
    }

    public void setInsuranceTransactionId(String insuranceTransactionId) {
        this.insuranceTransactionId = insuranceTransactionId;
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
    public List<ResponseTransactionStatusServiceData> getServicesTransactionStatus() {
        return servicesTransactionStatus;
    }

    /**
     * Keeps the caller's list object itself; passing null makes getServicesTransactionStatus
     * return null.
     */
    public void setServicesTransactionStatus(List<ResponseTransactionStatusServiceData> servicesTransactionStatus) {
        this.servicesTransactionStatus = servicesTransactionStatus;
    }

    public Integer getSexo() {
        return sexo;
    }

    public void setSexo(Integer sexo) {
        this.sexo = sexo;
    }
}
