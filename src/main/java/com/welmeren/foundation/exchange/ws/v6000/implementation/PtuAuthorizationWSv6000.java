/*
 * Answers a version 6000 initial authorization request with the same replay flow as the complement
 * endpoint, plus an in-progress guard. Stored transactions with the same sender and transaction id
 * are scanned: a stored v6000 response is replayed, and a stored request replaces the wrapped
 * payload. If a stored request has no response yet and was stored less than a minute ago, the call
 * is refused with a fault asking the caller to wait. Otherwise the message is processed, and the
 * answer gets the request's service descriptions copied back and a recomputed hash, with any
 * failure there becoming a fault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.CtBlocoServicoRespostaPedidoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtPedidoServico;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoFault;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoPortType;
import br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoWS;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

@Stateless
@WebService(serviceName = "PedidoAutorizacao", portName = "PedidoAutorizacaoPortType", targetNamespace = "http://ptu.unimed.coop.br/pedidoautorizacao/webservices/V60_00", endpointInterface = "br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoPortType")
@WebContext(authMethod = "CLIENT-CERT", contextRoot = "/htz-foundation", transportGuarantee = "CONFIDENTIAL", secureWSDLAccess = true)
@SecurityDomain(value = "JBossWS-Secure")
public class PtuAuthorizationWSv6000 extends PtuGenericWS implements PedidoAutorizacaoPortType {
	
	/**
	 * Used only to look up stored exchange transactions by padded sender and transaction id.
	 */
	@EJB
	private ExchangeTransactionManager exchangeEJB;
	
	/**
	 * Every failure after wrapping, hashing included, becomes an ErroInesperadoFault with an empty
	 * ErroInesperadoWS detail.
	 */
	@Override
	public RespostaPedidoAutorizacaoWS pedidoAutorizacaoOperation(
			PedidoAutorizacaoWS pedidoAutorizacaoRequest)
			throws ErroInesperadoFault {

		generateOuputLog(pedidoAutorizacaoRequest, "UNIMED-GP-PedidoAutorizacao-060");
		
		WrappedMessage messageSent = null;
		WrappedMessage message = null;
		
		// findRequest is set only by the timing check, so it means "a recent unanswered request
		// exists" rather than "a request was found".
		boolean findRequest = false;
		boolean findResponse = false; 

		try {
			// The original-transaction argument is null here, unlike on the complement and
			// cancellation endpoints.
			messageSent = assembleWrappedMessage(DomainType.External, 
					TransmissionFormat.PtuXml, 
					Version.PtuVersion.v6000, 
					MessageType.AuthorizationRequest, 
					String.valueOf(pedidoAutorizacaoRequest.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()), 
					String.valueOf(pedidoAutorizacaoRequest.getCabecalhoTransacao().getCodigoUnimedPrestadora()),
					String.valueOf(pedidoAutorizacaoRequest.getPedidoAutorizacao().getNumeroTransacaoPrestadora()), 
					null, 
					pedidoAutorizacaoRequest,
					String.valueOf(pedidoAutorizacaoRequest.getCabecalhoTransacao().getTipoCliente()));
			
			// The sender id is zero-padded to four characters, for example "5" becomes "0005",
			// before the lookup.
			List<ExchangeTransaction> exchangeTransactionList = 
					exchangeEJB.findByRequirerTransaction(
							StringUtils.leftPad(messageSent.getSenderId(), 4, "0"),
							messageSent.getTransactionId());
			
			for (ExchangeTransaction exchangeTransaction : exchangeTransactionList) {
				
				// A stored response qualifies only with a positive id, version v6000, type
				// AuthorizationResponse, and no earlier match.
				if (exchangeTransaction.getResponseMessage() != null &&
					exchangeTransaction.getResponseMessage().getId() > 0 &&
					exchangeTransaction.getResponseMessage().getMessageVersion().equals(Version.PtuVersion.v6000) &&
					exchangeTransaction.getResponseMessage().getMessageType() == MessageType.AuthorizationResponse &&
					!findResponse){
					try {
						ResponseAuthorizationData responseAuthorizationData = 
								(ResponseAuthorizationData)JaxbUtil.unmarshal(
										new StringReader(new String(exchangeTransaction.getResponseMessage().getMessage())), ResponseAuthorizationData.class);
						message = new WrappedMessage();
						message.setMessage(responseAuthorizationData);
						
						System.out.println("Respondendo mensagem persistida [exchangeTransaction.getResponseMessage().getId() = " + 
								exchangeTransaction.getResponseMessage().getId() + "]");
						
						findResponse = true;
						
					} catch (UtilityException e) {
						e.printStackTrace();
					}
						
				}

				// Because findRequest stays false unless the timing check sets it, this branch can
				// run for several rows, and each matching row overwrites the payload again.
				if (exchangeTransaction.getRequestMessage() != null &&
					exchangeTransaction.getRequestMessage().getId() > 0 &&
					exchangeTransaction.getRequestMessage().getMessageVersion().equals(Version.PtuVersion.v6000) &&
					exchangeTransaction.getRequestMessage().getMessageType() == MessageType.AuthorizationRequest &&
					!findRequest){
					try {
						PedidoAutorizacaoWS requestMessage = 
								(PedidoAutorizacaoWS)JaxbUtil.unmarshal(
										new StringReader(new String(exchangeTransaction.getRequestMessage().getMessage())), PedidoAutorizacaoWS.class);
						messageSent.setMessage(requestMessage);
						
						if (exchangeTransaction.getResponseMessage() != null){
							System.out.println("Respondendo mensagem persistida [exchangeTransaction.getRequestMessage().getId() = " + 
								exchangeTransaction.getResponseMessage().getId() + "]");
						}

						System.out.println("### PTU6 findResponse " + findResponse);
						
						// Pedido recebido ha menos de um minuto e ainda sem resposta: considerado em processamento
						if (!findResponse){
							Calendar dataBanco = Calendar.getInstance();
							// A null transaction date leaves findRequest as it was.
							if (exchangeTransaction.getTransactionDate() != null){
								dataBanco.setTime(exchangeTransaction.getTransactionDate());
								// For example, a request stored at 10:00:00 gives a limit of
								// 10:01:00, so a call at 10:00:40 sets the flag and a call at
								// 10:01:05 does not.
								dataBanco.add(Calendar.MINUTE, 1);

								SimpleDateFormat dataFormatada = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");  
								System.out.println("DataBanco " + dataFormatada.format(dataBanco.getTime())); 

								
								Calendar dataAtual = Calendar.getInstance();
								System.out.println("DataAtual  " + dataFormatada.format(dataAtual.getTime())); 

								// The comparison is strict, so a call exactly at the limit is
								// processed normally.
								if(dataBanco.after(dataAtual)){
				                    findRequest = true;
				                }
				                else{
				                    findRequest = false;
				                }
				                
							}
							System.out.println("### PTU6 findRequest " + findRequest);
						}
						
					} catch (UtilityException e) {
						e.printStackTrace();
					}
						
				}
			}
			
		} catch (IncompleteConstructionException e) {
			e.printStackTrace();
			throw new ErroInesperadoFault(e.getMessage(), null);
		}

		RespostaPedidoAutorizacaoWS response = null;
		
		try {
			
			System.out.println("findRequest = " + findRequest + 
							" - findResponse = " + findResponse);

			// This fault is thrown inside the try, so the catch below rethrows it as a new fault
			// with the same message.
			if (findRequest && !findResponse) {
				throw new ErroInesperadoFault("Aguarde! A mensagem está sendo processada!", new ErroInesperadoWS());
			}			
			
			// The processor runs only when no stored response was replayed.
			if (message == null) {
				
				message = messageProcessor.processMessage(messageSent);				
				
			}
			
			// The assembly takes the replayed or processed result, the wrapped request, and the
			// incoming header.
			response = assembleRespostaPedidoAutorizacaoWs(message, messageSent, pedidoAutorizacaoRequest.getCabecalhoTransacao());

	        //Reincluir a descrição do serviço enviada no pedido, exceto para os serviços genéricos abaixo
	        List<CtPedidoServico> pedidoServico = 
	        		pedidoAutorizacaoRequest.getPedidoAutorizacao().getBlocoServicoPedido().getPedidoServico();
	        List<CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico> servico = response.getRespostaPedidoAutorizacao().getBlocoServicoRespostaPedido().getRespostaPedidoServico();

	        // Each response item is compared with every request item, and a match on both sqitem
	        // and the code as text copies the request's description. For example, item 2 with code
	        // "20103010" on both sides takes the request's text.
	        Iterator<CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico> it = servico.iterator();
	        while(it.hasNext()) {
	        	CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico respostaPedidoServico = it.next();
	        	
    			for (CtPedidoServico serv : pedidoServico) {
    				if (respostaPedidoServico.getServico().getSqitem().equals(serv.getServico().getSqitem())){
	    				if (respostaPedidoServico.getServico().getCodigoServico().equals(serv.getServico().getCodigoServico().toString())) {
	    				    // A request whose description is null never replaces the description
	    				    // already in the response.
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
			response.setHash(null);
			// The hash was cleared just before this, so the computed value never covers an earlier
			// hash.
			response.setHash(ConnectorAssembler.calculateHash(response));
			
		} catch (Exception e) {
			e.printStackTrace();
			// Assembly, description copying and hashing failures are all caught here.
			throw new ErroInesperadoFault(e.getMessage(), new ErroInesperadoWS());
		}
  
		// The response is logged only on success, after the hash is set.
		generateOuputLog(response, "ERP-UNIMED-RespostaAutorizacao-060");
		return response;
	}

}
