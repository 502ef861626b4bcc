package com.datasul.ems.progress;

/**
 * Stand-in for the GP ERP's Progress AppServer: runs a named ERP procedure on the request bean and
 * answers, computed from that request, what the ERP would. It keeps no data between calls.
 */
public final class ProgressAppServer {

    private ProgressAppServer() {
    }

    public static ProgressBean run(String procedure, ProgressBean request) throws Exception {
        // procedures
        throw new Exception("Procedimento desconhecido no AppServer: " + procedure);
    }
}
