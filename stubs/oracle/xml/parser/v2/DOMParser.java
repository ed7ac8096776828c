/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.DOMParser: parses XML into an
 * XMLDocument. It hands on to the JDK's namespace-aware DOM parser (javax.xml.parsers)
 * and, where a schema is set and validation is on, to the JDK's schema validation
 * (javax.xml.validation). Written from the callers.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.xml.parser.schema.XMLSchema;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser
{
  /** The attribute that, set true, has the parser read no external DTD. */
  private static final String STANDALONE = "oracle.xml.parser.XMLParser.Standalone";

  private boolean m_preserveWhitespace = true;
  private int m_validationMode;
  private boolean m_debugMode;
  private boolean m_showWarnings;
  private Object m_schema;
  private EntityResolver m_entityResolver;
  private ErrorHandler m_errorHandler;
  private final Map<String, Object> m_attributes = new HashMap<>();
  private XMLDocument m_document;

  /** Whether text of white space alone between elements is kept. */
  public void setPreserveWhitespace(boolean preserve)
  {
    m_preserveWhitespace = preserve;
  }

  /** 0 parses without validation; any other mode validates against the schema set. */
  public void setValidationMode(int mode)
  {
    m_validationMode = mode;
  }

  /** The JDK's parser has no debugging output of its own: the mode is kept. */
  public void setDebugMode(boolean debug)
  {
    m_debugMode = debug;
  }

  /** Whether warnings are shown; the JDK's parser reports them through the error handler. */
  public void showWarnings(boolean show)
  {
    m_showWarnings = show;
  }

  /** The schema to validate against: an XMLSchema, or the URL of one. */
  public void setXMLSchema(Object schema)
  {
    m_schema = schema;
  }

  public void setEntityResolver(EntityResolver resolver)
  {
    m_entityResolver = resolver;
  }

  public void setErrorHandler(ErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  public void setAttribute(String name, Object value)
  {
    m_attributes.put(name, value);
  }

  public XMLDocument getDocument()
  {
    return m_document;
  }

  public void parse(InputStream in) throws SAXException, IOException
  {
    parse(new InputSource(in));
  }

  public void parse(Reader in) throws SAXException, IOException
  {
    parse(new InputSource(in));
  }

  public void parse(URL url) throws SAXException, IOException
  {
    parse(new InputSource(url.toExternalForm()));
  }

  public void parse(String systemId) throws SAXException, IOException
  {
    parse(new InputSource(systemId));
  }

  public void parse(InputSource source) throws SAXException, IOException
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Schema schema = m_validationMode != 0 ? schema() : null;
    if (schema != null)
      f.setSchema(schema);
    DocumentBuilder builder;
    try {
      if (Boolean.TRUE.equals(m_attributes.get(STANDALONE)))
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      builder = f.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    if (m_entityResolver != null)
      builder.setEntityResolver(m_entityResolver);
    if (m_errorHandler != null)
      builder.setErrorHandler(m_errorHandler);
    Document d = builder.parse(source);
    if (!m_preserveWhitespace)
      stripWhitespace(d);
    m_document = new XMLDocument(d);
  }

  private Schema schema() throws SAXException
  {
    if (m_schema instanceof XMLSchema)
      return ((XMLSchema)m_schema).getSchema();
    if (m_schema == null)
      return null;
    return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new javax.xml.transform.stream.StreamSource(m_schema.toString()));
  }

  private static void stripWhitespace(Node node)
  {
    for (Node n = node.getFirstChild(), next; n != null; n = next)
    {
      next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())
        node.removeChild(n);
      else
        stripWhitespace(n);
    }
  }
}
