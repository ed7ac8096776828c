package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Turns the change-request payloads into XML and back: JAXB marshalling with the context of one
 * of the jaxb packages (named by its package, which holds its ObjectFactory), and the conversions
 * between XML text and the DOM element that the connector requests carry.
 */
public class XmlUtil
{
    private static JAXBContext getContext(String contextPath) throws JAXBException
    {
        return JAXBContext.newInstance(contextPath, XmlUtil.class.getClassLoader());
    }

    public static String marshall(String contextPath, Object jaxbObject) throws JAXBException
    {
        Marshaller m = getContext(contextPath).createMarshaller();
        StringWriter sw = new StringWriter();
        m.marshal(jaxbObject, sw);
        return sw.toString();
    }

    public static Object unmarshall(String contextPath, String xmlContent) throws JAXBException
    {
        return getContext(contextPath).createUnmarshaller().unmarshal(new StringReader(xmlContent));
    }

    public static Element convertStringToDOM(String xmlContent) throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xmlContent))).getDocumentElement();
    }

    public static String convertDOMToString(Element elem) throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(elem), new StreamResult(sw));
        return sw.toString();
    }
}
