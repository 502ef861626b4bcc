/*
 * Publishes the ComunicacaoDecursoPrazo SOAP operation as a stateless EJB endpoint. Each call logs
 * the request, wraps it as an external PtuXml CommunicationProcessTerm message keyed by header
 * codes and the provider transaction number, and hands the wrapper to the inherited
 * messageProcessor. The result is then turned into a ConfirmacaoWS, which is logged and returned.
 * Failures in either stage reach the caller as ErroInesperadoFault, and nothing is kept between
 * calls.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ComunicacaoDecursoPrazoPortType;
import br.coop.unimed.ptu.ws.v6000.ComunicacaoDecursoPrazoWS;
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
 * The endpoint sits under the /htz-foundation context and requires client-certificate
 * authentication over confidential transport. The WSDL is protected the same way, and callers are
 * checked against the JBossWS-Secure security domain.
 */
@WebService(endpointInterface = "br.coop.unimed.ptu.ws.v6000.ComunicacaoDecursoPrazoPortType",
        targetNamespace = "http://ptu.unimed.coop.br/comunicacaoDecursoPrazo/webservices/V60_00", 
        portName = "comunicacaoDecursoPrazoPort",
        serviceName = "ComunicacaoDecursoPrazo" )
@WebContext(
    	contextRoot = "/htz-foundation",
	 	transportGuarantee = "CONFIDENTIAL",
	 	authMethod = "CLIENT-CERT",
	 	secureWSDLAccess = true)
@SecurityDomain(value="JBossWS-Secure")
@Stateless
public class PtuCommunicationProcessTermWSv6000 extends PtuGenericWS implements ComunicacaoDecursoPrazoPortType {
	
	@Override
	public ConfirmacaoWS comunicacaoDecursoPrazoOperation(ComunicacaoDecursoPrazoWS comunicacaoDecursoPrazoRequest)
			throws ErroInesperadoFault {
		
		generateOuputLog(comunicacaoDecursoPrazoRequest, "UNIMED-ERP-ComunicacaoDecursoPrazo-060");
		
		WrappedMessage messageSent = null;
		ConfirmacaoWS response;		
		
		// Assemble and process the request
		try {
			// Arguments are positional. The origin-transaction slot is null because only the
			// provider transaction number identifies this message, and the header's client type is
			// passed last as text.
			messageSent = assembleWrappedMessage(DomainType.External, 
													TransmissionFormat.PtuXml, 
													Version.PtuVersion.v6000, 
													MessageType.CommunicationProcessTerm, 
													String.valueOf(comunicacaoDecursoPrazoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()),
													String.valueOf(comunicacaoDecursoPrazoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()), 
													String.valueOf(comunicacaoDecursoPrazoRequest.getComunicacaoDecursoPrazo().getNumeroTransacaoPrestadora()), 
													null,
													comunicacaoDecursoPrazoRequest,
													String.valueOf(comunicacaoDecursoPrazoRequest.getCabecalhoTransacao().getTipoCliente()));			
		} catch (IncompleteConstructionException e) {			
			e.printStackTrace();
			// A construction failure becomes a fault with no detail object, unlike the processing
			// failures handled below.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}
		
		try {
			response = assembleConfirmacaoWS(messageProcessor.processMessage(messageSent), messageSent);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, checked or unchecked, from processing or from building the
			// confirmation becomes a fault with an empty ErroInesperadoWS detail, so the response
			// log below runs only on success.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());			
		}
		
		generateOuputLog(response, "ERP-UNIMED-RespostaComunicacaoDecursoPrazo-060");
		
		return response;
	}	
}
