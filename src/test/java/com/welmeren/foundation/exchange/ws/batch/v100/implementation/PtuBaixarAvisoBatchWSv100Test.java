package com.welmeren.foundation.exchange.ws.batch.v100.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmeren.foundation.host.Launcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Calls the BaixaAviso endpoint over HTTP the way a SOAP client does and reads the RespostaAviso.
 */
public class PtuBaixarAvisoBatchWSv100Test {

    private static final String SCHEMAS = "http://nc.unimed.coop.br/schemas/V1_00_00";

    private static URL address;

    @BeforeClass
    public static void startHost() throws Exception {
        Launcher.start();
        address = new URL("http://127.0.0.1:" + Launcher.getPort() + "/htz-foundation/PtuBaixarAvisoBatchWSv100");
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

    /**
     * Posts baixarAvisoWS with the given content and returns the respostaAviso of the answer,
     * which must come with HTTP 200 (no fault).
     */
    private static Element call(String content) throws Exception {
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:s=\""
                + SCHEMAS + "\"><soapenv:Header/><soapenv:Body><s:baixarAvisoWS>" + content
                + "</s:baixarAvisoWS></soapenv:Body></soapenv:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        connection.setRequestProperty("SOAPAction", "\"\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        byte[] answer;
        try (InputStream in = connection.getInputStream()) {
            answer = in.readAllBytes();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
        NodeList respostas = document.getElementsByTagNameNS(SCHEMAS, "respostaAviso");
        assertEquals(new String(answer, StandardCharsets.UTF_8), 1, respostas.getLength());
        return (Element) respostas.item(0);
    }

    private static String text(Element parent, String name) {
        NodeList found = parent.getElementsByTagNameNS(SCHEMAS, name);
        return found.getLength() == 0 ? null : found.item(0).getTextContent();
    }
}
