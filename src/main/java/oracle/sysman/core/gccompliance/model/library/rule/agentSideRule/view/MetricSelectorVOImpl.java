package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Exposes the targetType bind parameter and the metricName variable. The query-lifecycle overrides
 * below only pass their calls on to the superclass.
 */
public class MetricSelectorVOImpl extends EMViewObjectImpl
{

  /**
   * API returns the bind variable value.
   */
  public String gettargetType()
  {
    // Reads the bind parameter as a String; a value of any other type fails here with a
    // ClassCastException.
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * API sets the bind variable value.
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }

  /**
   * executeQueryForCollection - delegates to the default implementation.
   */
  protected void executeQueryForCollection(Object qc,
                                           Object[] params,
                                           int noUserParams)
  {
    // Passes the call straight to the superclass, so query execution is the same as in
    // EMViewObjectImpl.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - delegates to the default implementation.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    // The result from the superclass is returned unchanged.
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * createRowFromResultSet - delegates to the default implementation.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // Rows are built only by the superclass; this class adds no values of its own.
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * getQueryHitCount - delegates to the default implementation.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    // The hit count is whatever the superclass computes.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  /**
   * API returns the variable value.
   */
  public String getmetricName()
  {
    // metricName is a variable-manager value, not a where-clause bind parameter like targetType,
    // so the two are accessed through different calls.
    return (String) ensureVariableManager().getVariableValue("metricName");
  }

  /**
   * API sets the variable value.
   */
  public void setmetricName(String value)
  {
    ensureVariableManager().setVariableValue("metricName", value);
  }

  public MetricSelectorVOImpl()
  {
    super();
  }
  
}
