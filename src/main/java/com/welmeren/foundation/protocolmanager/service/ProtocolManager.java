package com.welmeren.foundation.protocolmanager.service;

import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.protocolmanager.exception.ProtocolManagerException;
import com.welmeren.foundation.protocolmanager.message.ProtocolManagerMessage;

import javax.ejb.Local;

/**
 * Protocol manager: a message to the GP ERP (inbound) or to the Unimed do Brasil service (outbound).
 */
@Local
public interface ProtocolManager {

    void processMessage(ProtocolManagerMessage<?, ?> message) throws ProtocolManagerException;

    ProgressBean processMessageFromERP(ProtocolManagerMessage<?, ?> message) throws ProtocolManagerException;
}
