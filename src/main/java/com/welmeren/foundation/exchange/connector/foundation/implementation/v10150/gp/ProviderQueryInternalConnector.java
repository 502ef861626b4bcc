/*
 * Runs provider queries by giving each RequestProviderQueryData to a newly created
 * ProviderQueryConnectorProgress and returning its ResponseProviderQueryData unchanged.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.ProviderQueryConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ProviderQueryConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ProviderQueryInternalConnector
    extends FoundationInternalConnector<RequestProviderQueryData,ResponseProviderQueryData>
    implements ProviderQueryConnectorInterface{
    


    @Override
    public ResponseProviderQueryData process(RequestProviderQueryData message)
            throws ExchangeException {

        System.out.println("Connector Interno ProviderQuery");
        
        ProviderQueryConnectorProgress connectorProgress = new ProviderQueryConnectorProgress();

        // Set only by a successful call, so the method either returns exactly the connector's
        // result or throws.
        ResponseProviderQueryData response = null;

        try{
            response = connectorProgress.requestProviderQuery(message);
        }catch (Exception e){
            e.printStackTrace();
            // The ProcessException keeps the caught message and the caught exception's cause. With
            // no cause, the chain ends there, and the original exception appears only in the
            // printed trace.
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        return response;
    }

}
