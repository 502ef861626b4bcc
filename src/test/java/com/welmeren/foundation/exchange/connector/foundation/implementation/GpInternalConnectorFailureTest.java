package com.welmeren.foundation.exchange.connector.foundation.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoWS;

import com.datasul.ems.progress.ProgressAppServer;
import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.AuthorizationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.ForwarServiceOrderInternalConnector;
import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The gp connectors when the GP ERP refuses the request, for a message type with no conversion,
 * and the service order forwarding of both sets.
 */
public class GpInternalConnectorFailureTest {

    private static final String ERP_ERROR = "Unimed 0 não cadastrada no GP";

    @Test
    public void erpFailureIsProcessExceptionFromProcessAndIncompleteConstructionFromProcessMessage() throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.AuthorizationRequest, "pedidoAutorizacaoWS", null);
        ((PedidoAutorizacaoWS) source.getMessage()).getCabecalhoTransacao().setCodigoUnimedPrestadora(0);
        AuthorizationInternalConnector connector = new AuthorizationInternalConnector();
        try {
            connector.process(ConnectorAssembler.assembleRequestAuthorization(source));
            fail();
        } catch (ProcessException e) {
            assertEquals(ERP_ERROR, e.getMessage());
        }
        try {
            connector.processMessage(source);
            fail();
        } catch (IncompleteConstructionException e) {
            assertEquals(ERP_ERROR, e.getMessage());
        }
    }

    @Test(expected = IncompleteConstructionException.class)
    public void typeWithoutConversionIsRefused() throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.BaixaAvisoRequest, "pedidoAutorizacaoWS", null);
        new AuthorizationInternalConnector().processMessage(source);
    }

    @Test
    public void serviceOrderIsForwardedByBothSets() throws Exception {
        new ForwarServiceOrderInternalConnector().process("49", "51", "700001", "060");
        new com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp.ForwarServiceOrderInternalConnector()
                .process("49", "51", "700002", "060");
        List<String> forwarded = new ArrayList<String>();
        for (ProgressBean order : ProgressAppServer.FORWARDED) {
            if (order.getProcedure().equals("ptu/encaminha-ordem-servico.p")) {
                forwarded.add(order.getString("transactionId"));
            }
        }
        assertTrue(forwarded.containsAll(Arrays.asList("700001", "700002")));
        try {
            new ForwarServiceOrderInternalConnector().process("0", "51", "500001", "060");
            fail();
        } catch (ProcessException e) {
            assertEquals(ERP_ERROR, e.getMessage());
        }
    }
}
