/*
 * Publishes the ConsultaDadosBeneficiario query as a stateless SOAP endpoint that answers with
 * beneficiary data rather than a bare confirmation. The request is logged, wrapped as an external
 * PtuXml InsuranceUserQueryRequest message and processed by the inherited messageProcessor. The
 * processing result and the original wrapper are fed to assembleRespotaConsultaBeneficiarioWS to
 * build the reply, which is logged and returned. Errors in wrapping or processing surface as
 * ErroInesperadoFault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ConsultaDadosBeneficiarioPortType;
import br.coop.unimed.ptu.ws.v6000.ConsultaDadosBeneficiarioWS;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaConsultaDadosBeneficiarioWS;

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
 * Callers must present a client certificate over confidential transport to reach this endpoint and
 * its WSDL under /htz-foundation, and they are checked in the JBossWS-Secure domain.
 */
@WebService(endpointInterface = "br.coop.unimed.ptu.ws.v6000.ConsultaDadosBeneficiarioPortType",
		targetNamespace = "http://ptu.unimed.coop.br/consultadadosbeneficiario/webservices/V60_00", 
		portName = "ConsultaDadosBeneficiarioPort",
		serviceName = "ConsultaDadosBeneficiario" )
@WebContext(
    	contextRoot = "/htz-foundation",
	 	transportGuarantee = "CONFIDENTIAL",
	 	authMethod = "CLIENT-CERT",
	 	secureWSDLAccess = true)
@SecurityDomain(value="JBossWS-Secure")
@Stateless
public class PtuInsuranceUserQueryWSv6000 extends PtuGenericWS implements ConsultaDadosBeneficiarioPortType{
	
	@Override
	public RespostaConsultaDadosBeneficiarioWS consultaDadosBeneficiarioOperation(
			ConsultaDadosBeneficiarioWS consultaDadosBeneficiarioRequest) throws ErroInesperadoFault {		
		
		// generate the XML request that is being sent as String
		generateOuputLog(consultaDadosBeneficiarioRequest ,"UNIMED-ERP-ConsultaDadosBeneficiario-060");
				
		WrappedMessage sentMessage = null;
		RespostaConsultaDadosBeneficiarioWS respostaConsultaDadosBeneficiarioWS;		
		
		try {
			
			// The origin and provider codes come from the transaction header, and the provider
			// transaction number comes from the query body. The origin-transaction slot is left
			// null, and the header's client type is passed as text.
			sentMessage =  assembleWrappedMessage(DomainType.External,
												  TransmissionFormat.PtuXml,
												  Version.PtuVersion.v6000,
												  MessageType.InsuranceUserQueryRequest,
												  String.valueOf(consultaDadosBeneficiarioRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()),
												  String.valueOf(consultaDadosBeneficiarioRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
												  String.valueOf(consultaDadosBeneficiarioRequest.getConsultaDadosBeneficiario().getNumeroTransacaoPrestadora()),
												  null, consultaDadosBeneficiarioRequest,
												  String.valueOf(consultaDadosBeneficiarioRequest.getCabecalhoTransacao().getTipoCliente()));			
			
		} catch (IncompleteConstructionException e) {

			
			e.printStackTrace();
			// A wrapper that cannot be built ends the call here, so nothing reaches the processor.
			throw new ErroInesperadoFault(e.getMessage(), null);
			
		}
		
		try {
			
			respostaConsultaDadosBeneficiarioWS = assembleRespotaConsultaBeneficiarioWS(messageProcessor.processMessage(sentMessage), sentMessage);
		
		} catch (Exception e) {
			
			e.printStackTrace();
			// The broad catch covers both the processor and the reply assembly, giving the caller
			// the exception message with an empty ErroInesperadoWS detail.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());			
		}
		
		// generate the XML response that is given as String
		generateOuputLog(respostaConsultaDadosBeneficiarioWS, "ERP-UNIMED-RespostaConsultaBeneficiario-060");
		return respostaConsultaDadosBeneficiarioWS;
	}
}
