/*
 * Wraps the result of a provider query as a JAXB root; the constructor stamps
 * MessageType.ProviderQueryResponse. confirmationStatus and errorCode are plain strings kept as
 * given, and each provider found is one ResponseProviderQueryDetailData in
 * listResponseProviderDetailData.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Providers found by a provider query.
 */
@XmlRootElement
public class ResponseProviderQueryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private String confirmationStatus;
    private String errorCode;
    /**
     * Starts empty, so a query that finds no provider yields a zero-size list rather than null.
     */
    private List<ResponseProviderQueryDetailData> listResponseProviderDetailData = new ArrayList<ResponseProviderQueryDetailData>();

    /**
     * JAXB creates instances through this constructor, so unmarshalled responses carry the same
     * message type.
     */
    public ResponseProviderQueryData() {
        setMessageType(MessageType.ProviderQueryResponse);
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
    public List<ResponseProviderQueryDetailData> getListResponseProviderDetailData() {
        return listResponseProviderDetailData;
    }

    /**
     * Stores the passed list itself, without copying, so the caller's later changes show here;
     * null makes the getter return null.
     */
    public void setListResponseProviderDetailData(List<ResponseProviderQueryDetailData> listResponseProviderDetailData) {
        this.listResponseProviderDetailData = listResponseProviderDetailData;
    }
}
