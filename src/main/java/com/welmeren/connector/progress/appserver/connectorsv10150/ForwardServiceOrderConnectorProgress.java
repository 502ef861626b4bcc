package com.welmeren.connector.progress.appserver.connectorsv10150;

/**
 * The v6000 connector for PTU 10150 messages: the same GP ERP procedure, the same data.
 */
public class ForwardServiceOrderConnectorProgress extends com.welmeren.connector.progress.appserver.connectors.v6000.ForwardServiceOrderConnectorProgress {
}
