package oracle.sysman.core.connector.common.restclient;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.annotation.DomHandler;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Binds the Body element of a REST message to its payload as text: on reading, the payload
 * element under Body is kept as its XML text (a Body with no element keeps its text); on
 * writing, the text is put back under a Body element.
 */
public class BodyHandler implements DomHandler<String, DOMResult>
{
  public DOMResult createUnmarshaller(ValidationEventHandler errorHandler)
  {
    return new DOMResult();
  }

  public String getElement(DOMResult rt)
  {
    Node node = rt.getNode();
    Element body = node instanceof Document ? ((Document)node).getDocumentElement() : (Element)node;
    for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        try
        {
          Transformer t = TransformerFactory.newInstance().newTransformer();
          t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
          StringWriter sw = new StringWriter();
          t.transform(new DOMSource(n), new StreamResult(sw));
          return sw.toString();
        }
        catch (Exception e)
        {
          throw new IllegalStateException("Error writing the REST message body", e);
        }
      }
    }
    return body.getTextContent();
  }

  public Source marshal(String body, ValidationEventHandler errorHandler)
  {
    return new StreamSource(new StringReader("<Body>" + body + "</Body>"));
  }
}
