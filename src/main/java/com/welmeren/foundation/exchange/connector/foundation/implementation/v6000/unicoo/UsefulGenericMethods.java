/*
 * Shared helpers for the Unicoo internal connectors. logRecordUnicoo takes the next sequence value
 * and inserts it with the PTU v6000 message code into PTU_NUMERO_TRANSACAO on the caller's
 * connection. logDateTimeVersionEAR prints a labelled timestamp. The two rollback methods open
 * their own connection and call the delete procedures for an authorization; they only print the
 * exceptions they catch, so callers get no failure signal.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.common.versions.ptu.PtuMessageCode;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Métodos utilizáveis que podem ser repetidos em todos os conectors internos.
 * 
 *
 */
public class UsefulGenericMethods {

	/**
     * Inseri na tabela de auditoria de transações PTU, a transação
     * dada da mensagem.
     */
	public static void logRecordUnicoo(GenericMessageData message, Connection con) throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		// If the sequence query returns no row, nrSeq stays 0 and 0 is inserted as the sequence
		// number.
		int nrSeq = 0;
		try { 
				stmt = con.prepareStatement("SELECT SEQ_NUMERO_TRANSACAO.NEXTVAL NRSEQ_TRANSACAO FROM DUAL");
				rs = stmt.executeQuery();
				if(rs.next()){
					nrSeq =  Integer.parseInt(rs.getString("NRSEQ_TRANSACAO"));
				}				
				stmt.close();
				stmt = con.prepareStatement("INSERT INTO PTU_NUMERO_TRANSACAO (NRSEQ_TRANSACAO,"
						+ " CDTRANSACAO, NRAUTORIZACAO) "
						+ " VALUES (?, ?, ? )");
			    stmt.setInt(1, nrSeq);
				// The code is derived from the message type with the version fixed at v6000;
				// NRAUTORIZACAO is always inserted as null.
				String messageCode = PtuMessageCode.messageCode(message.getMessageType(), Version.PtuVersion.v6000);
				stmt.setString(2, messageCode);
				stmt.setString(3, null);
				stmt.executeUpdate();

			}catch(Exception e){
				e.printStackTrace();
				// Every failure, including a parse error on the sequence value, is rethrown as
				// SQLException, the only checked exception this method declares.
				throw new SQLException(e);
			}
			finally{
				// Each close sits in its own swallowed try, so a null rs or stmt does not stop the
				// other close or the print below.
				try{ rs.close();}catch(Exception e2){}			
				try{stmt.close();}catch(Exception e2){}
				System.out.println("ID log Transação inserido na PTU_NUMERO_TRANSACAO: " + nrSeq);				
			}
	}
	
	public static void logDateTimeVersionEAR(String local){
			// Desenvolvido Para Log
		    Date data = new Date();
		    // A new formatter is built on every call, giving output such as "Inicio conector
		    // Unicoo: " followed by the day/month/year and 24-hour time.
		    SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		    String dataFormatada = formatador.format(data);
		    System.out.println(local + " conector Unicoo: " + dataFormatada);		
	}
	
	/**
     * Utilizado para destruir possíveis transações não finalizadas pelo conector da Unicoo. 
     */
	public static void rollbackOracle(int nrAutorizacao, int nrSeqComplemento){
		ConexaoDb unicooDB = new ConexaoDb();
		Connection con = null;
		CallableStatement stmtDelete = null;
		String cmdSQL = null;
		String message = "Rollback Oracle FORCADO Ocorrido!!!";
		try { 
				// A zero in either argument skips all deletes; the exception only jumps to the
				// catch and finally, where the alternate message is printed and con is still null.
				if(nrAutorizacao == 0 || nrSeqComplemento == 0) {
					message = "Rollback Oracle Ocorrido no BD";
					throw new Exception();
				}
				con = unicooDB.getConnection_DS();			
				// deletando autorização de serviço com seu número de autorização caso houver de forma forçada				
				cmdSQL = "{call pck_ptu_online.deletaServicoAutorizacao(?, ?)}";
				stmtDelete = con.prepareCall(cmdSQL);
				stmtDelete.setInt(1, nrAutorizacao); // $NrAutorizacao
				stmtDelete.setInt(2, nrSeqComplemento); // $NrSeqComplemento
				System.out.println("Parametros: " +  "NrAutorizacao - "  + nrAutorizacao  + " NrSeqComplemento - " + 
				nrSeqComplemento);
				stmtDelete.execute();
				stmtDelete.close();
				// deletando autorização com seu número de autorização caso houver de forma forçada.
				cmdSQL = "{call pck_ptu_online.deletaAutorizacao(?)}";
				stmtDelete = con.prepareCall(cmdSQL);
				stmtDelete.setInt(1, nrAutorizacao); // $NrAutorizacao
				System.out.println("Parametro: " + "NrAutorizacao - "  + nrAutorizacao);
				stmtDelete.execute();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			finally{
				System.out.println(message);
				try{
					// Closing errors are ignored, including the failure on a null con when the
					// zero-argument path skipped the connection.
					con.close();
					stmtDelete.close();
				}catch(Exception e1){}
			}
	}
	
	/**
	 * Follows the same flow as rollbackOracle, but only calls deletaServicoAutorizacao, so the
	 * authorization record itself is not deleted.
	 */
	public static void rollbackOracleComplemento(int nrAutorizacao, int nrSeqComplemento){
		ConexaoDb unicooDB = new ConexaoDb();
		Connection con = null;
		CallableStatement stmtDelete = null;
		String cmdSQL = null;
		String message = "Rollback Oracle FORCADO Ocorrido!!! Complemento";
		try { 
				if(nrAutorizacao == 0 || nrSeqComplemento == 0) {
					message = "Rollback Oracle Ocorrido no BD. Complemento";
					throw new Exception();
				}
				con = unicooDB.getConnection_DS();			
				// deletando autorização de serviço com seu número de autorização caso houver de forma forçada				
				cmdSQL = "{call pck_ptu_online.deletaServicoAutorizacao(?, ?)}";
				stmtDelete = con.prepareCall(cmdSQL);
				stmtDelete.setInt(1, nrAutorizacao); // $NrAutorizacao
				stmtDelete.setInt(2, nrSeqComplemento); // $NrSeqComplemento
				System.out.println("Parametros: " +  "NrAutorizacao - "  + nrAutorizacao  + " NrSeqComplemento - " + 
				nrSeqComplemento);
				stmtDelete.execute();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			finally{
				System.out.println(message);
				try{
					con.close();
					stmtDelete.close();
				}catch(Exception e1){}
			}
	}
	
}
