/*
 * Carries one file for a transaction's chat as a serializable bean. The file body is a base64
 * string held whole in memory, beside the file name, the sending user code and the transaction
 * number it belongs to.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * A file sent to the chat of a transaction at the Unimed chat service, its content in base64.
 */
public class ChatAttachment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userCode;
    private String unimedExecutorCode;
    private String transactionNumber;
    private String fileNameText;
    private String fileBase64;

    public ChatAttachment() {
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUnimedExecutorCode() {
        return unimedExecutorCode;
    }

    public void setUnimedExecutorCode(String unimedExecutorCode) {
        this.unimedExecutorCode = unimedExecutorCode;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public String getFileNameText() {
        return fileNameText;
    }

    public void setFileNameText(String fileNameText) {
        this.fileNameText = fileNameText;
    }

    public String getFileBase64() {
        return fileBase64;
    }

    /**
     * Takes content that is already encoded; nothing here encodes or decodes it, so whatever text
     * is passed is stored unchanged.
     */
    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }
}
