package oracle.sysman.swlib.common;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeMetadataManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.SwlibSecurityException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.generic.DBEntity;
import oracle.sysman.swlib.impl.component.CompImplRsrc;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;

/**
 * This Class provides access control methods used in Software Library 
 */
public class SwlibAccessControl
{
  private static Logger s_log = Logger.getLogger("swlib.common");

  /*
   * Checks whether caller has privilege to view the revision for entity. If caller does not have privilege to view 
   * the revision, returns false, else returns true
   */
  public static boolean hasViewPriv(URN entityUrn, String revision)
  {
    String revGuid = getRevisionId(entityUrn, revision);
    
    if(revGuid == null)
    {
      return false;
    }
    
    return hasPrivilege(new SwlibPermission(revGuid,"SWLIB_VIEW_ENTITY"));
  }
  
  /**
   * Checks whether caller has privilege to view this item. If caller does not have privilege to view, exception is thrown.
   * If call to check privilege failes, then exception is thrown.
   */
  public static void ensureViewPriv(URN entityUrn, String revision) throws SwlibSecurityException
  {
    hasPriv("SWLIB_VIEW_ENTITY", entityUrn.getGuid(), revision);
  }
  
  /*
   * Checks whether caller has privilege to edit the revision for entity. If caller does not have privilege to edit, returns false.
   * If call to check privilege failes, then returns false.
   */
  public static boolean hasEditPriv(URN entityUrn, String revision)
  {
    /*
     * Entities owned by Oracle cannot be edited.
     */
    if(oracleOwnedEntity(entityUrn))
    {
      return false;
    }
    
    String revGuid = getRevisionId(entityUrn, revision);

    if(revGuid == null)
    {
      return false;
    }

    return hasPrivilege(new SwlibPermission(revGuid,"SWLIB_EDIT_ENTITY"));
  }
  
  /**
   * Checks whether caller has privilege to edit this item. If caller does not have privilege to edit, exception is thrown.
   * If call to check privilege failes, then exception is thrown.
   */
  public static void ensureEditPriv(URN entityUrn, String revision) throws SwlibSecurityException
  {
    String []revDet = hasPriv("SWLIB_EDIT_ENTITY", entityUrn.getGuid(), revision);
    
    if((revDet != null && revDet.length == 2) && revDet[1].equals("1") && !MetadataUtil.isOracleContext())
    {
      throw new SwlibSecurityException(CompImplRsrc.ERR_ORA_OWN_CANNOT_EDIT);
    }
  }
  
  /*
   * Checks whether caller has privilege of delete the revision for entity. If caller does not have privilege to delete, returns false.
   * If call to check privilege failes, then returns false.
   */
  public static boolean hasDeletePriv(URN entityUrn, String revision)
  {
    /*
     * Entities owned by Oracle cannot be deleted.
     */
    if(oracleOwnedEntity(entityUrn))
    {
      return false;
    }
    
    String revGuid = getRevisionId(entityUrn, revision);
    
    if(revGuid == null)
    {
      return false;
    }
    
    return hasPrivilege(new SwlibPermission(revGuid,"SWLIB_MANAGE_ENTITY"));
  }
  
  /**
   * Checks whether caller has privilege to delete this item. If caller does not have privilege to delete, exception is thrown.
   * If call to check privilege failes, then exception is thrown.
   */
  public static void ensureDeletePriv(URN entityUrn, String revision) throws SwlibSecurityException
  {
    String []revDet = hasPriv("SWLIB_MANAGE_ENTITY", entityUrn.getGuid(), revision);
    
    if((revDet != null && revDet.length == 2) && revDet[1].equals("1") && !MetadataUtil.isOracleContext())
    {
      throw new SwlibSecurityException(CompImplRsrc.ERR_ORA_OWN_CANNOT_DELETE);
    }
  }
  
  /*
   * Checks if the caller has privilege to create any item in Software Library. If does not have the priv or if call to check priv fails, returns false.
   */
  public static boolean hasCreateAnyPriv()
  {
    return hasPrivilege(new SwlibPermission("SWLIB_CREATE_ANY_ENTITY"));
  }
  
