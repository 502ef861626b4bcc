package com.welmeren.foundation.host;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.datasul.saude.util.unicoo.UnicooStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.jws.WebService;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.openejb.BeanContext;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * Stand-in for the JBoss AS 5 host: starts the embedded OpenEJB container, which deploys the
 * project's beans from the classpath (SOAP endpoints over HTTP, EJB injection, JPA, JMS with the
 * MDB), with the stand-ins of the Unicoo database and of the Unimed chat service, and keeps it
 * running until the process is killed. The HTTP port is foundation.http.port of
 * foundation-exchange.properties; endpoints are at http://127.0.0.1:&lt;port&gt;/htz-foundation/&lt;bean&gt;?wsdl.
 */
public final class Launcher {

    private static final String SETTINGS = "foundation-exchange.properties";

    private static InitialContext context;

    private Launcher() {
    }

    /**
     * Creates the Unicoo database stand-in and starts the container, once per JVM; later calls
     * return the same context.
     */
    public static synchronized InitialContext start() throws NamingException, IOException, SQLException {
        if (context == null) {
            // The Unicoo database stand-in is there before any bean starts.
            try (Connection con = new ConexaoDb().getConnection_DS()) {
                UnicooStandIn.create(con);
            }
            ChatServiceStandIn.start(URI.create(setting("chat.service.url")).getPort());
            Properties properties = new Properties();
            properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
            properties.put("openejb.embedded.remotable", "true");
            properties.put("httpejbd.port", getPort());
            properties.put("jmsra", "new://Resource?type=ActiveMQResourceAdapter");
            properties.put("jmsra.BrokerXmlConfig", "broker:(vm://localhost)?useJmx=false&persistent=false");
            properties.put("mdbs", "new://Container?type=MESSAGE");
            properties.put("mdbs.ResourceAdapter", "jmsra");
            // The MDB names JBoss's DLQMaxResent, which the ActiveMQ activation spec does not know.
            properties.put("mdbs.FailOnUnknownActivationSpec", "false");
            properties.put("openejb.jndiname.format", "ejb3/{ejbName}");
            context = new InitialContext(properties);
        }
        return context;
    }

    public static String getPort() throws IOException {
        return setting("foundation.http.port");
    }

    private static String setting(String key) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            settings.load(in);
        }
        return settings.getProperty(key);
    }

    /**
     * Starts the host, prints the WSDL address of each SOAP endpoint and runs until killed (Ctrl-C).
     */
    public static void main(String[] args) throws Exception {
        start();
        for (BeanContext bean : SystemInstance.get().getComponent(ContainerSystem.class).deployments()) {
            if (bean.getBeanClass().isAnnotationPresent(WebService.class)) {
                System.out.println("http://127.0.0.1:" + getPort() + "/" + bean.getModuleName() + "/"
                        + bean.getEjbName() + "?wsdl");
            }
        }
        System.out.println("Foundation exchange no ar (Ctrl-C encerra).");
        Thread.sleep(Long.MAX_VALUE);
    }
}
