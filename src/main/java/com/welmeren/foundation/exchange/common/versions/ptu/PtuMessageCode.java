/*
 * Translates between MessageType values and five-digit PTU transaction codes, one table per PTU
 * version. A static initializer builds a forward EnumMap for each version and inverts it into a
 * code-to-type HashMap. The two sets of tables are stored in two maps keyed by the
 * Version.PtuVersion strings. messageCode reads the forward tables and messageType reads the
 * inverse ones. Both throw IncompleteConstructionException for a version with no table, and return
 * null for a type or code that the version's table lacks.
 */
package com.welmeren.foundation.exchange.common.versions.ptu;

import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.versions.Version;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PtuMessageCode {
    /**
     * Maps a version string to its type-to-code table. Only 30135, 10140, 10150, 6000 and 7000 are
     * keys, so the other PtuVersion constants, such as 20135 or the batch ones, make lookups
     * throw.
     */
    private static HashMap<String, EnumMap<MessageType, String>> msgTypeMap = null;
    /**
     * Maps a version string to the inverse of the matching msgTypeMap table, code to type, for the
     * same five versions.
     */
    private static HashMap<String, HashMap<String, MessageType>> msgCodeMap = null;

    static {
        // Class initialization finishes before any static method of this class can run, so callers
        // always see both maps fully filled.
        msgTypeMap = new HashMap<String, EnumMap<MessageType, String>>();
        msgCodeMap = new HashMap<String, HashMap<String, MessageType>>();

        // Version 30135 table with 18 entries. Its AuthorizationRequest code, "00500", is the
        // codigoTransacao used in the test XML.
        EnumMap<MessageType, String> map30135 = new EnumMap<MessageType, String>(MessageType.class);
        map30135.put(MessageType.AuditoryResponse,                         "00304");
        map30135.put(MessageType.AuthorizationComplementRequest,           "00505");
        map30135.put(MessageType.AuthorizationRequest,                     "00500");
        map30135.put(MessageType.AuthorizationResponse,                    "00401");
        map30135.put(MessageType.ActiveInsuranceUsersQueryRequest,         "00330");
        map30135.put(MessageType.ActiveInsuranceUsersQueryResponse,        "00331");
        map30135.put(MessageType.CancellationRequest,                      "00211");
        map30135.put(MessageType.Confirmation,                             "00209");
        map30135.put(MessageType.InsistenceRequest,                        "00202");
        map30135.put(MessageType.InsuranceUserQueryRequest,                "00312");
        map30135.put(MessageType.InsuranceUserQueryResponse,               "00313");
        map30135.put(MessageType.ProviderQueryRequest,                     "00318");
        map30135.put(MessageType.ProviderQueryResponse,                    "00319");
        map30135.put(MessageType.ServiceOrderRequest,                      "00506");
        map30135.put(MessageType.ServiceOrderResponse,                     "00507");
        map30135.put(MessageType.UnexpectedError,                          "00210");
        map30135.put(MessageType.TransactionStatusRequest,                 "00360");
        map30135.put(MessageType.TransactionStatusResponse,                "00361");

        // Version 10140 reuses 00360/00361 for transaction status from 30135, but every other code
        // differs from the 30135 set.
        EnumMap<MessageType, String> map10140 = new EnumMap<MessageType, String>(MessageType.class);
        map10140.put(MessageType.AuditoryResponse,                         "00404");
        map10140.put(MessageType.AuthorizationComplementRequest,           "00605");
        map10140.put(MessageType.AuthorizationRequest,                     "00600");
        map10140.put(MessageType.AuthorizationResponse,                    "00501");
        map10140.put(MessageType.ActiveInsuranceUsersQueryRequest,         "00430");
        map10140.put(MessageType.ActiveInsuranceUsersQueryResponse,        "00431");
        map10140.put(MessageType.CancellationRequest,                      "00311");
        map10140.put(MessageType.Confirmation,                             "00309");
        map10140.put(MessageType.InsistenceRequest,                        "00302");
        map10140.put(MessageType.InsuranceUserQueryRequest,                "00412");
        map10140.put(MessageType.InsuranceUserQueryResponse,               "00413");
        map10140.put(MessageType.ProviderQueryRequest,                     "00418");
        map10140.put(MessageType.ProviderQueryResponse,                    "00419");
        map10140.put(MessageType.ServiceOrderRequest,                      "00606");
        map10140.put(MessageType.ServiceOrderResponse,                     "00607");
        map10140.put(MessageType.TransactionStatusRequest,          "00360");
        map10140.put(MessageType.TransactionStatusResponse,         "00361");
        map10140.put(MessageType.UnexpectedError,                          "00310");

        // Version 10150 matches 10140 except for two changes. Its service-order pair is
        // 00806/00807 in place of 00606/00607, and it adds AuthorizationServiceOrder (00804) and
        // CommunicationProcessTerm (00700).
        EnumMap<MessageType, String> map10150 = new EnumMap<MessageType, String>(MessageType.class);
        map10150.put(MessageType.AuditoryResponse,                          "00404");
        map10150.put(MessageType.AuthorizationComplementRequest,            "00605");
        map10150.put(MessageType.AuthorizationRequest,                      "00600");
        map10150.put(MessageType.AuthorizationResponse,                     "00501");
        map10150.put(MessageType.ActiveInsuranceUsersQueryRequest,          "00430");
        map10150.put(MessageType.ActiveInsuranceUsersQueryResponse,         "00431");
        map10150.put(MessageType.CancellationRequest,                       "00311");
        map10150.put(MessageType.Confirmation,                              "00309");
        map10150.put(MessageType.InsistenceRequest,                         "00302");
        map10150.put(MessageType.InsuranceUserQueryRequest,                 "00412");
        map10150.put(MessageType.InsuranceUserQueryResponse,                "00413");
        map10150.put(MessageType.ProviderQueryRequest,                      "00418");
        map10150.put(MessageType.ProviderQueryResponse,                     "00419");
        map10150.put(MessageType.ServiceOrderRequest,                       "00806");
        map10150.put(MessageType.ServiceOrderResponse,                      "00807");
        map10150.put(MessageType.TransactionStatusRequest,                  "00360");
        map10150.put(MessageType.TransactionStatusResponse,                 "00361");
        map10150.put(MessageType.UnexpectedError,                           "00310");
        map10150.put(MessageType.AuthorizationServiceOrder,                 "00804");
        map10150.put(MessageType.CommunicationProcessTerm,                  "00700");
        
        // Version 6000 is the 10150 table plus the ConsultaA1100 request/response pair,
        // 01100/01101.
        EnumMap<MessageType, String> map6000 = new EnumMap<MessageType, String>(MessageType.class);
        map6000.put(MessageType.AuditoryResponse,                          "00404");
        map6000.put(MessageType.AuthorizationComplementRequest,            "00605");
        map6000.put(MessageType.AuthorizationRequest,                      "00600");
        map6000.put(MessageType.AuthorizationResponse,                     "00501");
        map6000.put(MessageType.ActiveInsuranceUsersQueryRequest,          "00430");
        map6000.put(MessageType.ActiveInsuranceUsersQueryResponse,         "00431");
        map6000.put(MessageType.CancellationRequest,                       "00311");
        map6000.put(MessageType.Confirmation,                              "00309");
        map6000.put(MessageType.InsistenceRequest,                         "00302");
        map6000.put(MessageType.InsuranceUserQueryRequest,                 "00412");
        map6000.put(MessageType.InsuranceUserQueryResponse,                "00413");
        map6000.put(MessageType.ProviderQueryRequest,                      "00418");
        map6000.put(MessageType.ProviderQueryResponse,                     "00419");
        map6000.put(MessageType.ServiceOrderRequest,                       "00806");
        map6000.put(MessageType.ServiceOrderResponse,                      "00807");
        map6000.put(MessageType.TransactionStatusRequest,                  "00360");
        map6000.put(MessageType.TransactionStatusResponse,                 "00361");
        map6000.put(MessageType.UnexpectedError,                           "00310");
        map6000.put(MessageType.AuthorizationServiceOrder,                 "00804");
        map6000.put(MessageType.CommunicationProcessTerm,                  "00700");
        map6000.put(MessageType.ConsultaA1100Request,                      "01100");
        map6000.put(MessageType.ConsultaA1100Response,                     "01101");

        // Version 7000 is the 6000 table plus ComunicacaoInternacaoAltaRequest (00750), which has
        // no matching response entry.
        EnumMap<MessageType, String> map7000 = new EnumMap<MessageType, String>(MessageType.class);
        map7000.put(MessageType.AuditoryResponse,                          "00404");
        map7000.put(MessageType.AuthorizationComplementRequest,            "00605");
        map7000.put(MessageType.AuthorizationRequest,                      "00600");
        map7000.put(MessageType.AuthorizationResponse,                     "00501");
        map7000.put(MessageType.ActiveInsuranceUsersQueryRequest,          "00430");
        map7000.put(MessageType.ActiveInsuranceUsersQueryResponse,         "00431");
        map7000.put(MessageType.CancellationRequest,                       "00311");
        map7000.put(MessageType.Confirmation,                              "00309");
        map7000.put(MessageType.InsistenceRequest,                         "00302");
        map7000.put(MessageType.InsuranceUserQueryRequest,                 "00412");
        map7000.put(MessageType.InsuranceUserQueryResponse,                "00413");
        map7000.put(MessageType.ProviderQueryRequest,                      "00418");
        map7000.put(MessageType.ProviderQueryResponse,                     "00419");
        map7000.put(MessageType.ServiceOrderRequest,                       "00806");
        map7000.put(MessageType.ServiceOrderResponse,                      "00807");
        map7000.put(MessageType.TransactionStatusRequest,                  "00360");
        map7000.put(MessageType.TransactionStatusResponse,                 "00361");
        map7000.put(MessageType.UnexpectedError,                           "00310");
        map7000.put(MessageType.AuthorizationServiceOrder,                 "00804");
        map7000.put(MessageType.CommunicationProcessTerm,                  "00700");
        map7000.put(MessageType.ConsultaA1100Request,                      "01100");
        map7000.put(MessageType.ConsultaA1100Response,                     "01101");
        map7000.put(MessageType.ComunicacaoInternacaoAltaRequest,   	   "00750");
    

        // The forward table is stored by reference and the inverse is copied from its entries at
        // this point. A put into map30135 after this block would show up in messageCode but not in
        // messageType. Codes within each table are distinct, so inversion drops nothing. If two
        // types shared a code, only the one with the higher enum ordinal would survive, because
        // EnumMap iterates in ordinal order.
        msgTypeMap.put(Version.PtuVersion.v30135, map30135);
        HashMap<String, MessageType> invMap30135 = new HashMap<String, MessageType>();
        Set<Map.Entry<MessageType, String>> entrySet30135 = map30135.entrySet();
        for (Map.Entry<MessageType, String> entry30135 : entrySet30135) {
            invMap30135.put(entry30135.getValue(), entry30135.getKey());
        }
        msgCodeMap.put(Version.PtuVersion.v30135, invMap30135);


        msgTypeMap.put(Version.PtuVersion.v10140, map10140);
        HashMap<String, MessageType> invMap10140 = new HashMap<String, MessageType>();
        Set<Map.Entry<MessageType, String>> entrySet10140 = map10140.entrySet();
        for (Map.Entry<MessageType, String> entry10140 : entrySet10140) {
            invMap10140.put(entry10140.getValue(), entry10140.getKey());
        }
        msgCodeMap.put(Version.PtuVersion.v10140, invMap10140);
        
        // Same forward-then-inverse registration as for 30135. Under 10150 the inverse gives
        // "00806" -> ServiceOrderRequest, while under 10140 "00806" has no entry.
        msgTypeMap.put(Version.PtuVersion.v10150, map10150);
        HashMap<String, MessageType> invMap10150 = new HashMap<String, MessageType>();
        Set<Map.Entry<MessageType, String>> entrySet10150 = map10150.entrySet();
        for (Map.Entry<MessageType, String> entry10150 : entrySet10150) {
            invMap10150.put(entry10150.getValue(), entry10150.getKey());
        }
        msgCodeMap.put(Version.PtuVersion.v10150, invMap10150);

        msgTypeMap.put(Version.PtuVersion.v6000, map6000);
        HashMap<String, MessageType> invMap6000 = new HashMap<String, MessageType>();
        Set<Map.Entry<MessageType, String>> entrySet6000 = map6000.entrySet();
        for (Map.Entry<MessageType, String> entry6000 : entrySet6000) {
            invMap6000.put(entry6000.getValue(), entry6000.getKey());
        }
        msgCodeMap.put(Version.PtuVersion.v6000, invMap6000);

        // The 7000 inverse is the only one that resolves "00750".
        msgTypeMap.put(Version.PtuVersion.v7000, map7000);
        HashMap<String, MessageType> invMap7000 = new HashMap<String, MessageType>();
        Set<Map.Entry<MessageType, String>> entrySet7000 = map7000.entrySet();
        for (Map.Entry<MessageType, String> entry7000 : entrySet7000) {
            invMap7000.put(entry7000.getValue(), entry7000.getKey());
        }
        msgCodeMap.put(Version.PtuVersion.v7000, invMap7000);
    }

    /**
     * Picks the version's forward table by exact string, then the code for the type. For example,
     * AuthorizationRequest gives "00500" under "30135" and "00600" under "10140".
     * ComunicacaoInternacaoAltaRequest under "6000" gives null. A null version or "20135" finds no
     * table and throws, with the message "Protocol.version: null" or "Protocol.version: 20135".
     */
    public static final String messageCode(MessageType messageType, String version) throws IncompleteConstructionException {
        EnumMap<MessageType, String> versionMap = msgTypeMap.get(version);
        if(null == versionMap) {
            throw new IncompleteConstructionException("Protocol.version: " + version);
        }
        // EnumMap.get returns null both for a type absent from this version and for a null
        // messageType, so callers must check the result.
        return versionMap.get(messageType);
    }

    /**
     * The reverse of messageCode, using the inverse table. For example, "00313" under "30135"
     * gives InsuranceUserQueryResponse, while "00360" gives TransactionStatusRequest in every
     * version. A code missing from the version, or a null code, returns null; an unknown version
     * throws.
     */
    public static final MessageType messageType(String messageCode, String version) throws IncompleteConstructionException {
        HashMap<String, MessageType> versionMap = msgCodeMap.get(version);
        if(null == versionMap) {
            throw new IncompleteConstructionException("Protocol.version: " + version);
        }
        return versionMap.get(messageCode);
    }
}
