package com.welmeren.foundation.protocolmanager.delegate;

import com.datasul.ems.progress.ProgressAppServer;
import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exception.ProgressCommunicationException;

/**
 * Sends a Progress DTO to its GP ERP procedure on the Progress AppServer.
 */
public class ProtocolManagerDelegate {

    /**
     * Runs the DTO's procedure and returns the ERP's answer; a failure of the call raises
     * ProgressCommunicationException.
     */
    public ProgressBean sendToProgress(ProgressBean pb) throws ProgressCommunicationException {
        try {
            return ProgressAppServer.run(pb.getProcedure(), pb);
        } catch (Exception e) {
            throw new ProgressCommunicationException("Falha na comunicação com o AppServer Progress ("
                    + pb.getProcedure() + "): " + e.getMessage(), e);
        }
    }
}
