-- Stand-in for the Unicoo Oracle database and its ERP package pck_ptu_online, as the v6000 unicoo
-- connectors use them through ConexaoDb. It runs on HSQLDB in memory in Oracle syntax
-- (sql.syntax_ora=true); the package is the schema pck_ptu_online, whose routines are HSQLDB
-- procedures (IN, INOUT, OUT parameters) and table functions. UnicooStandIn runs this file at start:
-- statements end with a line holding only "/", and lines starting with "--" are skipped. It may be
-- run again; it drops and creates everything.
--
-- Shared rules
--   n                a new number from SEQ_NUMERO_TRANSACAO: the ERP's transaction number, which is
--                    also the authorization number (NrAutorizacao) it answers with.
--   no answer        a request whose transaction id (p_transactionId, the requester's number)
--                    ends in "999" gets no answer: no row is written (or returned), so the
--                    connector raises "Não houve resposta ..." (and rolls back where it does).
--   service status   a service whose code ends in "0" is refused: AuthorizationStatus 2,
--                    AuthorizedAmount 0, DenialMessages '2001', MotivoNegativa '1'. Any other
--                    code is authorized: status 1, the requested amount authorized, no messages.
--                    E.g. codes 10101012, 20101010, 40304361 give statuses 1, 2, 1.
--   dates            are text yyyy-MM-dd: ExpirationDate '2030-12-31', DataNascimento
--                    '1980-01-01'.
--
-- Routines (one per call the connectors make)
--   requestAutorization (46 IN)        empties ResponseAuthorization, then writes one row:
--       HealthProviderCode p1, ParentTransactionId = p_transactionId, TransactionId n,
--       VersaoPtu '060', AccomodationType 'A', AuthorizationType '1', Sexo p_sexo,
--       InsuranceUserName 'BENEFICIARIO ' || beneficiary code, Observation echoed, StatusAut '1',
--       NrOcorrenciaAut 0, CdOcorrenciaAut null, OcDefinitivaAut 'N'.
--   authorizationComplement (29 IN)    empties ResponseAuthorization, then writes one row as
--       above, but ParentTransactionId is the number of the authorization answered for the
--       requester's transaction p_parentTransactionId (found in ResponseAuthoServ; a new n when
--       none), TransactionId is a new n (the complement's number), VersaoPtu p_versaoPtu,
--       AuthorizationType p_guideType. The reply then lists all services of that authorization.
--   requestAuthorizationService (33: IN 1-3, INOUT 4-7, IN 8-26, OUT 27-32, IN 33)
--       writes one ResponseAuthoServ row (NRAUTORIZACAO p1, NRSEQ_COMPLEMENTO p2, TRANSACTIONID
--       p33, the service echoed, its status by the service rule, RequestedAmount p20). INOUT:
--       status := this service's status, occurrence number + 1 for a refused service, code and
--       final flag passed through. OUT: guide type '2', areas 'SP', registries 1, CID 'Z00'.
--   responseService (14 IN)            keeps nothing.
--   requestAttachChemotherapy (27 IN)  keeps nothing.
--   requestAttachRadiotherapy (22 IN)  keeps nothing; a 27-parameter overload stands for the
--       service order's call (markers 24 to 27 bound to null).
--   confirm (5 IN)                     writes the Confirmation row of p_transactionId:
--       ConfirmationCode 1, ids and VersaoPtu echoed, NrAutorizacao p5, CdOcorrenciaAut null,
--       NrOcorrenciaAut '0', TP_CARATER_ATEND 'E', CdNivel_Aprovacao '1'.
--   responseAuditory (8 IN)            confirm with NrAutorizacao = p_parentTransactionId when
--       it is a number (else null).
--   responseAuditoryService (15 IN), atualizaDadosAuditoria (2 IN)   keep nothing.
--   requestCancellation (6 IN), communicationProcessTerm (5 IN), requestInsistence (6 IN)
--       confirm with NrAutorizacao null.
--   serviceOrderAuthorization (9 IN)   confirm with NrAutorizacao n.
--   serviceOrderAuthorizationServ (12 IN)   keeps nothing.
--   requestServiceOrder (46 IN)        empties responseServiceOrder, then writes one row:
--       TransactionId n, NrAutorizacao n, ParentTransactionId = p_transactionId, HealthProviderCode
--       p1, HighCostProviderName = p_requirerProviderName, Observation and VersaoPtu echoed,
--       StatusAut '1', NrOcorrenciaAut 0, CdOcorrenciaAut null, OcDefinitivaAut 'N'.
--   requestServiceOrderService (24 IN, OUT 25)   writes one responseServOrderServ row
--       (NRAUTORIZACAO p1, the service echoed, status by the service rule, AuthorizedAmount p8 when
--       authorized); OUT guide type '2'.
--   responseServiceOrder (7 IN)        keeps nothing.
--   requestTransactionStatus (5 IN)    writes the responseTransactionStat row of p_transactionId.
--       The transaction asked about is the authorization answered for the requester's transaction
--       p_transactionId or p_parentTransactionId (found in ResponseAuthoServ): when there is one,
--       ConfirmationStatus 1, NrAutorizacao and InsuranceTransactionId its number, ExpirationDate
--       and DataNascimento as above; otherwise ConfirmationStatus 2 and those null. Ids,
--       InsuranceCompanyCode and VersaoPtu echoed; Sexo and Observation null.
--   requestTransactionStatusServ (6 IN)   refills ResponseTransacServ for p_nrAutorizacao with
--       that authorization's ResponseAuthoServ rows (AuthorizationResponse = their status).
--   activeInsuranceUserQuery (6 IN)    table function, one row: ids and VersaoPtu echoed;
--       QueryStatus 1 and count k (k = 1..12, in the connector's order) = 100 * month + k for a
--       query year from 2000 on; QueryStatus 2 and null counts for an earlier year.
--   requestInsuranceUser (11 IN)       table function: a header row (ids and VersaoPtu echoed),
--       then one beneficiary row built from the request: InsuranceUserCode = company code ||
--       user code (null when neither), InsuranceUserName = the name (else 'BENEFICIARIO'),
--       InsuranceUserFullName = name and surname, BirthDate = the request's when yyyy-MM-dd
--       (else '1980-01-01'), InclusionDate '2020-01-01', ContractExpirationDate '2030-12-31',
--       ExclusionDate null, AttendancePlace and BillingPlace the company code (else p1),
--       CompanyName 'EMPRESA ' || that code, ContractName 'CONTRATO ' || user code,
--       AccommodationType 'A', CardVersion '01', ContractRange '1', IdPlano 1, InsuraceUserSex
--       '1', RedeAtendimento '1'. Header ConfirmationStatus '1', ErrorCode null. A user code
--       (the part after the 4-character company code) ending in "0" is not found:
--       ConfirmationStatus '2', ErrorCode '2001', no beneficiary row.
--   requestProviderQuery (10 IN)       table function: a header row (ids and VersaoPtu echoed),
--       then one provider row: ProviderCode = the provider id (else council acronym || number ||
--       UF), ProviderName = the name (else 'PRESTADOR ' || ProviderCode),
--       PhysicianSpecialityCode 1, TpRedeMIN 1. Header ConfirmationStatus '1', ErrorCode null. A
--       provider id ending in "0" is not found: ConfirmationStatus '2', ErrorCode '2001', no
--       provider row.
--   deletaServicoAutorizacao (2 IN)    deletes the ResponseAuthoServ rows of (authorization,
--       complement number) and the responseServOrderServ rows of the authorization.
--   deletaAutorizacao (1 IN)           deletes the ResponseAuthorization row whose TransactionId
--       and the responseServiceOrder row whose NrAutorizacao is the authorization number.
-- PTU_NUMERO_TRANSACAO takes UsefulGenericMethods.logRecordUnicoo's audit rows.

DROP TABLE Confirmation IF EXISTS CASCADE
/
DROP TABLE ResponseAuthorization IF EXISTS CASCADE
/
DROP TABLE ResponseAuthoServ IF EXISTS CASCADE
/
DROP TABLE responseServiceOrder IF EXISTS CASCADE
/
DROP TABLE responseServOrderServ IF EXISTS CASCADE
/
DROP TABLE responseTransactionStat IF EXISTS CASCADE
/
DROP TABLE ResponseTransacServ IF EXISTS CASCADE
/
DROP TABLE PTU_NUMERO_TRANSACAO IF EXISTS CASCADE
/
DROP SEQUENCE SEQ_NUMERO_TRANSACAO IF EXISTS CASCADE
/
DROP SCHEMA pck_ptu_online IF EXISTS CASCADE
/
CREATE SEQUENCE SEQ_NUMERO_TRANSACAO START WITH 1 INCREMENT BY 1
/
CREATE TABLE PTU_NUMERO_TRANSACAO (
    NRSEQ_TRANSACAO   NUMBER(10) PRIMARY KEY,
    CDTRANSACAO       VARCHAR2(10),
    NRAUTORIZACAO     VARCHAR2(20)
)
/
CREATE TABLE Confirmation (
    TransactionId       VARCHAR2(20),
    HealthProviderCode  VARCHAR2(20),
    ParentTransactionId VARCHAR2(20),
    ConfirmationCode    NUMBER(2),
    VersaoPtu           VARCHAR2(10),
    NrAutorizacao       NUMBER(10),
    CdOcorrenciaAut     VARCHAR2(10),
    NrOcorrenciaAut     VARCHAR2(10),
    TP_CARATER_ATEND    VARCHAR2(2),
    CdNivel_Aprovacao   VARCHAR2(10)
)
/
CREATE TABLE ResponseAuthorization (
    TransactionId       NUMBER(10),
    ParentTransactionId VARCHAR2(20),
    HealthProviderCode  VARCHAR2(20),
    VersaoPtu           VARCHAR2(10),
    AccomodationType    VARCHAR2(2),
    AuthorizationType   VARCHAR2(2),
    DataNascimento      VARCHAR2(10),
    ExpirationDate      VARCHAR2(10),
    InsuranceUserName   VARCHAR2(200),
    Observation         VARCHAR2(4000),
    Sexo                VARCHAR2(2),
    StatusAut           VARCHAR2(2),
    NrOcorrenciaAut     NUMBER(10),
    CdOcorrenciaAut     VARCHAR2(10),
    OcDefinitivaAut     VARCHAR2(1)
)
/
CREATE TABLE ResponseAuthoServ (
    NRAUTORIZACAO       NUMBER(10),
    NRSEQ_COMPLEMENTO   NUMBER(10),
    TRANSACTIONID       VARCHAR2(20),
    SqItem              NUMBER(10),
    ServiceType         VARCHAR2(10),
    ServiceCode         VARCHAR2(20),
    ServiceDescription  VARCHAR2(200),
    RequestedAmount     NUMBER(15,2),
    AuthorizationStatus NUMBER(2),
    AuthorizedAmount    NUMBER(15,2),
    DenialMessages      VARCHAR2(200),
    MotivoNegativa      VARCHAR2(200)
)
/
CREATE TABLE responseServiceOrder (
    TransactionId        NUMBER(10),
    ParentTransactionId  VARCHAR2(20),
    HealthProviderCode   VARCHAR2(20),
    HighCostProviderName VARCHAR2(200),
    Observation          VARCHAR2(4000),
    VersaoPtu            VARCHAR2(10),
    NrAutorizacao        NUMBER(10),
    StatusAut            VARCHAR2(2),
    NrOcorrenciaAut      NUMBER(10),
    CdOcorrenciaAut      VARCHAR2(10),
    OcDefinitivaAut      VARCHAR2(1)
)
/
CREATE TABLE responseServOrderServ (
    NRAUTORIZACAO       NUMBER(10),
    SqItem              NUMBER(10),
    ServiceType         VARCHAR2(10),
    ServiceCode         VARCHAR2(20),
    ServiceDescription  VARCHAR2(200),
    AuthorizationStatus VARCHAR2(2),
    AuthorizedAmount    NUMBER(15,2),
    DenialMessages      VARCHAR2(200),
    MotivoNegativa      VARCHAR2(200)
)
/
CREATE TABLE responseTransactionStat (
    TransactionId          VARCHAR2(20),
    HealthProviderCode     VARCHAR2(20),
    ParentTransactionId    VARCHAR2(20),
    InsuranceCompanyCode   NUMBER(10),
    InsuranceTransactionId VARCHAR2(20),
    ConfirmationStatus     NUMBER(2),
    ExpirationDate         VARCHAR2(10),
    VersaoPtu              VARCHAR2(10),
    Sexo                   VARCHAR2(2),
    DataNascimento         VARCHAR2(10),
    Observation            VARCHAR2(4000),
    NrAutorizacao          NUMBER(10)
)
/
CREATE TABLE ResponseTransacServ (
    NRAUTORIZACAO         NUMBER(10),
    SqItem                NUMBER(10),
    ServiceType           VARCHAR2(10),
    ServiceCode           VARCHAR2(20),
    ServiceDescription    VARCHAR2(200),
    RequestedAmount       NUMBER(15,2),
    AuthorizationResponse NUMBER(2),
    DenialMessages        VARCHAR2(200),
    MotivoNegativa        VARCHAR2(200)
)
/
CREATE SCHEMA pck_ptu_online AUTHORIZATION DBA
/
-- Authorization and its complement
CREATE PROCEDURE pck_ptu_online.requestAutorization(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_attendanceDate VARCHAR(4000),
    IN p_attendanceType VARCHAR(4000), IN p_biometricData VARCHAR(4000),
    IN p_cardVersion VARCHAR(4000), IN p_cdIBGE INTEGER,
    IN p_cdUnimedAtendimento VARCHAR(4000), IN p_cid VARCHAR(4000),
    IN p_clinicalIndication VARCHAR(4000), IN p_dsDiagnosticoQuimio VARCHAR(4000),
    IN p_dsDiagnosticoRadio VARCHAR(4000), IN p_dsJustificativaTecnica VARCHAR(4000),
    IN p_dsMaterialSolicitado VARCHAR(4000), IN p_dtSugeridaInternacao VARCHAR(4000),
    IN p_email VARCHAR(4000), IN p_executantProviderCode VARCHAR(4000),
    IN p_zero INTEGER, IN p_highCostProviderName VARCHAR(4000),
    IN p_idAcidente INTEGER, IN p_idAnexo VARCHAR(4000),
    IN p_idLiminar VARCHAR(4000), IN p_idOrdemServico VARCHAR(4000),
    IN p_idade INTEGER, IN p_identificacaoOS INTEGER,
    IN p_illnessTime INTEGER, IN p_infoRelevantesQuimio VARCHAR(4000),
    IN p_infoRelevantesRadio VARCHAR(4000), IN p_insuranceCompanyCode VARCHAR(4000),
    IN p_insuranceUserCode VARCHAR(4000), IN p_nomeSolicitante VARCHAR(4000),
    IN p_nrTelefone VARCHAR(4000), IN p_obsOPME VARCHAR(4000),
    IN p_obsQuimioterapia VARCHAR(4000), IN p_obsRadioterapia VARCHAR(4000),
    IN p_observation VARCHAR(4000), IN p_physicianSpecialityCode INTEGER,
    IN p_planoTerapeutico VARCHAR(4000), IN p_quarentaEOito INTEGER,
    IN p_recemNato VARCHAR(4000), IN p_requirerProviderCode VARCHAR(4000),
    IN p_sexo INTEGER, IN p_tipoInternacao INTEGER,
    IN p_tpRedeMin INTEGER, IN p_versaoTISS VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_n INTEGER;
    DELETE FROM PUBLIC.ResponseAuthorization;
    IF p_transactionId IS NULL OR p_transactionId NOT LIKE '%999' THEN
        SELECT NEXT VALUE FOR PUBLIC.SEQ_NUMERO_TRANSACAO INTO v_n FROM (VALUES (0));
        INSERT INTO PUBLIC.ResponseAuthorization (TransactionId, ParentTransactionId,
            HealthProviderCode, VersaoPtu, AccomodationType, AuthorizationType, DataNascimento,
            ExpirationDate, InsuranceUserName, Observation, Sexo, StatusAut, NrOcorrenciaAut,
            CdOcorrenciaAut, OcDefinitivaAut)
        VALUES (v_n, p_transactionId, p_healthProviderCode, '060', 'A', '1', '1980-01-01',
            '2030-12-31', 'BENEFICIARIO ' || COALESCE(p_insuranceUserCode, ''), p_observation,
            CAST(p_sexo AS VARCHAR(2)), '1', 0, NULL, 'N');
    END IF;
END
/
CREATE PROCEDURE pck_ptu_online.authorizationComplement(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_biometricData VARCHAR(4000),
    IN p_dsDiagnosticoQuimio VARCHAR(4000), IN p_dsDiagnosticoRadio VARCHAR(4000),
    IN p_dsJustificativaTecnica VARCHAR(4000), IN p_dsMaterialSolicitado VARCHAR(4000),
    IN p_email VARCHAR(4000), IN p_executantProviderCode VARCHAR(4000),
    IN p_guideType INTEGER, IN p_idAnexo VARCHAR(4000),
    IN p_idLiminar VARCHAR(4000), IN p_idade INTEGER,
    IN p_indicacaoClinica VARCHAR(4000), IN p_infoRelevantesQuimio VARCHAR(4000),
    IN p_infoRelevantesRadio VARCHAR(4000), IN p_insuranceUserCode VARCHAR(4000),
    IN p_nomeSolicitante VARCHAR(4000), IN p_nrTelefone VARCHAR(4000),
    IN p_obsOPME VARCHAR(4000), IN p_obsQuimioterapia VARCHAR(4000),
    IN p_obsRadioterapia VARCHAR(4000), IN p_observation VARCHAR(4000),
    IN p_physicianSpecialityCode INTEGER, IN p_planoTerapeutico VARCHAR(4000),
    IN p_requirerProviderCode VARCHAR(4000), IN p_sexo INTEGER,
    IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_autorizacao INTEGER;
    DECLARE v_n INTEGER;
    DELETE FROM PUBLIC.ResponseAuthorization;
    IF p_transactionId IS NULL OR p_transactionId NOT LIKE '%999' THEN
        SET v_autorizacao = (SELECT MAX(NRAUTORIZACAO) FROM PUBLIC.ResponseAuthoServ
            WHERE TRANSACTIONID = p_parentTransactionId);
        IF v_autorizacao IS NULL THEN
            SELECT NEXT VALUE FOR PUBLIC.SEQ_NUMERO_TRANSACAO INTO v_autorizacao FROM (VALUES (0));
        END IF;
        SELECT NEXT VALUE FOR PUBLIC.SEQ_NUMERO_TRANSACAO INTO v_n FROM (VALUES (0));
        INSERT INTO PUBLIC.ResponseAuthorization (TransactionId, ParentTransactionId,
            HealthProviderCode, VersaoPtu, AccomodationType, AuthorizationType, DataNascimento,
            ExpirationDate, InsuranceUserName, Observation, Sexo, StatusAut, NrOcorrenciaAut,
            CdOcorrenciaAut, OcDefinitivaAut)
        VALUES (v_n, CAST(v_autorizacao AS VARCHAR(20)), p_healthProviderCode, p_versaoPtu, 'A',
            CAST(p_guideType AS VARCHAR(2)), '1980-01-01', '2030-12-31',
            'BENEFICIARIO ' || COALESCE(p_insuranceUserCode, ''), p_observation,
            CAST(p_sexo AS VARCHAR(2)), '1', 0, NULL, 'N');
    END IF;
END
/
CREATE PROCEDURE pck_ptu_online.requestAuthorizationService(
    IN p_nrAutorizacao INTEGER, IN p_nrSeqComplemento INTEGER, IN p_cdTransacao VARCHAR(4000),
    INOUT p_statusAut VARCHAR(4000), INOUT p_nrOcorrenciaAut NUMBER(10),
    INOUT p_cdOcorrenciaAut VARCHAR(4000), INOUT p_ocDefinitivaAut VARCHAR(4000),
    IN p_executantProviderCode VARCHAR(4000), IN p_attendanceType VARCHAR(4000),
    IN p_serviceCode VARCHAR(4000), IN p_serviceDescription VARCHAR(4000),
    IN p_serviceType VARCHAR(4000), IN p_sqItem INTEGER,
    IN p_cdAnvisa VARCHAR(4000), IN p_cdFabricante VARCHAR(4000),
    IN p_cdViaAdministracao VARCHAR(4000), IN p_dtProvavel VARCHAR(4000),
    IN p_idPacote VARCHAR(4000), IN p_qtFrequencia INTEGER,
    IN p_requestAmount DOUBLE, IN p_servicePrice DOUBLE, IN p_totalDosagem DOUBLE,
    IN p_tpAnexo INTEGER, IN p_tpOrdem INTEGER, IN p_unMedicamento INTEGER,
    IN p_vlrUnitarioServico DOUBLE,
    OUT p_cdTipoGuia VARCHAR(4000), OUT p_cdAreaAcaoReq VARCHAR(4000),
    OUT p_nrRegistroReq NUMBER(10), OUT p_cdAreaAcaoPrest VARCHAR(4000),
    OUT p_nrRegistroPrest NUMBER(10), OUT p_cdCid VARCHAR(4000),
    IN p_transactionId VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_status INTEGER;
    SET v_status = CASE WHEN p_serviceCode LIKE '%0' THEN 2 ELSE 1 END;
    INSERT INTO PUBLIC.ResponseAuthoServ (NRAUTORIZACAO, NRSEQ_COMPLEMENTO, TRANSACTIONID, SqItem,
        ServiceType, ServiceCode, ServiceDescription, RequestedAmount, AuthorizationStatus,
        AuthorizedAmount, DenialMessages, MotivoNegativa)
    VALUES (p_nrAutorizacao, p_nrSeqComplemento, p_transactionId, p_sqItem, p_serviceType,
        p_serviceCode, p_serviceDescription, p_requestAmount, v_status,
        CASE WHEN v_status = 1 THEN p_requestAmount ELSE 0 END,
        CASE WHEN v_status = 2 THEN '2001' END, CASE WHEN v_status = 2 THEN '1' END);
    SET p_statusAut = CAST(v_status AS VARCHAR(2));
    IF v_status = 2 THEN
        SET p_nrOcorrenciaAut = COALESCE(p_nrOcorrenciaAut, 0) + 1;
    END IF;
    SET p_cdTipoGuia = '2';
    SET p_cdAreaAcaoReq = 'SP';
    SET p_nrRegistroReq = 1;
    SET p_cdAreaAcaoPrest = 'SP';
    SET p_nrRegistroPrest = 1;
    SET p_cdCid = 'Z00';
END
/
CREATE PROCEDURE pck_ptu_online.responseService(
    IN p_nrAutorizacao INTEGER, IN p_nrSeqComplemento INTEGER, IN p_statusAut VARCHAR(4000),
    IN p_nrOcorrenciaAut INTEGER, IN p_cdOcorrenciaAut VARCHAR(4000),
    IN p_ocDefinitivaAut VARCHAR(4000), IN p_attendanceType VARCHAR(4000),
    IN p_cdTipoGuia VARCHAR(4000), IN p_cdTransacao VARCHAR(4000),
    IN p_cdAreaAcaoReq VARCHAR(4000), IN p_nrRegistroReq INTEGER,
    IN p_cdAreaAcaoPrest VARCHAR(4000), IN p_nrRegistroPrest INTEGER, IN p_cdCid VARCHAR(4000))
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
CREATE PROCEDURE pck_ptu_online.requestAttachChemotherapy(
    IN p_nrAutorizacao INTEGER, IN p_altura DOUBLE, IN p_areaIrradiada VARCHAR(4000),
    IN p_capacidadeFuncional VARCHAR(4000), IN p_cdCID1 VARCHAR(4000),
    IN p_cdCID2 VARCHAR(4000), IN p_cdCID3 VARCHAR(4000), IN p_cdCID4 VARCHAR(4000),
    IN p_cicloAtual INTEGER, IN p_ciclosPrevistos INTEGER, IN p_clMetastase INTEGER,
    IN p_clNodulo INTEGER, IN p_clTumor INTEGER, IN p_dataCirurgia VARCHAR(4000),
    IN p_dataDiagnostico VARCHAR(4000), IN p_dataRadioterapia VARCHAR(4000),
    IN p_descricaoCirurgia VARCHAR(4000), IN p_diasIntervalo INTEGER,
    IN p_emailSolicitante VARCHAR(4000), IN p_estadiamentoTumor VARCHAR(4000),
    IN p_finalidadeTratamento VARCHAR(4000), IN p_nomeSolicitante VARCHAR(4000),
    IN p_peso DOUBLE, IN p_qtDiasCicloAtual INTEGER, IN p_superficieCorporal DOUBLE,
    IN p_telefoneSolicitante VARCHAR(4000), IN p_tpQuimioterapia INTEGER)
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
CREATE PROCEDURE pck_ptu_online.requestAttachRadiotherapy(
    IN p_nrAutorizacao INTEGER, IN p_capacidadeFuncional VARCHAR(4000),
    IN p_cdCID1 VARCHAR(4000), IN p_cdCID2 VARCHAR(4000), IN p_cdCID3 VARCHAR(4000),
    IN p_cdCID4 VARCHAR(4000), IN p_cdEstadiamento INTEGER, IN p_dataCirurgia VARCHAR(4000),
    IN p_dataQuimioterapia VARCHAR(4000), IN p_descricaoCirurgia VARCHAR(4000),
    IN p_diasTratamento INTEGER, IN p_doseDia INTEGER, IN p_doseTotal INTEGER,
    IN p_dsQuimioterapia VARCHAR(4000), IN p_dtDiagnostico VARCHAR(4000),
    IN p_emailSolicitante VARCHAR(4000), IN p_finalidadeTratamento INTEGER,
    IN p_inicioTratamento VARCHAR(4000), IN p_nomeSolicitante VARCHAR(4000),
    IN p_qtCamposIrradiacao INTEGER, IN p_tecnologiaDiagnostico VARCHAR(4000),
    IN p_telefoneSolicitante VARCHAR(4000))
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
-- The service order's radiotherapy call: 27 markers, in the order it binds them.
CREATE PROCEDURE pck_ptu_online.requestAttachRadiotherapy(
    IN p_nrAutorizacao INTEGER, IN p_capacidadeFuncional VARCHAR(4000),
    IN p_cdCID1 VARCHAR(4000), IN p_cdCID2 VARCHAR(4000), IN p_cdCID3 VARCHAR(4000),
    IN p_cdCID4 VARCHAR(4000), IN p_cdEstadiamento INTEGER, IN p_dataCirurgia VARCHAR(4000),
    IN p_dataQuimioterapia VARCHAR(4000), IN p_descricaoCirurgia VARCHAR(4000),
    IN p_diasTratamento INTEGER, IN p_doseDia INTEGER, IN p_doseTotal INTEGER,
    IN p_dsQuimioterapia VARCHAR(4000), IN p_dtDiagnostico VARCHAR(4000),
    IN p_descricaoCirurgia2 VARCHAR(4000), IN p_emailSolicitante VARCHAR(4000),
    IN p_finalidadeTratamento INTEGER, IN p_inicioTratamento VARCHAR(4000),
    IN p_nomeSolicitante VARCHAR(4000), IN p_qtCamposIrradiacao INTEGER,
    IN p_tecnologiaDiagnostico VARCHAR(4000), IN p_telefoneSolicitante VARCHAR(4000),
    IN p_reservado24 VARCHAR(4000), IN p_reservado25 VARCHAR(4000),
    IN p_reservado26 VARCHAR(4000), IN p_reservado27 VARCHAR(4000))
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
-- Confirmations
CREATE PROCEDURE pck_ptu_online.confirm(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_versaoPtu VARCHAR(4000), IN p_nrAutorizacao INTEGER)
MODIFIES SQL DATA
BEGIN ATOMIC
    DELETE FROM PUBLIC.Confirmation WHERE TransactionId = p_transactionId;
    IF p_transactionId IS NULL OR p_transactionId NOT LIKE '%999' THEN
        INSERT INTO PUBLIC.Confirmation (TransactionId, HealthProviderCode, ParentTransactionId,
            ConfirmationCode, VersaoPtu, NrAutorizacao, CdOcorrenciaAut, NrOcorrenciaAut,
            TP_CARATER_ATEND, CdNivel_Aprovacao)
        VALUES (p_transactionId, p_healthProviderCode, p_parentTransactionId, 1, p_versaoPtu,
            p_nrAutorizacao, NULL, '0', 'E', '1');
    END IF;
END
/
-- Auditory response
CREATE PROCEDURE pck_ptu_online.responseAuditory(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_authorizationType INTEGER,
    IN p_executantCompanyCode VARCHAR(4000), IN p_expirationDate VARCHAR(4000),
    IN p_observation VARCHAR(4000), IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    CALL pck_ptu_online.confirm(p_healthProviderCode, p_parentTransactionId, p_transactionId, p_versaoPtu,
        CASE WHEN REGEXP_MATCHES(p_parentTransactionId, '[0-9]{1,9}')
            THEN CAST(p_parentTransactionId AS INTEGER) END);
END
/
CREATE PROCEDURE pck_ptu_online.responseAuditoryService(
    IN p_transactionId INTEGER, IN p_parentTransactionId VARCHAR(4000),
    IN p_authorizationType INTEGER, IN p_cdOcorrenciaAut VARCHAR(4000),
    IN p_nrOcorrenciaAut VARCHAR(4000), IN p_tpCaraterAtend VARCHAR(4000),
    IN p_cdNivelAprovacao VARCHAR(4000), IN p_serviceCode VARCHAR(4000),
    IN p_serviceDescription VARCHAR(4000), IN p_serviceType VARCHAR(4000),
    IN p_sqItem INTEGER, IN p_authorizationStatus INTEGER, IN p_authorizedAmount DOUBLE,
    IN p_denialMessages VARCHAR(4000), IN p_motivoNegativa VARCHAR(4000))
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
CREATE PROCEDURE pck_ptu_online.atualizaDadosAuditoria(
    IN p_nrAutorizacao INTEGER, IN p_cdOcorrenciaAut VARCHAR(4000))
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
-- Cancellation, communication of process term, insistence
CREATE PROCEDURE pck_ptu_online.requestCancellation(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_descricaoMotivo VARCHAR(4000),
    IN p_insuranceUserCode VARCHAR(4000), IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    CALL pck_ptu_online.confirm(p_healthProviderCode, p_parentTransactionId, p_transactionId, p_versaoPtu, NULL);
END
/
CREATE PROCEDURE pck_ptu_online.communicationProcessTerm(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_insuranceCompanyCode VARCHAR(4000),
    IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    CALL pck_ptu_online.confirm(p_healthProviderCode, p_parentTransactionId, p_transactionId, p_versaoPtu, NULL);
END
/
CREATE PROCEDURE pck_ptu_online.requestInsistence(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_insuranceCompanyCode VARCHAR(4000),
    IN p_requestMessage VARCHAR(4000), IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    CALL pck_ptu_online.confirm(p_healthProviderCode, p_parentTransactionId, p_transactionId, p_versaoPtu, NULL);
END
/
-- Service order authorization
CREATE PROCEDURE pck_ptu_online.serviceOrderAuthorization(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_cdUnimedBeneficiario VARCHAR(4000),
    IN p_cdUnimedSolicitante VARCHAR(4000), IN p_dtValidade VARCHAR(4000),
    IN p_nrIdentSolicitante VARCHAR(4000), IN p_observacao VARCHAR(4000),
    IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_n INTEGER;
    SELECT NEXT VALUE FOR PUBLIC.SEQ_NUMERO_TRANSACAO INTO v_n FROM (VALUES (0));
    CALL pck_ptu_online.confirm(p_healthProviderCode, p_parentTransactionId, p_transactionId, p_versaoPtu, v_n);
END
/
CREATE PROCEDURE pck_ptu_online.serviceOrderAuthorizationServ(
    IN p_nrAutorizacao INTEGER, IN p_tpCaraterAtend VARCHAR(4000),
    IN p_cdNivelAprovacao VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_serviceCode VARCHAR(4000), IN p_serviceDescription VARCHAR(4000),
    IN p_serviceType VARCHAR(4000), IN p_sqItem INTEGER, IN p_idAutorizacao INTEGER,
    IN p_mensagemEspecifica VARCHAR(4000), IN p_motivoNegativa VARCHAR(4000),
    IN p_qtAutorizada DOUBLE)
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
-- Service order
CREATE PROCEDURE pck_ptu_online.requestServiceOrder(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_attendanceType VARCHAR(4000),
    IN p_cardVersion VARCHAR(4000), IN p_cdIBGE INTEGER,
    IN p_clinicalIndication VARCHAR(4000), IN p_zero INTEGER,
    IN p_councilCodeType VARCHAR(4000), IN p_councilState VARCHAR(4000),
    IN p_dsDiagCitHistQuimio VARCHAR(4000), IN p_dsDiagCitHistRadio VARCHAR(4000),
    IN p_dsInfRelevQuimio VARCHAR(4000), IN p_dsInfRelevRadio VARCHAR(4000),
    IN p_dsJustTec VARCHAR(4000), IN p_dsMatSolic VARCHAR(4000),
    IN p_dsOpme VARCHAR(4000), IN p_dsPlTerap VARCHAR(4000),
    IN p_dsQuimio VARCHAR(4000), IN p_dsRadio VARCHAR(4000),
    IN p_endEmailOpme VARCHAR(4000), IN p_executantProviderCode VARCHAR(4000),
    IN p_expirationDate VARCHAR(4000), IN p_icd VARCHAR(4000),
    IN p_idAcidente INTEGER, IN p_idAnexo VARCHAR(4000),
    IN p_idLiminar VARCHAR(4000), IN p_idRN VARCHAR(4000),
    IN p_illnessTime INTEGER, IN p_insuranceCompanyCode VARCHAR(4000),
    IN p_insuranceTransactionId INTEGER, IN p_insuranceUserCode VARCHAR(4000),
    IN p_insuranceUserName VARCHAR(4000), IN p_likelyAttendanceDate VARCHAR(4000),
    IN p_nmProSolicOpme VARCHAR(4000), IN p_nrIdade INTEGER,
    IN p_nrTelefoneOpme VARCHAR(4000), IN p_nrVerTiss VARCHAR(4000),
    IN p_observation VARCHAR(4000), IN p_physicianSpecialityCode INTEGER,
    IN p_requirerProviderCode VARCHAR(4000), IN p_requirerProviderName VARCHAR(4000),
    IN p_solicitantTransactionId VARCHAR(4000), IN p_tpInternacao INTEGER,
    IN p_tpSexo INTEGER, IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_n INTEGER;
    DELETE FROM PUBLIC.responseServiceOrder;
    IF p_transactionId IS NULL OR p_transactionId NOT LIKE '%999' THEN
        SELECT NEXT VALUE FOR PUBLIC.SEQ_NUMERO_TRANSACAO INTO v_n FROM (VALUES (0));
        INSERT INTO PUBLIC.responseServiceOrder (TransactionId, ParentTransactionId,
            HealthProviderCode, HighCostProviderName, Observation, VersaoPtu, NrAutorizacao,
            StatusAut, NrOcorrenciaAut, CdOcorrenciaAut, OcDefinitivaAut)
        VALUES (v_n, p_transactionId, p_healthProviderCode, p_requirerProviderName,
            p_observation, p_versaoPtu, v_n, '1', 0, NULL, 'N');
    END IF;
END
/
CREATE PROCEDURE pck_ptu_online.requestServiceOrderService(
    IN p_nrAutorizacao INTEGER, IN p_statusAut INTEGER, IN p_nrOcorrenciaAut INTEGER,
    IN p_cdOcorrenciaAut VARCHAR(4000), IN p_ocDefinitivaAut VARCHAR(4000),
    IN p_executantProviderCode VARCHAR(4000), IN p_attendanceType VARCHAR(4000),
    IN p_authorizedAmount DOUBLE, IN p_cdAnvisa VARCHAR(4000), IN p_cdRefFab VARCHAR(4000),
    IN p_cdViaAdmin VARCHAR(4000), IN p_dataProv VARCHAR(4000), IN p_idPacote VARCHAR(4000),
    IN p_qtFrequencia INTEGER, IN p_serviceCode VARCHAR(4000),
    IN p_serviceDescription VARCHAR(4000), IN p_servicePrice DOUBLE,
    IN p_serviceType VARCHAR(4000), IN p_sqItem INTEGER, IN p_totalDosagem DOUBLE,
    IN p_tpAnexo INTEGER, IN p_tpOrdem INTEGER, IN p_unMedicamento INTEGER,
    IN p_valorUnitarioServico DOUBLE, OUT p_cdTipoGuia VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_status INTEGER;
    SET v_status = CASE WHEN p_serviceCode LIKE '%0' THEN 2 ELSE 1 END;
    INSERT INTO PUBLIC.responseServOrderServ (NRAUTORIZACAO, SqItem, ServiceType, ServiceCode,
        ServiceDescription, AuthorizationStatus, AuthorizedAmount, DenialMessages, MotivoNegativa)
    VALUES (p_nrAutorizacao, p_sqItem, p_serviceType, p_serviceCode, p_serviceDescription,
        CAST(v_status AS VARCHAR(2)), CASE WHEN v_status = 1 THEN p_authorizedAmount ELSE 0 END,
        CASE WHEN v_status = 2 THEN '2001' END, CASE WHEN v_status = 2 THEN '1' END);
    SET p_cdTipoGuia = '2';
END
/
CREATE PROCEDURE pck_ptu_online.responseServiceOrder(
    IN p_nrAutorizacao INTEGER, IN p_statusAut VARCHAR(4000), IN p_nrOcorrenciaAut INTEGER,
    IN p_cdOcorrenciaAut VARCHAR(4000), IN p_ocDefinitivaAut VARCHAR(4000),
    IN p_attendanceType VARCHAR(4000), IN p_cdTipoGuia VARCHAR(4000))
BEGIN ATOMIC
    DECLARE v_nada INTEGER;
    SET v_nada = 0;
END
/
-- Transaction status
CREATE PROCEDURE pck_ptu_online.requestTransactionStatus(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_insuranceCompanyCode INTEGER,
    IN p_versaoPtu VARCHAR(4000))
MODIFIES SQL DATA
BEGIN ATOMIC
    DECLARE v_autorizacao INTEGER;
    DELETE FROM PUBLIC.responseTransactionStat WHERE TransactionId = p_transactionId;
    IF p_transactionId IS NULL OR p_transactionId NOT LIKE '%999' THEN
        SET v_autorizacao = (SELECT MAX(NRAUTORIZACAO) FROM PUBLIC.ResponseAuthoServ
            WHERE TRANSACTIONID = p_transactionId OR TRANSACTIONID = p_parentTransactionId);
        INSERT INTO PUBLIC.responseTransactionStat (TransactionId, HealthProviderCode,
            ParentTransactionId, InsuranceCompanyCode, InsuranceTransactionId, ConfirmationStatus,
            ExpirationDate, VersaoPtu, Sexo, DataNascimento, Observation, NrAutorizacao)
        VALUES (p_transactionId, p_healthProviderCode, p_parentTransactionId,
            p_insuranceCompanyCode, CAST(v_autorizacao AS VARCHAR(20)),
            CASE WHEN v_autorizacao IS NULL THEN 2 ELSE 1 END,
            CASE WHEN v_autorizacao IS NOT NULL THEN '2030-12-31' END, p_versaoPtu, NULL,
            CASE WHEN v_autorizacao IS NOT NULL THEN '1980-01-01' END, NULL, v_autorizacao);
    END IF;
END
/
CREATE PROCEDURE pck_ptu_online.requestTransactionStatusServ(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_insuranceCompanyCode INTEGER,
    IN p_versaoPtu VARCHAR(4000), IN p_nrAutorizacao INTEGER)
MODIFIES SQL DATA
BEGIN ATOMIC
    DELETE FROM PUBLIC.ResponseTransacServ WHERE NRAUTORIZACAO = p_nrAutorizacao;
    INSERT INTO PUBLIC.ResponseTransacServ (NRAUTORIZACAO, SqItem, ServiceType, ServiceCode,
        ServiceDescription, RequestedAmount, AuthorizationResponse, DenialMessages, MotivoNegativa)
    SELECT NRAUTORIZACAO, SqItem, ServiceType, ServiceCode, ServiceDescription, RequestedAmount,
        AuthorizationStatus, DenialMessages, MotivoNegativa
    FROM PUBLIC.ResponseAuthoServ WHERE NRAUTORIZACAO = p_nrAutorizacao;
END
/
-- Queries: active insurance users count, beneficiary data, providers
CREATE FUNCTION pck_ptu_online.activeInsuranceUserQuery(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_queryMonth INTEGER, IN p_queryYear INTEGER,
    IN p_versaoPtu VARCHAR(4000))
RETURNS TABLE (
    HealthProviderCode VARCHAR(4000), ParentTransactionId VARCHAR(4000),
    TransactionId VARCHAR(4000), QueryStatus INTEGER, VersaoPtu VARCHAR(4000),
    UnsentIndividualOperationCost INTEGER, SentIndividualOperationCost INTEGER,
    ReceivedIndividualOperationCost INTEGER, UnsentCorporateOperationCost INTEGER,
    SentCorporateOperationCost INTEGER, ReceivedCorporateOperationCost INTEGER,
    UnsentIndividualPrePayment INTEGER, SentIndividualPrePayment INTEGER,
    ReceivedIndividualPrePayment INTEGER, UnsentCorporatePrePayment INTEGER,
    SentCorporatePrePayment INTEGER, ReceivedCorporatePrePayment INTEGER)
READS SQL DATA
BEGIN ATOMIC
    DECLARE v_base INTEGER;
    SET v_base = CASE WHEN p_queryYear >= 2000 THEN 100 * p_queryMonth END;
    RETURN TABLE (
        SELECT p_healthProviderCode, p_parentTransactionId, p_transactionId,
            CASE WHEN v_base IS NULL THEN 2 ELSE 1 END, p_versaoPtu,
            v_base + 1, v_base + 2, v_base + 3, v_base + 4, v_base + 5, v_base + 6,
            v_base + 7, v_base + 8, v_base + 9, v_base + 10, v_base + 11, v_base + 12
        FROM (VALUES (0))
        WHERE p_transactionId IS NULL OR p_transactionId NOT LIKE '%999');
END
/
CREATE FUNCTION pck_ptu_online.requestInsuranceUser(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_birthDate VARCHAR(4000),
    IN p_cnsCode VARCHAR(4000), IN p_insuranceCompanyCode VARCHAR(4000),
    IN p_insuranceUserCode VARCHAR(4000), IN p_insuranceUserName VARCHAR(4000),
    IN p_insuranceUserSurname VARCHAR(4000), IN p_officialRegistration VARCHAR(4000),
    IN p_versaoPtu VARCHAR(4000))
RETURNS TABLE (
    Linha INTEGER, HealthProviderCode VARCHAR(4000), ParentTransactionId VARCHAR(4000),
    TransactionId VARCHAR(4000), ConfirmationStatus VARCHAR(2), ErrorCode VARCHAR(10),
    VersaoPtu VARCHAR(4000), AccommodationType VARCHAR(2), AttendancePlace VARCHAR(4000),
    BillingPlace VARCHAR(4000), BirthDate VARCHAR(10), CardVersion VARCHAR(10),
    CompanyName VARCHAR(4000), ContractExpirationDate VARCHAR(10), ContractName VARCHAR(4000),
    ContractRange VARCHAR(10), ExclusionDate VARCHAR(10), IdPlano INTEGER,
    InclusionDate VARCHAR(10), InsuraceUserSex VARCHAR(2), InsuranceUserCode VARCHAR(4000),
    InsuranceUserFullName VARCHAR(4000), InsuranceUserName VARCHAR(4000),
    RedeAtendimento VARCHAR(10))
READS SQL DATA
BEGIN ATOMIC
    DECLARE v_achou BOOLEAN;
    SET v_achou = p_insuranceUserCode IS NULL OR p_insuranceUserCode NOT LIKE '%0';
    RETURN TABLE (
        SELECT * FROM (
            SELECT 0, p_healthProviderCode, p_parentTransactionId, p_transactionId,
                CASE WHEN v_achou THEN '1' ELSE '2' END,
                CASE WHEN v_achou THEN CAST(NULL AS VARCHAR(10)) ELSE '2001' END, p_versaoPtu,
                CAST(NULL AS VARCHAR(2)), CAST(NULL AS VARCHAR(4000)), CAST(NULL AS VARCHAR(4000)),
                CAST(NULL AS VARCHAR(10)), CAST(NULL AS VARCHAR(10)), CAST(NULL AS VARCHAR(4000)),
                CAST(NULL AS VARCHAR(10)), CAST(NULL AS VARCHAR(4000)), CAST(NULL AS VARCHAR(10)),
                CAST(NULL AS VARCHAR(10)), CAST(NULL AS INTEGER), CAST(NULL AS VARCHAR(10)),
                CAST(NULL AS VARCHAR(2)), CAST(NULL AS VARCHAR(4000)), CAST(NULL AS VARCHAR(4000)),
                CAST(NULL AS VARCHAR(4000)), CAST(NULL AS VARCHAR(10))
            FROM (VALUES (0))
            UNION ALL
            SELECT 1, p_healthProviderCode, p_parentTransactionId, p_transactionId, '1',
                CAST(NULL AS VARCHAR(10)), p_versaoPtu, 'A',
                COALESCE(p_insuranceCompanyCode, p_healthProviderCode),
                COALESCE(p_insuranceCompanyCode, p_healthProviderCode),
                CASE WHEN REGEXP_MATCHES(p_birthDate, '[0-9]{4}-[0-9]{2}-[0-9]{2}')
                    THEN p_birthDate ELSE '1980-01-01' END,
                '01', 'EMPRESA ' || COALESCE(p_insuranceCompanyCode, p_healthProviderCode),
                '2030-12-31', TRIM('CONTRATO ' || COALESCE(p_insuranceUserCode, '')), '1',
                CAST(NULL AS VARCHAR(10)), 1, '2020-01-01', '1',
                NULLIF(COALESCE(p_insuranceCompanyCode, '') || COALESCE(p_insuranceUserCode, ''), ''),
                TRIM(COALESCE(p_insuranceUserName, 'BENEFICIARIO') || ' '
                    || COALESCE(p_insuranceUserSurname, '')),
                COALESCE(p_insuranceUserName, 'BENEFICIARIO'), '1'
            FROM (VALUES (0))
            WHERE v_achou) R
        WHERE p_transactionId IS NULL OR p_transactionId NOT LIKE '%999'
        ORDER BY 1);
END
/
CREATE FUNCTION pck_ptu_online.requestProviderQuery(
    IN p_healthProviderCode VARCHAR(4000), IN p_parentTransactionId VARCHAR(4000),
    IN p_transactionId VARCHAR(4000), IN p_insuranceCompanyCode VARCHAR(4000),
    IN p_siglaConselho VARCHAR(4000), IN p_nrConselho VARCHAR(4000),
    IN p_ufConselho VARCHAR(4000), IN p_providerId VARCHAR(4000),
    IN p_providerName VARCHAR(4000), IN p_versaoPtu VARCHAR(4000))
RETURNS TABLE (
    Linha INTEGER, HealthProviderCode VARCHAR(4000), ParentTransactionId VARCHAR(4000),
    TransactionId VARCHAR(4000), ConfirmationStatus VARCHAR(2), ErrorCode VARCHAR(10),
    VersaoPtu VARCHAR(4000), ProviderCode VARCHAR(4000), ProviderName VARCHAR(4000),
    PhysicianSpecialityCode INTEGER, TpRedeMIN INTEGER)
READS SQL DATA
BEGIN ATOMIC
    DECLARE v_achou BOOLEAN;
    DECLARE v_codigo VARCHAR(4000);
    SET v_achou = p_providerId IS NULL OR p_providerId NOT LIKE '%0';
    SET v_codigo = COALESCE(p_providerId, COALESCE(p_siglaConselho, '')
        || COALESCE(p_nrConselho, '') || COALESCE(p_ufConselho, ''));
    RETURN TABLE (
        SELECT * FROM (
            SELECT 0, p_healthProviderCode, p_parentTransactionId, p_transactionId,
                CASE WHEN v_achou THEN '1' ELSE '2' END,
                CASE WHEN v_achou THEN CAST(NULL AS VARCHAR(10)) ELSE '2001' END, p_versaoPtu,
                CAST(NULL AS VARCHAR(4000)), CAST(NULL AS VARCHAR(4000)), CAST(NULL AS INTEGER),
                CAST(NULL AS INTEGER)
            FROM (VALUES (0))
            UNION ALL
            SELECT 1, p_healthProviderCode, p_parentTransactionId, p_transactionId, '1',
                CAST(NULL AS VARCHAR(10)), p_versaoPtu, v_codigo,
                COALESCE(p_providerName, 'PRESTADOR ' || v_codigo), 1, 1
            FROM (VALUES (0))
            WHERE v_achou) R
        WHERE p_transactionId IS NULL OR p_transactionId NOT LIKE '%999'
        ORDER BY 1);
END
/
-- Rollback of UsefulGenericMethods
CREATE PROCEDURE pck_ptu_online.deletaServicoAutorizacao(
    IN p_nrAutorizacao INTEGER, IN p_nrSeqComplemento INTEGER)
MODIFIES SQL DATA
BEGIN ATOMIC
    DELETE FROM PUBLIC.ResponseAuthoServ
        WHERE NRAUTORIZACAO = p_nrAutorizacao AND NRSEQ_COMPLEMENTO = p_nrSeqComplemento;
    DELETE FROM PUBLIC.responseServOrderServ WHERE NRAUTORIZACAO = p_nrAutorizacao;
END
/
CREATE PROCEDURE pck_ptu_online.deletaAutorizacao(IN p_nrAutorizacao INTEGER)
MODIFIES SQL DATA
BEGIN ATOMIC
    DELETE FROM PUBLIC.ResponseAuthorization WHERE TransactionId = p_nrAutorizacao;
    DELETE FROM PUBLIC.responseServiceOrder WHERE NrAutorizacao = p_nrAutorizacao;
END
/
