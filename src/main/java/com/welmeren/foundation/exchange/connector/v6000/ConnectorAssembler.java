/*
 * Converts the PTU 6.0 web-service payloads held in a WrappedMessage into the request data objects
 * of the internal connectors. Each public builder casts the payload to its own type, fills the
 * shared header ids through ids, and then copies body fields one by one. Private helpers do the
 * repeated null-safe work: text and integer conversions, the optional provider code, the optional
 * answer block, requested service items and the two attachment builders. No state is kept between
 * calls, so the builders can be called in any order.
 */
package com.welmeren.foundation.exchange.connector.v6000;

import br.coop.unimed.ptu.ws.v6000.AutorizacaoOrdemServicoWS;
import br.coop.unimed.ptu.ws.v6000.CancelamentoWS;
import br.coop.unimed.ptu.ws.v6000.ComunicacaoDecursoPrazoWS;
import br.coop.unimed.ptu.ws.v6000.ConsultaA1100WS;
import br.coop.unimed.ptu.ws.v6000.ConsultaDadosBeneficiarioWS;
import br.coop.unimed.ptu.ws.v6000.ConsultaDadosPrestadorWS;
import br.coop.unimed.ptu.ws.v6000.CtAnexoOPME;
import br.coop.unimed.ptu.ws.v6000.CtAnexoQuimioterapia;
import br.coop.unimed.ptu.ws.v6000.CtAnexoRadioterapia;
import br.coop.unimed.ptu.ws.v6000.CtAutorizacaoOrdemServico;
import br.coop.unimed.ptu.ws.v6000.CtBlocoRespostaServico;
import br.coop.unimed.ptu.ws.v6000.CtCabecalhoTransacao;
import br.coop.unimed.ptu.ws.v6000.CtConselhoProfissional;
import br.coop.unimed.ptu.ws.v6000.CtIdentificacaoBeneficiario;
import br.coop.unimed.ptu.ws.v6000.CtOrdemServico;
import br.coop.unimed.ptu.ws.v6000.CtPedidoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtPedidoComplementoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtPedidoServico;
import br.coop.unimed.ptu.ws.v6000.CtPrestador;
import br.coop.unimed.ptu.ws.v6000.CtRespostaAuditoria;
import br.coop.unimed.ptu.ws.v6000.CtRespostaServico;
import br.coop.unimed.ptu.ws.v6000.CtServicoOrdemServico;
import br.coop.unimed.ptu.ws.v6000.ErroInesperadoWS;
import br.coop.unimed.ptu.ws.v6000.OrdemServicoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoComplementoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.PedidoInsistenciaWS;
import br.coop.unimed.ptu.ws.v6000.RequisicaoContagemBeneficiariosWS;
import br.coop.unimed.ptu.ws.v6000.RespostaAuditoriaWS;
import br.coop.unimed.ptu.ws.v6000.RespostaPedidoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.StatusTransacaoWS;

import com.datasul.common.util.xml.JaxbUtil;
import com.datasul.foundationws.tissws.algorithm.HashCalculator;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.connector.data.AnexoQuimioterapiaData;
import com.welmeren.foundation.exchange.connector.data.AnexoRadioterapiaData;
import com.welmeren.foundation.exchange.connector.data.CommunicationProcessTermData;
import com.welmeren.foundation.exchange.connector.data.GenericMessageData;
import com.welmeren.foundation.exchange.connector.data.RequestActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementData;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationComplementServiceData;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.RequestAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.data.RequestCancellationData;
import com.welmeren.foundation.exchange.connector.data.RequestInsistenceData;
import com.welmeren.foundation.exchange.connector.data.RequestProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.RequestServiceOrderServiceData;
import com.welmeren.foundation.exchange.connector.data.RequestTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuditoryServiceData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ServiceOrderAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.data10150.RequestInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data6000.RequestConsultaA1100Data;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

/**
 * Turns the PTU 6.0 requests that the endpoints wrap into the request data of the internal
 * connectors (ids from the request's header and body), and builds the fault detail and the hash
 * of the authorization reply.
 */
public class ConnectorAssembler {

