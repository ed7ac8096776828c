package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by a single bind variable named ruleGuid.
 */
public class RuleViolCtxtDefVOImpl extends EMViewObjectImpl
  {

  /**
   * This is the default constructor (do not remove).
   */
  public RuleViolCtxtDefVOImpl()
  {
  }

  /**
   * Returns the bind variable value for ruleGuid.
   * @return bind variable value for ruleGuid
   */
  public Raw getruleGuid()
  {
    // The name must match the bind variable in the view definition exactly.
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
}
