package com.welmeren.foundation.exchange.connector.foundation.abstraction;

import com.welmeren.foundation.exchange.exception.ExchangeException;

import javax.ejb.Local;

/**
 * Schedules the forwarding of a service order to the ERP once the order has been answered. The
 * service order connectors look it up as ejb3/ServiceOrderTimerManagerEJB.
 */
@Local
public interface ServiceOrderTimerInterface {

    void createServiceOrderAsynchronous(String healthProviderCode, String insuranceCompanyCode, String transactionId, String ptuVersion) throws ExchangeException;
}
