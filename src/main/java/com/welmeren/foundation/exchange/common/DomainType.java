package com.welmeren.foundation.exchange.common;

/**
 * Where a message comes from: a cooperative outside (External) or the ERP side (Internal).
 */
public enum DomainType {
    External,
    Internal
}