    /**
     * Requires the wrapped payload to be a PedidoAutorizacaoWS; any other type fails the cast with
     * a ClassCastException. The provider transaction number becomes the transaction id, and the
     * parent id is left null.
     */
    public static RequestAuthorizationData assembleRequestAuthorization(WrappedMessage message) {
        PedidoAutorizacaoWS request = (PedidoAutorizacaoWS) message.getMessage();
        CtPedidoAutorizacao body = request.getPedidoAutorizacao();
        RequestAuthorizationData data = ids(new RequestAuthorizationData(), request.getCabecalhoTransacao(), body.getNumeroTransacaoPrestadora(), null);
        // The beneficiary block is read without a null check, so it must be present. Its Unimed
        // code is kept as text, while the identification code and card version pass through
        // unchanged.
        CtIdentificacaoBeneficiario beneficiary = body.getIdentificacaoBeneficiario();
        data.setInsuranceCompanyCode(text(beneficiary.getCodigoUnimed()));
        data.setInsuranceUserCode(beneficiary.getCodigoIdentificacao());
        data.setCardVersion(beneficiary.getNumeroViaCartao());
        data.setIdade(body.getIdadeBeneficiario());
        data.setSexo(body.getSexo());
        data.setRecemNato(body.getRecemNato());
        data.setBiometricData(body.getBiometria());
        data.setHighCostProviderName(body.getNomePrestadorAltoCusto());
        // The requesting provider is optional, and code yields null when it is absent. The
        // executant provider on the next line is read directly, so it must be present.
        data.setRequirerProviderCode(code(body.getPrestadorRequisitante()));
        data.setExecutantProviderCode(body.getPrestador().getCodigoPrestador());
        // The attendance Unimed code comes from the executant provider, not from the transaction
        // header.
        data.setCdUnimedAtendimento(text(body.getPrestador().getCodigoUnimed()));
        data.setPhysicianSpecialityCode(body.getCodigoEspecialidadeMedica());
        data.setTpRedeMIN(body.getTipoRedeMIN());
        data.setAttendanceType(body.getTipoAtendimento());
        // The attendance date and the suggested admission date below are passed on as the text of
        // their toString, or null when absent.
        data.setAttendanceDate(text(body.getDataAtendimento()));
        data.setCdIBGE(body.getCodigoIBGE());
        data.setIdAcidente(body.getIdAcidente());
        data.setTpInternacao(body.getTipoInternacao());
        data.setDtSugeridaInternacao(text(body.getDataSugeridaInternacao()));
        data.setIllnessTime(body.getTempoDoenca());
        data.setCid(body.getCodigoCID());
        data.setClinicalIndication(body.getIndicacaoClinica());
        data.setIdLiminar(body.getIdLiminar());
        data.setIdOrdemServico(body.getIdOrdemServico());
        data.setIdentificacaoOS(body.getIdentificacaoOrdemServico());
        data.setVersaoTISS(body.getVersaoTISS());
        data.setObservation(body.getObservacao());
        data.setIdAnexo(body.getIdAnexo());
        // Each annex is optional and is copied only when present; otherwise its fields stay null.
        // The OPME annex is flattened into fields of the request itself and gets no attachment
        // object.
        CtAnexoOPME opme = body.getAnexoOPME();
        if (opme != null) {
            data.setDsJustificativaTecnica(opme.getJustificativaTecnica());
            data.setDsMaterialSolicitado(opme.getEspecificacaoMaterial());
            data.setObsOPME(opme.getObservacao());
            data.setNomeSolicitante(opme.getNomeProfissionalSolicitante());
            data.setNrTelefone(opme.getTelefoneProfissionalSolicitante());
            data.setEmail(opme.getEmailProfissionalSolicitante());
        }
        // The chemotherapy annex is copied in two ways. Four summary fields go straight onto the
        // request, and chemotherapyAttachment builds a separate attachment object holding the
        // remaining detail.
        CtAnexoQuimioterapia chemotherapy = body.getAnexoQuimioterapia();
        if (chemotherapy != null) {
            data.setDsDiagnosticoQuimio(chemotherapy.getDiagnosticoCitoHistopatologico());
            data.setInfoRelevantesQuimio(chemotherapy.getInformacoesRelevantes());
            data.setPlanoTerapeutico(chemotherapy.getPlanoTerapeutico());
            data.setObsQuimioterapia(chemotherapy.getObservacao());
            data.setAnexoQuimioterapia(chemotherapyAttachment(chemotherapy));
        }
        // Radiotherapy follows the chemotherapy pattern, with three summary fields on the request
        // and the rest in an attachment object from radiotherapyAttachment.
        CtAnexoRadioterapia radiotherapy = body.getAnexoRadioterapia();
        if (radiotherapy != null) {
            data.setDsDiagnosticoRadio(radiotherapy.getDiagnosticoCitoHistopatologico());
            data.setInfoRelevantesRadio(radiotherapy.getInformacoesRelevantes());
            data.setObsRadioterapia(radiotherapy.getObservacao());
            data.setAnexoRadioterapia(radiotherapyAttachment(radiotherapy));
        }
        // The service block is read without a null check, so the request must carry one. Each
        // requested service becomes a new item appended in the order received, and an empty list
        // yields a request with no services.
        for (CtPedidoServico requested : body.getBlocoServicoPedido().getPedidoServico()) {
            data.getServices().add(service(requested, new RequestAuthorizationServiceData()));
        }
        return data;
    }

