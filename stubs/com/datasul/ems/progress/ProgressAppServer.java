package com.datasul.ems.progress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the GP ERP's Progress AppServer: runs a named ERP procedure on the request bean and
 * answers, computed from that request, what the ERP would. It keeps nothing between calls but the
 * counter of its transaction numbers, the services of the authorizations and complements it answered
 * and the service orders forwarded to it.
 *
 * The PTU procedures (ptu/*.p, called by the *ConnectorProgress classes) get the request data's
 * properties as values under their own names, its lists (and nested data) as temp-tables of the
 * same name; they answer the reply's properties the same way.
 *
 * Shared rules
 *   ERP error       a healthProviderCode made only of zeros ("0", "0000") is no Unimed the ERP knows:
 *                   every ptu procedure answers only dsErro "Unimed <code> não cadastrada no GP"
 *                   (the connectors raise it with that message).
 *   ids             healthProviderCode, transactionId, parentTransactionId and versaoPtu echoed,
 *                   except where a new transaction number n is named.
 *   n               a new ERP transaction number from a counter: 500001, 500002, ...
 *   service status  a service whose serviceCode ends in "0" is refused: authorizationStatus 2,
 *                   authorizedAmount 0, denialMessages "2001", motivoNegativa "1"; any other is
 *                   authorized: status 1, authorizedAmount the requested amount. sqItem,
 *                   serviceCode, serviceDescription and serviceType echoed.
 *   dates           expirationDate "2030-12-31", dataNascimento "1980-01-01".
 *
 * Procedures
 *   ptu/autorizacao.p             transactionId n, parentTransactionId the request's transactionId,
 *       accomodationType "A", authorizationType 1, insuranceUserName "BENEFICIARIO " +
 *       insuranceUserCode, sexo and observation echoed, the dates; responseServ: the services
 *       (requested amount requestAmount) by the service rule, kept as transaction n's.
 *   ptu/complemento-autorizacao.p as ptu/autorizacao.p, but parentTransactionId echoed (the
 *       authorization complemented) and authorizationType the request's guideType.
 *   ptu/ordem-servico.p           transactionId n, parentTransactionId the request's transactionId,
 *       highCostProviderName the requirerProviderName, observation echoed; responseServices: the
 *       servicesOrder (requested amount authorizedAmount) by the service rule.
 *   ptu/status-transacao.p        insuranceCompanyCode echoed, insuranceTransactionId the
 *       parentTransactionId (else the transactionId): the transaction asked about. One that it
 *       answered: confirmationStatus 1, the dates; servicesTransactionStatus: its kept services
 *       (authorizationResponse their status, requestedAmount their requested amount). Any other:
 *       confirmationStatus 2, no dates and no services.
 *   ptu/contagem-beneficiarios.p  queryStatus 1 and count k (k = 1..12 in the reply's order,
 *       unsentIndividualOperationCost to receivedCorporatePrePayment) = 100 * queryMonth + k; a
 *       queryYear before 2000 (or none): queryStatus 2 and no counts.
 *   ptu/consulta-beneficiario.p   confirmationStatus "1"; listInsuraceUsersDetail: one row,
 *       insuranceUserCode echoed, insuranceUserName the name (else "BENEFICIARIO " + code),
 *       insuranceUserFullName that name and the surname, birthDate the request's (yyyy-MM-dd; else
 *       1980-01-01), inclusionDate 2020-01-01, contractExpirationDate 2030-12-31, attendancePlace
 *       and billingPlace the healthProviderCode, idPlano 1.
 *   ptu/consulta-prestador.p      confirmationStatus "1"; listResponseProviderDetailData: one row,
 *       providerCode the providerId (else the professionalCouncilCode), providerName the name (else
 *       "PRESTADOR " + providerCode), physicianSpecialityCode 1, tpRedeMIN 1.
 *   ptu/resposta-auditoria.p, ptu/cancelamento.p, ptu/decurso-prazo.p, ptu/insistencia.p,
 *   ptu/autorizacao-ordem-servico.p, ptu/encaminha-ordem-servico.p (the order accepted and kept
 *       in FORWARDED): confirmationCode 1.
 *   ptu/consulta-a1100.p          the ids only.
 *   ptu/baixa-aviso.p             (BaixaAvisoConnectorProgress) mensagem "Aviso baixado: lote " +
 *       numeroLotePrestador + ", guia " + numeroGuiaTissPrestador + ".".
 *   gp/solicitar-protocolo.p      (ProtocolManagerDelegate) numeroProtocolo: the
 *       codigoUnimedDestinoMensagem in 4 digits and the numeroTransacaoPrestadora in 16; a
 *       numeroTransacaoPrestadora 0 is no transaction the ERP knows: only dsErro "Transação 0 da
 *       prestadora não encontrada no GP".
 * Any other procedure fails the call with an exception.
 */
public final class ProgressAppServer {

    /**
     * The service orders forwarded to the ERP, in the order they came.
     */
    public static final List<ProgressBean> FORWARDED = new CopyOnWriteArrayList<ProgressBean>();

    private static final String EXPIRATION = "2030-12-31";
    private static final String BIRTH = "1980-01-01";
    private static final String[] COUNTS = {
        "unsentIndividualOperationCost", "sentIndividualOperationCost", "receivedIndividualOperationCost",
        "unsentCorporateOperationCost", "sentCorporateOperationCost", "receivedCorporateOperationCost",
        "unsentIndividualPrePayment", "sentIndividualPrePayment", "receivedIndividualPrePayment",
        "unsentCorporatePrePayment", "sentCorporatePrePayment", "receivedCorporatePrePayment"};

    private static final AtomicLong transactionNumber = new AtomicLong(500000);

    /**
     * The services answered for each transaction number n of an authorization or complement.
     */
    private static final Map<String, List<ProgressBean>> ANSWERED = new ConcurrentHashMap<String, List<ProgressBean>>();

    private ProgressAppServer() {
    }

    public static ProgressBean run(String procedure, ProgressBean request) throws Exception {
        // procedures
        if ("gp/solicitar-protocolo.p".equals(procedure)) {
            String numero = request.getString("numeroTransacaoPrestadora");
            if (numero.matches("0+")) {
                return new ProgressBean(procedure).set("dsErro", "Transação " + numero + " da prestadora não encontrada no GP");
            }
            return new ProgressBean(procedure).set("numeroProtocolo", String.format("%04d%016d",
                    number(request.get("codigoUnimedDestinoMensagem")), Long.parseLong(numero)));
        }
        if (procedure.startsWith("ptu/")) {
            return ptu(procedure, request, new ProgressBean(procedure));
        }
        throw new Exception("Procedimento desconhecido no AppServer: " + procedure);
    }

    private static ProgressBean ptu(String procedure, ProgressBean request, ProgressBean answer) throws Exception {
        String unimed = request.getString("healthProviderCode");
        if (unimed != null && unimed.matches("0+")) {
            return answer.set("dsErro", "Unimed " + unimed + " não cadastrada no GP");
        }
        answer.set("healthProviderCode", unimed)
                .set("transactionId", request.get("transactionId"))
                .set("parentTransactionId", request.get("parentTransactionId"))
                .set("versaoPtu", request.get("versaoPtu"));

        switch (procedure) {
            case "ptu/autorizacao.p":
            case "ptu/complemento-autorizacao.p":
                if ("ptu/autorizacao.p".equals(procedure)) {
                    answer.set("parentTransactionId", request.get("transactionId")).set("authorizationType", 1);
                } else {
                    answer.set("authorizationType", request.get("guideType"));
                }
                String number = String.valueOf(transactionNumber.incrementAndGet());
                answer.set("transactionId", number)
                        .set("accomodationType", "A")
                        .set("insuranceUserName", "BENEFICIARIO " + request.getString("insuranceUserCode"))
                        .set("sexo", request.get("sexo"))
                        .set("observation", request.get("observation"))
                        .set("expirationDate", EXPIRATION)
                        .set("dataNascimento", BIRTH);
                services(request.getTable("services"), "requestAmount", answer.getTable("responseServ"));
                ANSWERED.put(number, answer.getTable("responseServ"));
                return answer;
            case "ptu/ordem-servico.p":
                answer.set("transactionId", String.valueOf(transactionNumber.incrementAndGet()))
                        .set("parentTransactionId", request.get("transactionId"))
                        .set("highCostProviderName", request.get("requirerProviderName"))
                        .set("observation", request.get("observation"));
                services(request.getTable("servicesOrder"), "authorizedAmount", answer.getTable("responseServices"));
                return answer;
            case "ptu/status-transacao.p":
                String asked = request.getString("parentTransactionId") != null
                        ? request.getString("parentTransactionId") : request.getString("transactionId");
                answer.set("insuranceCompanyCode", request.get("insuranceCompanyCode"))
                        .set("insuranceTransactionId", asked);
                if (!ANSWERED.containsKey(asked)) {
                    return answer.set("confirmationStatus", 2);
                }
                answer.set("confirmationStatus", 1)
                        .set("expirationDate", EXPIRATION)
                        .set("dataNascimento", BIRTH);
                answer.getTable("servicesTransactionStatus").addAll(ANSWERED.get(asked));
                return answer;
            case "ptu/contagem-beneficiarios.p":
                if (number(request.get("queryYear")) < 2000) {
                    return answer.set("queryStatus", 2);
                }
                answer.set("queryStatus", 1);
                for (int k = 1; k <= COUNTS.length; k++) {
                    answer.set(COUNTS[k - 1], 100 * number(request.get("queryMonth")) + k);
                }
                return answer;
            case "ptu/consulta-beneficiario.p":
                String code = request.getString("insuranceUserCode");
                String name = request.getString("insuranceUserName") != null
                        ? request.getString("insuranceUserName") : "BENEFICIARIO " + code;
                answer.set("confirmationStatus", "1");
                answer.getTable("listInsuraceUsersDetail").add(new ProgressBean()
                        .set("insuranceUserCode", code)
                        .set("insuranceUserName", name)
                        .set("insuranceUserFullName", request.getString("insuranceUserSurname") != null
                                ? name + " " + request.getString("insuranceUserSurname") : name)
                        .set("birthDate", date(request.getString("birthDate"), BIRTH))
                        .set("inclusionDate", date("2020-01-01", null))
                        .set("contractExpirationDate", date(EXPIRATION, null))
                        .set("attendancePlace", unimed)
                        .set("billingPlace", unimed)
                        .set("idPlano", 1));
                return answer;
            case "ptu/consulta-prestador.p":
                String provider = request.getString("providerId") != null
                        ? request.getString("providerId") : request.getString("professionalCouncilCode");
                answer.set("confirmationStatus", "1");
                answer.getTable("listResponseProviderDetailData").add(new ProgressBean()
                        .set("providerCode", provider)
                        .set("providerName", request.getString("providerName") != null
                                ? request.getString("providerName") : "PRESTADOR " + provider)
                        .set("physicianSpecialityCode", 1)
                        .set("tpRedeMIN", 1));
                return answer;
            case "ptu/resposta-auditoria.p":
            case "ptu/cancelamento.p":
            case "ptu/decurso-prazo.p":
            case "ptu/insistencia.p":
            case "ptu/autorizacao-ordem-servico.p":
                return answer.set("confirmationCode", 1);
            case "ptu/encaminha-ordem-servico.p":
                FORWARDED.add(request);
                return answer.set("confirmationCode", 1);
            case "ptu/consulta-a1100.p":
                return answer;
            case "ptu/baixa-aviso.p":
                return answer.set("mensagem", "Aviso baixado: lote " + request.getString("numeroLotePrestador")
                        + ", guia " + request.getString("numeroGuiaTissPrestador") + ".");
            default:
                throw new Exception("Procedimento desconhecido no AppServer: " + procedure);
        }
    }

    /**
     * Each requested service, with its status by the service rule, as a row of the answer.
     */
    private static void services(List<ProgressBean> requested, String amount, List<ProgressBean> answered) {
        for (ProgressBean service : requested) {
            boolean refused = String.valueOf(service.get("serviceCode")).endsWith("0");
            ProgressBean row = new ProgressBean()
                    .set("sqItem", service.get("sqItem"))
                    .set("serviceCode", service.get("serviceCode"))
                    .set("serviceDescription", service.get("serviceDescription"))
                    .set("serviceType", service.get("serviceType"))
                    .set("authorizationStatus", refused ? 2 : 1)
                    .set("authorizationResponse", refused ? 2 : 1)
                    .set("requestedAmount", service.get(amount))
                    .set("authorizedAmount", refused ? Double.valueOf(0) : service.get(amount));
            if (refused) {
                row.set("denialMessages", "2001").set("motivoNegativa", "1");
            }
            answered.add(row);
        }
    }

    private static int number(Object value) {
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    private static Date date(String text, String otherwise) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text != null && text.matches("\\d{4}-\\d{2}-\\d{2}") ? text : otherwise);
    }
}
