/*
 * Runs each row of rows() as its own case. The named connector class is loaded by reflection from
 * the v10150.gp subpackage and given the v6000 sample XML of its file as wrapped by wrap. Its
 * reply is checked for type, routing ids, transaction ids and one chosen field. The field is
 * picked by a function over GenericMessageData paired with its expected value, so rows with
 * different reply classes share one test method. wrap and the three shared functions are
 * package-visible because the failure tests and UnicooInternalConnectorTest reuse them.
 * Launcher.start runs once before any row.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation;

import static com.welmeren.foundation.exchange.common.MessageType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.coop.unimed.ptu.ws.v6000.ObjectFactory;

import com.datasul.common.util.xml.JaxbUtil;
import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.host.Launcher;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Every gp internal connector of the 10150 set, which no endpoint reaches, given the PTU 6.0
 * request of its type wrapped as the 6000 endpoints wrap it, answers the GP ERP stand-in's reply
 * (the service order once the timer bean of the launcher's container has taken it).
 */
@RunWith(Parameterized.class)
public class GpInternalConnectorTest {

    /**
     * Pattern for a newly numbered reply transaction, 50 followed by four digits, e.g. 500123,
     * used where a row expects a fresh id rather than an echo of 1001.
     */
    private static final String NEW = "50\\d{4}";
    // the reply fields that UnicooInternalConnectorTest checks too
    static final Function<GenericMessageData, Object> VERSION = r -> r.getVersaoPtu();
    /**
     * Casts to ResponseAuthorizationData, so it fits only rows whose reply is an authorization
     * response; statuses keep the order of the reply's service list.
     */
    static final Function<GenericMessageData, Object> AUTHORIZATION_STATUSES = r -> ((ResponseAuthorizationData) r).getResponseServ()
            .stream().map(ResponseAuthorizationServiceData::getAuthorizationStatus).collect(Collectors.toList());
    /**
     * The service order statuses are strings, hence the expected list "1", "2" rather than
     * integers.
     */
    static final Function<GenericMessageData, Object> SERVICE_ORDER_STATUSES = r -> ((ResponseServiceOrderData) r).getResponseServices()
            .stream().map(ResponseServiceOrderServiceData::getAuthorizationStatus).collect(Collectors.toList());

    /**
     * The fields take the row columns by position: connector simple class name, request type,
     * sample file name without .xml, parent passed to wrap, then expected reply type, transaction
     * pattern, parent id, field extractor and value.
     */
    @Parameter(0) public String connector;
    @Parameter(1) public MessageType type;
    @Parameter(2) public String file;
    @Parameter(3) public String parent;
    @Parameter(4) public MessageType replyType;
    @Parameter(5) public String replyTransaction;
    @Parameter(6) public String replyParent;
    @Parameter(7) public Function<GenericMessageData, Object> field;
    @Parameter(8) public Object expected;

