/*
 * Turns the message processor's replies into PTU 6.0 web service replies, and checks and wraps
 * incoming PTU requests for that processor. A subclass endpoint first calls
 * assembleWrappedMessage, then passes the processor's reply together with the sent wrapper to the
 * assemble method for that reply type. Each assemble method casts the reply's message to its data
 * class and copies the fields into the generated PTU types. Text numbers pass through number() and
 * dates through date(). The header is read back from the sent message by reflection, except in the
 * authorization reply, which receives it from the caller. Service lines of the authorization and
 * service order replies share assembleRespostaServico and assembleServico.
 */
package com.welmeren.foundation.exchange.ws.v6000;

import br.coop.unimed.ptu.ws.v6000.ConfirmacaoWS;
import br.coop.unimed.ptu.ws.v6000.CtBlocoRespostaServico;
import br.coop.unimed.ptu.ws.v6000.CtBlocoServicoRespostaPedidoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtBlocoServicoStatusTransacao;
import br.coop.unimed.ptu.ws.v6000.CtCabecalhoTransacao;
import br.coop.unimed.ptu.ws.v6000.CtConfirmacao;
import br.coop.unimed.ptu.ws.v6000.CtDadosBeneficiario;
import br.coop.unimed.ptu.ws.v6000.CtDadosPrestador;
import br.coop.unimed.ptu.ws.v6000.CtQuantidadeBeneficiarios;
import br.coop.unimed.ptu.ws.v6000.CtRespostaConsultaDadosBeneficiario;
import br.coop.unimed.ptu.ws.v6000.CtRespostaConsultaDadosPrestador;
import br.coop.unimed.ptu.ws.v6000.CtRespostaContagemBeneficiarios;
import br.coop.unimed.ptu.ws.v6000.CtRespostaOrdemServico;
import br.coop.unimed.ptu.ws.v6000.CtRespostaPedidoAutorizacao;
import br.coop.unimed.ptu.ws.v6000.CtRespostaServico;
import br.coop.unimed.ptu.ws.v6000.CtRespostaStatusTransacao;
import br.coop.unimed.ptu.ws.v6000.CtServicoResposta;
import br.coop.unimed.ptu.ws.v6000.CtServicoStatusTransacao;
import br.coop.unimed.ptu.ws.v6000.RespostaConsultaDadosBeneficiarioWS;
import br.coop.unimed.ptu.ws.v6000.RespostaConsultaDadosPrestadorWS;
import br.coop.unimed.ptu.ws.v6000.RespostaOrdemServicoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaPedidoAutorizacaoWS;
import br.coop.unimed.ptu.ws.v6000.RespostaRequisicaoContagemBeneficiariosWS;
import br.coop.unimed.ptu.ws.v6000.RespostaStatusTransacaoWS;

import com.datasul.common.util.xml.JaxbUtil;
import com.welmeren.foundation.exchange.common.DomainType;
import com.welmeren.foundation.exchange.common.MessageType;
import com.welmeren.foundation.exchange.common.TransmissionFormat;
import com.welmeren.foundation.exchange.common.WrappedMessage;
import com.welmeren.foundation.exchange.common.versions.ptu.PtuMessageCode;
import com.welmeren.foundation.exchange.connector.data.ConfirmationData;
import com.welmeren.foundation.exchange.connector.data.ResponseActiveInsuranceUsersQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationData;
import com.welmeren.foundation.exchange.connector.data.ResponseAuthorizationServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseInsuranceUserQueryDetailData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryData;
import com.welmeren.foundation.exchange.connector.data.ResponseProviderQueryDetailData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderData;
import com.welmeren.foundation.exchange.connector.data.ResponseServiceOrderServiceData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusData;
import com.welmeren.foundation.exchange.connector.data.ResponseTransactionStatusServiceData;
import com.welmeren.foundation.exchange.exception.IncompleteConstructionException;
import com.welmeren.foundation.exchange.service.MessageProcessor;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.EJB;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Base of the PTU 6.0 endpoints: logs the messages, wraps a request for the message processor and
 * turns the processor's reply into the PTU reply. A reply carries the request's header and the
 * provider's transaction number of the sent message; the rest comes from the reply's data.
 */
