package com.welmeren.foundation.exchange.connector.foundation.implementation.v6000.unicoo;

import com.datasul.saude.util.unicoo.ConexaoDb;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryDetailData;
import com.welmeren.foundation.exchange.connector.data10150.RequestInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v10150.InsuranceUserQueryConnectorInterface;
import com.welmeren.foundation.exchange.connector.foundation.abstraction.v6000.FoundationInternalConnector;
import com.welmeren.foundation.exchange.exception.ConnectorException;
import com.welmeren.foundation.exchange.exception.ExchangeException;
import com.welmeren.foundation.exchange.exception.ProcessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Queries beneficiaries through the pck_ptu_online.requestInsuranceUser table function. The first
 * returned row carries status, error code and ids, and each later row is one beneficiary detail.
 */
public class InsuranceUserInternalConnector
        extends FoundationInternalConnector<RequestInsuranceUserQueryData, ResponseInsuranceUserQueryData> implements InsuranceUserQueryConnectorInterface {

    @Override
    public ResponseInsuranceUserQueryData process(RequestInsuranceUserQueryData insuranceUserQueryRequest) throws ExchangeException {

        UsefulGenericMethods.logDateTimeVersionEAR("Inicio");

        // Inicialização de variáveis:
        String InsuranceCompanyCode = null;
        String InsuranceUserCode = null;
        String data = null;
        // Counts detail rows only. It is declared outside the try so the finally block can print
        // it even when the query fails.
        int qtdeTotalRegistros = 0;

        // Verificar se o InsuranceUserCode é diferente de nulo e não está vazio
        String code = insuranceUserQueryRequest.getInsuranceUserCode();
        // The incoming code is split into a four-character company code and the rest. For example,
        // "00011234567" gives "0001" and "1234567". A null or empty code leaves both parts null,
        // so they are bound as null. A non-empty code shorter than four characters makes substring
        // throw StringIndexOutOfBoundsException before any database work.
        if (code != null && !code.isEmpty()) {
            InsuranceCompanyCode = code.substring(0, 4);  // Obter os primeiros 4 caracteres
            InsuranceUserCode = code.substring(4);       // Obter o restante a partir do índice 4
        }


        // Cria o objeto de RespostaConsultaBeneficiario para o retorno
        ResponseInsuranceUserQueryData responseInsuranceUserQuery = new ResponseInsuranceUserQueryData();

        // Cria o objeto ListaBeneficiariosDetalhe para o preenchimento do retorno
        ArrayList<ResponseInsuranceUserQueryDetailData> listInsuraceUsersDetail = new ArrayList<>();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        ConexaoDb unicooDB = new ConexaoDb();
        Connection con = null;

        try {

            con = unicooDB.getConnection_DS();

            // Eleven positional parameters. The setString indexes below must match the function's
            // declared order, and the function's result is read as ordinary rows.
            stmt = con.prepareStatement("SELECT * FROM TABLE(pck_ptu_online.requestInsuranceUser(?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?," +
                    " ?))");

            stmt.setString(1, insuranceUserQueryRequest.getHealthProviderCode());
            stmt.setString(2, insuranceUserQueryRequest.getParentTransactionId());
            stmt.setString(3, insuranceUserQueryRequest.getTransactionId());
            stmt.setString(4, insuranceUserQueryRequest.getBirthDate());
            stmt.setString(5, insuranceUserQueryRequest.getCnsCode());
            // The split parts are bound here, not the raw code, so both positions depend on the
            // four-character split above.
            stmt.setString(6, InsuranceCompanyCode);
            stmt.setString(7, InsuranceUserCode);
            stmt.setString(8, insuranceUserQueryRequest.getInsuranceUserName());
            stmt.setString(9, insuranceUserQueryRequest.getInsuranceUserSurname());
            stmt.setString(10, insuranceUserQueryRequest.getOfficialRegistration());
            stmt.setString(11, insuranceUserQueryRequest.getVersaoPtu());

            System.out.println("Parametros: " + insuranceUserQueryRequest +
                    " HealthProviderCode: " + insuranceUserQueryRequest.getHealthProviderCode() +
                    " ParentTransactionId: " + insuranceUserQueryRequest.getParentTransactionId() +
                    " TransactionId: " + insuranceUserQueryRequest.getTransactionId() +
                    " InsuranceCompanyCode: " + InsuranceCompanyCode +
                    " InsuranceUserCode: " + InsuranceUserCode
            );

            // Executar a consulta de beneficiário
            rs = stmt.executeQuery();

            // Not even the header row came back. This is raised as ConnectorException and leaves
            // the method as ProcessException.
            if (!rs.next()) {
                throw new ConnectorException("Não houve resposta para a Consulta de Beneficiários  [" + insuranceUserQueryRequest.getTransactionId() + "]. Possível Erro no UNICOO");
            }

            // Reads the header row. The detail loop below depends on the cursor already being on
            // this row.
            try {
                // Preenche o Objeto de retorno RespostaConsultaBeneficiario com os dados de confirmaçao
                responseInsuranceUserQuery.setHealthProviderCode(rs.getString("HealthProviderCode"));
                responseInsuranceUserQuery.setParentTransactionId(rs.getString("ParentTransactionId"));
                responseInsuranceUserQuery.setTransactionId(rs.getString("TransactionId"));
                responseInsuranceUserQuery.setConfirmationStatus(rs.getString("ConfirmationStatus"));
                responseInsuranceUserQuery.setErrorCode(rs.getString("ErrorCode"));
                responseInsuranceUserQuery.setVersaoPtu(rs.getString("VersaoPtu"));

                // Preenche os vários objetos ResponseInsuranceUserQueryDetail para montar o array de retorno
                // a partir dos registros encontrados.
                // Ignora o primeiro registro pois ja foi tratado acima fora do loop (registro de mensagem de erro, status e transactionId)
                while (rs.next()) {

                    // Variavel com a data de nascimento no padrao java para ser atualizada no objeto de retorno
                    Date dateBirthDate = null;
                    // Variavel com a data de expiracao do contrato no padrao java para ser atualizada no objeto de retorno
                    Date dateContractExpirationDate = null;
                    // Variavel com a data de exclusão do contrato no padrao java para ser atualizada no objeto de retorno
                    Date dateExclusionDate = null;
                    // Variavel com a data de inclusão do contrato no padrao java para ser atualizada no objeto de retorno
                    Date dateInclusionDate = null;

                    // Verifica se data de nascimento não é nula
                    data = rs.getString("BirthDate");
                    // Dates are expected as yyyy-MM-dd, and a null column leaves the field null.
                    // Any other text raises ParseException. SimpleDateFormat is lenient by
                    // default, so "2023-02-30" is accepted as 2023-03-02.
                    if (data != null) {
                        dateBirthDate = new SimpleDateFormat("yyyy-MM-dd").parse(data);
                    }

                    // Verifica se data de expiracao do contrato não é nula
                    data = rs.getString("ContractExpirationDate");
                    if (data != null) {
                        dateContractExpirationDate = new SimpleDateFormat("yyyy-MM-dd").parse(data);
                    }

                    // Verifica se data de exclusão do contrato não é nula
                    data = rs.getString("ExclusionDate");
                    if (data != null) {
                        dateExclusionDate = new SimpleDateFormat("yyyy-MM-dd").parse(data);
                    }

                    // Verifica se data de inclusão do contrato não é nula
                    data = rs.getString("InclusionDate");
                    if (data != null) {
                        dateInclusionDate = new SimpleDateFormat("yyyy-MM-dd").parse(data);
                    }

                    ResponseInsuranceUserQueryDetailData insuranceUserQueryDetail = new ResponseInsuranceUserQueryDetailData();

                    insuranceUserQueryDetail.setAccommodationType(rs.getString("AccommodationType"));
                    insuranceUserQueryDetail.setAttendancePlace(rs.getString("AttendancePlace"));
                    insuranceUserQueryDetail.setBillingPlace(rs.getString("BillingPlace"));
                    insuranceUserQueryDetail.setBirthDate(dateBirthDate);
                    insuranceUserQueryDetail.setCardVersion(rs.getString("CardVersion"));
                    insuranceUserQueryDetail.setCompanyName(rs.getString("CompanyName"));
                    insuranceUserQueryDetail.setContractExpirationDate(dateContractExpirationDate);
                    insuranceUserQueryDetail.setContractName(rs.getString("ContractName"));
                    insuranceUserQueryDetail.setContractRange(rs.getString("ContractRange"));
                    insuranceUserQueryDetail.setExclusionDate(dateExclusionDate);
                    // IdPlano is parsed as text. A null or non-numeric value aborts the whole
                    // query, not just this row.
                    insuranceUserQueryDetail.setIdPlano(Integer.parseInt(rs.getString("IdPlano")));
                    insuranceUserQueryDetail.setInclusionDate(dateInclusionDate);
                    insuranceUserQueryDetail.setInsuraceUserSex(rs.getString("InsuraceUserSex"));
                    insuranceUserQueryDetail.setInsuranceUserCode(rs.getString("InsuranceUserCode"));
                    insuranceUserQueryDetail.setInsuranceUserFullName(rs.getString("InsuranceUserFullName"));
                    insuranceUserQueryDetail.setInsuranceUserName(rs.getString("InsuranceUserName"));
                    insuranceUserQueryDetail.setRedeAtendimento(rs.getString("RedeAtendimento"));

                    // The header row is never counted. A result of four rows gives a total of
                    // three.
                    qtdeTotalRegistros++;
                    listInsuraceUsersDetail.add(insuranceUserQueryDetail);

                }
                // Set even when the result held only the header row, which yields an empty list
                // rather than null.
                responseInsuranceUserQuery.setListInsuraceUsersDetail(listInsuraceUsersDetail);


            } catch (Exception e) {
                // Any failure while reading rows, including date or number parsing, discards the
                // partial response and surfaces as ProcessException.
                throw new ProcessException(e.getMessage(), e.getCause());
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        } catch (ConnectorException e) {
            e.printStackTrace();
            throw new ProcessException(e.getMessage(), e.getCause());
        }
        finally {
            // Libera os recursos
            try {

                // Exibe a quantidade total de registros encontrados (somente para acompanhamento)
                System.out.println("Consulta Beneficiários - Qtde Total Registros: " + qtdeTotalRegistros);

                // Grava o registro no log de requisicoes
                UsefulGenericMethods.logRecordUnicoo(insuranceUserQueryRequest, con);

                // The request log above uses con, so it must run before con.close().
                if (stmt != null) stmt.close();
                con.close();
                if (rs != null) rs.close();

            } catch (SQLException e) {
                e.printStackTrace();
                throw new ProcessException(e.getMessage(), e.getCause());
            }
        }

        // Reached only on the success path.
        UsefulGenericMethods.logDateTimeVersionEAR("Fim");

        return responseInsuranceUserQuery;

    }
}
