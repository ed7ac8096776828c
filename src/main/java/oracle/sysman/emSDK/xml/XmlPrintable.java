package oracle.sysman.emSDK.xml;

/**
 * An object that writes itself as an XML element.
 */
public interface XmlPrintable
{
  void printXml(XmlPrintWriter pw);
}
