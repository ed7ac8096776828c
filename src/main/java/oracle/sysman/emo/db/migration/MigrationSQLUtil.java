/*
 * Runs single-purpose queries against the management repository (target properties, host OS,
 * Exadata and cluster membership) or against a target database over a connection the caller
 * supplies (services, container switch, file locations, character set, wallet, platform and ids).
 * Most lookups go through first, which binds every argument as a string and returns one column of
 * the first row or null. Each method that opens a statement releases it, with its result set, in a
 * finally block.
 */
package oracle.sysman.emo.db.migration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The queries of the database migration and consolidation jobs: target properties and hosts
 * from the repository, and the storage, character set, wallet and platform of a target
 * database through a connection to it.
 */
public class MigrationSQLUtil
{
  private static final String TARGET_PROPERTY_SQL =
    "SELECT property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = ? AND property_name = ?";
  private static final String TARGET_PROPERTIES_SQL =
    "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = ?";
  private static final String HOST_OS_SQL =
    "SELECT type_qualifier1 FROM mgmt$target WHERE target_name = ? AND target_type = 'host'";
  private static final String IS_EXADATA_SQL =
    "SELECT decode(h.category_prop_3, 'InfinibandHost', 1, 0) FROM mgmt_targets db, mgmt_targets h " +
    "WHERE h.discovered_name = db.host_name AND h.target_type = 'host' AND db.target_name = ? AND db.target_type = ?";
  private static final String RAC_INSTANCE_ON_HOST_SQL =
    "SELECT t.target_name FROM mgmt$target t, mgmt$target_members m " +
    "WHERE m.aggregate_target_name = ? AND m.aggregate_target_type = 'rac_database' " +
    "AND m.member_target_type = 'oracle_database' AND t.target_name = m.member_target_name " +
    "AND t.target_type = m.member_target_type AND upper(t.host_name) = upper(?)";
  private static final String PDB_SERVICE_SQL = "SELECT name FROM v$services WHERE upper(pdb) = upper(?)";
  private static final String SET_CONTAINER_SQL =
    "BEGIN EXECUTE IMMEDIATE 'ALTER SESSION SET CONTAINER = ' || dbms_assert.enquote_name(?, FALSE); END;";
  private static final String OMF_SQL = "SELECT value FROM v$parameter WHERE name = 'db_create_file_dest'";
  private static final String SYSTEM_DATAFILE_SQL =
    "SELECT file_name FROM dba_data_files WHERE tablespace_name = 'SYSTEM'";
  private static final String NLS_SQL = "SELECT value FROM nls_database_parameters WHERE parameter = ?";
  private static final String WALLET_STATUS_SQL = "SELECT status FROM v$encryption_wallet";
  private static final String PLATFORM_SQL =
    "SELECT d.platform_name, tp.endian_format FROM v$database d, v$transportable_platform tp " +
    "WHERE d.platform_name = tp.platform_name";
  private static final String DBID_SQL = "SELECT dbid FROM v$database";
  private static final String PDB_DBID_SQL = "SELECT dbid FROM v$pdbs ORDER BY con_id";

  public static boolean isTargetSecured(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    return TargetUtils.isSecureTarget(targetName, targetType, reposConn);
  }

  public static String getDatabaseProperty(Connection reposConn, String targetName, String targetType,
                                           String propertyName) throws SQLException
  {
    // Returns the first row's value only, and null when the target lacks the property.
    return first(reposConn, TARGET_PROPERTY_SQL, targetName, targetType, propertyName);
  }