  /**
   * check if EM user has privilege to create any Software Library entity
   */
  public static void ensureCreateAnyPriv() throws SwlibSecurityException
  {
    hasPriv("SWLIB_CREATE_ANY_ENTITY");
  }
  
  /**
   * Grants the given privilege to the grantee for entity
   */
  public static void grantPriv(String entityGuid, String revision, String grantee, String privName) throws SwlibSecurityException
  {
    CommonDAO dao = new CommonDAO();
    
    try
    {
      dao.grantPriv(grantee, privName, entityGuid, revision);
    }
    catch(Exception e)
    {
      throw new SwlibSecurityException(e);
    }
  }
  
  /**
   * Revokes the given privilege from the grantee for entity.
   */
  public static void revokePriv(String entityGuid, String revision, String grantee, String privName) throws SwlibSecurityException
  {
    CommonDAO dao = new CommonDAO();
    
    try
    {
      dao.revokePriv(grantee, privName, entityGuid, revision);
    }
    catch(Exception e)
    {
      throw new SwlibSecurityException(e);
    }
  }
  
  /**
   * Checks if the caller has provided privilege for the given entity. If does not have the priv, SwlibSecurityException is thrown.
   * Returns the revision details reported by the privilege check.
   */
  public static String []hasPriv(String privName, String entityGuid, String revision) throws SwlibSecurityException
  {
    CommonDAO dao = new CommonDAO();
    
    try
    {
      return dao.hasPriv(privName, entityGuid, revision);
    }
    catch(Exception e)
    {
      s_log.severe("hasPriv(" + privName + "," + entityGuid + "," + revision +") check failed, reason=" + e.getMessage(), e);
      // ORA-01403: no data found
      if(e instanceof SQLException && ((SQLException)e).getErrorCode() == 1403)
      {
        throw new SwlibSecurityException(ProvisionRsrc.ERR_ENTITY_NOT_FOUND);
      }

      throw newSwlibSecurityException(privName, entityGuid, revision);
    }
  }
  
  /**
   * Checks if caller has the provided priv. If caller does not have the priv, SwlibSecurityException is thrown.
   */
  public static void hasPriv(String privName) throws SwlibSecurityException
  {
    CommonDAO dao = new CommonDAO();
    
    try
    {
      dao.hasPriv(privName);
    }
    catch(Exception e)
    {
      /*
       * log error and then throw exception with generic error message
       */
      s_log.severe("hasPriv(" + privName +") check failed, reason=" + e.getMessage(), e);

      throw newSwlibSecurityException(privName, null, null);
    }
  }
  
  public static boolean hasPrivilege(String perm)
  {
    return hasPrivilege(new SwlibPermission(perm));
  }
  
  public static boolean hasPrivilege(EMPermission perm)
  {
    boolean allowed = true;
    try
    {
      allowed = ensurePrivilegeInternal(perm);
    }
    catch(SwlibSecurityException lse)
    {
      s_log.fine("Got SwlibSecurityException message=[" + lse.getMessage() + "] while checking for privilege, disallowing access!");
      allowed = false;
    }
    return allowed;
  }

  /**
   * Create and return the new SwlibSecurityException object for a failed privilege check.
   * 
   * @param priv
   * @param entityGuid
   * @param revision
   * @return
   */
  private static SwlibSecurityException newSwlibSecurityException(String priv, String entityGuid, String revision)
  {
    String revDispName = null;
    String entDispName = null;
    
    /*
     * get the display name for input privilege
     */
    if(priv != null)
    {
      revDispName = SwlibPermission.getPrivilegeDispName(priv);
    }
    
    if((entityGuid != null) && (revision != null))
    {
      /*
       * get entity display name passed into this method
       */
      try
      {
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        String emUser = ProvisioningRequest.getContext().getCallerUsername();
        entDispName = DBEntity.getEntityDispNameWithRev(conn, emUser, entityGuid, revision);
      }
      catch(Exception e)
      {
        entDispName = entityGuid + "(" + revision + ")";
        s_log.fine("Unable to get entity display name, defaulting to entity guid - "+ e.getMessage());
      }

      return new SwlibSecurityException(ProvisionRsrc.MSG_OBJ_PRIV_CHECK_FAIL, new Object[]{revDispName, entDispName});
    }
    else
    {
      return new SwlibSecurityException(ProvisionRsrc.MSG_CLS_PRIV_CHECK_FAIL, new Object[]{revDispName});
    }
  }
  
