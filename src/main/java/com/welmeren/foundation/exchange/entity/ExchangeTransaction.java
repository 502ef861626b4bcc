/*
 * A JPA entity that ties a requirer's transaction id and receipt time to its request message and,
 * once the connector replies, to its response message. The request is fixed at construction. The
 * response starts as null and is set and stored again later through a merge. Both message links
 * cascade every operation, so persisting or merging the transaction writes its messages too.
 */
package com.welmeren.foundation.exchange.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A stored exchange: the requirer's transaction with the request received and, once there is one,
 * the reply given.
 */
@Entity
public class ExchangeTransaction implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private long id;

    /**
     * The lookup query matches on this field together with transactionId. MessageProcessorBean
     * stores the sender id here, left-padded with zeros to four characters.
     */
    private String requirerId;

    private String transactionId;

    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;

    @OneToOne(cascade = CascadeType.ALL)
    private ExchangeMessage requestMessage;

    @OneToOne(cascade = CascadeType.ALL)
    private ExchangeMessage responseMessage;

    public ExchangeTransaction() {
    }

    public ExchangeTransaction(String requirerId, String transactionId, Date transactionDate,
            ExchangeMessage requestMessage) {
        this.requirerId = requirerId;
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.requestMessage = requestMessage;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public ExchangeMessage getRequestMessage() {
        return requestMessage;
    }

    public ExchangeMessage getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(ExchangeMessage responseMessage) {
        this.responseMessage = responseMessage;
    }
}
