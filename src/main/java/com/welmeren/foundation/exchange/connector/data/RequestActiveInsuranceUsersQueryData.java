package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Request to count the active insurance users of a month.
 */
@XmlRootElement
public class RequestActiveInsuranceUsersQueryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    private Integer queryMonth;
    private Integer queryYear;

    public RequestActiveInsuranceUsersQueryData() {
        setMessageType(MessageType.ActiveInsuranceUsersQueryRequest);
    }

    public Integer getQueryMonth() {
        return queryMonth;
    }

    public void setQueryMonth(Integer queryMonth) {
        this.queryMonth = queryMonth;
    }

    public Integer getQueryYear() {
        return queryYear;
    }

    public void setQueryYear(Integer queryYear) {
        this.queryYear = queryYear;
    }

    /**
     * The PTU version under another name: the same value as {@link #getVersaoPtu()}.
     */
    @XmlTransient
    public String getVersaoPTU() {
        return getVersaoPtu();
    }
}
