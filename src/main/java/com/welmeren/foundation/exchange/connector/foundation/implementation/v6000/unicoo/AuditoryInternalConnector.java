/*
 * Sends an auditory response to the database through the responseAuditory procedure, then reads
 * the Confirmation row for the same transaction id. That row fills the returned ConfirmationData
 * and supplies authorization fields. Those fields are reused for one responseAuditoryService call
 * per service in the message. A final atualizaDadosAuditoria call follows, using the authorization
 * number and occurrence code. Statements and the connection are closed in finally, where the
 * service count is also logged. All failures leave as ProcessException.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryServiceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuditoryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AuditoryInternalConnector extends FoundationInternalConnector<ResponseAuditoryData, ConfirmationData>
	implements AuditoryConnectorInterface {

	@Override
	public ConfirmationData process(ResponseAuditoryData message) throws ExchangeException {
		
		// These locals are filled from the Confirmation row and then bound into every service call
		// and the final update call.
		int nrAutorizacao = 0;
		String parentTransactionId = null;
		int authorizationType = message.getAuthorizationType();
		String cdOcorrenciaAut = null;
		String nrOcorrenciaAut = null;
		String TP_CARATER_ATEND = null;
		String cdNivel_Aprovacao = null; 
		String cmdSQL = null;
		int qtdeServicos = 0;
		
		UsefulGenericMethods.logDateTimeVersionEAR("Inicio");
		
		ConfirmationData response = new ConfirmationData();
		PreparedStatement stmt = null;
		// Reused for each service call and then for the update call, so each earlier statement
		// must be closed before the variable is reassigned.
		CallableStatement stmtServices = null;
		CallableStatement stmtCall = null;
		ResultSet rs = null;
		
		ConexaoDb unicooDB = new ConexaoDb();
		
		Connection con = null; 
		
		try {
			
			con = unicooDB.getConnection_DS();
			
			// This procedure runs before the Confirmation lookup, which then reads the row
			// matching the same transaction id.
			cmdSQL = "{call pck_ptu_online.responseAuditory(?, ?, ?, ?, ?, ?, ?, ?)}";
			stmtCall = con.prepareCall(cmdSQL);
			
			stmtCall.setString(1, message.getHealthProviderCode());
			stmtCall.setString(2, message.getParentTransactionId());
			stmtCall.setString(3, message.getTransactionId()); 
			stmtCall.setInt(4, authorizationType); 
			stmtCall.setString(5, message.getExecutantCompanyCode()); 
			stmtCall.setString(6, message.getExpirationDate()); 
			stmtCall.setString(7, message.getObservation()); 
			stmtCall.setString(8, message.getVersaoPtu());
			
			
			System.out.println("Parametros: " + message + " HeathProviderCode: " + message.getHealthProviderCode() + " ParentTransactionId: "
			+ message.getParentTransactionId() + " TransactionId: " + message.getTransactionId() + " authorizationType: " + authorizationType + " ExecutantCompanyCode: " + message.getExecutantCompanyCode()
			+ " ExpirationDate: " + message.getExpirationDate() + " Observation: " + message.getObservation());
			
			//Executa procedure
			stmtCall.execute();
			
			// Only the first matching row is used; if none exists, the ConnectorException below is
			// raised.
			String sql = "SELECT * FROM Confirmation where TRANSACTIONID = ?";
			System.out.println("Select Confirmation: \n"+sql);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, message.getTransactionId());
			
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				
				try {
					
					
					response.setHealthProviderCode(rs.getString("HealthProviderCode"));
					response.setParentTransactionId(rs.getString("ParentTransactionId"));
					response.setTransactionId(rs.getString("TransactionId"));	
					// A null or non-numeric ConfirmationCode throws NumberFormatException, which
					// the inner catch turns into ProcessException.
					response.setConfirmationCode(Integer.parseInt(rs.getString("ConfirmationCode")));
					response.setVersaoPtu(rs.getString("VersaoPtu"));
					
										
					// The parent transaction id bound into the service calls comes from this row,
					// not from the message.
					parentTransactionId = rs.getString("ParentTransactionId");
					// JDBC getInt returns 0 when the column is SQL NULL, so the update call then
					// receives 0.
					nrAutorizacao   = rs.getInt("NrAutorizacao");
					cdOcorrenciaAut = rs.getString("CdOcorrenciaAut");
					nrOcorrenciaAut = rs.getString("NrOcorrenciaAut");
					TP_CARATER_ATEND = rs.getString("TP_CARATER_ATEND");
					cdNivel_Aprovacao = rs.getString("CdNivel_Aprovacao" ); 
					
					// A null service list skips the loop, but atualizaDadosAuditoria below still
					// runs.
					if (message.getServices() != null) {
					
						for (ResponseAuditoryServiceData data : message.getServices()) {
						     
							cmdSQL = "{call pck_ptu_online.responseAuditoryService(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
							stmtServices = con.prepareCall(cmdSQL);
							// Here the transaction id is parsed to an int, whereas the first
							// procedure bound it as a string. A value such as "ABC" therefore
							// fails only at this point, as ProcessException.
							stmtServices.setInt(1, Integer.parseInt(message.getTransactionId()));
							stmtServices.setString(2, parentTransactionId);
							stmtServices.setInt(3, authorizationType);
							stmtServices.setString(4, cdOcorrenciaAut);
							stmtServices.setString(5, nrOcorrenciaAut);
						    stmtServices.setString(6, TP_CARATER_ATEND);
							stmtServices.setString(7, cdNivel_Aprovacao);	
							stmtServices.setString(8, data.getServiceCode());
							stmtServices.setString(9, data.getServiceDescription());
							stmtServices.setString(10, data.getServiceType());
						    
							// Null sequence numbers and null authorized amounts are sent as 0 and
							// 0.0 rather than as SQL NULL.
							if (data.getSqItem() != null)
								stmtServices.setInt(11, data.getSqItem().intValue());
							else	
								stmtServices.setInt(11, 0);
							
							stmtServices.setInt(12, data.getAuthorizationStatus());
							
							if (data.getAuthorizedAmount() != null)
								stmtServices.setDouble(13, data.getAuthorizedAmount().doubleValue());	
							else
								stmtServices.setDouble(13, 0d);	
							
							stmtServices.setString(14, data.getDenialMessages());
							stmtServices.setString(15, data.getMotivoNegativa());
							
							// The counter is incremented before execute. With three services where
							// the second fails, the finally block logs 2.
							qtdeServicos++;
							
							System.out.println("Parametros: " +data + " NrAutorizacao: " + nrAutorizacao + " ParentTransactionId: " 
							+ parentTransactionId + " AuthorizationType: " + authorizationType + " CdOcorrenciaAut: " + cdOcorrenciaAut 
							+ " NrOcorrenciaAut: " + nrOcorrenciaAut + " TP_CARATER_ATEND: " + TP_CARATER_ATEND + " CdNivelAprovacao: " + cdNivel_Aprovacao);
							
							//Executa procedure
							stmtServices.execute();
							// Closed within each iteration because the next iteration overwrites
							// stmtServices; the finally block closes only the last statement.
							stmtServices.close();	
																	
						}
					}									
					
					// Called once, after all services have been sent, using values read from the
					// Confirmation row.
					cmdSQL = "{call pck_ptu_online.atualizaDadosAuditoria(?, ?)}";
					stmtServices = con.prepareCall(cmdSQL);
					stmtServices.setInt(1, nrAutorizacao);
					stmtServices.setString(2, cdOcorrenciaAut);

					//Executa procedure
					stmtServices.execute();						

				} catch (Exception e) {
					
					e.printStackTrace();
					throw new ProcessException(e.getMessage(), e.getCause());
				}								
				
			} else {
				
				// Caught by the ConnectorException handler below and rethrown as ProcessException.
				throw new ConnectorException("Não houve resposta para o Resposta Auditoria " 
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
				
				// Runs on failure as well, so the count shows how many services were attempted
				// before an error.
				System.out.println("Resposta Auditoria - Qtde Total Serviços: " + qtdeServicos);
				UsefulGenericMethods.logRecordUnicoo(message, con);
				
				
				if (stmt != null) stmt.close();
				if (stmtCall != null) stmtCall.close();
				if (stmtServices != null) stmtServices.close();
				if (con != null) con.close();
				if (rs != null) rs.close();	
				
			} catch (SQLException e) {
				e.printStackTrace();
				throw new ProcessException(e.getMessage(), e.getCause());
			}
			
		}
		
		// Reached only when the procedures, the lookup and every service call completed without an
		// exception.
		UsefulGenericMethods.logDateTimeVersionEAR("Fim");
		
		return response;	
		
	}

}
