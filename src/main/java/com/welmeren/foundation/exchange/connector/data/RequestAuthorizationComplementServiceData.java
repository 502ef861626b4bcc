package com.welmeren.foundation.exchange.connector.data;

/**
 * One service asked for in an authorization complement.
 */
public class RequestAuthorizationComplementServiceData extends RequestAuthorizationServiceData {

    private static final long serialVersionUID = 1L;
}
