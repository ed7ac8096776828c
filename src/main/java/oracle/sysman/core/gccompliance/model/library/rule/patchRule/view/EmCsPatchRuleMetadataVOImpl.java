package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
// ---    VO implementation class for EmCsPatchRuleMetadataVO VO
// ---------------------------------------------------------------------
public class EmCsPatchRuleMetadataVOImpl extends EMViewObjectImpl
{
  // bind variable and view criteria support property
  public Raw getruleGuid()
  {
    // "ruleGuid" must match the bind variable declared for this view.
    return (Raw) ensureVariableManager().getVariableValue("ruleGuid");
  }

  // bind variable and view criteria support property
  public void setruleGuid(Raw val)
  {
    // The new bind value only takes effect the next time the query is executed.
    ensureVariableManager().setVariableValue("ruleGuid", val);
  }
}
