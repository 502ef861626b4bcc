package com.datasul.saude.util.unicoo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for the Unicoo Oracle database: creates its tables, sequence and package
 * pck_ptu_online in the HSQLDB that the connection reaches, by running the script
 * unicoo/unicoo-stand-in.sql (which states each routine's rule). The launcher and the tests call
 * it at start; running it again drops and creates everything.
 */
public final class UnicooStandIn {

    private static final String SCRIPT = "unicoo/unicoo-stand-in.sql";

    private UnicooStandIn() {
    }

    /**
     * Runs the script over the connection: each statement ends with a line holding only "/", and
     * lines starting with "--" are skipped.
     */
    public static void create(Connection con) throws SQLException, IOException {
        InputStream in = UnicooStandIn.class.getClassLoader().getResourceAsStream(SCRIPT);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                Statement stmt = con.createStatement()) {
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith("--")) {
                    continue;
                }
                if (line.trim().equals("/")) {
                    stmt.execute(sql.toString());
                    sql.setLength(0);
                } else {
                    sql.append(line).append('\n');
                }
            }
        }
    }
}
