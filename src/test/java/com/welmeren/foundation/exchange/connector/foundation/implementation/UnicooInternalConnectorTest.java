/*
 * Each row of rows() names a unicoo connector of the v6000 set, loaded by reflection, with its
 * request type and sample file. It also gives the expected reply type, the transaction and parent
 * patterns, and one field with its value. standIn runs once before any row. Besides the reply,
 * each case checks the newest PTU_NUMERO_TRANSACAO row against the code PtuMessageCode gives for
 * the request type in version 6000. createStandIn, query and rows are package-visible and are used
 * by UnicooInternalConnectorFailureTest.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation;

import static com.welmeren.foundation.exchange.common.MessageType.*;
import static com.welmeren.foundation.exchange.connector.foundation.implementation.GpInternalConnectorTest.AUTHORIZATION_STATUSES;
import static com.welmeren.foundation.exchange.connector.foundation.implementation.GpInternalConnectorTest.VERSION;
import static com.welmeren.foundation.exchange.connector.foundation.implementation.GpInternalConnectorTest.SERVICE_ORDER_STATUSES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.datasul.saude.util.unicoo.UnicooStandIn;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.ptu.PtuMessageCode;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo.AuthorizationInternalConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Every unicoo internal connector, given the PTU 6.0 request of its type wrapped as its endpoint
 * wraps it, answers the reply of the Unicoo database stand-in and leaves its audit row.
 */
@RunWith(Parameterized.class)
public class UnicooInternalConnectorTest {

    /**
     * Any non-empty run of digits, e.g. 7 or 123456, looser than the 50xxxx pattern of the gp
     * test.
     */
    private static final String NEW = "\\d+";

    /**
     * Positional columns of rows: connector simple class name, request type, sample file, then
     * expected reply type, transaction pattern, parent pattern (null for none), field extractor
     * and value.
     */
    @Parameter(0) public String connector;
    @Parameter(1) public MessageType type;
    @Parameter(2) public String file;
    @Parameter(3) public MessageType replyType;
    @Parameter(4) public String replyTransaction;
    @Parameter(5) public String replyParent;
    @Parameter(6) public Function<GenericMessageData, Object> field;
    @Parameter(7) public Object expected;

    @Parameters(name = "{0}")
    public static List<Object[]> rows() {
        // Unlike the gp rows, the parent column here is a pattern too, so the complement row
        // accepts any numeric parent; there is no column for a request parent.
        return Arrays.asList(new Object[][] {
            {"AuthorizationInternalConnector", AuthorizationRequest, "pedidoAutorizacaoWS", AuthorizationResponse, NEW, "1001",
                AUTHORIZATION_STATUSES, Arrays.asList(1, 2, 1)},
            {"AuthorizationComplementInternalConnector", AuthorizationComplementRequest, "pedidoComplementoAutorizacaoWS", AuthorizationResponse, NEW, NEW,
                AUTHORIZATION_STATUSES, Arrays.asList(1, 2)},
            {"AuditoryInternalConnector", AuditoryResponse, "respostaAuditoriaWS", Confirmation, "1001", "2002", VERSION, "060"},
            {"CancellationInternalConnector", CancellationRequest, "cancelamentoWS", Confirmation, "1001", "2002", VERSION, "060"},
            {"InsistenceInternalConnector", InsistenceRequest, "pedidoInsistenciaWS", Confirmation, "1001", "2002", VERSION, "060"},
            {"CommunicationProcessTermInternalConnector", CommunicationProcessTerm, "comunicacaoDecursoPrazoWS", Confirmation, "1001", "2002", VERSION, "060"},
            {"ServiceOrderAuthorizationInternalConnector", AuthorizationServiceOrder, "autorizacaoOrdemServicoWS", Confirmation, "1001", "2002", VERSION, "060"},
            {"InsuranceUserInternalConnector", InsuranceUserQueryRequest, "consultaDadosBeneficiarioWS", InsuranceUserQueryResponse, "1001", null,
                (Function<GenericMessageData, Object>) r -> ((ResponseInsuranceUserQueryData) r).getListInsuraceUsersDetail().get(0).getInsuranceUserCode(), "00513001124000719"},
            {"ProviderQueryInternalConnector", ProviderQueryRequest, "consultaDadosPrestadorWS", ProviderQueryResponse, "1001", null,
                (Function<GenericMessageData, Object>) r -> ((ResponseProviderQueryData) r).getListResponseProviderDetailData().get(0).getProviderCode(), "5523"},
            {"ServiceOrderInternalConnector", ServiceOrderRequest, "ordemServicoWS", ServiceOrderResponse, NEW, "1001",
                SERVICE_ORDER_STATUSES, Arrays.asList("1", "2")},
            {"ActiviyInsuranceUserQueryInternalConnector", ActiveInsuranceUsersQueryRequest, "requisicaoContagemBeneficiariosWS", ActiveInsuranceUsersQueryResponse, "1001", null,
                (Function<GenericMessageData, Object>) r -> ((ResponseActiveInsuranceUsersQueryData) r).getSentIndividualOperationCost(), 302},
            {"TransactionStatusInternalConnector", TransactionStatusRequest, "statusTransacaoWS", TransactionStatusResponse, "1001", "2002",
                (Function<GenericMessageData, Object>) r -> ((ResponseTransactionStatusData) r).getConfirmationStatus(), 1},
        });
    }