  public static HashMap<String, String> getDatabaseProperties(Connection reposConn, String targetName,
                                                              String targetType) throws SQLException
  {
    HashMap<String, String> props = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(TARGET_PROPERTIES_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // A property name that comes back twice keeps the later row's value, since put overwrites.
        props.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return props;
  }

  /**
   * The operating system of the host target, as the repository holds it.
   */
  public static String getOS(Connection reposConn, String hostName) throws SQLException
  {
    return first(reposConn, HOST_OS_SQL, hostName);
  }

  /**
   * "\" for a Windows host, "/" for any other.
   */
  public static String getPathSeparator(Connection reposConn, String hostName) throws SQLException
  {
    String os = getOS(reposConn, hostName);
    // Only a name starting with windows, in any case, selects the backslash: Windows NT gives a
    // backslash, Linux gives /, and a host with no row (null) also gives /.
    return (os != null && os.toLowerCase().startsWith("windows")) ? "\\" : "/";
  }

  public static Boolean isTargetOnExadata(Connection reposConn, String targetName, String targetType)
    throws SQLException
  {
    // The query maps the host's category to 1 or 0, and first reads it as text. So only "1"
    // counts, and a target with no matching host row gives false rather than null.
    return Boolean.valueOf("1".equals(first(reposConn, IS_EXADATA_SQL, targetName, targetType)));
  }

  /**
   * The instance of the cluster database that runs on the host, null when none does.
   */
  public static String getRacInstanceRunningOnHost(String hostName, String racTargetName, Connection reposConn)
    throws SQLException
  {
    // The cluster name is bound before the host name to follow the query's placeholder order. The
    // host match ignores case, and only the first match is returned.
    return first(reposConn, RAC_INSTANCE_ON_HOST_SQL, racTargetName, hostName);
  }

  public static String getPDBServiceName(Connection targetConn, String pdbName) throws SQLException
  {
    // The PDB name matches without regard to case. When the PDB has several services, only the
    // first row returned is used, in no set order.
    return first(targetConn, PDB_SERVICE_SQL, pdbName);
  }

  /**
   * Switches the session to the pluggable database; false when the database refuses.
   */
  public static boolean setPDBSession(Connection targetConn, String pdbName)
  {
    CallableStatement stmt = null;
    try
    {
      // The name is bound and passed to dbms_assert.enquote_name with FALSE, which quotes it as
      // given without upper-casing it. So a lower-case sales does not reach a PDB named SALES.
      stmt = targetConn.prepareCall(SET_CONTAINER_SQL);
      stmt.setString(1, pdbName);
      stmt.execute();
      return true;
    }
    catch (SQLException e)
    {
      // Every SQLException, including one from preparing the call, is reported only as false, and
      // its cause is dropped.
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The database's default location of managed files (db_create_file_dest), null when unset.
   */
  public static String getOMFInfo(Connection targetConn) throws SQLException
  {
    return first(targetConn, OMF_SQL);
  }

  /**
   * The directory of the database's SYSTEM datafile.
   */
  public static String getDefaultCdbDatafileArea(Connection targetConn) throws SQLException
  {
    // With no ORDER BY, a SYSTEM tablespace with several datafiles yields whichever row comes
    // first.
    String file = first(targetConn, SYSTEM_DATAFILE_SQL);
    if (file == null)
    {
      return null;
    }
    // Takes the last slash of either kind, so Unix and Windows paths both work:
    // /u01/oradata/ORCL/system01.dbf gives /u01/oradata/ORCL, and C:\oradata\system01.dbf gives
    // C:\oradata. A separator at index 0, or none at all, returns the whole file name.
    int sep = Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\'));
    return sep > 0 ? file.substring(0, sep) : file;
  }

  public static String getNLSCharacterSet(Connection targetConn, String parameter) throws SQLException
  {
    // The parameter names a row of nls_database_parameters, such as NLS_CHARACTERSET. The result
    // is null when no row matches.
    return first(targetConn, NLS_SQL, parameter);
  }

  public static String getWalletStatus(Connection targetConn) throws SQLException
  {
    return first(targetConn, WALLET_STATUS_SQL);
  }

  /**
   * The database's platform name and its endian format.
   */
  public static String[] getPlatformAndEndian(Connection targetConn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(PLATFORM_SQL);
      rs = stmt.executeQuery();
      // Returns null, not an empty array, when the platform has no row in
      // v$transportable_platform. Otherwise index 0 holds the platform name and index 1 the endian
      // format.
      if (rs.next())
      {
        return new String[] { rs.getString(1), rs.getString(2) };
      }
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The database's id, or the ids of its pluggable databases.
   */
  public static List<String> getDbId(Connection targetConn, boolean isPdbList) throws SQLException
  {
    List<String> ids = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // The PDB query returns one id per row of v$pdbs in con_id order. The other query returns
      // the single dbid of v$database, giving a one-element list.
      stmt = targetConn.prepareStatement(isPdbList ? PDB_DBID_SQL : DBID_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        ids.add(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return ids;
  }

  /**
   * Binds the values as strings to placeholders 1..n in argument order, so their count must equal
   * the SQL's placeholders. With no values, as for OMF_SQL, nothing is bound. Returns column 1 of
   * the first row, or null when there is no row or the value is NULL, and ignores any further
   * rows.
   */
  private static String first(Connection conn, String sql, String... values) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < values.length; i++)
      {
        stmt.setString(i + 1, values[i]);
      }
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
