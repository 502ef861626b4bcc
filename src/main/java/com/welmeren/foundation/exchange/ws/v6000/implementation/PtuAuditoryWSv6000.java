/*
 * Serves the PTU 6.0 audit response over client-certificate HTTPS and answers with a ConfirmacaoWS
 * built from the processor's reply. Work runs in two guarded phases: wrapping the request through
 * the inherited assembleWrappedMessage, then processing it and assembling the confirmation. A
 * failure in the first phase raises ErroInesperadoFault with a null detail, one in the second
 * phase a fault with an empty ErroInesperadoWS. The receiver and sender here are the beneficiary's
 * origin Unimed and the provider Unimed respectively.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ConfirmacaoWS;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaAuditoriaPortType;
import br.coop.unimed.ptu.ws.v6000.RespostaAuditoriaWS;

import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.ws.v6000.PtuGenericWS;

import javax.ejb.Stateless;
import javax.jws.WebService;

import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

/**
 * Implementação do Resposta de Auditoria.
 * Recebe a notificacao de uma transacao de auditoria
 * e passa para o Processador de Mensagens. Depois retorna para o callee
 * uma resposta de confirmao.
 * 
 */
@Stateless
@WebService (
	serviceName = "RespostaAuditoria", 
	portName = "RespostaAuditoriaPort",  
 	targetNamespace = "http://ptu.unimed.coop.br/respostaauditoria/webservices/V60_00", 
 	endpointInterface = "br.coop.unimed.ptu.ws.v6000.RespostaAuditoriaPortType")
@WebContext(
	authMethod = "CLIENT-CERT", 
	contextRoot = "/htz-foundation", 
	transportGuarantee = "CONFIDENTIAL",
	secureWSDLAccess = true) 
@SecurityDomain(value = "JBossWS-Secure")
public class PtuAuditoryWSv6000 extends PtuGenericWS implements RespostaAuditoriaPortType  {
	
	// Either returns a confirmation or throws ErroInesperadoFault; no error confirmation is ever
	// returned.
	@Override
	public ConfirmacaoWS respostaAuditoriaOperation( 
			RespostaAuditoriaWS respostaAuditoriaRequest) throws ErroInesperadoFault { 
		generateOuputLog(respostaAuditoriaRequest, "UNIMED-ERP-PedidoAuditoriaPTU-060");
		// Declared outside both try blocks so the processing phase can use the message assembled
		// in the first.
		WrappedMessage sentMessage = null;
		ConfirmacaoWS response = null;
		// The provider's transaction number becomes the id and the origin Unimed's transaction
		// number the parent id, both converted with String.valueOf.
		try {
			// 1. Gera objeto WrappedMessage
			sentMessage = assembleWrappedMessage(DomainType.External, TransmissionFormat.PtuXml, Version.PtuVersion.v6000, MessageType.AuditoryResponse, 
					String.valueOf(respostaAuditoriaRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()), // Receiver Company
					String.valueOf(respostaAuditoriaRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()), // Sender Company
					String.valueOf(respostaAuditoriaRequest.getRespostaAuditoria().getNumeroTransacaoPrestadora()), // Tx Id
					String.valueOf(respostaAuditoriaRequest.getRespostaAuditoria().getNumeroTransacaoOrigemBeneficiario()), // Parent Tx Id
					respostaAuditoriaRequest, String.valueOf(respostaAuditoriaRequest.getCabecalhoTransacao().getTipoCliente()));
		
		} catch (IncompleteConstructionException e) {
			e.printStackTrace();
			// Only IncompleteConstructionException is caught here; any other exception from
			// assembly propagates unwrapped.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}
		// 2. Processa mensagem usando ProcessadorMensagens
		try {
			// 3. Cria a resposta baseada na mensagem criada e na resposta do ERP
			response = assembleConfirmacaoWS(messageProcessor.processMessage(sentMessage), sentMessage);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the assembly failure, this fault carries an empty ErroInesperadoWS as detail,
			// and the cause is not attached.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());
		}
		// Logged only on success, since both failure paths throw before this point.
		generateOuputLog(response, "ERP-UNIMED-ConfirmacaoAuditoriaPTU-060");
		return response;
	}

}
