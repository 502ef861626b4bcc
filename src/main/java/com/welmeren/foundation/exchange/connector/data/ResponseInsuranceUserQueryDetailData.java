/*
 * Describes one insurance user found by a query, as a flat bean of strings, java.util.Date values
 * and one Integer, nested in ResponseInsuranceUserQueryData's list. The accessors do no checking
 * or conversion. A null, empty or out-of-range value passes through untouched, so any validation
 * or date formatting must happen in the code that fills or reads the bean.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;
import java.util.Date;

/**
 * One insurance user found by an insurance user query.
 */
public class ResponseInsuranceUserQueryDetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Spelled accommodationType here but accomodationType in ResponseAuthorizationData, so code
     * copying one into the other must use each class's own accessor names.
     */
    private String accommodationType;
    private String attendancePlace;
    private String billingPlace;
    /**
     * A java.util.Date, while RequestInsuranceUserQueryData and the other responses carry dates as
     * strings, so parsing or formatting between them happens outside this class.
     */
    private Date birthDate;
    private String cardVersion;
    private String companyName;
    private Date contractExpirationDate;
    private String contractName;
    private String contractRange;
    private Date exclusionDate;
    private Integer idPlano;
    /**
     * Boxed: null until set, and unboxing a null into an int throws NullPointerException.
     */
    private Date inclusionDate;
    /**
     * The accessors keep the spelling insuraceUserSex, and bean and JAXB property names are
     * derived from them, so renaming the accessors changes the mapped property name.
     */
    private String insuraceUserSex;
    private String insuranceUserCode;
    private String insuranceUserFullName;
    private String insuranceUserName;
    private String redeAtendimento;

    public ResponseInsuranceUserQueryDetailData() {
    }

    public String getAccommodationType() {
        return accommodationType;
    }

    public void setAccommodationType(String accommodationType) {
        this.accommodationType = accommodationType;
    }

    public String getAttendancePlace() {
        return attendancePlace;
    }

    public void setAttendancePlace(String attendancePlace) {
        this.attendancePlace = attendancePlace;
    }

    public String getBillingPlace() {
        return billingPlace;
    }

    public void setBillingPlace(String billingPlace) {
        this.billingPlace = billingPlace;
    }

    /**
     * Returns the stored Date object itself; Date is mutable, so a caller that changes it also
     * changes this record.
     */
    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so the caller's later changes show here.
     * The other Date setters behave the same way.
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Null until set, like every Date field here; the class never fills a default date.
     */
    public Date getContractExpirationDate() {
        return contractExpirationDate;
    }

    public void setContractExpirationDate(Date contractExpirationDate) {
        this.contractExpirationDate = contractExpirationDate;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractRange() {
        return contractRange;
    }

    public void setContractRange(String contractRange) {
        this.contractRange = contractRange;
    }

    public Date getExclusionDate() {
        return exclusionDate;
    }

    public void setExclusionDate(Date exclusionDate) {
        this.exclusionDate = exclusionDate;
    }

    public Integer getIdPlano() {
        return idPlano;
    }

    public void setIdPlano(Integer idPlano) {
        this.idPlano = idPlano;
    }

    public Date getInclusionDate() {
        return inclusionDate;
    }

    public void setInclusionDate(Date inclusionDate) {
        this.inclusionDate = inclusionDate;
    }

    public String getInsuraceUserSex() {
        return insuraceUserSex;
    }

    public void setInsuraceUserSex(String insuraceUserSex) {
        this.insuraceUserSex = insuraceUserSex;
    }

    public String getInsuranceUserCode() {
        return insuranceUserCode;
    }

    public void setInsuranceUserCode(String insuranceUserCode) {
        this.insuranceUserCode = insuranceUserCode;
    }

    public String getInsuranceUserFullName() {
        return insuranceUserFullName;
    }

    public void setInsuranceUserFullName(String insuranceUserFullName) {
        this.insuranceUserFullName = insuranceUserFullName;
    }

    public String getInsuranceUserName() {
        return insuranceUserName;
    }

    public void setInsuranceUserName(String insuranceUserName) {
        this.insuranceUserName = insuranceUserName;
    }

    public String getRedeAtendimento() {
        return redeAtendimento;
    }

    public void setRedeAtendimento(String redeAtendimento) {
        this.redeAtendimento = redeAtendimento;
    }
}
