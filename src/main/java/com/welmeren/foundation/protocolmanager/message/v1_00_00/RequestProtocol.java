/*
 * Maps the protocol request between its web service types and the Progress DTOs of the GP ERP.
 * createDTO sends the destination Unimed code and the provider's transaction number.
 * createResponse reads the ERP's answer into either the unexpected error or the successful
 * response, and each of those carries the request's header. getUnexpectedErrorResponse and
 * createResponseSuccessfullDTO build DTOs in the opposite direction. getOperation and createPort
 * supply the port and the Method that a caller can invoke on it.
 */
package com.welmeren.foundation.protocolmanager.message.v1_00_00;

import br.coop.unimed.gp.v1_00_00.ErroInesperadoFault;
import br.coop.unimed.gp.v1_00_00.ErroInesperadoWS;
import br.coop.unimed.gp.v1_00_00.RespostasolicitarProtocoloWS;
import br.coop.unimed.gp.v1_00_00.SolicitarProtocoloPortType;
import br.coop.unimed.gp.v1_00_00.SolicitarProtocoloWS;

import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.protocolmanager.exception.ProtocolManagerException;
import com.welmeren.foundation.protocolmanager.exception.TechnicalException;
import com.welmeren.foundation.protocolmanager.message.ProtocolManagerMessage;

import java.lang.reflect.Method;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

/**
 * Protocol request (solicitarProtocolo 1.00): to the GP ERP procedure gp/solicitar-protocolo.p, whose
 * answer is numeroProtocolo or the ERP's error dsErro, and to the Unimed do Brasil service.
 */
public class RequestProtocol extends ProtocolManagerMessage<SolicitarProtocoloWS, RespostasolicitarProtocoloWS> {

    /**
     * Every DTO this class builds names this one procedure, in both directions.
     */
    private static final String PROCEDURE = "gp/solicitar-protocolo.p";

    /**
     * The namespace and local name identify the service; Service.create is given only this QName
     * and no WSDL location.
     */
    private static final QName SERVICE = new QName(
            "http://gp.unimed.coop.br/solicitarProtocolo/webservices/V1_00_00", "solicitarProtocolo");

    /**
     * This field is set only by createResponse when the ERP returns dsErro; until then, and
     * otherwise, it is null.
     */
    private ErroInesperadoWS unexpectedError;

    public RequestProtocol(SolicitarProtocoloWS solicitarProtocoloRequest) {
        super(solicitarProtocoloRequest);
    }

    public ErroInesperadoWS getUnexpectedError() {
        return unexpectedError;
    }

    /**
     * Only the provider's transaction number is set here; the header and message text are left for
     * the caller to fill.
     */
    public ErroInesperadoWS createUnexpectedError(long numeroTransacaoPrestadora) {
        ErroInesperadoWS erro = new ErroInesperadoWS();
        erro.setNumeroTransacaoPrestadora(numeroTransacaoPrestadora);
        return erro;
    }

    @Override
    public ProgressBean createDTO() {
        return new ProgressBean(PROCEDURE)
                .set("codigoUnimedDestinoMensagem", getRequestWS().getCabecalhoTransacao().getCodigoUnimedDestinoMensagem())
                .set("numeroTransacaoPrestadora", getRequestWS().getSolicitarProtocolo().getNumeroTransacaoPrestadora());
    }

    @Override
    public void createResponse(ProgressBean response) {
        // Any non-null dsErro, even empty text, takes the error branch. Only one of the two fields
        // is written on each call, and the other keeps its earlier value.
        if (response.getString("dsErro") != null) {
            unexpectedError = createUnexpectedError(getRequestWS().getSolicitarProtocolo().getNumeroTransacaoPrestadora());
            unexpectedError.setCabecalhoTransacao(getRequestWS().getCabecalhoTransacao());
            unexpectedError.setMensagemErro(response.getString("dsErro"));
        } else {
            successfulResponse = new RespostasolicitarProtocoloWS();
            successfulResponse.setCabecalhoTransacao(getRequestWS().getCabecalhoTransacao());
            successfulResponse.setNumeroProtocolo(response.getString("numeroProtocolo"));
        }
    }

    @Override
    public Method getOperation() throws TechnicalException {
        try {
            // The method is looked up by name and parameter type, so renaming it in the generated
            // port interface fails at run time as a TechnicalException.
            return SolicitarProtocoloPortType.class.getMethod("solicitarProtocoloOperation", SolicitarProtocoloWS.class);
        } catch (NoSuchMethodException e) {
            throw new TechnicalException("Operação solicitarProtocoloOperation não encontrada.", e);
        }
    }

    @Override
    public ProgressBean getUnexpectedErrorResponse(Exception e) {
        // Only the exception's message goes back to the ERP; its type and stack are dropped, and
        // the message may be null.
        return new ProgressBean(PROCEDURE).set("dsErro", e.getMessage());
    }

    @Override
    public ProgressBean createResponseSuccessfullDTO(Object response) {
        // The response must be a RespostasolicitarProtocoloWS, or the cast throws
        // ClassCastException.
        return new ProgressBean(PROCEDURE).set("numeroProtocolo", ((RespostasolicitarProtocoloWS) response).getNumeroProtocolo());
    }

    @Override
    public String getTimeOutProperty() {
        // getPortInstance reads this key from foundation-exchange.properties and uses its value
        // for both the connection and the receive timeout.
        return "unimedbrasil.solicitarProtocolo.timeout";
    }

    /**
     * A fault of the service gives its detail's error message (else the fault's own message).
     */
    @Override
    public ProtocolManagerException toProtocolManagerException(Throwable cause) {
        // Any other throwable, or null, gives null.
        if (!(cause instanceof ErroInesperadoFault)) {
            return null;
        }
        ErroInesperadoWS erro = ((ErroInesperadoFault) cause).getFaultInfo();
        return new ProtocolManagerException(erro != null && erro.getMensagemErro() != null
                ? erro.getMensagemErro() : cause.getMessage(), cause);
    }

    @Override
    protected String getAddressProperty() {
        // This key must be present in foundation-exchange.properties together with the timeout
        // key, or getPortInstance refuses to build the port.
        return "unimedbrasil.solicitarProtocolo.url";
    }

    @Override
    protected BindingProvider createPort() {
        // The returned port has no address of its own; getPortInstance sets the endpoint and the
        // timeouts on it.
        return (BindingProvider) Service.create(SERVICE).getPort(SolicitarProtocoloPortType.class);
    }
}
