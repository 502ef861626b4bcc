/*
 * Carries the criteria of an insurance user query as a JAXB root; the constructor stamps
 * MessageType.InsuranceUserQueryRequest. Every criterion is a String that starts null. The class
 * enforces no required field, combination or format, so checks belong to the code that builds or
 * reads the request.
 */
package com.welmeren.foundation.exchange.connector.data10150;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Insurance user query: finds insurance users by code, CNS, name or birth date.
 */
@XmlRootElement
public class RequestInsuranceUserQueryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    /**
     * An unparsed String, while the matching answer, ResponseInsuranceUserQueryDetailData, returns
     * birthDate as a java.util.Date, so any conversion happens outside this class.
     */
    private String birthDate;
    private String cnsCode;
    private String insuranceUserCode;
    private String insuranceUserName;
    private String insuranceUserSurname;
    private String officialRegistration;

    /**
     * JAXB creates instances through this constructor, so an unmarshalled request is also typed as
     * an insurance user query request.
     */
    public RequestInsuranceUserQueryData() {
        setMessageType(MessageType.InsuranceUserQueryRequest);
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCnsCode() {
        return cnsCode;
    }

    public void setCnsCode(String cnsCode) {
        this.cnsCode = cnsCode;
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

    public String getInsuranceUserSurname() {
        return insuranceUserSurname;
    }

    public void setInsuranceUserSurname(String insuranceUserSurname) {
        this.insuranceUserSurname = insuranceUserSurname;
    }

    public String getOfficialRegistration() {
        return officialRegistration;
    }

    public void setOfficialRegistration(String officialRegistration) {
        this.officialRegistration = officialRegistration;
    }
}
