/*
 * Registers a service order through stored procedures in the pck_ptu_online package and builds the
 * reply from tables those procedures fill. process first calls requestServiceOrder with the
 * request header, then reads one row from responseServiceOrder to get the authorization
 * identifiers. When the request carries service items, it calls requestServiceOrderService once
 * per item and then responseServiceOrder. After that it reads the per-item answers from
 * responseServOrderServ and sends any chemotherapy or radiotherapy attachment. A single connection
 * serves all calls, and the statement variables are reused, each closed before it is replaced. Any
 * failure triggers the rollback helper and is rethrown as ProcessException, while the finally
 * block logs the request and releases the JDBC resources.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderServiceData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ServiceOrderConnectorInterface;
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
 * Internal service-order connector; its whole behaviour is the single process method, which turns
 * a RequestServiceOrderData into a ResponseServiceOrderData by way of database procedures.
 */
public class ServiceOrderInternalConnector
		extends FoundationInternalConnector<RequestServiceOrderData, ResponseServiceOrderData>
		implements ServiceOrderConnectorInterface {

	/**
	 * Runs the full request/response sequence on one connection; the response header comes from
	 * the first responseServiceOrder row and the item list from responseServOrderServ.
	 */
	@Override
	public ResponseServiceOrderData process(RequestServiceOrderData message) throws ExchangeException {
		// Read once because both values are bound again in the per-item procedure calls and in the
		// responseServiceOrder call.
		String executantProviderCode = message.getExecutantProviderCode();
		String attendanceType        = message.getAttendanceType();
		// These five authorization fields are filled from the responseServiceOrder row and become
		// inputs to every later procedure call.
		String nrAutorizacao         = null;
		String statusAut             = null;
		String nrOcorrenciaAut       = null;
		String cdOcorrenciaAut       = null;
		String ocDefinitivaAut       = null;
		String cmdSQL                = null;
		// Holds the output parameter of the item procedure; because it is overwritten per item,
		// only the last item's value reaches responseServiceOrder, and it stays null when the item
		// list is empty.
		String cdTipoGuia            = null;

		// Both start at 0 and are only set after the response row is read, so a failure before
		// that point passes 0 to the rollback helper.
		int parentTransactionId = 0;
		int transactionId       = 0;
		// Nullable wrapper fields from the message are copied into these primitives, with 0 as the
		// default when the message leaves them null.
		int illnessTime         = 0;
		int insuranceTransactionId  = 0;
		int physicianSpecialityCode = 0;
		int tTpInternacao           = 0;

		// LOG INICIAL
		UsefulGenericMethods.logDateTimeVersionEAR("Inicio");

		// Define e Instancia o response da classe
		ResponseServiceOrderData response = new ResponseServiceOrderData();

		// Reused across several queries and procedure calls; each is closed before being
		// reassigned so only one of each kind is open at a time.
		PreparedStatement stmt                                  = null;
		CallableStatement stmtCall                              = null;
		ResultSet rs							                = null;
		ResultSet rsServices									= null;

		// Collects one entry per row of responseServOrderServ and is attached to the response even
		// when no rows come back.
		ArrayList<ResponseServiceOrderServiceData> responseServices = new ArrayList<ResponseServiceOrderServiceData>();

		//Estabelecer conexao com UNICOO
		ConexaoDb                               unicooDB            = new ConexaoDb();
		// Stays null if getting the connection fails, which is why the finally block checks it
		// before closing.
		Connection                              con                 = null;

		try {
			// For example, a null illness time leaves illnessTime at 0, and 0 is what gets bound
			// to marker 29 below.
			if (message.getIllnessTime() != null) {
				illnessTime = message.getIllnessTime().intValue();
			}

			if (message.getInsuranceTransactionId() != null) {
				insuranceTransactionId = message.getInsuranceTransactionId().intValue();
			}

			if (message.getPhysicianSpecialityCode() != null) {
				physicianSpecialityCode = message.getPhysicianSpecialityCode().intValue();
			}

			if (message.getTpInternacao() != null) {
				tTpInternacao = message.getTpInternacao().intValue();
			}

			// The connection is obtained inside the try, so a connection failure also goes through
			// the rollback-and-rethrow path.
			con = unicooDB.getConnection_DS();
			// The 46 markers match the setter calls for indexes 1 through 46 below; adding a
			// parameter means changing both this string and the bindings.
			cmdSQL = "{call pck_ptu_online.requestServiceOrder(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

			stmtCall = con.prepareCall(cmdSQL);

			stmtCall.setString( 	  1 , message.getHealthProviderCode());
			stmtCall.setString( 	  2 , message.getParentTransactionId());
			stmtCall.setString( 	  3 , message.getTransactionId());
			stmtCall.setString( 	  4 , attendanceType);
			stmtCall.setString( 	  5 , message.getCardVersion());
			stmtCall.setInt   ( 	  6 , message.getCdIBGE());
			stmtCall.setString( 	  7 , message.getClinicalIndication());
			stmtCall.setInt   ( 	  8 , 0);					// Sempre Zero
			stmtCall.setString( 	  9 , message.getCouncilCodeType());
			stmtCall.setString( 	 10 , message.getCouncilState());
			stmtCall.setString( 	 11 , message.getDsDiagCitHistQuimio());
			stmtCall.setString( 	 12 , message.getDsDiagCitHistRadio());
			stmtCall.setString( 	 13 , message.getDsInfRelevQuimio());
			stmtCall.setString( 	 14 , message.getDsInfRelevRadio());
			stmtCall.setString( 	 15 , message.getDsJustTec());
			stmtCall.setString( 	 16 , message.getDsMatSolic());
			stmtCall.setString( 	 17 , message.getDsOpme());
			stmtCall.setString( 	 18 , message.getDsPlTerap());
			stmtCall.setString( 	 19 , message.getDsQuimio());
			stmtCall.setString( 	 20 , message.getDsRadio());
			stmtCall.setString( 	 21 , message.getEndEmailOpme());
			stmtCall.setString( 	 22 , executantProviderCode);
			stmtCall.setString( 	 23 , message.getExpirationDate());
			stmtCall.setString( 	 24 , message.getIcd());
			stmtCall.setInt(    	 25 , message.getIdAcidente());
			stmtCall.setString( 	 26 , message.getIdAnexo());
			stmtCall.setString( 	 27 , message.getIdLiminar());
			stmtCall.setString( 	 28 , message.getIdRN());
			stmtCall.setInt(    	 29 , illnessTime);
			stmtCall.setString( 	 30 , message.getInsuranceCompanyCode());					
			stmtCall.setInt   ( 	 31 , insuranceTransactionId);
			stmtCall.setString( 	 32 , message.getInsuranceUserCode());
			stmtCall.setString( 	 33 , message.getInsuranceUserName());
			stmtCall.setString( 	 34 , message.getLikelyAttendanceDate());
			stmtCall.setString( 	 35 , message.getNmProSolicOpme());
			stmtCall.setInt   ( 	 36 , message.getNrIdade());
			stmtCall.setString( 	 37 , message.getNrTelefoneOpme());
			stmtCall.setString( 	 38 , message.getNrVerTiss());
			stmtCall.setString( 	 39 , message.getObservation());
			stmtCall.setInt   ( 	 40 , physicianSpecialityCode);
			stmtCall.setString( 	 41 , message.getRequirerProviderCode());
			stmtCall.setString( 	 42 , message.getRequirerProviderName());
			stmtCall.setString( 	 43 , message.getSolicitantTransactionId());
			stmtCall.setInt   ( 	 44 , tTpInternacao);
			stmtCall.setInt   ( 	 45 , message.getTpSexo());
			stmtCall.setString( 	 46 , message.getVersaoPtu());


			// Written to standard output before execution so the call parameters are visible even
			// if execute throws.
			System.out.println(
					"Parametros: "              + message
					+ " HealthProviderCode: "     + message.getHealthProviderCode()
					+ " ParentTransactionId: "    + message.getParentTransactionId()
					+ " TransactionId: "          + message.getTransactionId());

			// The procedure is expected to leave its result in the responseServiceOrder table,
			// which is queried right after on the same connection.
			stmtCall.execute();         

			// The whole table is selected, but only the first row is used; any further rows are
			// ignored.
			String sql = "SELECT * FROM responseServiceOrder";
			System.out.println("Select responseServiceOrder: \n" + sql);
			stmt = con.prepareStatement(sql);
			rs = stmt.executeQuery();

			// An empty result means the procedure produced no answer, which leads to the
			// ConnectorException in the else branch.
			if(rs.next()){
				//Leitura do responseServiceOrder
				try {
					// Kept as ints because parentTransactionId is bound to the attachment
					// procedures and transactionId is passed to the rollback helper.
					transactionId = rs.getInt("TransactionId");
					parentTransactionId = rs.getInt("ParentTransactionId");

					response.setHealthProviderCode(rs.getString("HealthProviderCode"));
					response.setParentTransactionId(rs.getString("ParentTransactionId"));
					response.setTransactionId(rs.getString("TransactionId"));
					response.setHighCostProviderName(rs.getString("HighCostProviderName"));
					response.setObservation(rs.getString("Observation"));
					response.setVersaoPtu(rs.getString("VersaoPtu"));
					
					// Kept as strings, but nrAutorizacao, statusAut and nrOcorrenciaAut are later
					// parsed with Integer.parseInt, so a null or non-numeric value raises
					// NumberFormatException, which ends as ProcessException.
					nrAutorizacao   = rs.getString("NrAutorizacao");
					statusAut 	 	= rs.getString("StatusAut");
					nrOcorrenciaAut = rs.getString("NrOcorrenciaAut");
					cdOcorrenciaAut = rs.getString("CdOcorrenciaAut");
					ocDefinitivaAut = rs.getString("OcDefinitivaAut");


					// Incluir itens solicitados
					if(message.getServicesOrder() != null){
						// Each item gets its own procedure call in list order; an exception on any
						// item abandons the remaining ones.
						for (RequestServiceOrderServiceData data : message.getServicesOrder()) {

							cmdSQL = "{call pck_ptu_online.requestServiceOrderService(?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}"; 
 
							// A fresh CallableStatement is prepared for each service item and
							// replaces the previous one, which is closed first.
							stmtCall.close();
							stmtCall = con.prepareCall(cmdSQL);

							// statusAut is bound here as an int, while the responseServiceOrder
							// call below binds the same value as a string.
							stmtCall.setInt(     	   1, Integer.parseInt(nrAutorizacao));
							stmtCall.setInt(     	   2, Integer.parseInt(statusAut));
							stmtCall.setInt(     	   3, Integer.parseInt(nrOcorrenciaAut));
							stmtCall.setString(  	   4, cdOcorrenciaAut);
							stmtCall.setString(        5, ocDefinitivaAut);
							stmtCall.setString(        6, executantProviderCode);
							stmtCall.setString(        7, attendanceType);
							// getAuthorizedAmount and, further down, getSqItem are unboxed without
							// a null check, so either being null throws NullPointerException for
							// that item.
							stmtCall.setDouble(        8, data.getAuthorizedAmount().doubleValue());
							stmtCall.setString(        9, data.getCdAnvisa());
							stmtCall.setString(       10, data.getCdRefFab());
							stmtCall.setString(       11, data.getCdViaAdmin());
							stmtCall.setString(       12, data.getDataProv());
							stmtCall.setString(       13, data.getIdPacote());
							stmtCall.setInt(          14, data.getQtFrequencia());
							stmtCall.setString(       15, data.getServiceCode());
							stmtCall.setString(       16, data.getServiceDescription());

							// The price, total dosage and unit value fall back to 0.0 when absent,
							// so the procedure always receives a number at markers 17, 20 and 24.
							if (data.getServicePrice() != null) {
								stmtCall.setDouble(   17, data.getServicePrice().doubleValue());
							} else {
								stmtCall.setDouble(   17, 0.0);
							}

							stmtCall.setString(       18, data.getServiceType());
							stmtCall.setInt(          19, data.getSqItem().intValue());

							if (data.getTotalDosagem() != null) {
								stmtCall.setDouble(   20, data.getTotalDosagem().doubleValue());
							} else {
								stmtCall.setDouble(   20, 0.0);
							}
							
							stmtCall.setInt(          21, data.getTpAnexo());
							stmtCall.setInt(          22, data.getTpOrdem());
							stmtCall.setInt(          23, data.getUnMedicamento());

							if (data.getValorUnitarioServico() != null) {
								stmtCall.setDouble(   24, data.getValorUnitarioServico().doubleValue());
							} else {
								stmtCall.setDouble(   24, 0.0);								
							}

							// Marker 25 is output only; its VARCHAR value is read back into
							// cdTipoGuia after execute.
							stmtCall.registerOutParameter(25, java.sql.Types.VARCHAR);

							System.out.println(
									"Parametros: "              + data
									+ " NrAutorizacao: "        + nrAutorizacao
									+ " StatusAut: "            + statusAut
									+ " NrOcorrenciaAut: "      + nrOcorrenciaAut
									+ " CdOcorrenciaAut: "      + cdOcorrenciaAut
									+ " OcDefinitivaAut: "      + ocDefinitivaAut
									+ " ExecutantProviderCode: "+ executantProviderCode
									+ " AttendanceType: "       + attendanceType);

							stmtCall.execute();

							// For example, with two items returning "A" then "B", cdTipoGuia ends
							// as "B" and only "B" is sent to responseServiceOrder.
							cdTipoGuia = stmtCall.getString(25);
						}

						//Incluir resposta serviços encaminhados na Ordem de Serviço
						stmtCall.close();

						// Runs once after all items, pairing the authorization fields with the
						// guide type taken from the last item.
						cmdSQL = "{call pck_ptu_online.responseServiceOrder(?, ?, ?, ?, ?, ?, ?)}";

						stmtCall = con.prepareCall(cmdSQL);

						stmtCall.setInt( 	 1, Integer.parseInt(nrAutorizacao));
						stmtCall.setString(  2, statusAut);
						stmtCall.setInt( 	 3, Integer.parseInt(nrOcorrenciaAut));
						stmtCall.setString(  4, cdOcorrenciaAut);
						stmtCall.setString(  5, ocDefinitivaAut);
						stmtCall.setString(  6, attendanceType);
						stmtCall.setString(  7, cdTipoGuia);

						System.out.println(
								"Parametros: "             
								+ " NrAutorizacao: "       + nrAutorizacao
								+ " StatusAut: "           + statusAut
								+ " NrOcorrenciaAut: "     + nrOcorrenciaAut
								+ " CdOcorrenciaAut: "     + cdOcorrenciaAut
								+ " OcDefinitivaAut: "     + ocDefinitivaAut
								+ " AttendanceType: "      + attendanceType
								+ " CdTipoGuia: "          + cdTipoGuia);

						stmtCall.execute();

						//Itens responses a ordem de servico
						String sql2 = "SELECT * FROM responseServOrderServ where NRAUTORIZACAO = " + nrAutorizacao;
						System.out.println("Select responseServiceOrder: \n" + sql2);                    
						// Closing the earlier statement also closes the first ResultSet under JDBC
						// rules, which is fine because the header row has already been read.
						stmt.close();
						stmt = con.prepareStatement(sql2);
						rsServices = stmt.executeQuery();

						// Each row becomes one ResponseServiceOrderServiceData; zero rows leave
						// the list empty.
						while(rsServices.next()){
							ResponseServiceOrderServiceData service = new ResponseServiceOrderServiceData();
							service.setAuthorizationStatus(rsServices.getString("AuthorizationStatus"));                         
							service.setAuthorizedAmount(rsServices.getDouble("AuthorizedAmount"));                   
							service.setDenialMessages(rsServices.getString("DenialMessages"));
							service.setMotivoNegativa(rsServices.getString("MotivoNegativa"));
							service.setServiceCode(rsServices.getString("ServiceCode"));
							service.setServiceDescription(rsServices.getString("ServiceDescription"));
							service.setServiceType(rsServices.getString("ServiceType"));
							service.setSqItem(rsServices.getInt("SqItem"));

							responseServices.add(service);                        
						}
						response.setResponseServices(responseServices);

						// ANEXOS
						if(message.getAnexoQuimioterapia() != null){
							//Incluir Anexo Quimioterapia
							stmtCall.close();

							// The 27 markers are bound as 1 for parentTransactionId and 2 to 27
							// for attachment fields.
							cmdSQL = "{call pck_ptu_online.requestAttachChemotherapy(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

							stmtCall = con.prepareCall(cmdSQL);
							// Markers left unbound below are sent as null.
							for (int marker = 2; marker <= 27; marker++) {
								stmtCall.setNull(marker, java.sql.Types.VARCHAR);
							}

							// Links the attachment to the order by the ParentTransactionId read
							// from the response row.
							stmtCall.setInt(1, parentTransactionId);
							if(message.getAnexoQuimioterapia().getAltura() != null){
								stmtCall.setDouble(2, message.getAnexoQuimioterapia().getAltura().doubleValue());
							}                 
							stmtCall.setString(3, message.getAnexoQuimioterapia().getAreaIrradiada());
							stmtCall.setString(4, message.getAnexoQuimioterapia().getCapacidadeFuncional());
							stmtCall.setString(5, message.getAnexoQuimioterapia().getCdCID1());
							stmtCall.setString(6, message.getAnexoQuimioterapia().getCdCID2());
							stmtCall.setString(7, message.getAnexoQuimioterapia().getCdCID3());
							stmtCall.setString(8, message.getAnexoQuimioterapia().getCdCID4());
							if(message.getAnexoQuimioterapia().getCicloAtual() != null){
								stmtCall.setInt(9, message.getAnexoQuimioterapia().getCicloAtual().intValue());
							}                 
							if(message.getAnexoQuimioterapia().getCiclosPrevistos() != null){
								stmtCall.setInt(10, message.getAnexoQuimioterapia().getCiclosPrevistos().intValue());
							}
							stmtCall.setInt(11, message.getAnexoQuimioterapia().getClMetastase());
							stmtCall.setInt(12, message.getAnexoQuimioterapia().getClNodulo());
							stmtCall.setInt(13, message.getAnexoQuimioterapia().getClTumor());
							stmtCall.setString(14, message.getAnexoQuimioterapia().getDataCirurgia());
							stmtCall.setString(15, message.getAnexoQuimioterapia().getDataDiagnostico());
							stmtCall.setString(16, message.getAnexoQuimioterapia().getDataRadioterapia());
							stmtCall.setString(17, message.getAnexoQuimioterapia().getDescricaoCirurgia());
							if(message.getAnexoQuimioterapia().getDiasIntervalo() != null){
								stmtCall.setInt(18, message.getAnexoQuimioterapia().getDiasIntervalo().intValue());
							}           
							stmtCall.setString(19, message.getAnexoQuimioterapia().getEmailSolicitante());
							stmtCall.setString(20, message.getAnexoQuimioterapia().getEstadiamentoTumor());
							stmtCall.setString(21, message.getAnexoQuimioterapia().getFinalidadeTratamento());
							stmtCall.setString(22, message.getAnexoQuimioterapia().getNomeSolicitante());
							if(message.getAnexoQuimioterapia().getPeso() != null){
								stmtCall.setDouble(23, message.getAnexoQuimioterapia().getPeso().doubleValue());
							}
							stmtCall.setInt(24, message.getAnexoQuimioterapia().getQtDiasCicloAtual());  
							if(message.getAnexoQuimioterapia().getSuperficieCorporal() != null){
								stmtCall.setDouble(25, message.getAnexoQuimioterapia().getSuperficieCorporal().doubleValue());
							}
							stmtCall.setString(26, message.getAnexoQuimioterapia().getTelefoneSolicitante());
							if(message.getAnexoQuimioterapia().getTpQuimioterapia() != null){
								stmtCall.setInt(27, message.getAnexoQuimioterapia().getTpQuimioterapia().intValue());
							}

							System.out.println("Parametros: " + message.getAnexoQuimioterapia());

							stmtCall.execute();
						}

						if(message.getAnexoRadioterapia() != null){
							//Incluir Anexo Radioterapia
							stmtCall.close();

							// Same 27-marker layout as the chemotherapy call, with marker 1 again
							// holding parentTransactionId.
							cmdSQL = "{call pck_ptu_online.requestAttachRadiotherapy(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

							stmtCall = con.prepareCall(cmdSQL);
							// Markers left unbound below, 24 to 27 among them, are sent as null.
							for (int marker = 2; marker <= 27; marker++) {
								stmtCall.setNull(marker, java.sql.Types.VARCHAR);
							}

							// Optional numeric fields below are bound only when non-null;
							// otherwise the null preset from the loop above stays in place.
							stmtCall.setInt(1, parentTransactionId);
							stmtCall.setString(2, message.getAnexoRadioterapia().getCapacidadeFuncional());
							stmtCall.setString(3, message.getAnexoRadioterapia().getCdCID1());
							stmtCall.setString(4, message.getAnexoRadioterapia().getCdCID2());
							stmtCall.setString(5, message.getAnexoRadioterapia().getCdCID3());
							stmtCall.setString(6, message.getAnexoRadioterapia().getCdCID4());
							if(message.getAnexoRadioterapia().getCdEstadiamento() != null){
								stmtCall.setInt(7, message.getAnexoRadioterapia().getCdEstadiamento().intValue());
							}
							stmtCall.setString(8, message.getAnexoRadioterapia().getDataCirurgia());
							stmtCall.setString(9, message.getAnexoRadioterapia().getDataQuimioterapia());                    
							stmtCall.setString(10, message.getAnexoRadioterapia().getDescricaoCirurgia());                    
							if(message.getAnexoRadioterapia().getDiasTratamento() != null){
								stmtCall.setInt(11, message.getAnexoRadioterapia().getDiasTratamento().intValue());
							}
							if(message.getAnexoRadioterapia().getDoseDia() != null){
								stmtCall.setInt(12, message.getAnexoRadioterapia().getDoseDia().intValue());
							}
							if(message.getAnexoRadioterapia().getDoseTotal() != null){
								stmtCall.setInt(13, message.getAnexoRadioterapia().getDoseTotal().intValue());
							}
							stmtCall.setString(14, message.getAnexoRadioterapia().getDsQuimioterapia());
							stmtCall.setString(15, message.getAnexoRadioterapia().getDtDiagnostico());
							stmtCall.setString(16, message.getAnexoRadioterapia().getDescricaoCirurgia());
							stmtCall.setString(17, message.getAnexoRadioterapia().getEmailSolicitante());
							if(message.getAnexoRadioterapia().getFinalidadeTratamento() != null){
								stmtCall.setInt(18, message.getAnexoRadioterapia().getFinalidadeTratamento().intValue());
							}
							stmtCall.setString(19, message.getAnexoRadioterapia().getInicioTratamento());
							stmtCall.setString(20, message.getAnexoRadioterapia().getNomeSolicitante());
							if(message.getAnexoRadioterapia().getQtCamposIrradiacao() != null){
								stmtCall.setInt(21, message.getAnexoRadioterapia().getQtCamposIrradiacao().intValue());
							}
							stmtCall.setString(22, message.getAnexoRadioterapia().getTecnologiaDiagnostico());
							stmtCall.setString(23, message.getAnexoRadioterapia().getTelefoneSolicitante());

							System.out.println("Parametros: " + message.getAnexoRadioterapia());							   

							stmtCall.execute();
						}
					}

				} catch (Exception e) {
					// The wrapper takes the message and the cause of the caught exception; it is
					// then caught again by the outer catch, so the rollback still runs.
					throw new ProcessException(e.getMessage(), e.getCause());
				}
			} else{
				// Thrown inside the outer try, so it too is rolled back and rewrapped as
				// ProcessException by the outer catch.
				throw new ConnectorException("Não houve resposta para a Ordem de Serviço  [" + message.getTransactionId() + "]. "
						+ "Possível Erro no UNICOO");
			}

		} catch (Exception e) {
			// Receives transactionId for both arguments, which is 0 whenever the failure happened
			// before the response row was read.
			UsefulGenericMethods.rollbackOracle(transactionId, transactionId);
			e.printStackTrace();
			// Every failure leaves this method as ProcessException built from the message and
			// cause of the caught exception.
			throw new ProcessException(e.getMessage(), e.getCause());
		} finally {        	
			// Runs on success and on failure alike, so the record log and the cleanup happen on
			// both paths.
			try {
				// Called before the connection is closed because it is given the open connection.
				UsefulGenericMethods.logRecordUnicoo(message, con);

				// Each resource is checked for null because the failure may have come before it
				// was created.
				if (stmt != null) {
					stmt.close();
				}
				if (stmtCall != null) {
					stmtCall.close();
				}
				if (con != null) {
					con.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
				// An SQLException during cleanup is thrown from the finally block, and in Java
				// that replaces any exception already leaving the try block.
				throw new ProcessException(e.getMessage(), e.getCause());
			}
		}

		// LOG FINAL
		UsefulGenericMethods.logDateTimeVersionEAR("Fim");

		// Holds the header fields from responseServiceOrder and, when services were sent, the item
		// list read after the procedure calls.
		return response;
	}
}