    @Parameters(name = "{0} {1}")
    public static List<Object[]> rows() {
        // replyTransaction is a regular expression but replyParent is compared with equals, so
        // null there means the reply must have no parent. For example, the AuthorizationRequest
        // row sends transaction 1001 with no parent and expects a 50xxxx id whose parent is 1001.
        return Arrays.asList(new Object[][] {
            {"AuthorizationInternalConnector", AuthorizationRequest, "pedidoAutorizacaoWS", null, AuthorizationResponse, NEW, "1001",
                AUTHORIZATION_STATUSES, Arrays.asList(1, 2, 1)},
            {"AuthorizationComplementInternalConnector", AuthorizationComplementRequest, "pedidoComplementoAutorizacaoWS", "2002", AuthorizationResponse, NEW, "2002",
                AUTHORIZATION_STATUSES, Arrays.asList(1, 2)},
            {"AuditoryInternalConnector", AuditoryResponse, "respostaAuditoriaWS", "2002", Confirmation, "1001", "2002", VERSION, "060"},
            {"CancellationInternalConnector", CancellationRequest, "cancelamentoWS", "2002", Confirmation, "1001", "2002", VERSION, "060"},
            {"InsistenceInternalConnector", InsistenceRequest, "pedidoInsistenciaWS", "2002", Confirmation, "1001", "2002", VERSION, "060"},
            {"CommunicationProcessTermInternalConnector", CommunicationProcessTerm, "comunicacaoDecursoPrazoWS", null, Confirmation, "1001", "2002", VERSION, "060"},
            {"ServiceOrderAuthorizationInternalConnector", AuthorizationServiceOrder, "autorizacaoOrdemServicoWS", null, Confirmation, "1001", "2002", VERSION, "060"},
            {"InsuranceUserInternalConnector", InsuranceUserQueryRequest, "consultaDadosBeneficiarioWS", null, InsuranceUserQueryResponse, "1001", null,
                (Function<GenericMessageData, Object>) r -> ((ResponseInsuranceUserQueryData) r).getListInsuraceUsersDetail().get(0).getInsuranceUserFullName(), "JOSE DA SILVA"},
            {"ProviderQueryInternalConnector", ProviderQueryRequest, "consultaDadosPrestadorWS", null, ProviderQueryResponse, "1001", null,
                (Function<GenericMessageData, Object>) r -> ((ResponseProviderQueryData) r).getListResponseProviderDetailData().get(0).getProviderCode(), "5523"},
            {"ServiceOrderInternalConnector", ServiceOrderRequest, "ordemServicoWS", null, ServiceOrderResponse, NEW, "1001",
                SERVICE_ORDER_STATUSES, Arrays.asList("1", "2")},
            {"ActiviyInsuranceUserQueryInternalConnector", ActiveInsuranceUsersQueryRequest, "requisicaoContagemBeneficiariosWS", null, ActiveInsuranceUsersQueryResponse, "1001", null,
                (Function<GenericMessageData, Object>) r -> ((ResponseActiveInsuranceUsersQueryData) r).getSentIndividualOperationCost(), 302},
            {"TransactionStatusInternalConnector", TransactionStatusRequest, "statusTransacaoWS", null, TransactionStatusResponse, "1001", "2002",
                (Function<GenericMessageData, Object>) r -> ((ResponseTransactionStatusData) r).getInsuranceTransactionId(), "2002"},
        });
    }

    @BeforeClass
    public static void startContainer() throws Exception {
        Launcher.start();
    }

    /**
     * The request of the file, wrapped with the routing ids its endpoint gives it.
     */
    static WrappedMessage wrap(MessageType type, String file, String parent) throws Exception {
        Object request = JaxbUtil.unmarshal(new InputStreamReader(
                GpInternalConnectorTest.class.getResourceAsStream("/ptu/v6000/" + file + ".xml"), StandardCharsets.UTF_8), ObjectFactory.class);
        // Count requests are wrapped with the two party ids in the opposite order and "00430"
        // where other types carry transaction 1001, and never with a parent; every other type
        // takes the parent passed in.
        if (type == ActiveInsuranceUsersQueryRequest) {
            return new WrappedMessage(DomainType.External, TransmissionFormat.PtuXml, type, "6000", "49", "51", "00430", null, request, "UNIMED");
        }
        return new WrappedMessage(DomainType.External, TransmissionFormat.PtuXml, type, "6000", "51", "49", "1001", parent, request, "UNIMED");
    }

    @Test
    public void answersTheErpReply() throws Exception {
        // The row's first column must be the exact simple name of a class in this package's
        // v10150.gp subpackage, or forName throws ClassNotFoundException.
        InternalConnector internal = (InternalConnector) Class.forName(getClass().getPackage().getName() + ".v10150.gp." + connector)
                .getDeclaredConstructor().newInstance();
        WrappedMessage source = wrap(type, file, parent);
        WrappedMessage reply = internal.processMessage(source);
        assertEquals(replyType, reply.getMessageType());
        // Every row expects the reply addressed to "49", while the sender is carried over from the
        // request.
        assertEquals("49", reply.getReceiverId());
        assertEquals(source.getSenderId(), reply.getSenderId());
        // Matching as a pattern lets NEW rows accept any 50xxxx id while the other rows need
        // exactly 1001.
        assertTrue(reply.getTransactionId(), reply.getTransactionId().matches(replyTransaction));
        assertEquals(replyParent, reply.getParentTransactionId());
        // The reply body is cast to GenericMessageData before the row's extractor picks the one
        // field to compare.
        assertEquals(expected, field.apply((GenericMessageData) reply.getMessage()));
    }
}
