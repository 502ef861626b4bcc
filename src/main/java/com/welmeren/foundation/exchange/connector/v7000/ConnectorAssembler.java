package com.welmeren.foundation.exchange.connector.v7000;

import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;

/**
 * Conversions for the 7000 connector base: the PTU 6.0 ones, as no PTU 7.0 contract is part of
 * this project. Its own message, the hospitalization/discharge communication, is refused.
 */
public class ConnectorAssembler extends com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler {

    public static GenericMessageData assembleRequestComunicacaoInternacaoAlta(WrappedMessage message) throws IncompleteConstructionException {
        throw new IncompleteConstructionException("Mensagem não implementada: Comunicação de Internação/Alta (PTU 7.0 sem contrato neste projeto)");
    }
}
