/*
 * Serves active-insurance-user queries by passing each RequestActiveInsuranceUsersQueryData
 * unchanged to a newly created ActiveInsuranceUserConnectorProgress and returning its response as
 * is. The class keeps no state, so every call works on its own connector instance.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.ActiveInsuranceUserConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ActiveInsuranceUsersQueryConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ActiviyInsuranceUserQueryInternalConnector
        extends FoundationInternalConnector <RequestActiveInsuranceUsersQueryData, ResponseActiveInsuranceUsersQueryData> 
        implements ActiveInsuranceUsersQueryConnectorInterface{
    


    @Override
    public ResponseActiveInsuranceUsersQueryData process(
            RequestActiveInsuranceUsersQueryData message)
                throws ExchangeException {
        System.out.println("Internal Connector ActiveInsuranceUsers");
        ActiveInsuranceUserConnectorProgress progress = new ActiveInsuranceUserConnectorProgress();
        ResponseActiveInsuranceUsersQueryData response = null;
        try {            
            // Whatever the connector returns, null included, is returned unchanged, and no field
            // of the request or response is checked here.
            response = progress.requestActiveInsuranceUser(message);
            
        }catch (Exception e) {
            e.printStackTrace();
            // The new ProcessException takes the caught exception's message but that exception's
            // cause rather than the exception itself. When it has no cause, the chained cause is
            // null and its stack trace survives only in the printed output.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }
}
