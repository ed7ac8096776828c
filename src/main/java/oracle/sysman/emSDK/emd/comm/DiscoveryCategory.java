package oracle.sysman.emSDK.emd.comm;

import java.util.Vector;

/**
 * A category of targets that an agent's discovery looks for, the plug-in whose discovery runs and
 * the variables handed to it.
 */
public class DiscoveryCategory
{
  private String m_categoryName;
  private String m_pluginId;
  private final Vector<EnvVariable> m_envVariables = new Vector<EnvVariable>();

  public DiscoveryCategory()
  {
  }

  public DiscoveryCategory(String categoryName)
  {
    m_categoryName = categoryName;
  }

  public String getCategoryName()
  {
    return m_categoryName;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public void setPluginId(String pluginId)
  {
    m_pluginId = pluginId;
  }

  public void addEnvVariable(EnvVariable variable)
  {
    m_envVariables.add(variable);
  }

  /** The variables handed to the discovery, in the order they were added. */
  public Vector<EnvVariable> getEnvVariables()
  {
    return m_envVariables;
  }
}
