/*
 * Exercises solicitarProtocolo in both directions. post sends a hand-written request to the
 * RequestProtocolWS endpoint and inspects the raw reply, while request builds the same message as
 * JAXB objects for the ProtocolManager looked up from the started host. A provider transaction of
 * 0 is the ERP's unknown case in both directions, so it drives the fault tests. start must run
 * first, since it both starts the host and fills protocolManager.
 */
package com.welmeren.foundation.protocolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.coop.unimed.gp.v1_00_00.CtCabecalhoTransacao;
import br.coop.unimed.gp.v1_00_00.CtSolicitarProtocolo;
import br.coop.unimed.gp.v1_00_00.ErroInesperadoFault;
import br.coop.unimed.gp.v1_00_00.SolicitarProtocoloWS;

import com.welmeren.foundation.host.Launcher;
import com.welmeren.foundation.host.SoapClient;
import com.welmeren.foundation.protocolmanager.exception.ProtocolManagerException;
import com.welmeren.foundation.protocolmanager.message.v1_00_00.RequestProtocol;
import com.welmeren.foundation.protocolmanager.service.ProtocolManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * solicitarProtocolo on the embedded host: inbound over HTTP and outbound through
 * processMessageFromERP (which calls the same endpoint), both answered by the GP ERP stand-in.
 */
public class ProtocolManagerTest {

    /**
     * The ERP returns this text for transaction 0. Inbound it appears in the fault's mensagemErro,
     * and outbound it becomes the exception message.
     */
    private static final String ERP_ERROR = "Transação 0 da prestadora não encontrada no GP";

    private static ProtocolManager protocolManager;

    @BeforeClass
    public static void start() throws Exception {
        // The lookup result is cast to ProtocolManager, so a differently bound name fails here,
        // before any test runs.
        protocolManager = (ProtocolManager) Launcher.start().lookup("ejb/ProtocolManager");
    }

    @Test
    public void inboundAnswersTheProtocolOfTheErp() throws Exception {
        String reply = post(123);
        // The protocol is destination 512 in 4 digits followed by transaction 123 in 16: 0512 then
        // 0000000000000123.
        assertTrue(reply, reply.contains("numeroProtocolo>05120000000000000123</"));
    }

    @Test
    public void inboundFaultCarriesTheErpError() throws Exception {
        String reply = post(0);
        // The faultstring is generic: the ERP's own text travels in mensagemErro, alongside the
        // request's transaction and origin.
        assertTrue(reply, reply.contains("<faultstring>Ocorreu um erro inesperado na solicitação do protocolo.</faultstring>"));
        assertTrue(reply, reply.contains("mensagemErro>" + ERP_ERROR + "</"));
        assertTrue(reply, reply.contains("numeroTransacaoPrestadora>0</"));
        assertTrue(reply, reply.contains("codigoUnimedOrigemMensagem>1</"));
    }

    @Test
    public void outboundReturnsTheProtocolForTheErp() throws Exception {
        // Transaction 456 gives 0512 followed by 456 padded to 16 digits.
        assertEquals("05120000000000000456",
                protocolManager.processMessageFromERP(new RequestProtocol(request(456))).getString("numeroProtocolo"));
    }

    @Test
    public void outboundFaultBecomesTheMessagesException() throws Exception {
        try {
            protocolManager.processMessageFromERP(new RequestProtocol(request(0)));
            // fail runs only if no exception was thrown. The caught ProtocolManagerException must
            // carry the ERP text and wrap the endpoint's ErroInesperadoFault.
            fail();
        } catch (ProtocolManagerException e) {
            assertEquals(ERP_ERROR, e.getMessage());
            assertTrue(e.getCause() instanceof ErroInesperadoFault);
        }
    }

    /**
     * The header uses origin 1 and destination 512, the same as post, so both directions reach the
     * ERP with the same values.
     */
    private static SolicitarProtocoloWS request(long numeroTransacaoPrestadora) {
        SolicitarProtocoloWS request = new SolicitarProtocoloWS();
        request.setCabecalhoTransacao(new CtCabecalhoTransacao());
        request.getCabecalhoTransacao().setCodigoUnimedOrigemMensagem(1);
        request.getCabecalhoTransacao().setCodigoUnimedDestinoMensagem(512);
        request.setSolicitarProtocolo(new CtSolicitarProtocolo());
        request.getSolicitarProtocolo().setNumeroTransacaoPrestadora(numeroTransacaoPrestadora);
        return request;
    }

    private static String post(long numeroTransacaoPrestadora) throws Exception {
        // The body is the XML form of what request builds, sent with an empty SOAPAction.
        return SoapClient.post("RequestProtocolWS", "", "<gp:solicitarProtocoloWS xmlns:gp=\"http://gp.unimed.coop.br/schemas/V1_00_00\">"
                + "<gp:cabecalhoTransacao><gp:codigoUnimedOrigemMensagem>1</gp:codigoUnimedOrigemMensagem>"
                + "<gp:codigoUnimedDestinoMensagem>512</gp:codigoUnimedDestinoMensagem></gp:cabecalhoTransacao>"
                + "<gp:solicitarProtocolo><gp:numeroTransacaoPrestadora>" + numeroTransacaoPrestadora
                + "</gp:numeroTransacaoPrestadora></gp:solicitarProtocolo></gp:solicitarProtocoloWS>");
    }
}