public abstract class PtuGenericWS {

    /**
     * One static logger shared by every endpoint built on this base; the instance helper logs
     * through it.
     */
    private static Logger logger = Logger.getLogger(PtuGenericWS.class);

    /**
     * Injected by the EJB container; it stays null when the class is built outside a container.
     */
    @EJB
    protected MessageProcessor messageProcessor;

    /**
     * Instance shortcut that logs under this base class's logger, not under the calling
     * subclass's.
     */
    protected void generateOuputLog(Object message, String label) {
        generateOuputLog(logger, message, label);
    }

    /**
     * Writes the message as XML to the logger under the label. A message that cannot be written is
     * only noted, so the call goes on. The batch endpoints log through it too.
     */
    public static void generateOuputLog(Logger logger, Object message, String label) {
        // JaxbUtil.marshal can fail for an object that is not JAXB-bound or is invalid, so every
        // exception is caught and logging can never abort the request it describes.
        try {
            logger.info(label + ":\n" + JaxbUtil.marshal(message));
        } catch (Exception e) {
            // The warning carries only the exception's toString, with no stack trace, next to the
            // label.
            logger.warn(label + ": mensagem não registrada (" + e + ").");
        }
    }

    /**
     * Wraps a PTU message for the message processor.
     *
     * @throws IncompleteConstructionException when the version has no code table, the type has no
     *         code in it, or the message, the receiver, the sender or the transaction is missing (a
     *         receiver or transaction of 0 is how an absent number arrives; the sender's code is
     *         the ERP's to judge)
     */
    protected WrappedMessage assembleWrappedMessage(DomainType domainType, TransmissionFormat format, String version,
            MessageType messageType, String receiverId, String senderId, String transactionId,
            String parentTransactionId, Object message, String tpCliente) throws IncompleteConstructionException {
        // A null code means the version has no code table or the message type has no entry in it,
        // and the check below then rejects the message.
        String code = PtuMessageCode.messageCode(messageType, version);
        // StringUtils.strip removes zeros from both ends, so "000" and "" become blank and are
        // rejected, while "0120" strips to "12" and passes; null stays null, which also counts as
        // blank. The sender is only checked for blank, so "000" is accepted there.
        if (code == null || message == null || StringUtils.isBlank(StringUtils.strip(receiverId, "0"))
                || StringUtils.isBlank(senderId) || StringUtils.isBlank(StringUtils.strip(transactionId, "0"))) {
            // The text lists every checked value, code included, so the log shows which one was
            // missing.
            throw new IncompleteConstructionException("Mensagem " + messageType + " da versão " + version
                    + " incompleta: código " + code + ", destino " + receiverId + ", origem " + senderId
                    + ", transação " + transactionId + ".");
        }
        // parentTransactionId and tpCliente are not checked and are passed on as given, null
        // included.
        return new WrappedMessage(domainType, format, messageType, version, receiverId, senderId, transactionId,
                parentTransactionId, message, tpCliente);
    }

