package oracle.sysman.crs.cluster.model.node;

import java.util.ResourceBundle;

import oracle.sysman.crs.cluster.model.util.ClusterModelUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.has.CRSEntity;

/**
 * Holds node attributes as plain strings; only the server categories and active role getters
 * transform what was set.
 */
public class ClusterNode extends CRSEntity
{
  public String name;
  public String activeCssRole;
  public String configuredCssRole;
  public String cpuClockRate;
  public String cpuCount;
  public String cpuEquivalency;
  public String cpuHyperthreading;
  public String memorySize;
  public String state;
  public String stateDetails;
  public String serverCategories;
  public String activePools;
  public String deployment;
  public String resourceUseEnabled;
   /**
    * The bundle is resolved per instance with the client locale at construction, so role text
    * follows the locale current when the node was created.
    */
   private ResourceBundle m_bundle = ResourceBundle.getBundle( "oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale() );

  /**
   * SetServerCategory property.
   */
  public void setServerCategories(String str)  { serverCategories = str; }

  /**
   * Return the ServerCategories property.
   * If the trimmed value is longer than one character, remove its last
   * character (the trailing comma) and return the rest.
   */
  public String getServerCategories() 
  {
    if((serverCategories != null) && (serverCategories.trim().length() > 1))
    {
      String server_categories = serverCategories.trim();
      server_categories = server_categories.subSequence(0,server_categories.length() -1).toString();
      return server_categories;
    }
    else
    {
      return serverCategories;
    }
  }
  /**
   * SetName property.
   */
  public void setName(String str)  { name = str; }
  /**
   * Return the Name property.
   */
  public String getName()  { return name; }

  /**
   * SetActiveCssRole property.
   */
  public void setActiveCssRole(String str)  { activeCssRole = str; }
  /**
   * Return the ActiveCssRole property.
   */
  public String getActiveCssRole() 
  { 
    // Returns the localized role text produced from the raw role, not the value passed to
    // setActiveCssRole; getConfiguredCssRole returns its raw value.
    String roleString= ClusterModelUtil.getNodeRoleString(activeCssRole,m_bundle);
    return roleString; 
  }
  /**
   * SetActivePools property.
   */
  public void setActivePools(String str)  { activePools = str; }
  /**
   * Return the ActivePools property.
   */
  public String getActivePools() 
  { 
    return activePools; 
  }
  /**
   * SetConfiguredCssRole property.
   */
  public void setConfiguredCssRole(String str)  { configuredCssRole = str; }
  /**
   * Return the ConfiguredCssRole property.
   */
  public String getConfiguredCssRole()  { return configuredCssRole; }

  /**
   * SetCpuClockRate property.
   */
  public void setCpuClockRate(String str)  { cpuClockRate = str; }
  /**
   * Return the CpuClockRate property.
   */
  public String getCpuClockRate()  { return cpuClockRate; }

  /**
   * SetCpuCount property.
   */
  public void setCpuCount(String str)  { cpuCount = str; }
  /**
   * Return the CpuCount property.
   */
  public String getCpuCount()  { return cpuCount; }
  /**
   * SetCpuEquivalency property.
   */
  public void setCpuEquivalency(String str)  { cpuEquivalency = str; }
  /**
   * Return the CpuEquivalency property.
   */
  public String getCpuEquivalency()  { return cpuEquivalency; }

  /**
   * SetCpuHyperthreading property.
   */
  public void setCpuHyperthreading(String str)  { cpuHyperthreading = str; }
  /**
   * Return the CpuHyperthreading property.
   */
  public String getCpuHyperthreading()  { return cpuHyperthreading; }

  /**
   * SetDeployment property.
   */
  public void setDeployment(String str)  { deployment = str; }
  /**
   * Return the Deployment property.
   */
  public String getDeployment()  { return deployment; }

  /**
   * SetMemorySize property.
   */
  public void setMemorySize(String str)  { memorySize = str; }
  /**
   * Return the MemorySize property.
   */
  public String getMemorySize()  { return memorySize; }
  /**
   * SetResourceUseEnabled property.
   */
  public void setResourceUseEnabled(String str)  { resourceUseEnabled = str; }
  /**
   * Return the ResourceUseEnabled property.
   */
  public String getResourceUseEnabled()  { return resourceUseEnabled; }

  /**
   * SetState property.
   */
  public void setState(String str)  { state = str; }
  /**
   * Return the State property.
   */
  public String getState()  { return state; }

  /**
   * SetStateDetails property.
   */
  public void setStateDetails(String str)  { stateDetails = str; }
  /**
   * Return the StateDetails property.
   */
  public String getStateDetails()  { return stateDetails; }

}
