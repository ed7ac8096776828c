package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for compliance-standard results by target. Its overrides only call the superclass
 * and add no behavior of their own.
 */
public class CSResultByTargetVOImpl extends EMViewObjectImpl
{


  /**
   * This is the default constructor (do not remove).
   */
  public CSResultByTargetVOImpl()
  {
  }

  /**
   * Returns the bind variable value for rootCSGuid.
   * @return bind variable value for rootCSGuid
   */
  public Raw getrootCSGuid()
  {
    // The string names must match the bind variable names declared for the query. A mismatch is
    // not caught at compile time.
    return (Raw)getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rootCSGuid.
   * @param value value to bind as rootCSGuid
   */
  public void setrootCSGuid(Raw value)
  {
    // This sets the bind value for the next execution only. Rows already fetched do not change
    // until the query runs again.
    setNamedWhereClauseParam("rootCSGuid", value);
  }

  /**
   * Returns the bind variable value for csGuid.
   * @return bind variable value for csGuid
   */
  public Raw getcsGuid()
  {
    return (Raw)getNamedWhereClauseParam("csGuid");
  }

  /**
   * Sets <code>value</code> for bind variable csGuid.
   * @param value value to bind as csGuid
   */
  public void setcsGuid(Raw value)
  {
    setNamedWhereClauseParam("csGuid", value);
  }

  /**
   * Returns the bind variable value for csRqsGuid.
   * @return bind variable value for csRqsGuid
   */
  public Raw getcsRqsGuid()
  {
    return (Raw)getNamedWhereClauseParam("csRqsGuid");
  }

  /**
   * Sets <code>value</code> for bind variable csRqsGuid.
   * @param value value to bind as csRqsGuid
   */
  public void setcsRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("csRqsGuid", value);
  }

  /**
   * executeQueryForCollection - delegates to the superclass.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, 
                                           int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - delegates to the superclass.
   */
  protected boolean hasNextForCollection(Object qc)
  {  
    // The result is kept in a local variable and returned unchanged, so any per-row check can be
    // added here without changing what callers see.
    boolean bRet = super.hasNextForCollection(qc);

    return bRet;
  }

  /**
   * createRowFromResultSet - delegates to the superclass.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {  
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * getQueryHitCount - delegates to the superclass.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    // This is the superclass count, passed back without adjustment.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
