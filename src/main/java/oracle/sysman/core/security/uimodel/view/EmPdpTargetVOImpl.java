package oracle.sysman.core.security.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for PDP targets, filtered by target name, target type and PDP type bind variables.
 * The overrides below only delegate to the superclass.
 */
public class EmPdpTargetVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public EmPdpTargetVOImpl()
  {
  }

  /**
   * Gets the value of the bind variable QueryTargetName.
   */
  public String getQueryTargetName()
  {
    // Each name string must match a bind variable declared on this view's query; a mismatch means
    // the value is not found.
    return (String) ensureVariableManager().getVariableValue("QueryTargetName");
  }

  /**
   * Sets the value of the bind variable QueryTargetName.
   */
  public void setQueryTargetName(String value)
  {
    ensureVariableManager().setVariableValue("QueryTargetName", value);
  }

  /**
   * Gets the value of the bind variable QueryTargetType.
   */
  public String getQueryTargetType()
  {
    return (String) ensureVariableManager().getVariableValue("QueryTargetType");
  }

  /**
   * Sets the value of the bind variable QueryTargetType.
   */
  public void setQueryTargetType(String value)
  {
    ensureVariableManager().setVariableValue("QueryTargetType", value);
  }

  /**
   * Gets the value of the bind variable QueryPdpType.
   */
  public String getQueryPdpType()
  {
    return (String) ensureVariableManager().getVariableValue("QueryPdpType");
  }

  /**
   * Sets the value of the bind variable QueryPdpType.
   */
  public void setQueryPdpType(String value)
  {
    ensureVariableManager().setVariableValue("QueryPdpType", value);
  }

  /**
   * Pure delegation; the query runs with whatever bind values were set beforehand, so set them
   * before executing.
   */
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
