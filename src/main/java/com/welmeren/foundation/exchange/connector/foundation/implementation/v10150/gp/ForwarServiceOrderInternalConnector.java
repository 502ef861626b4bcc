/*
 * Forwards a service order, identified by provider code, insurance company code, transaction id
 * and version string, to ForwardServiceOrderConnectorProgress. It stands alone rather than
 * extending the message-based connector base, and it returns nothing.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.ForwardServiceOrderConnectorProgress;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import org.apache.log4j.Logger;

public class ForwarServiceOrderInternalConnector {
    /**
     * Class-wide log4j logger, used only for the debug trace of the call parameters.
     */
    private static Logger logger = Logger.getLogger(ForwarServiceOrderInternalConnector.class);
    
    public void process(String healthProviderCode
            ,String insuranceCompanyCode
            ,String transactionId
            ,String ptuVersion)
    throws ExchangeException {

        ForwardServiceOrderConnectorProgress connectorProgress = new ForwardServiceOrderConnectorProgress();
        
        // Logs all four inputs in one pipe-separated line before the call, so they are recorded
        // even when forwarding fails.
        logger.debug("Params -> healthProviderCode: " 
                + healthProviderCode 
                + "|insuranceCompanyCode: " 
                + insuranceCompanyCode 
                + "|ptuVersion: " 
                + ptuVersion 
                + "|transactionId: " 
                + transactionId
        );
        
        try{

            
            connectorProgress.forwardServiceOrder(healthProviderCode
                    ,insuranceCompanyCode
                    ,transactionId
                    ,ptuVersion);
            
        }catch(Exception e){            
            
            e.printStackTrace();
            
            // Success is signalled only by returning normally; any failure becomes a
            // ProcessException with the caught message and cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        
       }

       return;
    }

}