  private static boolean ensurePrivilegeInternal(EMPermission perm) throws SwlibSecurityException
  {
    boolean allowed = false;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    
    if(sc == null)
    {
      s_log.fine("No EMSecurityContext object found! Access granted.");
      allowed = true;
    }
    else
    {
      EMAuthzService as = sc.getEMAuthzService();
      
      if(as == null)
      {
        s_log.fine("Checking user privilege (" + perm.getPrivilege() + ") - EMAuthzService object retrieved was null! Access denied.");
        allowed = false;
      }
      else
      {
        try 
        {
          allowed = as.checkEMPermission(perm);
        }
        catch(Exception e) 
        {
          /* An error occurred while checking privileges. Try again with the
           * connection stored inside ProvisionContext.
           */
          s_log.fine("Error while checking for user privilege (" + perm.getPrivilege() + "), EMSecurityContext was non-null! Retrying privilege check with connection in ProvisionContext.", e);
          allowed = ensurePrivilegeNoCache(perm);
        }
      }
    }
    return allowed;
  }

  private static boolean ensurePrivilegeNoCache(EMPermission perm) throws SwlibSecurityException
  {
    boolean allowed = false;
    if(perm == null)
    {
      throw new IllegalArgumentException("permission object cannot be null!");
    }

    ProvisionContext context = ProvisioningRequest.getContext();
    
    try
    {
      Connection conn = context.getRepositoryConnection();
      
      if(conn == null)
      {
        s_log.incident(CommonMsgID.ERR_INVALID_CONTEXT.localize(), new Object[0]);
        throw new SwlibSecurityException(ProvisionRsrc.ERR_NO_CONTEXT_SET);
      }
      
      if(s_log.isFinerEnabled())
      {
        s_log.finer("checking permission '" + perm.getPrivilege() + "'");
      }
      
      allowed = EMAuthzService.checkEMPermission(conn, perm);
    }
    catch(SQLException se)
    {
      s_log.fine("Error while checking for user privilege '" + perm + "' using connection in context!");
      String privDispName = null;
      String revGuid = null;

      if(perm != null)
      {
        String priv = perm.getPrivilege();
        privDispName = getPrivilegeDisplayName(priv);
        
        revGuid = perm.getResourceID();
      }

      if(s_log.isFinerEnabled())
      {
        s_log.finer("SQLException while checking permission '" + privDispName + "' for revision with guid =" + revGuid + ", reason: " + se.getMessage(), se);
      }

      if(revGuid != null)
      {
        throw new SwlibSecurityException(ProvisionRsrc.ERR_OBJ_PRIV_CHECK, new Object[]{privDispName, revGuid}, se);
      }
      else
      {
        throw new SwlibSecurityException(ProvisionRsrc.ERR_CLS_PRIV_CHECK, new Object[]{privDispName}, se);
      }
    }
    catch(ProvisionContextException e)
    {
      s_log.severe("ensurePrivilegeNoCache(): Error retrieving connection from context, returning null connection!!", e);
    }
    
    return allowed;
  }

  /**
   * 
   * @param privName
   *          a particular Privilege
   * @return Returns the display name for privName
   */
  public static String getPrivilegeDisplayName(String privName)
  {
    PrivilegeProperties[] privProps = PrivilegeMetadataManager.getPrivileges("SWLIB_ENTITY_MGMT");

    String privDispName = privName;

    if(privProps != null && privProps.length > 0)
    {
      for(int i = 0; i < privProps.length; i++)
      {
        if(privName != null && privName.equals(privProps[i].getPrivName()))
        {
          privDispName = privProps[i].getPrivDisplayName();
          break;
        }
      }
    }

    return privDispName;
  }
  
