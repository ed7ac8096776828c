package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.sysman.core.ecm.uimodel.topo.view.common.AssocAllowedPairVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object over allowed association pairs between source and destination types, where "*"
 * stands for any type on either side.
 */
public class AssocAllowedPairVOImpl extends EMViewObjectImpl implements AssocAllowedPairVO
{
  /**
   * Wildcard type value matched literally in the SQL against SOURCE_TYPE and DESTINATION_TYPE.
   */
  public final static String S_ASSOC_ALL_TARGETS = "*";

  // Where clause selecting allowed pairs for a type that are not yet part of the graph
  private final String filterNotInGraph = "  NOT EXISTS (SELECT 1" +
      "                  FROM EM_ECM_TOPO_GRAPH_ASSOCS TGA" + "                WHERE TGA.GRAPH_ID     = :currGraphId" +
      "                  AND TGA.ASSOC        = ASSOCALLOWEDPAIREO.ASSOC_TYPE" +
      "                  AND TGA.SOURCE_TYPE  = ASSOCALLOWEDPAIREO.SOURCE_TYPE" +
      "                  AND TGA.DEST_TYPE    = ASSOCALLOWEDPAIREO.DESTINATION_TYPE" + "                  )" +
      "   AND ( ( (ASSOCALLOWEDPAIREO.DESTINATION_TYPE = :type )" + "  OR " +
      " (ASSOCALLOWEDPAIREO.DESTINATION_TYPE = '" + AssocAllowedPairVOImpl.S_ASSOC_ALL_TARGETS + "' )" +
      "  )" + "   OR" + "   ( (ASSOCALLOWEDPAIREO.SOURCE_TYPE      = :type )" + "  OR " +
      " (ASSOCALLOWEDPAIREO.SOURCE_TYPE      = '" + AssocAllowedPairVOImpl.S_ASSOC_ALL_TARGETS + "' )" + "  )" +
      " )";

  /**
   * This is the default constructor (do not remove)
   */
  public AssocAllowedPairVOImpl()
  {
  }

  /**
   * gettype
   * 
   * @return gettype
   */
  public String gettype()
  {
    return (String) ensureVariableManager().getVariableValue("type");
  }

  /**
   * settype
   * 
   * @param value
   *          value
   */
  public void settype(String value)
  {
    ensureVariableManager().setVariableValue("type", value);
  }

  /**
   * getasterisk
   * 
   * @return getasterisk
   */
  public String getasterisk()
  {
    return (String) ensureVariableManager().getVariableValue("asterisk");
  }

  /**
   * setasterisk
   * 
   * @param value
   *          value
   */
  public void setasterisk(String value)
  {
    ensureVariableManager().setVariableValue("asterisk", value);
  }

  /**
   * getfirstType
   * 
   * @return getfirstType
   */
  public String getfirstType()
  {
    return (String) ensureVariableManager().getVariableValue("firstType");
  }

  /**
   * setfirstType
   * 
   * @param value
   *          value
   */
  public void setfirstType(String value)
  {
    ensureVariableManager().setVariableValue("firstType", value);
  }

  /**
   * getsecondType
   * 
   * @return getsecondType
   */
  public String getsecondType()
  {
    return (String) getNamedWhereClauseParam("secondType");
  }

  /**
   * setsecondType
   * 
   * @param value
   *          value
   */
  public void setsecondType(String value)
  {
    setNamedWhereClauseParam("secondType", value);
  }

