/*
 * View object that exposes one bind variable, BindVarAppByUser, through a typed getter and setter
 * backed by the variable manager. Its query-execution, row-fetch, row-creation and hit-count
 * overrides each hand their arguments straight to the superclass and return its result unchanged,
 * so querying behaves exactly as in the base view object.
 */
package oracle.sysman.core.security.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmPdpApplyOperationVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public EmPdpApplyOperationVOImpl()
  {
  }

  /**
   * Gets the value of the bind variable BindVarAppByUser.
   */
  public String getBindVarAppByUser()
  {
    // The key must match the declared bind variable name exactly, and the cast means a non-String
    // value would throw ClassCastException here.
    return (String) ensureVariableManager().getVariableValue("BindVarAppByUser");
  }

  /**
   * Sets the value of the bind variable BindVarAppByUser.
   */
  public void setBindVarAppByUser(String value)
  {
    ensureVariableManager().setVariableValue("BindVarAppByUser", value);
  }

  @Override
  protected void executeQueryForCollection(Object qc,
                                           Object[] params,
                                           int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  @Override
  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc,
                                               ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
