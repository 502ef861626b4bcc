package com.welmeren.foundation.common.serviceorder.timer.implementation;

import static org.junit.Assert.assertEquals;

import com.datasul.ems.progress.ProgressAppServer;
import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ServiceOrderTimerInterface;
import com.welmeren.foundation.host.Launcher;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service order put on queue/ServiceOrderTimerQueue by the timer bean reaches the ERP through
 * ServiceOrderTimerMDB, in the launcher's container.
 */
public class ServiceOrderTimerTest {

    private static ServiceOrderTimerInterface timer;

    @BeforeClass
    public static void startContainer() throws Exception {
        timer = (ServiceOrderTimerInterface) Launcher.start().lookup("ejb3/ServiceOrderTimerManagerEJB");
    }

    @Test
    public void ordersOfEveryVersionAreForwarded() throws Exception {
        timer.createServiceOrderAsynchronous("49", "51", "810070", "070");
        timer.createServiceOrderAsynchronous("49", "51", "810060", "060");
        assertEquals("070", forwarded("810070").getString("versaoPtu"));
        assertEquals("51", forwarded("810060").getString("insuranceCompanyCode"));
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
