package oracle.sysman.db.svc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered through the named bind variables targetName and targetType.
 */
public class DbSvcStatusVOImpl extends EMViewObjectImpl {
  
  /**
   * This is the default constructor (do not remove).
   */
  public DbSvcStatusVOImpl() {
  }

  /**
   * Returns the variable value for targetName.
   * @return variable value for targetName
   */
  public String gettargetName() {
    // Null when the bind variable has not been set.
    return (String)getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets <code>value</code> for variable targetName.
   * @param value value to bind as targetName
   */
  public void settargetName(String value) {
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * Returns the variable value for targetType.
   * @return variable value for targetType
   */
  public String gettargetType() {
    return (String)getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets <code>value</code> for variable targetType.
   * @param value value to bind as targetType
   */
  public void settargetType(String value) {
    setNamedWhereClauseParam("targetType", value);
  }

}
