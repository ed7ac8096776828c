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
  private final List<TMTargetInstanceProperty> m_properties = new ArrayList<TMTargetInstanceProperty>();
  private final List<TMTargetCredential> m_credentials = new ArrayList<TMTargetCredential>();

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

  /** The target's properties; callers may change the list in place. */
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
    for (Iterator<TMTargetInstanceProperty> it = m_properties.iterator(); it.hasNext(); )
    {
      if (it.next().getName().equals(name))
        it.remove();
    }
  }

  /** The target's monitoring credentials; callers may change the list in place. */
  public List<TMTargetCredential> getCredentials()
  {
    return m_credentials;
  }

  public void addCredential(TMTargetCredential credential)
  {
    m_credentials.add(credential);
  }
}
