package oracle.sysman.emSDK.emd.dtd;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.agent.client.TMTargetCredential;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * A target found by discovery: its type, name, display name, host, agent URL, properties and the
 * composite targets it is a member of. printXml writes it as a Target element of the agent's
 * target list.
 */
public class TargetInstance implements XmlPrintable, Cloneable
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private String m_host;
  private String m_emdUrl;
  private String m_typeDisplayName;
  private String m_tzRegion;
  private String m_identifier;
  private String m_guid;
  private Long m_targetId;
  // the version of the target type's metadata that the target is managed with
  private String m_version;
  // the target's current availability status code, when it was read from the repository
  private Integer m_status;
  private TargetProperties m_properties = new TargetProperties();
  private Vector<CompositeTarget> m_memberships = new Vector<CompositeTarget>();
  private Vector<AssocTargetInstance> m_assocs = new Vector<AssocTargetInstance>();
  private Vector<Member> m_members = new Vector<Member>();
  private Vector<Credential> m_credentials = new Vector<Credential>();

  public TargetInstance()
  {
  }

  public TargetInstance(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  /** A target of the given type meta version on the given host. */
  public TargetInstance(String type, String name, String version, String host)
  {
    this(type, name);
    m_version = version;
    m_host = host;
  }

  public TargetInstance(String type, String name, String displayName, String host, String emdUrl)
  {
    this(type, name);
    m_displayName = displayName;
    m_host = host;
    m_emdUrl = emdUrl;
  }

  /**
   * A target with the identifier that the repository gives it.
   */
  public TargetInstance(String type, String name, String displayName, String host, String emdUrl,
                        String identifier)
  {
    this(type, name, displayName, host, emdUrl);
    m_identifier = identifier;
  }

  /** The target as the agent keeps it: its names, agent URL, properties and credentials. */
  public TargetInstance(TMTargetInstance target)
  {
    this(target.getType(), target.getName(), target.getDisplayName(), null, target.getEmdUrl());
    for (TMTargetInstanceProperty p : target.getProperties())
    {
      TargetProperty prop = new TargetProperty(p.getName(), p.getValue());
      prop.setEncrypted(p.isEncrypted());
      addProperty(prop);
    }
    for (TMTargetCredential c : target.getCredentials())
      m_credentials.add(new Credential(c));
  }

  /** This target as the agent keeps it. */
  public TMTargetInstance toTMTargetInstance()
  {
    TMTargetInstance target = new TMTargetInstance();
    target.setType(m_type);
    target.setName(m_name);
    target.setDisplayName(m_displayName);
    target.setEmdUrl(m_emdUrl);
    if (m_properties != null)
    {
      for (Enumeration e = m_properties.elements(); e.hasMoreElements(); )
      {
        TargetProperty p = (TargetProperty) e.nextElement();
        TMTargetInstanceProperty prop = new TMTargetInstanceProperty();
        prop.setName(p.getName());
        prop.setValue(p.getValue());
        prop.setEncrypted(p.isEncrypted());
        target.addProperty(prop);
      }
    }
    for (Credential c : m_credentials)
      target.addCredential(c.getTMTargetCredential());
    return target;
  }

  /** The target's monitoring credentials; callers may change the vector in place. */
  public Vector<Credential> getCredentials()
  {
    return m_credentials;
  }

  public void addCredential(Credential credential)
  {
    m_credentials.add(credential);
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

  /**
   * The GUID that the repository gives the target; null when it is not known.
   */
  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  /**
   * The numeric id that the repository gives the target; null when it is not known.
   */
  public Long getTargetId()
  {
    return m_targetId;
  }

  public Integer getStatus()
  {
    return m_status;
  }

  public void setStatus(Integer status)
  {
    m_status = status;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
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
    m_memberships.addAll(membership.getTargets());
  }

  /**
   * Adds the composite target that this target is a member of.
   */
  public void addMembership(CompositeTarget composite)
  {
    m_memberships.add(composite);
  }

  /**
   * The composite targets, each a CompositeTarget, that this target is a member of; callers may
   * change the vector in place.
   */
  public Vector<CompositeTarget> getMemberships()
  {
    return m_memberships;
  }

  public void addMember(Member member)
  {
    m_members.add(member);
  }

  /**
   * The member targets, each a Member, of this composite target.
   */
  public Vector<Member> getMembers()
  {
    return m_members;
  }

  /**
   * A copy whose properties, memberships, members and associations can change without changing
   * this target's.
   */
  public Object clone() throws CloneNotSupportedException
  {
    TargetInstance copy = (TargetInstance) super.clone();
    if (m_properties != null)
    {
      copy.m_properties = new TargetProperties();
      for (Enumeration e = m_properties.elements(); e.hasMoreElements(); )
        copy.m_properties.setProperty(((TargetProperty) e.nextElement()).copy());
    }
    copy.m_memberships = new Vector<CompositeTarget>(m_memberships);
    copy.m_members = new Vector<Member>(m_members);
    copy.m_assocs = new Vector<AssocTargetInstance>(m_assocs);
    copy.m_credentials = new Vector<Credential>(m_credentials);
    return copy;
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
    xml.printAttr("IDENTIFIER", m_identifier);
    xml.println(">");
    if (m_properties != null)
      m_properties.printXml(xml);
    if (!m_memberships.isEmpty())
    {
      CompositeMembership membership = new CompositeMembership();
      for (CompositeTarget composite : m_memberships)
        membership.addMembership(composite);
      membership.printXml(xml);
    }
    for (Member member : m_members)
      member.printXml(xml);
    for (AssocTargetInstance assoc : m_assocs)
      assoc.printXml(xml);
    for (Credential credential : m_credentials)
      credential.printXml(xml);
    xml.println("  </Target>");
  }
}