    /**
     * The authorization reply (also of a complement): the ERP's number goes in as the origin's
     * transaction. The reply may hold only the data, as when it was read back from storage.
     */
    protected RespostaPedidoAutorizacaoWS assembleRespostaPedidoAutorizacaoWs(WrappedMessage reply, WrappedMessage sent,
            CtCabecalhoTransacao cabecalho) {
        // The reply must carry ResponseAuthorizationData; any other type throws ClassCastException
        // here.
        ResponseAuthorizationData data = (ResponseAuthorizationData) reply.getMessage();
        CtRespostaPedidoAutorizacao resposta = new CtRespostaPedidoAutorizacao();
        // The sent transaction id must be decimal text within long range; null or non-numeric text
        // throws NumberFormatException.
        resposta.setNumeroTransacaoPrestadora(Long.parseLong(sent.getTransactionId()));
        // A blank ERP number becomes null, so the element is left out of the reply rather than
        // failing.
        resposta.setNumeroTransacaoOrigemBeneficiario(number(data.getTransactionId()));
        // date() cuts the Date to its day, so any time of day in the expiration is lost.
        resposta.setDataValidade(date(data.getExpirationDate()));
        resposta.setTipoAutorizacao(data.getAuthorizationType());
        resposta.setTipoAcomodacao(data.getAccomodationType());
        resposta.setNomeBeneficiario(data.getInsuranceUserName());
        resposta.setDataNascimento(date(data.getDataNascimento()));
        resposta.setSexo(data.getSexo());
        resposta.setObservacao(data.getObservation());
        // The block is created even when there are no services, so the reply carries an empty
        // block rather than none.
        resposta.setBlocoServicoRespostaPedido(new CtBlocoServicoRespostaPedidoAutorizacao());
        // Services keep their list order; a null sqItem or status fails with NullPointerException
        // when it is unboxed.
        for (ResponseAuthorizationServiceData s : data.getResponseServ()) {
            resposta.getBlocoServicoRespostaPedido().getRespostaPedidoServico().add(assembleRespostaServico(
                    new CtBlocoServicoRespostaPedidoAutorizacao.RespostaPedidoServico(), s.getSqItem(),
                    s.getServiceType(), s.getServiceCode(), s.getServiceDescription(), s.getAuthorizationStatus(),
                    s.getAuthorizedAmount(), s.getDenialMessages(), s.getMotivoNegativa()));
        }
        RespostaPedidoAutorizacaoWS response = new RespostaPedidoAutorizacaoWS();
        // The header is the caller's argument, not one read from the sent message, so this reply
        // needs no sent request object with a header getter.
        response.setCabecalhoTransacao(cabecalho);
        response.setRespostaPedidoAutorizacao(resposta);
        return response;
    }

    protected ConfirmacaoWS assembleConfirmacaoWS(WrappedMessage reply, WrappedMessage sent) throws Exception {
        // The reply must carry ConfirmationData, or the cast throws ClassCastException.
        ConfirmationData data = (ConfirmationData) reply.getMessage();
        CtConfirmacao confirmacao = new CtConfirmacao();
        confirmacao.setNumeroTransacaoPrestadora(Long.parseLong(sent.getTransactionId()));
        // The origin's number comes from the ERP data's parent transaction; blank gives null.
        confirmacao.setNumeroTransacaoOrigemBeneficiario(number(data.getParentTransactionId()));
        confirmacao.setCodigoConfirmacao(data.getConfirmationCode());
        ConfirmacaoWS response = new ConfirmacaoWS();
        // The header is fetched reflectively from the sent request, which must expose
        // getCabecalhoTransacao.
        response.setCabecalhoTransacao(cabecalho(sent));
        response.setConfirmacao(confirmacao);
        return response;
    }

    protected RespostaConsultaDadosBeneficiarioWS assembleRespotaConsultaBeneficiarioWS(WrappedMessage reply,
            WrappedMessage sent) throws Exception {
        // The reply must carry ResponseInsuranceUserQueryData; an empty detail list gives a reply
        // with no beneficiaries.
        ResponseInsuranceUserQueryData data = (ResponseInsuranceUserQueryData) reply.getMessage();
        CtRespostaConsultaDadosBeneficiario resposta = new CtRespostaConsultaDadosBeneficiario();
        resposta.setNumeroTransacaoPrestadora(Long.parseLong(sent.getTransactionId()));
        resposta.setNumeroTransacaoOrigemBeneficiario(number(data.getParentTransactionId()));
        resposta.setStatusConfirmacao(data.getConfirmationStatus());
        resposta.setCodigoErro(data.getErrorCode());
        // One CtDadosBeneficiario is added per detail, in list order; no duplicates are removed.
        for (ResponseInsuranceUserQueryDetailData d : data.getListInsuraceUsersDetail()) {
            CtDadosBeneficiario dados = new CtDadosBeneficiario();
            dados.setCodigoIdentificacao(d.getInsuranceUserCode());
            dados.setNomeBeneficiario(d.getInsuranceUserName());
            dados.setNomeCompletoBeneficiario(d.getInsuranceUserFullName());
            dados.setSexo(d.getInsuraceUserSex());
            // A null date stays null, so that element is omitted rather than failing.
            dados.setDataNascimento(date(d.getBirthDate()));
            dados.setNumeroViaCartao(d.getCardVersion());
            dados.setIdPlano(d.getIdPlano());
            dados.setTipoAcomodacao(d.getAccommodationType());
            dados.setRedeAtendimento(d.getRedeAtendimento());
            dados.setLocalAtendimento(d.getAttendancePlace());
            dados.setLocalFaturamento(d.getBillingPlace());
            dados.setNomeEmpresa(d.getCompanyName());
            dados.setNomeContrato(d.getContractName());
            dados.setAbrangenciaContrato(d.getContractRange());
            dados.setDataValidadeContrato(date(d.getContractExpirationDate()));
            dados.setDataInclusao(date(d.getInclusionDate()));
            dados.setDataExclusao(date(d.getExclusionDate()));
            resposta.getDadosBeneficiario().add(dados);
        }
        RespostaConsultaDadosBeneficiarioWS response = new RespostaConsultaDadosBeneficiarioWS();
        response.setCabecalhoTransacao(cabecalho(sent));
        response.setRespostaConsultaDadosBeneficiario(resposta);
        return response;
    }

