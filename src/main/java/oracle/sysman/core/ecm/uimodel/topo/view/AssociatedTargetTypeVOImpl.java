package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/***
 * This is a Custom View Object implementation class for a View Object.
 */
public class AssociatedTargetTypeVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public AssociatedTargetTypeVOImpl()
  {
  }

  /**
   * This is a value holder parameter which is used to
   * query for name of the source Target of this
   * Association.
   * @return String
   */
  public String gettarget_name()
  {
    // These values are held as named where clause parameters, so each one is bound into the
    // query's where clause by name.
    return (String) getNamedWhereClauseParam("target_name");
  }

  /**
   * This is a value holder parameter which is used to
   * set the name of the source Target of this
   * Association.
   * @param value 
   */
  public void settarget_name(String value)
  {
    // The name has to match a bind parameter defined on the view object, or the framework rejects
    // it when the parameter is set.
    setNamedWhereClauseParam("target_name", value);
  }

  /**
   * This is a value holder parameter which is used to
   * query for type of the source Target of this
   * Association.
   * @return String
   */
  public String gettarget_type()
  {
    return (String) getNamedWhereClauseParam("target_type");
  }

  /**
   * This is a value holder parameter which is used to
   * set the type of the source Target of this
   * Association.
   * @param value 
   */
  public void settarget_type(String value)
  {
    setNamedWhereClauseParam("target_type", value);
  }

  /**
   * This is a value holder parameter which is used to
   * query for the type of the Association type of this 
   * Association.
   * @return String
   */
  public String getassoc_type()
  {
    return (String) getNamedWhereClauseParam("assoc_type");
  }

  /**
   * This is a value holder parameter which is used to
   * assing the type of the Association for this Association
   * @param value 
   */
  public void setassoc_type(String value)
  {
    // Holds the forward association type; the inverse type is kept separately in assoc_type_inv.
    setNamedWhereClauseParam("assoc_type", value);
  }

  /**
   * This is a value holder parameter which is used to query
   * for the type of the inverse Association type of this 
   * Association.
   * @return String
   */
  public String getassoc_type_inv()
  {
    return (String) getNamedWhereClauseParam("assoc_type_inv");
  }

  /**
   * This is a value holder parameter which is used to set
   * the type of inverse Association type of this 
   * Association
   * @param value 
   */  
  public void setassoc_type_inv(String value)
  {
    setNamedWhereClauseParam("assoc_type_inv", value);
  }
}
