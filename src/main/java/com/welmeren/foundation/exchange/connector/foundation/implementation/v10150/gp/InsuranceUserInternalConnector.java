/*
 * Answers insurance user queries by passing a RequestInsuranceUserQueryData from the data10150
 * package to a new InsuranceUserConnectorProgress and returning its
 * ResponseInsuranceUserQueryData. Its interface and request type come from the v10150 packages,
 * while the response type is the shared data one.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.InsuranceUserConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data10150.RequestInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.InsuranceUserQueryConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class InsuranceUserInternalConnector 
        extends FoundationInternalConnector<RequestInsuranceUserQueryData, ResponseInsuranceUserQueryData> 
        implements InsuranceUserQueryConnectorInterface {

    @Override
    public ResponseInsuranceUserQueryData process(RequestInsuranceUserQueryData message)
            throws ExchangeException {
    
        System.out.println("Connector Interno InsuranceUserQuery");
        
        InsuranceUserConnectorProgress appServer = new InsuranceUserConnectorProgress();
        
        ResponseInsuranceUserQueryData response = null;
        
        try{
            // Whatever comes back, null included, is returned as is.
            response = appServer.requestInsuranceUser(message);
            
        }catch (Exception e) {
            e.printStackTrace();
            // Wraps any failure as ProcessException with the caught message and the caught
            // exception's cause, so a causeless exception leaves the chain empty.
            throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
    }
}
