package oracle.sysman.emSDK.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Hands out namespace-aware SAX readers. Each caller gets a fresh reader, so that no handler or
 * feature that one caller sets reaches the next.
 */
public class ReaderFactory
{
  private static final ReaderFactory s_instance = new ReaderFactory();

  private final SAXParserFactory m_factory = SAXParserFactory.newInstance();

  private ReaderFactory()
  {
    m_factory.setNamespaceAware(true);
  }

  public static ReaderFactory instance()
  {
    return s_instance;
  }

  public synchronized XMLReader getReader() throws SAXException
  {
    try
    {
      return m_factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  /** Takes back a reader that its caller is done with; it is not handed out again. */
  public void returnReader(XMLReader rdr)
  {
  }
}
