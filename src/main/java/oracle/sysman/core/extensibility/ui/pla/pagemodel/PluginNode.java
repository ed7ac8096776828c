/*
 * Serves as a node of the plug-in trees, either as a category parent, which has only a name, a
 * folder icon and children, or as a plug-in leaf backed by EMPluginInfo. Display getters derive
 * the name, icon, update state and agent counts from the plug-in info or from the children. The
 * node also holds per-host deployment details and the inputs for a deployment, such as the version
 * to deploy and administrator credentials. The host-detail list is created lazily by its getter,
 * and the add and remove methods expect it to exist already.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;

/**
 * Class Representing a plugin node in plugin manager page or Update Catalog
 */
public class PluginNode implements TreeNode
{
    /**
     * Fixed icon for every PARENT_TYPE node; plug-in nodes use the icon from their plug-in info.
     */
    public static final String ICON_PLUGIN_CATEGORY = "/images/folder_ena.png";
    
    public enum NodeType{PARENT_TYPE, PLUGIN_TYPE};
    
    //Content
    private String m_name;
    /**
     * Default administrator name, used until setAdminUser replaces it.
     */
    private String m_adminUser = "SYS";
    private NodeType m_nodeType;
    private List<PluginNode> m_children;
    /**
     * Text rather than a number so that it can hold either a host count or a localized NA string.
     */
    private String m_managedHosts;
    private List<ManagedHostDetails> m_managedHostDetails;
    private EMPluginVersionInfo m_verInfoToDeploy;
    private String m_sysPassword;
    private EMPluginInfo m_pluginInfo;
    private boolean m_canDisplayRestartMessage = false;
    /**
     * True only after getManagedHostDetailsFromDB has run without a search pattern.
     */
    private boolean m_agentHostInfoLoaded = false;
    /**
     * Every node starts with its own empty map, which setAgentContentTypeMap can replace.
     */
    private ConcurrentHashMap<String, Integer> agentContentTypeMap = new ConcurrentHashMap<String, Integer>();
    public PluginNode(String name, NodeType nodeType)
    {
        m_name = name;
        m_nodeType = nodeType;
    }

    public String getName()
    {
        return m_name;
    }
   
    public String getLatestName()
    {
       String latestName = "";
       // Needs m_pluginInfo to be set, so it is meant for plug-in nodes. The current version's
       // display name wins, and the latest version's name is used only when nothing is current.
       EMPluginVersionInfo curVerInfo = m_pluginInfo.getCurrentVersion();
       if(curVerInfo != null)
       {
          latestName = curVerInfo.getDisplayName();
       }
       else
       {
          latestName = m_pluginInfo.getLatestVersionInfo().getDisplayName();
       }
       return latestName;
    }
    
    public String getIcon()
    {
       String icon = "";
       if(NodeType.PARENT_TYPE == m_nodeType)
       {
          icon = ICON_PLUGIN_CATEGORY;
       }
       else
       {
          icon = m_pluginInfo.getIcon();
       }
       return icon;
    }

    public NodeType getNodeType()
    {
        return m_nodeType;
    }

    public void setNodeType(NodeType nodeType)
    {
        m_nodeType = nodeType;
    }

    public List<PluginNode> getChildren()
    {
        return m_children;
    }

    public void setChildren(List<PluginNode> children)
    {
        m_children = children;
    }
    
    public void addToChildren(PluginNode node)
    {
        // The list is created on the first add, so category nodes built through addToChildren have
        // a list while leaves keep null.
        if(m_children == null)
        {
            m_children = new ArrayList<PluginNode>();
        }
        
        m_children.add(node);
    }
    
    /**
     * This function will return true if child has updates available
     * @return true if any child has an update available or downloaded
     */
    public boolean isUpdatesAvailable()
    {
        boolean updatesAvailable = false;
        
        // Only a category with at least one child can report updates; leaves always return false.
        if(NodeType.PARENT_TYPE == m_nodeType && m_children != null && m_children.size() > 0)
        {
            for(PluginNode node :  m_children)
            {
                // Either an available or a downloaded newer version counts, and the scan stops at
                // the first match.
                if(node.getPluginInfo().getDisplayLatestAvailableIcon() || node.getPluginInfo().getDisplayLatestDownloadedIcon())
                {
                    updatesAvailable = true;
                    break;
                }
            }
        }
        
        return updatesAvailable;
    }

    public String getManagedHosts()
    {
        return m_managedHosts;
    }
    
    public void setManagedHosts(String managedHosts)
    {
        m_managedHosts = managedHosts;
    }
    
