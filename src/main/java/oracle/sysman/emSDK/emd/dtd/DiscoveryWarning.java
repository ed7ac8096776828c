package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * A warning that discovery hands back beside the targets it found: an error code (the name of
 * the discovery script that raised it) and its text, written as
 * &lt;DiscoveryWarning DISCOVERY_SCRIPT="code"&gt;text&lt;/DiscoveryWarning&gt;.
 */
public class DiscoveryWarning implements XmlPrintable
{
  private final String m_code;
  private final String m_message;

  public DiscoveryWarning(String code, String message)
  {
    m_code = code;
    m_message = message;
  }

  public String getCode()
  {
    return m_code;
  }

  /** The DISCOVERY_SCRIPT attribute: the code that the callers read as the script's name. */
  public String getScriptName()
  {
    return m_code;
  }

  public String getMessage()
  {
    return m_message;
  }

  /** The text of the warning, as the callers show or throw it. */
  public String getWarning()
  {
    return m_message;
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<DiscoveryWarning");
    xml.printAttr("DISCOVERY_SCRIPT", m_code);
    xml.print(">");
    xml.printPCData(m_message);
    xml.println("</DiscoveryWarning>");
  }
}
