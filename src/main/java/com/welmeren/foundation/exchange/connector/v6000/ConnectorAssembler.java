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
import java.util.function.Supplier;

/**
 * Turns the PTU 6.0 requests that the endpoints wrap into the request data of the internal
 * connectors (ids from the request's header and body), and builds the fault detail and the hash
 * of the authorization reply.
 */
public class ConnectorAssembler {

    public static RequestAuthorizationData assembleRequestAuthorization(WrappedMessage message) {
        PedidoAutorizacaoWS ws = (PedidoAutorizacaoWS) message.getMessage();
        CtPedidoAutorizacao b = ws.getPedidoAutorizacao();
        RequestAuthorizationData d = ids(new RequestAuthorizationData(), ws.getCabecalhoTransacao(), b.getNumeroTransacaoPrestadora(), null);
        CtIdentificacaoBeneficiario ben = b.getIdentificacaoBeneficiario();
        d.setInsuranceCompanyCode(s(ben.getCodigoUnimed()));
        d.setInsuranceUserCode(ben.getCodigoIdentificacao());
        d.setCardVersion(ben.getNumeroViaCartao());
        d.setIdade(b.getIdadeBeneficiario());
        d.setSexo(b.getSexo());
        d.setRecemNato(b.getRecemNato());
        d.setBiometricData(b.getBiometria());
        d.setHighCostProviderName(b.getNomePrestadorAltoCusto());
        d.setRequirerProviderCode(code(b.getPrestadorRequisitante()));
        d.setExecutantProviderCode(b.getPrestador().getCodigoPrestador());
        d.setCdUnimedAtendimento(s(b.getPrestador().getCodigoUnimed()));
        d.setPhysicianSpecialityCode(b.getCodigoEspecialidadeMedica());
        d.setTpRedeMIN(b.getTipoRedeMIN());
        d.setAttendanceType(b.getTipoAtendimento());
        d.setAttendanceDate(s(b.getDataAtendimento()));
        d.setCdIBGE(b.getCodigoIBGE());
        d.setIdAcidente(b.getIdAcidente());
        d.setTpInternacao(b.getTipoInternacao());
        d.setDtSugeridaInternacao(s(b.getDataSugeridaInternacao()));
        d.setIllnessTime(b.getTempoDoenca());
        d.setCid(b.getCodigoCID());
        d.setClinicalIndication(b.getIndicacaoClinica());
        d.setIdLiminar(b.getIdLiminar());
        d.setIdOrdemServico(b.getIdOrdemServico());
        d.setIdentificacaoOS(b.getIdentificacaoOrdemServico());
        d.setVersaoTISS(b.getVersaoTISS());
        d.setObservation(b.getObservacao());
        d.setIdAnexo(b.getIdAnexo());
        CtAnexoOPME o = b.getAnexoOPME();
        if (o != null) {
            d.setDsJustificativaTecnica(o.getJustificativaTecnica());
            d.setDsMaterialSolicitado(o.getEspecificacaoMaterial());
            d.setObsOPME(o.getObservacao());
            d.setNomeSolicitante(o.getNomeProfissionalSolicitante());
            d.setNrTelefone(o.getTelefoneProfissionalSolicitante());
            d.setEmail(o.getEmailProfissionalSolicitante());
        }
        CtAnexoQuimioterapia q = b.getAnexoQuimioterapia();
        if (q != null) {
            d.setDsDiagnosticoQuimio(q.getDiagnosticoCitoHistopatologico());
            d.setInfoRelevantesQuimio(q.getInformacoesRelevantes());
            d.setPlanoTerapeutico(q.getPlanoTerapeutico());
            d.setObsQuimioterapia(q.getObservacao());
            d.setAnexoQuimioterapia(quimio(q));
        }
        CtAnexoRadioterapia r = b.getAnexoRadioterapia();
        if (r != null) {
            d.setDsDiagnosticoRadio(r.getDiagnosticoCitoHistopatologico());
            d.setInfoRelevantesRadio(r.getInformacoesRelevantes());
            d.setObsRadioterapia(r.getObservacao());
            d.setAnexoRadioterapia(radio(r));
        }
        services(b.getBlocoServicoPedido().getPedidoServico(), d.getServices(), RequestAuthorizationServiceData::new);
        return d;
    }

