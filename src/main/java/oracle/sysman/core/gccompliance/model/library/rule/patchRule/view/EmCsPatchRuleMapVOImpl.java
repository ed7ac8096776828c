package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
// ---    VO implementation class for EmCsPatchRuleMapVO VO
// ---------------------------------------------------------------------
public class EmCsPatchRuleMapVOImpl extends EMViewObjectImpl
{
  // bind variable and view criteria support property
  public Raw getruleGuid()
  {
    // The key "ruleGuid" must match the bind variable name in the view definition, or the lookup
    // will not find that variable.
    return (Raw) ensureVariableManager().getVariableValue("ruleGuid");
  }

  // bind variable and view criteria support property
  public void setruleGuid(Raw val)
  {
    // The value is stored in the variable manager. It only changes the rows returned once the
    // query is run again.
    ensureVariableManager().setVariableValue("ruleGuid", val);
  }
}
