package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.sysman.core.ecm.uimodel.topo.view.common.AllSystemMembersVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object to get all the members of the requested system
 * 
 */

public class AllSystemMembersVOImpl extends EMViewObjectImpl implements AllSystemMembersVO
{

  /**
   * This is the default constructor (do not remove)
   */
  public AllSystemMembersVOImpl()
  {
  }

  /**
   * getRootSystemName
   * 
   * @return getRootSystemName
   */
  public String getRootSystemName()
  {
    // Bind names are case-sensitive and must match the query's parameters exactly, so
    // "RootSystemName" cannot be renamed here alone.
    return (String) getNamedWhereClauseParam("RootSystemName");
  }

  /**
   * setRootSystemName
   * 
   * @param value
   *          value
   */
  public void setRootSystemName(String value)
  {
    setNamedWhereClauseParam("RootSystemName", value);
  }

  /**
   * getRootSystemType
   * 
   * @return getRootSystemType
   */
  public String getRootSystemType()
  {
    return (String) getNamedWhereClauseParam("RootSystemType");
  }

  /**
   * setRootSystemType
   * 
   * @param value
   *          value
   */
  public void setRootSystemType(String value)
  {
    setNamedWhereClauseParam("RootSystemType", value);
  }

  /**
   * Force refresh
   */
  public void forceRefresh()
  {
    // Leaves the row set empty rather than re-querying; the next execution after new root values
    // are set fetches the members.
    executeEmptyRowSet();
  }
}
