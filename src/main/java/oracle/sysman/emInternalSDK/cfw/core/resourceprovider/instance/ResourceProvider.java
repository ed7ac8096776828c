package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * A resource provider of the cloud framework: a target (its summary) that provides resources
 * to the services, of a resource provider type (the target's type), maybe inside a parent
 * provider, with its owner, members (of one member target type), the providers that depend on
 * it, its characteristics, credentials, placement constraints, properties, the roles that may
 * use it, and the virtualization adapter it provisions through.
 */
public class ResourceProvider extends CfwManagedEntity
{
  private long m_parentRsrcProvId;
  private String m_owner;
  private String m_memberTargetType;
  private List<CfwManagedEntityInfo> m_members;
  private List<CfwManagedEntityInfo> m_dependentRsrcProviders;
  private List<Characteristic> m_characteristics;
  private List<Credential> m_credentials;
  private List<PlacementConstraint> m_placementConstraints;
  private List<TargetProperty> m_properties;
  private List<Role> m_roles;
  private VirtualMachineAdapter m_vmAdapter;

  public ResourceProvider()
  {
    this(new CfwManagedEntityInfo(), 0);
  }

  public ResourceProvider(CfwManagedEntityInfo summary, long parentRsrcProvId)
  {
    super(CfwEntityType.RESOURCE_PROVIDER, null, summary);
    m_parentRsrcProvId = parentRsrcProvId;
  }

  @Override
  public CfwManagedEntityInfo getSummary()
  {
    return (CfwManagedEntityInfo) super.getSummary();
  }

  /**
   * The provider's type: the type of its target.
   */
  public String getResourceProviderType()
  {
    return getSummary().getTargetType();
  }

  /**
   * The id of the parent provider, 0 for none.
   */
  public Long getParentRsrcProvId()
  {
    return m_parentRsrcProvId;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getMemberTargetType()
  {
    return m_memberTargetType;
  }

  public void setMemberTargetType(String memberTargetType)
  {
    m_memberTargetType = memberTargetType;
  }

  public List<CfwManagedEntityInfo> getMembers()
  {
    return m_members;
  }

  public void setMembers(List<CfwManagedEntityInfo> members)
  {
    m_members = members;
  }

  public List<CfwManagedEntityInfo> getDependentRsrcProviders()
  {
    return m_dependentRsrcProviders;
  }

  public void setDependentRsrcProviders(List<CfwManagedEntityInfo> dependentRsrcProviders)
  {
    m_dependentRsrcProviders = dependentRsrcProviders;
  }

  public List<Characteristic> getCharacteristics()
  {
    return m_characteristics;
  }

  public void setCharacteristics(List<Characteristic> characteristics)
  {
    m_characteristics = characteristics;
  }

  public List<Credential> getCredentials()
  {
    return m_credentials;
  }

  public void setCredentials(List<Credential> credentials)
  {
    m_credentials = credentials;
  }

  public List<PlacementConstraint> getPlacementConstraints()
  {
    return m_placementConstraints;
  }

  public void setPlacementCnsts(List<PlacementConstraint> placementConstraints)
  {
    m_placementConstraints = placementConstraints;
  }

  public List<TargetProperty> getProperties()
  {
    return m_properties;
  }

  public void setProperties(List<TargetProperty> properties)
  {
    m_properties = properties;
  }

  public List<Role> getRoles()
  {
    return m_roles;
  }

  public void setRoles(List<Role> roles)
  {
    m_roles = roles;
  }

  public VirtualMachineAdapter getVMAdapter()
  {
    return m_vmAdapter;
  }

  public void setVMAdapter(VirtualMachineAdapter vmAdapter)
  {
    m_vmAdapter = vmAdapter;
  }
}
