/*
 * Builds a fixed PTU authorization-request XML document in memory, binds it to PedidoAutorizacaoWS
 * through JaxbUtil, then prints a hash. HashCalculator computes that hash over the bytes of the
 * string that JaxbUtil.calculateHash returns for the same XML. The XML leaves its hash element
 * empty. returnXmlValue holds the document's leaf values joined without tags.
 */
import br.coop.unimed.ptu.ws.v30135.PedidoAutorizacaoWS;

import com.datasul.common.util.xml.JaxbUtil;
import com.datasul.foundationws.tissws.algorithm.HashCalculator;

import java.io.StringReader;

public class TestHash {
	
	
	/**
	 * Runs once with no arguments. Any exception from binding or hashing lands in the catch, which
	 * prints the stack trace and lets main return normally.
	 */
	public static void main(String[] args) {
	
		try {
			
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\" ?>");
			sb.append("<pedidoAutorizacaoWS xmlns=\"http://ptu.unimed.coop.br/schemas/V3_01_35\">");
			sb.append("<cabecalhoTransacao>");
			sb.append("<codigoTransacao>00500</codigoTransacao>");
			sb.append("<tipoCliente>UNIMED</tipoCliente>");
			sb.append("<codigoUnimedPrestadora>49</codigoUnimedPrestadora>");
			sb.append("<codigoUnimedOrigemBeneficiario>51</codigoUnimedOrigemBeneficiario>");
			sb.append("</cabecalhoTransacao>");
			sb.append("<pedidoAutorizacao>");
			sb.append("<numeroTransacaoPrestadora>1100164438</numeroTransacaoPrestadora>");
			sb.append("<identificacaoBeneficiario>");
			sb.append("<codigoUnimed>51</codigoUnimed>");
			sb.append("<codigoIdentificacao>3001124000719</codigoIdentificacao>");
			sb.append("<numeroViaCartao>0</numeroViaCartao>");
			sb.append("</identificacaoBeneficiario>");
			sb.append("<identificacaoAltoCusto>N</identificacaoAltoCusto>");
			sb.append("<prestadorRequisitante>");
			sb.append("<codigoUnimed>49</codigoUnimed>");
			sb.append("<codigoPrestador>5522</codigoPrestador>");
			sb.append("</prestadorRequisitante>");
			sb.append("<prestador>");
			sb.append("<codigoUnimed>49</codigoUnimed>");
			sb.append("<codigoPrestador>5522</codigoPrestador>");
			sb.append("</prestador>");
			sb.append("<codigoEspecialidadeMedica>74</codigoEspecialidadeMedica>");
			sb.append("<idUrgenciaEmergencia>N</idUrgenciaEmergencia>");
			sb.append("<dataAtendimeto>2011-05-19</dataAtendimeto>");
			sb.append("<blocoServicoPedido>");
			sb.append("<pedidoServico>");
			sb.append("<servico>");
			sb.append("<tipoTabela>0</tipoTabela>");
			sb.append("<codigoServico>10101012</codigoServico>");
			sb.append("</servico>");
			sb.append("<quantidadeServico>1</quantidadeServico>");
			sb.append("</pedidoServico>");
			sb.append("</blocoServicoPedido>");
			sb.append("</pedidoAutorizacao>");
			// The hash element is empty in the input, so the hash printed below is computed over a
			// document that carries no hash value.
			sb.append("<hash/>");
			sb.append("</pedidoAutorizacaoWS>");
						
			
			System.out.println("------------------------------------------------------------");
			// The bound object is discarded, so this call only checks that the XML binds to
			// PedidoAutorizacaoWS. If it throws, the hash line is skipped and control jumps to the
			// catch.
			JaxbUtil.unmarshal(new StringReader(sb.toString()), PedidoAutorizacaoWS.class);
			
	      // String.getBytes() with no argument encodes with the platform default charset, not the
	      // ISO-8859-1 declared in the XML prolog. The bytes, and so the hash, can therefore
	      // differ between machines for non-ASCII text.
	      System.out.println(HashCalculator.calculateHash(JaxbUtil.calculateHash(sb.toString()).getBytes()));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the text of each leaf element of the XML in main, in document order, with no
	 * separators. For example, it begins "00500" + "UNIMED" + "49" + "51" = "00500UNIMED4951".
	 */
	public static String returnXmlValue(){
        StringBuilder sb = new StringBuilder();
        sb.append("00500");
        sb.append("UNIMED");
        sb.append("49");
        sb.append("51");
        sb.append("1100164438");
        sb.append("51");
        sb.append("3001124000719");
        sb.append("0");
        sb.append("N");
        sb.append("49");
        sb.append("5522");
        sb.append("49");
        sb.append("5522");
        sb.append("74");
        sb.append("N");
        sb.append("2011-05-19");
        sb.append("0");
        sb.append("10101012");
        sb.append("1");
        return sb.toString();
    }

}
