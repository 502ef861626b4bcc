/*
 * Queries an insurance user through the v6000 InsuranceUserConnectorProgress and returns its
 * ResponseInsuranceUserQueryData. The request type and interface come from the v10150 packages
 * while the base class is the v6000 FoundationInternalConnector, so a v10150 request is handled by
 * a v6000 connector.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.InsuranceUserConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data10150.RequestInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.InsuranceUserQueryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class InsuranceUserInternalConnector extends FoundationInternalConnector<RequestInsuranceUserQueryData, ResponseInsuranceUserQueryData> implements InsuranceUserQueryConnectorInterface {

	@Override
	public ResponseInsuranceUserQueryData process(RequestInsuranceUserQueryData message)throws ExchangeException {
		System.out.println("Connector Interno InsuranceUserQuery");

		InsuranceUserConnectorProgress appServer = new InsuranceUserConnectorProgress();
		ResponseInsuranceUserQueryData response = null;
		try {
			// The connector's result, null included, passes straight to the caller.
			response = appServer.requestInsuranceUser(message);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure becomes a ProcessException built from the original message and cause.
			throw new ProcessException(e.getMessage(), e.getCause());
		}
		return response;
	}
}
