package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * One name/value property of a discovered target (a Property element of the agent's target list).
 */
public class TargetProperty
{
  private String m_name;
  private String m_value;
  private boolean m_encrypted = false;

  public TargetProperty(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public void setEncrypted(boolean encrypted)
  {
    m_encrypted = encrypted;
  }

  public void printXml(XmlPrintWriter xml)
  {
    if (m_encrypted && !xml.isDontEncrypt())
      return;
    xml.print("    <Property NAME=\"" + XmlPrintWriter.escape(m_name) + "\" VALUE=\""
              + XmlPrintWriter.escape(m_value) + "\"");
    if (m_encrypted)
      xml.print(" ENCRYPTED=\"FALSE\"");
    xml.println("/>");
  }
}