    public String getAgentCountWithDiscoveryBits()
    {
        String countStr = "";
        // Category nodes get ""; for plug-in nodes the count is turned into a string by
        // concatenation.
        if(NodeType.PLUGIN_TYPE == m_nodeType)
        {
            countStr = countStr + PLAUtils.getAgentCountWithDiscoveryBits(m_pluginInfo);
        }
        return countStr;
    }
    
    public void setManagedHostDetails(List<ManagedHostDetails> managedHostDetails)
    {
        m_managedHostDetails = managedHostDetails;
    }

    public List<ManagedHostDetails> getManagedHostDetails()
    {
        // Created on first access, so callers of this getter never receive null.
        if(m_managedHostDetails == null)
        {
            m_managedHostDetails = new ArrayList<ManagedHostDetails>();
        }
        
        return m_managedHostDetails;
    }
    
    public List<ManagedHostDetails> getManagedHostDetailsFromDB(Connection conn, String searchAgentPattern)
    {
        String pluginId = getPluginInfo().getPluginId().getId();
        List<ManagedHostDetails> hostsDetails = PLAUtils.getAgentInfoForPlugin(pluginId, conn, searchAgentPattern, this);
        // A search such as "abc" leaves the flag false, while a null or empty pattern marks the
        // full host list as loaded. The fetched list is returned, not stored by this method.
        m_agentHostInfoLoaded  = ((searchAgentPattern == null) || (searchAgentPattern.isEmpty())); 
        return hostsDetails;
    }
    
    public void addManagedHostDetails(ManagedHostDetails hostDetails)
    {
        // Precondition: the list must already exist, through getManagedHostDetails or
        // setManagedHostDetails.
        m_managedHostDetails.add(hostDetails);
    }
    
    public void addManagedHostDetails(String targetName,String emdURL, 
                                      EMPluginVersionInfo currentlyDeployedVerInfo,
                                      int targetStatus, String hostOs)
    {
        ManagedHostDetails hostDetails = new ManagedHostDetails(targetName, emdURL, currentlyDeployedVerInfo, targetStatus, hostOs);
        m_managedHostDetails.add(hostDetails);
    }
    
    public void removeManagedHostDetails(ManagedHostDetails hostDetails)
    {
        m_managedHostDetails.remove(hostDetails);
    }
    
    public int getRestartAgentCount()
    {
        int count = 0;
        
        if(m_managedHostDetails != null && m_managedHostDetails.size()>0)
        {
            for(ManagedHostDetails hostDetails : m_managedHostDetails)
            {
                // Counts the hosts that still need a restart; for example, 3 hosts with 2 flagged
                // give 2. It returns 0 when no details exist.
                count += hostDetails.getRestartRequired()? 1:0;
            }
        }
        
        return count;
    }

    public void setCanDisplayRestartMessage(boolean canDisplayRestartMessage)
    {
        this.m_canDisplayRestartMessage = canDisplayRestartMessage;
    }

    public boolean getCanDisplayRestartMessage()
    {
        return m_canDisplayRestartMessage;
    }
    
    public void setVerInfoToDeploy(EMPluginVersionInfo m_verInfoToDeploy)
    {
        this.m_verInfoToDeploy = m_verInfoToDeploy;
    }

    public EMPluginVersionInfo getVerInfoToDeploy()
    {
        return m_verInfoToDeploy;
    }

    public void setSysPassword(String m_sysPassword)
    {
        this.m_sysPassword = m_sysPassword;
    }

    public String getSysPassword()
    {
        return m_sysPassword;
    }

    public void setAdminUser(String adminUser)
    {
        this.m_adminUser = adminUser;
    }

    public String getAdminUser()
    {
        return m_adminUser;
    }
    
    public void setPluginInfo(EMPluginInfo m_pluginInfo)
    {
        this.m_pluginInfo = m_pluginInfo;
    }

    public EMPluginInfo getPluginInfo()
    {
        return m_pluginInfo;
    }
    
    @Override
    public String toString()
    {
        return "PluginNode: "+m_name;
    }

    /**
     * isAgentHostInfoLoaded.
     * @return the agentHostInfoLoaded
     */
    public boolean isAgentHostInfoLoaded()
    {
        return m_agentHostInfoLoaded;
    }

    public void setAgentContentTypeMap(ConcurrentHashMap<String, Integer> agentContentTypeMap)
    {
        this.agentContentTypeMap  = agentContentTypeMap;
    }

    public ConcurrentHashMap<String, Integer> getAgentContentTypeMap()
    {
        return agentContentTypeMap;
    }
    
}
