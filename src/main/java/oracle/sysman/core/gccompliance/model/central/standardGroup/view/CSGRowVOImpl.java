package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for a compliance standard group row, filtered by name, author and version bind
 * variables.
 */
public class CSGRowVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public CSGRowVOImpl()
  {
  }

  /**
   * Gets the named bind variable bind_csg_name.
   */
  public String getbind_csg_name()
  {
    return (String) getNamedWhereClauseParam("bind_csg_name");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_csg_name.
   */
  public void setbind_csg_name(String value)
  {
    setNamedWhereClauseParam("bind_csg_name", value);
  }

  /**
   * Gets the named bind variable bind_csg_author.
   */
  public String getbind_csg_author()
  {
    return (String) getNamedWhereClauseParam("bind_csg_author");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_csg_author.
   */
  public void setbind_csg_author(String value)
  {
    setNamedWhereClauseParam("bind_csg_author", value);
  }

  /**
   * Gets the named bind variable bind_csg_version.
   */
  public String getbind_csg_version()
  {
    // The version is bound as a String, not a Number.
    return (String) getNamedWhereClauseParam("bind_csg_version");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_csg_version.
   */
  public void setbind_csg_version(String value)
  {
    setNamedWhereClauseParam("bind_csg_version", value);
  }
}
