package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.sysman.core.ecm.uimodel.topo.view.common.AllAssocTraversalVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is driven by the named where-clause parameters targetName, targetType
 * and assocs; each accessor reads or writes the bind value of the same name.
 */
public class AllAssocTraversalVOImpl extends EMViewObjectImpl implements AllAssocTraversalVO
{
  /**
   * This is the default constructor (do not remove)
   */
  public AllAssocTraversalVOImpl()
  {
  }

  /**
   * gettargetName
   * 
   * @return gettargetName
   */
  public String gettargetName()
  {
    return (String) getNamedWhereClauseParam("targetName");
  }

  /**
   * settargetName
   * 
   * @param value
   *          value
   */
  public void settargetName(String value)
  {
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * gettargetType
   * 
   * @return gettargetType
   */
  public String gettargetType()
  {
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * settargetType
   * 
   * @param value
   *          value
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }

  /**
   * Get assocs
   * 
   * @return assocs
   */
  public String getassocs()
  {
    return (String) getNamedWhereClauseParam("assocs");
  }

  /**
   * set assocs
   * 
   * @param value
   *          value
   */
  public void setassocs(String value)
  {
    setNamedWhereClauseParam("assocs", value);
  }

  /**
   * Force refresh
   */
  public void forceRefresh()
  {
    // Executes with an empty row set, so callers see no rows until the query is next run with new
    // bind values.
    executeEmptyRowSet();
  }
}
