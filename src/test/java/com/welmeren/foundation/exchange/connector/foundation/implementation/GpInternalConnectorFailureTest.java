/*
 * The first case pairs a BaixaAvisoRequest type with an authorization body through
 * GpInternalConnectorTest.wrap and hands it to the v6000 gp authorization connector. The second
 * calls the v6000 gp forwarder's process directly rather than going through processMessage.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.AuthorizationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.ForwarServiceOrderInternalConnector;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import org.junit.Test;

/**
 * The gp connectors for a message type with no conversion, and the service order forwarding when
 * the GP ERP refuses it.
 */
public class GpInternalConnectorFailureTest {

    @Test(expected = IncompleteConstructionException.class)
    public void typeWithoutConversionIsRefused() throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.BaixaAvisoRequest, "pedidoAutorizacaoWS", null);
        new AuthorizationInternalConnector().processMessage(source);
    }

    @Test
    public void serviceOrderRefusedByTheErpIsProcessException() throws Exception {
        try {
            new ForwarServiceOrderInternalConnector().process("0", "51", "500001", "060");
            // Reached only if process returns normally, which fails the test.
            fail();
        } catch (ProcessException e) {
            // The exact text names the first argument passed to process, "0".
            assertEquals("Unimed 0 não cadastrada no GP", e.getMessage());
        }
    }
}
