/*
 * Forwards an insistence request to the UNICOO database and returns the resulting confirmation.
 * process() executes the stored procedure pck_ptu_online.requestInsistence with six request
 * fields, then selects from table Confirmation by the request's transaction id on the same
 * connection and copies the first row into a ConfirmationData. Every failure path (SQL error, no
 * row, bad confirmation code) ends as ProcessException. The finally block writes the request log
 * through UsefulGenericMethods.logRecordUnicoo before it closes the JDBC resources, because the
 * log uses that connection.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestInsistenceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.InsistenceConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InsistenceInternalConnector
        extends FoundationInternalConnector<RequestInsistenceData, ConfirmationData>
        implements InsistenceConnectorInterface {

    @Override
    public ConfirmationData process(RequestInsistenceData tissInsistenceRequest)
            throws ExchangeException {

        // Start marker; the "Fim" marker is reached only when process completes without an
        // exception.
        UsefulGenericMethods.logDateTimeVersionEAR("Inicio");

        // Cria o objeto de Confirmation para o retorno
        ConfirmationData confirmation = new ConfirmationData();

        // Initialised to null before the try so the finally block can skip resources that were
        // never created.
        CallableStatement stmtCall = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        ConexaoDb unicooDB = new ConexaoDb();
        Connection con = null;

        try {

            con = unicooDB.getConnection_DS();

            stmtCall = con.prepareCall("call pck_ptu_online.requestInsistence(?, ?, ?, ?, ?, ?)");

            // The six positions follow the procedure's signature; position 5 carries the request
            // message text.
            stmtCall.setString(1, tissInsistenceRequest.getHealthProviderCode());
            stmtCall.setString(2, tissInsistenceRequest.getParentTransactionId());
            stmtCall.setString(3, tissInsistenceRequest.getTransactionId());
            stmtCall.setString(4, tissInsistenceRequest.getInsuranceCompanyCode());
            stmtCall.setString(5, tissInsistenceRequest.getRequestMessage());
            stmtCall.setString(6, tissInsistenceRequest.getVersaoPtu());

            System.out.println("Parametros: " + tissInsistenceRequest +
                    " HealthProviderCode: " + tissInsistenceRequest.getHealthProviderCode() +
                    " ParentTransactionId: " + tissInsistenceRequest.getParentTransactionId() +
                    " TransactionId: " + tissInsistenceRequest.getTransactionId()
            );

            // Runs the procedure before the confirmation is queried; the select depends on the
            // same transaction id.
            stmtCall.execute();

            String sql = "SELECT * FROM Confirmation where TRANSACTIONID = ?";

            // Log do comando
            System.out.println("Select Confirmation: \n" + sql);

            stmt = con.prepareStatement(sql);
            // Parameter 3 of the call and this filter use the same transaction id.
            stmt.setString(1, tissInsistenceRequest.getTransactionId());

            rs = stmt.executeQuery();

            // An empty result raises ConnectorException, which the outer catch rethrows as
            // ProcessException; extra matching rows are ignored.
            if (!rs.next()) {
                throw new ConnectorException("Não houve resposta para o Pedido de Insistência  [" + tissInsistenceRequest.getTransactionId() + "]. Possível Erro no UNICOO");
            }

            try {
                // Preenche os dados da confirmaçao
                confirmation.setHealthProviderCode(rs.getString("HealthProviderCode"));
                confirmation.setParentTransactionId(rs.getString("ParentTransactionId"));
                confirmation.setTransactionId(rs.getString("TransactionId"));
                // "5" parses to 5; a null or non-numeric ConfirmationCode throws
                // NumberFormatException, wrapped by the catch below.
                confirmation.setConfirmationCode(Integer.parseInt(rs.getString("ConfirmationCode")));
                confirmation.setVersaoPtu(rs.getString("VersaoPtu"));

            } catch (Exception e) {
                throw new ProcessException(e.getMessage(), e.getCause());
            }

        } catch (SQLException e) {
            e.printStackTrace();
            // Prints the trace, then rethrows the message and cause as ProcessException.
            throw new ProcessException(e.getMessage(), e.getCause());
        } catch (ConnectorException e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        finally {
            // Libera os recursos
            try {

                // Grava o registro no log de requisicoes
                UsefulGenericMethods.logRecordUnicoo(tissInsistenceRequest, con);

                // Null checks cover statements never created; the connection is closed
                // unconditionally and the result set last. Any SQLException, including one from
                // the logging call, becomes a ProcessException that supersedes an exception
                // already in flight.
                if (stmt != null) stmt.close();
                if (stmtCall != null) stmtCall.close();
                con.close();
                if (rs != null) rs.close();

            } catch (SQLException e) {
                e.printStackTrace();
                throw new ProcessException(e.getMessage(), e.getCause());
            }

        }

        UsefulGenericMethods.logDateTimeVersionEAR("Fim");

        return confirmation;
    }
}