    /**
     * Has the same shape as assembleRequestAuthorization, except that the original provider
     * transaction number becomes the parent id, linking the complement to the earlier transaction.
     */
    public static RequestAuthorizationComplementData assembleRequestComplement(WrappedMessage message) {
        PedidoComplementoAutorizacaoWS request = (PedidoComplementoAutorizacaoWS) message.getMessage();
        CtPedidoComplementoAutorizacao body = request.getPedidoComplementoAutorizacao();
        RequestAuthorizationComplementData data = ids(new RequestAuthorizationComplementData(), request.getCabecalhoTransacao(),
                body.getNumeroTransacaoPrestadora(), body.getNumeroTransacaoOriginalPrestadora());
        // Only the beneficiary identification code is copied; the Unimed code and card version are
        // not set by this builder. The identification block must be present.
        data.setInsuranceUserCode(body.getIdentificacaoBeneficiario().getCodigoIdentificacao());
        data.setIdade(body.getIdadeBeneficiario());
        data.setSexo(body.getSexo());
        data.setBiometricData(body.getBiometria());
        data.setRequirerProviderCode(code(body.getPrestadorRequisitante()));
        data.setExecutantProviderCode(body.getPrestador().getCodigoPrestador());
        data.setPhysicianSpecialityCode(body.getCodigoEspecialidadeMedica());
        // The guide type is filled here, a field the authorization builder does not set.
        data.setGuideType(body.getTipoGuia());
        data.setIndicacaoClinica(body.getIndicacaoClinica());
        data.setIdLiminar(body.getIdLiminar());
        data.setObservation(body.getObservacao());
        data.setIdAnexo(body.getIdAnexo());
        // Annex handling repeats the authorization's: OPME is flattened, and chemotherapy and
        // radiotherapy are both flattened and attached.
        CtAnexoOPME opme = body.getAnexoOPME();
        if (opme != null) {
            data.setDsJustificativaTecnica(opme.getJustificativaTecnica());
            data.setDsMaterialSolicitado(opme.getEspecificacaoMaterial());
            data.setObsOPME(opme.getObservacao());
            data.setNomeSolicitante(opme.getNomeProfissionalSolicitante());
            data.setNrTelefone(opme.getTelefoneProfissionalSolicitante());
            data.setEmail(opme.getEmailProfissionalSolicitante());
        }
        CtAnexoQuimioterapia chemotherapy = body.getAnexoQuimioterapia();
        if (chemotherapy != null) {
            data.setDsDiagnosticoQuimio(chemotherapy.getDiagnosticoCitoHistopatologico());
            data.setInfoRelevantesQuimio(chemotherapy.getInformacoesRelevantes());
            data.setPlanoTerapeutico(chemotherapy.getPlanoTerapeutico());
            data.setObsQuimioterapia(chemotherapy.getObservacao());
            data.setAnexoQuimioterapia(chemotherapyAttachment(chemotherapy));
        }
        CtAnexoRadioterapia radiotherapy = body.getAnexoRadioterapia();
        if (radiotherapy != null) {
            data.setDsDiagnosticoRadio(radiotherapy.getDiagnosticoCitoHistopatologico());
            data.setInfoRelevantesRadio(radiotherapy.getInformacoesRelevantes());
            data.setObsRadioterapia(radiotherapy.getObservacao());
            data.setAnexoRadioterapia(radiotherapyAttachment(radiotherapy));
        }
        // Items are created as RequestAuthorizationComplementServiceData. The service helper
        // accepts them because its type parameter is bounded by RequestAuthorizationServiceData.
        for (CtPedidoServico requested : body.getBlocoServicoPedido().getPedidoServico()) {
            data.getServices().add(service(requested, new RequestAuthorizationComplementServiceData()));
        }
        return data;
    }

    /**
     * The origin beneficiary transaction number becomes the parent id. Beyond the ids, only the
     * beneficiary identification code and the cancellation reason are copied.
     */
    public static RequestCancellationData assembleRequestCancellation(WrappedMessage message) {
        CancelamentoWS request = (CancelamentoWS) message.getMessage();
        RequestCancellationData data = ids(new RequestCancellationData(), request.getCabecalhoTransacao(),
                request.getCancelamento().getNumeroTransacaoPrestadora(), request.getCancelamento().getNumeroTransacaoOrigemBeneficiario());
        data.setInsuranceUserCode(request.getCancelamento().getIdentificacaoBeneficiario().getCodigoIdentificacao());
        data.setDescricaoMotivo(request.getCancelamento().getMotivoCancelamento());
        return data;
    }

