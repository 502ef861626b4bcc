/*
 * Carries the counts returned for an active insurance users query, tagged with its message type in
 * the constructor. Twelve Integer counters form a grid of three states (unsent, sent, received) by
 * two groups (individual, corporate) by two more (operation cost, pre-payment), so 3 × 2 × 2 = 12.
 * queryStatus sits beside the counters. Each value is stored and returned as given. No totals are
 * computed, and nothing checks that the counts fit together.
 */
package com.welmeren.foundation.exchange.connector.data;

import com.welmeren.foundation.exchange.common.MessageType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Counts of active insurance users that the ERP gives back.
 */
@XmlRootElement
public class ResponseActiveInsuranceUsersQueryData extends GenericMessageData {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here links this status to the counters, so they can be set or null whatever this
     * field holds.
     */
    private Integer queryStatus;
    /**
     * A boxed Integer, so null means not reported and differs from a count of 0. Unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer unsentIndividualOperationCost;
    private Integer sentIndividualOperationCost;
    private Integer receivedIndividualOperationCost;
    /**
     * The corporate operation cost counters repeat the individual ones in the same order: unsent,
     * sent, received.
     */
    private Integer unsentCorporateOperationCost;
    private Integer sentCorporateOperationCost;
    private Integer receivedCorporateOperationCost;
    /**
     * The pre-payment counters repeat the operation cost layout, individual first and then
     * corporate, each in the order unsent, sent, received.
     */
    private Integer unsentIndividualPrePayment;
    private Integer sentIndividualPrePayment;
    private Integer receivedIndividualPrePayment;
    /**
     * No method here sums the counters. A total such as 2 + 3 + 5 = 10 across the three states is
     * left to callers, and an int sum of large values can overflow past Integer.MAX_VALUE.
     */
    private Integer unsentCorporatePrePayment;
    private Integer sentCorporatePrePayment;
    private Integer receivedCorporatePrePayment;

    /**
     * Tags every instance as an ActiveInsuranceUsersQueryResponse. All thirteen Integer fields
     * stay null until they are set.
     */
    public ResponseActiveInsuranceUsersQueryData() {
        setMessageType(MessageType.ActiveInsuranceUsersQueryResponse);
    }

    public Integer getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(Integer queryStatus) {
        this.queryStatus = queryStatus;
    }

    public Integer getUnsentIndividualOperationCost() {
        return unsentIndividualOperationCost;
    }

    public void setUnsentIndividualOperationCost(Integer unsentIndividualOperationCost) {
        this.unsentIndividualOperationCost = unsentIndividualOperationCost;
    }

    public Integer getSentIndividualOperationCost() {
        return sentIndividualOperationCost;
    }

    public void setSentIndividualOperationCost(Integer sentIndividualOperationCost) {
        this.sentIndividualOperationCost = sentIndividualOperationCost;
    }

    public Integer getReceivedIndividualOperationCost() {
        return receivedIndividualOperationCost;
    }

    public void setReceivedIndividualOperationCost(Integer receivedIndividualOperationCost) {
        this.receivedIndividualOperationCost = receivedIndividualOperationCost;
    }

    public Integer getUnsentCorporateOperationCost() {
        return unsentCorporateOperationCost;
    }

    public void setUnsentCorporateOperationCost(Integer unsentCorporateOperationCost) {
        this.unsentCorporateOperationCost = unsentCorporateOperationCost;
    }

    public Integer getSentCorporateOperationCost() {
        return sentCorporateOperationCost;
    }

    public void setSentCorporateOperationCost(Integer sentCorporateOperationCost) {
        this.sentCorporateOperationCost = sentCorporateOperationCost;
    }

    public Integer getReceivedCorporateOperationCost() {
        return receivedCorporateOperationCost;
    }

    public void setReceivedCorporateOperationCost(Integer receivedCorporateOperationCost) {
        this.receivedCorporateOperationCost = receivedCorporateOperationCost;
    }

    public Integer getUnsentIndividualPrePayment() {
        return unsentIndividualPrePayment;
    }

    public void setUnsentIndividualPrePayment(Integer unsentIndividualPrePayment) {
        this.unsentIndividualPrePayment = unsentIndividualPrePayment;
    }

    public Integer getSentIndividualPrePayment() {
        return sentIndividualPrePayment;
    }

    public void setSentIndividualPrePayment(Integer sentIndividualPrePayment) {
        this.sentIndividualPrePayment = sentIndividualPrePayment;
    }

    public Integer getReceivedIndividualPrePayment() {
        return receivedIndividualPrePayment;
    }

    public void setReceivedIndividualPrePayment(Integer receivedIndividualPrePayment) {
        this.receivedIndividualPrePayment = receivedIndividualPrePayment;
    }

    public Integer getUnsentCorporatePrePayment() {
        return unsentCorporatePrePayment;
    }

    public void setUnsentCorporatePrePayment(Integer unsentCorporatePrePayment) {
        this.unsentCorporatePrePayment = unsentCorporatePrePayment;
    }

    public Integer getSentCorporatePrePayment() {
        return sentCorporatePrePayment;
    }

    public void setSentCorporatePrePayment(Integer sentCorporatePrePayment) {
        this.sentCorporatePrePayment = sentCorporatePrePayment;
    }

    public Integer getReceivedCorporatePrePayment() {
        return receivedCorporatePrePayment;
    }

    public void setReceivedCorporatePrePayment(Integer receivedCorporatePrePayment) {
        this.receivedCorporatePrePayment = receivedCorporatePrePayment;
    }
}
