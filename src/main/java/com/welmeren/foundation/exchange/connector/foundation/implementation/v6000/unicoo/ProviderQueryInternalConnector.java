/*
 * Queries provider details by professional council code, provider id or name through one database
 * table-function call, and maps the rows into a ResponseProviderQueryData. The council code is
 * split into its acronym, number and state before binding. The function returns one header row
 * with the transaction fields, then one row per provider. Every failure reaches the caller as an
 * exception. The finally block logs the request and closes the JDBC resources.
 */
package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.RequestProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryDetailData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v20135.ProviderQueryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ProviderQueryInternalConnector
        extends FoundationInternalConnector<RequestProviderQueryData, ResponseProviderQueryData>
        implements ProviderQueryConnectorInterface {

    @Override
    public ResponseProviderQueryData process(RequestProviderQueryData message)
        throws ExchangeException {

        // Paired with the "Fim" marker before the return, which is logged only when the method
        // ends without an exception.
        UsefulGenericMethods.logDateTimeVersionEAR("Inicio");
        String codAgrupado = null;
        String siglaConselho = null;
        String nrConselho = null;
        String ufConselho = null;
        // Counts the detail rows only, not the header row; it stays 0 when the query fails and is
        // printed in the finally block either way.
        int qtdeTotalRegistros = 0;

        // When no council code is given, all three parts stay null and are bound as SQL nulls.
        if (message.getProfessionalCouncilCode() != null) {
            // Extrai Sigla Conselho
            codAgrupado = (message.getProfessionalCouncilCode());
            // The code must contain a space and, after it, a hyphen, or substring throws outside
            // any catch here. E.g. "CRM 12345-SP" gives acronym "CRM", number "12345" (between
            // index 4 and the hyphen at 9) and state "SP". Using lastIndexOf keeps any earlier
            // spaces in the acronym.
            siglaConselho = codAgrupado.substring(0, codAgrupado.lastIndexOf(" "));

            // Extrai Nr Conselho
            nrConselho = codAgrupado.substring(codAgrupado.lastIndexOf(" ")+1, codAgrupado.lastIndexOf("-"));

            // Extrai UF Conselho
            ufConselho = codAgrupado.substring(codAgrupado.lastIndexOf("-")+1);
        }
        ResponseProviderQueryData response = new ResponseProviderQueryData();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConexaoDb unicooDB = new ConexaoDb();
        Connection con = null;
        try {

            // A new connection is taken for each call and closed in the finally block.
            con = unicooDB.getConnection_DS();

            // Bind order must match the ten parameters of the table function.
            stmt = con.prepareStatement("SELECT * FROM TABLE(pck_ptu_online.requestProviderQuery(?, ?, ?, ?, ?, ?, ?, ?, ?, ?))");
            stmt.setString(1, message.getHealthProviderCode());
            stmt.setString(2, message.getParentTransactionId());
            stmt.setString(3, message.getTransactionId());
            stmt.setString(4, message.getInsuranceCompanyCode());
            stmt.setString(5, siglaConselho);
            stmt.setString(6, nrConselho);
            stmt.setString(7, ufConselho);
            stmt.setString(8, message.getProviderId());
            stmt.setString(9, message.getProviderName());
            stmt.setString(10, message.getVersaoPtu());

            System.out.println("Parametros: " + message + " " +
                    "HealthProviderCode: " + message.getHealthProviderCode() + " " +
                    "ParentTransactionId: " + message.getParentTransactionId() + " "+
                    "TransactionId: " + message.getTransactionId());

            rs = stmt.executeQuery();
            // The first row is the header; no row at all raises a ConnectorException, which the
            // outer catch rewraps as a ProcessException.
            if (rs.next()) {
                try {
                    response.setHealthProviderCode(rs.getString("HealthProviderCode"));
                    response.setParentTransactionId(rs.getString("ParentTransactionId"));
                    response.setTransactionId(rs.getString("TransactionId"));
                    response.setConfirmationStatus(rs.getString("ConfirmationStatus"));
                    // When ErrorCode is null the setter is skipped, so the response keeps whatever
                    // default it had.
                    if(rs.getString("ErrorCode") != null) response.setErrorCode(rs.getString("ErrorCode"));
                    response.setVersaoPtu(rs.getString("VersaoPtu"));

                    // The rows after the header row hold the provider details
                    ArrayList<ResponseProviderQueryDetailData> listDetail = new ArrayList<>();
                    // Integer.parseInt throws on a null or non-numeric speciality or network type.
                    // The catch below turns that into a ProcessException with the original's
                    // message, and the original as its cause.
                    while(rs.next()){
                        ResponseProviderQueryDetailData providerDetail = new ResponseProviderQueryDetailData();

                        providerDetail.setProviderCode(rs.getString("ProviderCode"));
                        providerDetail.setProviderName(rs.getString("ProviderName"));
                        providerDetail.setPhysicianSpecialityCode(Integer.parseInt(rs.getString("PhysicianSpecialityCode")));
                        providerDetail.setTpRedeMIN(Integer.parseInt(rs.getString("TpRedeMIN")));

                        qtdeTotalRegistros++;
                        listDetail.add(providerDetail);
                    }
                    // The list is set even when only the header row came back, so callers get an
                    // empty list rather than null.
                    response.setListResponseProviderDetailData(listDetail);
                } catch (Exception e) {
                    throw new ProcessException(e.getMessage(),e);
                }
            } else {
                throw new ConnectorException("Não houve resposta para a Consulta de Prestadores  [" + message.getTransactionId()+ "]. Possível Erro no UNICOO");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Only the message and the SQLException's own cause are carried over.
            throw new ProcessException(e.getMessage(),e.getCause());
        } catch (ConnectorException e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(),e.getCause());
        } finally {
            // Runs on success and on failure; the request is logged with the connection before it
            // is closed.
            try {
                System.out.println("Consulta Prestadores - Qtde Total Registros: " + qtdeTotalRegistros);
                UsefulGenericMethods.logRecordUnicoo(message, con);
                if (stmt != null) stmt.close();
                if (con != null) con.close();
                if (rs != null) rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
                // A failure while closing throws from the finally block, and this replaces any
                // exception already on its way out.
                throw new ProcessException(e.getMessage(),e.getCause());
            }
        }

        UsefulGenericMethods.logDateTimeVersionEAR("Fim");
        return response;
    }
}