    public static RequestAuthorizationComplementData assembleRequestComplement(WrappedMessage message) {
        PedidoComplementoAutorizacaoWS ws = (PedidoComplementoAutorizacaoWS) message.getMessage();
        CtPedidoComplementoAutorizacao b = ws.getPedidoComplementoAutorizacao();
        RequestAuthorizationComplementData d = ids(new RequestAuthorizationComplementData(), ws.getCabecalhoTransacao(),
                b.getNumeroTransacaoPrestadora(), b.getNumeroTransacaoOriginalPrestadora());
        d.setInsuranceUserCode(b.getIdentificacaoBeneficiario().getCodigoIdentificacao());
        d.setIdade(b.getIdadeBeneficiario());
        d.setSexo(b.getSexo());
        d.setBiometricData(b.getBiometria());
        d.setRequirerProviderCode(code(b.getPrestadorRequisitante()));
        d.setExecutantProviderCode(b.getPrestador().getCodigoPrestador());
        d.setPhysicianSpecialityCode(b.getCodigoEspecialidadeMedica());
        d.setGuideType(b.getTipoGuia());
        d.setIndicacaoClinica(b.getIndicacaoClinica());
        d.setIdLiminar(b.getIdLiminar());
        d.setObservation(b.getObservacao());
        d.setIdAnexo(b.getIdAnexo());
        CtAnexoOPME o = b.getAnexoOPME();
        if (o != null) {
            d.setDsJustificativaTecnica(o.getJustificativaTecnica());
            d.setDsMaterialSolicitado(o.getEspecificacaoMaterial());
            d.setObsOPME(o.getObservacao());
            d.setNomeSolicitante(o.getNomeProfissionalSolicitante());
            d.setNrTelefone(o.getTelefoneProfissionalSolicitante());
            d.setEmail(o.getEmailProfissionalSolicitante());
        }
        CtAnexoQuimioterapia q = b.getAnexoQuimioterapia();
        if (q != null) {
            d.setDsDiagnosticoQuimio(q.getDiagnosticoCitoHistopatologico());
            d.setInfoRelevantesQuimio(q.getInformacoesRelevantes());
            d.setPlanoTerapeutico(q.getPlanoTerapeutico());
            d.setObsQuimioterapia(q.getObservacao());
            d.setAnexoQuimioterapia(quimio(q));
        }
        CtAnexoRadioterapia r = b.getAnexoRadioterapia();
        if (r != null) {
            d.setDsDiagnosticoRadio(r.getDiagnosticoCitoHistopatologico());
            d.setInfoRelevantesRadio(r.getInformacoesRelevantes());
            d.setObsRadioterapia(r.getObservacao());
            d.setAnexoRadioterapia(radio(r));
        }
        services(b.getBlocoServicoPedido().getPedidoServico(), d.getServices(), RequestAuthorizationComplementServiceData::new);
        return d;
    }

    public static RequestCancellationData assembleRequestCancellation(WrappedMessage message) {
        CancelamentoWS ws = (CancelamentoWS) message.getMessage();
        RequestCancellationData d = ids(new RequestCancellationData(), ws.getCabecalhoTransacao(),
                ws.getCancelamento().getNumeroTransacaoPrestadora(), ws.getCancelamento().getNumeroTransacaoOrigemBeneficiario());
        d.setInsuranceUserCode(ws.getCancelamento().getIdentificacaoBeneficiario().getCodigoIdentificacao());
        d.setDescricaoMotivo(ws.getCancelamento().getMotivoCancelamento());
        return d;
    }

