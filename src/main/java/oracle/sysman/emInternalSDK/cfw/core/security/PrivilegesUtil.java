package oracle.sysman.emInternalSDK.cfw.core.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The cloud framework's checks of what the current user may do, asked of the repository: the
 * roles of the self service administrator, user and cloud administrator, a privilege on a
 * resource of the framework (a service family, type or template, a library job), on a target, or
 * a system privilege. The connection of the calls without one is that of the framework's context.
 * It also grants and revokes the privileges on the framework's objects (requests, service
 * instances, jobs) and tells who holds them.
 */
public final class PrivilegesUtil
{
  /** The security class of the requests of the cloud framework, and its privileges. */
  public static final String CFW_REQUEST_SECURITY_CLASS = "CFW_REQUEST";
  public static final String VIEW_CFW_REQUEST_PRIV = "VIEW_CFW_REQUEST";
  public static final String MANAGE_CFW_REQUEST = "MANAGE_CFW_REQUEST";
  public static final String FULL_CFW_REQUEST = "FULL_CFW_REQUEST";
  private static final String CLOUD_ENGINE_USER = "CLOUD_ENGINE_USER";

  private static final String FULL_JOB = "FULL_JOB";
  private static final String GET_CREDENTIAL = "GET_CREDENTIAL";
  private static final String ROLE_SSA_ADMINISTRATOR = "EM_SSA_ADMINISTRATOR";
  private static final String ROLE_SSA_USER = "EM_SSA_USER";
  private static final String ROLE_CLOUD_ADMINISTRATOR = "EM_CLOUD_ADMINISTRATOR";
  private static final String SUPER_USER = "SUPER_USER";

  /** The repository's answer of GC$USER.CHECK_ROLE when the user holds the role. */
  private static final int ROLE_GRANTED = 2;

  private static final String CHECK_ROLE_SQL =
    "SELECT GC$USER.CHECK_ROLE(?) FROM DUAL";
  private static final String HAS_PRIV_ON_OBJECT_SQL =
    "begin ? := MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER, ?, HEXTORAW(?)); end;";
  private static final String HAS_SYSTEM_PRIV_SQL =
    "begin ? := MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER, ?); end;";

  private static final String GRANT_PRIV_SQL = "BEGIN MGMT_USER.GRANT_PRIV(?, ?, ?); END;";
  private static final String REVOKE_PRIV_SQL = "BEGIN MGMT_USER.REVOKE_PRIV(?, ?, ?); END;";
  private static final String CHANGE_OWNER_SQL = "BEGIN GC_USER.change_secure_object_owner(?, ?, ?, ?); END;";

  private PrivilegesUtil()
  {
  }

  /**
   * Grants the privilege on each object of the guids to each user or role.
   */
  public static void grantPrivilegesToUsrRoles(Connection conn, Set<String> usersOrRoles, Set<String> guids,
                                               String privilege) throws CfwException
  {
    changePrivileges(conn, GRANT_PRIV_SQL, usersOrRoles, guids, privilege);
  }

  /**
   * Revokes the privilege on each object of the guids from each user or role.
   */
  public static void revokePrivilegesToUsrRoles(Connection conn, Set<String> usersOrRoles, Set<String> guids,
                                                String privilege) throws CfwException
  {
    changePrivileges(conn, REVOKE_PRIV_SQL, usersOrRoles, guids, privilege);
  }

  /**
   * Grants the privileges on the object of the guid, of the security class given, to each user or
   * role.
   */
  public static void grantPrivilegesToRoles(Connection conn, String securityClass, String guid,
                                            List<String> privileges, Collection<String> usersOrRoles)
    throws CfwException
  {
    for (String privilege : privileges)
      changePrivileges(conn, GRANT_PRIV_SQL, usersOrRoles, Collections.singleton(guid), privilege);
  }

  /**
   * As grantPrivilegesToRoles, for an object of the framework of the kind given.
   */
  public static void grantPrivilegesToRoles(Connection conn, CfwEntityType entityType, String guid,
                                            List<String> privileges, Collection<String> usersOrRoles)
    throws CfwException
  {
    grantPrivilegesToRoles(conn, getSecurityClass(entityType), guid, privileges, usersOrRoles);
  }

