/*
 * Exposes a SOAP endpoint, as a stateless EJB, that answers transaction-status queries under the
 * same client-certificate, confidential-transport context. The request is logged and wrapped as an
 * external, PtuXml, v6000 TransactionStatusRequest. The wrapped message goes to the inherited
 * messageProcessor, and the result is converted, logged and returned as a
 * RespostaStatusTransacaoWS. Failures while wrapping or processing are reported as
 * ErroInesperadoFault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaStatusTransacaoWS;
import br.coop.unimed.ptu.ws.v6000.StatusTransacaoPortType;
import br.coop.unimed.ptu.ws.v6000.StatusTransacaoWS;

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
 * Clients must authenticate with a certificate and use an encrypted transport, validated against
 * the named security domain.
 */
@Stateless
@WebService(
		portName = "StatusTransacaoPortType", 
		serviceName = "StatusTransacao", 
		endpointInterface = "br.coop.unimed.ptu.ws.v6000.StatusTransacaoPortType",
		targetNamespace = "http://ptu.unimed.coop.br/statustransacao/webservices/V60_00")
@WebContext( 
		authMethod = "CLIENT-CERT",
		contextRoot = "/htz-foundation", 
		transportGuarantee = "CONFIDENTIAL",
		secureWSDLAccess = true )
@SecurityDomain("JBossWS-Secure")
public class PtuTransactionStatusWSv6000 extends PtuGenericWS implements StatusTransacaoPortType 
{

	/**
	 * The flow matches the service-order endpoint: log, wrap, process, assemble, log. The
	 * transaction id is taken from the provider transaction number of the status block, not from
	 * an origin number.
	 */
	@Override
	public RespostaStatusTransacaoWS statusTransacaoOperation(
			StatusTransacaoWS statusTransacaoRequest) throws ErroInesperadoFault 
    {
		/* LOG -------------------------------------------------------------------*/
		generateOuputLog(statusTransacaoRequest, "UNIMED-ERP-StatusTransacao-060");
		/* LOG -------------------------------------------------------------------*/

		/* MONTAGEM DA MENSAGEM --------------------------------------------------*/
		WrappedMessage sentMessage = null;
		// Only assigned after processing succeeds; every failure path throws before the response
		// is read.
		RespostaStatusTransacaoWS respostaStatusTransacaoWS;
		try{
			// Sender and receiver ids come from the header's beneficiary-origin and provider
			// codes. The fourth id is null, the request itself is the payload, and the header's
			// client type is the last argument.
			sentMessage = assembleWrappedMessage(DomainType.External, TransmissionFormat.PtuXml, Version.PtuVersion.v6000, MessageType.TransactionStatusRequest, 
					String.valueOf(statusTransacaoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()), 
					String.valueOf(statusTransacaoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
					String.valueOf(statusTransacaoRequest.getStatusTransacao().getNumeroTransacaoPrestadora()),
					null,
					statusTransacaoRequest,
					String.valueOf(statusTransacaoRequest.getCabecalhoTransacao().getTipoCliente())
					);
			// Prints the runtime class of the wrapped payload right after wrapping.
			System.out.println("Message.object.class: " + sentMessage.getMessage().getClass().getName());
		} catch (IncompleteConstructionException e) {
			e.printStackTrace();
			// Only IncompleteConstructionException is mapped here; the resulting fault has no
			// detail object.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}
		/* ---------------------------------------------------------------------------*/
		
		/* CHAMADA DO PROCESSADOR DE MENSAGEM & MONTAGEM DA RESPOSTA ---------------*/
		try{
			// The assembler receives both the processor's result and the sent message.
			respostaStatusTransacaoWS = assembleRespostaStatusTransacaoWS(messageProcessor.processMessage(sentMessage), sentMessage);
		} catch (Exception e) {
			e.printStackTrace();
			// Any Exception from processing or assembly is reported as a fault with an empty
			// ErroInesperadoWS as detail.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());
		}
		/* ---------------------------------------------------------------------------*/
		
		/* LOG -------------------------------------------------------------------*/
		generateOuputLog(respostaStatusTransacaoWS, "ERP-UNIMED-RespostaStatusTransacao-060");
		/* LOG -------------------------------------------------------------------*/
		
		return respostaStatusTransacaoWS;
	}
}
