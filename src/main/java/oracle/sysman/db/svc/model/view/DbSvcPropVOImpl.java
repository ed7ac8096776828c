package oracle.sysman.db.svc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered through the named bind variables targetName, targetType and
 * propertyName.
 */
public class DbSvcPropVOImpl extends EMViewObjectImpl {
  private String m_schemaName     = null;
  private String m_tablespaceName = null;

  /**
   * This is the default constructor (do not remove).
   */
  public DbSvcPropVOImpl() {
  }

  /**
   * Returns the variable value for targetName.
   * @return variable value for targetName
   */
  public String gettargetName() {
    // The names passed here must match the bind variable names declared for this view object, or
    // the lookup fails at run time.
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

  /**
   * Returns the variable value for propertyName.
   * @return variable value for propertyName
   */
  public String getpropertyName() {
    return (String)getNamedWhereClauseParam("propertyName");
  }

  /**
   * Sets <code>value</code> for variable propertyName.
   * @param value value to bind as propertyName
   */
  public void setpropertyName(String value) {
    setNamedWhereClauseParam("propertyName", value);
  }
}