  /**
   * Revokes the privileges on the object of the guid, of the security class given, from each user
   * or role.
   */
  public static void revokePrivilegesFromRoles(Connection conn, String securityClass, String guid,
                                               List<String> privileges, Collection<String> usersOrRoles)
    throws CfwException
  {
    for (String privilege : privileges)
      changePrivileges(conn, REVOKE_PRIV_SQL, usersOrRoles, Collections.singleton(guid), privilege);
  }

  /**
   * Grants full control of a job of the framework (a request's library or submitted job) to the
   * self service administrators, who administer the requests.
   */
  public static void grantJobPrivilegeToCfwAdmins(Connection conn, String jobGuid, String jobName)
    throws CfwException
  {
    if (jobGuid == null)
      throw new CfwException("No job to grant access to: " + jobName);
    changePrivileges(conn, GRANT_PRIV_SQL, Collections.singleton(ROLE_SSA_ADMINISTRATOR),
                     Collections.singleton(jobGuid), FULL_JOB);
  }

  /**
   * Grants the use of the credential of the guid to the cloud engine's own user, whose jobs and
   * procedures sign in with it.
   */
  public static void grantPrivilegesOnCredential(Connection conn, String credGuid) throws CfwException
  {
    changePrivileges(conn, GRANT_PRIV_SQL, Collections.singleton(CLOUD_ENGINE_USER),
                     Collections.singleton(credGuid), GET_CREDENTIAL);
  }

  /**
   * Grants the privilege on the object of the guid, of the security class given, to the cloud
   * engine's own user, that runs the framework's jobs and procedures.
   */
  public static void grantPrivilegeToCloudEngineUser(Connection conn, String securityClass, String guid,
                                                     String privilege)
    throws CfwException
  {
    grantPrivilegesToRoles(conn, securityClass, guid, Collections.singletonList(privilege),
                           Collections.singleton(CLOUD_ENGINE_USER));
  }

