/*
 * Plain SOAP facade for chat: four operations start a chat, start a chat through GP, upload an
 * attachment and send messages, each by logging the incoming data at debug level and passing it
 * unchanged to the injected ChatLocal bean. The bean's result is returned as is and its exceptions
 * propagate to the SOAP layer. Each delegate call sits in try/finally so the closing log line is
 * written whether the bean returns or throws. The class keeps no state beyond the injected bean
 * and a shared logger.
 */
package com.welmeren.foundation.exchange.ws.v20135.implementation;

import com.datasul.common.util.UtilityException;
import com.welmeren.foundation.exchange.connector.data.ChatAttachment;
import com.welmeren.foundation.exchange.connector.data.ChatData;
import com.welmeren.foundation.exchange.connector.data.ChatMessage;
import com.welmeren.foundation.exchange.connector.data.ResponseChat;
import com.welmeren.foundation.exchange.service.ChatLocal;

import java.io.IOException;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

import org.apache.log4j.Logger;

@Stateless
@WebService
public class WsdPtuSenderChatWs {

	/**
	 * Resolved by this JNDI name at injection; all four operations depend on it and hold no other
	 * state.
	 */
	@EJB(name = "htzfoundation/ChatLocal/local")
	protected ChatLocal chatLocal;
	
	/**
	 * Static, so every bean instance writes to the same logger.
	 */
	private static Logger logger = Logger.getLogger(WsdPtuSenderChatWs.class);

	/**
	 * @param chatData
	 * @return String
	 * @throws IOException
	 * @throws Exception
	 * @throws UtilityException
	 */
	@WebMethod(operationName = "startChat")
	@WebResult(name = "chatResponse")
	public String sendObject( 
			ChatData chatData) throws IOException, Exception, UtilityException {
		
		// Exposed as the startChat operation; its parameter has no WebParam, so the JAX-WS default
		// element name applies.
		logger.debug("INICIANDO COMUNICAÇÃO COM WEBSERVICE DO CHAT!");
		
		// A null chatData only skips the field logging; it is still passed on to startChat below.
		if (chatData != null) {
			
			logger.debug("numberTransaction: " + chatData.getNumberTransaction());
			logger.debug("cdUnimedOrigem: " + chatData.getCdUnimedOrigem());
			logger.debug("cdUnimedExecutora: " + chatData.getCdUnimedExecutora());
			logger.debug("typeSolicitation: " + chatData.getTypeSolicitation());
			logger.debug("cdBeneficiary: " + chatData.getCdBeneficiary());
			logger.debug("dtCreationAutorization: " + chatData.getDtCreationAutorization());
			logger.debug("login: " + chatData.getLogin());
			logger.debug("userApplication: " + chatData.getUserAplication());
			// The password is never read from chatData, only a fixed mask is logged.
			logger.debug("passwordApplication: ******");
			
		} else {
			logger.debug("Não foi passada nenhuma informação via webservice.");
		}
		
		try {
			return chatLocal.startChat(chatData);
					
		} finally {
			// Runs after the delegate returns or throws, so this line always follows the bean call
			// in the log.
			logger.debug("COMUNICAÇÃO DO WEBSERVICE ENCERRADA!");
		}
	}
	
	/**
	 * @param chatData
	 * @return String
	 * @throws IOException
	 * @throws Exception
	 * @throws UtilityException
	 */
	@WebMethod(operationName = "startChatGP")
	@WebResult(name = "chatResponse")
	public String startChatGP( 
			@WebParam(name = "startChatGP") ChatData chatData) throws IOException, Exception, UtilityException {
		
		// Same logging as startChat, but the request element is named startChatGP and the data
		// goes to startChatGP on the bean.
		logger.debug("INICIANDO COMUNICAÇÃO COM WEBSERVICE DO CHAT VIA GP!");
		
		if (chatData != null) {
			
			logger.debug("numberTransaction: " + chatData.getNumberTransaction());
			logger.debug("cdUnimedOrigem: " + chatData.getCdUnimedOrigem());
			logger.debug("cdUnimedExecutora: " + chatData.getCdUnimedExecutora());
			logger.debug("typeSolicitation: " + chatData.getTypeSolicitation());
			logger.debug("cdBeneficiary: " + chatData.getCdBeneficiary());
			logger.debug("dtCreationAutorization: " + chatData.getDtCreationAutorization());
			logger.debug("login: " + chatData.getLogin());
			logger.debug("userApplication: " + chatData.getUserAplication());
			logger.debug("passwordApplication: ******");
			
		} else {
			logger.debug("Não foi passada nenhuma informação via webservice.");
		}
		
		try {
			return chatLocal.startChatGP(chatData);
					
		} finally {
			logger.debug("COMUNICAÇÃO DO WEBSERVICE ENCERRADA!");
		}
	}
	
	/**
	 * @param data
	 * @return ResponseChat
	 * @throws Exception
	 */
	@WebMethod(operationName = "upload", action = "uploadRequest")
	@WebResult(name = "chatResponse")
	public ResponseChat upload( 
			@WebParam(name = "upload") ChatAttachment data) throws Exception {
		
		logger.debug("INICIANDO COMUNICAÇÃO COM WEBSERVICE DE UPLOAD!");
		
		// A null attachment is still delegated; only its field logging is skipped.
		if (data != null) {
			
			logger.debug("userCode: " + data.getUserCode());
			logger.debug("unimedExecutorCode: " + data.getUnimedExecutorCode());
			logger.debug("transactionNumber: " + data.getTransactionNumber());
			logger.debug("fileName: " + data.getFileNameText());
			logger.debug("file: " + data.getFileBase64());
			
		} else {
			logger.debug("Não foi passada nenhuma informação via webservice.");
		}
		
		try {
			return chatLocal.upload(data);
					
		} finally {
			logger.debug("COMUNICAÇÃO DO WEBSERVICE ENCERRADA!");
		}
	}
	
	/**
	 * @param data
	 * @return ResponseChat
	 * @throws Exception
	 */
	@WebMethod(operationName = "sendMessage", action = "sendMessageRequest")
	@WebResult(name = "chatResponse")
	public ResponseChat sendMessage( 
			@WebParam(name = "sendMessage") List<ChatMessage> data) throws Exception {
		
		logger.debug("INICIANDO COMUNICAÇÃO COM WEBSERVICE DE ENVIO DE MENSAGEM!");
		
		// A null or empty list is logged and still delegated; individual messages are never
		// logged.
		if (data == null || data.isEmpty()) {
			logger.debug("Não foi passada nenhuma informação via webservice.");
		}
		
		try {
			return chatLocal.sendMessage(data);
					
		} finally {
			logger.debug("COMUNICAÇÃO DO WEBSERVICE ENCERRADA!");
		}
	}

}
