package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * A service template: the executable of a service type that it runs, its saved configuration and
 * the library job or procedure configuration (its guid) that keeps it, its owner, whether it came
 * with the plug-in (out of box), the request action it serves, its characteristics, the lookup
 * of its resource providers, the roles it is published to, its payloads and properties, and what
 * the console shows of it (dates, who changed it last, its instances).
 */
public class ServiceTemplate extends CfwEntityImpl
{
  private final Executable m_executable;
  private ServiceTemplateConfiguration m_configuration;
  private final String m_executableInstGuid;
  private final String m_owner;
  private final boolean m_outOfBox;
  private RequestAction m_requestAction;
  private List<Characteristic> m_characteristics;
  private ResourceProviderLookupCharacteristics m_resourceLookUpCharacteristics;
  private List<Role> m_roles;
  private Map<String, ValueHolder> m_payloads;
  private List<Property> m_properties;
  private ValueHolder m_executableName;
  private boolean m_active = true;
  private boolean m_rscProvInstanceAssociated;
  private Date m_createdDate;
  private Date m_lastModifiedDate;
  private String m_lastModifiedBy;
  private int m_instanceCount;

  public ServiceTemplate(CfwEntityInfo summary, float version, String pluginId, Executable executable,
                         ServiceTemplateConfiguration configuration, String executableInstGuid,
                         String owner, boolean outOfBox)
  {
    super(CfwEntityType.SERVICE_TEMPLATE, version, pluginId, summary);
    m_executable = executable;
    m_configuration = configuration;
    m_executableInstGuid = executableInstGuid;
    m_owner = owner;
    m_outOfBox = outOfBox;
  }

  public Executable getExecutable()
  {
    return m_executable;
  }

  /**
   * The internal name of the service type of the template's executable.
   */
  public String getServiceType()
  {
    return (m_executable == null || m_executable.getServiceType() == null) ? null
      : m_executable.getServiceType().getInternalName();
  }

  public ServiceTemplateConfiguration getConfiguration()
  {
    return m_configuration;
  }

  public void setConfiguration(ServiceTemplateConfiguration configuration)
  {
    m_configuration = configuration;
  }

  /**
   * The guid of the library job or procedure configuration that keeps the template's
   * configuration.
   */
  public String getExecutableInstGuid()
  {
    return m_executableInstGuid;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public boolean isOutOfBox()
  {
    return m_outOfBox;
  }

  public RequestAction getAction()
  {
    return m_requestAction;
  }

  public void setRequestAction(RequestAction requestAction)
  {
    m_requestAction = requestAction;
  }

  public List<Characteristic> getCharacteristics()
  {
    return m_characteristics;
  }

  public void setCharacteristics(List<Characteristic> characteristics)
  {
    m_characteristics = characteristics;
  }

  public ResourceProviderLookupCharacteristics getResourceLookUpCharactersitics()
  {
    return m_resourceLookUpCharacteristics;
  }

  public void setResourceLookUpCharactersitics(ResourceProviderLookupCharacteristics characteristics)
  {
    m_resourceLookUpCharacteristics = characteristics;
  }

  public List<Role> getRoles()
  {
    return m_roles;
  }

  public void setRoles(List<Role> roles)
  {
    m_roles = roles;
  }

  public Map<String, ValueHolder> getPayloads()
  {
    return m_payloads;
  }

  public void setPayloads(Map<String, ValueHolder> payloads)
  {
    m_payloads = payloads;
  }

  public List<Property> getProperties()
  {
    return m_properties;
  }

  public void setProperties(List<Property> properties)
  {
    m_properties = properties;
  }

  /**
   * The name of the library job or procedure configuration to save the template's configuration
   * under.
   */
  public ValueHolder getExecutableName()
  {
    return m_executableName;
  }

  public void setExecutableName(ValueHolder executableName)
  {
    m_executableName = executableName;
  }

  public boolean isActive()
  {
    return m_active;
  }

  public void setActive(boolean active)
  {
    m_active = active;
  }

  /**
   * Whether the template is bound to resource provider instances of its own.
   */
  public boolean isRscProvInstanceAssociated()
  {
    return m_rscProvInstanceAssociated;
  }

  public void setRscProvInstanceAssociated(boolean associated)
  {
    m_rscProvInstanceAssociated = associated;
  }

  public Date getCreatedDate()
  {
    return m_createdDate;
  }

  public void setCreatedDate(Date createdDate)
  {
    m_createdDate = createdDate;
  }

  public Date getLastModifiedDate()
  {
    return m_lastModifiedDate;
  }

  public void setLastModifiedDate(Date lastModifiedDate)
  {
    m_lastModifiedDate = lastModifiedDate;
  }

  public String getLastModifiedBy()
  {
    return m_lastModifiedBy;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
    m_lastModifiedBy = lastModifiedBy;
  }

  public int getInstanceCount()
  {
    return m_instanceCount;
  }

  public void setInstanceCount(int instanceCount)
  {
    m_instanceCount = instanceCount;
  }
}
