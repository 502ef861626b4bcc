/*
 * Publishes the PedidoInsistencia SOAP operation as a stateless EJB endpoint. A call logs the
 * request, wraps it as an external PtuXml InsistenceRequest message and passes the wrapper to the
 * inherited messageProcessor. The outcome and the wrapper are then converted into a ConfirmacaoWS,
 * which is logged and returned. Any failure along the way reaches the caller as
 * ErroInesperadoFault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ConfirmacaoWS;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoInsistenciaPortType;
import br.coop.unimed.ptu.ws.v6000.PedidoInsistenciaWS;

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
 * The endpoint is bound to the /htz-foundation context and requires client-certificate
 * authentication over confidential transport, with secured WSDL access, in the JBossWS-Secure
 * domain.
 */
@WebService(endpointInterface = "br.coop.unimed.ptu.ws.v6000.PedidoInsistenciaPortType",
		targetNamespace = "http://ptu.unimed.coop.br/pedidoinsistencia/webservices/V60_00",
		serviceName = "PedidoInsistencia",
		portName = "PedidoInsistenciaPortType")
@WebContext(
		contextRoot = "/htz-foundation",
		transportGuarantee = "CONFIDENTIAL",
		authMethod = "CLIENT-CERT",
		secureWSDLAccess = true)
@SecurityDomain(value = "JBossWS-Secure")
@Stateless
public class PtuInsistenceWSv6000 extends PtuGenericWS implements PedidoInsistenciaPortType {

	@Override
	public ConfirmacaoWS pedidoInsistenciaOperation(PedidoInsistenciaWS pedidoInsistenciaRequest) throws ErroInesperadoFault {
		
		generateOuputLog(pedidoInsistenciaRequest, "UNIMED-ERP-PedidoInsistencia-060");
		
		WrappedMessage messageSent = null;
		ConfirmacaoWS response;
		
		try {
			// The other endpoints here put null in the eighth slot, but this one supplies both the
			// provider and the origin transaction numbers from the PedidoInsistencia body, so the
			// wrapper carries identifiers from both sides.
			messageSent = assembleWrappedMessage(DomainType.External,
					TransmissionFormat.PtuXml,
					Version.PtuVersion.v6000,
					MessageType.InsistenceRequest,
					String.valueOf(pedidoInsistenciaRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()),
					String.valueOf(pedidoInsistenciaRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
					String.valueOf(pedidoInsistenciaRequest.getPedidoInsistencia().getNumeroTransacaoPrestadora()),
					String.valueOf(pedidoInsistenciaRequest.getPedidoInsistencia().getNumeroTransacaoOrigemBeneficiario()), 
					pedidoInsistenciaRequest, String.valueOf(pedidoInsistenciaRequest.getCabecalhoTransacao().getTipoCliente()));
		} catch (IncompleteConstructionException e) {			
			e.printStackTrace();
			// A wrapper construction error yields a fault without detail, while processing errors
			// below attach an empty ErroInesperadoWS.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}
		
		try {
			response = assembleConfirmacaoWS(messageProcessor.processMessage(messageSent), messageSent);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());			
		}
		
		// This is reached only when processing succeeded, so a failed call logs the request but no
		// response.
		generateOuputLog(response, "ERP-UNIMED-RespostaInsistencia-060");
		
		return response;
	}

}
