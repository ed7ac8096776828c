/*
 * Carries a service instance's target identity, service, request, status and creation details as
 * plain fields. The fields are filled through setters after one of two constructors: one by name
 * and type, the other by GUID alone. The instance can turn itself into the console's target object
 * or into a managed-entity summary, and each is built fresh from the current fields on every call.
 * The resource provider and resources have getters but no setter in this class.
 */
package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.util.Date;
import java.util.List;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * A service instance of the cloud framework: the target that a request created, with its service
 * type and family, its owner, status and the request it came from; and, where the service gives
 * them, the resource provider it runs on and the resources it holds.
 */
public class CfwServiceInstance implements java.io.Serializable
{
  private String m_targetName;
  private String m_targetType;
  private String m_targetGuid;
  private String m_targetDisplayName;
  private String m_targetTypeDisplayName;
  private String m_targetOwner;
  private String m_serviceType;
  private String m_serviceFamily;
  private int m_statusCode;
  private String m_requestId;
  private String m_viewId;
  private Date m_createdOn;
  private String m_timeZoneCreate;
  private ManageableEntity m_resourceprovider;
  private List<ManageableEntity> m_resources;

  /**
   * Nothing checks the name or type for null, and the GUID stays null until setTargetGuid is
   * called.
   */
  public CfwServiceInstance(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * The name and type start null, so getManageableEntity passes nulls and toString prints
   * "null:null" until the setters fill them.
   */
  public CfwServiceInstance(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public String getTargetDisplayName()
  {
    return m_targetDisplayName;
  }

  public void setTargetDisplayName(String targetDisplayName)
  {
    m_targetDisplayName = targetDisplayName;
  }

  public String getTargetTypeDisplayName()
  {
    return m_targetTypeDisplayName;
  }

  public void setTargetTypeDisplayName(String targetTypeDisplayName)
  {
    m_targetTypeDisplayName = targetTypeDisplayName;
  }

  public String getTargetOwner()
  {
    return m_targetOwner;
  }

  public void setTargetOwner(String targetOwner)
  {
    m_targetOwner = targetOwner;
  }

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }

  public String getServiceFamily()
  {
    return m_serviceFamily;
  }

  public void setServiceFamily(String serviceFamily)
  {
    m_serviceFamily = serviceFamily;
  }

  public int getStatusCode()
  {
    return m_statusCode;
  }

  public void setStatusCode(int statusCode)
  {
    m_statusCode = statusCode;
  }

  public String getRequestId()
  {
    return m_requestId;
  }

  public void setRequestId(String requestId)
  {
    m_requestId = requestId;
  }

  public String getViewId()
  {
    return m_viewId;
  }

  public void setViewId(String viewId)
  {
    m_viewId = viewId;
  }

  public Date getCreatedOn()
  {
    return m_createdOn;
  }

  public void setCreatedOn(Date createdOn)
  {
    m_createdOn = createdOn;
  }

  public String getTimeZoneCreate()
  {
    return m_timeZoneCreate;
  }

  public void setTimeZoneCreate(String timeZoneCreate)
  {
    m_timeZoneCreate = timeZoneCreate;
  }

  public ManageableEntity getResourceprovider()
  {
    return m_resourceprovider;
  }

  public List<ManageableEntity> getResources()
  {
    return m_resources;
  }

  /**
   * The instance as a target of the console, by its name, type and GUID.
   */
  public ManageableEntity getManageableEntity()
  {
    // A new object is built on every call, so changes made to it do not flow back into this
    // instance.
    ManageableEntity entity = new ManageableEntity(m_targetType, m_targetName);
    // The GUID and display name are copied even when they are null.
    entity.setEntityGuid(m_targetGuid);
    entity.setDisplayName(m_targetDisplayName);
    return entity;
  }

  /**
   * The instance's summary as a managed entity of the framework.
   */
  public CfwManagedEntityInfo getManagedEntityInfo()
  {
    // The middle argument of this constructor is the type display name, and the target name also
    // becomes the summary's internal name.
    CfwManagedEntityInfo info = new CfwManagedEntityInfo(m_targetName, m_targetTypeDisplayName, m_targetType);
    info.setTargetGuid(m_targetGuid);
    info.setTargetOwner(m_targetOwner);
    // The string setter stores a constant label and leaves the summary's default display name
    // null. The status code, resources and request details are not copied into the summary.
    info.setDisplayName(m_targetDisplayName);
    return info;
  }

  @Override
  public String toString()
  {
    // Same "name:type" form as the managed summary's toString, so the two print alike for the same
    // target.
    return m_targetName + ":" + m_targetType;
  }
}
