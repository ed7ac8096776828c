package oracle.sysman.core.app.conf;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Definition for a UI target type. The TargetTypeDef contains the configuration details in
 * support of the target type environment in the UI. The target type is the classic categorization
 * of IT and business entities such as a Hosts, Databases, J2EE Servers, Applications, Business
 * Services, Filer, etc.
 */
public class TargetTypeDef
{

  private static Logger    log                         = Logger.getLogger (TargetTypeDef.class);

  private String           m_id                        = null;

  private String           m_contextPaneRef            = null;

  private String           m_smallIcon                 = null;

  private String           m_largeIcon                 = null;

  private String           m_networkTopologyModel      = null;

  private String           m_storageTopologyModel      = null;

  private String           m_hardwareTopologyModel     = null;

  public TargetTypeDef(String id)
  {
    m_id = id;
  }
  
  // Copies only when both definitions have the same non-null id
  public void copyMissingProperties(TargetTypeDef d)
  {
    // Merging needs the same non-null id on both, so a null id on either side makes the call do
    // nothing.
    if(getId() == null || d.getId() == null || !getId().equals(d.getId()))
      return;
    
    // Only null fields take the other value; a field already set, even to an empty string, is
    // kept.
    if(getContextPaneRef() == null)
      setContextPaneRef(d.getContextPaneRef());
    
    if(getSmallIcon() == null)
      setSmallIcon(d.getSmallIcon());
    
    if(getLargeIcon() == null)
      setLargeIcon(d.getLargeIcon());
    
    if(getNetworkTopologyModel() == null)
      setNetworkTopologyModel(d.getNetworkTopologyModel());
    
    if(getStorageTopologyModel() == null)
      setStorageTopologyModel(d.getStorageTopologyModel());
    
    // If d's value is null the field stays null, so the call can safely be made more than once.
    if(getHardwareTopologyModel() == null)
      setHardwareTopologyModel(d.getHardwareTopologyModel());
  }

  public void setSmallIcon(String smallIcon)
  {
    m_smallIcon = smallIcon;
  }
  
  public String getSmallIcon()
  {
    return m_smallIcon;
  }
  
  public void setLargeIcon(String largeIcon)
  {
    m_largeIcon = largeIcon;
  }
  
  public String getLargeIcon()
  {
    return m_largeIcon;
  }

  public String getId()
  {
    return m_id;
  }

  public void setContextPaneRef(String contextPaneRef)
  {
    m_contextPaneRef = contextPaneRef;
  }

  public String getContextPaneRef()
  {
    return m_contextPaneRef;
  }

  public void setNetworkTopologyModel(String networkTopologyModel)
  {
    m_networkTopologyModel = networkTopologyModel;
  }

  public String getNetworkTopologyModel()
  {
    return m_networkTopologyModel;
  }

  public void setStorageTopologyModel(String storageTopologyModel)
  {
    m_storageTopologyModel = storageTopologyModel;
  }

  public String getStorageTopologyModel()
  {
    return m_storageTopologyModel;
  }

  public void setHardwareTopologyModel(String hardwareTopologyModel)
  {
    m_hardwareTopologyModel = hardwareTopologyModel;
  }

  public String getHardwareTopologyModel()
  {
    return m_hardwareTopologyModel;
  }
}
