/*
 * Holds one chat message as a serializable bean: the text plus the codes of the transaction and
 * user it belongs to. All three are strings that start null and are never checked here.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * A message for the chat of a transaction at the Unimed chat service.
 */
public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String transactionNumber;
    private String userCode;
    private String messageText;

    public ChatMessage() {
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMessageText() {
        return messageText;
    }

    /**
     * Stores the text as given; neither length nor empty text is limited here.
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
