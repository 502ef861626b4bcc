/*
 * Runs the active insurance user count query as a database table function and copies the first
 * result row into the response. A QueryStatus of 1 fills twelve counters from the row; any other
 * status sets all twelve to zero. The connection comes from the ConexaoDb data source and is
 * closed in the finally block. That block also records the exchange through UsefulGenericMethods.
 * Every error path is rethrown as ProcessException.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.RequestActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ActiveInsuranceUsersQueryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ActiviyInsuranceUserQueryInternalConnector extends FoundationInternalConnector<RequestActiveInsuranceUsersQueryData, ResponseActiveInsuranceUsersQueryData>
	implements ActiveInsuranceUsersQueryConnectorInterface {
	
	@Override
	public ResponseActiveInsuranceUsersQueryData process(RequestActiveInsuranceUsersQueryData message) throws ExchangeException {
		
		// Paired with the "Fim" log at the end; that end log is written only when no exception
		// escapes.
		UsefulGenericMethods.logDateTimeVersionEAR("Inicio");
		
		ResponseActiveInsuranceUsersQueryData response = new ResponseActiveInsuranceUsersQueryData(); 
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ConexaoDb unicooDB = new ConexaoDb();	
		Connection con = null;  
		
		try {			
			//Código Datasource
			con = unicooDB.getConnection_DS();
			
			// The function is used as a row source through TABLE(...), and its six placeholders
			// are bound in the order set below.
			stmt = con.prepareStatement("SELECT * FROM TABLE(pck_ptu_online.activeInsuranceUserQuery(?, ?, ?, ?, ?, ?))");
			stmt.setString(1, message.getHealthProviderCode());
			stmt.setString(2, message.getParentTransactionId());
			stmt.setString(3, message.getTransactionId());
			// Month and year are bound as integers, while the other four arguments are bound as
			// strings.
			stmt.setInt(4, message.getQueryMonth());
			stmt.setInt(5, message.getQueryYear());
			stmt.setString(6, message.getVersaoPTU());
			
			System.out.println("Parametros: " + message + " HealthProviderCode: " + message.getHealthProviderCode() + " ParentTransactionId: "
			+ message.getParentTransactionId() + " TransactionId: " + message.getTransactionId());
			
			rs = stmt.executeQuery();
			
	
			// Only the first returned row is read; any further rows are ignored, and no row at all
			// leads to the ConnectorException below.
			if (rs.next()) {
	
				try {
					
					// The status column is read as text and parsed; a null or non-numeric value
					// throws NumberFormatException, which the catch below turns into
					// ProcessException.
					int queryStatus = Integer.parseInt(rs.getString("QueryStatus"));
					response.setHealthProviderCode(rs.getString("HealthProviderCode"));
					response.setParentTransactionId(rs.getString("ParentTransactionId"));
					response.setTransactionId(rs.getString("TransactionId"));
					response.setQueryStatus(queryStatus);
					response.setVersaoPtu(rs.getString("VersaoPtu"));
					
					// For example, status "1" with UnsentIndividualOperationCost "42" gives 42.
					// Status "2" gives 0 for every counter, whatever the columns hold.
					if (queryStatus == 1) {
					
						response.setUnsentIndividualOperationCost(Integer.parseInt(rs.getString("UnsentIndividualOperationCost")));
						response.setSentIndividualOperationCost(Integer.parseInt(rs.getString("SentIndividualOperationCost")));
						response.setReceivedIndividualOperationCost(Integer.parseInt(rs.getString("ReceivedIndividualOperationCost")));
						response.setUnsentCorporateOperationCost(Integer.parseInt(rs.getString("UnsentCorporateOperationCost")));
						response.setSentCorporateOperationCost(Integer.parseInt(rs.getString("SentCorporateOperationCost")));
						response.setReceivedCorporateOperationCost(Integer.parseInt(rs.getString("ReceivedCorporateOperationCost")));
						response.setUnsentIndividualPrePayment(Integer.parseInt(rs.getString("UnsentIndividualPrePayment")));
						response.setSentIndividualPrePayment(Integer.parseInt(rs.getString("SentIndividualPrePayment")));
						response.setReceivedIndividualPrePayment(Integer.parseInt(rs.getString("ReceivedIndividualPrePayment")));
						response.setUnsentCorporatePrePayment(Integer.parseInt(rs.getString("UnsentCorporatePrePayment")));
						response.setSentCorporatePrePayment(Integer.parseInt(rs.getString("SentCorporatePrePayment")));
						response.setReceivedCorporatePrePayment(Integer.parseInt(rs.getString("ReceivedCorporatePrePayment")));			
						
					} else {
						
						response.setUnsentIndividualOperationCost(0);
						response.setSentIndividualOperationCost(0);
						response.setReceivedIndividualOperationCost(0);
						response.setUnsentCorporateOperationCost(0);
						response.setSentCorporateOperationCost(0);
						response.setReceivedCorporateOperationCost(0);
						response.setUnsentIndividualPrePayment(0);
						response.setSentIndividualPrePayment(0);
						response.setReceivedIndividualPrePayment(0);
						response.setUnsentCorporatePrePayment(0);
						response.setSentCorporatePrePayment(0);
						response.setReceivedCorporatePrePayment(0);						
					}
					
				} catch (Exception e) {
					
					// Catches parse failures from any of the thirteen Integer.parseInt calls as
					// well as SQL errors while reading columns.
					throw new ProcessException(e.getMessage(), e.getCause());
				}
				
			} else {
				
				// Thrown inside the outer try, so the ConnectorException catch below rewraps it as
				// ProcessException before it leaves the method.
				throw new ConnectorException("Não houve resposta para a Contagem de Beneficiários " 
									   +" [" + message.getTransactionId() + "]. Possível Erro no UNICOO");	
				}
						
		} catch (SQLException e) {
				e.printStackTrace();
				throw new ProcessException(e.getMessage(), e.getCause());
		
		} catch (ConnectorException e) {
			e.printStackTrace();
			throw new ProcessException(e.getMessage(), e.getCause());
		
		} finally {
			
			try {
				
				// Runs on success and on failure, and runs before the connection is closed because
				// it is given that connection.
				UsefulGenericMethods.logRecordUnicoo(message, con);
				
				if (stmt != null) stmt.close();
				con.close();
				if (rs != null) rs.close();
			
			} catch (SQLException e) {
				e.printStackTrace();
				throw new ProcessException(e.getMessage(), e.getCause());
			}			
			
		}
		
		// Reached only when the query produced a row and all columns mapped without error.
		UsefulGenericMethods.logDateTimeVersionEAR("Fim");
		
		return response;
		
	}

}
