/*
 * Answers a version 6000 authorization-complement request and returns an authorization response,
 * running as a stateless web service reached with client certificates over a confidential
 * transport. The request is wrapped by the inherited assembleWrappedMessage, and stored exchange
 * transactions with the same sender and transaction id are then searched. If a stored v6000
 * authorization response is found it is replayed and the processor is skipped, and a stored
 * complement request replaces the wrapped payload. The answer then gets the request's service
 * descriptions copied back, a recomputed hash, and an output log entry.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.CtBlocoServicoRespostaPedidoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtPedidoServico;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoComplementoAutorizacaoPortType;
import br.coop.unimed.ptu.ws.v6000.PedidoComplementoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaPedidoAutorizacaoWS;

import com.datasul.common.util.UtilityException;
import com.datasul.common.util.xml.JaxbUtil;
import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.entity.ExchangeTransaction;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.service.ExchangeTransactionManager;
import com.welmeren.foundation.exchange.ws.v6000.PtuGenericWS;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

@Stateless
@WebService(serviceName = "PedidoComplementoAutorizacao", portName = "PedidoComplementoAutorizacaoPort", targetNamespace = "http://ptu.unimed.coop.br/pedidocomplementoautorizacao/webservices/V60_00", endpointInterface = "br.coop.unimed.ptu.ws.v6000.PedidoComplementoAutorizacaoPortType")
@WebContext(authMethod = "CLIENT-CERT", contextRoot = "/htz-foundation", transportGuarantee = "CONFIDENTIAL", secureWSDLAccess = true)
@SecurityDomain(value = "JBossWS-Secure")
public class PtuAuthorizationComplementWSv6000 extends PtuGenericWS implements PedidoComplementoAutorizacaoPortType {

	/**
	 * Injected by the container and used only to find earlier exchange transactions by sender and
	 * transaction id.
	 */
	@EJB
	private ExchangeTransactionManager exchangeEJB;
	
	/**
	 * Failures while wrapping or processing become ErroInesperadoFault; a hash failure is only
	 * printed, and the response is still returned.
	 */
	@Override
	public RespostaPedidoAutorizacaoWS pedidoComplementoAutorizacaoOperation(
			PedidoComplementoAutorizacaoWS pedidoComplementoAutorizacaoRequest) throws ErroInesperadoFault{

		RespostaPedidoAutorizacaoWS response = null;
		// Stays null unless a stored response is replayed, and that null is what later decides
		// whether the processor runs.
		WrappedMessage message = null;
		
		// The raw request is logged before any field is read, so it is recorded even when wrapping
		// fails.
		generateOuputLog(pedidoComplementoAutorizacaoRequest, "UNIMED-ERP-PedidoComplementoAutorizacao-060");
		
		WrappedMessage sentMessage = null;
		
		try {
			// The header and complement blocks must be non-null because their getters are called
			// directly, while String.valueOf turns a null field value into the text "null".
			sentMessage = assembleWrappedMessage(DomainType.External, 
					TransmissionFormat.PtuXml, 
					Version.PtuVersion.v6000, 
					MessageType.AuthorizationComplementRequest, 
					String.valueOf(pedidoComplementoAutorizacaoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()), 
					String.valueOf(pedidoComplementoAutorizacaoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
					String.valueOf(pedidoComplementoAutorizacaoRequest.getPedidoComplementoAutorizacao().getNumeroTransacaoPrestadora()), 
					String.valueOf(pedidoComplementoAutorizacaoRequest.getPedidoComplementoAutorizacao().getNumeroTransacaoOriginalPrestadora()), 
					pedidoComplementoAutorizacaoRequest,
					String.valueOf(pedidoComplementoAutorizacaoRequest.getCabecalhoTransacao().getTipoCliente()));
			
			
			// These flags let each branch of the loop act at most once, so with several matching
			// rows only the first usable response and the first usable request count.
			boolean findRequest = false;
			boolean findResponse = false;

			// The sender id is left-padded with zeros to four characters, so "32" is looked up as
			// "0032".
			List<ExchangeTransaction> exchangeTransactionList  = 
					exchangeEJB.findByRequirerTransaction(
							StringUtils.leftPad(sentMessage.getSenderId(), 4, "0"),
							sentMessage.getTransactionId());
			
			for (ExchangeTransaction exchangeTransaction : exchangeTransactionList) {
				
				// A stored response qualifies only with a positive id, version v6000 and type
				// AuthorizationResponse; the version must be non-null because equals is called on
				// it.
				if (exchangeTransaction.getResponseMessage() != null &&
					exchangeTransaction.getResponseMessage().getId() > 0 &&
					exchangeTransaction.getResponseMessage().getMessageVersion().equals(Version.PtuVersion.v6000) &&
					exchangeTransaction.getResponseMessage().getMessageType() == MessageType.AuthorizationResponse &&
					!findResponse){
					try {
						// The stored bytes become a String in the platform default charset and are
						// unmarshalled by JAXB.
						ResponseAuthorizationData responseAuthorizationData = 
								(ResponseAuthorizationData)JaxbUtil.unmarshal(
										new StringReader(new String(exchangeTransaction.getResponseMessage().getMessage())), ResponseAuthorizationData.class);
						message = new WrappedMessage();
						message.setMessage(responseAuthorizationData);
						
						System.out.println("Respondendo mensagem persistida [exchangeTransaction.getResponseMessage().getId() = " + 
								exchangeTransaction.getResponseMessage().getId() + "]");
						
						// This is set only after a successful unmarshal, so a row whose XML fails
						// to parse lets a later row still supply the response.
						findResponse = true;
						
					} catch (UtilityException e) {
						// A parse failure is printed and the loop simply moves on to the next row.
						e.printStackTrace();
					}
						
				}

				// The same rules apply to stored requests, here of type
				// AuthorizationComplementRequest.
				if (exchangeTransaction.getRequestMessage() != null &&
					exchangeTransaction.getRequestMessage().getId() > 0 &&
					exchangeTransaction.getRequestMessage().getMessageVersion().equals(Version.PtuVersion.v6000) &&
					exchangeTransaction.getRequestMessage().getMessageType() == MessageType.AuthorizationComplementRequest &&
					!findRequest){
					try {
						PedidoComplementoAutorizacaoWS requestMessage = 
								(PedidoComplementoAutorizacaoWS)JaxbUtil.unmarshal(
										new StringReader(new String(exchangeTransaction.getRequestMessage().getMessage())), PedidoComplementoAutorizacaoWS.class);
						// Only the payload is replaced and the routing fields from the incoming
						// request remain, so later steps that read sentMessage see the stored
						// copy.
						sentMessage.setMessage(requestMessage);
						
						System.out.println("Respondendo mensagem persistida [exchangeTransaction.getRequestMessage().getId() = " + 
								exchangeTransaction.getRequestMessage().getId() + "]");
						findRequest = true;
					} catch (UtilityException e) {
						e.printStackTrace();
					}
						
				}
			}
			
		} catch (IncompleteConstructionException e) {
			e.printStackTrace();
			// If wrapping fails, no lookup or processing happens, and the fault carries a null
			// detail.
			throw new ErroInesperadoFault(e.getMessage(), null);
		}

		try {
			// Processing runs only when no stored response was replayed.
			if (message == null) {
				message = messageProcessor.processMessage(sentMessage);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the processor, runtime ones included, becomes a fault with an
			// empty ErroInesperadoWS detail.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());
		}

		// The assembly takes the replayed or processed result together with the wrapped request
		// and the incoming header.
		response = assembleRespostaPedidoAutorizacaoWs(message, sentMessage, pedidoComplementoAutorizacaoRequest.getCabecalhoTransacao());
		
    //Reincluir a descrição do serviço enviada no pedido, exceto para os serviços genéricos abaixo
    List<CtPedidoServico> pedidoServico = 
    		pedidoComplementoAutorizacaoRequest.getPedidoComplementoAutorizacao().getBlocoServicoPedido().getPedidoServico();
    // The response must contain a service block, because its item list is edited in place.
    List<CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico> servico = response.getRespostaPedidoAutorizacao().getBlocoServicoRespostaPedido().getRespostaPedidoServico();

    // For each response item, every request item is checked. A request item with the same sqitem
    // and the same code, compared as text, gives its description. For example, response item 1
    // with code "10101012" takes the description of request item 1 with code 10101012.
    Iterator<CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico> it = servico.iterator();
    while(it.hasNext()) {
    	CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico respostaPedidoServico = it.next();
    	
		for (CtPedidoServico serv : pedidoServico) {
			if (respostaPedidoServico.getServico().getSqitem().equals(serv.getServico().getSqitem())){
				if (respostaPedidoServico.getServico().getCodigoServico().equals(serv.getServico().getCodigoServico().toString())) {
				    // A request whose description is null never overwrites the description already
				    // in the response.
				    if (   !respostaPedidoServico.getServico().getCodigoServico().equals("99999935")
				        && !respostaPedidoServico.getServico().getCodigoServico().equals("99999927")
				        && !respostaPedidoServico.getServico().getCodigoServico().equals("99999919")
				        && !respostaPedidoServico.getServico().getCodigoServico().equals("99999943")
				        && serv.getDescricaoServico() != null)
				    { 
				      respostaPedidoServico.getServico().setDescricaoServico(serv.getDescricaoServico());
				    }
				}
			}
		}
    }
		
	
		//Calculo do Hash
		try {
			// The hash is cleared first, so the value computed over the response never includes an
			// earlier hash.
			response.setHash(null);
			response.setHash(ConnectorAssembler.calculateHash(response));
		} catch (Exception e) {
			// If hashing fails, the hash stays null.
			e.printStackTrace();
		}
		
		generateOuputLog(response, "ERP-UNIMED-RespostaPedidoComplemento-060");
		
		return response;
	}
}
