/*
 * Gathers the values needed to open a chat for an authorization transaction into a serializable
 * bean whose fields all start null and are set one by one. Every value, the creation date
 * included, is held as a string, so formats and codes are left to whoever fills or reads it.
 */
package com.welmeren.foundation.exchange.connector.data;

import java.io.Serializable;

/**
 * What opens a chat at the Unimed chat service for an authorization transaction: the transaction,
 * the origin and executing Unimed, the type of request, the beneficiary, the date of the authorization
 * and who opens it (portal login, or the ERP's application user and password).
 */
public class ChatData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text and never converted to a number here, so leading zeros or other formatting
     * survive as written.
     */
    private String numberTransaction;
    private String cdUnimedOrigem;
    private String cdUnimedExecutora;
    private String typeSolicitation;
    private String cdBeneficiary;
    /**
     * A date held as text with no parsing, so nothing here checks its format.
     */
    private String dtCreationAutorization;
    /**
     * login and the userAplication/passwordAplication pair are independent fields. Nothing here
     * requires either one to be set, so the caller decides which way of opening applies.
     */
    private String login;
    private String userAplication;
    private String passwordAplication;

    public ChatData() {
    }

    public String getNumberTransaction() {
        return numberTransaction;
    }

    public void setNumberTransaction(String numberTransaction) {
        this.numberTransaction = numberTransaction;
    }

    public String getCdUnimedOrigem() {
        return cdUnimedOrigem;
    }

    public void setCdUnimedOrigem(String cdUnimedOrigem) {
        this.cdUnimedOrigem = cdUnimedOrigem;
    }

    public String getCdUnimedExecutora() {
        return cdUnimedExecutora;
    }

    public void setCdUnimedExecutora(String cdUnimedExecutora) {
        this.cdUnimedExecutora = cdUnimedExecutora;
    }

    public String getTypeSolicitation() {
        return typeSolicitation;
    }

    public void setTypeSolicitation(String typeSolicitation) {
        this.typeSolicitation = typeSolicitation;
    }

    public String getCdBeneficiary() {
        return cdBeneficiary;
    }

    public void setCdBeneficiary(String cdBeneficiary) {
        this.cdBeneficiary = cdBeneficiary;
    }

    public String getDtCreationAutorization() {
        return dtCreationAutorization;
    }

    public void setDtCreationAutorization(String dtCreationAutorization) {
        this.dtCreationAutorization = dtCreationAutorization;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getUserAplication() {
        return userAplication;
    }

    public void setUserAplication(String userAplication) {
        this.userAplication = userAplication;
    }

    public String getPasswordAplication() {
        return passwordAplication;
    }

    public void setPasswordAplication(String passwordAplication) {
        this.passwordAplication = passwordAplication;
    }
}
