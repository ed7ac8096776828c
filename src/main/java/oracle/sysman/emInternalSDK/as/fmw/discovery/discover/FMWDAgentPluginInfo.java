package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

/**
 * The agent-side part of a middleware discovery plug-in: the add-on and plug-in that hold it and
 * the class that the agent's discovery loads to provide the plug-in's targets (see
 * PlugInTargetsProvider).
 */
public class FMWDAgentPluginInfo
{
    private String m_addOnName;
    private String m_plugInName;
    private String m_agentPlugInClassName;

    public void setAddOnName(String pAddOnName)
    {
        m_addOnName = pAddOnName;
    }

    public String getAddOnName()
    {
        return m_addOnName;
    }

    public void setPlugInName(String pPlugInName)
    {
        m_plugInName = pPlugInName;
    }

    public String getPlugInName()
    {
        return m_plugInName;
    }

    public void setAgentPlugInClassName(String pClassName)
    {
        m_agentPlugInClassName = pClassName;
    }

    public String getAgentPlugInClassName()
    {
        return m_agentPlugInClassName;
    }
}
