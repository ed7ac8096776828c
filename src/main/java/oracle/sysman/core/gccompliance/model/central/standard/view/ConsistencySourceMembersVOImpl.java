package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/************************************************************************
 *
 * View Object Class Name : ConsistencySourceMembersVOImpl
 * Description    : This class is the View Object Class for the consistency source members
 *
 ************************************************************************/
public class ConsistencySourceMembersVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public ConsistencySourceMembersVOImpl()
  {
  }
  
  public oracle.jbo.domain.Number getcmpDefTargetId() 
  {
    // The name "cmpDefTargetId" has to match the bind variable declared on the view object's named
    // where clause, or the lookup fails.
    return (oracle.jbo.domain.Number) getNamedWhereClauseParam("cmpDefTargetId");
  }

  public void setcmpDefTargetId(oracle.jbo.domain.Number value) 
  {
    // The new value is used by the query the next time it executes.
    setNamedWhereClauseParam("cmpDefTargetId", value);
  }
}
