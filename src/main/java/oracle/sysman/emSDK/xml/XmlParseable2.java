package oracle.sysman.emSDK.xml;

import java.util.Map;

import org.xml.sax.SAXException;

/**
 * An object read from an XML element that also takes its child elements and text: childTypes maps
 * each child tag to the name of the class that reads it, and each child read is handed to
 * addSubElement.
 */
public interface XmlParseable2 extends XmlParseable
{
  String getTagName();

  Map childTypes();

  void addSubElement(XmlParseable2 child) throws SAXException;

  void characters(char[] ch, int start, int length) throws SAXException;
}
