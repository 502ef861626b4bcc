/*
 * Converts between objects and XML with JAXB, and flattens XML into the text that a hash is taken
 * over. unmarshal and marshal each build a new JAXBContext from the classes they are given, so no
 * context is kept between calls. calculateHash streams the XML through a SAX parser and never
 * binds it to objects. Binding and parsing failures are rethrown as UtilityException with the
 * original cause.
 */
package com.datasul.common.util.xml;

import com.datasul.common.util.UtilityException;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML binding helpers for PTU messages.
 */
public final class JaxbUtil {

    private JaxbUtil() {
    }

    public static Object unmarshal(Reader reader, Class<?>... classes) throws UtilityException {
        try {
            // The context knows only the listed classes, and the XML's root element decides which
            // one comes back, so the caller casts the result.
            return JAXBContext.newInstance(classes).createUnmarshaller().unmarshal(reader);
        } catch (JAXBException e) {
            throw new UtilityException("Erro ao converter o XML.", e);
        }
    }

    /**
     * The object as XML. A class that is no root element is written under its own simple name.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String marshal(Object object) throws UtilityException {
        try {
            Class type = object.getClass();
            Marshaller marshaller = JAXBContext.newInstance(type).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter writer = new StringWriter();
            if (type.isAnnotationPresent(XmlRootElement.class)) {
                marshaller.marshal(object, writer);
            } else {
                // Wraps the object in a raw JAXBElement whose QName has no namespace, so an object
                // of class Foo is written as <Foo>...</Foo>.
                marshaller.marshal(new JAXBElement(new QName(type.getSimpleName()), type, object), writer);
            }
            return writer.toString();
        } catch (JAXBException e) {
            throw new UtilityException("Erro ao gerar o XML.", e);
        }
    }

    /**
     * The text of every non-empty element of the XML, in document order, with no separators: the
     * input of the PTU hash.
     */
    public static String calculateHash(String xml) throws UtilityException {
        final StringBuilder result = new StringBuilder();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
                private final StringBuilder text = new StringBuilder();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // Clearing the buffer at each start tag drops a parent's text that comes
                    // before its first child: <a>p<b>x</b>q</a> gives "xq".
                    text.setLength(0);
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    // One text node may arrive in several chunks, so the chunks are accumulated.
                    text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    // Trimmed text is appended with no separator, and an element with no text adds
                    // nothing: <r><a> 1 </a><b>2</b></r> gives "12".
                    result.append(text.toString().trim());
                    text.setLength(0);
                }
            });
        } catch (Exception e) {
            // Catching Exception also turns parser setup errors and SAX errors into
            // UtilityException.
            throw new UtilityException("Erro ao calcular o hash do XML.", e);
        }
        return result.toString();
    }
}
