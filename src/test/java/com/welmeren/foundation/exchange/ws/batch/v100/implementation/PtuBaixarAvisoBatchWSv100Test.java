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

    private static final String SCHEMAS = "http://nc.unimed.coop.br/schemas/V1_00_00";

    @BeforeClass
    public static void startHost() throws Exception {
        Launcher.start();
    }

    @Test
    public void baixarAvisoAnswersFromTheReply() throws Exception {
        Element resposta = call("<s:cabecalhoTransacao>"
                + "<s:codigoUnimedOrigemMensagem>32</s:codigoUnimedOrigemMensagem>"
                + "<s:codigoUnimedDestinoMensagem>970</s:codigoUnimedDestinoMensagem>"
                + "</s:cabecalhoTransacao>"
                + "<s:dadosglosaoubaixa>"
                + "<s:numeroLotePrestador>L2024-77</s:numeroLotePrestador>"
                + "<s:numeroGuiaTissPrestador>G-5501</s:numeroGuiaTissPrestador>"
                + "</s:dadosglosaoubaixa>");

        // The reply goes from the receiver of the notice back to its sender.
        assertEquals("970", text(resposta, "codigoUnimedOrigemMensagem"));
        assertEquals("32", text(resposta, "codigoUnimedDestinoMensagem"));
        assertEquals("L2024-77", text(resposta, "numeroLotePrestador"));
        assertEquals("Aviso recebido.", text(resposta, "mensagem"));
    }

    @Test
    public void noticeThatCannotBeWrappedGetsTheExceptionAnswer() throws Exception {
        // No batch number: the notice cannot be wrapped, so no message was sent.
        Element resposta = call("<s:cabecalhoTransacao>"
                + "<s:codigoUnimedOrigemMensagem>32</s:codigoUnimedOrigemMensagem>"
                + "<s:codigoUnimedDestinoMensagem>970</s:codigoUnimedDestinoMensagem>"
                + "</s:cabecalhoTransacao>"
                + "<s:dadosglosaoubaixa>"
                + "<s:numeroGuiaTissPrestador>G-5502</s:numeroGuiaTissPrestador>"
                + "</s:dadosglosaoubaixa>");

        assertNull(text(resposta, "cabecalhoTransacao"));
        assertNull(text(resposta, "numeroLotePrestador"));
        assertEquals("Erro ao processar o aviso.", text(resposta, "mensagem"));
    }

    private static Element call(String content) throws Exception {
        return SoapClient.element(SoapClient.post("PtuBaixarAvisoBatchWSv100", "", "<s:baixarAvisoWS xmlns:s=\""
                + SCHEMAS + "\">" + content + "</s:baixarAvisoWS>"), SCHEMAS, "respostaAviso");
    }

    private static String text(Element parent, String name) {
        NodeList found = parent.getElementsByTagNameNS(SCHEMAS, name);
        return found.getLength() == 0 ? null : found.item(0).getTextContent();
    }
}
