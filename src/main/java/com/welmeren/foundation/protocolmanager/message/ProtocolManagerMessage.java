package com.welmeren.foundation.protocolmanager.message;

import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exchange.exception.UnconfiguredClientException;
import com.welmeren.foundation.protocolmanager.exception.ProtocolManagerException;
import com.welmeren.foundation.protocolmanager.exception.TechnicalException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.xml.ws.BindingProvider;

/**
 * A message of the protocol manager: request Q and successful response R of a web service operation,
 * the Progress DTOs that carry them to and from the GP ERP, and the client port of the operation.
 */
public abstract class ProtocolManagerMessage<Q, R> {

    private static final String SETTINGS = "foundation-exchange.properties";

    private final Q requestWS;

    protected R successfulResponse;

    protected ProtocolManagerMessage(Q requestWS) {
        this.requestWS = requestWS;
    }

    public Q getRequestWS() {
        return requestWS;
    }

    public R getSuccessfulResponse() {
        return successfulResponse;
    }

    /**
     * The port for the address of foundation-exchange.properties, with the connection and receive
     * timeouts (milliseconds) of the property that getTimeOutProperty() names.
     */
    public BindingProvider getPortInstance() throws UnconfiguredClientException {
        Properties settings = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new UnconfiguredClientException("Falha ao ler " + SETTINGS, e);
        }
        String address = settings.getProperty(getAddressProperty());
        String timeout = settings.getProperty(getTimeOutProperty());
        if (address == null || timeout == null) {
            throw new UnconfiguredClientException("Propriedades '" + getAddressProperty() + "' e '"
                    + getTimeOutProperty() + "' obrigatórias em " + SETTINGS);
        }
        BindingProvider port = createPort();
        port.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
        port.getRequestContext().put("javax.xml.ws.client.connectionTimeout", timeout);
        port.getRequestContext().put("javax.xml.ws.client.receiveTimeout", timeout);
        return port;
    }

    public abstract ProgressBean createDTO();

    public abstract void createResponse(ProgressBean response);

    public abstract Method getOperation() throws TechnicalException;

    public abstract ProgressBean getUnexpectedErrorResponse(Exception e);

    public abstract ProgressBean createResponseSuccessfullDTO(Object response);

    public abstract String getTimeOutProperty();

    /**
     * The exception for a fault of the operation, or null when the fault is not recognised.
     */
    public abstract ProtocolManagerException toProtocolManagerException(Throwable cause);

    protected abstract String getAddressProperty();

    protected abstract BindingProvider createPort();
}
