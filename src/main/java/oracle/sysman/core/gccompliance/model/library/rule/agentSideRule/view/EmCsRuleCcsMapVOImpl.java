/*
 * Gives a view object a typed String getter and setter for its ruleGuid variable, both going
 * through the variable manager.
 */
package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmCsRuleCcsMapVOImpl extends EMViewObjectImpl
{
  /**
   * API returns the variable value.
   */
  public String getruleGuid()
  {
    // A null value passes the cast; a stored non-String value would throw ClassCastException.
    return (String) ensureVariableManager().getVariableValue("ruleGuid");
  }

  /**
   * API sets the variable value.
   */
  public void setruleGuid(String value)
  {
    ensureVariableManager().setVariableValue("ruleGuid", value);
  }

  public EmCsRuleCcsMapVOImpl()
  {
    super();
  }
  
}
