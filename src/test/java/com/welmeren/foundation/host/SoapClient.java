package com.welmeren.foundation.host;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Calls an endpoint of the launcher's container the way a SOAP client does.
 */
public final class SoapClient {

    private SoapClient() {
    }

    /**
     * Posts the body in a SOAP envelope to the bean's endpoint and returns the answer, reply or fault.
     */
    public static String post(String bean, String action, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Launcher.getPort()
                + "/htz-foundation/" + bean).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        http.setRequestProperty("SOAPAction", "\"" + action + "\"");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                    + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The single element of the answer with that name, failing when there is none.
     */
    public static Element element(String answer, String namespace, String name) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList found = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagNameNS(namespace, name);
        if (found.getLength() != 1) {
            throw new AssertionError(answer);
        }
        return (Element) found.item(0);
    }
}
