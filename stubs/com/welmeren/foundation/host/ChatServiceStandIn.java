package com.welmeren.foundation.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Unimed chat service, the outside service where the Unimeds of an authorization
 * transaction open a chat, attach files and exchange messages. A small HTTP server on 127.0.0.1 that
 * speaks the plain wire format of {@code com.welmeren.foundation.exchange.service.ChatBean} (form
 * fields in, text out; status 200 when accepted, 400 with the reason when refused) at
 * {@code /chat/start}, {@code /chat/startGP}, {@code /chat/upload} and {@code /chat/message}. It keeps
 * the chats, their files and messages in memory, one chat per transaction, until it is stopped.
 */
public final class ChatServiceStandIn {

    private static HttpServer server;

    private static final Map<String, Chat> chats = new HashMap<>();
    private static int lastChatNumber;

    private ChatServiceStandIn() {
    }

    /** Starts the service on 127.0.0.1 at the port; does nothing if it is already running. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Serviço de chat não iniciado na porta " + port, e);
        }
        server.createContext("/chat/", ChatServiceStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = "Método não aceito: " + exchange.getRequestMethod();
            } else {
                Map<String, List<String>> fields =
                        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String operation = exchange.getRequestURI().getPath().substring("/chat/".length());
                String[] result = answer(operation, fields);
                status = Integer.parseInt(result[0]);
                answer = result[1];
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = "Erro no serviço de chat: " + e;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized String[] answer(String operation, Map<String, List<String>> fields) {
        switch (operation) {
            case "start":
                return startChat(fields, "numberTransaction", "cdUnimedOrigem", "cdUnimedExecutora", "login");
            case "startGP":
                return startChat(fields, "numberTransaction", "cdUnimedOrigem", "cdUnimedExecutora",
                        "userAplication", "passwordAplication");
            case "upload":
                return upload(fields);
            case "message":
                return messages(fields);
            default:
                return new String[] {"404", "Operação desconhecida: " + operation};
        }
    }

    private static String[] startChat(Map<String, List<String>> fields, String... required) {
        String missing = missing(fields, 0, required);
        if (!missing.isEmpty()) {
            return refuse("Chat não aberto: faltam " + missing);
        }
        String transaction = value(fields, "numberTransaction", 0);
        Chat chat = chats.get(transaction);
        if (chat == null) {
            chat = new Chat();
            chat.number = ++lastChatNumber;
            chats.put(transaction, chat);
        }
        return new String[] {"200", String.valueOf(chat.number)};
    }

    private static String[] upload(Map<String, List<String>> fields) {
        String missing = missing(fields, 0, "userCode", "unimedExecutorCode", "transactionNumber", "fileNameText",
                "fileBase64");
        if (!missing.isEmpty()) {
            return refuse("Arquivo não recebido: faltam " + missing);
        }
        String transaction = value(fields, "transactionNumber", 0);
        Chat chat = chats.get(transaction);
        if (chat == null) {
            return refuse("Arquivo não recebido: não há chat aberto para a transação " + transaction);
        }
        byte[] content;
        try {
            content = Base64.getDecoder().decode(value(fields, "fileBase64", 0));
        } catch (IllegalArgumentException e) {
            return refuse("Arquivo não recebido: o conteúdo não está em base64");
        }
        String name = value(fields, "fileNameText", 0);
        chat.files.put(name, content);
        return new String[] {"200", "Arquivo " + name + " (" + content.length + " bytes) anexado ao chat "
                + chat.number + " da transação " + transaction + " por " + value(fields, "userCode", 0)
                + "; arquivos no chat: " + chat.files.size()};
    }

    private static String[] messages(Map<String, List<String>> fields) {
        List<String> transactions = fields.getOrDefault("transactionNumber", new ArrayList<>());
        if (transactions.isEmpty()) {
            return refuse("Nenhuma mensagem recebida");
        }
        for (int i = 0; i < transactions.size(); i++) {
            String missing = missing(fields, i, "transactionNumber", "userCode", "messageText");
            if (!missing.isEmpty()) {
                return refuse("Mensagem " + (i + 1) + " não recebida: faltam " + missing);
            }
            if (!chats.containsKey(transactions.get(i))) {
                return refuse("Mensagem " + (i + 1) + " não recebida: não há chat aberto para a transação "
                        + transactions.get(i));
            }
        }
        Map<String, Chat> touched = new LinkedHashMap<>();
        for (int i = 0; i < transactions.size(); i++) {
            Chat chat = chats.get(transactions.get(i));
            chat.messages.add(value(fields, "userCode", i) + ": " + value(fields, "messageText", i));
            touched.put(transactions.get(i), chat);
        }
        StringBuilder answer = new StringBuilder(transactions.size() + " mensagem(ns) recebida(s)");
        for (Map.Entry<String, Chat> entry : touched.entrySet()) {
            Chat chat = entry.getValue();
            answer.append("\nChat ").append(chat.number).append(" da transação ").append(entry.getKey())
                    .append(", ").append(chat.messages.size()).append(" mensagem(ns):");
            for (int i = 0; i < chat.messages.size(); i++) {
                answer.append("\n").append(i + 1).append(". ").append(chat.messages.get(i));
            }
        }
        return new String[] {"200", answer.toString()};
    }

    private static String[] refuse(String reason) {
        return new String[] {"400", reason};
    }

    private static String missing(Map<String, List<String>> fields, int index, String... names) {
        StringBuilder missing = new StringBuilder();
        for (String name : names) {
            if (value(fields, name, index).isEmpty()) {
                missing.append(missing.length() > 0 ? ", " : "").append(name);
            }
        }
        return missing.toString();
    }

    private static String value(Map<String, List<String>> fields, String name, int index) {
        List<String> values = fields.get(name);
        return values == null || index >= values.size() ? "" : values.get(index).trim();
    }

    private static Map<String, List<String>> parse(String body) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    /** One chat: its number, its files by name and its messages in order. */
    private static class Chat {
        int number;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final List<String> messages = new ArrayList<>();
    }
}
