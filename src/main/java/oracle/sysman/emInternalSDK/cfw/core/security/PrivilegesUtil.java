package oracle.sysman.emInternalSDK.cfw.core.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The cloud framework's checks of what the current user may do, asked of the repository: the
 * roles of the self service administrator, user and cloud administrator, a privilege on a
 * resource of the framework (a service family, type or template, a library job), on a target, or
 * a system privilege. The connection of the calls without one is that of the framework's context.
 */
public final class PrivilegesUtil
{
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

  private PrivilegesUtil()
  {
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
}
