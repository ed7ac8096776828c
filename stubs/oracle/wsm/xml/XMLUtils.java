/*
 * Stand-in for the web services manager's oracle.wsm.xml.XMLUtils: helpers over XML documents. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLUtils
{
  /** The document that the stream holds (namespace aware); a stream that holds none is an IOException. */
  public static Document parseXMLDocument(InputStream in) throws IOException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    try
    {
      return factory.newDocumentBuilder().parse(in);
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("Not an XML document: " + e.getMessage(), e);
    }
  }

  /** The text of the element and its descendants, trimmed. */
  public static String getText(Element element)
  {
    return element.getTextContent() == null ? null : element.getTextContent().trim();
  }
}
