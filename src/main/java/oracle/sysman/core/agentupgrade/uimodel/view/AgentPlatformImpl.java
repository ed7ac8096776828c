package oracle.sysman.core.agentupgrade.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for platform rows; every override below only passes through to the superclass, which
 * keeps the query behavior unchanged.
 */
public class AgentPlatformImpl extends EMViewObjectImpl {
  /**This is the default constructor (do not remove)
   */
  public AgentPlatformImpl() {
  }

  /**
   * executeQueryForCollection - delegates to the superclass implementation.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
      // Runs the query for this collection with the bound parameters.
      super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - delegates to the superclass implementation.
   */
  protected boolean hasNextForCollection(Object qc) {

      // Reports whether the underlying result set has another row.
      boolean bRet= super.hasNextForCollection(qc);

      return bRet;
  }

  /**
   * createRowFromResultSet - delegates to the superclass implementation.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {

      // Builds each row from the current result set position.
      ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

      return value;
  }

  /**
   * getQueryHitCount - delegates to the superclass implementation.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {

      // Returns the row count that the superclass computes for the row set.
      long value = super.getQueryHitCount(viewRowSet);

      return value;
  }
}
