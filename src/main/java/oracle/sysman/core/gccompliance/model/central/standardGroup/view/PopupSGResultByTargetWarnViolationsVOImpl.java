package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the warning-violations popup; its query is filtered by the tgtName and tgtType
 * bind variables.
 */
public class PopupSGResultByTargetWarnViolationsVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public PopupSGResultByTargetWarnViolationsVOImpl()
  {
  }

  /**
   * Returns the bind variable value for tgtName.
   * @return the bind variable value for tgtName
   */
  public String gettgtName()
  {
    // The name must match the bind variable declared in the view definition; an unknown name fails
    // when this is read or set.
    return (String)getNamedWhereClauseParam("tgtName");
  }

  /**
   * Sets <code>value</code> for the bind variable tgtName.
   * @param value value to bind as tgtName
   */
  public void settgtName(String value)
  {
    setNamedWhereClauseParam("tgtName", value);
  }

  /**
   * Returns the bind variable value for tgtType.
   * @return the bind variable value for tgtType
   */
  public String gettgtType()
  {
    return (String)getNamedWhereClauseParam("tgtType");
  }

  /**
   * Sets <code>value</code> for the bind variable tgtType.
   * @param value value to bind as tgtType
   */
  public void settgtType(String value)
  {
    setNamedWhereClauseParam("tgtType", value);
  }
}
