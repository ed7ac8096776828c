/*
 * Holds one target's description as the agent reports it, in plain mutable fields that are filled
 * one by one through setters. The properties, associations and credentials lists are created with
 * the instance and are final, so they are never null. Their getters hand out those same lists, so
 * a caller's changes reach the instance directly. The target's ID is not stored; it is built from
 * the type and name on each call.
 */
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * A target as the agent knows it: its type, name, display name, the URL of the agent that
 * monitors it, its properties and its monitoring credentials.
 */
public class TMTargetInstance
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private String m_emdUrl;
  /**
   * Holds the caller's array itself, not a copy, so later changes to that array show in getOnHost.
   */
  private String[] m_onHost;
  private String m_timeZoneRegion;
  private String m_parentAgentHome;
  private String m_identifier;
  private boolean m_disabled;
  private int m_brokenCode;
  private String m_brokenReason;
  private boolean m_master;
  /**
   * Keeps insertion order and may hold several properties with the same name; removeProperty drops
   * all of them.
   */
  private final List<TMTargetInstanceProperty> m_properties = new ArrayList<TMTargetInstanceProperty>();
  private final List<TMTargetAssociation> m_associations = new ArrayList<TMTargetAssociation>();
  private final List<TMTargetCredential> m_credentials = new ArrayList<TMTargetCredential>();
  private TMCompositeMembership m_compositeMembership;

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

  public TargetID getTargetID()
  {
    // Built anew on each call from the current type and name rather than cached, so it follows any
    // later setType or setName.
    return TargetID.generateID(m_type, m_name);
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }
  /** The first of the hosts that the target runs on, or null. */
  public String getOnHost()
  {
    // For {"h1","h2"} this gives "h1"; a null array and an empty array both give null, so a caller
    // can't tell the two apart.
    return (m_onHost == null || m_onHost.length == 0) ? null : m_onHost[0];
  }

  public void setOnHost(String[] onHost)
  {
    m_onHost = onHost;
  }

  public String getTimeZoneRegion()
  {
    return m_timeZoneRegion;
  }

  public void setTimeZoneRegion(String timeZoneRegion)
  {
    m_timeZoneRegion = timeZoneRegion;
  }

  public String getParentAgentHome()
  {
    return m_parentAgentHome;
  }

  public void setParentAgentHome(String parentAgentHome)
  {
    m_parentAgentHome = parentAgentHome;
  }

  /** The target's identifier string (see TargetIdentifier), or null. */
  public String getIdentifier()
  {
    return m_identifier;
  }

  public void setIdentifier(String identifier)
  {
    m_identifier = identifier;
  }

  public boolean isDisabled()
  {
    return m_disabled;
  }

  public void setDisabled(boolean disabled)
  {
    m_disabled = disabled;
  }

  public int getBrokenCode()
  {
    return m_brokenCode;
  }

  public void setBrokenCode(int brokenCode)
  {
    m_brokenCode = brokenCode;
  }

  public String getBrokenReason()
  {
    return m_brokenReason;
  }

  public void setBrokenReason(String brokenReason)
  {
    m_brokenReason = brokenReason;
  }

  /** Whether this agent is the target's master agent. */
  public boolean isMaster()
  {
    return m_master;
  }

  public void setMaster(boolean master)
  {
    m_master = master;
  }

  public List<TMTargetInstanceProperty> getProperties()
  {
    return m_properties;
  }

  public void addProperty(TMTargetInstanceProperty property)
  {
    m_properties.add(property);
  }

  /** Removes every property of that name. */
  public void removeProperty(String name)
  {
    // Removing through the iterator lets the loop delete while it walks the list; with properties
    // named "a", "a" and "b", removeProperty("a") leaves only "b", and a name that isn't present
    // leaves the list unchanged.
    for (Iterator<TMTargetInstanceProperty> it = m_properties.iterator(); it.hasNext(); )
    {
      if (it.next().getName().equals(name))
        it.remove();
    }
  }

  public List<TMTargetAssociation> getTargetAssociations()
  {
    return m_associations;
  }

  public void addTargetAssociation(TMTargetAssociation association)
  {
    m_associations.add(association);
  }

  public TMCompositeMembership getCompositeMembership()
  {
    return m_compositeMembership;
  }

  public void setCompositeMembership(TMCompositeMembership compositeMembership)
  {
    m_compositeMembership = compositeMembership;
  }

  public List<TMTargetCredential> getCredentials()
  {
    // The live list: adding to it has the same effect as addCredential.
    return m_credentials;
  }

  public void addCredential(TMTargetCredential credential)
  {
    m_credentials.add(credential);
  }
}
