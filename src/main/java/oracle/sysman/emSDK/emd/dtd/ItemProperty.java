package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A name/value property that a metric's collection passes to its fetchlet:
 * &lt;ItemProperty NAME="..." ENCRYPTED="TRUE"&gt;value&lt;/ItemProperty&gt;, with PRESERVE_CR="TRUE"
 * when the carriage returns of the value are kept.
 */
public class ItemProperty implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "ItemProperty";

  private String m_name;
  private String m_value;
  private boolean m_encrypted = false;
  private boolean m_preserveCR = false;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public boolean isEncrypted()
  {
    return m_encrypted;
  }

  /** Declares the SAXException of the element's parsing, which its callers handle. */
  public void setEncrypted(boolean encrypted) throws SAXException
  {
    m_encrypted = encrypted;
  }

  public boolean getPreserveCR()
  {
    return m_preserveCR;
  }

  /** Declares the SAXException of the element's parsing, which its callers handle. */
  public void setPreserveCR(boolean preserveCR) throws SAXException
  {
    m_preserveCR = preserveCR;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("an " + TAG + " needs a NAME");
    m_encrypted = "TRUE".equalsIgnoreCase(atts.getValue("ENCRYPTED"));
    m_preserveCR = "TRUE".equalsIgnoreCase(atts.getValue("PRESERVE_CR"));
  }

  public String getTagName()
  {
    return TAG;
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
    m_value = (m_value == null ? "" : m_value) + new String(ch, start, length);
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    if (m_encrypted)
      xml.printAttr("ENCRYPTED", "TRUE");
    if (m_preserveCR)
      xml.printAttr("PRESERVE_CR", "TRUE");
    xml.print(">");
    xml.printPCData(m_value);
    xml.endTag(TAG);
  }
}
