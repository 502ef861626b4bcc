/*
 * Turns a PtuXml message into a typed v6000 request, runs it through the subclass's own public
 * process method found by reflection, and wraps the typed reply as an Internal, Foundation-format
 * message stamped v6000. convertMessage chooses a static assembler by message type, and the class
 * of the object it builds decides which process overload processMessage can reach. Any failure in
 * conversion, lookup, the handler or the wrapping leaves processMessage as
 * IncompleteConstructionException.
 */
package com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000;

import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ConnectorInterface;
import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;

import java.lang.reflect.Method;

public abstract class FoundationInternalConnector<T extends GenericMessageData,U extends GenericMessageData> 
        implements InternalConnector, ConnectorInterface<T,U> {

    @Override
    public WrappedMessage processMessage(WrappedMessage source) throws ExchangeException {
        WrappedMessage result = null;
        Class<?> requestClass = null;
        T request;
        
        try {            
            // A null result, from a non-PtuXml format or an unlisted type, fails at its first
            // dereference in the log line below with NullPointerException. That exception has no
            // cause, so its toString becomes the error text.
            request = (T) convertMessage(source);
            System.out.println("FoundationInternalConnector...");            
            System.out.println("Resultado do método convertMessage: " + request + ". Classe: " + request.getClass());
            requestClass = request.getClass();
            System.out.println(requestClass.getName());
            
            // getMethod finds public methods only and matches the parameter type exactly: a
            // request built as class RequestX needs a public process(RequestX), and a miss throws
            // NoSuchMethodException.
            Method mtd = getClass().getMethod("process", new Class[]{requestClass});                        
            // Exceptions thrown inside process arrive wrapped in InvocationTargetException, so a
            // ProcessException with message "x" is reported below as "x" through getCause.
            U response = (U) mtd.invoke(this, request);
            
            // Only the sender id comes from the incoming message; the type, the provider code and
            // both transaction ids come from the response, so a null response fails here.
            result = 
                new WrappedMessage(
                    DomainType.Internal, 
                    TransmissionFormat.Foundation, 
                    response.getMessageType(), 
                    Version.PtuVersion.v6000, 
                    response.getHealthProviderCode(),
                    source.getSenderId(), 
                    response.getTransactionId(), 
                    response.getParentTransactionId(), 
                    response, 
                    null);
            
        } catch (Exception e) {
            e.printStackTrace();
            String err = null;
            
            // Reflective wrappers report their cause's message; exceptions without a cause report
            // their own toString, which includes the class name.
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
     * Converts only PtuXml input and returns null for any other format or for a type without a
     * case. Each case calls the matching v6000 ConnectorAssembler method, and whatever that method
     * throws propagates to processMessage.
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
            default:
                break;
            }
        }
        return result;
    }
}
