/*
 * Turns a PtuXml message into a typed v7000 request with the v7000 ConnectorAssembler, passes it
 * to the subclass's public process overload for that exact request class, found by reflection, and
 * wraps the reply as an Internal, Foundation-format message tagged v7000. The request class built
 * by convertMessage therefore decides which handler runs, and a subclass must declare process for
 * it. Whatever goes wrong between conversion and wrapping is rethrown as
 * IncompleteConstructionException.
 */
package com.welmeren.foundation.exchange.connector.foundation.abstraction.v7000;

import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;
import com.welmeren.foundation.exchange.connector.v7000.ConnectorAssembler;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;

import java.lang.reflect.Method;

/**
 * T and U are erased at run time, so the casts to them below check only against
 * GenericMessageData.
 */
public abstract class FoundationInternalConnector<T extends GenericMessageData,U extends GenericMessageData> 
        implements InternalConnector, ConnectorInterface<T,U> {

    @Override
    public WrappedMessage processMessage(WrappedMessage source) throws ExchangeException {
        WrappedMessage result = null;
        Class<?> requestClass = null;
        T request;
        
        try {            
            // For a format other than PtuXml, or a message type with no case, convertMessage
            // yields null and the getClass call in the log statement below throws
            // NullPointerException. With no cause, its toString becomes the error text.
            request = (T) convertMessage(source);

            System.out.println("FoundationInternalConnector...");            
            System.out.println("Resultado do método convertMessage: " + request + ". Classe: " + request.getClass());
            requestClass = request.getClass();
            System.out.println(requestClass.getName());
            
            

            // The lookup needs an exact parameter match on a public method: a request of class
            // RequestX resolves only process(RequestX). Otherwise NoSuchMethodException is thrown
            // and reported through its own toString.
            Method mtd = getClass().getMethod("process", new Class[]{requestClass});                        
            // A failure inside process arrives as InvocationTargetException, and the catch reads
            // the real message from its cause.
            U response = (U) mtd.invoke(this, request);
            
            // The sender id is copied from the source message and every other identifier from the
            // response; a null response fails here and is wrapped like any other error.
            result = 
                new WrappedMessage(
                    DomainType.Internal, 
                    TransmissionFormat.Foundation, 
                    response.getMessageType(), 
                    Version.PtuVersion.v7000, 
                    response.getHealthProviderCode(),
                    source.getSenderId(), 
                    response.getTransactionId(), 
                    response.getParentTransactionId(), 
                    response, 
                    null
                 );
            
        } catch (Exception e) {
            e.printStackTrace();
            String err = null;
            
            // Prefers the cause's message, which unwraps reflective wrappers; exceptions without a
            // cause fall back to toString.
            if (e.getCause() != null) {
                err = e.getCause().getMessage();
            } else {
                err = e.toString();
            }
            
            throw new IncompleteConstructionException(err, e);
        }
        
        return result;
    }
    
    /**
     * Handles PtuXml only, and other formats and unmatched types return null. Each case delegates
     * to the v7000 ConnectorAssembler method for that type, and any exception it throws passes
     * straight up to processMessage.
     */
    private GenericMessageData convertMessage(WrappedMessage source) throws Exception{
        GenericMessageData result = null;
        if(source.getFormat().equals(TransmissionFormat.PtuXml)){
            switch (source.getMessageType()){

            case AuditoryResponse:                    
                result = ConnectorAssembler.assembleResponseAuditory(source);
                break;

            case AuthorizationRequest:
                result = ConnectorAssembler.assembleRequestAuthorization(source);                        
                break;

            case AuthorizationComplementRequest:
                result = ConnectorAssembler.assembleRequestComplement(source);
                break;

            case CancellationRequest:
                result = ConnectorAssembler.assembleRequestCancellation(source);
                break; 

            case InsistenceRequest:                    
                result = ConnectorAssembler.assembleRequestInsistence(source);
                break;

            case InsuranceUserQueryRequest:
                result = ConnectorAssembler.assembleInsuranceUserQueryData(source);
                break;

            case ProviderQueryRequest:
                result = ConnectorAssembler.assembleRequestProviderData(source);
                break;

            case ServiceOrderRequest:
                result = ConnectorAssembler.assembleRequestServiceOrder(source);
                break;

            case ActiveInsuranceUsersQueryRequest:
                result = ConnectorAssembler.assembleRequestActiveInsuranceUsersQueryData(source);
                break;

            case TransactionStatusRequest:
                result = ConnectorAssembler.assembleRequestTransactionStatus(source);
                break;

            case CommunicationProcessTerm:
                result = ConnectorAssembler.assembleCommunicationProcessTerm(source);
                break;

            case AuthorizationServiceOrder:
                result = ConnectorAssembler.assembleServiceOrderAuthorization(source);
                break;

            case ConsultaA1100Request:
                result = ConnectorAssembler.assembleRequestConsultaA1100(source);
                break;

            // This type needs a subclass whose process accepts the exact class this assembler
            // returns, or the reflective lookup fails.
            case ComunicacaoInternacaoAltaRequest:
                result = ConnectorAssembler.assembleRequestComunicacaoInternacaoAlta(source);
                break;
            default:
                break;
            }
        }
        return result;
    }
}
