/*
 * Exposes a stateless SOAP endpoint, reachable only with a client certificate over a confidential
 * transport, that wraps each incoming protocol request in a RequestProtocol and passes it to the
 * injected ProtocolManager. The outcome is read back from that same RequestProtocol: a stored
 * success response is returned, and otherwise an ErroInesperadoFault is thrown.
 */
package com.welmeren.foundation.protocolmanager.ws.v1_00_00;

import br.coop.unimed.gp.v1_00_00.ErroInesperadoFault;
import br.coop.unimed.gp.v1_00_00.ErroInesperadoWS;
import br.coop.unimed.gp.v1_00_00.RespostasolicitarProtocoloWS;
import br.coop.unimed.gp.v1_00_00.SolicitarProtocoloPortType;
import br.coop.unimed.gp.v1_00_00.SolicitarProtocoloWS;

import com.welmeren.foundation.protocolmanager.exception.ProtocolManagerException;
import com.welmeren.foundation.protocolmanager.message.v1_00_00.RequestProtocol;
import com.welmeren.foundation.protocolmanager.service.ProtocolManager;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

@Stateless
@WebService(
		serviceName = "solicitarProtocolo",
		portName = "SolicitarProtocoloPortType",
		targetNamespace = "http://gp.unimed.coop.br/solicitarProtocolo/webservices/V1_00_00",
		endpointInterface = "br.coop.unimed.gp.v1_00_00.SolicitarProtocoloPortType")
@WebContext(
		contextRoot = "/htz-foundation",
		authMethod = "CLIENT-CERT",
		transportGuarantee="CONFIDENTIAL",
		secureWSDLAccess=true)
@SecurityDomain("JBossWS-Secure")
public class RequestProtocolWS implements SolicitarProtocoloPortType {
	
	private static Logger log = Logger.getLogger(RequestProtocolWS.class);
	
	/**
	 * Injected by the container, so it is only usable once the bean is deployed.
	 */
	@EJB
	private ProtocolManager protocolManager;
	
	/** 
	 * Cria protocolo de atendimento. 
	 */
	public RespostasolicitarProtocoloWS solicitarProtocoloOperation(SolicitarProtocoloWS solicitarProtocoloRequest) throws ErroInesperadoFault {
		
		log.debug("Objeto de solicitarProtocoloRequest: " + solicitarProtocoloRequest);
		
		// Built before the try block so the catch handler below can still use it to build the
		// fault detail.
		RequestProtocol rp = new RequestProtocol(solicitarProtocoloRequest);
		
		try {
			
			log.debug("Instancia do EJB: " + protocolManager);
			
			protocolManager.processMessage(rp);
			
		} catch(ProtocolManagerException e) {
			
			log.error("Erro tratado da aplicação. ", e);
			// For application-level failures, the fault detail carries the provider's transaction
			// number and echoes the caller's transaction header.
			ErroInesperadoWS erro = rp.createUnexpectedError(solicitarProtocoloRequest.getSolicitarProtocolo().getNumeroTransacaoPrestadora());
			erro.setCabecalhoTransacao(solicitarProtocoloRequest.getCabecalhoTransacao());
			throw new ErroInesperadoFault("Erro inesperado na aplicação", erro);
			
		} catch(Exception e) {
			
			log.error("Erro generico no processamento da mensagem.", e);
			// Any other exception produces a fault with no detail object.
			throw new ErroInesperadoFault("Erro inesperado na aplicação", null);
			
		}

		// processMessage returns nothing, so success is judged by whether it stored a success
		// response on rp.
		if(rp.getSuccessfulResponse() != null) {
			
			return rp.getSuccessfulResponse();
			
		} else {
			
			// No success response was stored, so the fault carries whatever unexpected error rp
			// holds.
			throw new ErroInesperadoFault("Ocorreu um erro inesperado na solicitação do protocolo.", rp.getUnexpectedError());			
		}
	}
	
}
