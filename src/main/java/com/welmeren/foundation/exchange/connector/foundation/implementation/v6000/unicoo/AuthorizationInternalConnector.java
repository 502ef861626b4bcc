/*
 * Handles an authorization request by running a fixed chain of stored procedure calls on one
 * database connection, with results passed back through tables rather than OUT parameters. The
 * request header goes to requestAutorization, and the single row it leaves in
 * ResponseAuthorization supplies the transaction id and the status and occurrence values. Each
 * requested service then goes through requestAuthorizationService, which updates those values in
 * place, and responseService receives the final values. The per-service results are then read from
 * ResponseAuthoServ, and optional chemotherapy and radiotherapy attachments are sent last. Any
 * failure calls UsefulGenericMethods.rollbackOracle with the transaction id and is rethrown as
 * ProcessException, and the finally block logs the request and closes every resource.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuthorizationConnectorInterface;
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
 * Connector Interno para o caso de uso Southbound Autorização
 */
public class AuthorizationInternalConnector extends FoundationInternalConnector<RequestAuthorizationData, ResponseAuthorizationData> implements AuthorizationConnectorInterface {

	/**
	 * Processa o pedido de Autorização (solicitação)
	 * 
	 * @param message
	 * @return response
	 */
	@Override
	public ResponseAuthorizationData process(RequestAuthorizationData message) throws ExchangeException {

		// Captured before any call so that responseService can receive the request's attendance
		// type as parameter 7.
		String attendanceType = message.getAttendanceType();
		
		// Dados do Pedido de Autorização para chamada da procedure
		String cmdSQL = null;
		
		// Inicialização dos parâmetros OUT da procedure de serviço
		String statusAut = null;
		// These start as the values read from ResponseAuthorization, are overwritten by the INOUT
		// parameters of each service call, and whatever they hold after the last service is what
		// responseService receives.
		String nrOcorrenciaAut = null;
		String cdOcorrenciaAut = null;
		String ocDefinitivaAut = null;
		String transactionId = null;
		// Filled from OUT parameters 27 to 32 of the service calls; with no services they stay
		// null and the ints below stay 0 when passed to responseService.
		String cdTipoGuia = null;
		String cdAreaAcaoReq = null;
		String cdAreaAcaoPrest = null;
		String cdCid = null;
		String dataValidade = null;
		
		// Inicialização de inteiros para preenchimento de dados no Create
		int nrRegistroReq = 0;
		int nrRegistroPrest = 0;
		// Counts the rows read from ResponseAuthoServ; it is printed in the finally block, so a
		// failure before that query prints 0.
		int qtdeServicos = 0;
		int identificacaoOS = 0;
		int tipoInternacao = 0;
		int idade = 0;
		int illnessTime = 0;
		int physicianSpecialityCode = 0;
		int sexo = 0;
		int tpRedeMin = 0;
		
		// Becomes true at the first result row with status 2 and never resets, so it also controls
		// the later rows and the header fields set afterwards.
		boolean enviaParent = false;
		
		
		// Paired with the "Fim" log at the end of the method, which is reached only when no
		// exception escapes.
		UsefulGenericMethods.logDateTimeVersionEAR("Inicio");

		// Inicializa Objetos utilizados no caso de uso do Pedido de Autorização
		ResponseAuthorizationData response = new ResponseAuthorizationData();
		// Declared outside the try so the finally block can close them; a close on one still null
		// throws inside its own try and is ignored.
		PreparedStatement 	stmtQuery = null;
		CallableStatement 	stmt = null;
		CallableStatement 	stmtServices = null;
		ResultSet 			rs = null;
		ResultSet 			rsServices = null;
		ArrayList<ResponseAuthorizationServiceData> responseServices = new ArrayList<ResponseAuthorizationServiceData>();
		
		// Obtem Conexão Unicoo
		ConexaoDb unicooDB = new ConexaoDb();
		Connection con = null;
	
		
		try {
			
			// The service order number is read only when IdOrdemServico is anything other than
			// "N"; otherwise parameter 26 is sent as 0.
			if(!"N".equals(message.getIdOrdemServico()))
				identificacaoOS = message.getIdentificacaoOS().intValue();
			// Each nullable Integer is unboxed only when present, so setInt below never receives
			// null and absent fields go to the procedure as 0.
			if(message.getTpInternacao() != null )
				tipoInternacao = message.getTpInternacao();
			if(message.getIdade() != null )
				idade = message.getIdade();
			if(message.getIllnessTime() != null )
				illnessTime = message.getIllnessTime();
			if(message.getPhysicianSpecialityCode() != null)
				physicianSpecialityCode = message.getPhysicianSpecialityCode();
			if (message.getSexo() != null)
				sexo = message.getSexo();
			if (message.getTpRedeMIN() != null)
				tpRedeMin = message.getTpRedeMIN();
			
			con = unicooDB.getConnection_DS();
			
			// Monta o requestAuthorization
			cmdSQL = "{call pck_ptu_online.requestAutorization(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}"; 
			// All 46 placeholders are IN parameters; nothing is registered as OUT, because the
			// procedure's result is read afterwards from the ResponseAuthorization table.
			stmt = con.prepareCall(cmdSQL);
			
			stmt.setString(1, message.getHealthProviderCode());
			stmt.setString(2, message.getParentTransactionId());
			stmt.setString(3, message.getTransactionId());
			stmt.setString(4, message.getAttendanceDate());
			stmt.setString(5, message.getAttendanceType());
			stmt.setString(6, message.getBiometricData());
			stmt.setString(7, message.getCardVersion());
			// CdIBGE and IdAcidente are unboxed without a null check, so both must be present in
			// the request.
			stmt.setInt(8, message.getCdIBGE().intValue());
			stmt.setString(9, message.getCdUnimedAtendimento());
			stmt.setString(10, message.getCid());
			stmt.setString(11, message.getClinicalIndication());
			stmt.setString(12, message.getDsDiagnosticoQuimio());
			stmt.setString(13, message.getDsDiagnosticoRadio());
			stmt.setString(14, message.getDsJustificativaTecnica());
			stmt.setString(15, message.getDsMaterialSolicitado());
			stmt.setString(16, message.getDtSugeridaInternacao());
			stmt.setString(17, message.getEmail());
			stmt.setString(18, message.getExecutantProviderCode());
			stmt.setInt(19, 0);
			stmt.setString(20, message.getHighCostProviderName());
			stmt.setInt(21, message.getIdAcidente().intValue());
			stmt.setString(22, message.getIdAnexo());
			stmt.setString(23, message.getIdLiminar());
			stmt.setString(24, message.getIdOrdemServico());
			stmt.setInt(25, idade);
			stmt.setInt(26, identificacaoOS);
			stmt.setInt(27, illnessTime);
			stmt.setString(28, message.getInfoRelevantesQuimio());
			stmt.setString(29, message.getInfoRelevantesRadio());
			stmt.setString(30, message.getInsuranceCompanyCode());
			stmt.setString(31, message.getInsuranceUserCode());
			stmt.setString(32, message.getNomeSolicitante());
			stmt.setString(33, message.getNrTelefone());
			stmt.setString(34, message.getObsOPME()); 
			stmt.setString(35, message.getObsQuimioterapia());
			stmt.setString(36, message.getObsRadioterapia());
			stmt.setString(37, message.getObservation());
			stmt.setInt(38, physicianSpecialityCode);
			stmt.setString(39, message.getPlanoTerapeutico());
			stmt.setInt(40, 48);
			stmt.setString(41, message.getRecemNato()); 
			stmt.setString(42, message.getRequirerProviderCode());
			stmt.setInt(43, sexo);
			stmt.setInt(44, tipoInternacao);
			stmt.setInt(45, tpRedeMin);
			stmt.setString(46, message.getVersaoTISS());
						
			System.out.println("Parametros: " + message + " Versao PTU modificada: 060");
			
			// Each procedure call is wrapped this way: the exception's message and its cause (not
			// the exception itself) go into a ProcessException, which the outer catch wraps again
			// after rolling back.
			try {

				// Prints the boolean execute returns, which is true only when the call's first
				// result is a ResultSet.
				System.out.println(stmt.execute());
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new ProcessException(e.getMessage(), e.getCause());
			}
			
			
			// Monta o select na tabela response do Pedido de Autorização 
			String sql ="SELECT * FROM ResponseAuthorization";
			
			System.out.println("Select ResponseAuthorization: \n" +sql);
			// Only the first row is read; an empty table leads to the ConnectorException in the
			// else branch.
			stmtQuery = con.prepareStatement(sql);
			rs = stmtQuery.executeQuery();
			if (rs.next()) {
				try {
					response.setHealthProviderCode(rs.getString("HealthProviderCode"));
					response.setParentTransactionId(rs.getString("ParentTransactionId"));
					response.setVersaoPtu(rs.getString("VersaoPtu"));
					response.setAccomodationType(rs.getString("AccomodationType"));
					// AuthorizationType and Sexo come back as text and are parsed only when
					// non-null; non-numeric text throws NumberFormatException, which the inner
					// catch turns into a ProcessException.
					if(rs.getString("AuthorizationType") != null)
						response.setAuthorizationType(Integer.parseInt(rs.getString("AuthorizationType")));
					response.setDataNascimento(rs.getString("DataNascimento"));
					// Held back rather than set at once, because the expiration date is exposed
					// only when some service ends with status 2.
					dataValidade = rs.getString("ExpirationDate");
					response.setInsuranceUserName(rs.getString("InsuranceUserName"));
					response.setObservation(rs.getString("Observation"));					
					if(rs.getString("Sexo") != null )
						response.setSexo(Integer.parseInt(rs.getString("Sexo")));
					
					statusAut = rs.getString("StatusAut");
					nrOcorrenciaAut = rs.getString("NrOcorrenciaAut");
					cdOcorrenciaAut = rs.getString("CdOcorrenciaAut");
					ocDefinitivaAut = rs.getString("OcDefinitivaAut");
					// Every later call, the result query and the rollback parse this with
					// Integer.parseInt, so the row must hold a numeric transaction id.
					transactionId = rs.getString("TransactionId");
					
					// Caso existam serviços, executa a consistencia
					if(message.getServices() != null) {
						// Each service gets its own prepared call, which is closed at the end of
						// the iteration before the next one is prepared.
						for (RequestAuthorizationServiceData data : message.getServices() ) {
							
							// Per-service nullable values default to 0 the same way as the header
							// values.
							int qtFrequencia = 0;
							int tpOrdem = 0;
							double servicePrice = 0;
							double totalDosagem = 0;
							double vlrUnitarioServico = 0;
							
							if(data.getQtFrequencia() != null )
								qtFrequencia = data.getQtFrequencia();
							if(data.getServicePrice() != null )
								servicePrice = data.getServicePrice();
							if(data.getTotalDosagem() != null )
								totalDosagem = data.getTotalDosagem();
							if(data.getTpOrdem() != null)
								tpOrdem = data.getTpOrdem();
							if(data.getVlrUnitarioServico() != null)
								vlrUnitarioServico = data.getVlrUnitarioServico();
							
							cmdSQL = "{call pck_ptu_online.requestAuthorizationService(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
							stmtServices = con.prepareCall(cmdSQL);
							
							// Parameters 1 and 2 both receive the transaction id read from
							// ResponseAuthorization.
							stmtServices.setInt(1, Integer.parseInt(transactionId));
							stmtServices.setInt(2, Integer.parseInt(transactionId));
							stmtServices.setString(3, "00600"); 
							stmtServices.setString(4,  statusAut);
							// Parameters 4 to 7 are INOUT: they carry the current status and
							// occurrence values in and are read back after execute, so with two
							// services the second call receives what the first returned.
							stmtServices.registerOutParameter(4,  java.sql.Types.VARCHAR);  //retorno
							// nrOcorrenciaAut must be a numeric string here; a non-numeric value
							// throws before the call runs.
							stmtServices.setInt(5,      Integer.parseInt(nrOcorrenciaAut));
							stmtServices.registerOutParameter(5,  java.sql.Types.NUMERIC); //retorno
							stmtServices.setString(6,  cdOcorrenciaAut);
							stmtServices.registerOutParameter(6,  java.sql.Types.VARCHAR); //retorno
							stmtServices.setString(7,  ocDefinitivaAut);
							stmtServices.registerOutParameter(7,  java.sql.Types.VARCHAR); //retorno
							stmtServices.setString(8,  message.getExecutantProviderCode());
							stmtServices.setString(9,  message.getAttendanceType());
							stmtServices.setString(10, data.getServiceCode());
							stmtServices.setString(11, data.getServiceDescription());
							stmtServices.setString(12, data.getServiceType());
							// SqItem, RequestAmount, TpAnexo and UnMedicamento are unboxed without
							// null checks, so each service must carry them.
							stmtServices.setInt(13, data.getSqItem().intValue());
							stmtServices.setString(14, data.getCdAnvisa());
							stmtServices.setString(15, data.getCdFabricante());
							stmtServices.setString(16, data.getCdViaAdministracao());
							stmtServices.setString(17, data.getDtProvavel());
							stmtServices.setString(18, data.getIdPacote());
							stmtServices.setInt(19, qtFrequencia);
							stmtServices.setDouble(20, data.getRequestAmount().doubleValue());
							stmtServices.setDouble(21, servicePrice);
							stmtServices.setDouble(22, totalDosagem);
							stmtServices.setInt(23, data.getTpAnexo().intValue());
							stmtServices.setInt(24, tpOrdem);
							stmtServices.setInt(25, data.getUnMedicamento());
							stmtServices.setDouble(26, vlrUnitarioServico);
							// Parameters 27 to 32 are pure OUT values, read back after execute.
							stmtServices.registerOutParameter(27,    java.sql.Types.VARCHAR); //retorno
							stmtServices.registerOutParameter(28,    java.sql.Types.VARCHAR); //retorno
							stmtServices.registerOutParameter(29,    java.sql.Types.NUMERIC); //retorno
							stmtServices.registerOutParameter(30,    java.sql.Types.VARCHAR); //retorno
							stmtServices.registerOutParameter(31,    java.sql.Types.NUMERIC); //retorno
							stmtServices.registerOutParameter(32,    java.sql.Types.VARCHAR); //retorno
							// The last parameter is the transaction id from the incoming request,
							// which can differ from the id read from ResponseAuthorization.
							stmtServices.setString(33, message.getTransactionId());
	
							System.out.println("Parametros: " + data + " parentTransactionId: "+transactionId+ " message: 00600"+" statusAut: "+statusAut+" nrOcorrenciaAut: "+nrOcorrenciaAut+
												" cdOcorrenciaAut: "+cdOcorrenciaAut+" ocDefinitivaAut: "+ocDefinitivaAut+" executantProviderCode: "+message.getExecutantProviderCode()+ " attebdanceType: "+message.getAttendanceType()+
												" transactionId: "+message.getTransactionId());
							try {
								
								stmtServices.execute();
								
						     } catch (Exception e) {
						    	 e.printStackTrace();
								 throw new ProcessException(e.getMessage(), e.getCause());
						     }
							
							// Only the first non-null guide type is kept, while the area and
							// registration values below are overwritten on every call, so the last
							// service's values reach responseService.
							if(cdTipoGuia == null)
								cdTipoGuia = stmtServices.getString(27);
							cdAreaAcaoReq = stmtServices.getString(28);
							nrRegistroReq = stmtServices.getInt(29);
							cdAreaAcaoPrest = stmtServices.getString(30);
							nrRegistroPrest = stmtServices.getInt(31);
							cdCid = stmtServices.getString(32);
							// Variáveis para preencher a tabela de Responses 
							statusAut = stmtServices.getString(4);
							nrOcorrenciaAut = stmtServices.getString(5);
							cdOcorrenciaAut = stmtServices.getString(6);
							ocDefinitivaAut = stmtServices.getString(7);
							// Closed here; the variable still refers to the closed statement, and
							// closing it again later has no effect under JDBC.
							stmtServices.close();
							
						}
					}
					
					// Closes the header call so the same variable can hold the responseService
					// call.
					stmt.close();
				
					// Sends the accumulated status, occurrence and service OUT values, together
					// with the attendance type captured at the start.
					cmdSQL = "{call pck_ptu_online.responseService(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}"; 
					stmt = con.prepareCall(cmdSQL);
					
					stmt.setInt(1, Integer.parseInt(transactionId));
					stmt.setInt(2, Integer.parseInt(transactionId));
					stmt.setString(3, statusAut);
					stmt.setInt(4,    Integer.parseInt(nrOcorrenciaAut));
					stmt.setString(5, cdOcorrenciaAut);
					stmt.setString(6, ocDefinitivaAut);
					stmt.setString(7, attendanceType);
					stmt.setString(8,  cdTipoGuia);
					stmt.setString(9, "00600"); 
					stmt.setString(10, cdAreaAcaoReq);
					stmt.setInt(11, nrRegistroReq);
					stmt.setString(12, cdAreaAcaoPrest);
					stmt.setInt(13, nrRegistroPrest);
					stmt.setString(14, cdCid);
					
					System.out.println("Parametros: TransactionId: "+transactionId+ " ParentTransactionId: "+transactionId+
							" StatusAut: "+statusAut+" NrOcorrenciaAut: "+nrOcorrenciaAut+
							" CdOcorrenciaAut: "+cdOcorrenciaAut+" OcDefinitivaAut: "+ocDefinitivaAut+ " AttendanceType: "+attendanceType+" cdTipoGuia: "+cdTipoGuia+
							" Transacao: 00600"+ " CdAreaAcaoReq: "+cdAreaAcaoReq+" NrRegistroReq: "+nrRegistroReq+" CdAcaoPrest: "+
							cdAreaAcaoPrest+" NrRegistroPrest: "+nrRegistroPrest+" CdCid: "+cdCid);
					try {
					
						stmt.execute();
						 
				     } catch (Exception e) {
				    	 e.printStackTrace();
						 throw new ProcessException(e.getMessage(), e.getCause());
					 }

					// Empties the header response table after responseService, so the next
					// request's SELECT * finds only the row its own procedure call writes.
					PreparedStatement pstmt2 = con.prepareStatement("delete from responseAuthorization");
					pstmt2.executeUpdate();  // Deleta os dados da tabela de resposta a cada execução
					pstmt2.close();
				
					// Closing the statement also closes rs, its current result set, so the
					// rs.close in the finally block does nothing further.
					stmtQuery.close();
		
					// Selects only the service results stored under this authorization's
					// transaction id.
					String sql2 = "SELECT * FROM ResponseAuthoServ where NRAUTORIZACAO = " + transactionId ;
					System.out.println("Select ResponseAuthoServ: \n" +sql2);
					stmtQuery = con.prepareStatement(sql2);
					rsServices = stmtQuery.executeQuery();
					while (rsServices.next()) {
						qtdeServicos++;
						ResponseAuthorizationServiceData service = new ResponseAuthorizationServiceData();
						// AuthorizationStatus and SqItem must be numeric text, or parsing throws
						// and the whole request is rolled back.
						int authorizationStatus = Integer.parseInt(rsServices.getString("AuthorizationStatus"));

						service.setSqItem(Integer.parseInt(rsServices.getString("SqItem")));
						service.setServiceType(rsServices.getString("ServiceType"));
						service.setServiceCode(rsServices.getString("ServiceCode"));
						service.setServiceDescription(rsServices.getString("ServiceDescription"));
						service.setAuthorizationStatus(authorizationStatus);
						// Because the flag never resets, for statuses 1, 2, 1 the first row gets
						// no authorized amount while the second and third both do.
						if(authorizationStatus == 2)
							enviaParent = true;
						
						if(enviaParent) {
							// AuthorizedAmount is parsed only after the flag is set, so that
							// column must be numeric for every row from the first status 2 onward.
							service.setAuthorizedAmount(Double.parseDouble(rsServices.getString("AuthorizedAmount")));
						}
						service.setDenialMessages(rsServices.getString("DenialMessages"));
						service.setMotivoNegativa(rsServices.getString("MotivoNegativa"));

						responseServices.add(service);
					}
					
					// Com algum serviço de status 2, exibe informações do pedido de Autorização
					if(enviaParent) {
						response.setTransactionId(transactionId);
						response.setExpirationDate(dataValidade);
					}
					// The list is set even when the query returned no rows, so callers get an
					// empty list rather than none.
					response.setResponseServ(responseServices);
					
					
					
					// Se houver, dispara o Pedido de Anexo de Quimioterapia 
					if(message.getAnexoQuimioterapia() != null) {
						
						// Closes the last service call before reusing the variable; when there
						// were no services it is still null and is skipped.
						if (stmtServices != null) stmtServices.close();
						cmdSQL = "{call pck_ptu_online.requestAttachChemotherapy(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}"; 
						stmtServices = con.prepareCall(cmdSQL);
						
						// The authorization's transaction id links the attachment to it; the
						// numeric getters below are unboxed without null checks, so those fields
						// must be present.
						stmtServices.setInt(1, Integer.parseInt(transactionId));
						stmtServices.setDouble(2, message.getAnexoQuimioterapia().getAltura().doubleValue());
						stmtServices.setString(3, message.getAnexoQuimioterapia().getAreaIrradiada());
						stmtServices.setString(4, message.getAnexoQuimioterapia().getCapacidadeFuncional());
						stmtServices.setString(5, message.getAnexoQuimioterapia().getCdCID1());
						stmtServices.setString(6, message.getAnexoQuimioterapia().getCdCID2());
						stmtServices.setString(7, message.getAnexoQuimioterapia().getCdCID3());
						stmtServices.setString(8, message.getAnexoQuimioterapia().getCdCID4());
						stmtServices.setInt(9, message.getAnexoQuimioterapia().getCicloAtual().intValue());
						stmtServices.setInt(10, message.getAnexoQuimioterapia().getCiclosPrevistos().intValue());
						stmtServices.setInt(11, message.getAnexoQuimioterapia().getClMetastase());
						stmtServices.setInt(12, message.getAnexoQuimioterapia().getClNodulo());
						stmtServices.setInt(13, message.getAnexoQuimioterapia().getClTumor());
						stmtServices.setString(14, message.getAnexoQuimioterapia().getDataCirurgia());
						stmtServices.setString(15, message.getAnexoQuimioterapia().getDataDiagnostico());
						stmtServices.setString(16, message.getAnexoQuimioterapia().getDataRadioterapia());
						stmtServices.setString(17, message.getAnexoQuimioterapia().getDescricaoCirurgia());
						stmtServices.setInt(18, message.getAnexoQuimioterapia().getDiasIntervalo().intValue());
						stmtServices.setString(19, message.getAnexoQuimioterapia().getEmailSolicitante());
						stmtServices.setString(20, message.getAnexoQuimioterapia().getEstadiamentoTumor());
						stmtServices.setString(21, message.getAnexoQuimioterapia().getFinalidadeTratamento());
						stmtServices.setString(22, message.getAnexoQuimioterapia().getNomeSolicitante());
						stmtServices.setDouble(23, message.getAnexoQuimioterapia().getPeso().doubleValue());
						stmtServices.setInt(24, message.getAnexoQuimioterapia().getQtDiasCicloAtual());
						stmtServices.setDouble(25, message.getAnexoQuimioterapia().getSuperficieCorporal().doubleValue());
						stmtServices.setString(26, message.getAnexoQuimioterapia().getTelefoneSolicitante());
						stmtServices.setInt(27, message.getAnexoQuimioterapia().getTpQuimioterapia().intValue());
						
						// Runs only after responseService and the result query, so an attachment
						// failure still triggers the rollback in the outer catch.
						System.out.println("Parametros: " + message.getAnexoQuimioterapia());


						try {
							stmtServices.execute();
						} catch (Exception e) {
							e.printStackTrace();
							throw new ProcessException(e.getMessage(), e.getCause());
						}
						
					}
					
					// Se houver, dispara o Pedido de Anexo de Radioterapia 
					if(message.getAnexoRadioterapia() != null) {
						
						// The statement may be the chemotherapy call or the last service call;
						// either way it is closed before the variable is reused.
						if (stmtServices != null) stmtServices.close();
						cmdSQL = "{call pck_ptu_online.requestAttachRadiotherapy(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}"; 
						stmtServices = con.prepareCall(cmdSQL);
						
						// Same linkage as the chemotherapy attachment: parameter 1 is the
						// transaction id, and the Integer fields must be present.
						stmtServices.setInt(1, Integer.parseInt(transactionId));
						stmtServices.setString(2, message.getAnexoRadioterapia().getCapacidadeFuncional());
						stmtServices.setString(3, message.getAnexoRadioterapia().getCdCID1());
						stmtServices.setString(4, message.getAnexoRadioterapia().getCdCID2());
						stmtServices.setString(5, message.getAnexoRadioterapia().getCdCID3());
						stmtServices.setString(6, message.getAnexoRadioterapia().getCdCID4());
						stmtServices.setInt(7, message.getAnexoRadioterapia().getCdEstadiamento().intValue());
						stmtServices.setString(8, message.getAnexoRadioterapia().getDataCirurgia());
						stmtServices.setString(9, message.getAnexoRadioterapia().getDataQuimioterapia());
						stmtServices.setString(10, message.getAnexoRadioterapia().getDescricaoCirurgia());
						stmtServices.setInt(11, message.getAnexoRadioterapia().getDiasTratamento().intValue());
						stmtServices.setInt(12, message.getAnexoRadioterapia().getDoseDia().intValue());
						stmtServices.setInt(13, message.getAnexoRadioterapia().getDoseTotal().intValue());
						stmtServices.setString(14, message.getAnexoRadioterapia().getDsQuimioterapia());
						stmtServices.setString(15, message.getAnexoRadioterapia().getDtDiagnostico());
						stmtServices.setString(16, message.getAnexoRadioterapia().getEmailSolicitante());
						stmtServices.setInt(17, message.getAnexoRadioterapia().getFinalidadeTratamento().intValue());
						stmtServices.setString(18, message.getAnexoRadioterapia().getInicioTratamento());
						stmtServices.setString(19, message.getAnexoRadioterapia().getNomeSolicitante());
						stmtServices.setInt(20, message.getAnexoRadioterapia().getQtCamposIrradiacao().intValue());
						stmtServices.setString(21, message.getAnexoRadioterapia().getTecnologiaDiagnostico());
						stmtServices.setString(22, message.getAnexoRadioterapia().getTelefoneSolicitante());

						System.out.println("Parametros: " + message.getAnexoRadioterapia());

	
						try {
							stmtServices.execute();
						 } catch (Exception e) {
							 e.printStackTrace();
							 throw new ProcessException(e.getMessage(), e.getCause());
						 }

					}

				} catch(Exception e) {
					// Catches everything after the header row was read, including the
					// ProcessExceptions thrown by the nested calls, and wraps it again.
					e.printStackTrace();
					throw new ProcessException(e.getMessage(), e.getCause());
				}
				
			} else {
				// Thrown when the header procedure left no row; the outer catch then rolls back
				// with number 0, because transactionId is still null.
				throw new ConnectorException("Não houve resposta para o Pedido de Autorização  [" + message.getTransactionId() + "]. Possível Erro no UNICOO");
			}

		} catch (Exception e) {
			// Before the header row is read transactionId is null, so the rollback receives 0 for
			// both numbers; otherwise it receives the parsed id.
			int nrAutorizacao = 0;
			if(transactionId != null)
				nrAutorizacao = Integer.parseInt(transactionId);
			UsefulGenericMethods.rollbackOracle(nrAutorizacao, nrAutorizacao); // Rollback em caso de exceção
			e.printStackTrace();
			// Rethrown with the caught exception's message and cause, so the caller sees only a
			// ProcessException.
			throw new ProcessException(e.getMessage(), e.getCause());
		}
		finally {
			
			try {
				// Runs on success and failure alike, so the request is logged through the same
				// connection even when processing failed.
				System.out.println("Pedido de Autorização - Qtde Total Serviços: " + qtdeServicos  );
				// Grava o log da requisição
				UsefulGenericMethods.logRecordUnicoo(message,con);
				// Each close has its own try so one failure does not stop the rest; statements and
				// result sets are closed before the connection.
				try { stmt.close(); } catch(Exception e) {/* ignored */}
				try { stmtServices.close(); } catch(Exception e) {/* ignored */}
				try { stmtQuery.close(); } catch(Exception e) {/* ignored */}
				try { rs.close(); } catch(Exception e) {/* ignored */}
				try { rsServices.close(); } catch(Exception e) {/* ignored */}
				try { con.close(); } catch(Exception e) {/* ignored */}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new ProcessException(e.getMessage(), e.getCause());
			}
		}

		// Reached only on success; every failure path leaves through a thrown ProcessException.
		UsefulGenericMethods.logDateTimeVersionEAR("Fim");
		return response;
	}

}
