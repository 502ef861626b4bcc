/*
 * Posts baixarAvisoWS notices to the PtuBaixarAvisoBatchWSv100 endpoint through SoapClient and
 * checks the respostaAviso that comes back. notice builds the body, call wraps it in baixarAvisoWS
 * and extracts the single respostaAviso, and text reads one named child from it. Launcher.start
 * must run before any test so that the endpoint is listening.
 */
package com.welmeren.foundation.exchange.ws.batch.v100.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmeren.foundation.host.Launcher;
import com.welmeren.foundation.host.SoapClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Calls the BaixaAviso endpoint over HTTP the way a SOAP client does and reads the RespostaAviso.
 */
public class PtuBaixarAvisoBatchWSv100Test {

    /**
     * Both the request elements and the respostaAviso children live in this namespace, and every
     * lookup uses it, so a reply in any other namespace would fail call or read as null.
     */
    private static final String SCHEMAS = "http://nc.unimed.coop.br/schemas/V1_00_00";

    @BeforeClass
    public static void startHost() throws Exception {
        Launcher.start();
    }

    @Test
    public void baixarAvisoAnswersTheErpText() throws Exception {
        // The sender is 32 and the receiver is the 970 fixed in notice; the expected mensagem is
        // the ERP's baixa-aviso text built from batch L2024-77 and guide G-5501.
        Element resposta = call(notice("32", "<s:numeroLotePrestador>L2024-77</s:numeroLotePrestador>", "G-5501"));

        // The reply goes from the receiver of the notice back to its sender.
        assertEquals("970", text(resposta, "codigoUnimedOrigemMensagem"));
        assertEquals("32", text(resposta, "codigoUnimedDestinoMensagem"));
        assertEquals("L2024-77", text(resposta, "numeroLotePrestador"));
        assertEquals("Aviso baixado: lote L2024-77, guia G-5501.", text(resposta, "mensagem"));
    }

    @Test
    public void noticeThatFailsGetsTheExceptionAnswer() throws Exception {
        // The ERP knows no Unimed 0: the answer goes back to the wrapped notice's sender.
        Element refused = call(notice("0", "<s:numeroLotePrestador>L2024-78</s:numeroLotePrestador>", "G-5502"));
        // Sender 0 consists only of zeros, which the ERP rejects as an unknown Unimed, yet the
        // reply still carries the batch number taken from the wrapped notice.
        assertEquals("0", text(refused, "codigoUnimedDestinoMensagem"));
        assertEquals("L2024-78", text(refused, "numeroLotePrestador"));
        assertEquals("Erro ao processar o aviso.", text(refused, "mensagem"));

        // No batch number: the notice cannot be wrapped, so no message was sent.
        Element resposta = call(notice("32", "", "G-5503"));
        // text returns null when no element matches, which is how these assertions check that the
        // header and batch are absent.
        assertNull(text(resposta, "cabecalhoTransacao"));
        assertNull(text(resposta, "numeroLotePrestador"));
        assertEquals("Erro ao processar o aviso.", text(resposta, "mensagem"));
    }

    /**
     * batch is either a complete numeroLotePrestador element or an empty string, which leaves
     * dadosglosaoubaixa holding only the guide.
     */
    private static String notice(String sender, String batch, String guide) {
        return "<s:cabecalhoTransacao>"
                + "<s:codigoUnimedOrigemMensagem>" + sender + "</s:codigoUnimedOrigemMensagem>"
                + "<s:codigoUnimedDestinoMensagem>970</s:codigoUnimedDestinoMensagem>"
                + "</s:cabecalhoTransacao>"
                + "<s:dadosglosaoubaixa>" + batch
                + "<s:numeroGuiaTissPrestador>" + guide + "</s:numeroGuiaTissPrestador>"
                + "</s:dadosglosaoubaixa>";
    }

    /**
     * The SOAPAction is empty. SoapClient.element throws an AssertionError carrying the whole
     * answer unless exactly one respostaAviso is found, so a fault fails with its text.
     */
    private static Element call(String content) throws Exception {
        return SoapClient.element(SoapClient.post("PtuBaixarAvisoBatchWSv100", "", "<s:baixarAvisoWS xmlns:s=\""
                + SCHEMAS + "\">" + content + "</s:baixarAvisoWS>"), SCHEMAS, "respostaAviso");
    }

    private static String text(Element parent, String name) {
        NodeList found = parent.getElementsByTagNameNS(SCHEMAS, name);
        // getElementsByTagNameNS searches all descendants, and only the first match counts.
        return found.getLength() == 0 ? null : found.item(0).getTextContent();
    }
}
