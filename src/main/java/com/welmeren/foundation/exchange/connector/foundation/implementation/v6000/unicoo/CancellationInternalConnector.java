/*
 * Sends a cancellation request to the UNICOO database and returns its confirmation. process() runs
 * the stored procedure pck_ptu_online.requestCancellation with six request fields, then, on the
 * same connection, reads the Confirmation row whose TRANSACTIONID equals the request's and copies
 * it into a ConfirmationData. SQL errors, a missing row and unparseable values all reach the
 * caller as ProcessException. The finally block records the request through
 * UsefulGenericMethods.logRecordUnicoo while the connection is still open, and only then closes
 * the resources.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.RequestCancellationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.CancellationConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CancellationInternalConnector
        extends FoundationInternalConnector<RequestCancellationData, ConfirmationData>
        implements CancellationConnectorInterface {

    @Override
    public ConfirmationData process(RequestCancellationData tissCancellationRequest)
            throws ExchangeException {

        // Writes the start marker; the matching "Fim" marker below is reached only when no
        // exception escapes the method.
        UsefulGenericMethods.logDateTimeVersionEAR("Inicio");

        // Cria o objeto de Confirmation para o retorno
        ConfirmationData confirmation = new ConfirmationData();

        // Declared null outside the try so the finally block can close whatever was opened before
        // a failure.
        PreparedStatement stmt = null;
        CallableStatement stmtCall = null;
        ResultSet rs = null;

        ConexaoDb unicooDB = new ConexaoDb();
        Connection con = null;

        try {

            con = unicooDB.getConnection_DS();

            stmtCall = con.prepareCall("call pck_ptu_online.requestCancellation(?, ?, ?, ?, ?, ?)");

            // Positions 1 to 6 must follow the procedure's parameter order; every value, the PTU
            // version included, is bound as a string.
            stmtCall.setString(1, tissCancellationRequest.getHealthProviderCode());
            stmtCall.setString(2, tissCancellationRequest.getParentTransactionId());
            stmtCall.setString(3, tissCancellationRequest.getTransactionId());
            stmtCall.setString(4, tissCancellationRequest.getDescricaoMotivo());
            stmtCall.setString(5, tissCancellationRequest.getInsuranceUserCode());
            stmtCall.setString(6, tissCancellationRequest.getVersaoPtu());

            // Traces the request and its three identifiers to standard output.
            System.out.println("Parametros: " + tissCancellationRequest +
                    " HealthProviderCode: " + tissCancellationRequest.getHealthProviderCode() +
                    " ParentTransactionId: " + tissCancellationRequest.getParentTransactionId() +
                    " TransactionId: " + tissCancellationRequest.getTransactionId()
            );

            stmtCall.execute();

            String sql = "SELECT * FROM Confirmation where TRANSACTIONID = ?";

            // Log do comando
            System.out.println("Select Confirmation: \n" + sql);

            stmt = con.prepareStatement(sql);
            // The transaction id bound as parameter 3 of the call is the key that finds the
            // confirmation row.
            stmt.setString(1, tissCancellationRequest.getTransactionId());

            rs = stmt.executeQuery();

            // An empty result means there is no confirmation for this transaction; the catch below
            // turns this ConnectorException into a ProcessException. If several rows match, only
            // the first is read.
            if (!rs.next()) {
                throw new ConnectorException("Não houve resposta para o Pedido de Cancelamento  [" + tissCancellationRequest.getTransactionId() + "]. Possível Erro no UNICOO");
            }

            try {
                // Preenche os dados da confirmaçao
                confirmation.setHealthProviderCode(rs.getString("HealthProviderCode"));
                confirmation.setParentTransactionId(rs.getString("ParentTransactionId"));
                confirmation.setTransactionId(rs.getString("TransactionId"));
                // ConfirmationCode is read as text and parsed, so "0" becomes 0, while null or
                // "A1" throws NumberFormatException, which the surrounding catch wraps in
                // ProcessException.
                confirmation.setConfirmationCode(Integer.parseInt(rs.getString("ConfirmationCode")));
                confirmation.setVersaoPtu(rs.getString("VersaoPtu"));

            } catch (Exception e) {
                throw new ProcessException(e.getMessage(), e.getCause());
            }

        } catch (SQLException e) {
            e.printStackTrace();
            // Prints the stack trace and rethrows with the original message and cause, so SQL and
            // connector failures leave as ProcessException.
            throw new ProcessException(e.getMessage(), e.getCause());
        } catch (ConnectorException e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        finally {
            // Libera os recursos
            try {

                // Grava o registro no log de requisicoes
                UsefulGenericMethods.logRecordUnicoo(tissCancellationRequest, con);

                // Each close has its own try that swallows any exception, so a resource that is
                // still null or fails to close does not stop the later ones from being closed.
                try {
                    stmtCall.close();
                } catch (Exception e) {
                }

                try {
                    stmt.close();
                } catch (Exception e) {
                }

                try {
                    con.close();
                } catch (Exception e) {
                }

                try {
                    rs.close();
                } catch (Exception e) {
                }

            } catch (SQLException e) {
                e.printStackTrace();
                // Only logRecordUnicoo can raise an SQLException here, because every close
                // swallows its own errors; if this is thrown while another exception is
                // propagating, it replaces that exception.
                throw new ProcessException(e.getMessage(), e.getCause());
            }

        }

        UsefulGenericMethods.logDateTimeVersionEAR("Fim");

        return confirmation;
    }
}
