/*
 * A view object whose query hooks (running the query, testing for another row, building each row
 * from a JDBC result set, and counting hits) each pass straight to the superclass and return its
 * result unchanged, so rows and counts match the inherited behavior.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class IncidentPopupTableVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public IncidentPopupTableVOImpl() {
  }

  /**
   * Runs the inherited query with the same query collection, parameters and user-parameter count;
   * nothing is added or filtered.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
  
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * @param resultSet The resultSet
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * @param viewRowSet The rowset.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    // The hit count is the superclass value as is.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
