package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the ruleGuid bind parameter.
 */
public class EmCsRuleCmpDefMapVOImpl extends EMViewObjectImpl {

  /**This is the default constructor
   */
  public EmCsRuleCmpDefMapVOImpl() {
  }

  /**Returns the bind parameter value for ruleGuid
   * @return bind parameter value for ruleGuid
   */
  public Raw getruleGuid() {
    // The name "ruleGuid" must match the bind parameter declared for this view's where clause.
    return (Raw) getNamedWhereClauseParam("ruleGuid");
  }

  /**Sets <code>value</code> as the bind parameter value for ruleGuid.
   * @param value value to bind as ruleGuid
   */
  public void setruleGuid(Raw value) {
    setNamedWhereClauseParam("ruleGuid", value);
  }
}
