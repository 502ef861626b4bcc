/*
 * Runs an active insurance users query through the v6000 ActiveInsuranceUserConnectorProgress and
 * returns its response as is. The class extends the v6000 FoundationInternalConnector but
 * implements the v20135 query interface, so callers of that interface reach the v6000 connector.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.gp;

import com.welmeren.connector.progress.appserver.connectors.v6000.ActiveInsuranceUserConnectorProgress;
import com.welmeren.foundation.exchange.connector.data.RequestActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ActiveInsuranceUsersQueryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

public class ActiviyInsuranceUserQueryInternalConnector extends FoundationInternalConnector<RequestActiveInsuranceUsersQueryData, ResponseActiveInsuranceUsersQueryData> implements ActiveInsuranceUsersQueryConnectorInterface {

    @Override
    public ResponseActiveInsuranceUsersQueryData process(RequestActiveInsuranceUsersQueryData message)throws ExchangeException {
        System.out.println("Internal Connector ActiveInsuranceUsers");
        ActiveInsuranceUserConnectorProgress progress = new ActiveInsuranceUserConnectorProgress();
        ResponseActiveInsuranceUsersQueryData response = null;
        try {
            // A fresh connector is used for each call and the class keeps no fields, so concurrent
            // calls share nothing in this class.
            response = progress.requestActiveInsuranceUser(message);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception of any type becomes a ProcessException with the original message and
            // cause.
            throw new ProcessException(e.getMessage(), e.getCause());
        }

        return response;
    }
}
