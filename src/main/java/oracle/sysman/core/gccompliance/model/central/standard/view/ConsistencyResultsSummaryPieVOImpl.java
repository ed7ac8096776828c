package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the consistency results summary, filtered only by the target name and type bind
 * variables.
 */
public class ConsistencyResultsSummaryPieVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public ConsistencyResultsSummaryPieVOImpl()
  {
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public String gettargetName()
  {
    // The cast fails if the bind variable holds a non-String value.
    return (String) getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets the value of the named bind variable in this view object.
   * 
   * @param value
   *          The value to assign to the bind variable
   */
  public void settargetName(String value)
  {
    // Set this and targetType before executing, so the summary covers a single target.
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * Gets the value of the named bind variable in this view object.
   * 
   * @return
   *          The bind value or null if it does not exist
   */
  public String gettargetType()
  {
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets the value of the named bind variable in this view object.
   * 
   * @param value
   *          The value to assign to the bind variable
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }
}
