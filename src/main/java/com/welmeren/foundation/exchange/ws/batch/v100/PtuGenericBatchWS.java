package com.welmeren.foundation.exchange.ws.batch.v100;

import br.coop.unimed.ptu.ws.batch.v100.CtCabecalhoTransacao;
import br.coop.unimed.ptu.ws.batch.v100.RespostaAviso;

import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.service.MessageProcessor;
import com.welmeren.foundation.exchange.ws.v6000.PtuGenericWS;

import java.math.BigInteger;

import javax.ejb.EJB;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Base of the PTU batch endpoints of version 1.00: logs the messages, wraps a notice for the
 * message processor and builds the RespostaAviso from its reply, or the one of a failed call.
 */
public abstract class PtuGenericBatchWS {

    private static Logger logger = Logger.getLogger(PtuGenericBatchWS.class);

    @EJB
    protected MessageProcessor messageProcessor;

    /**
     * Writes the message as XML to the log under the label, as the PTU 6.0 endpoints do.
     */
    protected void generateOuputLog(Object message, String label) {
        PtuGenericWS.generateOuputLog(logger, message, label);
    }

    /**
     * Wraps a batch message. Batch versions have no transaction code, so none is looked up.
     *
     * @throws IncompleteConstructionException when the message or a routing field it needs is
     *         missing (receiver, sender, transaction)
     */
    protected WrappedMessage assembleWrappedMessage(DomainType domainType, TransmissionFormat format, String version,
            MessageType messageType, String receiverId, String senderId, String transactionId,
            String parentTransactionId, Object message, String tpCliente) throws IncompleteConstructionException {
        if (message == null || StringUtils.isBlank(receiverId) || StringUtils.isBlank(senderId)
                || StringUtils.isBlank(transactionId)) {
            throw new IncompleteConstructionException("Mensagem " + messageType + " da versão " + version
                    + " incompleta: destino " + receiverId + ", origem " + senderId + ", transação " + transactionId
                    + ".");
        }
        return new WrappedMessage(domainType, format, messageType, version, receiverId, senderId, transactionId,
                parentTransactionId, message, tpCliente);
    }

    /**
     * The answer to a notice: the reply's sender and receiver, the batch number and the reply's
     * text.
     */
    protected RespostaAviso assembleRespostaAviso(WrappedMessage reply, WrappedMessage sent) {
        RespostaAviso resposta = new RespostaAviso();
        resposta.setCabecalhoTransacao(assembleCabecalhoTransacao(reply.getSenderId(), reply.getReceiverId()));
        resposta.setNumeroLotePrestador(reply.getTransactionId());
        resposta.setMensagem(String.valueOf(reply.getMessage()));
        return resposta;
    }

    /**
     * The answer to a notice that failed. Without a wrapped message (null) it carries no header
     * and no batch number.
     */
    protected RespostaAviso assembleExceptionRespostaAviso(WrappedMessage sent) {
        RespostaAviso resposta = new RespostaAviso();
        if (sent != null) {
            resposta.setCabecalhoTransacao(assembleCabecalhoTransacao(sent.getReceiverId(), sent.getSenderId()));
            resposta.setNumeroLotePrestador(sent.getTransactionId());
        }
        resposta.setMensagem("Erro ao processar o aviso.");
        return resposta;
    }

    private CtCabecalhoTransacao assembleCabecalhoTransacao(String senderId, String receiverId) {
        CtCabecalhoTransacao cabecalho = new CtCabecalhoTransacao();
        cabecalho.setCodigoUnimedOrigemMensagem(new BigInteger(senderId));
        cabecalho.setCodigoUnimedDestinoMensagem(new BigInteger(receiverId));
        return cabecalho;
    }
}
