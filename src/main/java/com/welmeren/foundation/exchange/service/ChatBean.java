package com.welmeren.foundation.exchange.service;

import com.welmeren.foundation.exchange.connector.data.ChatAttachment;
import com.welmeren.foundation.exchange.connector.data.ChatData;
import com.welmeren.foundation.exchange.connector.data.ChatMessage;
import com.welmeren.foundation.exchange.connector.data.ResponseChat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;
import org.jboss.annotation.ejb.LocalBinding;

/**
 * Talks to the Unimed chat service over HTTP, at the address {@code chat.service.url} of
 * {@code foundation-exchange.properties}.
 * <p>
 * Wire format: one POST per operation to {@code <url>/start}, {@code <url>/startGP},
 * {@code <url>/upload} and {@code <url>/message}, with the fields as
 * {@code application/x-www-form-urlencoded} in UTF-8, named as the data's properties (an absent
 * value is sent empty; no data sends no field). The messages of {@code sendMessage} are sent in
 * order, each field repeated once per message. The service answers {@code text/plain} in UTF-8:
 * status 200 when it accepted the request, another status with the reason when it refused it.
 * {@code startChat} and {@code startChatGP} return the answer text (the chat number, or the
 * refusal); {@code upload} and {@code sendMessage} return it in a {@link ResponseChat}, with
 * {@code success} telling acceptance from refusal.
 */
@Stateless
@LocalBinding(jndiBinding = "htzfoundation/ChatLocal/local")
public class ChatBean implements ChatLocal {

    private static Logger logger = Logger.getLogger(ChatBean.class);

    private static final String SETTINGS = "foundation-exchange.properties";

    public ChatBean() {
    }

    @Override
    public String startChat(ChatData chatData) throws IOException {
        return post("start", chatFields(chatData)).message;
    }

    @Override
    public String startChatGP(ChatData chatData) throws IOException {
        return post("startGP", chatFields(chatData)).message;
    }

    @Override
    public ResponseChat upload(ChatAttachment data) throws IOException {
        StringBuilder fields = new StringBuilder();
        if (data != null) {
            field(fields, "userCode", data.getUserCode());
            field(fields, "unimedExecutorCode", data.getUnimedExecutorCode());
            field(fields, "transactionNumber", data.getTransactionNumber());
            field(fields, "fileNameText", data.getFileNameText());
            field(fields, "fileBase64", data.getFileBase64());
        }
        return response(post("upload", fields));
    }

    @Override
    public ResponseChat sendMessage(List<ChatMessage> data) throws IOException {
        StringBuilder fields = new StringBuilder();
        if (data != null) {
            for (ChatMessage message : data) {
                field(fields, "transactionNumber", message.getTransactionNumber());
                field(fields, "userCode", message.getUserCode());
                field(fields, "messageText", message.getMessageText());
            }
        }
        return response(post("message", fields));
    }

    private static StringBuilder chatFields(ChatData chatData) {
        StringBuilder fields = new StringBuilder();
        if (chatData != null) {
            field(fields, "numberTransaction", chatData.getNumberTransaction());
            field(fields, "cdUnimedOrigem", chatData.getCdUnimedOrigem());
            field(fields, "cdUnimedExecutora", chatData.getCdUnimedExecutora());
            field(fields, "typeSolicitation", chatData.getTypeSolicitation());
            field(fields, "cdBeneficiary", chatData.getCdBeneficiary());
            field(fields, "dtCreationAutorization", chatData.getDtCreationAutorization());
            field(fields, "login", chatData.getLogin());
            field(fields, "userAplication", chatData.getUserAplication());
            field(fields, "passwordAplication", chatData.getPasswordAplication());
        }
        return fields;
    }

    private static void field(StringBuilder fields, String name, String value) {
        if (fields.length() > 0) {
            fields.append('&');
        }
        fields.append(name).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
    }

    private static ResponseChat response(Answer answer) {
        ResponseChat response = new ResponseChat();
        response.setSuccess(answer.status == HttpURLConnection.HTTP_OK);
        response.setMessage(answer.message);
        return response;
    }

    private Answer post(String operation, StringBuilder fields) throws IOException {
        URL url = new URL(serviceUrl() + "/" + operation);
        logger.debug("Chamando o serviço de chat: " + url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = fields.toString().getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            Answer answer = new Answer();
            answer.status = connection.getResponseCode();
            InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
            answer.message = in == null ? "" : read(in);
            logger.debug("Resposta do serviço de chat (" + answer.status + "): " + answer.message);
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            input.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    private String serviceUrl() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = ChatBean.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            if (in == null) {
                throw new IOException("Arquivo de configuração não encontrado: " + SETTINGS);
            }
            settings.load(in);
        }
        String url = settings.getProperty("chat.service.url");
        if (url == null) {
            throw new IOException("Endereço do serviço de chat (chat.service.url) não configurado em " + SETTINGS);
        }
        return url.trim();
    }

    private static class Answer {
        int status;
        String message;
    }
}
