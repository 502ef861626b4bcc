/*
 * Answers a transaction-status request by calling a stored procedure and then reading that
 * transaction's row from the responseTransactionStat table into a ResponseTransactionStatusData.
 * When the row's confirmation status is 1, it calls a second procedure with the authorization
 * number from that row. It then reads the matching service rows into a list on the response. SQL
 * and connector errors are rethrown as ProcessException. Whatever the outcome, the finally block
 * tries to write an audit row through UsefulGenericMethods.logRecordUnicoo on the same connection
 * before closing resources.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.RequestTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusServiceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.TransactionStatusConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Implementação de Conector de origem "interno" para serviço de Status da
 * Transação usando Connector no Exchange parte do PTUOnline.
 * 
 */

public class TransactionStatusInternalConnector extends 
        FoundationInternalConnector<RequestTransactionStatusData, ResponseTransactionStatusData> implements
        TransactionStatusConnectorInterface {

    /**
     * Executa a consulta de Status da Transação.
     */
    @Override
    public ResponseTransactionStatusData process(RequestTransactionStatusData message) throws
        ExchangeException {
    	
    	// nrAutorizacao comes from the status row and feeds both the service procedure and the
    	// service query; qtdeServicos counts the service rows for the audit line printed in
    	// finally.
    	int nrAutorizacao = 0;
    	String cmdSQL = null;
    	int qtdeServicos = 0;
    	UsefulGenericMethods.logDateTimeVersionEAR("Inicio");
    	
    	ResponseTransactionStatusData response = new ResponseTransactionStatusData();
    	PreparedStatement stmt = null;
		CallableStatement stmtCall = null;
		ResultSet rs = null;
		ResultSet rsServices = null;
		ArrayList<ResponseTransactionStatusServiceData> services = null;
		ConexaoDb unicooDB = new ConexaoDb();
		Connection con = null;
		try{
			con = unicooDB.getConnection_DS();				
			// The procedure is expected to fill responseTransactionStat, so this call must run
			// before the SELECT below reads that table by transaction ID.
			cmdSQL = "call pck_ptu_online.requestTransactionStatus(?, ?, ?, ?, ?)";
			stmtCall = con.prepareCall(cmdSQL);
			stmtCall.setString(1, message.getHealthProviderCode()); // $healthProviderCode
			stmtCall.setString(2, message.getParentTransactionId()); // $parentTransactionId
			stmtCall.setString(3, message.getTransactionId()); // $transactionId
			stmtCall.setInt(4, message.getInsuranceCompanyCode()); // $insuranceCompanyCode
			stmtCall.setString(5, message.getVersaoPtu()); // $versaoPTU
			System.out.println("Parametros: " +  message + " HealthProviderCode: "
					+ message.getHealthProviderCode() + " ParentTransactionId: " 
					+  message.getParentTransactionId() + " TransactionId: " + 
					message.getTransactionId());
			stmtCall.execute();
			// The table is filtered on TRANSACTIONID with the same value sent to the procedure as
			// parameter 3.
			String sql = "SELECT * FROM responseTransactionStat where TRANSACTIONID = ?";
			System.out.println("Select responseTransactionStat: \n" + sql + " [" + message.getTransactionId() + "]");
			stmt = con.prepareStatement(sql);
			stmt.setString(1, message.getTransactionId());
			rs = stmt.executeQuery();
					
			// Only the first matching row is used; when there is none, a ConnectorException is
			// thrown and the outer catch turns it into ProcessException.
			if (rs.next()) {
				try{
					response.setHealthProviderCode(rs.getString("HealthProviderCode"));
					response.setParentTransactionId(rs.getString("ParentTransactionId")); // $parentTransactionId
					response.setTransactionId(rs.getString("TransactionId")); // $transactionId
				    // Numeric columns are read as strings and parsed, so a null or non-numeric
				    // value throws NumberFormatException, caught below; Sexo is the only parsed
				    // column checked for null first.
				    response.setInsuranceCompanyCode(Integer.parseInt(rs.getString("InsuranceCompanyCode")));
					response.setInsuranceTransactionId(rs.getString("InsuranceTransactionId"));
					response.setConfirmationStatus(Integer.parseInt(rs.getString("ConfirmationStatus")));
					response.setExpirationDate(rs.getString("ExpirationDate"));
					response.setVersaoPtu(rs.getString("VersaoPtu"));
					if(rs.getString("Sexo") != null) {
					response.setSexo(Integer.parseInt(rs.getString("Sexo")));
					}
					response.setDataNascimento(rs.getString("DataNascimento"));
					response.setObservation(rs.getString("Observation"));
					// getInt yields 0 when the column is SQL NULL, and that 0 is then passed on as
					// the authorization number.
					nrAutorizacao = rs.getInt("NrAutorizacao");
					// Services are fetched only when the status is exactly 1; for any other
					// status, servicesTransactionStatus is never set on the response.
					if (response.getConfirmationStatus() != null && response.getConfirmationStatus() == 1) {
						services = new ArrayList<ResponseTransactionStatusServiceData>();
						// The first callable statement is closed before the variable is reused, so
						// finally only has to close the latest one; stmt is handled the same way
						// further down.
						stmtCall.close();
						cmdSQL = "call pck_ptu_online.requestTransactionStatusServ(?, ?, ?, ?, ?, ?)";
						stmtCall = con.prepareCall(cmdSQL);
						stmtCall.setString(1, message.getHealthProviderCode()); // $healthProviderCode
						stmtCall.setString(2, message.getParentTransactionId()); // $parentTransactionId
						stmtCall.setString(3, message.getTransactionId()); // $transactionId
						stmtCall.setInt(4, message.getInsuranceCompanyCode()); // $insuranceCompanyCode
						stmtCall.setString(5, message.getVersaoPtu()); // $versaoPTU
						stmtCall.setInt(6, nrAutorizacao);
			            System.out.println("Parametros: " +  message + "NrAutorizacao: " + nrAutorizacao);
			            stmtCall.execute();
			            // The service rows are selected by the authorization number from the
			            // status row; for example, 4711 produces WHERE NRAUTORIZACAO = 4711.
			            String sql2 = "SELECT * FROM ResponseTransacServ where NRAUTORIZACAO = "+  nrAutorizacao;
						System.out.println("Select ResponseTransacServ: \n" + sql2);
						stmt.close();
						stmt = con.prepareStatement(sql2);
						rsServices = stmt.executeQuery();
						while(rsServices.next()){
							ResponseTransactionStatusServiceData service = new ResponseTransactionStatusServiceData();
							// Each row becomes one service object in cursor order; for example,
							// RequestedAmount "12.50" is parsed to 12.5.
							service.setSqItem(Integer.parseInt(rsServices.getString("SqItem")));
							service.setServiceType(rsServices.getString("ServiceType"));
							service.setServiceCode(rsServices.getString("ServiceCode"));
							service.setServiceDescription(rsServices.getString("ServiceDescription"));
							service.setRequestedAmount(Double.parseDouble(rsServices.getString("RequestedAmount")));
							service.setAuthorizationResponse(Integer.parseInt(rsServices.getString("AuthorizationResponse")));
							service.setDenialMessages(rsServices.getString("DenialMessages"));
							service.setMotivoNegativa(rsServices.getString("MotivoNegativa"));
							qtdeServicos ++;
							services.add(service);
						}
						response.setServicesTransactionStatus(services);
					}
				}catch(Exception e){
					// Any failure while mapping the rows, including a SQLException, becomes a
					// ProcessException built from the message and cause of the caught exception.
					throw new ProcessException(e.getMessage(), e.getCause());
				}
			}
			else{
				throw new ConnectorException("Não houve resposta para o Status Transação  [" + message.getTransactionId() + "]. "
					+ "Possível Erro no UNICOO");
			}
		}catch(SQLException e){
			e.printStackTrace();
			// This handles SQLExceptions from getting the connection, calling the first procedure,
			// or querying the status row.
			throw new ProcessException(e.getMessage(), e.getCause());
		} catch (ConnectorException e) {
			e.printStackTrace();
			throw new ProcessException(e.getMessage(), e.getCause());
		}finally{
			try{
				System.out.println("Resposta Auditoria - Qtde Total Serviços: " + qtdeServicos);
				// The audit insert runs on the still-open connection after both success and
				// failure, so it must come before con.close().
				UsefulGenericMethods.logRecordUnicoo(message, con);
				if (stmt != null) stmt.close();
				if (stmtCall != null) stmtCall.close();
				con.close();
				if (rs != null) rs.close();
			}catch(SQLException e){
				e.printStackTrace();
				throw new ProcessException(e.getMessage(), e.getCause());
			}
		}
        // This is reached only when no exception left the try or finally blocks.
        UsefulGenericMethods.logDateTimeVersionEAR("Fim");
        return response;
    }
    
}
