/*
 * Holds one tenant's name, description, type, namespace, owner account and audit fields.
 * populateDefaults fills in the type name and owner type when they are unset. validate checks that
 * the required fields are present and non-blank, that an EM user owner has a password, that the
 * name fits the owner type's length limit, and that the owner is not one of the tenant's reserved
 * role names.
 */
package oracle.sysman.core.sec.tenancy.beans;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.error.tenancy.TenantErrMsgID;
import oracle.sysman.core.sec.tenancy.enums.EMUserType;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public class EMTenant
{
  public static final String DEFAULT_TYPE_NAME  = "CLOUD";
  private final String name;
  private String             tenantID;
  private String             description;
  private String             typeName;
  private String             namespace;
  private String             tenantOwner;
  private String             tenantOwnerPassword;
  private EMUserType         tenantOwnerType;
  /**
   * New tenants are active unless setActive(false) is called.
   */
  private boolean            active             = true;
  private Timestamp          createdOn;
  private String             createdBy;
  
  /**
   * Owner, password and owner type stay null here, so validate fails until an owner is set.
   */
  public EMTenant(String tenantName, String tenantDescription)
  {
    this.name         = tenantName;
    this.description  = tenantDescription;
  }

  public EMTenant(String tenantName, String tenantDescription, String owner,
      String password,  EMUserType userType)
  {
    this(tenantName, tenantDescription);
    this.tenantOwner          = owner;
    this.tenantOwnerPassword  = password;
    this.tenantOwnerType      = userType;
  }

  /**
   * Description is set to empty text, so validate rejects such a tenant unless a description is
   * set later.
   */
  public EMTenant(String tenantName)
  {
    this.name         = tenantName;
    this.description  = "";
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setTypeName(String typeName)
  {
    this.typeName = typeName;
  }

  public String getTypeName()
  {
    return typeName;
  }

  public String toString()
  {
    // Owner and password are left out of the text form.
    return String
        .format(
            "Tenant Name : %s, Tenant Description : %s, Tenant Namespace : %s",
            name, description, namespace); 
  }

  public void setNamespace(String namespace)
  {
    this.namespace = namespace;
  }

  public String getNamespace()
  {
    return namespace;
  }

  /**
   * Populate Tenant Data with defaults
   */
  public void populateDefaults()
  {
    // Default Tenant Identifier is "CLOUD" if not provided
    if(typeName == null)
    {
      setTypeName(DEFAULT_TYPE_NAME);
    }
    
    // User Type is EM User if not set.
    if(tenantOwnerType == null)
    {
      setTenantOwnerType(EMUserType.EM_USER);
    }
  }

  public void setTenantOwner(String tenantOwner)
  {
    this.tenantOwner = tenantOwner;
  }

  public String getTenantOwner()
  {
    return tenantOwner;
  }

  public void setTenantID(String tenantID)
  {
    this.tenantID = tenantID;
  }

  public String getTenantID()
  {
    return tenantID;
  }

  public void setTenantOwnerPassword(String tenantOwnerPassword)
  {
    this.tenantOwnerPassword = tenantOwnerPassword;
  }

  public String getTenantOwnerPassword()
  {
    return tenantOwnerPassword;
  }

  public void setTenantOwnerType(EMUserType tenantOwnerType)
  {
    this.tenantOwnerType = tenantOwnerType;
  }

  public EMUserType getTenantOwnerType()
  {
    return tenantOwnerType;
  }

  public void validate() throws EMSecLocalizedException
  {
    // A null name, description, owner or owner type fails with the same message as the blank
    // values checked below; calling populateDefaults first avoids the owner type failure.
    if((getName() == null) || (getDescription() == null) || (getTenantOwner() == null) ||
        (getTenantOwnerType() == null))
    {
      throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_605, new String[0]);
    }

    if((getName().trim().length() ==  0) || (getDescription().trim().length() == 0) ||
        (getTenantOwner().trim().length() == 0))
    {
      throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_605, new String[0]);
    }

    // Only EM user owners need a password, and other owner types may omit it; an empty password
    // passes, since only null is checked.
    if((EMUserType.EM_USER == getTenantOwnerType()) && (getTenantOwnerPassword() == null))
    {
      throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_606, new String[0]);
    }

    int maxLengthAllowed = getTenantOwnerType().getMaxLength();

    // The limit comes from the owner type but is applied to the untrimmed length of the tenant
    // name.
    if(maxLengthAllowed < getName().length())
    {
      throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_607,
          new String[] {getTenantOwnerType().toString(), getName(), String.valueOf(maxLengthAllowed)});
    }

    // The reserved names join the tenant name and a role suffix with a dollar sign. For tenant
    // ACME, an owner named acme$public_role is rejected because the comparison ignores case.
    List<String> reservedNames = new ArrayList<String>();
    reservedNames.add(getName() + "$" + "PUBLIC_ROLE");
    reservedNames.add(getName() + "$" + "ANONYMOUS_ROLE");

    for(String reservedName : reservedNames)
    {
      if(reservedName.equalsIgnoreCase(getTenantOwner()))
      {
        throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_609, new String[] {getTenantOwner()});
      }
    }
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public boolean isActive()
  {
    return active;
  }

  public void setCreatedOn(Timestamp createdOn)
  {
    this.createdOn = createdOn;
  }

  public Timestamp getCreatedOn()
  {
    return createdOn;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }
}
