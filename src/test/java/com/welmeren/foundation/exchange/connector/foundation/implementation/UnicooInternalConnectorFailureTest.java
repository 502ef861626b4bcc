/*
 * Runs unicoo connectors of the v6000 set against the database that
 * UnicooInternalConnectorTest.createStandIn rebuilds. Each request is shaped by editing the
 * unmarshalled sample from GpInternalConnectorTest.wrap before processing. Outcomes are read back
 * from the reply or by counting ResponseAuthoServ rows per transaction through query. All tests
 * share the database built once in standIn, so each uses its own transaction numbers (1999, 3003,
 * 4004/4005, 5005/5006, 6006/6007), which keeps their rows apart. The test that drops the
 * PCK_PTU_ONLINE routines rebuilds the database in finally so later tests still find them.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation;

import static com.welmeren.foundation.exchange.connector.foundation.implementation.UnicooInternalConnectorTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.coop.unimed.ptu.ws.v6000.CtOrdemServico;
import br.coop.unimed.ptu.ws.v6000.CtPedidoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtPedidoComplementoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.OrdemServicoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoComplementoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosWS;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.ServiceOrderInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.ActiviyInsuranceUserQueryInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.AuthorizationComplementInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.AuthorizationInternalConnector;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import com.datasul.saude.util.unicoo.ConexaoDb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The unicoo connectors when the stand-in gives no reply row, when the request fails after it (with
 * the rollback) and when the ERP package fails; the authorized amounts of the authorization and
 * complement replies, the attachments of a request without services or with an absent optional
 * number, and the counts of a query that the ERP does not answer with status 1.
 */
public class UnicooInternalConnectorFailureTest {

    @BeforeClass
    public static void standIn() throws Exception {
        UnicooInternalConnectorTest.createStandIn();
    }

