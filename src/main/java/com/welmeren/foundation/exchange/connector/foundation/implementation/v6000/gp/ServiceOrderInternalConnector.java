/*
 * Forwards a service-order request to the Progress app-server connector and returns its response.
 * After a successful call, it looks up the timer service through ServiceLocator and schedules
 * asynchronous service-order creation. That scheduling uses the request's provider code, insurance
 * company code and PTU version, plus the transaction id the response carries. A failure in either
 * step reaches the caller as a ProcessException.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.ServiceOrderConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.ServiceOrderTimerInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ServiceOrderConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;
import com.welmeren.foundation.exchange.service.ServiceLocator;

public class ServiceOrderInternalConnector extends FoundationInternalConnector<RequestServiceOrderData, ResponseServiceOrderData>
	implements ServiceOrderConnectorInterface {

	/**
	 * Reassigned by every call to process, so one instance keeps only the timer from its most
	 * recent call.
	 */
	private ServiceOrderTimerInterface serviceOrderTimer;
	
	@Override
	public ResponseServiceOrderData process(RequestServiceOrderData message) throws ExchangeException {
		
		System.out.println("Connector Interno ServiceOrder");
		
		// A new Progress connector is created for each request; nothing is kept between calls.
		ServiceOrderConnectorProgress connectorProgress = new ServiceOrderConnectorProgress();
		ResponseServiceOrderData response = null;
				
		try {
			
			response = connectorProgress.requestServiceOrder(message);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure of the app-server call stops processing here, so no timer is ever
			// scheduled for a request that got no response.
			throw new ProcessException(e.getMessage(), e.getCause());
		}
		
		// A failure from here on means the order will not be forwarded, so the caller gets a
		// ProcessException instead of the response.
		try {
			
			// The timer is looked up only after the response exists, because its transaction id is
			// one of the scheduling arguments.
			serviceOrderTimer = (ServiceOrderTimerInterface) ServiceLocator.getInstance().getService("ejb3/ServiceOrderTimerManagerEJB");
			
			System.out.println("ServiceOrderInternalConnector.process() serviceOrderTimer = " + serviceOrderTimer);
			
			System.out.println("Params -> healthProviderCode: " + message.getHealthProviderCode() + "|" + 
					"insuranceCompanyCode: " + message.getInsuranceCompanyCode() + "|" + 
					"ptuVersion: "+message.getVersaoPtu() +"|"+
					"response.getTransactionId(): "+response.getTransactionId());
			
			// If the app-server call returned null, reading its transaction id fails above, and
			// that failure also surfaces as ProcessException.
			serviceOrderTimer.createServiceOrderAsynchronous (
					
					message.getHealthProviderCode(),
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
