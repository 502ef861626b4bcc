/*
 * Runs the PTU 6.0 endpoints end to end over HTTP. sample loads a request from /ptu/v6000 on the
 * classpath and swaps its transaction 1001 for a fresh number, with rewrites a single element's
 * text, post sends the request through SoapClient, and values pulls element texts out of the raw
 * reply with a regular expression. The shared TRANSACTION counter gives each request its own
 * number across all tests. The status and resend tests depend on the server keeping state between
 * posts.
 */
package com.welmeren.foundation.exchange.ws.v6000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.datasul.common.util.xml.JaxbUtil;
import com.datasul.foundationws.tissws.algorithm.HashCalculator;
import com.welmeren.foundation.host.Launcher;
import com.welmeren.foundation.host.SoapClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PTU 6.0 endpoints over HTTP in the launcher's container, called as a client calls them: a
 * SOAP envelope around a sample request of src/test/resources/ptu/v6000 (its transaction 1001
 * replaced by a new number), answered through the GP ERP stand-in.
 */
public class PtuWSv6000Test {

    private static final String AUTHORIZATION = "PtuAuthorizationWSv6000";

    /**
     * The counter is static and only grows: the first incrementAndGet gives 900001, so no two
     * requests in the class share a transaction.
     */
    private static final AtomicLong TRANSACTION = new AtomicLong(900000);

    @BeforeClass
    public static void startContainer() throws Exception {
        Launcher.start();
    }

    @Test
    public void everyOperationAnswers() throws Exception {
        // Expected values that span several elements are space-joined, because values concatenates
        // every match. With queryMonth 3, the four received counts are the 3rd, 6th, 9th and 12th:
        // 100*3+3=303 up to 312. "1 2" means the second service code ends in 0 and is refused.
        String[][] table = {
            // endpoint bean, sample request, reply element, one of its elements, the values there
            {"PtuAuditoryWSv6000", "respostaAuditoriaWS", "confirmacaoWS", "codigoConfirmacao", "1"},
            {"PtuCancellationWSv6000", "cancelamentoWS", "confirmacaoWS", "codigoConfirmacao", "1"},
            {"PtuCommunicationProcessTermWSv6000", "comunicacaoDecursoPrazoWS", "confirmacaoWS", "codigoConfirmacao", "1"},
            {"PtuInsistenceWSv6000", "pedidoInsistenciaWS", "confirmacaoWS", "codigoConfirmacao", "1"},
            {"PtuServiceOrderAuthorizationWSv6000", "autorizacaoOrdemServicoWS", "confirmacaoWS", "codigoConfirmacao", "1"},
            {"PtuInsuranceUserQueryWSv6000", "consultaDadosBeneficiarioWS", "respostaConsultaDadosBeneficiarioWS",
                "nomeCompletoBeneficiario", "JOSE DA SILVA"},
            {"PtuProviderQueryWSv6000", "consultaDadosPrestadorWS", "respostaConsultaDadosPrestadorWS", "nomePrestador",
                "Hospital Central"},
            {"PtuServiceOrderWSv6000", "ordemServicoWS", "respostaOrdemServicoWS", "statusAutorizacao", "1 2"},
            // its transaction 2002 was never answered
            {"PtuTransactionStatusWSv6000", "statusTransacaoWS", "respostaStatusTransacaoWS", "statusConfirmacao", "2"},
            {"PtuActiveInsuranceUsersQueryWSv6000", "requisicaoContagemBeneficiariosWS",
                "respostaRequisicaoContagemBeneficiariosWS", "quantidadeRecebidos", "303 306 309 312"},
            {"PtuAuthorizationComplementWSv6000", "pedidoComplementoAutorizacaoWS", "respostaPedidoAutorizacaoWS",
                "statusAutorizacao", "1 2"},
            {"PtuConsultA1100WSv6000", "consultaA1100WS", "soap:Fault", "faultstring",
                "Mensagem não implementada no lado da Operadora"},
        };
        for (String[] row : table) {
            long transaction = TRANSACTION.incrementAndGet();
            String reply = post(row[0], sample(row[1], transaction));
            assertTrue(row[0] + ": " + reply, reply.contains("<" + row[2]));
            assertEquals(row[0], row[4], values(reply, row[3]));
            // The fresh transaction number must be echoed somewhere in the reply; a fault carries
            // no reply data, so it is exempt.
            assertTrue(row[0] + ": " + reply, row[2].equals("soap:Fault") || reply.contains(">" + transaction + "<"));
        }
    }

    @Test
    public void pedidoAutorizacaoAnswersTheErpStatusesWithTheRequestDescriptionsAndTheHash() throws Exception {
        String reply = post(AUTHORIZATION, sample("pedidoAutorizacaoWS", TRANSACTION.incrementAndGet()));
        // The statuses follow the service codes 10101012, 20101010 and 40304361: the one ending in
        // 0 is refused with status 2, and the others get 1.
        assertEquals("1 2 1", values(reply, "statusAutorizacao"));
        assertEquals("CONSULTA RETORNO HEMOGRAMA", values(reply, "descricaoServico"));
        // The hash is recomputed over the respostaPedidoAutorizacaoWS text up to the end of the
        // SOAP body, with the hash element removed, through JaxbUtil and then HashCalculator. The
        // pattern removes only a hash made of word characters.
        String withoutHash = reply.substring(reply.indexOf("<respostaPedidoAutorizacaoWS"), reply.indexOf("</soap:Body>"))
                .replaceAll("<hash>\\w*</hash>", "");
        assertEquals(HashCalculator.calculateHash(JaxbUtil.calculateHash(withoutHash).getBytes()), values(reply, "hash"));
    }

