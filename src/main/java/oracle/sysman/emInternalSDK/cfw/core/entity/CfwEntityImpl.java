/*
 * Holds an entity's kind, version, plug-in id and summary as plain fields. The kind is set only
 * through the four-argument constructor, while the version, plug-in id and summary can also be
 * changed later through setters.
 */
package oracle.sysman.emInternalSDK.cfw.core.entity;

/**
 * An entity of the cloud framework, with the version and the plug-in that define it.
 */
public class CfwEntityImpl implements CfwEntity
{
  private CfwEntityType m_entityType;
  private float m_version;
  private String m_pluginId;
  private CfwEntityInfo m_summary;

  /**
   * Leaves the kind, plug-in id and summary null and the version at 0.
   */
  public CfwEntityImpl()
  {
  }

  public CfwEntityImpl(CfwEntityType entityType, float version, String pluginId,
                       CfwEntityInfo summary)
  {
    m_entityType = entityType;
    m_version = version;
    m_pluginId = pluginId;
    m_summary = summary;
  }

  public CfwEntityType getEntityType()
  {
    return m_entityType;
  }

  public float getVersion()
  {
    return m_version;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public void setPluginId(String pluginId)
  {
    m_pluginId = pluginId;
  }

  public void setVersion(float version)
  {
    m_version = version;
  }

  public CfwEntityInfo getSummary()
  {
    return m_summary;
  }

  public void setSummary(CfwEntityInfo summary)
  {
    m_summary = summary;
  }
}
