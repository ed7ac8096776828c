package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the popup of violations; its query takes the tgtName and tgtType bind variables.
 */
public class PopupSummaryCritViolationsVOImpl
  extends EMViewObjectImpl
{
  /**
   * 
   * This is the default constructor (do not remove).
   */
  public PopupSummaryCritViolationsVOImpl() {
  }
  /**
   * 
   * Returns the variable value for tgtName
   * @return variable value for tgtName
   */
  public String gettgtName()
  {
      // Reads the current value bound to tgtName; it is null until it is set.
      return (String)getNamedWhereClauseParam("tgtName");
  }

  /**
   * 
   * Sets <code>value</code> for variable tgtName
   * @param value value to bind as tgtName
   */
  public void settgtName(String value)
  {
      // The new value takes effect at the next execution of the query.
      setNamedWhereClauseParam("tgtName", value);
  }
  
  
  /**
   * 
   * Returns the variable value for tgtType
   * @return variable value for tgtType
   */
  public String gettgtType()
  {
      // Reads the current value bound to tgtType.
      return (String)getNamedWhereClauseParam("tgtType");
  }

  /**
   * 
   * Sets <code>value</code> for variable tgtType
   * @param value value to bind as tgtType
   */
  public void settgtType(String value)
  {
      // Like tgtName, used only when the query next runs.
      setNamedWhereClauseParam("tgtType", value);
  }
}
