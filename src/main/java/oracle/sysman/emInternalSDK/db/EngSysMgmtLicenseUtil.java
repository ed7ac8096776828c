/*
 * Answers license questions for management targets by counting rows in the repository's
 * licensed-targets table, and reads release flags from configuration. Each query method borrows a
 * connection from the current execution context, binds its parameters, treats a count of exactly
 * one as licensed, and hands connection, statement and result set to JDBCUtil.close in a finally
 * block. SQL errors are logged and reported as false, so a caller cannot tell a failed query from
 * an unlicensed target. The four-argument and three-argument combined variants need both a license
 * and a released feature flag.
 */
package oracle.sysman.emInternalSDK.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class EngSysMgmtLicenseUtil
{

  /**
   * Binds target name, target type and pack name in that order; the join through mgmt_targets maps
   * the name and type to the GUID that the licensed-targets table stores.
   */
  public static final String LIC_SUBS_TARGET_NAME_TYPE = "SELECT count(*) FROM gc_licensed_targets lt, mgmt_targets t " +
                                  " WHERE t.target_name = ? " +
                                  " AND t.target_type = ? " +
                                  " AND t.target_guid = lt.target_guid " +
                                  " AND lt.pack_name = ?";

  /**
   * The GUID is bound as hex text and hextoraw turns it into the raw form held in target_guid, so
   * a non-hex string makes the query fail, which the callers log and report as false.
   */
  public static final String LIC_SUBS_TARGET_GUID = " SELECT count(*) FROM gc_licensed_targets lt " +
                                  "  WHERE lt.target_guid = hextoraw(?)" +
                                  "     AND lt.pack_name = ?";
  
  
  /**
   * Same shape as the name-and-type query but with the pack fixed to exa_mgmt_pack, so only two
   * parameters are bound.
   */
  @Deprecated
  public static final String     MGMT_SYS_LIC_SUBS_TARGET_NAME_TYPE = "SELECT count(*) FROM gc_licensed_targets lt, mgmt_targets t " + 
                                  " WHERE t.target_name = ? " +
                                  " AND t.target_type = ? " +
                                  " AND t.target_guid = lt.target_guid " +
                                  " AND lt.pack_name = 'exa_mgmt_pack'";

  @Deprecated
  public static final String MGMT_SYS_LIC_SUBS_TARGET_GUID = " SELECT count(*) FROM gc_licensed_targets lt " +
                                  "  WHERE lt.target_guid = hextoraw(?)" +
                                  "     AND lt.pack_name = 'exa_mgmt_pack'";

  /**
   * SQL to verify if the database belongs to an Engineered System that is
   * licensed for Management Pack for Oracle Engineered Systems. 
   */
  @Deprecated
  public static final String DB_ASSOC_MGMT_SYS_PACK_LIC_DBM = " SELECT count(*)" + 
                                        "    FROM gc_licensed_targets lt," +
                                        "       (SELECT t1.target_guid as exasys_guid" +
                                        "          FROM mgmt$target_associations a, mgmt_targets t, mgmt_targets t1" + 
                                        "         WHERE a.source_target_type = ?" +
                                        "           AND t.target_type = ?" +
                                        "           AND a.source_target_name = ?" +
                                        "           AND t.target_name = ?" +
                                        "           AND a.assoc_target_type = t1.target_type" +
                                        "           AND a.assoc_target_name = t1.target_name" + 
                                        "           AND a.assoc_target_type in ('oracle_dbmachine','oracle_exadata_infrastructure')" +
                                        "           AND a.assoc_def_name='deployed_on') e" +
                                        "   WHERE e.exasys_guid = lt.target_guid" +  
                                        "    AND lt.pack_name = 'eng_sys_lic' " ;

  /**
   * Shared by every method here; only SQL failures are logged, at severe level.
   */
  private static final Logger m_log              = Logger.getLogger(EngSysMgmtLicenseUtil.class);

  /**
   * Checks if the target is licensed for the given pack
   * 
   * @param targetName
   * @param targetType
   * @param licPack
   * @return
   */
  public static boolean isLicenseSubscribed(String targetName, String targetType, String licPack)
  {
    // Starts false so that a failure, an empty result or any count other than one all return
    // false.
    Boolean mgmtSysPackLicSubscribed = false;
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = getConnection();
      stmt = conn.prepareStatement(LIC_SUBS_TARGET_NAME_TYPE);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, licPack);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int count = rs.getInt(1);
        // Only a count of exactly one counts as licensed: 0 gives false, and so does 2.
        if (count == 1)
          mgmtSysPackLicSubscribed = true;
      }
    }
    catch (SQLException e)
    {
      // A failure from getConnection also lands here, since it throws SQLException.
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return mgmtSysPackLicSubscribed;
  }

  /**
   * Checks if the target is licensed for the given pack
   * based on target Guid
   * 
   * @param targetGuid
   * @param licPack
   * @return
   */
  public static boolean isLicenseSubscribed(String targetGuid, String licPack)
  {
    Boolean mgmtSysPackLicSubscribed = false;
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = getConnection();
      stmt = conn.prepareStatement(LIC_SUBS_TARGET_GUID);
      stmt.setString(1, targetGuid);
      stmt.setString(2, licPack);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int count = rs.getInt(1);
        if (count == 1)
          mgmtSysPackLicSubscribed = true;
      }
    }
    catch (SQLException e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return mgmtSysPackLicSubscribed;
  }  

  /**
   * The && short-circuits, so the flag is read only when the license query already returned true.
   */
  public static boolean isLicenseSubscribed(String targetName, String targetType, String licPack, String featureFlag)
  {
    return (isLicenseSubscribed (targetName, targetType, licPack) 
        && isMgmtSysPackFeaturesReleased(featureFlag));
  }
  
  /**
   * Checks if the feature is to be released or not 
   *  
   * @param featureFlag
   * @return
   */
  public static boolean isMgmtSysPackFeaturesReleased(String featureFlag)
  {
    Boolean mgmtSysPackFeaturesReleased = false;
    // The flag is looked up by key in the global configuration.
    String flagValue = ConfigManager.getInstance().getProperty(featureFlag);
    // A missing or empty property means the feature is not released.
    if (flagValue == null || "".equals(flagValue))
    {
      return mgmtSysPackFeaturesReleased;
    }
    // Boolean.valueOf yields true only for "true" in any letter case: "TRUE" gives true, while
    // "yes" or "1" give false.
    mgmtSysPackFeaturesReleased = Boolean.valueOf(flagValue);
    return mgmtSysPackFeaturesReleased;
  }
  
  /**
   * Checks if database is software licensed for Management Pack for Engineered Systems
   * 
   * @param targetName
   * @param targetType
   * @return
   */
  @Deprecated
  public static boolean isMgmtSysPackLicenseSubscribed(String targetName, String targetType)
  {
    Boolean mgmtSysPackLicSubscribed = false;
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = getConnection();
      stmt = conn.prepareStatement(MGMT_SYS_LIC_SUBS_TARGET_NAME_TYPE);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int count = rs.getInt(1);
        // Same exactly-one rule as the active methods.
        if (count == 1)
          mgmtSysPackLicSubscribed = true;
      }
    }
    catch (SQLException e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return mgmtSysPackLicSubscribed;
  }
  
  /**
   * Checks if database is software licensed for Management Pack for Engineered Systems
   * based on target Guid
   * 
   * @param targetGuid
   * @return
   */
  @Deprecated
  public static boolean isMgmtSysPackLicenseSubscribed(String targetGuid)
  {
    Boolean mgmtSysPackLicSubscribed = false;
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;
    try
    {
      conn = getConnection();
      stmt = conn.prepareStatement(MGMT_SYS_LIC_SUBS_TARGET_GUID);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int count = rs.getInt(1);
        if (count == 1)
          mgmtSysPackLicSubscribed = true;
      }
    }
    catch (SQLException e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return mgmtSysPackLicSubscribed;
  }
  
  /**
   * Combined check fixed to exa_mgmt_pack; the flag is read only if the license query returned
   * true.
   */
  @Deprecated
  public static boolean isMgmtSysPackLicenseSubscribed(String targetName, String targetType, String featureFlag)
  {
    return (isMgmtSysPackLicenseSubscribed(targetName, targetType) && isMgmtSysPackFeaturesReleased(featureFlag));
  }

  /**
   * Each query method calls this once per check, so every check works on its own connection from
   * the execution context.
   */
  public static Connection getConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }
}
