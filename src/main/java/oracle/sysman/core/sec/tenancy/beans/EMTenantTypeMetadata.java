package oracle.sysman.core.sec.tenancy.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.tenancy.IEMTenantTypeMetadata;

/**
 * Holds and represents metadata w.r.t. tenant type.
 *
 */
public class EMTenantTypeMetadata implements  IEMTenantTypeMetadata
{
  // Resources applicable for this tenant type
  private final List<SecClassProperties> applicableResources              = 
    new ArrayList<SecClassProperties>();
  
  // Privileges applicable for this tenant type
  private final List<PrivilegeProperties> applicablePrivileges             = 
    new ArrayList<PrivilegeProperties>();

  // Stores applicable privileges that can be granted on this Tenant Namespace from Root
  private final List<PrivilegeProperties> supportedPrivilegesFromRoot     = 
    new ArrayList<PrivilegeProperties>();
  
  // Stores applicable privileges that can grant to users within a Tenant Namespace.
  private final List<PrivilegeProperties> supportedPrivilegesFromTenant   = 
    new ArrayList<PrivilegeProperties>();
  
  /**
   * Type name as given to the constructor. The lists are filled later through the add methods or
   * the returned list references.
   */
  private final String tenantTypeName;

  /**
   * Adds Applicable Resource for Tenant Type.
   * @param applicableResource
   */
  public void addApplicableResource(SecClassProperties applicableResource)
  {
    // Duplicates are not filtered; the list keeps every addition in order.
    this.applicableResources.add(applicableResource);
  }
  
  /**
   * Returns Applicable Resources for Tenant Type.
   * The returned list is the backing list.
   */
  public List<SecClassProperties> getApplicableResources()
  {
    return this.applicableResources;
  }
  
  /**
   * Adds Applicable Privilege for Tenant Type.
   * @param applicablePrivilege
   */
  public void addApplicablePrivilege(PrivilegeProperties applicablePrivilege)
  {
    this.applicablePrivileges.add(applicablePrivilege);
  }
  
  /**
   * Returns Applicable Privileges for Tenant Type.
   * The returned list is the backing list.
   */
  public List<PrivilegeProperties> getApplicablePrivileges()
  {
    return this.applicablePrivileges;
  }
  
  /**
   * Builds a new list of names in the same order as the applicable privileges, so changing it does
   * not change the metadata.
   */
  public List<String> getApplicablePrivilegeNames()
  {
    List<String> privNames = new ArrayList<String>(getApplicablePrivileges().size());
    
    for(PrivilegeProperties privProps : getApplicablePrivileges())
    {
      privNames.add(privProps.getPrivName());
    }
    return privNames;
  }
  
  public EMTenantTypeMetadata(String tenantTypeName)
  {
    this.tenantTypeName = tenantTypeName;
  }

  /**
   * Add any privileges need to be supported into this list.
   * @return the supportedPrivilegesFromRoot
   */
  public List<PrivilegeProperties> getSupportedPrivilegesFromRoot()
  {
    // Returns the live list, so callers fill it directly; changes show up for every holder of this
    // metadata, including cached copies.
    return supportedPrivilegesFromRoot;
  }
  
  /**
   * Add any privileges need to be supported into this list.
   * @return the supportedPrivilegesFromTenant
   */
  public List<PrivilegeProperties> getSupportedPrivilegesFromTenant()
  {
    // Live list like the one above, shared by everyone holding this instance.
    return supportedPrivilegesFromTenant;
  }

  /**
   * @return the tenantTypeName
   */
  public String getTenantTypeName()
  {
    return tenantTypeName;
  }
}
