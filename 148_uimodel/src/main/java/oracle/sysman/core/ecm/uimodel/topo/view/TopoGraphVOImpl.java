package oracle.sysman.core.ecm.uimodel.topo.view;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.ecm.uimodel.topo.AssocSourceDest;
import oracle.sysman.core.ecm.uimodel.topo.GraphProperties;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.TopoAMImpl;
import oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphEOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.TopoGraphVO;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  The VO for UI crud operations on the TopoGraph object
 *  All of the user defined graph state is stored and managed here
 *
 */
public class TopoGraphVOImpl extends EMViewObjectImpl implements TopoGraphVO
{

  private static String S_GRAPH_ID_SEQ = "em_ecm_topo_user_graph_seq";
  private static String S_GROUP_ID_SEQ = "em_ecm_topo_group_seq";
  private static String S_GRAPH_ID_ATTR = "GraphId";
  private static String S_GRAPH_NAME_ATTR = "GraphName";

  private static String S_CREATE_GRAPH_ERR = "TOPO_ERROR_CREATING_GRAPH";
  private static String S_CREATE_GROUP_ERR = "GROUP_TARGETS_ERR";
  private static String S_SELECT_TIERS_ERR = "ERROR_SELECTING_TIERS";
  private static String S_ADD_PROP_ERROR = "ERROR_ADDING_TOPO_PROP";
  private static String S_DUPLICATE_GRAPH_ERR = "DUPLICATE_GRAPH";
  private static String S_UNKNOWN_GRAPH_ERR = "UNKNOWN_GRAPH";

  private static final String S_SQL_ASSOC_TYPE = "EM_ECM_TOPO_ASSOC_TYPE";
  private static final String S_SQL_ASSOCS_LIST_TYPE = "EM_ECM_TOPO_ASSOC_TYPE_LIST";
  private static final String S_SQL_TIER_TYPE = "EM_ECM_TOPO_TIER_TYPE";
  private static final String S_SQL_TIER_LIST_TYPE = "EM_ECM_TOPO_TIER_TYPE_LIST";
  private static final String S_SQL_STRING_LIST_TYPE = "MGMT_MEDIUM_STRING_TABLE";

  private final static int S_SQLERR_DUPLICATE_GRAPH_NAME = -1;
  private final static int S_SQLERR_GRAPH_NOT_FOUND = -2;

  public final static String S_MEMBERS_GROUP_ASSOC = "cluster_contains"; // FIXME should be defined somewhere else...
  public final static String S_GROUP_ALL_TARGETS = "*";

  private static Logger s_log =  Logger.getLogger(TopoGraphVOImpl.class);
  
  // Constructors
  public TopoGraphVOImpl()
  {
  }

  /**
   * Using the current view row's assoc list attribute (maintained within the vo - not on the entity) - return
   * iterator with the assocs or null if none
   * @param graphId the identifier of the graph who's assocList should be retreived
   * @return the HashSet of assocs for the graph - null if there are none
   */
  public HashSet<AssocSourceDest> getAssocsForGraph(int graphId)
  {
    HashSet<AssocSourceDest> assocs = null;
    // The value is wrapped as a jbo Number to match the GraphId attribute type. The cached assoc
    // list lives on the view row, not on the entity.
    Row[] rows = getFilteredRows(S_GRAPH_ID_ATTR, new oracle.jbo.domain.Number(graphId));
    if(rows != null && rows.length > 0)
    {
      Row graphRow = rows[0];
      assocs = (HashSet) graphRow.getAttribute(TopoGraphVORowImpl.ASSOCLIST);
    }

    return assocs;
  }

  /**
   * Return the name of the customization callback specified for the given graph
   * @param graphId - the unique identifier for the graph
   * @return the name of the callback previously specified (or null if none)
   */
  public String getCustomizationCallback(int graphId)
  {
    String callback = null;
    Row[] rows = getFilteredRows(S_GRAPH_ID_ATTR, new oracle.jbo.domain.Number(graphId));
    if(rows != null && rows.length > 0)
    {
      Row graphRow = rows[0];
      callback = (String)graphRow.getAttribute(TopoGraphVORowImpl.CALLBACKCLASS);
    }

    return callback;
  }
  /**
   * Used by the client api to add new assocs to a custom (non system) tolopology graph
   * NOTE: this only works on custom graphs
   *
   * @param newAssocs the new assocs to add to the graph
   */
  @Override
  public void addAssocsToGraph(HashSet<AssocSourceDest> newAssocs)
  {
    TopoGraphVORowImpl curGraph = (TopoGraphVORowImpl) getCurrentRow();
    oracle.jbo.domain.Number graphId = curGraph.getGraphId();
    assertCustomGraph(graphId);

    // add assocs to db
    RowIterator iter = curGraph.getTopoGraphAssoc();

    Iterator<AssocSourceDest> iterator = newAssocs.iterator();
    while(iterator.hasNext())
    {
      AssocSourceDest  assoc = iterator.next();
      String assocType = assoc.getAssocType();
      String source = assoc.getSourceType();
      String dest = assoc.getDestType();

      // Create the row.  We will commit after.
      TopoGraphAssocVORowImpl row = (TopoGraphAssocVORowImpl) iter.createRow();
      row.setAssoc(assocType);
      row.setDestType(dest);
      row.setGraphId(graphId);
      row.setSourceType(source);
    }
    commit("TOPO_ERROR_SHOW_ASSOCS");

    // actually add the assocs to the current graphs assoc list - which is cached
    // NOTE: if there is an existing there is no error
    HashSet<AssocSourceDest> assocs = (HashSet<AssocSourceDest> ) curGraph.getassocList();
    assocs.addAll(newAssocs);

  }