    @Test
    public void statusTransacaoAnswersTheServicesOfTheAuthorizationAskedAbout() throws Exception {
        String authorization = post(AUTHORIZATION, sample("pedidoAutorizacaoWS", TRANSACTION.incrementAndGet()));
        // Copying the authorization's numeroTransacaoOrigemBeneficiario into the status request
        // points it at the transaction just answered, whose services the server must have kept.
        String status = post("PtuTransactionStatusWSv6000", with(sample("statusTransacaoWS", TRANSACTION.incrementAndGet()),
                "numeroTransacaoOrigemBeneficiario", values(authorization, "numeroTransacaoOrigemBeneficiario")));
        assertEquals("1", values(status, "statusConfirmacao"));
        assertEquals("10101012 20101010 40304361", values(status, "codigoServico"));
        assertEquals("1 2 1", values(status, "statusAutorizacao"));
    }

    @Test
    public void pedidoAutorizacaoSentAgainGetsTheStoredReply() throws Exception {
        // Swapping 40304361 for 99999935 makes this request differ from the plain sample; the new
        // code ends in 5, so it is still authorized.
        String request = sample("pedidoAutorizacaoWS", TRANSACTION.incrementAndGet()).replace("40304361", "99999935");
        String first = post(AUTHORIZATION, request);
        String other = post(AUTHORIZATION, sample("pedidoAutorizacaoWS", TRANSACTION.incrementAndGet()));
        // The same request and transaction number are sent again with edited descriptions. It must
        // get the first reply's transaction number, while other, with a fresh transaction, got a
        // new one.
        String again = post(AUTHORIZATION, request.replace("RETORNO", "RETORNO 2").replace("HEMOGRAMA", "GENERICO"));
        assertNotEquals(values(first, "numeroTransacaoOrigemBeneficiario"), values(other, "numeroTransacaoOrigemBeneficiario"));
        assertEquals(values(first, "numeroTransacaoOrigemBeneficiario"), values(again, "numeroTransacaoOrigemBeneficiario"));
        assertEquals("CONSULTA RETORNO 2 HEMOGRAMA", values(again, "descricaoServico"));
    }

    @Test
    public void erpFailureGivesErroInesperadoFaultAndLeavesTheRequestInProgress() throws Exception {
        // A codigoUnimedPrestadora of 0 reaches the ERP as a code made only of zeros, which it
        // rejects as not registered. The endpoint turns that rejection into a fault with an
        // erroInesperadoWS detail.
        String request = with(sample("pedidoAutorizacaoWS", TRANSACTION.incrementAndGet()), "codigoUnimedPrestadora", "0");
        String failed = post(AUTHORIZATION, request);
        assertEquals("Unimed 0 não cadastrada no GP", values(failed, "faultstring"));
        assertTrue(failed, failed.contains("<detail><erroInesperadoWS"));
        // Posting the identical request again does not retry the ERP: the request stays recorded
        // as in progress, so the answer is the wait fault.
        assertEquals("Aguarde! A mensagem está sendo processada!", values(post(AUTHORIZATION, request), "faultstring"));
    }

    @Test
    public void requestThatCannotBeWrappedGivesErroInesperadoFault() throws Exception {
        long transaction = TRANSACTION.incrementAndGet();
        // An origin of 0 leaves the message incomplete before it reaches the ERP. The faultstring
        // lists the code, destination, origin and transaction, and no detail element is sent.
        String reply = post(AUTHORIZATION, with(sample("pedidoAutorizacaoWS", transaction), "codigoUnimedOrigemBeneficiario", "0"));
        assertEquals("Mensagem AuthorizationRequest da versão 6000 incompleta: código 00600, destino 0, origem 49, transação "
                + transaction + ".", values(reply, "faultstring"));
        assertFalse(reply, reply.contains("<detail>"));
    }

    public static String sample(String element, long transaction) throws Exception {
        // getResourceAsStream returns null for a missing sample, so readAllBytes then throws a
        // NullPointerException instead of reporting the file name.
        try (InputStream in = PtuWSv6000Test.class.getResourceAsStream("/ptu/v6000/" + element + ".xml")) {
            // The XML declaration is stripped so that the sample can sit inside the SOAP body.
            // replace is literal and rewrites every text node that is exactly 1001.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceFirst("<\\?xml.*?\\?>", "")
                    .replace(">1001<", ">" + transaction + "<");
        }
    }

    private static String with(String xml, String element, String text) {
        // The element name is used as a regular expression and every occurrence is rewritten; an
        // element with attributes does not match.
        return xml.replaceAll("<" + element + ">[^<]*<", "<" + element + ">" + text + "<");
    }

    /**
     * Collects the text of every attribute-free occurrence in document order and joins them with
     * single spaces, so no match gives "". Three statusAutorizacao elements 1, 2 and 1 give "1 2
     * 1".
     */
    private static String values(String xml, String element) {
        List<String> values = new ArrayList<String>();
        Matcher matcher = Pattern.compile("<" + element + ">([^<]*)<").matcher(xml);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return String.join(" ", values);
    }

    private static String post(String bean, String request) throws Exception {
        // The SOAPAction is empty, and the reply comes back raw whether it is an answer or a
        // fault.
        return SoapClient.post(bean, "", request);
    }
}
