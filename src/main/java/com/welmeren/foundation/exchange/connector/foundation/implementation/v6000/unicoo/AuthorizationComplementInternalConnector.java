/*
 * Sends an authorization complement request to the database through stored procedures in
 * pck_ptu_online and builds a ResponseAuthorizationData from what those procedures leave behind.
 * process calls authorizationComplement with the request fields and reads the first row of
 * ResponseAuthorization. It then calls requestAuthorizationService once per requested service,
 * passing the status fields from each call into the next. Next it calls responseService with the
 * last values, reads the per-service rows of ResponseAuthoServ, and sends the optional
 * chemotherapy and radiotherapy attachments. An exception in the main try is rethrown as
 * ProcessException after the ids read so far are passed to
 * UsefulGenericMethods.rollbackOracleComplemento, and the finally block logs the request and
 * closes statements and the connection.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementData;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.AuthorizationComplementConnectorInterface;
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
 * Declares no fields of its own, so every value lives in locals of process and each call gets and
 * closes its own connection and statements.
 */
public class AuthorizationComplementInternalConnector extends FoundationInternalConnector<RequestAuthorizationComplementData, ResponseAuthorizationData> implements AuthorizationComplementConnectorInterface {

	/**
	 * Returns the response only when every step succeeds. Everything from reading the first row to
	 * the attachments sits in one nested try, so any failure there reaches the outer catch and its
	 * rollback.
	 */
	@Override
	public ResponseAuthorizationData process(RequestAuthorizationComplementData message) throws ExchangeException {
				
		// Read once and reused as parameter 8 of every service call.
		String executantProviderCode = message.getExecutantProviderCode();
		String cmdSQL = null;
		// These four start null, are first set from the ResponseAuthorization row, and are then
		// replaced by the in/out values of each service call.
		String statusAut = null;
		String nrOcorrenciaAut = null;
		String cdOcorrenciaAut = null;
		String ocDefinitivaAut = null;
		String parentTransactionId = null;
		String transactionId = null;
		// These hold out parameters 27 to 32 of the latest service call. With no services they
		// stay null and 0 and are passed that way to responseService.
		String cdTipoGuia = null;
		String cdAreaAcaoReq = null;
		String  cdAreaAcaoPrest = null;
		String  cdCid = null;
		int nrRegistroReq = 0;
		int nrRegistroPrest = 0;
		// Counts ResponseAuthoServ rows and is printed in finally, so a request that fails before
		// those rows are read logs 0.
		int qtdeServicos = 0;
		int idade = 0;
    	int sexo = 0;
		// Set when any ResponseAuthoServ row has status 2, and never cleared afterwards.
		boolean enviaParent = false;

    	// Paired with the "Fim" log at the end, which runs only when process returns normally.
    	UsefulGenericMethods.logDateTimeVersionEAR("Inicio");
		ResponseAuthorizationData response = new ResponseAuthorizationData();
    	CallableStatement stmt = null;
		CallableStatement stmtServices = null;
		PreparedStatement stmtQuery = null;
		ResultSet rs = null;
		ResultSet rsServices = null;
		ArrayList<ResponseAuthorizationServiceData> responseServices = new ArrayList<ResponseAuthorizationServiceData>();
		
		// con stays null until getConnection_DS returns, so the finally block skips closing it if
		// that call fails.
		ConexaoDb unicooDB = new ConexaoDb();        
    	Connection con = null;
    	    	
		try {

			// A missing age or sex is sent as 0 in parameters 14 and 28, so a request without sex
			// sends setInt(28, 0).
			if (message.getIdade() != null) 
	    		idade  = message.getIdade();
	    	
        	if (message.getSexo() != null)
        		sexo  = message.getSexo(); 
        	
        	// If this throws, the outer catch still sees both ids as null and passes 0 and 0 to
        	// the rollback.
        	con = unicooDB.getConnection_DS();  

	    	// The request supplies all 29 parameters. The procedure leaves its results in
	    	// ResponseAuthorization, which is read below.
	    	cmdSQL = "{call pck_ptu_online.authorizationComplement(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
	    	stmt = con.prepareCall(cmdSQL);
	    			
			// Positions must match the procedure signature in order. Parameters 11, 14, 25 and 28
			// are ints and the rest are strings.
			stmt.setString(1, message.getHealthProviderCode());
			
			stmt.setString(2, message.getParentTransactionId());
			
			stmt.setString(3, message.getTransactionId());
			
			stmt.setString(4, message.getBiometricData());
			
			stmt.setString(5, message.getDsDiagnosticoQuimio());
			
			stmt.setString(6, message.getDsDiagnosticoRadio());
			
			stmt.setString(7, message.getDsJustificativaTecnica());
			
			stmt.setString(8, message.getDsMaterialSolicitado());
			
			stmt.setString(9, message.getEmail());
			
			stmt.setString(10, message.getExecutantProviderCode()); 
	
			stmt.setInt(11, message.getGuideType());
			
			stmt.setString(12, message.getIdAnexo());
			
			stmt.setString(13, message.getIdLiminar());
			
			stmt.setInt(14, idade);							  
			
			stmt.setString(15, message.getIndicacaoClinica());
			
			stmt.setString(16, message.getInfoRelevantesQuimio());
			
			stmt.setString(17, message.getInfoRelevantesRadio());
			
			stmt.setString(18, message.getInsuranceUserCode());
			
			stmt.setString(19, message.getNomeSolicitante());
			
			stmt.setString(20, message.getNrTelefone());
			
			stmt.setString(21, message.getObsOPME());
			
			stmt.setString(22, message.getObsQuimioterapia());
			
			stmt.setString(23, message.getObsRadioterapia());
			
			stmt.setString(24, message.getObservation());

			stmt.setInt(25, message.getPhysicianSpecialityCode());
			
			stmt.setString(26, message.getPlanoTerapeutico());
			
			stmt.setString(27, message.getRequirerProviderCode());
			
			stmt.setInt(28, sexo);
			
			stmt.setString(29, message.getVersaoPtu());
			
			System.out.println("Parametros: " + message + " HealthProviderCode: " + message.getHealthProviderCode() + " ParentTransactionId: " +
					message.getParentTransactionId() + " TransactionId: " + message.getTransactionId());							
			
          	// The wrapper carries e.getCause() rather than e itself. The outer catch then catches
          	// this ProcessException and wraps it once more.
          	try {
          	   	System.out.println(stmt.execute());   
    	   	} catch (Exception e) {
    	   		e.printStackTrace();
    	   		throw new ProcessException(e.getMessage(), e.getCause());
    	   	}

	    	// Runs on the same connection right after the procedure call, before any other
	    	// statement is executed.
	    	String sql = "SELECT * FROM ResponseAuthorization";
        	stmtQuery = con.prepareStatement(sql);       
    		rs = stmtQuery.executeQuery();
    		    		
    		// Only the first row is read. With no row at all, the ConnectorException in the else
    		// branch is thrown instead.
    		if (rs.next()) {
    			// Exceptions anywhere from here to the attachments are wrapped by the matching
    			// catch below, then reach the outer catch that calls the rollback.
    			try {
    				response.setHealthProviderCode(rs.getString("HealthProviderCode"));
    				response.setParentTransactionId(rs.getString("ParentTransactionId"));
    				response.setVersaoPtu(rs.getString("VersaoPtu"));
    				response.setAccomodationType(rs.getString("AccomodationType"));
					// AuthorizationType and Sexo arrive as text and are parsed to int. A null
					// leaves the response field unset, and non-numeric text throws
					// NumberFormatException.
					if (rs.getString("AuthorizationType") != null)
						response.setAuthorizationType(Integer.parseInt(rs.getString("AuthorizationType")));
    				response.setDataNascimento(rs.getString("DataNascimento"));
    				response.setInsuranceUserName(rs.getString("InsuranceUserName"));
    				response.setObservation(rs.getString("Observation"));
					if (rs.getString("Sexo") != null)
						response.setSexo(Integer.parseInt(rs.getString("Sexo")));		    			

					// These six values seed the service calls and responseService. Once
					// parentTransactionId and transactionId are set, a later failure rolls back
					// with their real numbers instead of 0.
					statusAut = rs.getString("StatusAut");
					nrOcorrenciaAut = rs.getString("NrOcorrenciaAut");
					cdOcorrenciaAut = rs.getString("CdOcorrenciaAut");
					ocDefinitivaAut	= rs.getString("OcDefinitivaAut");
					parentTransactionId = rs.getString("ParentTransactionId");	
					transactionId = rs.getString("TransactionId"); 
    			
    			// With a null service list the loop is skipped, and responseService gets the
    			// status values straight from the ResponseAuthorization row.
    			if (message.getServices() != null) {
   									    				    				    				
    			       	for (RequestAuthorizationComplementServiceData data : message.getServices()) {

    			       		// Each service starts from zero, so a null boxed value is sent as 0 or
    			       		// 0.0. A service with no sqItem, for example, sends 0 as parameter 13.
    			       		int sqItem = 0;
				            int qtFrequencia = 0;
				            int tpAnexo = 0;
				            int tpOrdem = 0;
				            double requestAmount = 0;
				            double servicePrice = 0;
				            double totalDosagem = 0;
				            double vlrUnitarioServico = 0;
				            
				            if (data.getSqItem() != null)
				            	sqItem = data.getSqItem();
				            
				            if (data.getQtFrequencia() != null)
				            	qtFrequencia = data.getQtFrequencia();
				            
				            if (data.getTpAnexo() != null)
				            	tpAnexo = data.getTpAnexo();
				            
				            if (data.getTpOrdem() != null)
				            	tpOrdem = data.getTpOrdem();
				            
				            if (data.getRequestAmount() != null)
				            	requestAmount = data.getRequestAmount();
				            
				            if (data.getServicePrice() != null)
				            	servicePrice = data.getServicePrice();
				            
				            if (data.getTotalDosagem() != null)
				            	totalDosagem = data.getTotalDosagem();
				            
				            if (data.getVlrUnitarioServico() != null)
				            	vlrUnitarioServico = data.getVlrUnitarioServico();				            				            
				            
					    	// A new CallableStatement is prepared on every iteration and closed
					    	// at its end.
					    	cmdSQL = "{call pck_ptu_online.requestAuthorizationService(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
					    	stmtServices = con.prepareCall(cmdSQL);
					    				    	
					    	// Both ids are parsed on every iteration. "12345" becomes 12345, while
					    	// null or non-numeric text throws NumberFormatException and aborts the
					    	// whole request.
					    	stmtServices.setInt(1, Integer.parseInt(parentTransactionId));
					    			
					    	stmtServices.setInt(2, Integer.parseInt(transactionId)); 

					    	// The same fixed string is passed as parameter 9 of responseService.
					    	stmtServices.setString(3, "00605");
							
							// Parameters 4 to 7 are both inputs and outputs. Each service call
							// receives the status that the previous call returned (read back after it),
							// so the status is carried through the whole service list. Only the
							// values from the last service reach responseService.
							stmtServices.setString(4, statusAut);
							stmtServices.registerOutParameter(4, java.sql.Types.VARCHAR);
							
							// Sent as an int here, but read back as a string after execute and
							// parsed again on the next iteration or by responseService.
							stmtServices.setInt(5, Integer.parseInt(nrOcorrenciaAut));
							stmtServices.registerOutParameter(5, java.sql.Types.NUMERIC);
							
							stmtServices.setString(6, cdOcorrenciaAut);
							stmtServices.registerOutParameter(6, java.sql.Types.VARCHAR);
							
							stmtServices.setString(7, ocDefinitivaAut);
							stmtServices.registerOutParameter(7, java.sql.Types.VARCHAR);
	       			    	
							stmtServices.setString(8, executantProviderCode);
							
	       			    	// Parameter 9 is always sent as null by this code.
	       			    	stmtServices.setString(9, null);
							
	       			    	stmtServices.setString(10, data.getServiceCode());
							
							stmtServices.setString(11, data.getServiceDescription());
							
							stmtServices.setString(12, data.getServiceType());
							
							stmtServices.setInt(13, sqItem);
							
							stmtServices.setString(14, data.getCdAnvisa());
							
							stmtServices.setString(15, data.getCdFabricante());
							
							stmtServices.setString(16, data.getCdViaAdministracao());
							
							stmtServices.setString(17, data.getDtProvavel());
							
							stmtServices.setString(18, data.getIdPacote());
							
							stmtServices.setInt(19, qtFrequencia);
							
							stmtServices.setDouble(20, requestAmount);
							
							stmtServices.setDouble(21, servicePrice);
							
							stmtServices.setDouble(22, totalDosagem);
							
							stmtServices.setInt(23, tpAnexo);
							
							stmtServices.setInt(24, tpOrdem);
							
							stmtServices.setInt(25, data.getUnMedicamento());		
							
							stmtServices.setDouble(26, vlrUnitarioServico);							
							
							
							// Overwritten by every iteration, so with services A and B only B's
							// outputs reach responseService.
							stmtServices.registerOutParameter(27, java.sql.Types.VARCHAR); 
							stmtServices.registerOutParameter(28, java.sql.Types.VARCHAR);
							stmtServices.registerOutParameter(29, java.sql.Types.NUMERIC);							
							stmtServices.registerOutParameter(30, java.sql.Types.VARCHAR);
							stmtServices.registerOutParameter(31, java.sql.Types.NUMERIC);
							stmtServices.registerOutParameter(32, java.sql.Types.VARCHAR);
							
							// Parameter 33 is the request's own transaction id, not the one read
							// from ResponseAuthorization.
							stmtServices.setString(33, message.getTransactionId());				
												    	
							System.out.println("Parametros: " + data + " parentTransactionId: "+ parentTransactionId + " message: 00600" + " statusAut: " + 
									statusAut + " nrOcorrenciaAut: " + nrOcorrenciaAut + " cdOcorrenciaAut: " + cdOcorrenciaAut + " ocDefinitivaAut: " + ocDefinitivaAut + 
									" executantProviderCode: " + message.getExecutantProviderCode() + " transactionId: " + message.getTransactionId() );										
										
							// This call has no try of its own. A failure goes to the catch around
							// the row handling and then to the rollback.
							stmtServices.execute();

				            // For an SQL NULL, getInt returns 0 under JDBC, so a null registro
				            // number becomes 0 here and in responseService.
				            cdTipoGuia = stmtServices.getString(27);

				            cdAreaAcaoReq = stmtServices.getString(28);

				            nrRegistroReq = stmtServices.getInt(29);
							
				            cdAreaAcaoPrest = stmtServices.getString(30);
				            
				            nrRegistroPrest = stmtServices.getInt(31);
				            
				            cdCid = stmtServices.getString(32);
				            
							statusAut = stmtServices.getString(4);
											
							nrOcorrenciaAut = stmtServices.getString(5);
									
							cdOcorrenciaAut = stmtServices.getString(6);
											
							ocDefinitivaAut = stmtServices.getString(7);
					    	
					    	// Under JDBC, closing a statement that is already closed has no
					    	// effect, so the later close calls on stmtServices after the loop do
					    	// nothing more.
					    	stmtServices.close();
							
    				
    			       	}    			       		
    			}    			    	    			

    	    	// stmt is closed and then reassigned on the next line. This last statement is closed
    	    	// in the finally block.
    	    	stmt.close();

		    	// Takes the carried status values and the last service's outputs. Nothing is read
		    	// back from it.
		    	cmdSQL = "{call pck_ptu_online.responseService(?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)}";
		    	stmt = con.prepareCall(cmdSQL);
				
		    	// Parses the same ids as the service loop. nrOcorrenciaAut is the text read back
		    	// from the last service call, or the row value if there were none.
		    	stmt.setInt(1 , Integer.parseInt(parentTransactionId));
				
				stmt.setInt(2 , Integer.parseInt(transactionId));			 
				
				stmt.setString(3, statusAut);
				
				stmt.setInt(4, Integer.parseInt(nrOcorrenciaAut));
				
				stmt.setString(5, cdOcorrenciaAut);
				
				stmt.setString(6, ocDefinitivaAut);
				
				// Parameter 7 is always null here, and the log below prints it as AttendanceType.
				stmt.setString(7, null);
				
				stmt.setString(8, cdTipoGuia);
				
				stmt.setString(9, "00605"); 
				
				stmt.setString(10, cdAreaAcaoReq);
				
				stmt.setInt(11, nrRegistroReq);
											  
				stmt.setString(12, cdAreaAcaoPrest);
				
				stmt.setInt(13, nrRegistroPrest);
				
				stmt.setString(14, cdCid);
				
				System.out.println("Parametros: TransactionId: " + transactionId + " ParentTransactionId: " + parentTransactionId+ " StatusAut: "+ statusAut + 
						" NrOcorrenciaAut: " + nrOcorrenciaAut + " CdOcorrenciaAut: " + cdOcorrenciaAut + " OcDefinitivaAut: " + ocDefinitivaAut + " AttendanceType: " + null +
						" cdTipoGuia: " + cdTipoGuia + " Transacao: 00605" + " CdAreaAcaoReq: " + cdAreaAcaoReq + " NrRegistroReq: " + nrRegistroReq + " CdAcaoPrest: " + 
						cdAreaAcaoPrest + " NrRegistroPrest: " + nrRegistroPrest + " CdCid: " + cdCid);					
		    	
	           	try {
           	   		// Wrapped the same way as the first call, then wrapped again by the enclosing
           	   		// catches.
           	   		System.out.println(stmt.execute());   
        	   	} catch (Exception e) {
        	   		e.printStackTrace();
        	   		throw new ProcessException(e.getMessage(), e.getCause());
        	   	}
	           	
	           	// Clears the first query's statement just before stmtQuery is pointed at a new
	           	// one. That first statement stays reachable through rs and is closed in finally.
	           	stmtQuery.clearParameters();
                            	
                // parentTransactionId has already passed Integer.parseInt above, so only a
                // numeric value is placed into this query text.
                String sql2 = "SELECT * FROM ResponseAuthoServ where NRAUTORIZACAO = " + parentTransactionId;
                
                System.out.println("Select ResponseAuthoServ: \n" + sql2);

           		// Replacing the reference does not close the old statement, so rs stays open and
           		// its current row can still be read below.
           		stmtQuery = con.prepareStatement(sql2);        			        			
           			       		
           		rsServices = stmtQuery.executeQuery(); 
           		           			           			
				// Each row becomes one service in the response, in the order the query returns
				// them.
				while (rsServices.next()) {
					qtdeServicos = qtdeServicos + 1;
					ResponseAuthorizationServiceData service = new ResponseAuthorizationServiceData(); 
					// AuthorizationStatus and SqItem must be numeric text. A null or other text
					// throws NumberFormatException and fails the request.
					int authorizationStatus = Integer.parseInt(rsServices.getString("AuthorizationStatus"));
					service.setSqItem(Integer.parseInt(rsServices.getString("SqItem")));
					service.setServiceType(rsServices.getString("ServiceType"));
					service.setServiceCode(rsServices.getString("ServiceCode"));
					service.setServiceDescription(rsServices.getString("ServiceDescription"));		    					
					service.setAuthorizationStatus(authorizationStatus);
					
					// With row statuses 1, 2, 1, the first row gets no authorized amount, and the
					// second and third rows both get theirs parsed.
					if (authorizationStatus == 2)
						enviaParent = true;			    			
											
					// The flag latches. Once a service comes back with status 2, AuthorizedAmount is
					// parsed for that row and every later row. A null value there throws and fails
					// the whole request.
					if (enviaParent)
						service.setAuthorizedAmount(Double.parseDouble(rsServices.getString("AuthorizedAmount")));						

					// Copied as-is, so these may be null.
					service.setDenialMessages(rsServices.getString("DenialMessages"));
					
					service.setMotivoNegativa(rsServices.getString("MotivoNegativa"));

					responseServices.add(service);
				}			    			
				
				// With any service of status 2, the TransactionId and ExpirationDate from the first
				// response row are copied. rs is still the ResponseAuthorization result set.
				if (enviaParent) {
					response.setTransactionId(rs.getString("TransactionId"));
					response.setExpirationDate(rs.getString("ExpirationDate"));					
	    		}		
				
				// Set even when the query returns no rows, which gives an empty list.
				response.setResponseServ(responseServices);						
				
				// Runs after responseService and only when the attachment is present. Altura,
				// CicloAtual, CiclosPrevistos, DiasIntervalo, Peso, SuperficieCorporal and
				// TpQuimioterapia are unboxed, so a null in any of them throws
				// NullPointerException and leads to the rollback.
				if (message.getAnexoQuimioterapia() != null) {
													    				    				    				
					// The previous service statement is closed before stmtServices is pointed at
					// a new call. The same happens before the radiotherapy call.
					if (stmtServices != null)
						stmtServices.close();
					    				
			    	// All 27 parameters are inputs, and nothing is read back after execute.
			    	cmdSQL = "{call pck_ptu_online.requestAttachChemotherapy(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
			    	stmtServices = con.prepareCall(cmdSQL);
			    				    	
			    	stmtServices.setInt(1, Integer.parseInt(parentTransactionId));
			    			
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
			    					    	 	    				    	
			    	System.out.println("Parametros: " + message.getAnexoQuimioterapia());									
																			
				   	// A failure here is wrapped three times: by this catch, by the catch around
				   	// the row handling, and by the outer catch.
				   	try {
			    		stmtServices.execute();
			    	} catch (Exception e) {
				   		e.printStackTrace();
			    		throw new ProcessException(e.getMessage(), e.getCause());
				   	}					
				}
															    				
				// Runs after the chemotherapy call when both attachments are present.
				// CdEstadiamento, DiasTratamento, DoseDia, DoseTotal, FinalidadeTratamento and
				// QtCamposIrradiacao are unboxed, so any of them being null throws
				// NullPointerException.
				if (message.getAnexoRadioterapia() != null) {
										     				    				    				
					if (stmtServices != null)
						stmtServices.close();
					    				
			    	cmdSQL = "{call pck_ptu_online.requestAttachRadiotherapy(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
			    	stmtServices = con.prepareCall(cmdSQL);
			    				    	
			    	// Links the attachment to the same parent transaction id as the chemotherapy
			    	// and service calls.
			    	stmtServices.setInt(1, Integer.parseInt(parentTransactionId));
			    				    	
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
    		}							
				catch (Exception e) {				    	   						
    				// Also catches the ProcessExceptions thrown inside, so each layer passes on
    				// only the message and cause of the one before.
    				e.printStackTrace();
    				throw new ProcessException(e.getMessage(), e.getCause());					
				}
    		} else {
    			// The outer catch also catches this, so callers receive a ProcessException with
    			// this message, and the rollback runs with 0 and 0.
    			throw new ConnectorException("Não houve resposta para o Complemento de Autorização  [" + message.getTransactionId() + "]. " + "Possível Erro no UNICOO");
    		}    			
		} // Fim de try
		catch (Exception e) {
    		// Every exception from the main try ends here, including the ConnectorException and
    		// the wrapped ProcessExceptions.
    		e.printStackTrace();
    		
    		int nrAutorizacao = 0;
    		int nrSeqComplemento = 0;
    		
    		// The ids are used only when both were read from ResponseAuthorization. A failure
    		// before that sends 0 and 0, while a failure in a service call sends the row's ids,
    		// for example 12345 and 2.
    		if (parentTransactionId != null && transactionId != null) {
    			nrAutorizacao = Integer.parseInt(parentTransactionId);
    			nrSeqComplemento = Integer.parseInt(transactionId);
    		}
    		
    		UsefulGenericMethods.rollbackOracleComplemento(nrAutorizacao, nrSeqComplemento);
    		
    		// This replaces the caught exception with its message and cause, as the inner catches
    		// do.
    		throw new ProcessException(e.getMessage(), e.getCause());
    	} 
		finally {
    		// Runs on success and failure alike. The request is logged through con while it is
    		// still open, and only then are statements and the connection closed.
    		try {    			
    			System.out.println("Pedido de Complemento Autorização - Qtde Total Serviços: " + qtdeServicos);   			
    			UsefulGenericMethods.logRecordUnicoo(message, con);	
    			// The statements close before the connection that created them, which is why con
    			// is closed last.
    			if (stmt != null)
    				stmt.close();
    			if (stmtServices != null)
    				stmtServices.close();
    			// rs is the first query's result set, and stmtQuery the second query.
    			if (rs != null)
    				rs.getStatement().close();
    			if (stmtQuery != null)
    				stmtQuery.close();
    			if (con != null)
    				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
				// An exception thrown from finally takes the place of any exception already
				// leaving the catch block.
				throw new ProcessException(e.getMessage(), e.getCause());
			}
        }
		// Reached only when neither the main try nor the finally block threw.
		UsefulGenericMethods.logDateTimeVersionEAR("Fim");				
		return response;		
	}
}
