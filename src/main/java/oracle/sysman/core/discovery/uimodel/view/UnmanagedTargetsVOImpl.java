package oracle.sysman.core.discovery.uimodel.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View object for unmanaged targets. A query can switch the database user context for the duration
 * of that query.
 */
public class UnmanagedTargetsVOImpl extends EMViewObjectImpl {
  private static Logger logger = Logger.getLogger(UnmanagedTargetsVOImpl.class);
  public UnmanagedTargetsVOImpl() {
  }

  /**
   * Users with the CREATE_TARGET privilege run the query as the repository owner,
   * then the user context is set back to the current EM user.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    CallableStatement setContextStatement = null, restoreContextStatement = null;
    // The privilege is checked once, before the try block, so the same flag decides both the
    // switch to the repository owner and the restore.
    boolean bypass = Util.hasPrivilege("CREATE_TARGET", Util.getConnection(getDBTransaction()));
    try {
      if(bypass) {
        setContextStatement = getDBTransaction().createCallableStatement(
                        "begin SETEMUSERCONTEXT(MGMT_USER.get_repository_owner,MGMT_USER.OP_SET_IDENTIFIER); end;", 0);
        setContextStatement.execute();
      }
      // Only this query runs as the repository owner when bypass is set; the context is switched
      // back immediately afterwards.
      try {
        super.executeQueryForCollection(qc, params, noUserParams);
      } finally {
        // The restore runs whether or not the query succeeds. If the switch throws, the catch
        // block logs and rethrows.
        if(bypass) {
          restoreContextStatement = getDBTransaction().createCallableStatement(
                          "begin SETEMUSERCONTEXT(?,MGMT_USER.OP_SET_IDENTIFIER); end;", 0);
          restoreContextStatement.setObject(1, EMExecutionContext.getExecutionContext().getEMUser());
          restoreContextStatement.execute();
        }
      }
    } catch (Exception e) {
      // Any failure is logged and rethrown to the caller.
      logger.warning("failed to get unmanaged target collection", e);
      throw new oracle.jbo.JboException(e);
    } finally {
      // Both statements are closed in every case; either may still be null if its step did not
      // run.
      JDBCUtil.close(setContextStatement);
      JDBCUtil.close(restoreContextStatement);
    }
  }

  protected boolean hasNextForCollection(Object qc) {
    boolean hasNext = super.hasNextForCollection(qc);
    return hasNext;
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl row = super.createRowFromResultSet(qc, resultSet);
    return row;
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long hitCount = super.getQueryHitCount(viewRowSet);
    return hitCount;
  }


  /**
   * Gets the value of the bind variable hostName.
   * @return the hostName
   */
  public String gethostName() {
    // Reads the hostName bind variable. Its lower-case accessor names are kept as they stand to
    // match the variable name.
    return (String) ensureVariableManager().getVariableValue("hostName");
  }

  /**
   * Sets <code>value</code> as value of the bind variable hostName.
   * @param value value to set the hostName
   */
  public void sethostName(String value) {
    ensureVariableManager().setVariableValue("hostName", value);
  }




}
