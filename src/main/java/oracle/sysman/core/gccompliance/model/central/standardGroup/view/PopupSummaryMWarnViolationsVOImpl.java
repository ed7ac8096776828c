package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the popup of warning violations; its query uses the tgtName and tgtType bind
 * variables.
 */
public class PopupSummaryMWarnViolationsVOImpl
  extends EMViewObjectImpl
{
  /**
   * 
   * This is the default constructor (do not remove).
   */
  public PopupSummaryMWarnViolationsVOImpl() {
  }
  /**
   * 
   * Returns the variable value for tgtName
   * @return variable value for tgtName
   */
  public String gettgtName()
  {
      // Value currently bound to tgtName; null until it is set.
      return (String)getNamedWhereClauseParam("tgtName");
  }

  /**
   * 
   * Sets <code>value</code> for variable tgtName
   * @param value value to bind as tgtName
   */
  public void settgtName(String value)
  {
      // Used when the query next executes, not for rows already fetched.
      setNamedWhereClauseParam("tgtName", value);
  }
  
  
  /**
   * 
   * Returns the variable value for tgtType
   * @return variable value for tgtType
   */
  public String gettgtType()
  {
      // Value currently bound to tgtType.
      return (String)getNamedWhereClauseParam("tgtType");
  }

  /**
   * 
   * Sets <code>value</code> for variable tgtType
   * @param value value to bind as tgtType
   */
  public void settgtType(String value)
  {
      // Like tgtName, it applies only when the query is next executed.
      setNamedWhereClauseParam("tgtType", value);
  }
    
}
