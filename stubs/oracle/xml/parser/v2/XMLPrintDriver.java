/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XMLPrintDriver: writes documents as
 * XML to a stream, handing on to the JDK's serializer (javax.xml.transform). Written from
 * the callers.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Document;

public class XMLPrintDriver
{
  private final OutputStream m_out;
  private boolean m_prettyPrint;

  public XMLPrintDriver(OutputStream out)
  {
    m_out = out;
  }

  public void setFormatPrettyPrint(boolean prettyPrint)
  {
    m_prettyPrint = prettyPrint;
  }

  public void printDocument(Document doc) throws IOException
  {
    XMLDocument.print(doc, m_out, m_prettyPrint);
  }

  public void printElement(XMLElement element) throws IOException
  {
    XMLDocument.print(element, m_out, m_prettyPrint);
  }

  public void flush() throws IOException
  {
    m_out.flush();
  }

  public void close() throws IOException
  {
    m_out.close();
  }
}
