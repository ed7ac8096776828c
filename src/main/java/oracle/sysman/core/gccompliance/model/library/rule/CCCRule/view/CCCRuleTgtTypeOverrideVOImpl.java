package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Each bind name passed to the named where clause calls below must match a variable declared on
 * this view object's query, or the lookup fails at run time; the values are Raw GUIDs.
 */
public class CCCRuleTgtTypeOverrideVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public CCCRuleTgtTypeOverrideVOImpl()
  {
  }

//this getter exposes the Bind variable rootTargetTypeGuidBind
  public Raw getrootTargetTypeGuidBind(){
    // The cast assumes the bind holds a Raw; an unset variable comes back as null, which the cast
    // passes through.
    return (Raw) getNamedWhereClauseParam("rootTargetTypeGuidBind");
  }

//this setter is exposing the Bind variable rootTargetTypeGuidBind for setting an incoming 
//parameter to make query work
  public void setrootTargetTypeGuidBind(Raw value){
    // The new value takes effect only when the query is next executed.
    setNamedWhereClauseParam("rootTargetTypeGuidBind", value);
  }

//this getter exposes the Bind variable targetTypeGuidBind
  public Raw gettargetTypeGuidBind(){
    return (Raw) getNamedWhereClauseParam("targetTypeGuidBind");
  }

//this setter is exposing the Bind variable targetTypeGuidBind for setting an incoming 
//parameter to make query work
  public void settargetTypeGuidBind(Raw value){
    setNamedWhereClauseParam("targetTypeGuidBind", value);
  }

//this getter exposes the Bind variable ruleGuidBind
  public Raw getruleGuidBind(){
    return (Raw) getNamedWhereClauseParam("ruleGuidBind");
  }

//this setter is exposing the Bind variable ruleGuidBind for setting an incoming 
//parameter to make query work
  public void setruleGuidBind(Raw value){
    setNamedWhereClauseParam("ruleGuidBind", value);
  }

//this getter exposes the Bind variable rootCSGuidBind
  public Raw getrootCSGuidBind(){
    return (Raw) getNamedWhereClauseParam("rootCSGuidBind");
  }

//this setter is exposing the Bind variable rootCSGuidBind for setting an incoming 
//parameter to make query work
  public void setrootCSGuidBind(Raw value){
    setNamedWhereClauseParam("rootCSGuidBind", value);
  }

//this getter exposes the Bind variable rqsGuidBind
  public Raw getrqsGuidBind(){
    return (Raw) getNamedWhereClauseParam("rqsGuidBind");
  }

//this setter is exposing the Bind variable rqsGuidBind for setting an incoming 
//parameter to make query work
  public void setrqsGuidBind(Raw value){
    setNamedWhereClauseParam("rqsGuidBind", value);
  }

//this getter exposes the Bind variable csrRuleGuidBind
  public Raw getcsrRuleGuidBind(){
    return (Raw) getNamedWhereClauseParam("csrRuleGuidBind");
  }

//this setter is exposing the Bind variable csrRuleGuidBind for setting an incoming 
//parameter to make query work
  public void setcsrRuleGuidBind(Raw value){
    setNamedWhereClauseParam("csrRuleGuidBind", value);
  }
}
