/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.SAXParser, which the callers name as
 * the class of their org.xml.sax.XMLReader (or of a SAX1 org.xml.sax.Parser). It hands on to
 * the JDK's namespace-aware SAX reader (javax.xml.parsers).
 */
package oracle.xml.parser.v2;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXParser implements XMLReader, Parser
{
  public static final int NONVALIDATING = 0;

  private XMLReader m_reader;
  private java.net.URL m_baseURL;
  private XMLReaderAdapter m_sax1;
  private boolean m_preserveWhitespace = true;
  private int m_validationMode = NONVALIDATING;
  private oracle.xml.parser.schema.XMLSchema m_schema;

  public SAXParser()
  {
    try {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(true);
      m_reader = f.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException | SAXException e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException { return m_reader.getFeature(name); }
  public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException { m_reader.setFeature(name, value); }
  public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException { return m_reader.getProperty(name); }
  public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException { m_reader.setProperty(name, value); }
  public void setEntityResolver(EntityResolver resolver) { m_reader.setEntityResolver(resolver); }
  public EntityResolver getEntityResolver() { return m_reader.getEntityResolver(); }
  public void setDTDHandler(DTDHandler handler) { m_reader.setDTDHandler(handler); }
  public DTDHandler getDTDHandler() { return m_reader.getDTDHandler(); }
  public void setContentHandler(ContentHandler handler) { m_reader.setContentHandler(handler); }
  public ContentHandler getContentHandler() { return m_reader.getContentHandler(); }
  public void setErrorHandler(ErrorHandler handler) { m_reader.setErrorHandler(handler); }
  public ErrorHandler getErrorHandler() { return m_reader.getErrorHandler(); }
  /** As a SAX1 parser: the document's events go to the handler through the JDK's adapter. */
  public void setDocumentHandler(DocumentHandler handler)
  {
    m_sax1 = new XMLReaderAdapter(m_reader);
    m_sax1.setDocumentHandler(handler);
  }
  /** Messages stay in the JDK parser's language. */
  public void setLocale(java.util.Locale locale) { }
  /**
   * Any mode but NONVALIDATING validates: against the schema set by setXMLSchema, else against
   * the document's DTD.
   */
  public void setValidationMode(int mode)
  {
    // Features and properties set earlier, and a SAX1 document handler set earlier, stay with the
    // reader that this replaces, so later parses no longer use them; the parser's own class keeps
    // one reader.
    m_validationMode = mode;
    try {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(true);
      f.setValidating(mode != NONVALIDATING && m_schema == null);
      if (mode != NONVALIDATING && m_schema != null)
        f.setSchema(m_schema.getSchema());
      XMLReader r = f.newSAXParser().getXMLReader();
      r.setContentHandler(m_reader.getContentHandler());
      r.setErrorHandler(m_reader.getErrorHandler());
      r.setEntityResolver(m_reader.getEntityResolver());
      r.setDTDHandler(m_reader.getDTDHandler());
      m_reader = r;
    }
    catch (ParserConfigurationException | SAXException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The schema that a validating mode validates against. */
  public void setXMLSchema(oracle.xml.parser.schema.XMLSchema schema) throws SAXException
  {
    m_schema = schema;
    setValidationMode(m_validationMode);
  }

  /** With false, text that is only whitespace is not handed to the content handler. */
  public void setPreserveWhitespace(boolean preserve) { m_preserveWhitespace = preserve; }

  /** The URL that relative references in the document resolve against. */
  public void setBaseURL(java.net.URL url) { m_baseURL = url; }
  public void parse(java.io.InputStream in) throws IOException, SAXException { parse(new InputSource(in)); }
  public void parse(java.io.Reader in) throws IOException, SAXException { parse(new InputSource(in)); }
  public void parse(InputSource input) throws IOException, SAXException
  {
    if (m_baseURL != null && input.getSystemId() == null)
      input.setSystemId(m_baseURL.toString());
    if (m_sax1 != null)
      m_sax1.parse(input);
    else if (m_preserveWhitespace || m_reader.getContentHandler() == null)
      m_reader.parse(input);
    else
    {
      ContentHandler handler = m_reader.getContentHandler();
      XMLFilterImpl dropper = new XMLFilterImpl()
      {
        public void characters(char[] ch, int start, int length) throws SAXException
        {
          if (!new String(ch, start, length).trim().isEmpty())
            super.characters(ch, start, length);
        }
      };
      dropper.setContentHandler(handler);
      m_reader.setContentHandler(dropper);
      try {
        m_reader.parse(input);
      }
      finally {
        m_reader.setContentHandler(handler);
      }
    }
  }
  /**
   * This goes straight to the reader. It skips the base URL and the whitespace dropping of
   * parse(InputSource). A SAX1 document handler also gets no events, though the SAX Parser
   * interface sends a parse by system id to it.
   */
  public void parse(String systemId) throws IOException, SAXException { m_reader.parse(systemId); }
}
