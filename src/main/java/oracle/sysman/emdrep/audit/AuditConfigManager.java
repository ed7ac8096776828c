package oracle.sysman.emdrep.audit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The audit settings of the repository. An operation of MGMT_OPERATIONS_MASTER is audited while its
 * operation_audit is 0.
 */
public class AuditConfigManager
{
  private static final String SET_OPERATION_AUDIT =
    "UPDATE MGMT_OPERATIONS_MASTER SET operation_audit = ? WHERE operation_name = ?";
  private static final String COUNT_OPERATIONS =
    "SELECT COUNT(*), SUM(CASE WHEN operation_audit = 0 THEN 1 ELSE 0 END) FROM MGMT_OPERATIONS_MASTER WHERE is_active = 1";

  private AuditConfigManager()
  {
  }

  /**
   * Turns the auditing of the operations in enableOps on and of those in disableOps off (either
   * list may be null). The audit switch, the export directory and file prefix, the file size, the
   * retention days and the externalization switch stay as they are when given as -1 or null; no
   * other value of them is set here.
   */
  public static void setAuditConfig(OracleConnection conn, int auditSwitch, List enableOps, List disableOps,
                                    String directoryName, String filePrefix, int fileSize, int retentionDays,
                                    int externalizationSwitch) throws SQLException
  {
    if (auditSwitch != -1 || directoryName != null || filePrefix != null || fileSize != -1 || retentionDays != -1
        || externalizationSwitch != -1)
      throw new UnsupportedOperationException("Only the audited operations are set here");
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(SET_OPERATION_AUDIT);
      for (int audit = 0; audit < 2; audit++)
      {
        List ops = audit == 0 ? enableOps : disableOps;
        for (int i = 0; ops != null && i < ops.size(); i++)
        {
          stmt.setInt(1, audit);
          stmt.setString(2, (String) ops.get(i));
          stmt.executeUpdate();
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Reads the audit switches (AuditCacheManager.fetchAuditConfig) and counts the active operations
   * and the audited ones. The externalization settings are not read here: they stay unset (switch
   * 0, no directory), as setAuditConfig sets none of them.
   */
  public static AuditConfigData getAuditConfig(Connection conn) throws SQLException
  {
    AuditConfigData data = new AuditConfigData();
    Hashtable config = AuditCacheManager.fetchAuditConfig(conn);
    data.m_auditSwitch = ((Integer) config.get("auditSwitch")).intValue();
    data.m_systemAuditSwitch = ((Integer) config.get("systemAuditSwitch")).intValue();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(COUNT_OPERATIONS);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        data.m_countAllOperations = rs.getInt(1);
        data.m_countEnabledOperations = rs.getInt(2);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return data;
  }
}
