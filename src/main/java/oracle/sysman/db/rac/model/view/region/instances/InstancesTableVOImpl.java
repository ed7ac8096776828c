package oracle.sysman.db.rac.model.view.region.instances;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the instances table region. The query filter comes only from the RacDbTargetName
 * bind variable.
 */
public class InstancesTableVOImpl extends EMViewObjectImpl {
  /**This is the default constructor (do not remove)
   */
  public InstancesTableVOImpl() {
  }

  /**returns the bind variable value for RacDbTargetName
   */
  public String getRacDbTargetName() {
    // The parameter name must match the bind variable declared for this view object exactly,
    // including case.
    return (String)getNamedWhereClauseParam("RacDbTargetName");
  }

  /**sets <code>value</code> for bind variable RacDbTargetName
   */
  public void setRacDbTargetName(String value) {
    setNamedWhereClauseParam("RacDbTargetName", value);
  }

  /**
   * overriding the execute query
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
      // Delegates unchanged. Keeping this override gives one place to adjust the query before rows
      // are fetched.
      super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * overriding the has next for collection method
   */
  @Override
  protected boolean hasNextForCollection(Object qc) {
      boolean bRet = super.hasNextForCollection(qc);

      return bRet;
  }

  /**
   * overriding the create row from resultset
   */
  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
      ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

      return value;
  }

  /**
   * overriding the get query hit count
   */
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
      long value = super.getQueryHitCount(viewRowSet);

      return value;
  }
}
