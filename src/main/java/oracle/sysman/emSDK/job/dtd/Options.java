package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents one option element of a parameter's drop-down values: the value in the value
 * attribute, whether it is the default in the isDefault attribute, and its display text as an
 * enclosed nlsValue.
 */
public class Options implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "option";
  private static final String ATTR_VALUE = "value";
  private static final String ATTR_ISDEFAULT = "isDefault";

  private String m_value = null;
  private boolean m_isDefault = false;
  private NlsValue m_nlsValue = null;

  public Options()
  {
  }

  public Options(String value, String textDefault, String textNlsId, boolean isDefault)
  {
    m_value = value;
    m_nlsValue = new NlsValue(textNlsId, textDefault);
    m_isDefault = isDefault;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_value = atts.getValue(ATTR_VALUE);
    m_isDefault = Boolean.valueOf(atts.getValue(ATTR_ISDEFAULT)).booleanValue();
  }

  public String getValue()
  {
    return m_value;
  }

  public boolean getIsDefault()
  {
    return m_isDefault;
  }

  public void setIsDefault(boolean isDefault)
  {
    m_isDefault = isDefault;
  }

  /** @return the option's text in the default language, or null */
  public String getOptionDisplayText()
  {
    return m_nlsValue == null ? null : m_nlsValue.getNlsTextValue();
  }

  /** @return the id of the option's text in the resource bundle, or null */
  public String getOptionNLSId()
  {
    return m_nlsValue == null ? null : m_nlsValue.getNlsId();
  }

  public NlsValue getNlsValue()
  {
    return m_nlsValue;
  }

  public void setNlsValue(NlsValue nlsValue)
  {
    m_nlsValue = nlsValue;
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_VALUE, m_value);
    pw.printAttr(ATTR_ISDEFAULT, m_isDefault);
    pw.println('>');
    pw.indentIn();
    if (m_nlsValue != null)
      pw.printXml(m_nlsValue);
    pw.indentOut();
    pw.printIndent();
    pw.endTag(TAGNAME);
  }
}
