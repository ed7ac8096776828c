package oracle.sysman.emSDK.xml;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * XML helpers.
 */
public class XmlUtil
{
  private XmlUtil()
  {
  }

  /** A new SAX reader that loads no external DTD or entity. */
  public static XMLReader createrXMLReader() throws SAXException
  {
    XMLReader rdr = ReaderFactory.instance().getReader();
    rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
    rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return rdr;
  }
}
