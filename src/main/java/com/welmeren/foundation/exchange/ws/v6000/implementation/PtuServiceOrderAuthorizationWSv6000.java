/*
 * Publishes the AutorizacaoOrdemServico SOAP operation as a stateless EJB endpoint. Each call logs
 * the request, wraps it as an external PtuXml AuthorizationServiceOrder message and hands it to
 * the inherited messageProcessor. The result is turned into a ConfirmacaoWS, which is logged and
 * returned. Wrapping and processing errors reach the caller as ErroInesperadoFault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.AutorizacaoOrdemServicoPortType;
import br.coop.unimed.ptu.ws.v6000.AutorizacaoOrdemServicoWS;
import br.coop.unimed.ptu.ws.v6000.ConfirmacaoWS;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;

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
 * The endpoint is bound under /htz-foundation and demands client-certificate authentication over
 * confidential transport, with secured WSDL access, in the JBossWS-Secure domain.
 */
@WebService(endpointInterface = "br.coop.unimed.ptu.ws.v6000.AutorizacaoOrdemServicoPortType",
		targetNamespace = "http://ptu.unimed.coop.br/autorizacaoordemservico/webservices/V60_00", 
		portName = "AutorizacaoOrdemServicoPort",
		serviceName = "AutorizacaoOrdemServico" )
@WebContext(
    	contextRoot = "/htz-foundation",
	 	transportGuarantee = "CONFIDENTIAL",
	 	authMethod = "CLIENT-CERT",
	 	secureWSDLAccess = true)
@SecurityDomain(value="JBossWS-Secure")
@Stateless
public class PtuServiceOrderAuthorizationWSv6000 extends PtuGenericWS implements AutorizacaoOrdemServicoPortType {

	@Override
	public ConfirmacaoWS autorizacaoOrdemServicoOperation(
			AutorizacaoOrdemServicoWS autorizacaoOrdemServicoRequest) throws ErroInesperadoFault {
		
		generateOuputLog(autorizacaoOrdemServicoRequest, "UNIMED-ERP-AutorizacaoOrdemServico-060");
		
		WrappedMessage messageSent = null;
		ConfirmacaoWS response;
		
		try {
			// Positional arguments take the origin and provider codes and the client type from the
			// header, and the provider transaction number from the order body. The
			// origin-transaction slot is null.
			messageSent = assembleWrappedMessage(DomainType.External,
                    TransmissionFormat.PtuXml,
                    Version.PtuVersion.v6000,
                    MessageType.AuthorizationServiceOrder,
                    String.valueOf(autorizacaoOrdemServicoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()),
                    String.valueOf(autorizacaoOrdemServicoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
                    String.valueOf(autorizacaoOrdemServicoRequest.getAutorizacaoOrdemServico().getNumeroTransacaoPrestadora()),
                    null, autorizacaoOrdemServicoRequest,
                    String.valueOf(autorizacaoOrdemServicoRequest.getCabecalhoTransacao().getTipoCliente()));			
		} catch (IncompleteConstructionException e) {			
			e.printStackTrace();
			// A construction failure stops the call before anything is processed and raises a
			// fault without detail.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}
		
		try {
			// The processor's result and the sent wrapper both go to assembleConfirmacaoWS, the
			// same builder the other confirmation-returning endpoints use.
			response = assembleConfirmacaoWS(messageProcessor.processMessage(messageSent), messageSent);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());			
		}
		
		generateOuputLog(response, "ERP-UNIMED-RespostaAutorizacaoOrdemServico-060");
		
		return response;
		
	}
}
