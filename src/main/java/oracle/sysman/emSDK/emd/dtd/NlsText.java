package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;

/**
 * A text of a Display, in the default language, with the NLSID of its translations:
 * &lt;Label NLSID="..."&gt;text&lt;/Label&gt;. The base of Label and Description.
 */
abstract class NlsText implements XmlParseable2, XmlPrintable
{
  private String m_nlsId;
  private String m_contents;

  NlsText()
  {
  }

  NlsText(String nlsId)
  {
    m_nlsId = nlsId;
  }

  public String getNLSID()
  {
    return m_nlsId;
  }

  public String getContents()
  {
    return m_contents;
  }

  public void setContents(String contents)
  {
    m_contents = contents;
  }

  /** The text's contents, or null when there is no text. */
  static String contentsOf(NlsText text)
  {
    return text == null ? null : text.getContents();
  }

  /** The text's NLSID, or null when there is no text. */
  static String nlsIdOf(NlsText text)
  {
    return text == null ? null : text.getNLSID();
  }

  public void init(Attributes atts)
  {
    m_nlsId = atts.getValue("NLSID");
  }

  public Map childTypes()
  {
    return null;
  }

  public void addSubElement(XmlParseable2 child)
  {
  }

  public void characters(char[] ch, int start, int length)
  {
    m_contents = (m_contents == null ? "" : m_contents) + new String(ch, start, length);
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + getTagName());
    xml.printAttr("NLSID", m_nlsId);
    xml.print(">");
    xml.printPCData(m_contents);
    xml.endTag(getTagName());
  }
}
