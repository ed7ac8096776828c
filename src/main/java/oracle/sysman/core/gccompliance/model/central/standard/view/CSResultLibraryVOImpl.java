package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the compliance result library. targetName and targetType are held as variables
 * in the variable manager, while plang, pcountry and avgScore are read as named where-clause
 * parameters.
 */
public class CSResultLibraryVOImpl extends EMViewObjectImpl 
{


  /**This is the default constructor.
   */
  public CSResultLibraryVOImpl() 
  {
  }

  /**Returns the variable value for variable targetName.
   * @return variable value for targetName
   */
  public String gettargetName()
  {
    // ensureVariableManager creates the manager if needed. The result is null when the variable
    // has no value, and casting null to String is allowed.
    return (String)ensureVariableManager().getVariableValue("targetName");
  }

  /**Sets <code>value</code> for variable targetName.
   * @param value value to bind as targetName
   */
  public void settargetName(String value)
  {
    ensureVariableManager().setVariableValue("targetName", value);
  }

  /**Returns the variable value for variable targetType.
   * @return variable value for targetType
   */
  public String gettargetType()
  {
    return (String)ensureVariableManager().getVariableValue("targetType");
  }

  /**Sets <code>value</code> for variable targetType.
   * @param value value to bind as targetType
   */
  public void settargetType(String value)
  {
    ensureVariableManager().setVariableValue("targetType", value);
  }

  /**Returns the bind variable value for plang.
   * @return bind variable value for plang
   */
  public String getplang()
  {
    // Read only here. The value comes from whatever was last bound to the named parameter plang.
    return (String)getNamedWhereClauseParam("plang");
  }

  /**Returns the bind variable value for pcountry.
   * @return bind variable value for pcountry
   */
  public String getpcountry()
  {
    return (String)getNamedWhereClauseParam("pcountry");
  }

  /**Returns the bind variable value for avgScore.
   * @return bind variable value for avgScore
   */
  public Integer getavgScore()
  {
    // The cast requires the bound value to be an Integer. A value of another numeric type fails
    // with ClassCastException.
    return (Integer)getNamedWhereClauseParam("avgScore");
  }

  /**Sets <code>value</code> for bind variable avgScore.
   * @param value value to bind as avgScore
   */
  public void setavgScore(Integer value)
  {
    // This changes only the bound value. Already-fetched rows are not refreshed until the query
    // runs again.
    setNamedWhereClauseParam("avgScore", value);
  }
}
