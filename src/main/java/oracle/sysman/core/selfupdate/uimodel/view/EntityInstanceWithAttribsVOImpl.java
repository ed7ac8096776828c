package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by the et_name and et_version bind variables.
 */
public class EntityInstanceWithAttribsVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public EntityInstanceWithAttribsVOImpl()
  {
  }

  /**
   * Gets the value of a named Bind Variable in the data model.
   * @return the value of et_name
   */
  public String getet_name()
  {
    // The name must match the bind variable declared in the view definition; an unknown name
    // causes a runtime error rather than returning null.
    return (String) getNamedWhereClauseParam("et_name");
  }

  /**
   * Sets <value> as the value of the named Bind Variable et_name
   * in the data model.
   */
  public void setet_name(String value)
  {
    // The new value takes effect only on the next execution of the query.
    setNamedWhereClauseParam("et_name", value);
  }

  /**
   * Gets the value of a named Bind Variable in the data model.
   * @return the value of et_version
   */
  public String getet_version()
  {
    return (String) getNamedWhereClauseParam("et_version");
  }

  /**
   * Sets <value> as the value of the named Bind Variable et_version
   * in the data model.
   */
  public void setet_version(String value)
  {
    setNamedWhereClauseParam("et_version", value);
  }
}
