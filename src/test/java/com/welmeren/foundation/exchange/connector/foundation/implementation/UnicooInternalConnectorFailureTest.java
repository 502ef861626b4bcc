package com.welmeren.foundation.exchange.connector.foundation.implementation;

import static com.welmeren.foundation.exchange.connector.foundation.implementation.UnicooInternalConnectorTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import br.coop.unimed.ptu.ws.v6000.CtPedidoComplementoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoComplementoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosWS;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.ActiviyInsuranceUserQueryInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.AuthorizationComplementInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.AuthorizationInternalConnector;
import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The unicoo connectors when the stand-in gives no reply row or the request fails after it (with
 * the rollback), the authorized amounts of the authorization reply, and the counts of a query
 * that the ERP does not answer with status 1.
 */
public class UnicooInternalConnectorFailureTest {

    @BeforeClass
    public static void standIn() throws Exception {
        UnicooInternalConnectorTest.createStandIn();
    }

    private static WrappedMessage authorization(long transactionId) throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.AuthorizationRequest, "pedidoAutorizacaoWS", null);
        ((PedidoAutorizacaoWS) source.getMessage()).getPedidoAutorizacao().setNumeroTransacaoPrestadora(transactionId);
        return source;
    }

    private static int services(String transactionId) throws Exception {
        return ((Number) query("SELECT COUNT(*) FROM ResponseAuthoServ WHERE TRANSACTIONID = '" + transactionId + "'")).intValue();
    }

    @Test
    public void authorizationWithoutReplyRowIsRefusedWithItsMessage() throws Exception {
        String message = "Não houve resposta para o Pedido de Autorização  [1999]. Possível Erro no UNICOO";
        try {
            new AuthorizationInternalConnector().process(ConnectorAssembler.assembleRequestAuthorization(authorization(1999)));
            fail();
        } catch (ProcessException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void authorizationFailingAfterItsReplyIsRolledBack() throws Exception {
        WrappedMessage source = authorization(3003);
        ((PedidoAutorizacaoWS) source.getMessage()).getPedidoAutorizacao().getAnexoQuimioterapia().setAltura(null);
        try {
            new AuthorizationInternalConnector().processMessage(source);
            fail();
        } catch (IncompleteConstructionException expected) {
        }
        assertEquals(0, services("3003"));
    }

    @Test
    public void complementFailingAfterItsReplyRollsBackOnlyItsServices() throws Exception {
        new AuthorizationInternalConnector().processMessage(authorization(4004));
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.AuthorizationComplementRequest, "pedidoComplementoAutorizacaoWS", null);
        CtPedidoComplementoAutorizacao complement = ((PedidoComplementoAutorizacaoWS) source.getMessage()).getPedidoComplementoAutorizacao();
        complement.setNumeroTransacaoPrestadora(4005);
        complement.setNumeroTransacaoOriginalPrestadora(4004L);
        complement.getAnexoQuimioterapia().setAltura(null);
        try {
            new AuthorizationComplementInternalConnector().processMessage(source);
            fail();
        } catch (IncompleteConstructionException expected) {
        }
        assertEquals(0, services("4005"));
        assertEquals(3, services("4004"));
    }

    @Test
    public void authorizedAmountsAreReadFromTheFirstRefusedServiceOn() throws Exception {
        ResponseAuthorizationData reply = (ResponseAuthorizationData) new AuthorizationInternalConnector().processMessage(authorization(5005)).getMessage();
        assertEquals(Arrays.asList(null, 0.0, 1.0), reply.getResponseServ().stream()
                .map(ResponseAuthorizationServiceData::getAuthorizedAmount).collect(Collectors.toList()));
        // with a refused service the reply names the authorization
        assertNotNull(reply.getTransactionId());
    }

    @Test
    public void countsStayZeroWhenTheQueryStatusIsNot1() throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.ActiveInsuranceUsersQueryRequest, "requisicaoContagemBeneficiariosWS", null);
        ((RequisicaoContagemBeneficiariosWS) source.getMessage()).getRequisicaoContagemBeneficiarios().setAnoConsulta(1999);
        ResponseActiveInsuranceUsersQueryData r = (ResponseActiveInsuranceUsersQueryData) new ActiviyInsuranceUserQueryInternalConnector().processMessage(source).getMessage();
        assertEquals(Integer.valueOf(2), r.getQueryStatus());
        assertEquals(Collections.nCopies(12, 0), Arrays.asList(r.getUnsentIndividualOperationCost(), r.getSentIndividualOperationCost(),
                r.getReceivedIndividualOperationCost(), r.getUnsentCorporateOperationCost(), r.getSentCorporateOperationCost(),
                r.getReceivedCorporateOperationCost(), r.getUnsentIndividualPrePayment(), r.getSentIndividualPrePayment(),
                r.getReceivedIndividualPrePayment(), r.getUnsentCorporatePrePayment(), r.getSentCorporatePrePayment(),
                r.getReceivedCorporatePrePayment()));
    }
}