  /**
   * Used by the client api to remove assocs from a custom (non system) tolopology graph
   * NOTE: this only works on custom graphs
   *
   * @param removeAssocs the assocs to remove from the graph
   */
  @Override
  public void removeAssocsFromGraph(HashSet<AssocSourceDest> removeAssocs)
  {
    TopoGraphVORowImpl curGraph = (TopoGraphVORowImpl) getCurrentRow();
    oracle.jbo.domain.Number graphId = curGraph.getGraphId();
    assertCustomGraph(graphId);

    // remove assocs from db if their exist
    // actually remove the assocs from the current graphs assoc list - which is cached
    // NOTE: if there is an existing there is no error
    HashSet<AssocSourceDest> assocs = (HashSet<AssocSourceDest> ) curGraph.getassocList();
    assocs.removeAll(removeAssocs);

    RowIterator iter = curGraph.getTopoGraphAssoc();

    Iterator<AssocSourceDest> iterator = removeAssocs.iterator();
    while(iterator.hasNext())
    {
      AssocSourceDest  assoc = iterator.next();

      Row[] assocRows = null;
      Object[] keyVals = new Object[]{assoc.getAssocType(), graphId, assoc.getSourceType(), assoc.getDestType()};
      Key key = new Key(keyVals);
      assocRows = iter.findByKey(key, 1);

      String invAssocType = null;  // keep it null unless we need it.
      // The first lookup uses the assoc as given. If it fails, the inverse assoc type is fetched
      // from the repository and tried with source and destination swapped. invAssocType stays null
      // unless this branch runs.
      if(assocRows == null || assocRows.length == 0) // try the inverse if you have to
      {
        // lookup the inverse from the repository
        TopoAMImpl am = (TopoAMImpl) getApplicationModule();
        invAssocType = am.getInverseAssoc(assoc.getAssocType());
        Object[] invKeyVals = new Object[]{invAssocType, graphId, assoc.getDestType(), assoc.getSourceType()};
        assocRows = iter.findByKey(new Key(invKeyVals),1);
      }

      // The "*" wildcard rows are tried in a fixed order: the forward assoc with "*" as
      // destination, then with "*" as source, then the inverse with "*" on each side. Only the
      // first matching row is removed for each requested assoc.
      if(assocRows == null || assocRows.length == 0)  // try again for all as thats an important remove too...
      {
        Object[] keyValsAll = new Object[]{assoc.getAssocType(), graphId, assoc.getSourceType(), S_GROUP_ALL_TARGETS};
        key = new Key(keyValsAll);
        assocRows = iter.findByKey(key,1);

        if(assocRows == null || assocRows.length == 0)  // try again for all as thats an important remove too...
        {
          Object[] keyValsAll2 = new Object[]{assoc.getAssocType(), graphId, S_GROUP_ALL_TARGETS, assoc.getDestType()};
          assocRows = iter.findByKey(new Key(keyValsAll2),1);
        }

        // If the inverse lookup above was never run, invAssocType is still null here, and the key
        // is built with a null assoc type.
        if(assocRows == null || assocRows.length == 0)   // No assoc so try the inverse...
        {
          Object[] invKeyValsAll = new Object[]{invAssocType, graphId, assoc.getDestType(), S_GROUP_ALL_TARGETS};
          assocRows = iter.findByKey(new Key(invKeyValsAll),1);
        }

        if(assocRows == null || assocRows.length == 0)   // No assoc so try the inverse...
        {
          Object[] invKeyValsAll2 = new Object[]{invAssocType, graphId, S_GROUP_ALL_TARGETS, assoc.getSourceType() };
          assocRows = iter.findByKey(new Key(invKeyValsAll2),1);
        }
      }

      if(assocRows != null && assocRows.length != 0)
      {
        Row row = (Row)assocRows[0];
        iter.setCurrentRow(row);
        iter.removeCurrentRow();
      }
    }

    commit("TOPO_ERROR_HIDE_ASSOCS");
  }

  /**
   * used to test if a graph exists from within the user compute model class
   * @param graphId
   * @return true if the graph for this target type exists, false if not
   */
  public boolean getGraphExists(int graphId)
  {
    boolean found = false;
    Row[] rows = getFilteredRows(S_GRAPH_ID_ATTR, graphId);
    if(rows != null && rows.length > 0)  found = true;

    return found;
  }

