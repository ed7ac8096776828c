package oracle.sysman.emSDK.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An object that is read from an XML element: it takes the element's attributes.
 */
public interface XmlParseable
{
  void init(Attributes atts) throws SAXException;
}
