/*
 * Wraps the result of an insurance user query as a JAXB root; the constructor stamps
 * MessageType.InsuranceUserQueryResponse. confirmationStatus and errorCode are plain strings kept
 * as given, and each user found is one ResponseInsuranceUserQueryDetailData in
 * listInsuraceUsersDetail.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Insurance users found by an insurance user query.
 */
@XmlRootElement
public class ResponseInsuranceUserQueryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String confirmationStatus;
    private String errorCode;
    /**
     * Starts empty, so a response with no users found still yields a zero-size list rather than
     * null.
     */
    private List<ResponseInsuranceUserQueryDetailData> listInsuraceUsersDetail = new ArrayList<ResponseInsuranceUserQueryDetailData>();

    /**
     * JAXB creates instances through this constructor, so unmarshalled responses carry the same
     * type.
     */
    public ResponseInsuranceUserQueryData() {
        setMessageType(MessageType.InsuranceUserQueryResponse);
    }

    public String getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(String confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The list itself, created empty: items may be added to it.
     */
    public List<ResponseInsuranceUserQueryDetailData> getListInsuraceUsersDetail() {
        return listInsuraceUsersDetail;
    }

    /**
     * Stores the passed list itself, without copying; null here makes the getter return null.
     */
    public void setListInsuraceUsersDetail(List<ResponseInsuranceUserQueryDetailData> listInsuraceUsersDetail) {
        this.listInsuraceUsersDetail = listInsuraceUsersDetail;
    }
}