  /**
   * Hands the objects, by security class, from their current owner to the new one.
   */
  public static void changeOwnerShipOfObject(Map<String, Set<String>> secClassToGuids, String currentOwner,
                                             String newOwner) throws CfwException
  {
    if (secClassToGuids == null || secClassToGuids.isEmpty())
      return;
    CallableStatement cs = null;
    try
    {
      cs = getConnection().prepareCall(CHANGE_OWNER_SQL);
      for (Map.Entry<String, Set<String>> secClassGuids : secClassToGuids.entrySet())
      {
        if (secClassGuids.getValue() == null)
          continue;
        for (String guid : secClassGuids.getValue())
        {
          cs.setString(1, secClassGuids.getKey());
          cs.setString(2, guid);
          cs.setString(3, currentOwner);
          cs.setString(4, newOwner);
          cs.execute();
        }
      }
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The access policies of the object of the guid, of the security class given; null when the
   * security class is unknown.
   */
  public static EMAccessPolicy[] getEMAccessPoliciesForEntity(String securityClass, String guid)
    throws CfwException
  {
    return EMAccessPolicyManager.getPoliciesForObject(securityClass, guid);
  }

  private static String getSecurityClass(CfwEntityType entityType)
  {
    return (entityType == CfwEntityType.REQUEST) ? CFW_REQUEST_SECURITY_CLASS : entityType.name();
  }

  private static void changePrivileges(Connection conn, String sql, Collection<String> usersOrRoles,
                                       Collection<String> guids, String privilege) throws CfwException
  {
    if (usersOrRoles == null || usersOrRoles.isEmpty() || guids == null || guids.isEmpty())
      return;
    if (conn == null)
      conn = getConnection();
    CallableStatement cs = null;
    try
    {
      cs = conn.prepareCall(sql);
      for (String userOrRole : usersOrRoles)
      {
        for (String guid : guids)
        {
          cs.setString(1, userOrRole);
          cs.setString(2, privilege);
          cs.setString(3, guid);
          cs.execute();
        }
      }
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Whether the current user is a self service administrator.
   */
  public static boolean hasSsaAdminAccess() throws CfwException
  {
    return hasRole(ROLE_SSA_ADMINISTRATOR);
  }

  /**
   * Whether the current user is a self service user.
   */
  public static boolean hasSsaUserAccess() throws CfwException
  {
    return hasRole(ROLE_SSA_USER);
  }

  /**
   * Whether the current user is a cloud administrator.
   */
  public static boolean hasCloudAdminAccess() throws CfwException
  {
    return hasRole(ROLE_CLOUD_ADMINISTRATOR);
  }

  /**
   * Whether the current user may see the cloud's targets: a cloud or self service administrator,
   * or a super administrator; asked over the connection given.
   */
  public static boolean hasCloudTargetAccess(Connection conn) throws CfwException
  {
    return hasRole(conn, ROLE_CLOUD_ADMINISTRATOR) || hasRole(conn, ROLE_SSA_ADMINISTRATOR)
      || hasPriv(conn, HAS_SYSTEM_PRIV_SQL, SUPER_USER, null, false);
  }

  /**
   * Whether the current user holds the privilege on the resource of the guid.
   */
  public static boolean checkPrivilegeOnRsc(Connection conn, String rscGuid, String privilege)
    throws CfwException
  {
    return hasPriv(conn, HAS_PRIV_ON_OBJECT_SQL, privilege, rscGuid, true);
  }

  /**
   * Whether the current user holds the privilege on the target of the guid.
   */
  public static boolean checkPrivilegeOnTarget(Connection conn, String targetGuid, String privilege)
    throws CfwException
  {
    return hasPriv(conn, HAS_PRIV_ON_OBJECT_SQL, privilege, targetGuid, true);
  }

  /**
   * Whether the current user holds the system privilege.
   */
  public static boolean checkSystemPrivilege(String privilege) throws CfwException
  {
    return hasPriv(getConnection(), HAS_SYSTEM_PRIV_SQL, privilege, null, false);
  }

  /**
   * Whether the current user is the owner named, or a super administrator.
   */
  public static boolean isOwnerOrSuperAdmin(String owner) throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    if (ctx != null && owner != null && owner.equalsIgnoreCase(ctx.getUserName()))
      return true;
    return checkSystemPrivilege(SUPER_USER);
  }

  private static Connection getConnection() throws CfwException
  {
    CfwContext ctx = CfwContext.getContext();
    if (ctx == null || ctx.getConnection() == null)
      throw new CfwException("Context is not set");
    return ctx.getConnection();
  }

  private static boolean hasRole(String role) throws CfwException
  {
    return hasRole(getConnection(), role);
  }

  private static boolean hasRole(Connection conn, String role) throws CfwException
  {
    if (conn == null)
      conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(CHECK_ROLE_SQL);
      ps.setString(1, role);
      rs = ps.executeQuery();
      return rs.next() && rs.getInt(1) == ROLE_GRANTED;
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  private static boolean hasPriv(Connection conn, String sql, String privilege, String objectGuid,
                                 boolean onObject)
    throws CfwException
  {
    if (conn == null)
      conn = getConnection();
    CallableStatement cs = null;
    try
    {
      cs = conn.prepareCall(sql);
      cs.registerOutParameter(1, Types.INTEGER);
      cs.setString(2, privilege);
      if (onObject)
        cs.setString(3, objectGuid);
      cs.execute();
      return cs.getInt(1) != 0;
    }
    catch (SQLException e)
    {
      throw new CfwException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The named credential of the guid (its name, owner, type), as the current user's credential
   * service resolves it; null when the guid names no named credential or can't be resolved.
   */
  public static EMCredentialInfo getCredentialInfo(String credGuid)
  {
    try
    {
      EMCredentialReference ref = EMSecurityContext.getCredentialService().getCredentialReference(credGuid);
      return (ref instanceof EMCredentialReferenceForCredName)
        ? ((EMCredentialReferenceForCredName) ref).getCredentialInfo() : null;
    }
    catch (EMCredentialException e)
    {
      return null;
    }
  }
}
