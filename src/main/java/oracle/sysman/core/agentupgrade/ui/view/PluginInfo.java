package oracle.sysman.core.agentupgrade.ui.view;

/**
 * One row of the plug-ins an agent upgrade brings: the plug-in's name, the version the agent has
 * ("Not Deployed" when none), the version it gets ("-" when none) and its kind (Discovery or Monitoring).
 */
public class PluginInfo
{
    private String pluginName;
    private String oldVersion;
    private String newVersion;
    private String contentType;

    public PluginInfo(String pluginName, String oldVersion, String newVersion, String contentType) {
        this.pluginName = pluginName;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.contentType = contentType;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getContentType() {
        return contentType;
    }
}
