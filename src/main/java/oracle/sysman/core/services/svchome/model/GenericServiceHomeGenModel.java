/*
 * Tracks whether the push status query returns any row for the current target and type, caching
 * the answer until the target changes. After setTarget or reset, the next isHasInitMsg call runs
 * initializeInstanceData, which first discards non-pending change records and then calls
 * GENSVC.GET_TEST_PUSH_STATUS with status codes 1, 2 and 6.
 */
package oracle.sysman.core.services.svchome.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.gensvc.test.data.PendingChangesData;

public class GenericServiceHomeGenModel implements RefreshListener {

  private static Logger m_log = Logger.getLogger(GenericServiceHomeGenModel.class);

  private String target;
  private String type;
  private boolean hasInitMsg = false;
  /**
   * True means the cached flag is stale; it is cleared only after the status call executes and its
   * cursor is fetched, so a failed call leaves it true and the next read queries again.
   */
  private boolean reCheck = true;

  public void setHasInitMsg(final boolean value) {
    hasInitMsg = value;
  }

  public boolean isHasInitMsg() {
    if (reCheck)
      initializeInstanceData();
    return hasInitMsg;
  }

  public void setTarget(final String value) {
    target = value;
    // Changing the target marks the cache stale; setType does not, so set the type before the
    // target when both change.
    reset();
  }

  public void reset() {
    hasInitMsg = false;
    reCheck = true;
  }

  public String getTarget() {
    return target;
  }

  public void setType(final String value) {
    type = value;
  }

  public String getType() {
    return type;
  }

  public void initializeInstanceData() {
    // With no target the cache stays stale and hasInitMsg stays false, so every read repeats this
    // check and returns false.
    if (null == target) {
      reset();
      return;
    }
    OracleCallableStatement pendingChgStmt = null;
    ResultSet pendingChgCursor = null;
    OracleConnection conn = null;
    try {

      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

      // Cleanup any info/applied messages
      PendingChangesData pendingChangesData = new PendingChangesData();
      pendingChangesData.discardNonPendingChanges(conn, getTarget(), getType());

      pendingChgStmt =
          (OracleCallableStatement) conn.prepareCall("BEGIN GENSVC.GET_TEST_PUSH_STATUS(?,?,?,?); END;");
      pendingChgStmt.clearParameters();
      pendingChgStmt.setString(1, getTarget());
      pendingChgStmt.setString(2, getType());
      // The codes go to the procedure as a MGMT_INTEGER_ARRAY SQL collection, built from a
      // descriptor on the same connection.
      Object[] pushStatusCodes = { new Integer(1), new Integer(2), new Integer(6) };
      ArrayDescriptor MGMT_INTEGER_ARRAY_DESC =
          ArrayDescriptor.createDescriptor("MGMT_INTEGER_ARRAY", conn);
      pendingChgStmt.setArray(3, new ARRAY(MGMT_INTEGER_ARRAY_DESC, conn, pushStatusCodes));
      pendingChgStmt.registerOutParameter(4, OracleTypes.CURSOR);

      pendingChgStmt.execute();
      pendingChgCursor = pendingChgStmt.getCursor(4);

      reCheck = false;
      // One row is enough; hasInitMsg is only raised here, so once true it stays true until reset.
      if (null != pendingChgCursor && pendingChgCursor.next()) {
        hasInitMsg = true;
      }

    } catch (SQLException ex) {
      // Both catches only log at fine level, leaving hasInitMsg unchanged and reCheck as it was at
      // the point of failure.
      m_log.fine(ex.getMessage(), ex);
    } catch (Exception ex) {
      m_log.fine(ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(conn, pendingChgStmt, pendingChgCursor);
    }
  }

}
