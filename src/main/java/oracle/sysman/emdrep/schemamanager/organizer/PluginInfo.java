package oracle.sysman.emdrep.schemamanager.organizer;

 /**
 * This class stores the Plugin Information, which contains the Id of the Plugin & the version.   
 */
public class PluginInfo
{
    /**
     * Plugin identifier; no null check is made, and the no-argument constructor leaves it null.
     */
    private String pluginId;
    /**
     * Version text, stored as given with no parsing or checks.
     */
    private String versionNo;
    
    public PluginInfo(String pluginId, String versionNo)
     {
         this.pluginId = pluginId;
         this.versionNo = versionNo;
     }

    public PluginInfo()
     {
         pluginId = null;
         versionNo = null;
     }

    public String getPluginId()
    {
        return pluginId;
    }

    public String getVersionNo()
    {
        return versionNo;
    }

    public void setPluginId(String pluginId)
    {
        this.pluginId = pluginId;
    }

    public void setVersionNo(String versionNo)
    {
         this.versionNo = versionNo;
    }

}
