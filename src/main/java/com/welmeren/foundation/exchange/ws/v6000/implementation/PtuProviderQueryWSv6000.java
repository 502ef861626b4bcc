/*
 * Publishes the ConsultaDadosPrestador query as a stateless SOAP endpoint that returns provider
 * data. The request is logged, wrapped as an external PtuXml ProviderQueryRequest message and
 * passed to the inherited messageProcessor. The result and the same wrapper go to
 * assembleRespostaConsultaDadosPrestadorWS, whose reply is logged and returned. Failures while
 * wrapping or processing are reported as ErroInesperadoFault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ConsultaDadosPrestadorPortType;
import br.coop.unimed.ptu.ws.v6000.ConsultaDadosPrestadorWS;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaConsultaDadosPrestadorWS;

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
 * Access requires client-certificate authentication over confidential transport under the
 * /htz-foundation context, including for the WSDL, with callers checked in the JBossWS-Secure
 * domain.
 */
@WebService(endpointInterface = "br.coop.unimed.ptu.ws.v6000.ConsultaDadosPrestadorPortType",
		targetNamespace = "http://ptu.unimed.coop.br/consultadadosprestador/webservices/V60_00", 
		portName = "ConsultaDadosPrestadorPort",
		serviceName = "ConsultaDadosPrestador" )
@WebContext(
    	contextRoot = "/htz-foundation",
	 	transportGuarantee = "CONFIDENTIAL",
	 	authMethod = "CLIENT-CERT",
	 	secureWSDLAccess = true)
@SecurityDomain(value = "JBossWS-Secure")
@Stateless
public class PtuProviderQueryWSv6000 extends PtuGenericWS implements ConsultaDadosPrestadorPortType {

	@Override
	public RespostaConsultaDadosPrestadorWS consultaDadosPrestadorOperation( ConsultaDadosPrestadorWS consultaDadosPrestadorRequest) throws ErroInesperadoFault {
		
		
		// Generate output log
		generateOuputLog(consultaDadosPrestadorRequest, "UNIMED-ERP-ConsultaPrestador-060");
		
		WrappedMessage sendMessage = null;
		RespostaConsultaDadosPrestadorWS respostaPrestadorWS;
		
		// The wrapper identifies the message by the origin and provider codes from the header and
		// the provider transaction number from the body. The origin transaction number is passed
		// as null.
		try {
			
			// Create a wrapped message instance from the request
			sendMessage = assembleWrappedMessage(DomainType.External,
													TransmissionFormat.PtuXml,
													Version.PtuVersion.v6000,
													MessageType.ProviderQueryRequest,
													String.valueOf(consultaDadosPrestadorRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()),
													String.valueOf(consultaDadosPrestadorRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
													String.valueOf(consultaDadosPrestadorRequest.getConsultaDadosPrestador().getNumeroTransacaoPrestadora()),
													null, consultaDadosPrestadorRequest, String.valueOf(consultaDadosPrestadorRequest.getCabecalhoTransacao().getTipoCliente()));
		} catch (IncompleteConstructionException e) {

			e.printStackTrace();
			// If construction fails, the fault carries only the exception message and no detail
			// object.
			throw new ErroInesperadoFault(e.getMessage(), null);
			
		}
		
		// Processing and reply assembly share one try, so a failure in either maps to the same
		// fault.
		try {
			
			// Process the wrapper 
			respostaPrestadorWS = assembleRespostaConsultaDadosPrestadorWS(messageProcessor.processMessage(sendMessage), sendMessage);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());			
		}

		
		// This runs only after a successful reply, so a failed call leaves the request log without
		// a matching response log.
		generateOuputLog(respostaPrestadorWS, "ERP-UNIMED-RespostaConsultaPrestador-060");
		return respostaPrestadorWS;
	}

}
