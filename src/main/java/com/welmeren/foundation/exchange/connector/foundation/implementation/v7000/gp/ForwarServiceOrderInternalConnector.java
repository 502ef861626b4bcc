package com.welmeren.foundation.exchange.connector.foundation.implementation.v7000.gp;

/**
 * Forwards a PTU 7.0 service order to the ERP through the 10150 forwarder.
 */
public class ForwarServiceOrderInternalConnector
        extends com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp.ForwarServiceOrderInternalConnector {
}
