package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the details of one violation, filtered by rule and violation bind variables; the
 * query overrides only delegate.
 */
public class ViolationCtxtDetailsVOImpl extends EMViewObjectImpl
{
  public ViolationCtxtDetailsVOImpl()
  {
  }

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

  /**
   * Returns the variable value for ruleGuid.
   * @return variable value for ruleGuid
   */
  public Raw getruleGuid() {
    // Returns null when the bind variable is unset; the cast requires a Raw to have been bound.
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
   * Returns the variable value for violationGuid.
   * @return variable value for violationGuid
   */
  public Raw getviolationGuid() {
    // The lowercase names match the bind variable names; renaming either one on its own breaks the
    // lookup at runtime.
    return (Raw) getNamedWhereClauseParam("violationGuid");
  }

  /**
   * Sets <code>value</code> for variable violationGuid.
   * @param value value to bind as violationGuid
   */
  public void setviolationGuid(Raw value) {
    // Setting a bind variable does not re-run the query; results change only on the next
    // execution.
    setNamedWhereClauseParam("violationGuid", value);
  }
}