  /**
   * Generate a new default graph handle for our graph set
   * The row is created and not committed
   * @return new graph handle contained in a data repository row
   */
  @Override
  public Row createRow()
  {
    TopoGraphVORowImpl newRow = null;
    try
    {
      // The id is assigned from the graph sequence as soon as the row exists. On any failure the
      // half-built row is removed before the wrapped exception is thrown.
      newRow = (TopoGraphVORowImpl) getDefaultRowSet().createRow();
      TopoAMImpl am = (TopoAMImpl) getApplicationModule();
      newRow.setGraphId(am.getNextSequenceId(S_GRAPH_ID_SEQ));

      return newRow;
    }
    catch(Exception e)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Error creating new graphVO row", e);
      }
      try
      {
        if(newRow != null) newRow.remove();
      }
      catch(Exception re)
      {
        s_log.fine("Error cleaning up after create row error " + e.toString());
      }
      EMSystemException emexc = EcmModelNLSUtil.getSystemException(S_CREATE_GRAPH_ERR, null, e);
      throw emexc;

    }
  }

  /**
   * For a given target type  - return the id of the specified graph.
   * Graphs defined for all target types match any target type.
   * 
   * @param targetType
   * @param graphName
   * @return  0 for not found id > 0 otherwise...
   */
  @Override
  public int getGraphId(String targetType, String graphName)
  {
    int graphId = 0;
    Row[] rows = getFilteredRows(S_GRAPH_NAME_ATTR, graphName);
    if(rows != null && rows.length > 0)
    {
      for (int i = 0; i < rows.length; i++)
      {
        Row graphRow = rows[i];
        String rowTargetType = (String)graphRow.getAttribute(TopoGraphVORowImpl.TARGETTYPE);
        // A row whose target type is "_ORA_ECM_ALL" matches any requested target type. The first
        // matching row wins, so the order returned by the filter decides between a type-specific
        // graph and a graph for all types. This throws if a row's target type is null.
        if( rowTargetType.equals("_ORA_ECM_ALL") || targetType.equals(rowTargetType))
        {
          graphId = ((oracle.jbo.domain.Number)graphRow.getAttribute(TopoGraphVORowImpl.GRAPHID)).intValue();
          return graphId;
        }
      }
    }
    return graphId;
  }

  /**
   * set the default graph for a target i.e. "All Related Targets - for realtime targets
   * This does not delete any previous version of the graph if it was set - only the graph id changes to
   * what is specified here.
   * @return newly seleced graph id or 0 if one could not be selected at all...
   */
  @Override
  public Integer setDefaultGraph(String targetType, String urlGraphName)
  {
    int graphId = 0;

    // 1) Try to set this current graph from the url (for survival of reloads, multiple server invocations, session clustering)
    if(urlGraphName != null && urlGraphName.length() != 0)
    {
      graphId = getGraphId(targetType, urlGraphName);
    }

    // 2) Use whatever is predefined or ask for system choices
    if(graphId == 0)
    {
      TopoAMImpl topoAM = (TopoAMImpl)getApplicationModule();

      // get the model code to select a graph for this target type or "all targets"
      graphId = topoAM.getDefaultGraphId(targetType);

      // if it returned 0 we have to fall back to a system graph if one exists
      if(graphId == 0)
      {
        // Fallback order is graph 3, then graph 1, then 0 for none. Only a nonzero result is made
        // current.
        graphId = 3;
        if(getGraphExists(graphId))
          graphId = 3;
        else if(getGraphExists(1))
          graphId = 1;
        else   // well if we are back to 0 there are no graphs for this user
          graphId = 0;
      }
    }

    // now set the current graph
    if(graphId != 0)
      setCurrentGraph(graphId);

    return new Integer(graphId);
  }

  /**
   * Set another current graph for this VIEW without changing its original value
   * from the prior setDefaultGraph call...
   * @param graphId - the graphId being set as the current one for this vo
   */
  @Override
  public void setCurrentGraph(int graphId)
  {
    if (graphId != 0)
    {
      // Unlike the int overload's caller expectations, an unknown nonzero id throws an exception
      // here. An id of 0 is silently ignored.
      Row[] rows = getFilteredRows(S_GRAPH_ID_ATTR, graphId);
      if(rows != null && rows.length > 0)
        setCurrentRow(rows[0]);
      else  // show a nice error message here that you tried to set an unknown graph
      {
        String args[] = new String[]{Integer.toString(graphId)};
        EMSystemException e = EcmModelNLSUtil.getSystemException(S_UNKNOWN_GRAPH_ERR, args);
        throw e;
      }
    }
  }

  /**
   * Integer variant of setCurrentGraph(int)
   */
  @Override
  public void setCurrentGraph(Integer graphNum)
  {
    // This throws a NullPointerException if graphNum is null.
    setCurrentGraph(graphNum.intValue());
  }

  /**
   * For the current graph determine if it is system based
   * @return - true if it is system based
   * most cases this method returns false;
   */
  @Override
  public Boolean isSystemBased()
  {
    Boolean isSystemBased = Boolean.FALSE;
    TopoGraphVORowImpl row = (TopoGraphVORowImpl) getCurrentRow();
    oracle.jbo.domain.Number isSystemBasedNum = (oracle.jbo.domain.Number)row.getIsSystemBased();
    if(isSystemBasedNum != null && isSystemBasedNum.intValue() == 1)
      isSystemBased = Boolean.TRUE;

    return isSystemBased;

  }


  /**
   *  Get/Set Methods for the VO attributes of a Graph Collection
   */

   /**
   *
   * @return a set of the assocs that should go forward
   */
  public HashSet<String> getForwardAssocs()
  {
    TopoGraphVORowImpl row = (TopoGraphVORowImpl) getCurrentRow();
    HashSet<String> forwardAssocs = row.getForwardAssocs();

    return forwardAssocs;
  }

  /**
   *
   * @return a set of the excluded target types - return null if set is empty
   */
  public HashSet<String> getExcludedTargetTypes()
  {
    TopoGraphVORowImpl row = (TopoGraphVORowImpl) getCurrentRow();
    HashSet<String> excludedTypes = row.getExcludedTargetTypes();

    return excludedTypes;
  }

  /**
   *
   * @return a set of the target types with collapsed subtrees - return null if set is empty
   */
  public HashSet<String> getTargetTypesWithCollapsedSubtrees()
  {
    TopoGraphVORowImpl row = (TopoGraphVORowImpl) getCurrentRow();
    HashSet<String> collapsedTypes = row.getTargetTypesWithCollapsedSubtrees();

    return collapsedTypes;
  }
  /**
   *  All graph property data is used by the TopoModel
   */
  public GraphProperties getGraphProperties()
  {
    GraphProperties props = new GraphProperties();
    String callbackClassName;
    TopoGraphVORowImpl row = (TopoGraphVORowImpl) getCurrentRow();
    if(row != null)
    {
      // ids
      oracle.jbo.domain.Number graphId = row.getGraphId();
      props.setGraphID(graphId.intValue());
      props.setGraphName(row.getGraphName());

      // viz properties: 1 = top to bottom, 2 = left to right
      int flow = 1;
      if(TopoGraphEOImpl.S_FLOW_LEFT_RIGHT.equals(row.getFlow())) flow = 2;
      props.setFlow(flow);
      props.setForwardAssocs(row.getForwardAssocs());
      props.setExcludedTargetTypes(row.getExcludedTargetTypes());
      props.setTargetTypesWithCollapsedSubtrees(row.getTargetTypesWithCollapsedSubtrees());
      oracle.jbo.domain.Number showRoot = row.getShowRoot();
      // showRoot must be non-null; only the value 1 means show.
      props.setShowRoot(showRoot.intValue() ==  1);

      // Child data
      props.setTiers(row.getGraphTiers());
      props.setGroups(row.getGraphGroups());
      props.setAssocs((HashSet<AssocSourceDest> ) row.getAttribute(TopoGraphVORowImpl.ASSOCLIST));

      // Customization
      callbackClassName = row.getCallbackClass();
      Class callbackClass = null;
      Object cbInst = null;
      if(callbackClassName != null)
      {
        try
        {
          // The callback instance is built with the no-argument constructor, and failures are only
          // logged. The instance is not stored in props.
          callbackClass = Class.forName(callbackClassName);
          cbInst = callbackClass.newInstance( );
        }
        catch(Exception e)
        {
          if(s_log.isFineEnabled())
            s_log.fine("Error customizing topology", e);
        }
      }
      props.setSystemBased(isSystemBased());

      // properties are added from the custom properties child VO...
      RowIterator otherProps = row.getTopoGraphProperty();
      while(otherProps.hasNext())
      {
        TopoGraphPropertyVORowImpl  propRow = (TopoGraphPropertyVORowImpl) otherProps.next();
        HashMap<String, String> propMap = props.getProps();
        // Custom property rows are merged into props by name, so a later row with the same name
        // overwrites an earlier one.
        propMap.put(propRow.getName(), propRow.getValue());
      }
    }

    return props;
  }
  
  /**
   * Returns the row with the specified graph id.
   * @param graphId
   * @return the matching row or null if none
   */
  public TopoGraphVORowImpl getRow(oracle.jbo.domain.Number graphId) {
     
    TopoGraphVORowImpl row = null;
    Row[] rows = getFilteredRows(S_GRAPH_ID_ATTR, graphId);
    if(rows != null && rows.length > 0)
    {
      row = (TopoGraphVORowImpl)rows[0];
    }
    return row;
  }

  /**
   * Adds the assoc and destination type to the group of the given source type in the current graph,
   * creating the group if there isn't one yet, and commits.
   * @param assocType - the assoc type for the group member
   * @param sourceType - the source type that is the group parent
   * @param destType - the destination type being added to the group
   */
  @Override
  public void createGroup(String assocType, String sourceType, String destType)
  {
    ArrayList<Row> createdRows = new ArrayList<Row>(); // for failed group ceation
    try
    {
      TopoGraphVORowImpl curGraphRow = (TopoGraphVORowImpl) getCurrentRow();
      oracle.jbo.domain.Number graphId = curGraphRow.getGraphId();
      // Check to see if we are starting a new group - or creating a older group...
      RowIterator groupIter = curGraphRow.getTopoGraphGroup();

      // see if the group allready exists - do a search by the attributes in the group
      // NOTE: we are not doing the groups by id
      groupIter.reset();
      Key key = new Key(new Object[]{graphId, sourceType});
      // The group is looked up by the alternate key (graphId, sourceType), not by group id. When a
      // group exists it is reused, and its group id goes on the new assoc row.
      RowIterator rows =  groupIter.findByAltKey("GraphSourceVOAltKey", key, 3, false);
      TopoGraphGroupVORowImpl groupRow = null;
      oracle.jbo.domain.Number groupId = null;

      // get the group (or create a new one) if there isnt already one for this source
      if(rows != null && rows.hasNext())
      {
        groupRow =  (TopoGraphGroupVORowImpl)rows.next();
        groupId = groupRow.getGroupId();
      }
      else  // add this row to the group
      {
        groupRow =(TopoGraphGroupVORowImpl)groupIter.createRow();
        // Each created row is recorded so that handleRowCreateError can remove it if a later step
        // or the commit fails.
        createdRows.add(groupRow);
        groupRow.setGraphId(graphId);
        TopoAMImpl am = (TopoAMImpl) getApplicationModule();
        // A new group's id comes from its own sequence, separate from the graph id sequence.
        groupId = am.getNextSequenceId(S_GROUP_ID_SEQ);
        groupRow.setGroupId(groupId);
        groupRow.setSourceType(sourceType);
        groupRow.setInitExpand(TopoGraphEOImpl.S_NUMBER_TRUE);
        groupRow.setLayout(TopoGraphEOImpl.S_LAYOUT_NONE);  // add default group none...
      }

      // add the input assoc and destType for agrpup to the new row created (or the exisiting row we just set)
      RowIterator groupAssocIter = groupRow.getTopoGraphGroupAssoc();
      groupAssocIter.reset();
      TopoGraphGroupAssocVORowImpl groupAssocRow = (TopoGraphGroupAssocVORowImpl)groupAssocIter.createRow();
      createdRows.add(groupAssocRow);
      groupAssocRow.setAssoc(assocType);
      groupAssocRow.setDestType(destType);
      groupAssocRow.setGraphId(graphId);
      groupAssocRow.setGroupId(groupId);

      // reset the iterators once more and commit this all to the db
      groupIter.reset();
      groupAssocIter.reset();
      commit(S_CREATE_GROUP_ERR);

    }
    catch (Exception e)
    {
      handleRowCreateError(e, S_CREATE_GROUP_ERR, createdRows);
    }
  }

  /**
   * If target type is in a group  - retrieve the parent as the group key is the source
   * fro some target type in that group  - if no group exists - will return null
   *
   * NOte: if the target type is in several groups the last one found is returned
   *
   * @param targetType as name as _ORA_ECM_* type
   * @return the source of the last found group that the target type is in
   */
  @Override
  public String getGroupParent(String targetType)
  {
    String groupParent = null;
    TopoGraphVORowImpl curGraphRow = (TopoGraphVORowImpl) getCurrentRow();
    RowIterator groupIter = curGraphRow.getTopoGraphGroup();
    // reset is called before the null check, so a null iterator would fail here rather than be
    // skipped.
    groupIter.reset();
    if(groupIter != null)
    {
      while(groupIter.hasNext())
      {
        TopoGraphGroupVORowImpl groupRow = (TopoGraphGroupVORowImpl) groupIter.next();
        boolean isInGroup =  groupRow.isInGroup(targetType);
        // No break is taken after a match, so when the type is in several groups, the last
        // matching group's source is returned.
        if(isInGroup)
        {
          groupParent = groupRow.getSourceType();
        }
      }
    }
    return groupParent;
  }

  /**
   * Removes the assoc for the destination type from the group of the given source type
   * in the current graph. The change is not committed here.
   * @param assocType - the assoc type of the group member, or null for any assoc
   * @param sourceType - the source type that is the group parent
   * @param destType - the destination type being removed from the group
   */
  @Override
  public void deleteGroup(String assocType, String sourceType, String destType)
  {
    TopoGraphVORowImpl curGraphRow = (TopoGraphVORowImpl) getCurrentRow();
    oracle.jbo.domain.Number graphId = curGraphRow.getGraphId();

    // Lookup our group for the source type (parent)
    RowIterator groupIter = curGraphRow.getTopoGraphGroup();
    groupIter.reset();
    Key key = new Key(new Object[]{graphId, sourceType});
    RowIterator rows =  groupIter.findByAltKey("GraphSourceVOAltKey", key, 1, false);
    TopoGraphGroupVORowImpl groupRow = null;

    // Delete target from this group
    if(rows.hasNext())
    {
      groupRow = (TopoGraphGroupVORowImpl) rows.next();

      // find the assoc with will be primary key via assoc, dest
      RowIterator groupAssocIter = groupRow.getTopoGraphGroupAssoc();
      groupAssocIter.reset();

      // just grap the 1st assoc whose dest type matches our dest type
      Row[] destRows = null;
      // When assocType is null, the first group assoc with an exact destination match is taken,
      // whatever its assoc type. Otherwise, and if that finds nothing, the primary key (assoc,
      // dest, graph, group) is tried, and then the "*" destination.
      if(assocType == null && groupAssocIter.hasNext())
      {
        while(groupAssocIter.hasNext())
        {
          TopoGraphGroupAssocVORowImpl row = (TopoGraphGroupAssocVORowImpl) groupAssocIter.next();
          if(row.getDestType().equals(destType))
          {
            destRows = new Row[1];
            destRows[0] = row;
            break;
          }
        }
      }

      // non assoc and assoc independent call
      if(destRows == null)
      {
        groupAssocIter.reset();
        Object[] groupAssocKeys =
          new Object[]{assocType, destType, graphId, groupRow.getGroupId()};
        key = new Key(groupAssocKeys);
        destRows = groupAssocIter.findByKey(key, 1);
      }

      // or one where that target type is allowed to expand anything for this group
      if(destRows == null || destRows.length == 0)
      {
        groupAssocIter.reset();
        // Look for all targets for this source in this group
        Object[] groupAssocAllDestKeys =
          new Object[]{assocType, S_GROUP_ALL_TARGETS, graphId, groupRow.getGroupId()};
        key = new Key(groupAssocAllDestKeys);
        destRows = groupAssocIter.findByKey(key, 1);
      }

      if( destRows != null && destRows.length != 0)
      {
        for(int i = 0; i < destRows.length; i++)
        {
          TopoGraphGroupAssocVORowImpl row = (TopoGraphGroupAssocVORowImpl) destRows[i];
          // This check guards rows found by key, allowing a null assocType or a "*" destination.
          // At most one row is removed per call, and nothing is committed here.
          if((row.getAssoc().equals(assocType) || assocType == null) &&
             (row.getDestType().equals(destType) || row.getDestType().equals(S_GROUP_ALL_TARGETS)))
          {
            row.remove();
            break;
          }
        }
      }
    }
  }

  /**
   * For the current graph - go through the iterator of assoc rows and remove those
   * that have the target type as a source or destination
   * @param targetType - the target type whose assocs are removed
   */
  @Override
  public void hideTargetType(String targetType)
  {
    TopoGraphVORowImpl curGraph = (TopoGraphVORowImpl) getCurrentRow();
    RowIterator iter = curGraph.getTopoGraphAssoc();
    if(iter != null)
    {
      while(iter.hasNext())
      {
        TopoGraphAssocVORowImpl assocRow = (TopoGraphAssocVORowImpl) iter.next();
        // Assoc rows are removed in memory without a commit. The caller decides when to persist.
        if(assocRow.getSourceType().equals(targetType) || assocRow.getDestType().equals(targetType))
        {
          assocRow.remove();
        }
      }
    }
  }

  /**
   * Commit the transaction, turning any failure into a system exception with the given message
   * @param msgId
   */
  private void commit(String msgId)
  {
    try
    {
      getDBTransaction().commit();
    }
    catch (Exception e)
    {
      throw EcmModelNLSUtil.getSystemException(msgId, null, e);
    }
  }

  /**
   * Used to determine if the new graph name is unique for this targetType within the context of the current user...
   * @param graphName
   * @param newRowInserted
   * @return
   */
  @Override
  public Boolean getGraphNameUnique(String graphName, boolean newRowInserted)
  {
    TopoAMImpl am = (TopoAMImpl) getApplicationModule();
    TopoGraphForTargetTypeVOImpl typeVO = am.getTopoGraphForTargetType();
    return typeVO.getGraphNameUnique(graphName, newRowInserted);
  }

  /**
   * This will be called to get a new default custom graph name that is unique
   * scoped to the current target type for this VO and the current user
   * @param - newNameBase Graph name base passed in from dialog
   * @return Graph name base passed in from dialog or a new name that is unique that the user could change
   */
  @Override
  public String getNewCustomGraphName(String newNameBase)
  {
    TopoAMImpl am = (TopoAMImpl) getApplicationModule();
    TopoGraphForTargetTypeVOImpl typeVO = am.getTopoGraphForTargetType();
    return typeVO.getNewCustomGraphName(newNameBase);
  }

  /**
   * Bind variable getter for the view criteria if there is a need to filter this vo by target name
   * @return
   */
  public String gettarget_name() {
    return (String) getNamedWhereClauseParam("target_name");
  }

  /**
   * Bind variable setter for the view criteria if there is a need to filter this vo by target name
   * @param value
   */
  public void settarget_name(String value) {
    setNamedWhereClauseParam("target_name", value);
  }

  /**
   * Bind variable getter for the view criteria if there is a need to filter this vo by target type
   * @return
   */
  public String gettarget_type() {
    return (String) getNamedWhereClauseParam("target_type");
  }

  /**
   * Bind variable setter for the view criteria if there is a need to filter this vo by target type
   * @param value
   */
  public void settarget_type(String value) {
    setNamedWhereClauseParam("target_type", value);
  }

  /**
   * Bind variable getter for the view criteria if there is a need to filter this vo by an owner
   * @return
   */
  public String getowner()
  {
    return (String) getNamedWhereClauseParam("owner");
  }

  /**
   * Bind variable setter for the view criteria if there is a need to filter this vo by an owner
   * @param value
   */
  public void setowner(String value)
  {
    setNamedWhereClauseParam("owner", value);
  }

  /**
   * Rollup error handler - removes the created rows and rethrows the error
   */
  private void handleRowCreateError(Exception e, String msgID, ArrayList<Row> createdRows)
  {
    try
    {
      EMSystemException emExc = null;
      EMApplicationException excppe = null;
      if(e instanceof EMSystemException )
        emExc = (EMSystemException)e;
      else if(e instanceof EMApplicationException)
        excppe = (EMApplicationException)e;
      else
        emExc = EcmModelNLSUtil.getSystemException(msgID, null, e);

      s_log.finer("ECM TOPOLOGY ERROR: " + msgID + "- removing rows");
      if(createdRows != null)
      {
        // Rows are removed in reverse creation order. A child row, such as a group assoc created
        // after its group, goes before its parent row.
        for(int i = createdRows.size(); i > 0; i--)
        {
          Row row =  createdRows.get(i-1);  // just in case we created a hierarchy up or down
          row.remove();
          s_log.finer("ECM TOPOLOGY ERROR: Removing row " + row.getClass().getName() + " " +  row);
        }
      }

      if (emExc != null)
        throw emExc;
      else {
        throw excppe;
      }

    }
    catch(Exception re)
    {
      // Whatever is thrown here, including the exception chosen above, leaves the method
      // unchanged. If both emExc and excppe are null, throw with a null operand raises a
      // NullPointerException, which is also rethrown.
      throw sneakyThrow(re);
    }
  }

  /**
   * used to save all of the custom tier information into the topoGraphTier child VO and commit it
   */
  @Override
  public void saveCustomTierInfo()
  {
    ArrayList<Row> createdRows = new ArrayList<Row>();  // used for error rollup and removal
    try
    {
      // first check the target types for the tiers
      TopoGraphVORowImpl curRow = (TopoGraphVORowImpl) getCurrentRow();
      oracle.jbo.domain.Number graphId = curRow.getGraphId();
      assertCustomGraph(graphId);

      // clean out last existing tier info from lasts saves
      RowIterator tierIter = curRow.getTopoGraphTier();
      // If the tier iterator is null, nothing is deleted or created, but commit still runs.
      if(tierIter != null)
      {
        tierIter.reset();
        TopoGraphTierVORowImpl tierRow;
        while(tierIter.hasNext())
        {
          tierRow = (TopoGraphTierVORowImpl) tierIter.next();
          // All existing tier rows are removed first, so the save replaces the graph's tiers
          // rather than merging into them.
          tierRow.remove();
        }

        // cycle back thru the current user tier model to create new tier data for the current graph
        tierIter.reset();
        TopoAMImpl am = (TopoAMImpl) getApplicationModule();
        TierVOImpl userTierVO = (TierVOImpl) am.getTier();
        HashSet<String> types;
        oracle.jbo.domain.Number tier;
        // Tier levels 1 through 16 are read from the user tier model; types in tiers outside that
        // range are not saved.
        for(int i = 1; i <= 16; i++)
        {
          types = userTierVO.getTargetTypesForTier(i);
          if(types != null && types.size() > 0)
          {
            tier = new oracle.jbo.domain.Number(i);
            Iterator<String> typesIter = types.iterator();
            while(typesIter.hasNext())
            {
              String type = typesIter.next();
              TopoGraphTierVORowImpl newRow = (TopoGraphTierVORowImpl) tierIter.createRow();
              createdRows.add(newRow);
              newRow.setGraphId(graphId);
              newRow.setTierLevel(tier);
              newRow.setTargetType(type);
            }
          }
        }
      }
      // This commit uses the assoc error message id, while a failure caught below is reported with
      // S_SELECT_TIERS_ERR.
      commit("TOPO_ERROR_SHOW_ASSOCS");
    }
    catch(Exception e)
    {
      handleRowCreateError(e, S_SELECT_TIERS_ERR, createdRows);
    }
  }

  /**
   * Just filter out system based graph manipulation calls in this class
   * @param graphId
   */
  private void assertCustomGraph(oracle.jbo.domain.Number graphId)
  {
      // Graph ids below 4999999 are rejected as system graphs; any id from 4999999 upward counts
      // as custom. For example, 3 and 1 (the fallbacks in setDefaultGraph) are refused, while
      // 5000000 passes.
      if(graphId.intValue() < 4999999)
        throw EcmModelNLSUtil.getSystemException("TOPO_CHANGE_SYSTEM_ERROR", null);
  }

  /**
   * just save the key and value pair to the repository
   * @param name
   * @param value
   */
  @Override
  public void setGraphProperty(String name, String value)
  {
    TopoGraphPropertyVORowImpl newRow = null;
    TopoGraphVORowImpl curRow = (TopoGraphVORowImpl) getCurrentRow();
    try
    {
      // Don't let setting properties for system graphs through the model...
      oracle.jbo.domain.Number graphId = curRow.getGraphId();
      assertCustomGraph(graphId);

      RowIterator iter = curRow.getTopoGraphProperty();
      // A property is keyed by (graphId, name). An existing row is updated in place, and only a
      // newly created row is removed again on failure.
      Key key = new Key(new Object[]{graphId, name});
      Row propRows[] = iter.findByKey(key, 1);
      TopoGraphPropertyVORowImpl propRow;
      if(propRows != null && propRows.length > 0) // we hit see if the property exists allready if so we are changeing it
      {
        propRow = (TopoGraphPropertyVORowImpl) propRows[0];
      }
      else
      {
        propRow = (TopoGraphPropertyVORowImpl) iter.createRow();
        propRow.setName(name);
        newRow = propRow; // kept so the new row can be removed on error
      }

      propRow.setValue(value);
      commit(S_ADD_PROP_ERROR);
    }
    catch(Exception e)
    {
      // Handle an ECM row failure
      ArrayList<Row> createdRows =  null;
      if(newRow != null)
      {
        createdRows = new ArrayList<Row>(1);
        createdRows.add(newRow);
      }
      handleRowCreateError(e, S_ADD_PROP_ERROR, createdRows);
    }
  }

  /**
   * return the value of some othe property from the topoGraphProperties VO of the current graph
   * @param name - the name of the property requested
   * @return the value of the graph's property set earlier - null otherwize
   */
  @Override
  public String getGraphProperty(String name)
  {
    String value = null;
    TopoGraphVORowImpl curRow = (TopoGraphVORowImpl) getCurrentRow();
    RowIterator iter = curRow.getTopoGraphProperty();
    oracle.jbo.domain.Number graphId = curRow.getGraphId();
    Key key = new Key(new Object[]{graphId, name});
    Row propRows[] = iter.findByKey(key, 1);
    if(propRows != null && propRows.length > 0)
    {
      TopoGraphPropertyVORowImpl propRow = (TopoGraphPropertyVORowImpl) propRows[0];
      value = (String) propRow.getValue();
    }

    return value;
  }

  /**
   *
   * @param newGraphName - name of the new graph (the new graph name, if a duplicate name exists an exception will be raised.
   * @param newGraphTargetType - type for the new graph
   * @param newGraphAssocs - assocs for the new graph - if any
   * @param newGraphDesc
   * @param newGraphIsPublic
   * @param newGraphTiers
   * @param targetGuid
   * @param targetName
   */
  @Override
  public void copyGraph(String newGraphName, String newGraphTargetType, HashSet<AssocSourceDest> newGraphAssocs,
                        String newGraphDesc, oracle.jbo.domain.Number newGraphIsPublic,
                        Map<String, Integer> newGraphTiers, String targetGuid, String targetName)
  {
    final String sql =
            "BEGIN ? := ecm_topo.copy_graph(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
    final int S_OUT_NEW_GRAPH_ID = 1;
    final int S_IN_OLD_GRAPH_ID = 2;
    final int S_IN_NEW_GRAPH_NAME = 3;
    final int S_IN_NEW_GRAPH_TARGET_TYPE = 4;
    final int S_IN_NEW_GRAPH_ASSOCS = 5;
    final int S_IN_NEW_GRAPH_DESC = 6;
    final int S_IN_NEW_GRAPH_PUBLIC = 7;
    final int S_IN_NEW_GRAPH_TIERS = 8;
    final int S_IN_NEW_GRAPH_FORWARD_ASSOCS = 9;
    final int S_IN_NEW_GRAPH_TARGET_GUID = 10;
    final int S_IN_NEW_GRAPH_TARGET_NAME = 11;
    OracleCallableStatement stmt = null;
    int newGraphId;
    int oldGraphId;
    try
    {
      TopoGraphVORowImpl curRow = (TopoGraphVORowImpl) getCurrentRow();
      oldGraphId = curRow.getGraphId().intValue();
      ArrayList<Object> tierList = null;
      ARRAY tierArray = null;
      ArrayList<Object> assocList = new ArrayList<Object>();
      ARRAY assocArray = null;
      HashSet<String> forwardAssocs = curRow.getForwardAssocs();
      OracleConnection conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(sql);

      // build up new assocs
      ArrayDescriptor assocListObj, tierListObj;
      StructDescriptor structDesc, tierStruct;
      ARRAY forwardAssocArray = null;
      STRUCT tierObj, assocObj;
      assocListObj = ArrayDescriptor.createDescriptor(S_SQL_ASSOCS_LIST_TYPE, conn);
      structDesc = StructDescriptor.createDescriptor(S_SQL_ASSOC_TYPE, conn);
      // Tiers and forward assocs are built only when newGraphAssocs is non-null. A null assoc set
      // therefore sends an empty assoc array, NULL tiers, and NULL forward assocs.
      if(newGraphAssocs != null)
      {

        Iterator<AssocSourceDest> assocIter = newGraphAssocs.iterator();
        Object[] assoc;
        AssocSourceDest assocSD;
        while(assocIter.hasNext())
        {
          assocSD = assocIter.next();
          assoc = new Object[] {assocSD.getAssocType(), assocSD.getSourceType(), assocSD.getDestType()};
          assocObj = new STRUCT(structDesc, conn, assoc);
          assocList.add(assocObj);
        }

        // Transfer tier information for the new graph
        if(newGraphTiers != null)
        {
          tierList = new ArrayList<Object>();
          tierListObj = ArrayDescriptor.createDescriptor(S_SQL_TIER_LIST_TYPE, conn);
          tierStruct = StructDescriptor.createDescriptor(S_SQL_TIER_TYPE, conn);
          Set<String> targetTypes = newGraphTiers.keySet();
          Iterator targetIter = targetTypes.iterator();
          while(targetIter.hasNext())
          {
            String targetType = (String)targetIter.next();
            Integer tier = newGraphTiers.get(targetType);
            Object[] tierVal = new Object[] {targetType, tier};

            tierObj = new STRUCT(tierStruct, conn, tierVal);
            tierList.add(tierObj);
          }

          tierArray = new ARRAY(tierListObj, conn, tierList.toArray());
        }

        // Forward assocs come from the current (source) graph, not from the arguments.
        if((forwardAssocs != null && !forwardAssocs.isEmpty()))
        {
          String[] forwardStrs = forwardAssocs.toArray(new String[forwardAssocs.size()]);
          ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor(S_SQL_STRING_LIST_TYPE, conn);
          forwardAssocArray = new ARRAY(descriptor, conn, forwardStrs);
        }
      }

      assocArray = new ARRAY(assocListObj, conn, assocList.toArray());
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setNUMBER(S_IN_OLD_GRAPH_ID, new NUMBER(oldGraphId));
      stmt.setString(S_IN_NEW_GRAPH_NAME, newGraphName);
      stmt.setString(S_IN_NEW_GRAPH_TARGET_TYPE, newGraphTargetType);
      stmt.setARRAY(S_IN_NEW_GRAPH_ASSOCS, assocArray);
      // pass a missing value as NULL
      setStringOrNull(stmt, S_IN_NEW_GRAPH_DESC, newGraphDesc);
      // newGraphIsPublic must be non-null; a null value ends up as a wrapped system exception.
      stmt.setNUMBER(S_IN_NEW_GRAPH_PUBLIC, new NUMBER(newGraphIsPublic.intValue()));
      // A typed NULL is needed for collection parameters, so the SQL type name is passed with
      // Types.ARRAY.
      if(tierArray == null)
         stmt.setNull(S_IN_NEW_GRAPH_TIERS, Types.ARRAY, S_SQL_TIER_LIST_TYPE);
      else
        stmt.setARRAY(S_IN_NEW_GRAPH_TIERS, tierArray);
      if(forwardAssocArray == null)
        stmt.setNull(S_IN_NEW_GRAPH_FORWARD_ASSOCS, Types.ARRAY, S_SQL_STRING_LIST_TYPE);
      else
        stmt.setARRAY(S_IN_NEW_GRAPH_FORWARD_ASSOCS, forwardAssocArray);
      setStringOrNull(stmt, S_IN_NEW_GRAPH_TARGET_GUID, targetGuid);
      setStringOrNull(stmt, S_IN_NEW_GRAPH_TARGET_NAME, targetName);
      stmt.execute();
      newGraphId = stmt.getInt(S_OUT_NEW_GRAPH_ID);

      // now reexecute the query to get the new graph into the graph collection
      if(newGraphId > 0)
      {
        settarget_name(targetName);
        settarget_type(newGraphTargetType);
        executeQuery();

        // now set the current graph:
        setCurrentGraph(newGraphId);
      }
    }
    catch(Exception e)
    {
      s_log.severe("Error creating graph", e);
      EMSystemException emexc = EcmModelNLSUtil.getSystemException(S_CREATE_GRAPH_ERR, null, e);
      throw emexc;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // finally handle stored procedural side error conditions
    if(newGraphId == S_SQLERR_DUPLICATE_GRAPH_NAME)
      throw EcmModelNLSUtil.getUserException(S_DUPLICATE_GRAPH_ERR, null);
    else if(newGraphId == S_SQLERR_GRAPH_NOT_FOUND)
    {
      Object[] args = {oldGraphId};
      throw EcmModelNLSUtil.getSystemException(S_UNKNOWN_GRAPH_ERR, args);
    }
  }

  /**
   * set a value on a prepared statement (input or output param) - set a NV to null explicitly
   * @param stmt
   * @param pos
   * @param val
   */
  private void setStringOrNull(OraclePreparedStatement stmt, int pos,
                                              String val) throws SQLException
  {
    if (val != null)
      stmt.setString(pos, val);
    else
      stmt.setNull(pos, Types.VARCHAR);
  }

  /**
   * Implemented so that we can reexecute the query and snap back to the same graph
   * AFTER the copyGraph operation as we can not see the new one in the collection
   * otherwise.
   */
  @Override
  public void executeQuery()
  {
    TopoGraphVORowImpl curRow = (TopoGraphVORowImpl) getCurrentRow();

    // remember what's selected so it can be reselected
    oracle.jbo.domain.Number graphId = null;
    if(curRow != null)
      graphId = (oracle.jbo.domain.Number) curRow.getGraphId();

    // now reexecute the query to get the new graph into the graph collection
    super.executeQuery();
    if(graphId != null)
    {
      // now reselect the graph that was selected
      Row[] rows;
      // The graph that was selected before the requery is reselected by id. If it no longer
      // matches the filter, the framework's default current row stays.
      rows = getFilteredRows(S_GRAPH_ID_ATTR, graphId.intValue());
      if(rows != null && rows.length > 0)
        setCurrentRow(rows[0]);
      // else we default to the first row which is fine...
    }
  }

  /**
   * Rethrows the given throwable unchanged without declaring it
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked exception leave a method that declares none. The return
    // type exists only so callers can write "throw sneakyThrow(e)"; the method never returns
    // normally.
    throw (T) thrown;
  }

}
