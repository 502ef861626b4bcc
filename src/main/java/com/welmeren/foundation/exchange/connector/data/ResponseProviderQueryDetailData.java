/*
 * Describes one provider found by a query: two Integer fields and two strings, stored and returned
 * unchanged, nested in ResponseProviderQueryData's list.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * One provider found by a provider query.
 */
public class ResponseProviderQueryDetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer while providerCode is a String. Both Integer fields stay null until set, and
     * unboxing a null throws NullPointerException.
     */
    private Integer physicianSpecialityCode;
    private String providerCode;
    private String providerName;
    private Integer tpRedeMIN;

    /**
     * JAXB needs this no-argument constructor to build each nested provider element.
     */
    public ResponseProviderQueryDetailData() {
    }

    public Integer getPhysicianSpecialityCode() {
        return physicianSpecialityCode;
    }

    public void setPhysicianSpecialityCode(Integer physicianSpecialityCode) {
        this.physicianSpecialityCode = physicianSpecialityCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public Integer getTpRedeMIN() {
        return tpRedeMIN;
    }

    public void setTpRedeMIN(Integer tpRedeMIN) {
        this.tpRedeMIN = tpRedeMIN;
    }
}