    public static CommunicationProcessTermData assembleCommunicationProcessTerm(WrappedMessage message) {
        ComunicacaoDecursoPrazoWS request = (ComunicacaoDecursoPrazoWS) message.getMessage();
        CommunicationProcessTermData data = ids(new CommunicationProcessTermData(), request.getCabecalhoTransacao(),
                request.getComunicacaoDecursoPrazo().getNumeroTransacaoPrestadora(), request.getComunicacaoDecursoPrazo().getNumeroTransacaoOrigemBeneficiario());
        // The insurance company code is taken from the header's origin beneficiary Unimed code and
        // converted to text.
        data.setInsuranceCompanyCode(text(request.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        return data;
    }

    public static RequestInsistenceData assembleRequestInsistence(WrappedMessage message) {
        PedidoInsistenciaWS request = (PedidoInsistenciaWS) message.getMessage();
        RequestInsistenceData data = ids(new RequestInsistenceData(), request.getCabecalhoTransacao(),
                request.getPedidoInsistencia().getNumeroTransacaoPrestadora(), request.getPedidoInsistencia().getNumeroTransacaoOrigemBeneficiario());
        // As in the communication builder, the company code comes from the header. The insistence
        // message is copied unchanged on the next line.
        data.setInsuranceCompanyCode(text(request.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        data.setRequestMessage(request.getPedidoInsistencia().getMensagemInsistencia());
        return data;
    }

    public static ResponseAuditoryData assembleResponseAuditory(WrappedMessage message) {
        RespostaAuditoriaWS request = (RespostaAuditoriaWS) message.getMessage();
        CtRespostaAuditoria body = request.getRespostaAuditoria();
        ResponseAuditoryData data = ids(new ResponseAuditoryData(), request.getCabecalhoTransacao(),
                body.getNumeroTransacaoPrestadora(), body.getNumeroTransacaoOrigemBeneficiario());
        // The executant Unimed code and the expiration date below are converted to text; the
        // authorization type and observation pass through unchanged.
        data.setExecutantCompanyCode(text(body.getCodigoUnimedExecutora()));
        data.setAuthorizationType(body.getTipoAutorizacao());
        data.setExpirationDate(text(body.getDataValidade()));
        data.setObservation(body.getObservacao());
        // The answer block is optional. answered turns a null block into an empty list, so such a
        // reply produces data with no service items instead of a NullPointerException.
        for (CtRespostaServico answer : answered(body.getBlocoRespostaServico())) {
            ResponseAuditoryServiceData service = new ResponseAuditoryServiceData();
            // Each answer must carry its service, because it is read without a null check. The
            // sequence number is narrowed from BigInteger through integer.
            service.setSqItem(integer(answer.getServico().getSqitem()));
            service.setServiceType(answer.getServico().getTipoTabela());
            service.setServiceCode(answer.getServico().getCodigoServico());
            service.setServiceDescription(answer.getServico().getDescricaoServico());
            service.setAuthorizationStatus(answer.getStatusAutorizacao());
            service.setAuthorizedAmount(answer.getQuantidadeAutorizada());
            // The specific message of the answer is stored as the item's denial messages, and the
            // denial reason is kept separately on the next line.
            service.setDenialMessages(answer.getMensagemEspecifica());
            service.setMotivoNegativa(answer.getMotivoNegativa());
            data.getServices().add(service);
        }
        return data;
    }

    public static RequestInsuranceUserQueryData assembleInsuranceUserQueryData(WrappedMessage message) {
        ConsultaDadosBeneficiarioWS request = (ConsultaDadosBeneficiarioWS) message.getMessage();
        // There is no parent id, and unlike in the authorization the beneficiary block is optional
        // here.
        RequestInsuranceUserQueryData data = ids(new RequestInsuranceUserQueryData(), request.getCabecalhoTransacao(),
                request.getConsultaDadosBeneficiario().getNumeroTransacaoPrestadora(), null);
        CtIdentificacaoBeneficiario beneficiary = request.getConsultaDadosBeneficiario().getIdentificacaoBeneficiario();
        if (beneficiary != null) {
            // The user code is the Unimed code zero-padded to four digits followed by the
            // identification code; for example, Unimed code 12 and identification ABC give
            // 0012ABC. %04d only pads, so a five-digit code such as 12345 is printed in full.
            data.setInsuranceUserCode(String.format("%04d", beneficiary.getCodigoUnimed()) + beneficiary.getCodigoIdentificacao());
        }
        // Name, surname, birth date, CNS number and official registration are copied whether or
        // not the beneficiary block was present.
        data.setInsuranceUserName(request.getConsultaDadosBeneficiario().getNomeBeneficiario());
        data.setInsuranceUserSurname(request.getConsultaDadosBeneficiario().getSobrenomeBeneficiario());
        data.setBirthDate(text(request.getConsultaDadosBeneficiario().getDataNascimento()));
        data.setCnsCode(request.getConsultaDadosBeneficiario().getNumeroCNS());
        data.setOfficialRegistration(request.getConsultaDadosBeneficiario().getRegistroOficial());
        return data;
    }

    public static RequestProviderQueryData assembleRequestProviderData(WrappedMessage message) {
        ConsultaDadosPrestadorWS request = (ConsultaDadosPrestadorWS) message.getMessage();
        RequestProviderQueryData data = ids(new RequestProviderQueryData(), request.getCabecalhoTransacao(),
                request.getConsultaDadosPrestador().getNumeroTransacaoPrestadora(), null);
        // The company code comes from the header; the provider code and name are taken from the
        // query body unchanged.
        data.setInsuranceCompanyCode(text(request.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        data.setProviderId(request.getConsultaDadosPrestador().getCodigoPrestador());
        data.setProviderName(request.getConsultaDadosPrestador().getNomePrestador());
        CtConselhoProfissional council = request.getConsultaDadosPrestador().getConselhoProfissional();
        // Without a council block the field stays unset. Otherwise the code is acronym, space,
        // number, hyphen, state: CRM, 12345 and SP give CRM 12345-SP. A null number is left out
        // (CRM -SP), while a null acronym or state is written as the text null by string
        // concatenation.
        if (council != null) {
            data.setProfessionalCouncilCode(council.getSiglaConselho() + " " + (council.getNumeroConselho() == null ? "" : council.getNumeroConselho()) + "-" + council.getUfConselho());
        }
        return data;
    }

    public static RequestServiceOrderData assembleRequestServiceOrder(WrappedMessage message) {
        OrdemServicoWS request = (OrdemServicoWS) message.getMessage();
        CtOrdemServico body = request.getOrdemServico();
        // The transaction id here is the body's origin beneficiary transaction number, and no
        // parent id is set.
        RequestServiceOrderData data = ids(new RequestServiceOrderData(), request.getCabecalhoTransacao(), body.getNumeroTransacaoOrigemBeneficiario(), null);
        // The same number is stored again, through a narrowing cast to int, as the insurance
        // transaction id.
        data.setInsuranceTransactionId((int) body.getNumeroTransacaoOrigemBeneficiario());
        data.setSolicitantTransactionId(text(body.getNumeroTransacaoUnimedSolicitante()));
        CtIdentificacaoBeneficiario beneficiary = body.getIdentificacaoBeneficiario();
        data.setInsuranceCompanyCode(text(beneficiary.getCodigoUnimed()));
        data.setInsuranceUserCode(beneficiary.getCodigoIdentificacao());
        data.setCardVersion(beneficiary.getNumeroViaCartao());
        data.setInsuranceUserName(body.getNomeBeneficiario());
        data.setNrIdade(body.getIdadeBeneficiario());
        data.setTpSexo(body.getSexo());
        data.setIdRN(body.getRecemNato());
        // The requesting provider and the professional council are optional and are copied only
        // when present. From the council only the acronym and state are taken, not the number.
        if (body.getPrestadorRequisitante() != null) {
            data.setRequirerProviderCode(body.getPrestadorRequisitante().getCodigoPrestador());
            data.setRequirerProviderName(body.getPrestadorRequisitante().getNomePrestador());
        }
        if (body.getConselhoProfissional() != null) {
            data.setCouncilCodeType(body.getConselhoProfissional().getSiglaConselho());
            data.setCouncilState(body.getConselhoProfissional().getUfConselho());
        }
        // The executant provider is read without a null check, so it must be present.
        data.setExecutantProviderCode(body.getPrestador().getCodigoPrestador());
        data.setPhysicianSpecialityCode(body.getCodigoEspecialidadeMedica());
        data.setAttendanceType(body.getTipoAtendimento());
        data.setLikelyAttendanceDate(text(body.getDataProvavelAtendimento()));
        data.setExpirationDate(text(body.getDataValidade()));
        data.setCdIBGE(body.getCodigoIBGE());
        data.setIdAcidente(body.getIdAcidente());
        data.setTpInternacao(body.getTipoInternacao());
        data.setIllnessTime(body.getTempoDoenca());
        data.setIcd(body.getCodigoCID());
        data.setClinicalIndication(body.getIndicacaoClinica());
        data.setIdLiminar(body.getIdLiminar());
        data.setNrVerTiss(body.getVersaoTISS());
        data.setObservation(body.getObservacao());
        data.setIdAnexo(body.getIdAnexo());
        // The annex fields use this request's own setter names, but the mapping matches the
        // authorization: OPME is flattened, and chemotherapy and radiotherapy are flattened and
        // also attached.
        CtAnexoOPME opme = body.getAnexoOPME();
        if (opme != null) {
            data.setDsJustTec(opme.getJustificativaTecnica());
            data.setDsMatSolic(opme.getEspecificacaoMaterial());
            data.setDsOpme(opme.getObservacao());
            data.setNmProSolicOpme(opme.getNomeProfissionalSolicitante());
            data.setNrTelefoneOpme(opme.getTelefoneProfissionalSolicitante());
            data.setEndEmailOpme(opme.getEmailProfissionalSolicitante());
        }
        CtAnexoQuimioterapia chemotherapy = body.getAnexoQuimioterapia();
        if (chemotherapy != null) {
            data.setDsDiagCitHistQuimio(chemotherapy.getDiagnosticoCitoHistopatologico());
            data.setDsInfRelevQuimio(chemotherapy.getInformacoesRelevantes());
            data.setDsPlTerap(chemotherapy.getPlanoTerapeutico());
            data.setDsQuimio(chemotherapy.getObservacao());
            data.setAnexoQuimioterapia(chemotherapyAttachment(chemotherapy));
        }
        CtAnexoRadioterapia radiotherapy = body.getAnexoRadioterapia();
        if (radiotherapy != null) {
            data.setDsDiagCitHistRadio(radiotherapy.getDiagnosticoCitoHistopatologico());
            data.setDsInfRelevRadio(radiotherapy.getInformacoesRelevantes());
            data.setDsRadio(radiotherapy.getObservacao());
            data.setAnexoRadioterapia(radiotherapyAttachment(radiotherapy));
        }
        // The service order block must be present; each entry becomes an item of servicesOrder.
        // Unlike the service helper, this copies the authorized quantity rather than a requested
        // quantity.
        for (CtServicoOrdemServico requested : body.getBlocoServicoOrdemServico().getServicoOrdemServico()) {
            RequestServiceOrderServiceData service = new RequestServiceOrderServiceData();
            service.setSqItem(integer(requested.getServico().getSqitem()));
            service.setServiceType(requested.getServico().getTipoTabela());
            // The service code is converted through text here, while the answer items in the
            // auditory and service order authorization builders pass it on unchanged.
            service.setServiceCode(text(requested.getServico().getCodigoServico()));
            service.setServiceDescription(requested.getDescricaoServico());
            service.setAuthorizedAmount(requested.getQuantidadeAutorizada());
            service.setServicePrice(requested.getValorServico());
            service.setValorUnitarioServico(requested.getValorUnitarioServico());
            service.setCdAnvisa(requested.getRegistroAnvisa());
            service.setCdRefFab(requested.getCodigoRefFabricante());
            service.setCdViaAdmin(requested.getViaAdministracao());
            service.setDataProv(text(requested.getDataProvavel()));
            service.setIdPacote(requested.getIdPacote());
            service.setQtFrequencia(requested.getFrequencia());
            service.setTotalDosagem(requested.getDosagemTotal());
            service.setTpAnexo(requested.getTipoAnexo());
            service.setTpOrdem(requested.getTipoOrdem());
            service.setUnMedicamento(requested.getUnidadeMedida());
            data.getServicesOrder().add(service);
        }
        return data;
    }

    public static ServiceOrderAuthorizationData assembleServiceOrderAuthorization(WrappedMessage message) {
        AutorizacaoOrdemServicoWS request = (AutorizacaoOrdemServicoWS) message.getMessage();
        CtAutorizacaoOrdemServico body = request.getAutorizacaoOrdemServico();
        // The provider transaction number is the id, and the origin beneficiary transaction number
        // is the parent id.
        ServiceOrderAuthorizationData data = ids(new ServiceOrderAuthorizationData(), request.getCabecalhoTransacao(),
                body.getNumeroTransacaoPrestadora(), body.getNumeroTransacaoOrigemBeneficiario());
        // The beneficiary Unimed code comes from the header, and the solicitant Unimed code and
        // transaction number come from the body; all three become text.
        data.setCdUnimedBeneficiario(text(request.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        data.setCdUnimedSolicitante(text(body.getCodigoUnimedSolicitante()));
        data.setNrIdentSolicitante(text(body.getNumeroTransacaoUnimedSolicitante()));
        data.setDtValidade(text(body.getDataValidade()));
        data.setObservacao(body.getObservacao());
        // Answers map as in assembleResponseAuditory, but into this data's own fields: status into
        // idAutorizacao and quantity into qtAutorizada. A missing answer block again yields no
        // items.
        for (CtRespostaServico answer : answered(body.getBlocoRespostaServico())) {
            ServiceOrderAuthorizationServiceData service = new ServiceOrderAuthorizationServiceData();
            service.setSqItem(integer(answer.getServico().getSqitem()));
            service.setServiceType(answer.getServico().getTipoTabela());
            service.setServiceCode(answer.getServico().getCodigoServico());
            service.setServiceDescription(answer.getServico().getDescricaoServico());
            service.setIdAutorizacao(answer.getStatusAutorizacao());
            service.setQtAutorizada(answer.getQuantidadeAutorizada());
            service.setMensagemEspecifica(answer.getMensagemEspecifica());
            service.setMotivoNegativa(answer.getMotivoNegativa());
            data.getServicos().add(service);
        }
        return data;
    }

    public static RequestTransactionStatusData assembleRequestTransactionStatus(WrappedMessage message) {
        StatusTransacaoWS request = (StatusTransacaoWS) message.getMessage();
        RequestTransactionStatusData data = ids(new RequestTransactionStatusData(), request.getCabecalhoTransacao(),
                request.getStatusTransacao().getNumeroTransacaoPrestadora(), request.getStatusTransacao().getNumeroTransacaoOrigemBeneficiario());
        // The header's origin beneficiary Unimed code is handed over without passing through text,
        // unlike in the other builders.
        data.setInsuranceCompanyCode(request.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario());
        return data;
    }

    public static RequestActiveInsuranceUsersQueryData assembleRequestActiveInsuranceUsersQueryData(WrappedMessage message) {
        RequisicaoContagemBeneficiariosWS request = (RequisicaoContagemBeneficiariosWS) message.getMessage();
        RequestActiveInsuranceUsersQueryData data = ids(new RequestActiveInsuranceUsersQueryData(), request.getCabecalhoTransacao(),
                request.getRequisicaoContagemBeneficiarios().getNumeroTransacaoPrestadora(), null);
        // Beyond the ids, only the query month and year are copied.
        data.setQueryMonth(request.getRequisicaoContagemBeneficiarios().getMesConsulta());
        data.setQueryYear(request.getRequisicaoContagemBeneficiarios().getAnoConsulta());
        return data;
    }

    public static RequestConsultaA1100Data assembleRequestConsultaA1100(WrappedMessage message) {
        ConsultaA1100WS request = (ConsultaA1100WS) message.getMessage();
        // Only the shared ids are filled, with the provider transaction number as id and no
        // parent.
        return ids(new RequestConsultaA1100Data(), request.getCabecalhoTransacao(), request.getConsultaA1100().getNumeroTransacaoPrestadora(), null);
    }

    /**
     * The fault detail of a failed request: its header and provider transaction number for the
     * beneficiary count request (the endpoint that sends one), empty for anything else.
     */
    public static ErroInesperadoWS assemblerErroInesperadoWS(WrappedMessage message) {
        // A new fault is built on every call. Its header and transaction number are set only in
        // the matching case below.
        ErroInesperadoWS erro = new ErroInesperadoWS();
        // A null message and a null payload both fail this test, since instanceof is false for
        // null, so either one yields the empty fault instead of an exception.
        if (message != null && message.getMessage() instanceof RequisicaoContagemBeneficiariosWS) {
            RequisicaoContagemBeneficiariosWS request = (RequisicaoContagemBeneficiariosWS) message.getMessage();
            erro.setCabecalhoTransacao(request.getCabecalhoTransacao());
            erro.setNumeroTransacaoPrestadora(request.getRequisicaoContagemBeneficiarios().getNumeroTransacaoPrestadora());
        }
        return erro;
    }

    /**
     * Delegates unchanged, so both names return the same fault for the same message.
     */
    public static ErroInesperadoWS assembleFaultWS(WrappedMessage message) {
        return assemblerErroInesperadoWS(message);
    }

    /**
     * Marshals the reply to XML with JaxbUtil and passes the result through
     * JaxbUtil.calculateHash. HashCalculator then hashes the bytes of that output, and any
     * marshalling or hashing failure propagates as the declared Exception.
     */
    public static String calculateHash(RespostaPedidoAutorizacaoWS response) throws Exception {
        return HashCalculator.calculateHash(JaxbUtil.calculateHash(JaxbUtil.marshal(response)).getBytes());
    }

    /**
     * Fills the four fields every message data shares and returns the same instance, so a builder
     * can create, fill and assign in one expression. The header must not be null. The transaction
     * id is boxed and printed, so 12345 gives "12345", while a null parent id stays null.
     */
    private static <D extends GenericMessageData> D ids(D data, CtCabecalhoTransacao header, long transactionId, Long parentTransactionId) {
        data.setHealthProviderCode(text(header.getCodigoUnimedPrestadora()));
        data.setVersaoPtu(header.getVersaoTransacao());
        data.setTransactionId(text(transactionId));
        data.setParentTransactionId(text(parentTransactionId));
        return data;
    }

    /**
     * Null-safe toString used for codes, numbers and dates: 42 gives "42" and null gives null.
     * Optional source fields thus become unset text fields instead of throwing.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Null-safe narrowing for sequence numbers: 7 gives 7 and null gives null. intValue keeps only
     * the low-order 32 bits, so the result equals the input only within int range.
     */
    private static Integer integer(BigInteger value) {
        return value == null ? null : value.intValue();
    }

    /**
     * Returns the code of an optional provider, or null when the provider is absent.
     */
    private static String code(CtPrestador provider) {
        return provider == null ? null : provider.getCodigoPrestador();
    }

    /**
     * Lets callers loop over an optional answer block. A null block gives Collections.emptyList,
     * which is immutable, so the loop body never runs.
     */
    private static List<CtRespostaServico> answered(CtBlocoRespostaServico bloco) {
        return bloco == null ? Collections.<CtRespostaServico>emptyList() : bloco.getRespostaServico();
    }

    /**
     * Each requested service of an authorization or complement request, filled into a new item of
     * the request data.
     */
    private static <V extends RequestAuthorizationServiceData> V service(CtPedidoServico requested, V service) {
        // The nested service must be present. The requested quantity goes into requestAmount, and
        // the code and probable date become text; all other fields pass through unchanged.
        service.setSqItem(integer(requested.getServico().getSqitem()));
        service.setServiceType(requested.getServico().getTipoTabela());
        service.setServiceCode(text(requested.getServico().getCodigoServico()));
        service.setServiceDescription(requested.getDescricaoServico());
        service.setRequestAmount(requested.getQuantidadeServico());
        service.setServicePrice(requested.getValorServico());
        service.setVlrUnitarioServico(requested.getValorUnitarioServico());
        service.setCdAnvisa(requested.getRegistroAnvisa());
        service.setCdFabricante(requested.getCodigoRefFabricante());
        service.setCdViaAdministracao(requested.getViaAdministracao());
        service.setDtProvavel(text(requested.getDataProvavel()));
        service.setIdPacote(requested.getIdPacote());
        service.setQtFrequencia(requested.getFrequencia());
        service.setTotalDosagem(requested.getDosagemTotal());
        service.setTpAnexo(requested.getTipoAnexo());
        service.setTpOrdem(requested.getTipoOrdem());
        service.setUnMedicamento(requested.getUnidadeMedida());
        return service;
    }

    /**
     * Copies the detailed chemotherapy fields: requester contact, CID codes one to four, tumor
     * staging and classification, and cycle and interval counts. The diagnosis, surgery and
     * radiotherapy dates become text. The four summary fields set by the callers are not repeated
     * here.
     */
    private static AnexoQuimioterapiaData chemotherapyAttachment(CtAnexoQuimioterapia chemotherapy) {
        AnexoQuimioterapiaData attachment = new AnexoQuimioterapiaData();
        attachment.setNomeSolicitante(chemotherapy.getNomeProfissionalSolicitante());
        attachment.setTelefoneSolicitante(chemotherapy.getTelefoneProfissionalSolicitante());
        attachment.setEmailSolicitante(chemotherapy.getEmailProfissionalSolicitante());
        attachment.setPeso(chemotherapy.getPeso());
        attachment.setAltura(chemotherapy.getAltura());
        attachment.setSuperficieCorporal(chemotherapy.getSuperficieCorporal());
        attachment.setCdCID1(chemotherapy.getCodigoCID1());
        attachment.setCdCID2(chemotherapy.getCodigoCID2());
        attachment.setCdCID3(chemotherapy.getCodigoCID3());
        attachment.setCdCID4(chemotherapy.getCodigoCID4());
        attachment.setDataDiagnostico(text(chemotherapy.getDataDiagnostico()));
        attachment.setEstadiamentoTumor(chemotherapy.getEstadiamentoTumor());
        attachment.setClTumor(chemotherapy.getClassificacaoTumor());
        attachment.setClNodulo(chemotherapy.getClassificacaoNodulo());
        attachment.setClMetastase(chemotherapy.getClassificacaoMetastase());
        attachment.setCapacidadeFuncional(chemotherapy.getCapacidadeFuncional());
        attachment.setFinalidadeTratamento(chemotherapy.getFinalidadeTratamento());
        attachment.setTpQuimioterapia(chemotherapy.getTipoQuimioterapia());
        attachment.setCiclosPrevistos(chemotherapy.getCiclosPrevistos());
        attachment.setCicloAtual(chemotherapy.getCicloAtual());
        attachment.setQtDiasCicloAtual(chemotherapy.getDiasCicloAtual());
        attachment.setDiasIntervalo(chemotherapy.getDiasIntervalo());
        attachment.setDescricaoCirurgia(chemotherapy.getDescricaoCirurgia());
        attachment.setDataCirurgia(text(chemotherapy.getDataCirurgia()));
        attachment.setAreaIrradiada(chemotherapy.getAreaIrradiada());
        attachment.setDataRadioterapia(text(chemotherapy.getDataRadioterapia()));
        return attachment;
    }

    /**
     * Copies the detailed radiotherapy fields: requester contact, CID codes one to four, staging,
     * irradiation fields and doses. The diagnosis, treatment start, surgery and chemotherapy dates
     * become text, and the callers' summary fields are left out.
     */
    private static AnexoRadioterapiaData radiotherapyAttachment(CtAnexoRadioterapia radiotherapy) {
        AnexoRadioterapiaData attachment = new AnexoRadioterapiaData();
        attachment.setNomeSolicitante(radiotherapy.getNomeProfissionalSolicitante());
        attachment.setTelefoneSolicitante(radiotherapy.getTelefoneProfissionalSolicitante());
        attachment.setEmailSolicitante(radiotherapy.getEmailProfissionalSolicitante());
        attachment.setCdCID1(radiotherapy.getCodigoCID1());
        attachment.setCdCID2(radiotherapy.getCodigoCID2());
        attachment.setCdCID3(radiotherapy.getCodigoCID3());
        attachment.setCdCID4(radiotherapy.getCodigoCID4());
        attachment.setDtDiagnostico(text(radiotherapy.getDataDiagnostico()));
        attachment.setTecnologiaDiagnostico(radiotherapy.getTecnologiaDiagnostico());
        attachment.setCdEstadiamento(radiotherapy.getCodigoEstadiamento());
        attachment.setCapacidadeFuncional(radiotherapy.getCapacidadeFuncional());
        attachment.setFinalidadeTratamento(radiotherapy.getFinalidadeTratamento());
        attachment.setQtCamposIrradiacao(radiotherapy.getQuantidadeCamposIrradiacao());
        attachment.setDoseDia(radiotherapy.getDoseDia());
        attachment.setDoseTotal(radiotherapy.getDoseTotal());
        attachment.setDiasTratamento(radiotherapy.getDiasTratamento());
        attachment.setInicioTratamento(text(radiotherapy.getDataInicioTratamento()));
        attachment.setDescricaoCirurgia(radiotherapy.getDescricaoCirurgia());
        attachment.setDataCirurgia(text(radiotherapy.getDataCirurgia()));
        attachment.setDsQuimioterapia(radiotherapy.getDescricaoQuimioterapia());
        attachment.setDataQuimioterapia(text(radiotherapy.getDataQuimioterapia()));
        return attachment;
    }
}
