package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

//-------------------------------------------------------------------------
//This class is for obtaining local parameter values about CCCRule and TargetType.
//-------------------------------------------------------------------------
public class CCCRuleEntityOptValVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public CCCRuleEntityOptValVOImpl()
  {
  }

  //---------------------------------------------------------
  // Gets the bind value
  //---------------------------------------------------------
  public Raw getcheckGuidBind()
  {
    // The name must match the bind variable declared for this view object; a mismatch fails at run
    // time, not at compile time.
    return (Raw)ensureVariableManager().getVariableValue("checkGuidBind");
  }

  //---------------------------------------------------------
  // Sets the bind value
  //---------------------------------------------------------
  public void setcheckGuidBind(Raw value)
  {
    // Setting the value does not re-run the query; callers must execute the view object again to
    // see rows for the new check.
    ensureVariableManager().setVariableValue("checkGuidBind", value);
  }
}
