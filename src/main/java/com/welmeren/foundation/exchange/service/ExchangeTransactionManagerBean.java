/*
 * Stateless storage of ExchangeTransaction rows through an injected entity manager. It offers a
 * JPQL lookup by requirer and transaction id, persist for new rows and merge for changes.
 */
package com.welmeren.foundation.exchange.service;

import com.welmeren.foundation.exchange.entity.ExchangeTransaction;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Keeps the exchanges in the foundation-exchange persistence unit.
 */
@Stateless
public class ExchangeTransactionManagerBean implements ExchangeTransactionManager {

    @PersistenceContext
    private EntityManager em;

    @Override
    public List<ExchangeTransaction> findByRequirerTransaction(String requirerId, String transactionId) {
        // Returns every match, which may be several or none. When nothing matches, the result is
        // an empty list.
        return em.createQuery(
                "SELECT e FROM ExchangeTransaction e WHERE e.requirerId = :requirerId AND e.transactionId = :transactionId",
                ExchangeTransaction.class)
                .setParameter("requirerId", requirerId)
                .setParameter("transactionId", transactionId)
                .getResultList();
    }

    @Override
    public ExchangeTransaction create(ExchangeTransaction exchangeTransaction) {
        // The same instance is returned. Its generated id is set no later than the flush, and the
        // persist cascades to both messages.
        em.persist(exchangeTransaction);
        return exchangeTransaction;
    }

    @Override
    public ExchangeTransaction update(ExchangeTransaction exchangeTransaction) {
        // merge returns the managed copy, so later changes must go through the returned object
        // rather than the argument.
        return em.merge(exchangeTransaction);
    }
}
