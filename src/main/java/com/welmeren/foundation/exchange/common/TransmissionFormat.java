package com.welmeren.foundation.exchange.common;

/**
 * Form of a wrapped message's content: a PTU XML object or the exchange's own data.
 */
public enum TransmissionFormat {
    PtuXml,
    Foundation
}
