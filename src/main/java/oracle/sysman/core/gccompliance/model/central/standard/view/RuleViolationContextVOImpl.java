package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for rule violation context rows; queries are filtered by three named bind variables,
 * each carried as a Raw.
 */
public class RuleViolationContextVOImpl extends EMViewObjectImpl
{
  public RuleViolationContextVOImpl()
  {
  }

  /**
   * Returns the variable value for rootCSGuid.
   * @return variable value for rootCSGuid
   */
  public Raw getrootCSGuid() {
    // The cast assumes the bind variable was set as a Raw; a value of another type throws
    // ClassCastException here, and an unset one returns null.
    return (Raw) getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets <code>value</code> for variable rootCSGuid.
   * @param value value to bind as rootCSGuid
   */
  public void setrootCSGuid(Raw value) {
    // The name must match the bind variable declared for this view object exactly, including case;
    // the same holds for the other setters.
    setNamedWhereClauseParam("rootCSGuid", value);
  }

  /**
   * Returns the variable value for ruleGuid.
   * @return variable value for ruleGuid
   */
  public Raw getruleGuid() {
    return (Raw) getNamedWhereClauseParam("ruleGuid");
  }

  /**
   * Sets <code>value</code> for variable ruleGuid.
   * @param value value to bind as ruleGuid
   */
  public void setruleGuid(Raw value) {
    setNamedWhereClauseParam("ruleGuid", value);
  }

  /**
   * Returns the variable value for ruleRqsGuid.
   * @return variable value for ruleRqsGuid
   */
  public Raw getruleRqsGuid() {
    return (Raw) getNamedWhereClauseParam("ruleRqsGuid");
  }

  /**
   * Sets <code>value</code> for variable ruleRqsGuid.
   * @param value value to bind as ruleRqsGuid
   */
  public void setruleRqsGuid(Raw value) {
    setNamedWhereClauseParam("ruleRqsGuid", value);
  }

  /**
   * These overrides only delegate to the superclass and give a single place to hook query
   * execution and row creation.
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  @Override
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
