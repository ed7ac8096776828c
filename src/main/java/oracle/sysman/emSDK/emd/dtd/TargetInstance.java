package oracle.sysman.emSDK.emd.dtd;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * A target found by discovery: its type, name, display name, host, agent URL, properties and the
 * composite targets it is a member of. printXml writes it as a Target element of the agent's
 * target list.
 */
public class TargetInstance
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private String m_host;
  private String m_emdUrl;
  private String m_tzRegion;
  private TargetProperties m_properties = new TargetProperties();
  private final List<CompositeMembership> m_memberships =
    new ArrayList<CompositeMembership>();

  public TargetInstance()
  {
  }

  public TargetInstance(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  /** The time zone region of the target, such as "America/New_York". */
  public String getTZRegion()
  {
    return m_tzRegion;
  }

  public void setTZRegion(String tzRegion)
  {
    m_tzRegion = tzRegion;
  }

  public void setHost(String host)
  {
    m_host = host;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }

  public TargetProperties getProperties()
  {
    return m_properties;
  }

  public void setProperties(TargetProperties properties)
  {
    m_properties = properties;
  }

  public void addProperty(TargetProperty prop)
  {
    m_properties.setProperty(prop);
  }

  /**
   * Returns the value of the named property, or null when the target has none.
   */
  public String getProperty(String name)
  {
    return m_properties == null ? null : m_properties.getValue(name);
  }

  public void addCompositeMembership(CompositeMembership membership)
  {
    m_memberships.add(membership);
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("  <Target TYPE=\"" + XmlPrintWriter.escape(m_type) + "\" NAME=\""
              + XmlPrintWriter.escape(m_name) + "\"");
    if (m_displayName != null)
      xml.print(" DISPLAY_NAME=\"" + XmlPrintWriter.escape(m_displayName) + "\"");
    if (m_host != null)
      xml.print(" HOST=\"" + XmlPrintWriter.escape(m_host) + "\"");
    if (m_emdUrl != null)
      xml.print(" EMD_URL=\"" + XmlPrintWriter.escape(m_emdUrl) + "\"");
    xml.println(">");
    if (m_properties != null)
      m_properties.printXml(xml);
    for (CompositeMembership membership : m_memberships)
      membership.printXml(xml);
    xml.println("  </Target>");
  }
}
