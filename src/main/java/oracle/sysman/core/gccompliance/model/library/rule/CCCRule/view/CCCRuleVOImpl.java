package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CCCRuleVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public CCCRuleVOImpl()
  {
  }

  //this getter exposes the Bind variable checkGuidBind
  public Raw getcheckGuidBind(){
    // This reads the bind through the variable manager instead of the named where clause calls
    // used in the override view; ensureVariableManager creates the manager if none exists yet.
    return (Raw) ensureVariableManager().getVariableValue("checkGuidBind");
  }

  //this setter is exposing the Bind variable checkGuidBind for setting an incoming
  //parameter to make query work
  public void setcheckGuidBind(Raw value){
    ensureVariableManager().setVariableValue("checkGuidBind", value);
  }

}
