package oracle.sysman.emInternalSDK.db.cawr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;

/**
 * The central AWR warehouse as the other database pages see it. The repository's db_caw_repos row
 * names the warehouse database (its target, the credential it is reached with and this site's EM
 * id); the warehouse's caw_src_dbs lists the databases that upload to it, and caw_dbid_mapping the
 * id that each one's data has there.
 */
public class CAWRSDKUtils
{
  private static final String REPOS_SQL =
    "select t.target_name, t.target_type, c.db_cred_guid, c.em_id from db_caw_repos c, mgmt_targets t " +
    "where c.target_guid = t.target_guid";

  private static final String SOURCE_SQL =
    "select 1 from caw_src_dbs where em_id = ? and target_name = ? and target_type = ?";

  private static final String DBID_SQL =
    "select new_dbid from caw_dbid_mapping where em_id = ? and target_name = ? and target_type = ?";

  private static final String VISIBLE_TARGET_SQL =
    "select 1 from mgmt$target where target_name = ? and target_type = ?";

  /** Whether this site has a warehouse database. */
  public static boolean isCentralAWRConfigured() throws SQLException
  {
    return readRepos() != null;
  }

  /** This site's id in the warehouse; null when there is no warehouse. */
  public static String getEMId() throws SQLException
  {
    String[] repos = readRepos();
    return repos == null ? null : repos[3];
  }

  /** A connection to the warehouse database, with the credential that the repository names for it. */
  public static Connection getConnection() throws SQLException, EMCredentialException
  {
    String[] repos = readRepos();
    if (repos == null)
      throw new SQLException("The central AWR warehouse is not configured");
    EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConnection = ctx.getTargetConnection(repos[0], repos[1]);
    if (targetConnection == null)
    {
      EMCredentialReference cred =
        EMSecurityContext.getCredentialService().getCredentialReference(repos[2].toUpperCase(Locale.ENGLISH));
      Connection reposConn = EMSecurityContext.getConnection();
      try
      {
        ctx.getTargetLoginService().doTargetLogin(cred, EMTargetInfoHelper.getTargetInfo(repos[0], repos[1], reposConn));
      }
      catch (EMCredentialException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new SQLException("Login to the central AWR warehouse failed: " + e.getMessage(), e);
      }
      finally
      {
        JDBCUtil.close(reposConn);
      }
      targetConnection = ctx.getTargetConnection(repos[0], repos[1]);
    }
    return (Connection) targetConnection.getConnection();
  }

  /** Commits the work done on a warehouse connection and hands the connection back. */
  public static void commitConnection(Connection conn) throws SQLException
  {
    try
    {
      if (!conn.getAutoCommit())
        conn.commit();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /** Whether the database uploads its AWR data to the warehouse. */
  public static boolean isDbUploading(String targetName, String targetType)
    throws SQLException, EMCredentialException
  {
    return readWarehouse(SOURCE_SQL, targetName, targetType) != null;
  }

  /** Whether the current user may see the database (the repository's view of targets is the user's). */
  public static boolean haveAccessToDbInCAWR(String targetName, String targetType) throws SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(VISIBLE_TARGET_SQL);
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();
      return rs.next();
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(conn);
    }
  }

  /** The id of the database's data in the warehouse; 0 when it has none. */
  public static long getDbIdInCentralAWR(String targetName, String targetType)
    throws SQLException, EMCredentialException
  {
    String dbid = readWarehouse(DBID_SQL, targetName, targetType);
    return dbid == null ? 0L : Long.parseLong(dbid);
  }

  /** The first column of the warehouse query on this site's id and the target; null for no row. */
  private static String readWarehouse(String sql, String targetName, String targetType)
    throws SQLException, EMCredentialException
  {
    String emId = getEMId();
    if (emId == null)
      return null;
    Connection conn = getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(sql);
      ps.setLong(1, Long.parseLong(emId));
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(conn);
    }
  }

  /** The warehouse's target name, type, credential guid and this site's EM id; null when none. */
  private static String[] readRepos() throws SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(REPOS_SQL);
      rs = ps.executeQuery();
      if (!rs.next())
        return null;
      return new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) };
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(conn);
    }
  }
}