    public static CommunicationProcessTermData assembleCommunicationProcessTerm(WrappedMessage message) {
        ComunicacaoDecursoPrazoWS ws = (ComunicacaoDecursoPrazoWS) message.getMessage();
        CommunicationProcessTermData d = ids(new CommunicationProcessTermData(), ws.getCabecalhoTransacao(),
                ws.getComunicacaoDecursoPrazo().getNumeroTransacaoPrestadora(), ws.getComunicacaoDecursoPrazo().getNumeroTransacaoOrigemBeneficiario());
        d.setInsuranceCompanyCode(s(ws.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        return d;
    }

    public static RequestInsistenceData assembleRequestInsistence(WrappedMessage message) {
        PedidoInsistenciaWS ws = (PedidoInsistenciaWS) message.getMessage();
        RequestInsistenceData d = ids(new RequestInsistenceData(), ws.getCabecalhoTransacao(),
                ws.getPedidoInsistencia().getNumeroTransacaoPrestadora(), ws.getPedidoInsistencia().getNumeroTransacaoOrigemBeneficiario());
        d.setInsuranceCompanyCode(s(ws.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        d.setRequestMessage(ws.getPedidoInsistencia().getMensagemInsistencia());
        return d;
    }

    public static ResponseAuditoryData assembleResponseAuditory(WrappedMessage message) {
        RespostaAuditoriaWS ws = (RespostaAuditoriaWS) message.getMessage();
        CtRespostaAuditoria b = ws.getRespostaAuditoria();
        ResponseAuditoryData d = ids(new ResponseAuditoryData(), ws.getCabecalhoTransacao(),
                b.getNumeroTransacaoPrestadora(), b.getNumeroTransacaoOrigemBeneficiario());
        d.setExecutantCompanyCode(s(b.getCodigoUnimedExecutora()));
        d.setAuthorizationType(b.getTipoAutorizacao());
        d.setExpirationDate(s(b.getDataValidade()));
        d.setObservation(b.getObservacao());
        for (CtRespostaServico r : answered(b.getBlocoRespostaServico())) {
            ResponseAuditoryServiceData v = new ResponseAuditoryServiceData();
            v.setSqItem(i(r.getServico().getSqitem()));
            v.setServiceType(r.getServico().getTipoTabela());
            v.setServiceCode(r.getServico().getCodigoServico());
            v.setServiceDescription(r.getServico().getDescricaoServico());
            v.setAuthorizationStatus(r.getStatusAutorizacao());
            v.setAuthorizedAmount(r.getQuantidadeAutorizada());
            v.setDenialMessages(r.getMensagemEspecifica());
            v.setMotivoNegativa(r.getMotivoNegativa());
            d.getServices().add(v);
        }
        return d;
    }

    public static RequestInsuranceUserQueryData assembleInsuranceUserQueryData(WrappedMessage message) {
        ConsultaDadosBeneficiarioWS ws = (ConsultaDadosBeneficiarioWS) message.getMessage();
        RequestInsuranceUserQueryData d = ids(new RequestInsuranceUserQueryData(), ws.getCabecalhoTransacao(),
                ws.getConsultaDadosBeneficiario().getNumeroTransacaoPrestadora(), null);
        CtIdentificacaoBeneficiario ben = ws.getConsultaDadosBeneficiario().getIdentificacaoBeneficiario();
        if (ben != null) {
            d.setInsuranceUserCode(String.format("%04d", ben.getCodigoUnimed()) + ben.getCodigoIdentificacao());
        }
        d.setInsuranceUserName(ws.getConsultaDadosBeneficiario().getNomeBeneficiario());
        d.setInsuranceUserSurname(ws.getConsultaDadosBeneficiario().getSobrenomeBeneficiario());
        d.setBirthDate(s(ws.getConsultaDadosBeneficiario().getDataNascimento()));
        d.setCnsCode(ws.getConsultaDadosBeneficiario().getNumeroCNS());
        d.setOfficialRegistration(ws.getConsultaDadosBeneficiario().getRegistroOficial());
        return d;
    }

    public static RequestProviderQueryData assembleRequestProviderData(WrappedMessage message) {
        ConsultaDadosPrestadorWS ws = (ConsultaDadosPrestadorWS) message.getMessage();
        RequestProviderQueryData d = ids(new RequestProviderQueryData(), ws.getCabecalhoTransacao(),
                ws.getConsultaDadosPrestador().getNumeroTransacaoPrestadora(), null);
        d.setInsuranceCompanyCode(s(ws.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        d.setProviderId(ws.getConsultaDadosPrestador().getCodigoPrestador());
        d.setProviderName(ws.getConsultaDadosPrestador().getNomePrestador());
        CtConselhoProfissional c = ws.getConsultaDadosPrestador().getConselhoProfissional();
        if (c != null) {
            d.setProfessionalCouncilCode(c.getSiglaConselho() + " " + (c.getNumeroConselho() == null ? "" : c.getNumeroConselho()) + "-" + c.getUfConselho());
        }
        return d;
    }

    public static RequestServiceOrderData assembleRequestServiceOrder(WrappedMessage message) {
        OrdemServicoWS ws = (OrdemServicoWS) message.getMessage();
        CtOrdemServico b = ws.getOrdemServico();
        RequestServiceOrderData d = ids(new RequestServiceOrderData(), ws.getCabecalhoTransacao(), b.getNumeroTransacaoOrigemBeneficiario(), null);
        d.setInsuranceTransactionId((int) b.getNumeroTransacaoOrigemBeneficiario());
        d.setSolicitantTransactionId(s(b.getNumeroTransacaoUnimedSolicitante()));
        CtIdentificacaoBeneficiario ben = b.getIdentificacaoBeneficiario();
        d.setInsuranceCompanyCode(s(ben.getCodigoUnimed()));
        d.setInsuranceUserCode(ben.getCodigoIdentificacao());
        d.setCardVersion(ben.getNumeroViaCartao());
        d.setInsuranceUserName(b.getNomeBeneficiario());
        d.setNrIdade(b.getIdadeBeneficiario());
        d.setTpSexo(b.getSexo());
        d.setIdRN(b.getRecemNato());
        if (b.getPrestadorRequisitante() != null) {
            d.setRequirerProviderCode(b.getPrestadorRequisitante().getCodigoPrestador());
            d.setRequirerProviderName(b.getPrestadorRequisitante().getNomePrestador());
        }
        if (b.getConselhoProfissional() != null) {
            d.setCouncilCodeType(b.getConselhoProfissional().getSiglaConselho());
            d.setCouncilState(b.getConselhoProfissional().getUfConselho());
        }
        d.setExecutantProviderCode(b.getPrestador().getCodigoPrestador());
        d.setPhysicianSpecialityCode(b.getCodigoEspecialidadeMedica());
        d.setAttendanceType(b.getTipoAtendimento());
        d.setLikelyAttendanceDate(s(b.getDataProvavelAtendimento()));
        d.setExpirationDate(s(b.getDataValidade()));
        d.setCdIBGE(b.getCodigoIBGE());
        d.setIdAcidente(b.getIdAcidente());
        d.setTpInternacao(b.getTipoInternacao());
        d.setIllnessTime(b.getTempoDoenca());
        d.setIcd(b.getCodigoCID());
        d.setClinicalIndication(b.getIndicacaoClinica());
        d.setIdLiminar(b.getIdLiminar());
        d.setNrVerTiss(b.getVersaoTISS());
        d.setObservation(b.getObservacao());
        d.setIdAnexo(b.getIdAnexo());
        CtAnexoOPME o = b.getAnexoOPME();
        if (o != null) {
            d.setDsJustTec(o.getJustificativaTecnica());
            d.setDsMatSolic(o.getEspecificacaoMaterial());
            d.setDsOpme(o.getObservacao());
            d.setNmProSolicOpme(o.getNomeProfissionalSolicitante());
            d.setNrTelefoneOpme(o.getTelefoneProfissionalSolicitante());
            d.setEndEmailOpme(o.getEmailProfissionalSolicitante());
        }
        CtAnexoQuimioterapia q = b.getAnexoQuimioterapia();
        if (q != null) {
            d.setDsDiagCitHistQuimio(q.getDiagnosticoCitoHistopatologico());
            d.setDsInfRelevQuimio(q.getInformacoesRelevantes());
            d.setDsPlTerap(q.getPlanoTerapeutico());
            d.setDsQuimio(q.getObservacao());
            d.setAnexoQuimioterapia(quimio(q));
        }
        CtAnexoRadioterapia r = b.getAnexoRadioterapia();
        if (r != null) {
            d.setDsDiagCitHistRadio(r.getDiagnosticoCitoHistopatologico());
            d.setDsInfRelevRadio(r.getInformacoesRelevantes());
            d.setDsRadio(r.getObservacao());
            d.setAnexoRadioterapia(radio(r));
        }
        for (CtServicoOrdemServico p : b.getBlocoServicoOrdemServico().getServicoOrdemServico()) {
            RequestServiceOrderServiceData v = new RequestServiceOrderServiceData();
            v.setSqItem(i(p.getServico().getSqitem()));
            v.setServiceType(p.getServico().getTipoTabela());
            v.setServiceCode(s(p.getServico().getCodigoServico()));
            v.setServiceDescription(p.getDescricaoServico());
            v.setAuthorizedAmount(p.getQuantidadeAutorizada());
            v.setServicePrice(p.getValorServico());
            v.setValorUnitarioServico(p.getValorUnitarioServico());
            v.setCdAnvisa(p.getRegistroAnvisa());
            v.setCdRefFab(p.getCodigoRefFabricante());
            v.setCdViaAdmin(p.getViaAdministracao());
            v.setDataProv(s(p.getDataProvavel()));
            v.setIdPacote(p.getIdPacote());
            v.setQtFrequencia(p.getFrequencia());
            v.setTotalDosagem(p.getDosagemTotal());
            v.setTpAnexo(p.getTipoAnexo());
            v.setTpOrdem(p.getTipoOrdem());
            v.setUnMedicamento(p.getUnidadeMedida());
            d.getServicesOrder().add(v);
        }
        return d;
    }

    public static ServiceOrderAuthorizationData assembleServiceOrderAuthorization(WrappedMessage message) {
        AutorizacaoOrdemServicoWS ws = (AutorizacaoOrdemServicoWS) message.getMessage();
        CtAutorizacaoOrdemServico b = ws.getAutorizacaoOrdemServico();
        ServiceOrderAuthorizationData d = ids(new ServiceOrderAuthorizationData(), ws.getCabecalhoTransacao(),
                b.getNumeroTransacaoPrestadora(), b.getNumeroTransacaoOrigemBeneficiario());
        d.setCdUnimedBeneficiario(s(ws.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario()));
        d.setCdUnimedSolicitante(s(b.getCodigoUnimedSolicitante()));
        d.setNrIdentSolicitante(s(b.getNumeroTransacaoUnimedSolicitante()));
        d.setDtValidade(s(b.getDataValidade()));
        d.setObservacao(b.getObservacao());
        for (CtRespostaServico r : answered(b.getBlocoRespostaServico())) {
            ServiceOrderAuthorizationServiceData v = new ServiceOrderAuthorizationServiceData();
            v.setSqItem(i(r.getServico().getSqitem()));
            v.setServiceType(r.getServico().getTipoTabela());
            v.setServiceCode(r.getServico().getCodigoServico());
            v.setServiceDescription(r.getServico().getDescricaoServico());
            v.setIdAutorizacao(r.getStatusAutorizacao());
            v.setQtAutorizada(r.getQuantidadeAutorizada());
            v.setMensagemEspecifica(r.getMensagemEspecifica());
            v.setMotivoNegativa(r.getMotivoNegativa());
            d.getServicos().add(v);
        }
        return d;
    }

    public static RequestTransactionStatusData assembleRequestTransactionStatus(WrappedMessage message) {
        StatusTransacaoWS ws = (StatusTransacaoWS) message.getMessage();
        RequestTransactionStatusData d = ids(new RequestTransactionStatusData(), ws.getCabecalhoTransacao(),
                ws.getStatusTransacao().getNumeroTransacaoPrestadora(), ws.getStatusTransacao().getNumeroTransacaoOrigemBeneficiario());
        d.setInsuranceCompanyCode(ws.getCabecalhoTransacao().getCodigoUnimedOrigemBeneficiario());
        return d;
    }

    public static RequestActiveInsuranceUsersQueryData assembleRequestActiveInsuranceUsersQueryData(WrappedMessage message) {
        RequisicaoContagemBeneficiariosWS ws = (RequisicaoContagemBeneficiariosWS) message.getMessage();
        RequestActiveInsuranceUsersQueryData d = ids(new RequestActiveInsuranceUsersQueryData(), ws.getCabecalhoTransacao(),
                ws.getRequisicaoContagemBeneficiarios().getNumeroTransacaoPrestadora(), null);
        d.setQueryMonth(ws.getRequisicaoContagemBeneficiarios().getMesConsulta());
        d.setQueryYear(ws.getRequisicaoContagemBeneficiarios().getAnoConsulta());
        return d;
    }

    public static RequestConsultaA1100Data assembleResponseConsultaA1100(WrappedMessage message) {
        ConsultaA1100WS ws = (ConsultaA1100WS) message.getMessage();
        return ids(new RequestConsultaA1100Data(), ws.getCabecalhoTransacao(), ws.getConsultaA1100().getNumeroTransacaoPrestadora(), null);
    }

    /**
     * The fault detail of a failed request: its header and provider transaction number for the
     * beneficiary count request (the endpoint that sends one), empty for anything else.
     */
    public static ErroInesperadoWS assemblerErroInesperadoWS(WrappedMessage message) {
        ErroInesperadoWS erro = new ErroInesperadoWS();
        if (message != null && message.getMessage() instanceof RequisicaoContagemBeneficiariosWS) {
            RequisicaoContagemBeneficiariosWS ws = (RequisicaoContagemBeneficiariosWS) message.getMessage();
            erro.setCabecalhoTransacao(ws.getCabecalhoTransacao());
            erro.setNumeroTransacaoPrestadora(ws.getRequisicaoContagemBeneficiarios().getNumeroTransacaoPrestadora());
        }
        return erro;
    }

    public static ErroInesperadoWS assembleFaultWS(WrappedMessage message) {
        return assemblerErroInesperadoWS(message);
    }

    public static String calculateHash(RespostaPedidoAutorizacaoWS response) throws Exception {
        return HashCalculator.calculateHash(JaxbUtil.calculateHash(JaxbUtil.marshal(response)).getBytes());
    }

    private static <D extends GenericMessageData> D ids(D d, CtCabecalhoTransacao h, long transactionId, Long parentTransactionId) {
        d.setHealthProviderCode(s(h.getCodigoUnimedPrestadora()));
        d.setVersaoPtu(h.getVersaoTransacao());
        d.setTransactionId(s(transactionId));
        d.setParentTransactionId(s(parentTransactionId));
        return d;
    }

    private static String s(Object o) {
        return o == null ? null : o.toString();
    }

    private static Integer i(BigInteger b) {
        return b == null ? null : b.intValue();
    }

    private static String code(CtPrestador p) {
        return p == null ? null : p.getCodigoPrestador();
    }

    private static List<CtRespostaServico> answered(CtBlocoRespostaServico bloco) {
        return bloco == null ? Collections.<CtRespostaServico>emptyList() : bloco.getRespostaServico();
    }

    /**
     * Each requested service of an authorization or complement request, filled into a new item of
     * the request data.
     */
    private static <V extends RequestAuthorizationServiceData> void services(List<CtPedidoServico> from, List<V> to, Supplier<V> item) {
        for (CtPedidoServico p : from) {
            V v = item.get();
            v.setSqItem(i(p.getServico().getSqitem()));
            v.setServiceType(p.getServico().getTipoTabela());
            v.setServiceCode(s(p.getServico().getCodigoServico()));
            v.setServiceDescription(p.getDescricaoServico());
            v.setRequestAmount(p.getQuantidadeServico());
            v.setServicePrice(p.getValorServico());
            v.setVlrUnitarioServico(p.getValorUnitarioServico());
            v.setCdAnvisa(p.getRegistroAnvisa());
            v.setCdFabricante(p.getCodigoRefFabricante());
            v.setCdViaAdministracao(p.getViaAdministracao());
            v.setDtProvavel(s(p.getDataProvavel()));
            v.setIdPacote(p.getIdPacote());
            v.setQtFrequencia(p.getFrequencia());
            v.setTotalDosagem(p.getDosagemTotal());
            v.setTpAnexo(p.getTipoAnexo());
            v.setTpOrdem(p.getTipoOrdem());
            v.setUnMedicamento(p.getUnidadeMedida());
            to.add(v);
        }
    }

    private static AnexoQuimioterapiaData quimio(CtAnexoQuimioterapia q) {
        AnexoQuimioterapiaData a = new AnexoQuimioterapiaData();
        a.setNomeSolicitante(q.getNomeProfissionalSolicitante());
        a.setTelefoneSolicitante(q.getTelefoneProfissionalSolicitante());
        a.setEmailSolicitante(q.getEmailProfissionalSolicitante());
        a.setPeso(q.getPeso());
        a.setAltura(q.getAltura());
        a.setSuperficieCorporal(q.getSuperficieCorporal());
        a.setCdCID1(q.getCodigoCID1());
        a.setCdCID2(q.getCodigoCID2());
        a.setCdCID3(q.getCodigoCID3());
        a.setCdCID4(q.getCodigoCID4());
        a.setDataDiagnostico(s(q.getDataDiagnostico()));
        a.setEstadiamentoTumor(q.getEstadiamentoTumor());
        a.setClTumor(q.getClassificacaoTumor());
        a.setClNodulo(q.getClassificacaoNodulo());
        a.setClMetastase(q.getClassificacaoMetastase());
        a.setCapacidadeFuncional(q.getCapacidadeFuncional());
        a.setFinalidadeTratamento(q.getFinalidadeTratamento());
        a.setTpQuimioterapia(q.getTipoQuimioterapia());
        a.setCiclosPrevistos(q.getCiclosPrevistos());
        a.setCicloAtual(q.getCicloAtual());
        a.setQtDiasCicloAtual(q.getDiasCicloAtual());
        a.setDiasIntervalo(q.getDiasIntervalo());
        a.setDescricaoCirurgia(q.getDescricaoCirurgia());
        a.setDataCirurgia(s(q.getDataCirurgia()));
        a.setAreaIrradiada(q.getAreaIrradiada());
        a.setDataRadioterapia(s(q.getDataRadioterapia()));
        return a;
    }

    private static AnexoRadioterapiaData radio(CtAnexoRadioterapia r) {
        AnexoRadioterapiaData a = new AnexoRadioterapiaData();
        a.setNomeSolicitante(r.getNomeProfissionalSolicitante());
        a.setTelefoneSolicitante(r.getTelefoneProfissionalSolicitante());
        a.setEmailSolicitante(r.getEmailProfissionalSolicitante());
        a.setCdCID1(r.getCodigoCID1());
        a.setCdCID2(r.getCodigoCID2());
        a.setCdCID3(r.getCodigoCID3());
        a.setCdCID4(r.getCodigoCID4());
        a.setDtDiagnostico(s(r.getDataDiagnostico()));
        a.setTecnologiaDiagnostico(r.getTecnologiaDiagnostico());
        a.setCdEstadiamento(r.getCodigoEstadiamento());
        a.setCapacidadeFuncional(r.getCapacidadeFuncional());
        a.setFinalidadeTratamento(r.getFinalidadeTratamento());
        a.setQtCamposIrradiacao(r.getQuantidadeCamposIrradiacao());
        a.setDoseDia(r.getDoseDia());
        a.setDoseTotal(r.getDoseTotal());
        a.setDiasTratamento(r.getDiasTratamento());
        a.setInicioTratamento(s(r.getDataInicioTratamento()));
        a.setDescricaoCirurgia(r.getDescricaoCirurgia());
        a.setDataCirurgia(s(r.getDataCirurgia()));
        a.setDsQuimioterapia(r.getDescricaoQuimioterapia());
        a.setDataQuimioterapia(s(r.getDataQuimioterapia()));
        return a;
    }
}
