/*
 * Exposes the batch write-off-of-notice SOAP operation over client-certificate HTTPS, turning each
 * request into a wrapped PTU XML message for the inherited message processor and the processor's
 * reply into a RespostaAviso. The request and the outgoing answer are both written through the
 * inherited generateOuputLog, labelled by direction. Any failure while assembling, processing or
 * building the answer produces an error RespostaAviso instead of a thrown fault.
 */
package com.welmeren.foundation.exchange.ws.batch.v100.implementation;

import br.coop.unimed.ptu.ws.batch.v100.BaixarAvisoPortType;
import br.coop.unimed.ptu.ws.batch.v100.BaixarAvisoWS;
import br.coop.unimed.ptu.ws.batch.v100.RespostaAviso;

import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.ws.batch.v100.PtuGenericBatchWS;

import javax.ejb.Stateless;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

/**
 * @see br.coop.unimed.ptu.ws.batch.v100.BaixarAvisoPortType
 * @see com.welmeren.foundation.exchange.ws.batch.v100.PtuGenericBatchWS
 * 
 */
@Stateless
@WebService(
	serviceName = "BaixaAviso",
	portName = "BaixarAvisoPortType",
	targetNamespace = "http://nc.unimed.coop.br/baixarAviso/webservices/V1_00_00",
	endpointInterface = "br.coop.unimed.ptu.ws.batch.v100.BaixarAvisoPortType")
@WebContext(
	authMethod = "CLIENT-CERT", 
	contextRoot = "/htz-foundation", 
	transportGuarantee = "CONFIDENTIAL",
	secureWSDLAccess = true) 
@SecurityDomain(value = "JBossWS-Secure")
@HandlerChain(file = "META-INF/handler-chain-ptu.xml")
public class PtuBaixarAvisoBatchWSv100 extends PtuGenericBatchWS implements BaixarAvisoPortType {

	/**
	 * The operation never declares a SOAP fault: every exception raised inside the try block ends
	 * as an error RespostaAviso returned to the caller.
	 */
	@WebMethod
	@WebResult(name = "respostaAviso", targetNamespace = "http://nc.unimed.coop.br/schemas/V1_00_00", partName = "baixarAvisoResponse") 
	@Override
	public RespostaAviso baixarAvisoOperation(@WebParam(name = "baixarAvisoWS", targetNamespace = "http://nc.unimed.coop.br/schemas/V1_00_00", partName = "baixarAvisoRequest") BaixarAvisoWS baixarAvisoRequest) { 
		// Logged before any field is read, so the raw inbound request is recorded even when later
		// steps fail.
		generateOuputLog(baixarAvisoRequest, "UNIMED-ERP-Baixar-Aviso-v100");
		
		// Declared null outside the try so the catch blocks can reach it; if
		// assembleWrappedMessage itself throws, the error answer is built from a null messageSent.
		WrappedMessage messageSent = null;
		WrappedMessage responseMessage = null;
		RespostaAviso resposta = null;
		
		DomainType domainType = DomainType.External;
		TransmissionFormat format = TransmissionFormat.PtuXml;
		MessageType messageType = MessageType.BaixaAvisoRequest;
		// These header and body reads run outside the try, so an exception here reaches the caller
		// instead of becoming an error RespostaAviso.
		String receiverId = baixarAvisoRequest.getCabecalhoTransacao().getCodigoUnimedDestinoMensagem().toString();
		String senderId = baixarAvisoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemMensagem().toString();
		// The provider's batch number becomes the transaction id and the provider's TISS guide
		// number becomes the parent transaction id.
		String transactionId = baixarAvisoRequest.getDadosglosaoubaixa().getNumeroLotePrestador();
		String parentTransactionId = baixarAvisoRequest.getDadosglosaoubaixa().getNumeroGuiaTissPrestador();
		Object message = baixarAvisoRequest;
		String tpCliente = "";

		// The three steps must run in this order: processing needs the assembled message, and the
		// answer is built from both the sent message and the processor's response.
		try {
			// Gera objeto WrappedMessage
			messageSent = assembleWrappedMessage(domainType, format, Version.PtuVersion.v100_batch, messageType, receiverId, senderId, transactionId, parentTransactionId, message, tpCliente);
		
			// Envia objeto para processar a baixa do aviso
			responseMessage = messageProcessor.processBatchMessage(messageSent);
			
			// Cria a resposta baseada na mensagem criada e na resposta do ERP
			resposta = assembleRespostaAviso(responseMessage, messageSent);
		
		} catch (IncompleteConstructionException e) {
			// All three handlers give the same error answer and print the stack trace; they differ
			// only in the exception type they match.
			resposta = assembleExceptionRespostaAviso(messageSent);
			e.printStackTrace();
			
		} catch (ExchangeException e) {
			resposta = assembleExceptionRespostaAviso(messageSent);
			e.printStackTrace();
			
		} catch (Exception e) {
			resposta = assembleExceptionRespostaAviso(messageSent);
			e.printStackTrace();
		}
		// Runs on both the success and the error path, so the returned answer is always logged.
		generateOuputLog(resposta, "ERP-UNIMED-Baixar-Aviso-v100");
		return resposta; 
	}
}