    /**
     * A fresh stand-in, holding the authorization answered for the sample's transaction 1001 that
     * the transaction status request asks about.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        // The database must exist before the authorization below writes into it.
        createStandIn();
        new AuthorizationInternalConnector().processMessage(GpInternalConnectorTest.wrap(AuthorizationRequest, "pedidoAutorizacaoWS", null));
    }

    static void createStandIn() throws Exception {
        // The connection is closed once UnicooStandIn.create returns, whether or not it throws.
        try (Connection con = new ConexaoDb().getConnection_DS()) {
            UnicooStandIn.create(con);
        }
    }

    /**
     * The first column of the first row that the query gives on the stand-in.
     */
    static Object query(String sql) throws Exception {
        // An empty result gives null rather than throwing, and both the ResultSet and the
        // connection close on return.
        try (Connection con = new ConexaoDb().getConnection_DS(); ResultSet rs = con.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    @Test
    public void answersTheErpReplyAndLeavesItsAuditRow() throws Exception {
        // The name is resolved in AuthorizationInternalConnector's package, v6000.unicoo, so each
        // row's first column must match a class there exactly.
        InternalConnector internal = (InternalConnector) Class.forName(AuthorizationInternalConnector.class.getPackage().getName() + "." + connector)
                .getDeclaredConstructor().newInstance();
        // Every row is wrapped with a null parent, so any parent id in the reply comes from the
        // connector.
        WrappedMessage reply = internal.processMessage(GpInternalConnectorTest.wrap(type, file, null));
        assertEquals(replyType, reply.getMessageType());
        assertEquals("49", reply.getReceiverId());
        assertTrue(reply.getTransactionId(), reply.getTransactionId().matches(replyTransaction));
        // A null replyParent demands a null parent; otherwise the parent must exist and match the
        // pattern, and the message shows the actual parent, "null" included.
        assertTrue(String.valueOf(reply.getParentTransactionId()), replyParent == null
                ? reply.getParentTransactionId() == null : reply.getParentTransactionId().matches(replyParent));
        assertEquals(expected, field.apply((GenericMessageData) reply.getMessage()));
        // The audit row is the one with the highest NRSEQ_TRANSACAO, and its CDTRANSACAO must
        // equal the code for the request type in 6000, e.g. "00600" for AuthorizationRequest.
        assertEquals(PtuMessageCode.messageCode(type, "6000"), query("SELECT CDTRANSACAO FROM PTU_NUMERO_TRANSACAO"
                + " WHERE NRSEQ_TRANSACAO = (SELECT MAX(NRSEQ_TRANSACAO) FROM PTU_NUMERO_TRANSACAO)"));
    }
}
