/*
 * Posts a sample service order to the PtuServiceOrderWSv6000 endpoint once per PTU version. It
 * then checks that the order recorded in ProgressAppServer.FORWARDED carries that version and that
 * the captured connector log names the expected forwarder class. Launcher.start must run before
 * any post. The appender attached after it writes every log line of the connector package into
 * LOGGED, which nothing clears, so each check searches all text logged so far.
 */
package com.welmeren.foundation.common.serviceorder.timer.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datasul.ems.progress.ProgressAppServer;
import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exchange.ws.v6000.PtuWSv6000Test;
import com.welmeren.foundation.host.Launcher;
import com.welmeren.foundation.host.SoapClient;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service order answered by the ERP is put on queue/ServiceOrderTimerQueue by the timer bean and
 * reaches the ERP through ServiceOrderTimerMDB, in the launcher's container, by the forwarder of its
 * PTU version (told by the logger of the forwarder that ran).
 */
public class ServiceOrderTimerTest {

    private static final StringWriter LOGGED = new StringWriter();

    @BeforeClass
    public static void startContainer() throws Exception {
        Launcher.start();
        // The layout puts the logger name before the message, which lets the check match the
        // forwarder's fully qualified class name followed by its Params line.
        Logger.getLogger("com.welmeren.foundation.exchange.connector").addAppender(new WriterAppender(new PatternLayout("%c %m%n"), LOGGED));
    }

    @Test
    public void ordemServicoIsForwardedByTheForwarderOfItsVersion() throws Exception {
        forwardedBy("060", com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp.ForwarServiceOrderInternalConnector.class);
        forwardedBy("070", com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp.ForwarServiceOrderInternalConnector.class);
    }

    private static void forwardedBy(String version, Class<?> forwarder) throws Exception {
        // The second argument of sample is 820000 plus the version, 820060 for "060" and 820070
        // for "070", so the two posts differ in it; the version element is then rewritten from 060
        // to the version under test.
        String reply = SoapClient.post("PtuServiceOrderWSv6000", "", PtuWSv6000Test.sample("ordemServicoWS", 820000 + Long.parseLong(version))
                .replace("<versaoTransacao>060<", "<versaoTransacao>" + version + "<"));
        Matcher erpTransaction = Pattern.compile("<numeroTransacaoPrestadora>(\\d+)<").matcher(reply);
        assertTrue(reply, erpTransaction.find());
        assertEquals(version, forwarded(erpTransaction.group(1)).getString("versaoPtu"));
        assertTrue(LOGGED.toString(), LOGGED.toString().contains(forwarder.getName() + " Params -> healthProviderCode: 49"
                + "|insuranceCompanyCode: 51|ptuVersion: " + version + "|transactionId: " + erpTransaction.group(1)));
    }

    /**
     * The order the ERP got for the transaction, waiting up to ten seconds for it.
     */
    private static ProgressBean forwarded(String transactionId) throws InterruptedException {
        // A hundred passes with a 100 ms sleep after each make the ten seconds, and FORWARDED is
        // scanned afresh on every pass.
        for (int i = 0; i < 100; i++) {
            for (ProgressBean order : ProgressAppServer.FORWARDED) {
                if (transactionId.equals(order.getString("transactionId"))) {
                    return order;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Ordem " + transactionId + " não encaminhada ao ERP");
    }
}
