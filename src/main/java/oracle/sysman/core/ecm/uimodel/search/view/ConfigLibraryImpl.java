package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes country and language bind parameters.
 */
public class ConfigLibraryImpl extends EMViewObjectImpl
{
  public ConfigLibraryImpl()
  {
  }

  /**
   * country bind parameter
   * @return user country settings
   */
  public String getcountry()
  {
    // The parameter name must match the named bind variable of the view's where clause.
    return (String) getNamedWhereClauseParam("country");
  }

  /**
   * country bind parameter
   * @param value user country settings
   */
  public void setcountry(String value)
  {
    setNamedWhereClauseParam("country", value);
  }

  /**
   * language bind parameter
   * @return user language settings
   */
  public String getlanguage()
  {
    return (String) getNamedWhereClauseParam("language");
  }

  /**
   * language bind parameter
   * @param value user language settings
   */
  public void setlanguage(String value)
  {
    setNamedWhereClauseParam("language", value);
  }
}
