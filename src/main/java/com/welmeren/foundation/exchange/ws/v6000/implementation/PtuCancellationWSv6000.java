/*
 * Forwards a version 6000 cancellation request to the inherited message processor and returns a
 * confirmation, running as a stateless web service reached with client certificates over a
 * confidential transport. Unlike the authorization endpoints, there is no search for stored
 * transactions, so every call is processed. The request is logged on entry and the confirmation on
 * success.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.CancelamentoPortType;
import br.coop.unimed.ptu.ws.v6000.CancelamentoWS;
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

@Stateless
@WebService(serviceName = "Cancelamento", portName = "CancelamentoPort", targetNamespace = "http://ptu.unimed.coop.br/cancelamento/webservices/V60_00", endpointInterface = "br.coop.unimed.ptu.ws.v6000.CancelamentoPortType")
@WebContext(authMethod = "CLIENT-CERT", contextRoot = "/htz-foundation", transportGuarantee = "CONFIDENTIAL", secureWSDLAccess = true)
@SecurityDomain(value = "JBossWS-Secure")
public class PtuCancellationWSv6000 extends PtuGenericWS implements
		CancelamentoPortType {

	/**
	 * Wrapping failures give a fault with a null detail, while processing or assembly failures
	 * give a fault with an empty ErroInesperadoWS detail.
	 */
	@Override
	public ConfirmacaoWS cancelamentoOperation(
			CancelamentoWS cancelamentoRequest) throws ErroInesperadoFault {

		generateOuputLog(cancelamentoRequest, "UNIMED-ERP-Cancelamento-060");
		
		WrappedMessage messageSent = null; 
		
		try {
			// The header and cancellation blocks must be non-null; both the provider transaction
			// number and the beneficiary-origin transaction number are passed as text.
			messageSent = assembleWrappedMessage(DomainType.External, 
					TransmissionFormat.PtuXml, 
					Version.PtuVersion.v6000, 
					MessageType.CancellationRequest, 
					String.valueOf(cancelamentoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()), 
					String.valueOf(cancelamentoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
					String.valueOf(cancelamentoRequest.getCancelamento().getNumeroTransacaoPrestadora()), 
					String.valueOf(cancelamentoRequest.getCancelamento().getNumeroTransacaoOrigemBeneficiario()), 
					cancelamentoRequest,
					String.valueOf(cancelamentoRequest.getCabecalhoTransacao().getTipoCliente()));
		} catch (IncompleteConstructionException e) {
			e.printStackTrace();
			// Nothing is processed when wrapping fails.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}

		ConfirmacaoWS response = null;
		try {
			// Processing and assembly share one try, so a failure in either one becomes the same
			// fault.
			WrappedMessage message = messageProcessor.processMessage(messageSent);
			response = assembleConfirmacaoWS(message, messageSent);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());
		}
		
		// The confirmation is logged only when both steps succeeded.
		generateOuputLog(response, "ERP-UNIMED-RespostaCancelamento-060");
		return response;
	}

}
