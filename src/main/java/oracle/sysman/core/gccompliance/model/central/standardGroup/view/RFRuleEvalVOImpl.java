package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by three bind variables, read and written by name.
 */
public class RFRuleEvalVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor.
   */
  public RFRuleEvalVOImpl()
  {
  }

  /**
   * Returns the bind variable value for rootCSGuid.
   * @return bind variable value for rootCSGuid
   */
  public Raw getrootCSGuid()
  {
    // The name must match the bind variable declared for the query; a misspelled name is not
    // caught at compile time.
    return (Raw) getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rootCSGuid.
   * @param value value to bind as rootCSGuid
   */
  public void setrootCSGuid(Raw value)
  {
    // The new value takes effect on the next execution of the query, not on rows already fetched.
    setNamedWhereClauseParam("rootCSGuid", value);
  }

  /**
   * Returns the bind variable value for rfGuid.
   * @return bind variable value for rfGuid
   */
  public Raw getrfGuid()
  {
    return (Raw) getNamedWhereClauseParam("rfGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rfGuid.
   * @param value value to bind as rfGuid
   */
  public void setrfGuid(Raw value)
  {
    setNamedWhereClauseParam("rfGuid", value);
  }

  /**
   * Returns the bind variable value for rfRqsGuid.
   * @return bind variable value for rfRqsGuid
   */
  public Raw getrfRqsGuid()
  {
    return (Raw) getNamedWhereClauseParam("rfRqsGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rfRqsGuid.
   * @param value value to bind as rfRqsGuid
   */
  public void setrfRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("rfRqsGuid", value);
  }
}
