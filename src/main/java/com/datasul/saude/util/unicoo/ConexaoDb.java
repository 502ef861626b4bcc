package com.datasul.saude.util.unicoo;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connection to the Unicoo database: each call opens a new connection to the data source that
 * foundation-exchange.properties names (unicoo.datasource.url, .user and .password).
 */
public class ConexaoDb {

    private static final String SETTINGS = "foundation-exchange.properties";

    /**
     * Opens a connection to the Unicoo data source; the caller closes it.
     */
    public Connection getConnection_DS() throws SQLException {
        Properties settings = new Properties();
        try (InputStream in = ConexaoDb.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new SQLException("Erro ao ler " + SETTINGS + ".", e);
        }
        return DriverManager.getConnection(settings.getProperty("unicoo.datasource.url"),
                settings.getProperty("unicoo.datasource.user"),
                settings.getProperty("unicoo.datasource.password"));
    }
}
