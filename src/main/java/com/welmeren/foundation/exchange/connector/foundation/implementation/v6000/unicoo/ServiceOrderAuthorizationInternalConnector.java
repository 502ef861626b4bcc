/*
 * Sends a service-order authorization to the database through a stored procedure and reads the
 * outcome back into a ConfirmationData. The procedure call returns nothing directly; the method
 * queries the Confirmation table by the same transaction id. From that row it takes the
 * authorization number, care type and approval level, and reuses them in one further procedure
 * call per requested service. Failures are rewrapped as ProcessException. The finally block logs
 * the request and closes the connection and statements.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ServiceOrderAuthorizationConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServiceOrderAuthorizationInternalConnector
        extends FoundationInternalConnector<ServiceOrderAuthorizationData, ConfirmationData>
        implements ServiceOrderAuthorizationConnectorInterface {

    @Override
    public ConfirmationData process(ServiceOrderAuthorizationData message)
        throws ExchangeException {
        String parentTransactionId = null;
        String tpCaraterAtend = null;
        // Stays 0 until read from the Confirmation row; it is then bound into every service call.
        int nrAutorizacao = 0;
        String cdNivelAprovacao = null;
        String cmdSQL = null;

        // Paired with the "Fim" marker before the return, which is logged only when no exception
        // escapes.
        UsefulGenericMethods.logDateTimeVersionEAR("Inicio");
        ConfirmationData response = new ConfirmationData();
        PreparedStatement stmt = null;
        CallableStatement stmtServices = null;
        CallableStatement stmtCall = null;
        ResultSet rs = null;
        ConexaoDb unicooDB = new ConexaoDb();
        Connection con = null;
        try {
            con = unicooDB.getConnection_DS();

            // Nine parameters, bound in the order the procedure declares them; the outcome is read
            // afterwards from the Confirmation table, not from this call.
            cmdSQL = "{call pck_ptu_online.serviceOrderAuthorization(?, ?, ?, ?, ?, ?, ?, ?, ?)}";
            stmtCall = con.prepareCall(cmdSQL);

            stmtCall.setString(1, message.getHealthProviderCode());
            stmtCall.setString(2, message.getParentTransactionId());
            stmtCall.setString(3, message.getTransactionId());
            stmtCall.setString(4, message.getCdUnimedBeneficiario());
            stmtCall.setString(5, message.getCdUnimedSolicitante());
            stmtCall.setString(6, message.getDtValidade());
            stmtCall.setString(7, message.getNrIdentSolicitante());
            stmtCall.setString(8, message.getObservacao());
            stmtCall.setString(9, message.getVersaoPtu());

            System.out.println("Parametros: " + message + " " +
                    "HealthProviderCode: " + message.getHealthProviderCode() + " " +
                    "ParentTransactionId: " + message.getParentTransactionId() + " "+
                    "TransactionId: " + message.getTransactionId());

            stmtCall.execute();

            // Leitura da tabela confirmation
            String sql = "SELECT * FROM Confirmation where TRANSACTIONID = ?";
            System.out.println("Select confirmation: " + "\n" + sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, message.getTransactionId());
            rs = stmt.executeQuery();
            // No matching row raises a ConnectorException; because there is no catch for it here,
            // it leaves the method as is, after the finally block runs.
            if (rs.next()) {
                try {
                    response.setHealthProviderCode(rs.getString("HealthProviderCode"));
                    response.setParentTransactionId(rs.getString("ParentTransactionId"));
                    response.setTransactionId(rs.getString("TransactionId"));
                    response.setConfirmationCode(rs.getInt("ConfirmationCode"));
                    response.setVersaoPtu(rs.getString("VersaoPtu"));

                    // These header values are shared by every service call below, so each service
                    // is tied to the same authorization.
                    parentTransactionId = rs.getString("ParentTransactionId");
                    tpCaraterAtend = rs.getString("TP_CARATER_ATEND");
                    // Integer.parseInt throws on a null or non-numeric NrAutorizacao. Like any
                    // failure in this block, it becomes a ProcessException carrying the original's
                    // message, with the original as its cause.
                    nrAutorizacao = Integer.parseInt(rs.getString("NrAutorizacao"));
                    cdNivelAprovacao = rs.getString("CdNivel_Aprovacao");

                    // A null service list skips the per-service calls; an empty list likewise
                    // makes none.
                    if(message.getServicos() != null){
                        cmdSQL = "{call pck_ptu_online.serviceOrderAuthorizationServ(?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?)}";
                        for(ServiceOrderAuthorizationServiceData data : message.getServicos()){
                            // A fresh callable is prepared for each service and closed after it
                            // runs; if execute throws, the open one is still held in stmtServices
                            // and the finally block closes it.
                            stmtServices = con.prepareCall(cmdSQL);
                            stmtServices.setInt(1, nrAutorizacao);
                            stmtServices.setString(2, tpCaraterAtend);
                            stmtServices.setString(3, cdNivelAprovacao);
                            stmtServices.setString(4, parentTransactionId);
                            stmtServices.setString(5, data.getServiceCode());
                            stmtServices.setString(6, data.getServiceDescription());
                            stmtServices.setString(7, data.getServiceType());
                            // setInt cannot take null, so missing optional numbers are sent as 0;
                            // e.g. a service with no sqItem and no idAutorizacao binds 0 in
                            // parameters 8 and 9.
                            if(data.getSqItem() != null){
                                stmtServices.setInt(8, data.getSqItem());
                            }else{
                                stmtServices.setInt(8, 0);
                            }
                            if(data.getIdAutorizacao() != null){
                                stmtServices.setInt(9, data.getIdAutorizacao());
                            }else{
                                stmtServices.setInt(9, 0);
                            }
                            stmtServices.setString(10, data.getMensagemEspecifica());
                            stmtServices.setString(11, data.getMotivoNegativa());
                            if(data.getQtAutorizada() != null){
                                // The authorized quantity is bound as a double, and 0 when absent.
                                stmtServices.setDouble(12, data.getQtAutorizada());
                            }else{
                                stmtServices.setDouble(12, 0);
                            }

                            System.out.println("Parametros: " + data + " " +
                                    "NrAutorizacao: " + nrAutorizacao + " " +
                                    "TpCaraterAtend: " + tpCaraterAtend + " "+
                                    "CdNivelAprocacao: " + cdNivelAprovacao + " " +
                                    "ParentTransactionId: " + parentTransactionId);

                            stmtServices.execute();
                            stmtServices.close();
                        }
                    }

                } catch (Exception e) {
                    // SQLExceptions from the per-service calls are caught here too, not by the
                    // outer SQLException catch, and become a ProcessException with the original as
                    // its cause.
                    throw new ProcessException(e.getMessage(),e);
                }
            } else {
                throw new ConnectorException("Não houve resposta para a Autorização de Ordem de Serviço  [" + message.getTransactionId()+ "]. Possível Erro no UNICOO");
            }
        } catch (SQLException e) {
            UsefulGenericMethods.rollbackOracle(nrAutorizacao, nrAutorizacao);
            e.printStackTrace();
            // Only the message and the SQLException's own cause are carried over.
            throw new ProcessException(e.getMessage(),e.getCause());
        } finally {
            try {
                // The request is logged with the connection before it is closed.
                UsefulGenericMethods.logRecordUnicoo(message, con);
                if (stmt != null) stmt.close();
                if (stmtCall != null) stmtCall.close();
                if (stmtServices != null) stmtServices.close();
                if (con != null) con.close();
                if (rs != null) rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
                // A failure while closing throws from the finally block, and this replaces any
                // exception already propagating.
                throw new ProcessException(e.getMessage(),e.getCause());
            }
        }
        UsefulGenericMethods.logDateTimeVersionEAR("Fim");
        return response;
    }
}
