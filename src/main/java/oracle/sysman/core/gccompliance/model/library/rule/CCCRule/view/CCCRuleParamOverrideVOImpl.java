package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query filters on the named bind variables set below; each value stays in
 * effect until it is set again.
 */
public class CCCRuleParamOverrideVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public CCCRuleParamOverrideVOImpl()
  {
  }

  /**
   * Returns the bind variable value for rootTargetGuidBind.
   * @return bind variable value for rootTargetGuidBind
   */
  public Raw getrootTargetGuidBind()
  {
    // Returns whatever was last bound, or the default if nothing was bound yet.
    return (Raw)getNamedWhereClauseParam("rootTargetGuidBind");
  }

  /**
   * Sets <code>value</code> for bind variable rootTargetGuidBind.
   * @param value value to bind as rootTargetGuidBind
   */
  public void setrootTargetGuidBind(Raw value)
  {
    // The new value takes effect on the next execution of the query, not on rows already fetched.
    setNamedWhereClauseParam("rootTargetGuidBind", value);
  }

  /**
   * Returns the bind variable value for targetGuidBind.
   * @return bind variable value for targetGuidBind
   */
  public Raw gettargetGuidBind()
  {
    return (Raw)getNamedWhereClauseParam("targetGuidBind");
  }

  /**
   * Sets <code>value</code> for bind variable targetGuidBind.
   * @param value value to bind as targetGuidBind
   */
  public void settargetGuidBind(Raw value)
  {
    setNamedWhereClauseParam("targetGuidBind", value);
  }

  /**
   * Returns the bind variable value for rootCSGuidBind.
   * @return bind variable value for rootCSGuidBind
   */
  public Raw getrootCSGuidBind()
  {
    return (Raw)getNamedWhereClauseParam("rootCSGuidBind");
  }

  /**
   * Sets <code>value</code> for bind variable rootCSGuidBind.
   * @param value value to bind as rootCSGuidBind
   */
  public void setrootCSGuidBind(Raw value)
  {
    setNamedWhereClauseParam("rootCSGuidBind", value);
  }

  /**
   * Returns the bind variable value for rqsGuidBind.
   * @return bind variable value for rqsGuidBind
   */
  public Raw getrqsGuidBind()
  {
    return (Raw)getNamedWhereClauseParam("rqsGuidBind");
  }

  /**
   * Sets <code>value</code> for bind variable rqsGuidBind.
   * @param value value to bind as rqsGuidBind
   */
  public void setrqsGuidBind(Raw value)
  {
    setNamedWhereClauseParam("rqsGuidBind", value);
  }

  /**
   * Returns the bind variable value for csrRuleGuidBind.
   * @return bind variable value for csrRuleGuidBind
   */
  public Raw getcsrRuleGuidBind()
  {
    return (Raw)getNamedWhereClauseParam("csrRuleGuidBind");
  }

  /**
   * Sets <code>value</code> for bind variable csrRuleGuidBind.
   * @param value value to bind as csrRuleGuidBind
   */
  public void setcsrRuleGuidBind(Raw value)
  {
    setNamedWhereClauseParam("csrRuleGuidBind", value);
  }

  /**
   * Returns the bind variable value for ruleGuidBind.
   * @return bind variable value for ruleGuidBind
   */
  public Raw getruleGuidBind()
  {
    return (Raw)getNamedWhereClauseParam("ruleGuidBind");
  }

  /**
   * Sets <code>value</code> for bind variable ruleGuidBind.
   * @param value value to bind as ruleGuidBind
   */
  public void setruleGuidBind(Raw value)
  {
    setNamedWhereClauseParam("ruleGuidBind", value);
  }
}
