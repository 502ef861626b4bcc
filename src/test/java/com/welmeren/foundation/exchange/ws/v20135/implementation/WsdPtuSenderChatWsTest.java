/*
 * Exercises the startChat, startChatGP, upload and sendMessage operations of WsdPtuSenderChatWs by
 * posting SOAP bodies built from small XML fragments, then reads fields of each operation's
 * Response element. The first test chains the calls on transaction 5001, so the upload reply must
 * name the chat number that startChat returned. The second test sends empty bodies and counts the
 * lines WsdPtuSenderChatWs logs for them. Launcher.start must run first.
 */
package com.welmeren.foundation.exchange.ws.v20135.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmeren.foundation.host.Launcher;
import com.welmeren.foundation.host.SoapClient;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Calls the chat endpoint over HTTP the way a SOAP client does; the chat bean behind it reaches the
 * Unimed chat service stand-in.
 */
public class WsdPtuSenderChatWsTest {

    /**
     * Only the Response wrapper is looked up in this namespace; text then matches its children in
     * any namespace.
     */
    private static final String NS = "http://implementation.v20135.ws.exchange.foundation.welmeren.com/";

    @BeforeClass
    public static void startHost() throws Exception {
        Launcher.start();
    }

    @Test
    public void everyOperationAnswersWhatTheChatServiceAnswered() throws Exception {
        // startChat takes its data under arg0, while startChatGP takes it under an element named
        // startChatGP with application credentials instead of a login.
        String chat = startChat("startChat", "arg0", chatData("5001") + "<login>ana</login>");
        String chatGP = startChat("startChatGP", "startChatGP", chatData("6001")
                + "<passwordAplication>segredo</passwordAplication><userAplication>gp</userAplication>");
        // The file travels as Base64 of its UTF-8 bytes, so the accented character crosses the XML
        // as plain ASCII.
        String file = Base64.getEncoder().encodeToString("laudo médico".getBytes(StandardCharsets.UTF_8));
        Element stored = call("upload", "uploadRequest", "<upload>" + attachment("5001", "laudo.txt", file) + "</upload>");
        Element sent = call("sendMessage", "sendMessageRequest", message("5001", "ana", "Segue o laudo."));

        // The chat numbers are assigned by the service, so they are only checked to be all digits.
        assertTrue(chat, chat.matches("\\d+"));
        assertTrue(chatGP, chatGP.matches("\\d+"));
        assertEquals("true", text(stored, "success"));
        // Finding the startChat number inside the upload message ties the upload to the chat
        // opened for transaction 5001.
        assertTrue(text(stored, "message"), text(stored, "message").contains("chat " + chat + " da transação 5001"));
        assertEquals("true", text(sent, "success"));
        // The reply must end, after a line break, with this message numbered 1 and prefixed by its
        // user.
        assertTrue(text(sent, "message"), text(sent, "message").endsWith("\n1. ana: Segue o laudo."));
    }

    @Test
    public void callsWithNoDataAreLoggedAndRefusedByTheChatService() throws Exception {
        StringWriter logged = new StringWriter();
        // The layout writes only the message and a newline per event, so the count at the end can
        // split on the exact logged line.
        WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), logged);
        Logger logger = Logger.getLogger(WsdPtuSenderChatWs.class);
        logger.addAppender(appender);
        try {
            // Each refusal names every missing field, in the order in which the service checks
            // them.
            assertEquals("Chat não aberto: faltam numberTransaction, cdUnimedOrigem, cdUnimedExecutora, login",
                    text(call("startChat", "", ""), "chatResponse"));
            assertEquals("Chat não aberto: faltam numberTransaction, cdUnimedOrigem, cdUnimedExecutora,"
                    + " userAplication, passwordAplication", text(call("startChatGP", "", ""), "chatResponse"));
            Element upload = call("upload", "uploadRequest", "");
            assertEquals("false", text(upload, "success"));
            assertEquals("Arquivo não recebido: faltam userCode, unimedExecutorCode, transactionNumber,"
                    + " fileNameText, fileBase64", text(upload, "message"));
            Element messages = call("sendMessage", "sendMessageRequest", "");
            assertEquals("false", text(messages, "success"));
            assertEquals("Nenhuma mensagem recebida", text(messages, "message"));
        } finally {
            // Removing the appender in finally keeps later tests from writing into this writer
            // even when an assertion above fails.
            logger.removeAppender(appender);
        }
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // occurrences: "X\nX\n" splits into three parts, giving 2. Four empty calls must give four
        // lines.
        assertEquals(logged.toString(), 4, logged.toString().split("Não foi passada nenhuma informação via webservice.\n", -1).length - 1);
    }

    /**
     * Only the transaction number varies; the Unimed codes, the beneficiary and the dates stay
     * fixed for every chat.
     */
    private static String chatData(String transaction) {
        return "<cdBeneficiary>00010000123456</cdBeneficiary><cdUnimedExecutora>0512</cdUnimedExecutora>"
                + "<cdUnimedOrigem>0001</cdUnimedOrigem><dtCreationAutorization>2024-05-10</dtCreationAutorization>"
                + "<numberTransaction>" + transaction + "</numberTransaction>"
                + "<typeSolicitation>1</typeSolicitation>";
    }

    private static String attachment(String transaction, String name, String base64) {
        return "<fileBase64>" + base64 + "</fileBase64><fileNameText>" + name + "</fileNameText>"
                + "<transactionNumber>" + transaction + "</transactionNumber>"
                + "<unimedExecutorCode>0512</unimedExecutorCode><userCode>ana</userCode>";
    }

    private static String message(String transaction, String user, String text) {
        return "<sendMessage><messageText>" + text + "</messageText><transactionNumber>" + transaction
                + "</transactionNumber><userCode>" + user + "</userCode></sendMessage>";
    }

    /** Calls startChat or startChatGP with the chat data under the given part name; the chatResponse. */
    private static String startChat(String operation, String part, String chatData) throws Exception {
        // Both start operations send an empty SOAPAction; they differ only in the wrapper element
        // around the data.
        return text(call(operation, "", "<" + part + ">" + chatData + "</" + part + ">"), "chatResponse");
    }

    private static Element call(String operation, String action, String content) throws Exception {
        // Exactly one element named operation plus "Response" must exist in NS, or
        // SoapClient.element throws with the whole answer.
        return SoapClient.element(SoapClient.post("WsdPtuSenderChatWs", action, "<c:" + operation + " xmlns:c=\"" + NS
                + "\">" + content + "</c:" + operation + ">"), NS, operation + "Response");
    }

    private static String text(Element parent, String name) {
        // The wildcard matches children whether they are unqualified or namespaced.
        NodeList found = parent.getElementsByTagNameNS("*", name);
        return found.getLength() == 0 ? null : found.item(0).getTextContent();
    }
}