    /**
     * The sample authorization renumbered to transactionId, so a test can tell its own rows in
     * ResponseAuthoServ apart from the others.
     */
    private static WrappedMessage authorization(long transactionId) throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.AuthorizationRequest, "pedidoAutorizacaoWS", null);
        ((PedidoAutorizacaoWS) source.getMessage()).getPedidoAutorizacao().setNumeroTransacaoPrestadora(transactionId);
        return source;
    }

    private static int services(String transactionId) throws Exception {
        // COUNT(*) is read through Number because the JDBC driver decides the boxed type it
        // returns.
        return ((Number) query("SELECT COUNT(*) FROM ResponseAuthoServ WHERE TRANSACTIONID = '" + transactionId + "'")).intValue();
    }

    @Test
    public void authorizationWithoutReplyRowIsRefusedWithItsMessage() throws Exception {
        // The double space before [1999] belongs to the expected text, and the comparison is
        // exact.
        String message = "Não houve resposta para o Pedido de Autorização  [1999]. Possível Erro no UNICOO";
        try {
            // Transaction 1999 has no reply row, so process throws the ProcessException checked
            // below instead of returning.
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
        // No service rows remain for 3003, so the reply written before the failure did not
        // survive.
        assertEquals(0, services("3003"));
    }

    @Test
    public void complementFailingAfterItsReplyRollsBackOnlyItsServices() throws Exception {
        // 4004 is authorized in full first, storing three service rows, so the failing complement
        // 4005 runs on top of existing data.
        new AuthorizationInternalConnector().processMessage(authorization(4004));
        WrappedMessage source = complement(4005, 4004);
        ((PedidoComplementoAutorizacaoWS) source.getMessage()).getPedidoComplementoAutorizacao().getAnexoQuimioterapia().setAltura(null);
        try {
            new AuthorizationComplementInternalConnector().processMessage(source);
            fail();
        } catch (IncompleteConstructionException expected) {
        }
        assertEquals(0, services("4005"));
        // The failed complement leaves the original authorization's three rows in place.
        assertEquals(3, services("4004"));
    }

    /**
     * A complement sample renumbered to transactionId and pointed at originalTransactionId,
     * wrapped with a null parent.
     */
    private static WrappedMessage complement(long transactionId, long originalTransactionId) throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.AuthorizationComplementRequest, "pedidoComplementoAutorizacaoWS", null);
        CtPedidoComplementoAutorizacao complement = ((PedidoComplementoAutorizacaoWS) source.getMessage()).getPedidoComplementoAutorizacao();
        complement.setNumeroTransacaoPrestadora(transactionId);
        complement.setNumeroTransacaoOriginalPrestadora(originalTransactionId);
        return source;
    }

    /**
     * Authorized amounts in reply order; an entry is null where a service carries no amount, as
     * with the first service of 5005.
     */
    private static List<Double> authorizedAmounts(WrappedMessage reply) {
        return ((ResponseAuthorizationData) reply.getMessage()).getResponseServ().stream()
                .map(ResponseAuthorizationServiceData::getAuthorizedAmount).collect(Collectors.toList());
    }

    @Test
    public void authorizedAmountsAreReadFromTheFirstRefusedServiceOn() throws Exception {
        WrappedMessage reply = new AuthorizationInternalConnector().processMessage(authorization(5005));
        // Three services for 5005, the first without an amount; the complement check below extends
        // this same list with two more.
        assertEquals(Arrays.asList(null, 0.0, 1.0), authorizedAmounts(reply));
        // with a refused service the reply names the authorization
        assertNotNull(((ResponseAuthorizationData) reply.getMessage()).getTransactionId());
        // the complement answers all services of the authorization, its own (1 and 2) last
        assertEquals(Arrays.asList(null, 0.0, 1.0, 1.0, 0.0),
                authorizedAmounts(new AuthorizationComplementInternalConnector().processMessage(complement(5006, 5005))));
    }

    @Test
    public void attachmentsAreSentWithoutServices() throws Exception {
        WrappedMessage source = authorization(6006);
        CtPedidoAutorizacao request = ((PedidoAutorizacaoWS) source.getMessage()).getPedidoAutorizacao();
        // Clearing the service list leaves only the attachments in the request.
        request.getBlocoServicoPedido().getPedidoServico().clear();
        // With no services the reply comes back with an empty amounts list rather than failing.
        assertEquals(0, authorizedAmounts(new AuthorizationInternalConnector().processMessage(source)).size());
        // radiotherapy alone
        request.setNumeroTransacaoPrestadora(6007);
        request.setAnexoQuimioterapia(null);
        assertEquals(0, authorizedAmounts(new AuthorizationInternalConnector().processMessage(source)).size());
    }

    @Test
    public void serviceOrderAttachmentsAreSentWithAnAbsentOptionalNumber() throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.ServiceOrderRequest, "ordemServicoWS", null);
        CtOrdemServico order = ((OrdemServicoWS) source.getMessage()).getOrdemServico();
        // Both attachments lose an optional number: chemotherapy its height and radiotherapy its
        // daily dose.
        order.getAnexoQuimioterapia().setAltura(null);
        order.getAnexoRadioterapia().setDoseDia(null);
        ResponseServiceOrderData reply = (ResponseServiceOrderData) new ServiceOrderInternalConnector().processMessage(source).getMessage();
        // The order is still answered with both of its services.
        assertEquals(2, reply.getResponseServices().size());
    }

    /**
     * With the routines of pck_ptu_online gone, every connector fails with the database's own error.
     */
    @Test
    public void erpFailureReachesTheCallerWithItsOwnMessage() throws Exception {
        // Uses the same ConexaoDb connection that query and createStandIn use.
        try (Connection con = new ConexaoDb().getConnection_DS()) {
            // a drop takes the routines that call the dropped one along
            for (ResultSet routine; (routine = con.createStatement().executeQuery("SELECT SPECIFIC_NAME FROM INFORMATION_SCHEMA.ROUTINES"
                    + " WHERE ROUTINE_SCHEMA = 'PCK_PTU_ONLINE'")).next(); ) {
                con.createStatement().execute("DROP SPECIFIC ROUTINE PCK_PTU_ONLINE." + routine.getString(1) + " CASCADE");
            }
        }
        try {
            // Reuses the unicoo parameter rows: column 0 is the connector class name, 1 the
            // request type and 2 the sample file.
            for (Object[] row : UnicooInternalConnectorTest.rows()) {
                // Loaded from the v6000.unicoo package, the package of the imported
                // AuthorizationInternalConnector.
                InternalConnector internal = (InternalConnector) Class.forName(AuthorizationInternalConnector.class.getPackage().getName() + "." + row[0])
                        .getDeclaredConstructor().newInstance();
                try {
                    internal.processMessage(GpInternalConnectorTest.wrap((MessageType) row[1], (String) row[2], null));
                    // The connector name in fail tells which one returned instead of throwing.
                    fail((String) row[0]);
                } catch (IncompleteConstructionException e) {
                    // The database's own "object not found" text must reach the exception message,
                    // which is also shown if the check fails.
                    assertTrue(row[0] + ": " + e.getMessage(), e.getMessage().contains("object not found"));
                }
            }
        } finally {
            // Rebuilding in finally restores the routines even when an assertion above failed, so
            // tests run after this one still find them.
            UnicooInternalConnectorTest.createStandIn();
        }
    }

    @Test
    public void countsStayZeroWhenTheQueryStatusIsNot1() throws Exception {
        WrappedMessage source = GpInternalConnectorTest.wrap(MessageType.ActiveInsuranceUsersQueryRequest, "requisicaoContagemBeneficiariosWS", null);
        ((RequisicaoContagemBeneficiariosWS) source.getMessage()).getRequisicaoContagemBeneficiarios().setAnoConsulta(1999);
        ResponseActiveInsuranceUsersQueryData r = (ResponseActiveInsuranceUsersQueryData) new ActiviyInsuranceUserQueryInternalConnector().processMessage(source).getMessage();
        assertEquals(Integer.valueOf(2), r.getQueryStatus());
        // All twelve counts, for operation cost and prepayment, individual and corporate, unsent,
        // sent and received, must be Integer zeros, because nCopies(12, 0) holds Integer values
        // and Integer.equals rejects other boxed types.
        assertEquals(Collections.nCopies(12, 0), Arrays.asList(r.getUnsentIndividualOperationCost(), r.getSentIndividualOperationCost(),
                r.getReceivedIndividualOperationCost(), r.getUnsentCorporateOperationCost(), r.getSentCorporateOperationCost(),
                r.getReceivedCorporateOperationCost(), r.getUnsentIndividualPrePayment(), r.getSentIndividualPrePayment(),
                r.getReceivedIndividualPrePayment(), r.getUnsentCorporatePrePayment(), r.getSentCorporatePrePayment(),
                r.getReceivedCorporatePrePayment()));
    }
}