    protected RespostaConsultaDadosPrestadorWS assembleRespostaConsultaDadosPrestadorWS(WrappedMessage reply,
            WrappedMessage sent) throws Exception {
        // The reply must carry ResponseProviderQueryData; an empty detail list gives a reply with
        // no providers.
        ResponseProviderQueryData data = (ResponseProviderQueryData) reply.getMessage();
        CtRespostaConsultaDadosPrestador resposta = new CtRespostaConsultaDadosPrestador();
        resposta.setNumeroTransacaoPrestadora(Long.parseLong(sent.getTransactionId()));
        resposta.setNumeroTransacaoOrigemBeneficiario(number(data.getParentTransactionId()));
        resposta.setStatusConfirmacao(data.getConfirmationStatus());
        resposta.setCodigoErro(data.getErrorCode());
        // One CtDadosPrestador is added per detail, in list order.
        for (ResponseProviderQueryDetailData d : data.getListResponseProviderDetailData()) {
            CtDadosPrestador dados = new CtDadosPrestador();
            dados.setCodigoPrestador(d.getProviderCode());
            dados.setNomePrestador(d.getProviderName());
            dados.setCodigoEspecialidadeMedica(d.getPhysicianSpecialityCode());
            dados.setTipoRedeMIN(d.getTpRedeMIN());
            resposta.getDadosPrestador().add(dados);
        }
        RespostaConsultaDadosPrestadorWS response = new RespostaConsultaDadosPrestadorWS();
        response.setCabecalhoTransacao(cabecalho(sent));
        response.setRespostaConsultaDadosPrestador(resposta);
        return response;
    }

    /**
     * The service order reply. The sent message's transaction is the origin's; the ERP gives the
     * provider's.
     */
    protected RespostaOrdemServicoWS assembleRespostaOrdemServicoWS(WrappedMessage reply, WrappedMessage sent)
            throws Exception {
        // The roles of the two numbers are swapped here compared with the other replies.
        ResponseServiceOrderData data = (ResponseServiceOrderData) reply.getMessage();
        CtRespostaOrdemServico resposta = new CtRespostaOrdemServico();
        // The provider's number is the ERP's text through number(), so blank gives null.
        resposta.setNumeroTransacaoPrestadora(number(data.getTransactionId()));
        // Long.valueOf parses the same way as Long.parseLong; null or non-numeric text throws
        // NumberFormatException.
        resposta.setNumeroTransacaoOrigemBeneficiario(Long.valueOf(sent.getTransactionId()));
        resposta.setNomePrestadorAltoCusto(data.getHighCostProviderName());
        resposta.setObservacao(data.getObservation());
        // As with the authorization reply, the service block is always present, even when it is
        // empty.
        resposta.setBlocoRespostaServico(new CtBlocoRespostaServico());
        for (ResponseServiceOrderServiceData s : data.getResponseServices()) {
            // The status arrives as text and is parsed as a decimal int, so "02" gives 2; null or
            // non-numeric text throws NumberFormatException and stops the whole reply.
            resposta.getBlocoRespostaServico().getRespostaServico().add(assembleRespostaServico(new CtRespostaServico(),
                    s.getSqItem(), s.getServiceType(), s.getServiceCode(), s.getServiceDescription(),
                    Integer.parseInt(s.getAuthorizationStatus()), s.getAuthorizedAmount(), s.getDenialMessages(),
                    s.getMotivoNegativa()));
        }
        RespostaOrdemServicoWS response = new RespostaOrdemServicoWS();
        response.setCabecalhoTransacao(cabecalho(sent));
        response.setRespostaOrdemServico(resposta);
        return response;
    }