  /**
   * Finds pairs matching firstType and secondType through the design-time criteria
   * "BySourceAndDestWildcard". Clearing first means the criteria applied here replace any earlier
   * ones instead of being added to them.
   */
  public void filterBySourceAndDest(String firstType, String secondType)
  {
    // First set the view criteria to null. This will ensure that any existing view criteria is
    // cleared
    // from the viewobject
    this.applyViewCriteria(null);
    setWhereClause(null);
    setcurrGraphId(null);

    ViewCriteriaManager vcm = this.getViewCriteriaManager();

    ViewCriteria vc = vcm.getViewCriteria("BySourceAndDestWildcard");

    // The view criteria you got from the view criteria manager is a template, so please be sure to
    // get a
    // value manager, this will create one instance of it for you.

    VariableValueManager vvm = vc.ensureVariableManager();

    // This sets the value of the of the variable specified to your expression. This variable has
    // been added to the view criteria at design time.
    vvm.setVariableValue("firstType", firstType);
    // Both variables must be set before the criteria are applied, because applying them binds the
    // values at that point.
    vvm.setVariableValue("secondType", secondType);

    // Now that you have set the variables with values its time to apply the view criteria to the
    // viewobject
    this.applyViewCriteria(vc);

    // Once you have applied the view criteria, please execute the query to restrict the number of
    // rows coming back.
    this.executeQuery();
  }

  /**
   * Finds pairs where the given type appears as source or destination, using the "BySourceOrDest"
   * criteria; any earlier criteria are removed first.
   */
  public void filterBySourceOrDest(String type)
  {
    this.applyViewCriteria(null);
    setWhereClause(null);
    setcurrGraphId(null);
    ViewCriteriaManager vcm = this.getViewCriteriaManager();
    ViewCriteria vc = vcm.getViewCriteria("BySourceOrDest");
    VariableValueManager vvm = vc.ensureVariableManager();
    vvm.setVariableValue("type", type);
    this.applyViewCriteria(vc);
    this.executeQuery();
  }

  /**
   * Filters by any allowed Assoc for the specified type
   * 
   * @param type
   */
  public void filterBySourceOrDestNotInGraph(String type, java.lang.Integer graphId)
  {
    // Clears criteria so only this where clause filters the rows. The where clause set here
    // remains on the view object after the call until a criteria-based filter clears it.
    this.applyViewCriteria(null);

    // Keeps pairs whose type triple is not already in graph currGraphId and where the given type,
    // or "*", is the source or the destination. For example, type X keeps a row (A, X, *) unless
    // the graph already holds that association, source and destination.
    String whereClause = "  NOT EXISTS (SELECT 1" +
        "                  FROM EM_ECM_TOPO_GRAPH_ASSOCS TGA" + "                WHERE TGA.GRAPH_ID     = :currGraphId" +
        "                  AND TGA.ASSOC        = ASSOCALLOWEDPAIREO.ASSOC_TYPE" +
        "                  AND TGA.SOURCE_TYPE  = ASSOCALLOWEDPAIREO.SOURCE_TYPE" +
        "                  AND TGA.DEST_TYPE    = ASSOCALLOWEDPAIREO.DESTINATION_TYPE" + "                  )" +
        "   AND ( ( (ASSOCALLOWEDPAIREO.DESTINATION_TYPE = :type )" + "  OR " +
        " (ASSOCALLOWEDPAIREO.DESTINATION_TYPE = '" + AssocAllowedPairVOImpl.S_ASSOC_ALL_TARGETS + "' )" +
        "  )" + "   OR" + "   ( (ASSOCALLOWEDPAIREO.SOURCE_TYPE      = :type )" + "  OR " +
        " (ASSOCALLOWEDPAIREO.SOURCE_TYPE      = '" + AssocAllowedPairVOImpl.S_ASSOC_ALL_TARGETS + "' )" + "  )" +
        " )";

    setWhereClause(whereClause);
    // Both binds must be defined before execution or the query fails on unbound :currGraphId and
    // :type. The same :type name is used twice in the SQL and takes one value.
    defineNamedWhereClauseParam("currGraphId", null, null);
    setNamedWhereClauseParam("currGraphId", graphId);

    defineNamedWhereClauseParam("type", null, null);
    setNamedWhereClauseParam("type", type);
    this.executeQuery();
  }

  /**
   * getcurrGraphId
   * 
   * @return getcurrGraphId
   */
  public Integer getcurrGraphId()
  {
    return (Integer) ensureVariableManager().getVariableValue("currGraphId");
  }

  /**
   * setcurrGraphId
   * 
   * @param value
   *          value
   */
  public void setcurrGraphId(Integer value)
  {
    ensureVariableManager().setVariableValue("currGraphId", value);
  }
}
