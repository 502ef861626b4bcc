/*
 * Publishes the ConsultaA1100 SOAP operation as a stateless endpoint that needs a client
 * certificate and never returns a RespostaA1100WS: every call logs the request and then fails with
 * a Fault.
 */
package com.welmeren.foundation.exchange.ws.v6000.implementation;

import br.coop.unimed.ptu.ws.v6000.ConsultaA1100PortType;
import br.coop.unimed.ptu.ws.v6000.ConsultaA1100WS;
import br.coop.unimed.ptu.ws.v6000.Fault;
import br.coop.unimed.ptu.ws.v6000.RespostaA1100WS;

import com.welmeren.foundation.exchange.connector.v6000.ConnectorAssembler;
import com.welmeren.foundation.exchange.ws.v6000.PtuGenericWS;

import javax.ejb.Stateless;
import javax.jws.WebService;

import org.jboss.annotation.security.SecurityDomain;
import org.jboss.wsf.spi.annotation.WebContext;

@WebService(endpointInterface = "br.coop.unimed.ptu.ws.v6000.ConsultaA1100PortType",
		targetNamespace = "http://ptu.unimed.coop.br/ConsultaA1100/webservices/V60_00",
		serviceName = "ConsultaA1100",
		portName = "ConsultaA1100PortType")
@WebContext(
		contextRoot = "/htz-foundation",
		transportGuarantee = "CONFIDENTIAL",
		authMethod = "CLIENT-CERT",
		secureWSDLAccess = true)
@SecurityDomain(value = "JBossWS-Secure")
@Stateless
public class PtuConsultA1100WSv6000 extends PtuGenericWS implements ConsultaA1100PortType {

	@Override
	public RespostaA1100WS consultaA1100Operation(ConsultaA1100WS consultaA1100Request) throws Fault {
		// The request is logged before the throw, so incoming A1100 queries still leave a trace
		// even though none is answered.
		generateOuputLog(consultaA1100Request, "UNIMED-ERP-ConsultaA1100-060");
		// The fault detail comes from ConnectorAssembler.assembleFaultWS called with null, and the
		// message text is fixed whatever the request contains.
		throw new Fault("Mensagem não implementada no lado da Operadora", ConnectorAssembler.assembleFaultWS(null));
	}
	
}
