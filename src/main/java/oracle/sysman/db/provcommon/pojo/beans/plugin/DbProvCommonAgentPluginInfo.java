package oracle.sysman.db.provcommon.pojo.beans.plugin;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * The Class DbProvCommonAgentPluginInfo is a POJO Class representing the AgentPluginInformation
 * 
 * 
 */
public class DbProvCommonAgentPluginInfo {

    /** The host name of the Agent. */
    private String hostName;

    /** The agent target name. */
    private String agentTargetName;

    /** The plugin list. */
    private List<String> pluginList = new ArrayList<String>();
    
    /** The separator for the list of plugins. */
    public static final String PLUGIN_LIST_SEP = ",";

    /**
     * Instantiates a new db prov common agent plugin info.
     */
    public DbProvCommonAgentPluginInfo() {

    }
    /**
     * Instantiates a new db prov common agent plugin info.
     *
     * @param hostName the host name of the Agent
     */
    public DbProvCommonAgentPluginInfo(String hostName) {
    	 // Only the host name is set; the agent target name stays null and the plugin list starts
    	 // empty.
    	 setHostName(hostName);
    }

    /**
     * Host name of the Agent has been set.
     * 
     * @param hostName the host name to set
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Gets the host name.
     * 
     * @return the host name
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the agent target name.
     * 
     * @param agentTargetName the agent target name to set
     */
    public void setAgentTargetName(String agentTargetName) {
        this.agentTargetName = agentTargetName;
    }

    /**
     * Gets the agent target name.
     * 
     * @return the agent target name
     */
    public String getAgentTargetName() {
        return agentTargetName;
    }

    /**
     * Sets the plugin list.
     * 
     * @param pluginList the plugin list to set
     */
    public void setPluginList(List<String> pluginList) {
        // Replaces the list by reference; null is accepted, after which addPlugin does nothing and
        // isPluginDeployed returns false.
        this.pluginList = pluginList;
    }

    /**
     * Gets the plugin list.
     * 
     * @return the plugin list
     */
    public List<String> getPluginList() {
        // Returns the live list, so callers can add entries that skip the null, empty and
        // duplicate checks in addPlugin.
        return pluginList;
    }

    /**
     * Adds the plugin to the list.
     * 
     * @param pluginName the plugin name
     */
    public void addPlugin(String pluginName) {
        // Keeps the list free of duplicates and empty names; the contains check is a linear scan
        // and case sensitive.
        if (!DbProvCommonUtil.isNullOrEmpty(pluginName) && (null != getPluginList()) && !getPluginList().contains(pluginName)) {
            getPluginList().add(pluginName);
        }
    }

    /**
     * Checks if is plugin is deployed.
     * 
     * @param sPluginName the plugin name
     * @return true, if plugin is deployed
     */
    public boolean isPluginDeployed(String sPluginName) {

        boolean retVal = false;
        // Null or empty names, and a null or empty list, all give false rather than an error.
        if (!DbProvCommonUtil.isNullOrEmpty(sPluginName) && (null != getPluginList()) && !getPluginList().isEmpty()) {
            retVal = getPluginList().contains(sPluginName);
        }
        return retVal;
    }
    
    /**
     * toString Method implementation.
     * 
     * @return String - the toString of the instance
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Parts are appended with no separator between them, so the labels run together in the
        // output.
        sb.append("The Agent host is : " + getHostName());
        sb.append("The Agent target name is : " + getAgentTargetName());
        // Plugin names are joined with a comma, for example a,b.
        sb.append("Plugin List  available on agent : " + DbProvCommonUtil.implodeList(getPluginList(),PLUGIN_LIST_SEP));
        return sb.toString();
    }

}
