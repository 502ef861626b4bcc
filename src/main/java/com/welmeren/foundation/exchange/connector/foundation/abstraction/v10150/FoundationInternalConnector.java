package com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150;

import com.welmeren.foundation.exchange.connector.data.GenericMessageData;

/**
 * Base for the internal connectors of PTU 10.150. Their messages arrive converted as at 6000, so
 * the 6000 base does all the work.
 */
public abstract class FoundationInternalConnector<T extends GenericMessageData, U extends GenericMessageData>
        extends com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector<T, U> {

}
