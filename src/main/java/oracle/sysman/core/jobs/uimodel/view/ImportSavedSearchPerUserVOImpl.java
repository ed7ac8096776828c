/*
 * Exposes two named where-clause bind variables, CurrentSelectedEmUser and CurrentLoggedInEmUser,
 * as typed String getters and setters on this view object.
 */
package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ImportSavedSearchPerUserVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove)
   */
  public ImportSavedSearchPerUserVOImpl()
  {
  }

  public String getCurrentSelectedEmUser()
  {    
    // The key must match the bind variable name exactly, and the stored value is cast to String on
    // read.
    return (String)getNamedWhereClauseParam("CurrentSelectedEmUser");
  }

  public void setCurrentSelectedEmUser(String value)
  {
    setNamedWhereClauseParam("CurrentSelectedEmUser", value);
  }

  public String getCurrentLoggedInEmUser()
  {
    return (String)getNamedWhereClauseParam("CurrentLoggedInEmUser");
  }

  public void setCurrentLoggedInEmUser(String value)
  {
    setNamedWhereClauseParam("CurrentLoggedInEmUser", value);
  }
}
