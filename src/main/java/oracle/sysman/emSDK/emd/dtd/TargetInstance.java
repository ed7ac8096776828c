package oracle.sysman.emSDK.emd.dtd;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * A target found by discovery: its type, name, display name, host, agent URL, properties and the
 * composite targets it is a member of. printXml writes it as a Target element of the agent's
 * target list.
 */
public class TargetInstance implements XmlPrintable
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private String m_host;
  private String m_emdUrl;
  private String m_typeDisplayName;
  private String m_tzRegion;
  private TargetProperties m_properties = new TargetProperties();
  private final List<CompositeMembership> m_memberships =
    new ArrayList<CompositeMembership>();
  private final Vector<AssocTargetInstance> m_assocs = new Vector<AssocTargetInstance>();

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

  public String getHost()
  {
    return m_host;
  }

  public void setHost(String host)
  {
    m_host = host;
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }

  public String getTypeDisplayName()
  {
    return m_typeDisplayName;
  }

  public void setTypeDisplayName(String typeDisplayName)
  {
    m_typeDisplayName = typeDisplayName;
  }

  /**
   * The time zone region of the target, such as "Europe/Paris".
   */
  public String getTZRegion()
  {
    return m_tzRegion;
  }

  public void setTZRegion(String tzRegion)
  {
    m_tzRegion = tzRegion;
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

  /**
   * The target's associations with other targets; callers may change the vector in place.
   */
  public Vector<AssocTargetInstance> getAssocTargetInstances()
  {
    return m_assocs;
  }

  public void addAssocTargetInstance(AssocTargetInstance assoc)
  {
    m_assocs.add(assoc);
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
    for (AssocTargetInstance assoc : m_assocs)
      assoc.printXml(xml);
    xml.println("  </Target>");
  }
}
