package oracle.sysman.plugin.agentdeploy;

public class PluginDeployInput
{
  /**
   * These fields are package-visible so PluginDeploymentInfo constructors can assign them
   * directly.
   */
  String pluginID;
  String pluginVersion;
  String pluginRevision;

  /**
   * No-arg constructor
   */
  public PluginDeployInput()
  {
  }

  /**
   * @param pluginID
   * @param pluginVersion
   */
  public PluginDeployInput(String pluginID, String pluginVersion)
  {
    // A null revision is kept as null; callers must handle a missing revision.
    this(pluginID, pluginVersion, (String) null);
  }

  /**
   * @param pluginID
   * @param pluginVersion
   * @param pluginRevision
   */
  public PluginDeployInput(String pluginID, String pluginVersion, String pluginRevision)
  {
    this.pluginID    = pluginID;
    this.pluginVersion  = pluginVersion;
    this.pluginRevision = pluginRevision;
  }


  /**
   * Package-private here; PluginDeploymentInfo overrides it as public.
   */
  void setPluginID(String pluginID)
  {
    this.pluginID = pluginID;
  }
  public String getPluginID()
  {
    return pluginID;
  }
  void setPluginVersion(String pluginVersion)
  {
    this.pluginVersion = pluginVersion;
  }
  
  public String getPluginVersion()
  {
    return pluginVersion;
  }

  /**
   * @return the plugin revision, or null if none was set
   */
  public String getPluginRevision()
  {
    return pluginRevision;
  }
  /**
   * @param pluginRevision
   */
  public void setPluginRevision(String pluginRevision)
  {
    this.pluginRevision = pluginRevision;
  }
}
