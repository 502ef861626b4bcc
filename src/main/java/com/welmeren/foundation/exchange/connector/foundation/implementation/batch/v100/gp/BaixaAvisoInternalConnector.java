package com.welmeren.foundation.exchange.connector.foundation.implementation.batch.v100.gp;

import com.welmeren.connector.progress.appserver.connectors.batch.v100.BaixaAvisoConnectorProgress;
import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.InternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

/**
 * Hands a batch notice (its sender, batch number and guide) to the GP ERP to be written off and
 * answers the ERP's text, from the receiver of the notice back to its sender.
 */
public class BaixaAvisoInternalConnector implements InternalConnector {

    @Override
    public WrappedMessage processMessage(WrappedMessage source) throws ExchangeException {
        String answer;
        try {
            answer = new BaixaAvisoConnectorProgress().writeOffNotice(source.getSenderId(), source.getTransactionId(),
                    source.getParentTransactionId());
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return new WrappedMessage(DomainType.Internal, TransmissionFormat.Foundation, source.getMessageType(),
                source.getVersion(), source.getSenderId(), source.getReceiverId(), source.getTransactionId(),
                source.getParentTransactionId(), answer, null);
    }
}
