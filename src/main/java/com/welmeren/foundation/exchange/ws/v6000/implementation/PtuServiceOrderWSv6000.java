/*
 * Exposes a SOAP endpoint, as a stateless EJB, that takes service-order requests over a
 * client-certificate, confidential-transport context. Each request is logged and wrapped into a
 * WrappedMessage tagged as an external, PtuXml, v6000 ServiceOrderRequest, with sender, receiver
 * and transaction ids read from the request. The message goes to the inherited messageProcessor,
 * and its result is turned into a RespostaOrdemServicoWS that is logged and returned. Failures
 * while wrapping or while processing become an ErroInesperadoFault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.OrdemServicoPortType;
import br.coop.unimed.ptu.ws.v6000.OrdemServicoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaOrdemServicoWS;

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
 * The CLIENT-CERT auth method and CONFIDENTIAL transport guarantee make callers present a client
 * certificate over an encrypted channel, checked against the named security domain.
 */
@Stateless
@WebService(
		portName = "OrdemServicoPort", 
		serviceName = "OrdemServico", 
		endpointInterface = "br.coop.unimed.ptu.ws.v6000.OrdemServicoPortType",
		targetNamespace = "http://ptu.unimed.coop.br/ordemservico/webservices/V60_00")
@WebContext( 
		authMethod = "CLIENT-CERT",
		contextRoot = "/htz-foundation", 
		transportGuarantee = "CONFIDENTIAL",
		secureWSDLAccess = true )
@SecurityDomain("JBossWS-Secure")
public class PtuServiceOrderWSv6000 extends PtuGenericWS implements OrdemServicoPortType
{

	/**
	 * The steps run in a fixed order: log the request, wrap it, process it, build the response,
	 * log the response. Nothing is returned unless the wrapping and processing steps both succeed.
	 */
	@Override
	public RespostaOrdemServicoWS ordemServicoOperation(OrdemServicoWS ordemServicoRequest)
			throws ErroInesperadoFault 
    {
		/* LOG -------------------------------------------------------------------*/
		generateOuputLog(ordemServicoRequest, "UNIMED-ERP-OrdemServico-060");
		/* LOG -------------------------------------------------------------------*/
		
		/* MONTAGEM DA MENSAGEM --------------------------------------------------*/
		System.out.println("### 1 ordemServicoRequest.getOrdemServico().getNumeroTransacaoUnimedSolicitante() " + ordemServicoRequest.getOrdemServico().getNumeroTransacaoUnimedSolicitante());
		// Declared before the try so the second block can read it; the catch below always throws,
		// so past it messageSent is set.
		WrappedMessage messageSent = null;
		RespostaOrdemServicoWS respostaOrdemServicoWS;
		try{
			// The sender id comes from the header's beneficiary-origin code, the receiver id from
			// the provider code, and the transaction id from the service order's origin
			// transaction number. The fourth id slot is passed as null, and the client type from
			// the header is the last argument.
			messageSent = assembleWrappedMessage(
					DomainType.External, 
					TransmissionFormat.PtuXml, 
					Version.PtuVersion.v6000, 
					MessageType.ServiceOrderRequest, 
					String.valueOf(ordemServicoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()),
					String.valueOf(ordemServicoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
					String.valueOf(ordemServicoRequest.getOrdemServico().getNumeroTransacaoOrigemBeneficiario()),
					null,
					ordemServicoRequest,
					String.valueOf(ordemServicoRequest.getCabecalhoTransacao().getTipoCliente())
					);
		} catch (IncompleteConstructionException e) {
			e.printStackTrace();
			// A wrapping failure yields a fault with null fault detail, unlike a processing
			// failure, which carries an empty ErroInesperadoWS.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}
		/* ---------------------------------------------------------------------------*/
		
		/* CHAMADA DO PROCESSADOR DE MENSAGEM E MONTAGEM DA RESPOSTA -------------*/
		try{
			// These diagnostic prints sit inside the try, so any exception they throw is also
			// turned into a fault below.
			System.out.println("### ANTES messageSent.getParentTransactionId() " + messageSent.getParentTransactionId());
			System.out.println("### messageSent.getTransactionId() " + messageSent.getTransactionId());
			System.out.println("messageSent.getParent() " + messageSent.getParent());
			System.out.println("messageSent.getReceiverId() " + messageSent.getReceiverId());
			System.out.println("messageSent.getSenderId() " + messageSent.getSenderId());
			System.out.println("messageSent.getParent() " + messageSent.getParent());
			System.out.println("messageSent.getMessage().getClass()  " + messageSent.getMessage().getClass());
			// Both the processor's result and the sent message are passed to the response
			// assembler.
			respostaOrdemServicoWS = assembleRespostaOrdemServicoWS(messageProcessor.processMessage(messageSent), messageSent);
		} catch (Exception e) {
			e.printStackTrace();
			// Catches every Exception, so any failure from the processor or the assembler reaches
			// the caller as a fault carrying an empty ErroInesperadoWS.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());
		}
		/* ---------------------------------------------------------------------------*/
		
		/* LOG -------------------------------------------------------------------*/
		generateOuputLog(respostaOrdemServicoWS, "ERP-UNIMED-RespostaOrdemServico-060");
		/* LOG -------------------------------------------------------------------*/

		return respostaOrdemServicoWS;
	}

}
