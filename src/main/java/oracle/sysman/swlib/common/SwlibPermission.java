package oracle.sysman.swlib.common;

import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

/**
 *
 * The permission class to represent RBAC permission in Software Library. This class is a sub-class of EMPermission
 */

public class SwlibPermission extends EMPermission
{
  /**
   * Fixed so that serialized permissions stay compatible as long as the fields remain unchanged.
   */
  static final long serialVersionUID = 4347413639225079003L;

  /*********** These are various SDK permissions used by Software Library *********/
  
//  Entity permissions - not secured with resource instance ID
  public static final String CREATE_ANY_ENTITY = "SWLIB_CREATE_ANY_ENTITY";
  public static final String VIEW_ANY_ENTITY = "SWLIB_VIEW_ANY_ENTITY"; 
  public static final String EDIT_ANY_ENTITY = "SWLIB_EDIT_ANY_ENTITY";  
  public static final String MANAGE_ANY_ENTITY = "SWLIB_MANAGE_ANY_ENTITY";
  
//  Import/Export permissions - not secured with resource instance ID
  public static final String IMPORT_PRIV = "SWLIB_IMPORT";
  public static final String EXPORT_PRIV = "SWLIB_EXPORT";
  public static final String STORAGE_ADMIN = "SWLIB_STORAGE_ADMIN";
  
//  Instance permissions - applied to a particular entity revision and is secured with resource instance ID
  public static final String GRANT_ANY_PRIV = "SWLIB_GRANT_ANY_ENTITY_PRIV";
  public static final String VIEW_ENTITY = "SWLIB_VIEW_ENTITY"; 
  public static final String EDIT_ENTITY = "SWLIB_EDIT_ENTITY";  
  public static final String MANAGE_ENTITY = "SWLIB_MANAGE_ENTITY";
  
/***************** End of various SDK permissions used by Software Library ************/
  
/***************** Security classes defined for secure features ***********/
  public static final String ENTITY_MGMT_SEC_CLASS = "SWLIB_ENTITY_MGMT";
  public static final String ADMIN_SEC_CLASS = "SWLIB_ADMINISTRATION";
  
/***************** End of Security classes defined for secure features ***********/
  
  /**
   * @param permission PrivilegeName of the permission
   */
  public SwlibPermission(String permission)
  {
    super(permission);
  }

  /**
   * @param revisionGuid GUID of entity
   * @param permission PrivilegeName of the permission
   */
  public SwlibPermission(String revisionGuid, String permission)
  {
    super(revisionGuid, permission);
  }
  
  /**
   * This method returns display name (UI facing name) for a privilege
   * @param permission String
   * @return String
   */
  public static String getPrivilegeDispName(String permission)
  {
    String dispName = permission;
    SecurityClassMetadataManager scManager = EMSecurityContext.getSecClassManager();

    if (scManager != null)
    {
      PrivilegeProperties privProps = scManager.getPrivilege(permission);

      if (privProps != null)
      {
        dispName = privProps.getPrivDisplayName();
      }
    }
    return dispName;
  }

  /**
   * Example: a permission VIEW_ENTITY on revision abc prints as "[SWLIB_VIEW_ENTITY, abc]". A
   * type-level permission prints whatever getResourceID returns for it.
   */
  @Override
  public String toString()
  {
    return "[" + getPrivilege() + ", " + getResourceID() + "]";
  }
}
