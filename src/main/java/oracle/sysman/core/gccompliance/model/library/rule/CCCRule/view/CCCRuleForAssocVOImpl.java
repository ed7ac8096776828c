/*
 * View object that exposes its query's named where-clause parameter "ruleGuidBind" as a Raw
 * through a matching getter and setter, so callers can pick the rule GUID the rows are filtered
 * by.
 */
package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

//-------------------------------------------------------------------------
// Logic for VO of OVDs Association 
//-------------------------------------------------------------------------
public class CCCRuleForAssocVOImpl extends EMViewObjectImpl
{
  //-------------------------------------------------------------------------
  // Default Constructor
  //-------------------------------------------------------------------------
  public CCCRuleForAssocVOImpl()
  {
  }

  //-------------------------------------------------------------------------
  // Gets  where clause parameter 
  //-------------------------------------------------------------------------
  public Raw getruleGuidBind()
  {
    // Reads the current value bound to "ruleGuidBind"; the cast throws ClassCastException if a
    // non-null value of another type was stored there.
    return (Raw)getNamedWhereClauseParam("ruleGuidBind");
  }
  
  //-------------------------------------------------------------------------
  // Sets  where clause parameter 
  //-------------------------------------------------------------------------
  public void setruleGuidBind(Raw value)
  {
    // The new value is only used by the query the next time this view object is executed.
    setNamedWhereClauseParam("ruleGuidBind", value);
  }
}
