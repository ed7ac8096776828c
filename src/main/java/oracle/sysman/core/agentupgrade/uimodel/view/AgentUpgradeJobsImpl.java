package oracle.sysman.core.agentupgrade.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for upgrade jobs; every override only delegates to the superclass.
 */
public class AgentUpgradeJobsImpl extends EMViewObjectImpl {
  /**This is the default constructor (do not remove)
   */
  public AgentUpgradeJobsImpl() {
  }

  /**
   * executeQueryForCollection - delegates to the superclass implementation.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
      // Runs the query with the given parameters, unchanged.
      super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - delegates to the superclass implementation.
   */
  protected boolean hasNextForCollection(Object qc) {

      // Passes through the superclass check for a further row.
      boolean bRet= super.hasNextForCollection(qc);

      return bRet;
  }

  /**
   * createRowFromResultSet - delegates to the superclass implementation.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {

      // Row creation from the result set is left to the superclass.
      ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

      return value;
  }

  /**
   * getQueryHitCount - delegates to the superclass implementation.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {

      // Row count is the superclass's value for this row set.
      long value = super.getQueryHitCount(viewRowSet);

      return value;
  }
}
