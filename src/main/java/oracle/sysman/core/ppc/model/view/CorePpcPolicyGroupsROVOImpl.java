/*
 * Configures a view object whose query takes two named where-clause bind parameters, pOwner and
 * pName, each read and written by a typed getter and setter.
 */
package oracle.sysman.core.ppc.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CorePpcPolicyGroupsROVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public CorePpcPolicyGroupsROVOImpl() 
  {
  }
  
  public String getpOwner() 
  {
    return (String)getNamedWhereClauseParam("pOwner");
  }
  
  public void setpOwner(String value) 
  {
    setNamedWhereClauseParam("pOwner", value);
  }   
  
  public String getpName() 
  {
    return (String)getNamedWhereClauseParam("pName");
  }
  
  public void setpName(String value) 
  {
    setNamedWhereClauseParam("pName", value);
  }      
  
}
