package com.welmeren.foundation.exchange.service;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Finds services by their JNDI name.
 */
public class ServiceLocator {

    private static ServiceLocator instance = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    /**
     * The object bound to the name, looked up in a new initial context on every call.
     */
    public Object getService(String jndiName) throws NamingException {
        return new InitialContext().lookup(jndiName);
    }
}
