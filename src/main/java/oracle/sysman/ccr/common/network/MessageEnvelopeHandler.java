/*
 * Turns request parameters and a body into one XML envelope string, and reads such a string back.
 * writeEnvelope builds a DOM document and serialises it with a plain Transformer. parseEnvelope
 * parses the text, checks the root element, groups repeated param elements under their shared
 * name, and takes the body text. The key name is written as an attribute but is not read back by
 * parseEnvelope.
 */
package oracle.sysman.ccr.common.network;

import HTTPClient.NVPair;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The envelope of a tunnelled message: the request parameters and the body, in one XML
 * document that is encrypted as a whole.
 * <pre>
 * &lt;envelope key="KEYNAME"&gt;&lt;param name="n"&gt;v&lt;/param&gt;...&lt;body&gt;text&lt;/body&gt;&lt;/envelope&gt;
 * </pre>
 */
public class MessageEnvelopeHandler
{
  public static class Envelope
  {
    private final String m_body;
    private final Map<String, String[]> m_params;

    /**
     * Package-private, so envelopes come from parseEnvelope; the map is kept as given, not copied.
     */
    Envelope(String body, Map<String, String[]> params)
    {
      m_body = body;
      m_params = params;
    }

    public String getBody()
    {
      return m_body;
    }

    /** Each parameter name with its values, as a servlet request gives them. */
    public Map<String, String[]> getParameters()
    {
      return m_params;
    }
  }

  public static String writeEnvelope(String body, NVPair[] params, String keyName)
    throws ParserConfigurationException
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element env = doc.createElement("envelope");
    env.setAttribute("key", keyName);
    doc.appendChild(env);
    // A null params array writes no param elements.
    for (int i = 0; params != null && i < params.length; i++)
    {
      Element p = doc.createElement("param");
      p.setAttribute("name", params[i].getName());
      // setTextContent stores the value as text, so characters such as < and & are escaped on
      // output and come back intact from parseEnvelope.
      p.setTextContent(params[i].getValue());
      env.appendChild(p);
    }
    Element b = doc.createElement("body");
    b.setTextContent(body);
    env.appendChild(b);
    StringWriter out = new StringWriter();
    try
    {
      // A transformer with no stylesheet copies the document unchanged; by default its output
      // begins with an XML declaration.
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
    }
    catch (TransformerException e)
    {
      // Serialisation failures leave as ParserConfigurationException, the one checked exception
      // this method declares, keeping only the message.
      throw new ParserConfigurationException(e.getMessage());
    }
    return out.toString();
  }

  public static Envelope parseEnvelope(String text)
    throws IOException, ParserConfigurationException, SAXException
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                         .parse(new InputSource(new StringReader(text)));
    Element env = doc.getDocumentElement();
    // Well-formed XML whose root element is not envelope is refused.
    if (!env.getTagName().equals("envelope"))
      throw new SAXException("Not a message envelope: " + env.getTagName());
    Map<String, List<String>> values = new HashMap<String, List<String>>();
    // getElementsByTagName searches all descendants, so param elements nested deeper than the
    // root's children count too, in document order.
    NodeList params = env.getElementsByTagName("param");
    for (int i = 0; i < params.getLength(); i++)
    {
      Element p = (Element) params.item(i);
      // Values are gathered per name in document order; for example, two params named id holding 1
      // and 2 give id mapped to [1, 2].
      List<String> v = values.get(p.getAttribute("name"));
      if (v == null)
        values.put(p.getAttribute("name"), v = new ArrayList<String>());
      v.add(p.getTextContent());
    }
    // Each list becomes an array of exactly its own length.
    Map<String, String[]> map = new HashMap<String, String[]>();
    for (Map.Entry<String, List<String>> e : values.entrySet())
      map.put(e.getKey(), e.getValue().toArray(new String[0]));
    NodeList body = env.getElementsByTagName("body");
    // With no body element the body is empty; with several, the first in document order is used.
    return new Envelope(body.getLength() == 0 ? "" : body.item(0).getTextContent(), map);
  }
}
