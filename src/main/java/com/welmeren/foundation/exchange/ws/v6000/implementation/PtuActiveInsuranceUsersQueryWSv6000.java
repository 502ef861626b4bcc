/*
 * Serves the PTU 6.0 beneficiary-count request over client-certificate HTTPS: the SOAP request is
 * wrapped with the constructor of WrappedMessage, handed to the inherited message processor, and
 * the processor's reply is turned into the count response. Both request and response go through
 * the inherited generateOuputLog. Any exception while processing or building the answer becomes an
 * ErroInesperadoFault whose detail is built by ConnectorAssembler from the wrapped request.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosPortType;
import br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosWS;
import br.coop.unimed.ptu.ws.v6000.RespostaRequisicaoContagemBeneficiariosWS;

import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.ws.v6000.PtuGenericWS;

import javax.ejb.Stateless;
import javax.jws.WebService;

import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

/**
 * @see br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosPortType
 * @see com.welmeren.foundation.exchange.ws.v6000.PtuGenericWS
 * 
 * 
 */
@Stateless
@WebService (
	serviceName = "RequisicaoContagemBeneficiarios",
	portName = "RequisicaoContagemBeneficiariosPort", 
	targetNamespace = "http://ptu.unimed.coop.br/requisicaocontagembeneficiarios/webservices/V60_00", 
	endpointInterface = "br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosPortType")
@WebContext(
	authMethod = "CLIENT-CERT", 
	contextRoot = "/htz-foundation", 
	transportGuarantee = "CONFIDENTIAL",
	secureWSDLAccess = true) 
@SecurityDomain(value = "JBossWS-Secure")
public class PtuActiveInsuranceUsersQueryWSv6000 extends PtuGenericWS implements RequisicaoContagemBeneficiariosPortType {

	// Returns the count response on success; on a processing failure throws ErroInesperadoFault
	// instead of returning an error response.
	@Override
	public RespostaRequisicaoContagemBeneficiariosWS requisicaoContagemBeneficiariosOperation( 
			RequisicaoContagemBeneficiariosWS requisicaoContagemBeneficiariosRequest) throws ErroInesperadoFault {
		// Remains null until processing succeeds; only that path reaches the final log and return.
		RespostaRequisicaoContagemBeneficiariosWS response = null;
		generateOuputLog(requisicaoContagemBeneficiariosRequest, "UNIMED-ERP-PedidoContagemBeneficiario-060");
		// Built outside the try, so an exception while reading the header reaches the caller as
		// is, not as ErroInesperadoFault.
		WrappedMessage request = null;
		
		// Monta a requisição de requisição de contagem
		request = new WrappedMessage(DomainType.External, TransmissionFormat.PtuXml, MessageType.ActiveInsuranceUsersQueryRequest, Version.PtuVersion.v6000, 
				String.valueOf(requisicaoContagemBeneficiariosRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()), // Receiver Company
				String.valueOf(requisicaoContagemBeneficiariosRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()), // Sender Company
				requisicaoContagemBeneficiariosRequest.getCabecalhoTransacao().getCodigoTransacao(),
				null, 
				requisicaoContagemBeneficiariosRequest, // Message content
				String.valueOf(requisicaoContagemBeneficiariosRequest.getCabecalhoTransacao().getTipoCliente()));
		
		// Processing and response assembly share one try, so a failure in either is turned into
		// the same fault.
		try {
			// Processando mensagem
			response = assemblerRespostaRequisicaoContagemBeneficiariosWS(messageProcessor.processMessage(request), request);
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is kept as the cause and the wrapped request supplies the
			// fault detail.
			throw new ErroInesperadoFault(e.getMessage(), ConnectorAssembler.assemblerErroInesperadoWS(request), e);
		}
		// Reached only when processing succeeded.
		generateOuputLog(response, "ERP-UNIMED-RespostaContagemBeneficiarios-060");
		return response;
	}

}
