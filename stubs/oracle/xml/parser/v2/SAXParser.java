/*
 * Stand-in for the XML parser's SAXParser (oracle.xml.parser.v2), handing on to the JDK's SAX
 * parser. Only the members the callers use.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXParser
{
  public static final int NONVALIDATING = 0;

  private int m_validationMode = NONVALIDATING;
  private ErrorHandler m_errorHandler;
  private ContentHandler m_contentHandler;
  private URL m_baseURL;

  public void setValidationMode(int mode)
  {
    m_validationMode = mode;
  }

  public void setErrorHandler(ErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  public void setContentHandler(ContentHandler handler)
  {
    m_contentHandler = handler;
  }

  public void setBaseURL(URL url)
  {
    m_baseURL = url;
  }

  public void parse(InputStream in) throws IOException, SAXException
  {
    parse(new InputSource(in));
  }

  public void parse(Reader in) throws IOException, SAXException
  {
    parse(new InputSource(in));
  }

  private void parse(InputSource source) throws IOException, SAXException
  {
    XMLReader reader;
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setValidating(m_validationMode != NONVALIDATING);
      reader = factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    if (m_errorHandler != null) reader.setErrorHandler(m_errorHandler);
    if (m_contentHandler != null) reader.setContentHandler(m_contentHandler);
    if (m_baseURL != null) source.setSystemId(m_baseURL.toString());
    reader.parse(source);
  }
}
