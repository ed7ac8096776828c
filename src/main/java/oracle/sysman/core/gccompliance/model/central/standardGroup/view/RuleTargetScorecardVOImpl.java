package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by three named bind variables; each accessor reads or writes
 * the value bound by that exact name.
 */
public class RuleTargetScorecardVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public RuleTargetScorecardVOImpl()
  {
  }

  /**
   * Returns the bind variable value for rootCSGuid.
   * @return bind variable value for rootCSGuid
   */
  public Raw getrootCSGuid()
  {
    // The string must match the bind variable name in the view definition exactly, including case;
    // a mismatched name is not bound.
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
    // Returns whatever was last bound, or the definition's default if nothing was set; the cast
    // expects a Raw.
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
