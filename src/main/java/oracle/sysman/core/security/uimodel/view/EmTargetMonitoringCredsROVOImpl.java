/*
 * A view object exposing three named string bind variables (target name, set name and target
 * type), each with a getter and a setter; every getter reads its variable back through
 * getNamedWhereClauseParam.
 */
package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmTargetMonitoringCredsROVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public EmTargetMonitoringCredsROVOImpl()
  {
  }
  
  public String getQueryTargetName() {
    return (String)getNamedWhereClauseParam("QueryTargetName");
  }

  public String getQuerySetName() {
	    return (String)getNamedWhereClauseParam("QuerySetName");
	  }
  
  /**
   * Writes through ensureVariableManager, as setQuerySetName does, whereas setQueryTargetType uses
   * setNamedWhereClauseParam.
   */
  public void setQueryTargetName(String value) {
    ensureVariableManager().setVariableValue("QueryTargetName", value);
  }
  
  public void setQuerySetName(String value) {
	    ensureVariableManager().setVariableValue("QuerySetName", value);
	  }

  public String getQueryTargetType() {
    return (String)getNamedWhereClauseParam("QueryTargetType");
  }

  public void setQueryTargetType(String value) {
    setNamedWhereClauseParam("QueryTargetType", value);
  }
}
