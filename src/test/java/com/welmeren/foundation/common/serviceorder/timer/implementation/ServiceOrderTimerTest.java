package com.welmeren.foundation.common.serviceorder.timer.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datasul.ems.progress.ProgressAppServer;
import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ServiceOrderTimerInterface;
import com.welmeren.foundation.exchange.ws.v6000.PtuWSv6000Test;
import com.welmeren.foundation.host.Launcher;
import com.welmeren.foundation.host.SoapClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service order put on queue/ServiceOrderTimerQueue by the timer bean reaches the ERP through
 * ServiceOrderTimerMDB, in the launcher's container: after an OrdemServico call, and for any version.
 */
public class ServiceOrderTimerTest {

    private static ServiceOrderTimerInterface timer;

    @BeforeClass
    public static void startContainer() throws Exception {
        timer = (ServiceOrderTimerInterface) Launcher.start().lookup("ejb3/ServiceOrderTimerManagerEJB");
    }

    @Test
    public void ordemServicoAnsweredByTheErpIsForwarded() throws Exception {
        String reply = SoapClient.post("PtuServiceOrderWSv6000", "", PtuWSv6000Test.sample("ordemServicoWS", 820001));
        Matcher erpTransaction = Pattern.compile("<numeroTransacaoPrestadora>(\\d+)<").matcher(reply);
        assertTrue(reply, erpTransaction.find());
        assertEquals("49", forwarded(erpTransaction.group(1)).getString("healthProviderCode"));
    }

    @Test
    public void ordersOf070AreForwarded() throws Exception {
        timer.createServiceOrderAsynchronous("49", "51", "810070", "070");
        assertEquals("070", forwarded("810070").getString("versaoPtu"));
    }

    /**
     * The order the ERP got for the transaction, waiting up to ten seconds for it.
     */
    static ProgressBean forwarded(String transactionId) throws InterruptedException {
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