  /**
   * Gets the guid of the given revision of the entity, or null if it cannot be retrieved.
   * 
   * @param entityUrn
   * @param revision
   * 
   * @return
   */
  private static String getRevisionId(URN entityUrn, String revision)
  {
    CommonDAO dao = new CommonDAO();
    String revGuid = null;
    
    try
    {
      revGuid = dao.getRevisionId(entityUrn.getGuid(), revision);
    }
    catch(Exception e)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("getRevisionId(): There was an error retrieving revision id for entityGuid=" + entityUrn.getGuid() + ", rev=" + revision + ", returning null.", e);
      }
    }
    
    return revGuid;
  }
  
  /**
   * Checks if the entity owner is EM user or not
   * 
   * @param owner
   * @return
   */
  public static boolean ownEntity(String owner)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    
    if(sc == null)
    {
      /*
       * If security context is not available (caller might be workflow), then allow privilege check
       */
      return true;
    }
    
    return sc.getEMUser().equals(owner);
  }
  
  /**
   * Returns true if the entity belongs to Oracle, else returns false.
   * 
   * @param entityUrn
   * @return
   */
  public static boolean oracleOwnedEntity(URN entityUrn)
  {
    CommonDAO dao = new CommonDAO();
    boolean oracleOwned = false;
    
    try
    {
      oracleOwned = dao.isOracleOwned(entityUrn.getGuid());
    }
    catch(Exception e)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("oracleOwnedEntity(): There was an error figuring out whether entityGuid=" + entityUrn.getGuid() + ", is Oracle owned or not. Returning false.", e);
      }
    }
    
    return oracleOwned;
  }
  
  private static String getEMUser()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String user = null;
    if(sc != null)
    {
      user = sc.getEMUser();
      if(s_log.isFineEnabled())
      {
        s_log.fine("getEMUser(): Returning user from EMSecurityContext, user=" + user);
      }
    }
    else
    {
      user = ProvisioningRequest.getContext().getCallerUsername();
      if(s_log.isFineEnabled())
      {
        s_log.fine("getEMUser(): Returning user from ProvisionContext, user=" + user);
      }
    }
    return user;
  }
  
  /**
   * IMPORT privilege to the user.
   *
   * @return {@code true} if the user has IMPORT privilege else {@code false}.
   */
  public static boolean hasImportPriv()
  {
    SwlibPermission sp = new SwlibPermission("SWLIB_IMPORT");    
    boolean result = hasPrivilege(sp) && oracle.sysman.swlib.common.util.TenantUtil.isRootTenantUser();
    return result;
  }

  /**
   * EXPORT privilege to the user.
   *
   * @return {@code true} if the user has EXPORT privilege else {@code false}.
   */
  public static boolean hasExportPriv()
  {
    SwlibPermission sp = new SwlibPermission("SWLIB_EXPORT");
    boolean result = hasPrivilege(sp) && oracle.sysman.swlib.common.util.TenantUtil.isRootTenantUser();
    return result;
  }

  /**
   * STORAGE_ADMIN privilege to the user.
   *
   * @return {@code true} if the user has STORAGE_ADMIN privilege else {@code false}.
   */
  public static boolean hasStorageAdminPriv()
  {
    SwlibPermission sp = new SwlibPermission("SWLIB_STORAGE_ADMIN");
    boolean result = hasPrivilege(sp) && oracle.sysman.swlib.common.util.TenantUtil.isRootTenantUser();
    return result;
  }

  /**
   * Returns the access policies for the given revision of the entity.
   *
   * @param entityUrn The Entity's URN.
   * @param revision The revision to be used.
   *
   * @return The {@code EMAccessPolicy[]} object.
   */
  public static EMAccessPolicy[] getPoliciesForEntity(URN entityUrn, String revision) throws SwlibSecurityException
  {
    String revGuid = getRevisionId(entityUrn, revision);
    EMAccessPolicy[] policies = null;

    try 
    {
      policies = EMAccessPolicyManager.getPoliciesForObject("SWLIB_ENTITY_MGMT", revGuid);
    } 
    catch(Exception e) 
    {
      throw new SwlibSecurityException(e);
    }
    return policies;
  }
  
  /**
   * Checks if the {@code EM_USER} or the caller has tenant specific privileges.
   *
   * @return If the {@code EM_USER} is an administrator with any assigned tenant privileges they have access.
   *          {@code True} if the user has any tenant privileges, otherwise {@code false}.
   */
  public static boolean hasTenantPriv()
  {
    return oracle.sysman.swlib.common.util.TenantUtil.isRootUserWithTenantPriv();
  }
}
