/*
 * Moves ProtocolManagerMessage objects between the ERP and the external web services, as a
 * stateless local EJB bound at ejb/ProtocolManager. Outbound, processMessage builds a DTO from the
 * message, sends it through a new ProtocolManagerDelegate, and hands the reply to the message's
 * createResponse. Inbound, processMessageFromERP gets a port proxy and an operation Method from
 * the message, invokes that method reflectively with the message's request object, and converts
 * the reply into a success DTO. Most failures become ProtocolManagerException, but unexpected
 * non-reflection errors during invocation return the message's own error DTO instead.
 */
package com.welmeren.foundation.protocolmanager.service;

import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exception.ProgressCommunicationException;
import com.welmeren.foundation.exchange.exception.UnconfiguredClientException;
import com.welmeren.foundation.protocolmanager.delegate.ProtocolManagerDelegate;
import com.welmeren.foundation.protocolmanager.exception.ProtocolManagerException;
import com.welmeren.foundation.protocolmanager.exception.TechnicalException;
import com.welmeren.foundation.protocolmanager.message.ProtocolManagerMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.Stateless;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;
import org.jboss.annotation.ejb.LocalBinding;
import org.jboss.ws.core.WSTimeoutException;

/**
 * Session Bean implementation class ProtocolManagerBean
 */
@Stateless
@LocalBinding (jndiBinding = "ejb/ProtocolManager")
public class ProtocolManagerBean implements ProtocolManager {

	// Static, so every pooled instance of the bean writes to one logger.
	private static Logger log = Logger.getLogger(ProtocolManagerBean.class);
	
    /**
     * Default constructor. 
     */
    public ProtocolManagerBean() {
    }
    
    
    
    // Returns nothing; the ERP's reply goes to message.createResponse.
    @Override
    public void processMessage(ProtocolManagerMessage<?, ?> message) throws ProtocolManagerException {
    	
    	ProgressBean pb = message.createDTO();
    	
    	// A new delegate is made on each call, so the bean keeps no state between calls.
    	ProtocolManagerDelegate delegate =new ProtocolManagerDelegate();
    	ProgressBean response = null;
    	try {
			response = delegate.sendToProgress(pb);
		} catch (ProgressCommunicationException e) {
			// Only ProgressCommunicationException is wrapped; other exceptions from createDTO, the
			// delegate or createResponse propagate unchanged.
			log.error("Falha na comunicação com o ERP.", e);
			throw new ProtocolManagerException("Falha na comunicação com o ERP", e);
		}
		
		message.createResponse(response);

    }

	@Override
	public ProgressBean processMessageFromERP(ProtocolManagerMessage<?, ?> message) throws ProtocolManagerException {

		log.debug("Truststore parametrizado (javax.net.ssl.trustStore):" +System.getProperty("javax.net.ssl.trustStore") );
		
		// Fetched before the operation lookup, so an unconfigured client fails first, as a
		// ProtocolManagerException.
		BindingProvider portInstance = getPortInstance(message); 
		
		Method operation = null;
		Object response = null; 
		try{
			operation = message.getOperation();
			
		} catch (TechnicalException e1) {
			log.error("Erro ao buscar a operação de conexão com a Unimed do Brasil.", e1);
			throw new ProtocolManagerException("Erro ao buscar pela operação solicitada.", e1);
		}
		try {
			
			// The request object is the only argument, so the resolved operation must take exactly
			// one parameter, otherwise IllegalArgumentException follows. Exceptions thrown by the
			// web service call itself arrive wrapped in InvocationTargetException.
			response = operation.invoke(portInstance, message.getRequestWS());
			log.debug("Retorno do WS:" +response);
			
		} catch (IllegalAccessException e){
			log.error("Erro ao tentar acessar a operação solicitada.", e);
			throw new ProtocolManagerException("Erro ao tentar acessar a operação solicitada.", e);
		} catch (IllegalArgumentException e){
			log.error("Parâmetros incorretos informados para a operação solicitada.", e);
			throw new ProtocolManagerException("Parâmetros incorretos informados para a operação solicitada.", e);
		} catch (InvocationTargetException e){
			log.error("Erro na execução da operação solicitada", e);
			throw identifyInvocationTargetExceptionCause(message, e);
		} catch (Exception e){
			// Unlike the reflection errors above, any other exception is not rethrown; the message
			// supplies an error DTO that is returned to the ERP.
			log.error("Erro inesperado no operação.", e);
			return message.getUnexpectedErrorResponse(e);
		}
		

		try{
			// Runs only after a successful invocation; a conversion failure is wrapped as a
			// ProtocolManagerException.
			ProgressBean pbResponse = message.createResponseSuccessfullDTO(response);
			log.debug("Progress Bean criado:" + pbResponse);

			return pbResponse;
		} catch (Exception e) {
			log.error("Erro ao criar o DTO de retorno para o ERP.", e);
			throw new ProtocolManagerException("Erro ao criar o retorno para o ERP.", e);
		}

	}
	

	/** 
	 * Trata o conteudo da exception e tenta descobrir a causa.
	 * Se identificar alguma causa conhecida de exception, devolve uma 
	 * ProtocolManagerException preenchida de acordo, senao devolve uma 
	 * exception passando a Exception original como causa da 
	 * <tt>ProtocolManagerException</tt> (encapsulamento).  
	 */
	private ProtocolManagerException identifyInvocationTargetExceptionCause(ProtocolManagerMessage<?, ?> message, InvocationTargetException e){
		
		// The cause is what the invoked web service operation actually threw.
		Throwable cause = e.getCause();
		
		if (cause == null)
			return new ProtocolManagerException("Erro inesperado de causa desconhecida.", e);
		
		// A timeout shows up as a WebServiceException whose own cause is a WSTimeoutException; the
		// message then names the timeout property the caller should check.
		if 	(cause instanceof WebServiceException && 
			 cause.getCause() != null && 
			 cause.getCause() instanceof WSTimeoutException){
			
			String m = "Sem resposta da Unimed do Brasil. As possíveis causas são: " + System.getProperty("line.separator") + 
					   " + Sua conexão pode estar lenta, ou a propriedade '" + message.getTimeOutProperty() + "', " +       
					   "definida no arquivo 'foundation-exchange.properties', configurada com um valor muito baixo. " + System.getProperty("line.separator") + 
					   " + O serviço da Unimed do Brasil pode estar temporariamente indisponível.";
			
			return new ProtocolManagerException(m, e);		
		}

		
		// Delegates to the message for operation-specific faults; a null result means the message
		// did not recognise the cause.
		ProtocolManagerException pme = message.toProtocolManagerException(e.getCause());
				
		if (pme != null){
			return pme;
		}
		
		log.error("Situação de erro não identificada");
		return new ProtocolManagerException("Erro não identificado.", e);
	}



	// Turns a missing client configuration into a ProtocolManagerException, after logging the
	// original message.
	private BindingProvider getPortInstance(ProtocolManagerMessage<?, ?> message) throws ProtocolManagerException{
		try {
			return message.getPortInstance();
		} catch (UnconfiguredClientException e1) {
			log.error(e1.getMessage());
			throw new ProtocolManagerException("Erro ao criar o proxy de comunicação com a Unimed do Brasil.", e1);
		}
	}

}
