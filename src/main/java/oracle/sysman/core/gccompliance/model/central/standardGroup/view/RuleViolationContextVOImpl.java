package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by rootCSGuid, ruleGuid and ruleRqsGuid. A variable left unset keeps the
 * default from the view definition.
 */
public class RuleViolationContextVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public RuleViolationContextVOImpl()
  {
  }

  /**
   * Returns the bind variable value for rootCSGuid.
   * @return bind variable value for rootCSGuid
   */
  public Raw getrootCSGuid()
  {
    // The name is case-sensitive and must match the bind variable; this one is rootCSGuid, not
    // rootCsGuid.
    return (Raw) getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rootCSGuid.
   * @param value value to bind as rootCSGuid
   */
  public void setrootCSGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCSGuid", value);
  }

  /**
   * Returns the bind variable value for ruleGuid.
   * @return bind variable value for ruleGuid
   */
  public Raw getruleGuid()
  {
    return (Raw) getNamedWhereClauseParam("ruleGuid");
  }

  /**
   * Sets <code>value</code> for bind variable ruleGuid.
   * @param value value to bind as ruleGuid
   */
  public void setruleGuid(Raw value)
  {
    setNamedWhereClauseParam("ruleGuid", value);
  }

  /**
   * Returns the bind variable value for ruleRqsGuid.
   * @return bind variable value for ruleRqsGuid
   */
  public Raw getruleRqsGuid()
  {
    // Returns the currently bound value; the cast expects a Raw.
    return (Raw) getNamedWhereClauseParam("ruleRqsGuid");
  }

  /**
   * Sets <code>value</code> for bind variable ruleRqsGuid.
   * @param value value to bind as ruleRqsGuid
   */
  public void setruleRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("ruleRqsGuid", value);
  }
}
