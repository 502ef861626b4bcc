/*
 * Sends a service order request to the v10150 ServiceOrderConnectorProgress, then schedules
 * asynchronous follow-up work through a ServiceOrderTimerInterface bean found by name, and returns
 * the connector's response. The two steps must run in this order because the scheduling needs the
 * transaction id, which only the response carries. A failure in either step ends the call with a
 * ProcessException, so the caller gets the response only when both steps succeed.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v10150.gp;

import com.welmeren.connector.progress.appserver.connectorsv10150.ServiceOrderConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ServiceOrderTimerInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.FoundationInternalConnector;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ServiceOrderConnectorInterface;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;
import com.welmeren.foundation.exchange.service.ServiceLocator;

public class ServiceOrderInternalConnector extends FoundationInternalConnector<RequestServiceOrderData, ResponseServiceOrderData> implements ServiceOrderConnectorInterface {

    /**
     * Reassigned on every call to process and read only there, so it holds just the bean from the
     * most recent lookup.
     */
    private ServiceOrderTimerInterface serviceOrderTimer;

    @Override
    public ResponseServiceOrderData process(RequestServiceOrderData message) throws ExchangeException {
        System.out.println("Connector Interno ServiceOrder");

        ServiceOrderConnectorProgress connectorProgress = new ServiceOrderConnectorProgress();
        ResponseServiceOrderData response = null;

        try {
            // If this returns null, the getTransactionId call below throws, and the second catch
            // reports it.
            response = connectorProgress.requestServiceOrder(message);

        } catch (Exception e) {
            e.printStackTrace();
            // Here the ProcessException gets the caught exception's cause, while the second catch
            // passes the caught exception itself.
            throw new ProcessException(e.getMessage(), e.getCause());
        }

        try {
            // The bean is looked up by name on every call. A failure in the lookup or in scheduling
            // reaches the caller as a ProcessException instead of the response.
            serviceOrderTimer = (ServiceOrderTimerInterface) ServiceLocator.getInstance().getService("ejb3/ServiceOrderTimerManagerEJB");
            System.out.println("ServiceOrderInternalConnector.process() serviceOrderTimer = " + serviceOrderTimer);
            System.out.println("Params -> healthProviderCode: " + message.getHealthProviderCode() +
                    "|insuranceCompanyCode: " + message.getInsuranceCompanyCode() +
                    "|ptuVersion: " + message.getVersaoPtu() +
                    "|response.getTransactionId(): " + response.getTransactionId());
            // The arguments are the provider code, the insurance company code, the transaction id
            // from the response, and then the getVersaoPtu value from the request.
            serviceOrderTimer.createServiceOrderAsynchronous(message.getHealthProviderCode(),
                    message.getInsuranceCompanyCode(),
                    response.getTransactionId(),
                    message.getVersaoPtu());
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e);
        }

        return response;
    }
}
