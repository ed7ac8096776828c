package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by the et_name and et_version bind variables.
 */
public class EntityTypeCompleteInfoVOImpl
extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public EntityTypeCompleteInfoVOImpl()
  {
  }

  /**
   * Returns the value of the bind variable et_name
   */
  public String getet_name() 
  {
      // Returns null when the bind variable has not been set.
      return (String)getNamedWhereClauseParam("et_name");
  }

  /**
   * Sets the value of the bind variable et_name
   */
  public void setet_name(String value)
  {
      // Takes effect only when the query next runs.
      setNamedWhereClauseParam("et_name", value);
  }

   /**
   * Returns the value of the bind variable et_version
   */
  public String getet_version()
  {
    return  (String)getNamedWhereClauseParam("et_version");
  }
  
  /**
   * Sets the value of the bind variable et_version
   */
  public void setet_version(String value)
  {
      setNamedWhereClauseParam("et_version", value); 
  }

}
