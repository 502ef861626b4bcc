package com.welmeren.foundation.exchange.service;

import com.welmeren.foundation.exchange.entity.ExchangeTransaction;

import java.util.List;

import javax.ejb.Local;

/**
 * Storage of the exchanges: the message processor writes them, the endpoints read them back.
 */
@Local
public interface ExchangeTransactionManager {

    /**
     * The stored exchanges of a requirer's transaction.
     */
    List<ExchangeTransaction> findByRequirerTransaction(String requirerId, String transactionId);

    /**
     * Stores a new exchange with its messages and returns it with its id.
     */
    ExchangeTransaction create(ExchangeTransaction exchangeTransaction);

    /**
     * Stores the changes of a stored exchange, such as its reply.
     */
    ExchangeTransaction update(ExchangeTransaction exchangeTransaction);
}
