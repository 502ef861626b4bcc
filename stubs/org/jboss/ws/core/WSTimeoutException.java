package org.jboss.ws.core;

/**
 * Stand-in for JBossWS's WSTimeoutException (JBoss AS 5), which no registry serves: the cause of the
 * WebServiceException that a client call ending in a timeout raises there. ProtocolManagerBean
 * only checks for it; the embedded host's client (CXF) raises none.
 */
public class WSTimeoutException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