    protected RespostaStatusTransacaoWS assembleRespostaStatusTransacaoWS(WrappedMessage reply, WrappedMessage sent)
            throws Exception {
        // The reply must carry ResponseTransactionStatusData.
        ResponseTransactionStatusData data = (ResponseTransactionStatusData) reply.getMessage();
        CtRespostaStatusTransacao resposta = new CtRespostaStatusTransacao();
        resposta.setNumeroTransacaoPrestadora(Long.parseLong(sent.getTransactionId()));
        resposta.setNumeroTransacaoOrigemBeneficiario(number(data.getInsuranceTransactionId()));
        resposta.setStatusConfirmacao(data.getConfirmationStatus());
        resposta.setDataValidade(date(data.getExpirationDate()));
        resposta.setDataNascimento(date(data.getDataNascimento()));
        resposta.setSexo(data.getSexo());
        resposta.setObservacao(data.getObservation());
        // Unlike the other replies, the block is created only when there are services, so an empty
        // list leaves the element out. The loop below never reaches the null block in that case.
        if (!data.getServicesTransactionStatus().isEmpty()) {
            resposta.setBlocoServicoStatusTransacao(new CtBlocoServicoStatusTransacao());
        }
        for (ResponseTransactionStatusServiceData s : data.getServicesTransactionStatus()) {
            CtServicoStatusTransacao servico = new CtServicoStatusTransacao();
            // Each status service shares assembleServico with the other replies, so the same
            // null-sqItem rule holds.
            servico.setServico(assembleServico(s.getSqItem(), s.getServiceType(), s.getServiceCode(),
                    s.getServiceDescription()));
            servico.setQuantidadeSolicitada(s.getRequestedAmount());
            servico.setStatusAutorizacao(s.getAuthorizationResponse());
            servico.setMensagemEspecifica(s.getDenialMessages());
            servico.setMotivoNegativa(s.getMotivoNegativa());
            resposta.getBlocoServicoStatusTransacao().getServicoStatusTransacao().add(servico);
        }
        RespostaStatusTransacaoWS response = new RespostaStatusTransacaoWS();
        response.setCabecalhoTransacao(cabecalho(sent));
        response.setRespostaStatusTransacao(resposta);
        return response;
    }

    /**
     * The beneficiary counts; counts the ERP did not give (query not done) go out as 0. The
     * transaction numbers are the ERP's, as the sent message holds the transaction code there.
     */
    protected RespostaRequisicaoContagemBeneficiariosWS assemblerRespostaRequisicaoContagemBeneficiariosWS(
            WrappedMessage reply, WrappedMessage sent) throws Exception {
        // The reply must carry ResponseActiveInsuranceUsersQueryData.
        ResponseActiveInsuranceUsersQueryData d = (ResponseActiveInsuranceUsersQueryData) reply.getMessage();
        CtRespostaContagemBeneficiarios resposta = new CtRespostaContagemBeneficiarios();
        // Both numbers come from the ERP data, not from sent. The provider's must be numeric,
        // since Long.parseLong rejects null and non-numeric text.
        resposta.setNumeroTransacaoPrestadora(Long.parseLong(d.getTransactionId()));
        resposta.setNumeroTransacaoOrigemBeneficiario(number(d.getParentTransactionId()));
        resposta.setStatusConsulta(d.getQueryStatus());
        // The arguments run in the order not sent, sent, received; for example null, 5, null gives
        // the counts 0, 5 and 0.
        resposta.setCustoOperacionalIndividual(assembleQuantidade(d.getUnsentIndividualOperationCost(),
                d.getSentIndividualOperationCost(), d.getReceivedIndividualOperationCost()));
        resposta.setCustoOperacionalEmpresarial(assembleQuantidade(d.getUnsentCorporateOperationCost(),
                d.getSentCorporateOperationCost(), d.getReceivedCorporateOperationCost()));
        resposta.setPrePagamentoIndividual(assembleQuantidade(d.getUnsentIndividualPrePayment(),
                d.getSentIndividualPrePayment(), d.getReceivedIndividualPrePayment()));
        resposta.setPrePagamentoEmpresarial(assembleQuantidade(d.getUnsentCorporatePrePayment(),
                d.getSentCorporatePrePayment(), d.getReceivedCorporatePrePayment()));
        RespostaRequisicaoContagemBeneficiariosWS response = new RespostaRequisicaoContagemBeneficiariosWS();
        response.setCabecalhoTransacao(cabecalho(sent));
        response.setRespostaContagemBeneficiarios(resposta);
        return response;
    }

