package com.welmeren.foundation.exchange.connector.foundation.implementation.v7000.gp;

/**
 * Forwards a PTU 7.0 service order to the ERP, which takes it as it takes the 6.0 one.
 */
public class ForwarServiceOrderInternalConnector
        extends com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.ForwarServiceOrderInternalConnector {
}
