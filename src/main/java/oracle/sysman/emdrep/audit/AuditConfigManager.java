package oracle.sysman.emdrep.audit;

import java.sql.PreparedStatement;
import java.sql.SQLException;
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
}