    /**
     * The sent message's class must have a public no-argument getCabecalhoTransacao returning
     * CtCabecalhoTransacao. Otherwise a NoSuchMethodException or ClassCastException is raised, and
     * an exception thrown by the getter arrives wrapped in InvocationTargetException. This is why
     * the callers declare throws Exception.
     */
    private static CtCabecalhoTransacao cabecalho(WrappedMessage sent) throws ReflectiveOperationException {
        return (CtCabecalhoTransacao) sent.getMessage().getClass().getMethod("getCabecalhoTransacao")
                .invoke(sent.getMessage());
    }

    /**
     * Generic so the caller gets back the same subtype it passed in, filled in place. The
     * authorization reply passes its nested RespostaPedidoServico and the service order reply
     * passes a plain CtRespostaServico.
     */
    private static <T extends CtRespostaServico> T assembleRespostaServico(T resposta, Integer sqItem, String type,
            String code, String description, int status, Double amount, String mensagem, String motivo) {
        resposta.setServico(assembleServico(sqItem, type, code, description));
        resposta.setStatusAutorizacao(status);
        resposta.setQuantidadeAutorizada(amount);
        resposta.setMensagemEspecifica(mensagem);
        resposta.setMotivoNegativa(motivo);
        return resposta;
    }

    /**
     * The four service fields are copied unchanged; only sqItem is converted.
     */
    private static CtServicoResposta assembleServico(Integer sqItem, String type, String code, String description) {
        CtServicoResposta servico = new CtServicoResposta();
        // sqItem is unboxed and widened to long for BigInteger, so null throws
        // NullPointerException.
        servico.setSqitem(BigInteger.valueOf(sqItem));
        servico.setTipoTabela(type);
        servico.setCodigoServico(code);
        servico.setDescricaoServico(description);
        return servico;
    }

    private static CtQuantidadeBeneficiarios assembleQuantidade(Integer naoEnviados, Integer enviados,
            Integer recebidos) {
        CtQuantidadeBeneficiarios quantidade = new CtQuantidadeBeneficiarios();
        // Each null count becomes 0, so a count the ERP did not supply cannot be told apart from a
        // real zero.
        quantidade.setQuantidadeNaoEnviados(naoEnviados == null ? 0 : naoEnviados);
        quantidade.setQuantidadeEnviados(enviados == null ? 0 : enviados);
        quantidade.setQuantidadeRecebidos(recebidos == null ? 0 : recebidos);
        return quantidade;
    }

    /**
     * Null, empty or whitespace-only text gives null; other text must be a decimal long, so
     * "00123" gives 123 and "12a" throws NumberFormatException.
     */
    private static Long number(String text) {
        return StringUtils.isBlank(text) ? null : Long.valueOf(text);
    }

    private static XMLGregorianCalendar date(Date date) {
        // A new SimpleDateFormat is built on each call. It formats in the JVM's default time zone
        // and keeps only year, month and day, so the calendar has no time and no zone.
        return date == null ? null : date(new SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    private static XMLGregorianCalendar date(String text) {
        try {
            // The text must be in XML Schema lexical form, or the factory throws
            // IllegalArgumentException. A new factory is obtained on each call.
            return text == null ? null : DatatypeFactory.newInstance().newXMLGregorianCalendar(text);
        } catch (DatatypeConfigurationException e) {
            // A missing factory implementation is a setup fault, so it is rethrown unchecked
            // rather than passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
