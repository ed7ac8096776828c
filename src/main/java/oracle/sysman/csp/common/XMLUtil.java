package oracle.sysman.csp.common;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.csp.common.exception.CSPException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Helpers for the XML documents that the support portal's services answer with.
 */
public class XMLUtil
{
  /** The text with the characters that XML and HTML give a meaning escaped; null stays null. */
  public static String makeStringHtmlSafe(String text)
  {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder(text.length());
    for (char c : text.toCharArray())
    {
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * The document that the text holds.
   *
   * @throws CSPException when the text is not well-formed XML
   */
  public static Document toXMLDocument(StringBuffer xml) throws CSPException
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml.toString())));
    }
    catch (Exception e)
    {
      throw new CSPException("The XML document could not be parsed: " + e.getMessage(), e);
    }
  }
}
