/*
 * Answers target navigation queries by calling PL/SQL procedures in the mgmt_tgtnav and
 * mgmt_tgtnav_ctx packages on the connection of the current EM execution context. Each query
 * method prepares a callable statement, binds target names, types or GUID collections, reads the
 * returned ref cursors or out values, and turns the rows into graph nodes and arcs, Target
 * objects, id maps or GUID lists. Target ids are built from type and name with
 * TargetControlsStandards, and GUIDs come back from the cursors as hex strings that serve as map
 * keys. Database failures are caught and logged rather than thrown, so callers get a partial,
 * empty or null result. Most-recently-used targets are stored per EM user in
 * MGMT_TGTNAV_MRU_TARGETS.
 */
package oracle.sysman.core.model.tgtctls.common.dataprovider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.app.conf.ContextPaneColumnDef;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.RelationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class RepositoryDataProvider extends DataProvider
{
  /**
   * Sole instance, created eagerly when the class loads; the private constructor keeps other code
   * from creating more, and getInstance is package-private.
   */
  private static final RepositoryDataProvider m_instance = new RepositoryDataProvider();

  private static Log4jLogger m_log = Log4jLogger.getLogger(RepositoryDataProvider.class);

  /**
   * Rows fetched per round trip from a returned ref cursor; getDefaultContext sets it on its
   * target and child cursors, and getTargetGuidsFromIds caps its own fetch size at the same
   * number.
   */
  private static final int CURSOR_FETCH_SIZE = 200;

  private RepositoryDataProvider()
  {
    // singleton
  }

  static RepositoryDataProvider getInstance()
  {
    return m_instance;
  }

  /**
   * The connection belongs to the execution context; methods here close their statements and
   * cursors but not the connection.
   */
  private Connection getConnection() throws SQLException
  {
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    return context.getConnection();
  }

  /*
   * @return: the given graph populated with the target and component nodes of
   * the default context and the arcs between them.
   */
  @Override
  protected Graph<String> getDefaultContext(Graph<String> graph, String targetNameIn, String targetTypeIn)
  {
    OracleConnection conn = null;
    OracleResultSet childCur = null;
    OracleResultSet targetCur = null;
    OracleResultSet componentCur = null;
    OracleCallableStatement stmt = null;
    // With a null name or type nothing is queried and the graph comes back unchanged, after a
    // warning and a debug entry whose fresh Exception records the calling stack.
    if ((targetNameIn != null) && (targetTypeIn != null))
    {
      try
      {
        conn = (OracleConnection) getConnection();
        // Name and type bind to positions 1 and 2; the procedure returns three cursors in
        // positions 3 to 5.
        String getGroupMembersInfo = "begin mgmt_tgtnav_ctx.get_default_context(?,?,?,?,?); end;";
        stmt = (OracleCallableStatement) conn.prepareCall(getGroupMembersInfo);
        stmt.clearParameters();
        int i = 1;
        stmt.setString(i++, targetNameIn);
        stmt.setString(i++, targetTypeIn);
        stmt.registerOutParameter(i++, OracleTypes.CURSOR); // cursor has
                                                            // parent and child
                                                            // GUID pairs
        stmt.registerOutParameter(i++, OracleTypes.CURSOR); // cursor has
                                                            // target GUID and
                                                            // name and type
        stmt.registerOutParameter(i++, OracleTypes.CURSOR); // cursor has
                                                            // parent GUID and
                                                            // component name
                                                            // and type
        stmt.execute();

        // Rewound to 3 so each cursor is read from the position where it was registered.
        i = 3;

        childCur = (OracleResultSet) stmt.getCursor(i++);
        targetCur = (OracleResultSet) stmt.getCursor(i++);
        componentCur = (OracleResultSet) stmt.getCursor(i++);

        childCur.setFetchDirection(ResultSet.FETCH_FORWARD);
        targetCur.setFetchDirection(ResultSet.FETCH_FORWARD);
        componentCur.setFetchDirection(ResultSet.FETCH_FORWARD);

        // The target cursor must be drained before the other two, because guidMap, keyed by GUID
        // hex string, is what turns the GUIDs in the child and component rows into node ids.
        Map<String, String> guidMap = new HashMap<String, String>();

        targetCur.setFetchSize(CURSOR_FETCH_SIZE);
        while (targetCur.next())
        {
          // targetGUID to targetID map.
          String guid = targetCur.getRAW("target_guid").stringValue();
          String name = targetCur.getString("target_name");
          String type = targetCur.getString("target_type");
          String nodeID = TargetControlsStandards.generateTargetID(type, name);

          graph.addNode(nodeID);
          graph.addIDGuidMapping(nodeID, guid);
          guidMap.put(guid, nodeID);
        }

        childCur.setFetchSize(CURSOR_FETCH_SIZE);
        while (childCur.next())
        {
          // Each child-cursor row is a parent GUID and a child GUID; a pair becomes a
          // default-context arc when both GUIDs were listed by the target cursor.
          String parent = childCur.getRAW(1).stringValue();
          String child = childCur.getRAW(2).stringValue();

          String parentID = guidMap.get(parent);
          String childID = guidMap.get(child);
          // A row whose parent or child GUID is missing from guidMap is skipped.
          if ((parentID != null) && (childID != null))
          // only add relationship between
          // standalone targets in result which is basically in the default
          // group hierarchy.
          {
            graph.addArc(new Arc("default-context", parentID, childID));
          }
        }

        // Component rows hold parent GUID, a second GUID that is not read further, component name
        // and component type. The parent's node id is looked up in guidMap and split back into
        // type and name to build the component id, so the parent is expected among the
        // target-cursor rows.
        while (componentCur.next())
        {
          String parent = componentCur.getRAW(1).stringValue();
          String child = componentCur.getRAW(2).stringValue();

          String componentName = componentCur.getString(3);
          String componentType = componentCur.getString(4);

          String parentID = guidMap.get(parent);
          String name = TargetControlsStandards.extractTargetName(parentID);
          String type = TargetControlsStandards.extractTargetType(parentID);
          String nodeID = TargetControlsStandards.generateTargetComponentID(type, name, componentType, componentName);
          graph.addNode(nodeID);
          graph.addArc(new Arc("default-context", parentID, nodeID));
        }
      }
      catch (SQLException e)
      {
        m_log.debug("SQL Error determining default context", e);
      }
      catch (Exception e)
      {
        m_log.debug("Unknown Error determining default context", e);
      }
      finally
      {
        JDBCUtil.close(childCur);
        JDBCUtil.close(targetCur);
        JDBCUtil.close(componentCur);
        JDBCUtil.close(stmt);
      }
    }
    else
    {
      m_log.warn("cannot getDefaultContext for: " + targetNameIn + ":" + targetTypeIn);
      m_log.debug("cannot getDefaultContext for: " + targetNameIn + ":" + targetTypeIn, new Exception());
    }
    return graph;
  }

  /*
   * @return: the default column metadata.
   */
  @Override
  public List<ColumnMetadata> getColumnMetadataFromName(String target_type, String target_id_name)
      throws DataProviderException
  {
    // The parameters are not used; the list is filled by the provider returned from
    // DataProvider.getDataProvider(), which need not be this instance, and the debug message fires
    // when nothing was added.
    List<ColumnMetadata> cmdList = new ArrayList<ColumnMetadata>();
    DataProvider.getDataProvider().getDefaultColumnMetadata(cmdList);
    if ((cmdList == null) || (cmdList.size() == 0))
    {
      m_log.debug("no customizations stored. using hardcoded defaults");
    }
    return cmdList;
  }

  /**
   * Copies the column width and, when both a bundle name and a resource id are set, a label looked
   * up in that bundle for the execution context's locale; any lookup failure leaves the label as
   * it was.
   */
  private void setCommonProperties(ColumnMetadata cmd, ContextPaneColumnDef col)
  {
    if ((cmd == null) || (col == null))
    {
      return;
    }

    cmd.setColumnWidth(col.getWidth());

    if ((col.getResourceBundle() != null) && (col.getResourceId() != null))
    {
      try
      {
        EMExecutionContext emContext = EMExecutionContext.getExecutionContext();

        ResourceBundle rb = ResourceBundle.getBundle(col.getResourceBundle(), emContext.getLocale());
        String s = rb.getString(col.getResourceId());
        // ResourceBundle.getString throws MissingResourceException for an unknown key instead of
        // returning null, so a missing key ends up in the catch below.
        if (s != null)
        {
          cmd.setColumnLabel(s);
        }
      }
      catch (Exception e)
      {
        // if it fails, then we just won't set the label. this is quiet/debug
        // because it's ok to not have a label.
        m_log.debug("Failed getting string for " + col.getResourceBundle() + ":" + col.getResourceId());
      }
    }
  }

  /*
   * @returns the context roots of the given target whose type is a valid tree
   * root type.
   */
  @Override
  public List<Target> getAllRoots(String targetName, String targetType)
  {
    List<Target> rootTargets = new ArrayList<Target>();
    OracleCallableStatement stmt = null;
    OracleResultSet curList = null;
    try
    {
      Connection conn = getConnection();
      String getAllRoots = "begin mgmt_tgtnav_ctx.get_context_roots(?,?,?); end;";
      stmt = (OracleCallableStatement) conn.prepareCall(getAllRoots);
      stmt.clearParameters();
      int i = 1;
      stmt.setString(i++, targetName);
      stmt.setString(i++, targetType);
      // The cursor is registered at position 3 and i is not incremented, so the same index reads
      // it back after execute.
      stmt.registerOutParameter(i, OracleTypes.CURSOR);
      stmt.execute();
      curList = (OracleResultSet) stmt.getCursor(i);
      if (curList != null)
      {
        while (curList.next())
        {
          i = 1;
          String rootTargetName = curList.getString(i++);
          String rootTargetType = curList.getString(i++);

          // Roots whose type fails isValidRootTargetTypeForTree are dropped; each kept row becomes
          // a Target carrying name, type and the localized type label.
          if (isValidRootTargetTypeForTree(rootTargetType))
          {
            // create the target/context root object
            Target rootTarget = new Target();
            rootTarget.setName(rootTargetName);
            rootTarget.setType(rootTargetType);
            rootTarget.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(rootTargetType));
            rootTargets.add(rootTarget);
          }
        }
      }
    }
    catch (SQLException e)
    {
      m_log.debug("SQL Error getting root targets :" + e.getMessage(), e);
    }
    catch (Exception e)
    {
      m_log.debug("Unknown Error getting root targets:" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(curList);
      JDBCUtil.close(stmt);
    }

    return rootTargets;

  }

  /*
   * @returns a map from target id to the ids of its direct members.
   */
  @Override
  protected Map<String, Collection<String>> getDirectMembers(List<String> targetGuids)
  {
    Map<String, Collection<String>> map = new HashMap<String, Collection<String>>();
    Map<String, String> idLookup = new HashMap<String, String>();

    OracleCallableStatement stmt = null;

    OracleResultSet curList = null;
    OracleResultSet curMembers = null;

    try
    {
      Connection conn = getConnection();
      String getDirectMembers = "begin mgmt_tgtnav.get_direct_members(?,?,?); end;";
      stmt = (OracleCallableStatement) conn.prepareCall(getDirectMembers);
      stmt.clearParameters();

      // The GUID strings are converted to RAW values and wrapped in the SQL collection type
      // MGMT_TGTNAV_GUID_LIST, bound as parameter 1; the two result cursors sit at positions 2 and
      // 3.
      RAW[] tgtListRaw = RelationUtil.getRAWArray(targetGuids);
      ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_TGTNAV_GUID_LIST", conn);
      ARRAY tgtArray = new ARRAY(tgtDesc, conn, tgtListRaw);

      int inidx = 0;
      stmt.setARRAY(++inidx, tgtArray);
      stmt.registerOutParameter(++inidx, OracleTypes.CURSOR);
      stmt.registerOutParameter(++inidx, OracleTypes.CURSOR);
      stmt.execute();

      // Rewound to 2 so the cursors are read from where they were registered.
      inidx = 2;

      curList = (OracleResultSet) stmt.getCursor(inidx++);
      curMembers = (OracleResultSet) stmt.getCursor(inidx++);

      if (curList != null)
      {
        // The first cursor lists targets as GUID, name and type. Each target gets an empty member
        // list, so a target without members still appears as a key, and idLookup records its
        // GUID-to-id mapping for the member pass.
        while (curList.next())
        {
          Map<String, Object> targetEntry = null;

          int outidx = 0;
          String targetGUID = curList.getString(++outidx);
          String targetName = curList.getString(++outidx);
          String targetType = curList.getString(++outidx);
          String targetID = TargetControlsStandards.generateTargetID(targetType, targetName);
          idLookup.put(targetGUID, targetID);
          ArrayList<String> members = new ArrayList<String>();
          map.put(targetID, members);
        }
      }
      if (curMembers != null)
      {
        // The second cursor holds target GUID and member GUID pairs. A pair is kept only when both
        // GUIDs were listed by the first cursor: with G1 and G2 listed, a row G1,G2 adds G2's id
        // under G1's id, while a row G1,G9 with G9 unlisted is skipped.
        while (curMembers.next())
        {
          int outidx = 0;
          String targetGUID = curMembers.getString(++outidx);
          String memberGUID = curMembers.getString(++outidx);
          String targetID = idLookup.get(targetGUID);
          String memberID = idLookup.get(memberGUID);

          if ((targetID != null) && (memberID != null))
          {
            Collection<String> members = map.get(targetID);
            if (members == null)
            {
              members = new ArrayList<String>();
              map.put(targetID, members);
            }
            members.add(memberID);
          }
        }
      }

    }
    catch (SQLException e)
    {
      m_log.debug("SQL Error getting member targets :" + e.getMessage(), e);
    }
    catch (Exception e)
    {
      m_log.debug("Unknown Error getting member targets:" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(curList);
      JDBCUtil.close(curMembers);
      JDBCUtil.close(stmt);
    }

    return map;
  }

  /**
   * Delegates the column query to RelationUtil.getData on the execution context's connection,
   * passing the GUIDs and column metadata through unchanged.
   */
  @Override
  public Map<String, Map<String, Object>> getData(List<String> targetGuids, List<ColumnMetadata> cmdList)
  {
    try
    {
      // Any failure, including getting the connection, is logged and yields null rather than an
      // empty map.
      return RelationUtil.getData(getConnection(), targetGuids, cmdList);
    }
    catch (Exception e)
    {
      m_log.warn("Error getting column data:" + e.getMessage());
      m_log.debug(e);
      return null;
    }
  }

  @Override
  public List<String> getTargetGuidsFromIds(List<String> ids)
  {

    // Both a null and an empty id list return null rather than an empty list, and no database call
    // is made.
    if (ids == null)
    {
      return null;
    }

    if (ids.size() == 0)
    {
      return null;
    }

    // Each id is split into name and type as one two-column row, in the order of ids; for example
    // two ids give a 2x2 array that is bound as the collection type MGMT_TGTNAV_TARGET_LIST.
    Object[][] targetList = new Object[ids.size()][2];
    int i = 0;
    for (String targetID : ids)
    {
      String targetName = TargetControlsStandards.extractTargetName(targetID);
      String targetType = TargetControlsStandards.extractTargetType(targetID);
      targetList[i][0] = targetName;
      targetList[i][1] = targetType;
      i++;
    }

    List<String> targetGuids = null;

    OracleCallableStatement stmt = null;
    OracleResultSet propCur = null;

    try
    {

      Connection conn = getConnection();

      String getTargetGuids = "begin mgmt_tgtnav.get_target_guids(?, ?); end;";

      stmt = (OracleCallableStatement) conn.prepareCall(getTargetGuids);
      stmt.clearParameters();
      ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_TGTNAV_TARGET_LIST", conn);
      ARRAY tgtArray = new ARRAY(tgtDesc, conn, targetList);

      int inidx = 0;
      stmt.setARRAY(++inidx, tgtArray);
      stmt.registerOutParameter(++inidx, OracleTypes.CURSOR);

      stmt.execute();

      // After the two pre-increments inidx is 2, the position of the registered out cursor.
      propCur = (OracleResultSet) stmt.getCursor(inidx);

      if (propCur != null)
      {
        // Fetch size follows the input size up to 200: 5 ids give 5, 350 ids give 200; it is at
        // least 1 because an empty list was rejected above.
        int fetchSize = ids.size() > 200 ? 200 : ids.size();
        propCur.setFetchSize(fetchSize);
        propCur.setFetchDirection(ResultSet.FETCH_FORWARD);

        while (propCur.next())
        {
          int outidx = 0;
          String targetGUID = propCur.getRAW(++outidx).stringValue();
          // The result list is created on the first row, so a cursor with no rows, or a failure
          // before the first row, yields null. GUIDs are added in cursor order; the code does not
          // match them back to the ids.
          if (targetGuids == null)
          {
            targetGuids = new ArrayList<String>();
          }
          targetGuids.add(targetGUID);
        }
      }
    }
    catch (SQLException e)
    {
      m_log.warn("SQL Error getting target guids :" + e.getMessage());
      m_log.debug(e);
    }
    catch (Exception e)
    {
      m_log.warn("Unknown Error getting target guids:" + e.getMessage());
      m_log.debug(e);
    }
    finally
    {
      JDBCUtil.close(propCur);
      JDBCUtil.close(stmt);
    }

    return targetGuids;

  }

  @Override
  public void saveMRUTargets(List<TargetShortcut> targets)
  {
    // A null or empty list returns without touching the database, so the user's stored list stays
    // as it was.
    if ((targets == null) || (targets.size() <= 0))
    {
      return;
    }

    // get em connection
    EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
    Connection conn = null;
    String user_name = emContext.getEMUser();

    try
    {
      // The connection comes straight from the execution context; if it can't be obtained, the
      // failure is logged and nothing is saved.
      conn = emContext.getConnection();
    }
    catch (SQLException se)
    {
      m_log.warn("Error getting connection");
      m_log.debug(se);
      return;
    }

    // create a Java dim array of targets
    Object[][] targetArray = new Object[targets.size()][4];

    int i = 0;
    for (TargetShortcut target : targets)
    {
      String targetName = target.getName();
      String targetType = target.getType();
      targetArray[i][0] = user_name;
      targetArray[i][1] = targetName;
      targetArray[i][2] = targetType;
      targetArray[i][3] = new Integer(i + 1);
      i++;
    }

    // create as a prepared statement with a jdbc bind array
    OracleCallableStatement stmt = null;
    try
    {
      ArrayDescriptor arrayDesc = null;
      arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TGTNAV_MRU_TARGETS_LIST", conn);
      ARRAY bindArray = new ARRAY(arrayDesc, conn, targetArray);

      // The anonymous block runs as an autonomous transaction: it deletes all of the user's rows,
      // inserts the new list through save_mru_targets_list and commits on its own, apart from the
      // caller's transaction. On any error it rolls back both steps and re-raises, so the old list
      // survives.
      String saveStmt = " DECLARE    PRAGMA AUTONOMOUS_TRANSACTION;"
          + "  BEGIN   DELETE FROM MGMT_TGTNAV_MRU_TARGETS WHERE user_name = ?;   mgmt_tgtnav.save_mru_targets_list(?, ?);   COMMIT;  EXCEPTION    WHEN OTHERS THEN    ROLLBACK;    RAISE;  END; ";

      stmt = (OracleCallableStatement) conn.prepareCall(saveStmt);
      stmt.clearParameters();
      // Bind order follows the placeholders: user name for the DELETE, then user name and the
      // target array for the procedure call.
      int iBind = 1;
      stmt.setString(iBind, user_name);
      iBind++;
      stmt.setString(iBind, user_name);
      iBind++;
      stmt.setARRAY(iBind, bindArray);
      iBind++;

      stmt.execute();

    }
    catch (SQLException se)
    {
      m_log.warn("SQLException updating mru targets list : user_name :" + user_name + ": " + se);
      m_log.debug(se);
    }
    catch (Exception e)
    {
      m_log.warn("Exception updating mru targets list : user_name :" + user_name + ": " + e);
      m_log.debug(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return;
  }

  @Override
  public List<TargetShortcut> getMRUTargets()
  {
    List<TargetShortcut> mruTargets = new ArrayList<TargetShortcut>();
    EMExecutionContext emContext = EMExecutionContext.getExecutionContext();

    ResultSet rs = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    String username = emContext.getEMUser();

    try
    {
      // The join with MGMT_TARGETS drops saved entries whose name and type no longer match a row
      // there, and rows come back sorted by mru_order.
      String sql = "select mru.target_name, mru.target_type "
          + " from MGMT_TGTNAV_MRU_TARGETS mru, MGMT_TARGETS tar " + " where mru.user_name = ? "
          + " and mru.target_name = tar.target_name "
          + " and mru.target_type = tar.target_type "
          + " order by mru.mru_order ";
      conn = emContext.getConnection();
      // A null connection yields an empty list without a query.
      if (conn != null)
      {
        stmt = conn.prepareStatement(sql);
        int iBind = 1;
        stmt.setString(iBind, username);

        rs = stmt.executeQuery();
        while (rs.next())
        {
          String targetName = rs.getString(1);
          String targetType = rs.getString(2);
          TargetShortcut target = new TargetShortcut(targetName, targetType);
          mruTargets.add(target);
        }
      }
    }
    catch (SQLException e)
    {
      m_log.warn(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);

    }

    return mruTargets;
  }

  @Override
  public String getDefaultRootContextKey(String targetNameIn, String targetTypeIn)
  {

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String rootId = null;
    String rootTargetName = null;
    String rootTargetType = null;

    if ((targetNameIn != null) && (targetTypeIn != null))
    {

      try
      {
        conn = (OracleConnection) getConnection();
        // Name and type bind to positions 1 and 2; the root's name and type come back as VARCHAR
        // out values in positions 3 and 4.
        String getGroupMembersInfo = "begin mgmt_tgtnav_ctx.get_default_context_root(?,?,?,?); end;";
        stmt = (OracleCallableStatement) conn.prepareCall(getGroupMembersInfo);
        stmt.clearParameters();
        int i = 1;
        stmt.setString(i++, targetNameIn);
        stmt.setString(i++, targetTypeIn);
        stmt.registerOutParameter(i++, OracleTypes.VARCHAR);
        stmt.registerOutParameter(i++, OracleTypes.VARCHAR);
        stmt.execute();

        i = 3;
        rootTargetName = stmt.getString(i++);
        rootTargetType = stmt.getString(i++);
        // An id is built only when the procedure returned both a name and a type; otherwise rootId
        // stays null.
        if ((rootTargetName != null) && (rootTargetType != null))
        {
          rootId = TargetControlsStandards.generateTargetID(rootTargetType, rootTargetName);
        }
      }
      catch (SQLException e)
      {
        m_log.debug("SQL Error determining default root context", e);
      }
      catch (Exception e)
      {
        m_log.debug("Unknown Error determining default root context", e);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
      // The type check runs after the finally block; rootId is returned only when
      // isValidRootTargetTypeForTree accepts the returned type, and every other path ends in null.
      if (isValidRootTargetTypeForTree(rootTargetType))
      {
        return rootId;
      }

    }
    else
    {
      // A null name or type gives null, with a debug entry whose fresh Exception records the
      // calling stack.
      m_log.debug("cannot getDefaultRootContextKey for: " + targetNameIn + ":" + targetTypeIn, new Exception());
    }

    return null;

  }
}
