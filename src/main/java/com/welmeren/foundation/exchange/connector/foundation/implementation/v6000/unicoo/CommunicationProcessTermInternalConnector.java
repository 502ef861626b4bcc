/*
 * Sends a communication of process-term request to the UNICOO database and returns its
 * confirmation. process() calls the stored procedure pck_ptu_online.communicationProcessTerm with
 * five request fields, then, on the same connection, selects the Confirmation row with the
 * request's transaction id and maps its columns into a ConfirmationData. A missing row, SQL errors
 * and a non-numeric confirmation code all surface as ProcessException. In the finally block the
 * request is logged through UsefulGenericMethods.logRecordUnicoo on the open connection before the
 * statements, the connection and the result set are closed.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.CommunicationProcessTermData;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.CommunicationProcessTermConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CommunicationProcessTermInternalConnector extends FoundationInternalConnector<CommunicationProcessTermData, ConfirmationData> implements CommunicationProcessTermConnectorInterface {

    @Override
    public ConfirmationData process(CommunicationProcessTermData tissCommunicationProcessTermRequest) throws ExchangeException {

        // Start marker; "Fim" is written only on the normal return path.
        UsefulGenericMethods.logDateTimeVersionEAR("Inicio");

        // Cria o objeto de Confirmation para o retorno
        ConfirmationData confirmation = new ConfirmationData();

        // Kept outside the try, starting as null, so the finally block can tell what was opened.
        PreparedStatement stmt = null;
        CallableStatement stmtCall = null;
        ResultSet rs = null;

        ConexaoDb unicooDB = new ConexaoDb();
        Connection con = null;

        try {

            con = unicooDB.getConnection_DS();

            stmtCall = con.prepareCall("call pck_ptu_online.communicationProcessTerm(?, ?, ?, ?, ?)");

            // Bind order must match the procedure's five parameters; position 4 carries the
            // insurance company code.
            stmtCall.setString(1, tissCommunicationProcessTermRequest.getHealthProviderCode());
            stmtCall.setString(2, tissCommunicationProcessTermRequest.getParentTransactionId());
            stmtCall.setString(3, tissCommunicationProcessTermRequest.getTransactionId());
            stmtCall.setString(4, tissCommunicationProcessTermRequest.getInsuranceCompanyCode());
            stmtCall.setString(5, tissCommunicationProcessTermRequest.getVersaoPtu());

            System.out.println("Parametros: " + tissCommunicationProcessTermRequest +
                    " HealthProviderCode: " + tissCommunicationProcessTermRequest.getHealthProviderCode() +
                    " ParentTransactionId: " + tissCommunicationProcessTermRequest.getParentTransactionId() +
                    " TransactionId: " + tissCommunicationProcessTermRequest.getTransactionId()
            );

            // The call must have run before the select below, which reads the confirmation by the
            // same transaction id.
            stmtCall.execute();

            String sql = "SELECT * FROM Confirmation where TRANSACTIONID = ?";

            // Log do comando
            System.out.println("Select Confirmation: \n" + sql);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, tissCommunicationProcessTermRequest.getTransactionId());

            // Columns are read by name later, so the column order returned by SELECT * does not
            // matter.
            rs = stmt.executeQuery();

            // No row means no confirmation was found; the ConnectorException is converted to a
            // ProcessException by the catch further down. Only the first matching row is used.
            if (!rs.next()) {
                throw new ConnectorException("Não houve resposta para a Comunicação de Decurso de Prazo  [" + tissCommunicationProcessTermRequest.getTransactionId() + "]. Possível Erro no UNICOO");
            }

            try {
                // Preenche os dados da confirmaçao
                confirmation.setHealthProviderCode(rs.getString("HealthProviderCode"));
                confirmation.setParentTransactionId(rs.getString("ParentTransactionId"));
                confirmation.setTransactionId(rs.getString("TransactionId"));
                // The code is parsed from its string form: "2" gives 2, while null or non-digits
                // throw NumberFormatException, which the enclosing catch wraps.
                confirmation.setConfirmationCode(Integer.parseInt(rs.getString("ConfirmationCode")));
                confirmation.setVersaoPtu(rs.getString("VersaoPtu"));

            } catch (Exception e) {
                throw new ProcessException(e.getMessage(), e.getCause());
            }

        } catch (SQLException e) {
            e.printStackTrace();
            // Both catches print the trace and rethrow the message and cause as ProcessException.
            throw new ProcessException(e.getMessage(), e.getCause());
        } catch (ConnectorException e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        finally {
            // Libera os recursos
            try {

                // Grava o registro no log de requisicoes
                UsefulGenericMethods.logRecordUnicoo(tissCommunicationProcessTermRequest, con);

                // Statement and callable statement are closed only when they were created; the
                // connection is closed next and the result set last. Any SQLException here,
                // including one from logRecordUnicoo, is rethrown as ProcessException and replaces
                // any exception already propagating.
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
