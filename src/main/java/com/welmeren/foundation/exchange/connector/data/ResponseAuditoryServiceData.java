package com.welmeren.foundation.exchange.connector.data;

/**
 * The audit result for one service.
 */
public class ResponseAuditoryServiceData extends ResponseAuthorizationServiceData {

    private static final long serialVersionUID = 1L;
}
