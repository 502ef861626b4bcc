/*
 * Kinds of message, each carried in the messageType field of WrappedMessage. A request and its
 * response are separate constants, such as AuthorizationRequest and AuthorizationResponse. Some
 * requests, such as CancellationRequest and InsistenceRequest, have no response constant of their
 * own.
 */
package com.welmeren.foundation.exchange.common;

/**
 * Kinds of message carried by the exchange. PtuMessageCode gives each its code per PTU version.
 */
public enum MessageType {
    AuditoryResponse,
    AuthorizationComplementRequest,
    AuthorizationRequest,
    AuthorizationResponse,
    ActiveInsuranceUsersQueryRequest,
    ActiveInsuranceUsersQueryResponse,
    CancellationRequest,
    Confirmation,
    InsistenceRequest,
    InsuranceUserQueryRequest,
    InsuranceUserQueryResponse,
    ProviderQueryRequest,
    ProviderQueryResponse,
    ServiceOrderRequest,
    ServiceOrderResponse,
    UnexpectedError,
    TransactionStatusRequest,
    TransactionStatusResponse,
    AuthorizationServiceOrder,
    CommunicationProcessTerm,
    ConsultaA1100Request,
    ConsultaA1100Response,
    ComunicacaoInternacaoAltaRequest,
    BaixaAvisoRequest
}
