package oracle.sysman.cat.cba.model.rule;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Converts a plan's rules between the JAXB beans (Rule, RuleGroup, RuleItem) and the XML text that
 * is stored as a rule's criteria.
 */
public class RuleUtil {

    private RuleUtil() {
    }

    private static JAXBContext getContext() throws JAXBException {
        return JAXBContext.newInstance(Rule.class);
    }

    /** The rule as an XML document. */
    public static Document convertJavaToXML(Rule rule) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().newDocument();
            getContext().createMarshaller().marshal(rule, doc);
            return doc;
        } catch (JAXBException e) {
            throw new IllegalArgumentException(e);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The document as XML text. */
    public static String convertDocumentToString(Document doc) {
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The rule that the XML text holds. */
    public static Rule convertXMLStringtoJava(String xml) throws JAXBException {
        return (Rule) getContext().createUnmarshaller().unmarshal(new StringReader(xml));
    }
}
