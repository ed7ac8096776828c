package oracle.sysman.emInternalSDK.cfw.core.common;

import java.util.List;

/**
 * What a search of the cloud framework's entities is narrowed to: a service family and type, a
 * service instance by its GUID, or by its name and type.
 */
public class CfwFilterParam implements java.io.Serializable
{
  private String m_serviceFamily;
  private String m_serviceType;
  private String m_serviceInstGuid;
  private String m_serviceInstName;
  private String m_serviceInstType;
  private boolean m_userContext;
  private List<String> m_rsrcProvTypes;
  private List<Integer> m_targetStatus;

  public String getServiceFamily()
  {
    return m_serviceFamily;
  }

  public void setServiceFamily(String serviceFamily)
  {
    m_serviceFamily = serviceFamily;
  }

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }

  public String getServiceInstGuid()
  {
    return m_serviceInstGuid;
  }

  public void setServiceInstGuid(String serviceInstGuid)
  {
    m_serviceInstGuid = serviceInstGuid;
  }

  public String getServiceInstName()
  {
    return m_serviceInstName;
  }

  public void setServiceInstName(String serviceInstName)
  {
    m_serviceInstName = serviceInstName;
  }

  public String getServiceInstType()
  {
    return m_serviceInstType;
  }

  public void setServiceInstType(String serviceInstType)
  {
    m_serviceInstType = serviceInstType;
  }

  /** Whether the search is restricted to the entities of the current user. */
  public boolean isUserContext()
  {
    return m_userContext;
  }

  public void setUserContext(boolean userContext)
  {
    m_userContext = userContext;
  }

  /** The resource provider types that the search is narrowed to. */
  public List<String> getRsrcProvTypes()
  {
    return m_rsrcProvTypes;
  }

  public void setRsrcProvTypes(List<String> rsrcProvTypes)
  {
    m_rsrcProvTypes = rsrcProvTypes;
  }

  /** The availability status values of the targets that the search is narrowed to. */
  public void setTargetStatus(List<Integer> targetStatus)
  {
    m_targetStatus = targetStatus;
  }
}
