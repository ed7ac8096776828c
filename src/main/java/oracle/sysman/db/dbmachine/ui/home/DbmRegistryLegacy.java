/*
 * Builds a custom navigation tree for an oracle_dbmachine target inside the tree framework's graph
 * and cache. When modifyNode receives the root node, it reads the root's target name and type from
 * the tree cache and adds "dbm-custom-relation" arcs in two stages. The first stage adds the
 * hardware layout, built from an association traversal and two repository queries that map ILOMs
 * to hosts and check the rack type. The second stage adds databases, which it gets from
 * em_dbm.get_db_members, calling it again for each database. Non-root folder nodes receive cache
 * entries that point the content pane at folder content.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.db.dbmachine.ui.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Only modifyNode does work, and only for trees whose root target type is oracle_dbmachine;
 * modifyChildren is empty.
 */
public class DbmRegistryLegacy implements EMRegistry
{
  private Logger mLog = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmRegistryLegacy");

  /**
   * Resource bundle that supplies the localized folder labels; it is loaded for the execution
   * context's locale.
   */
  private static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

  /**
   * Returns the mutable per-datakey map from the tree cache, creating and storing an empty map on
   * first access, so later puts by callers persist in the cache.
   */
  private static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache, String datakey)
  {
    Map<String, Object> data = cache.get(datakey);
    if(data == null)
    {
      data = new HashMap<String, Object>();
      cache.put(datakey, data);
    }
    return data;
  }

  /**
   * Both bind parameters take the dbmachine name. The CTE gathers NIC host aliases of the
   * machine's host members. The main query pairs each oracle_exa_ilom member that has a non-null
   * ComputeNodeHost property with every host whose alias string contains that value followed by
   * '.'. For example, the value node1 matches an alias list containing node1.example. This is a
   * substring test, not an exact alias match.
   */
  private static final String ILOM_HOST_SQL =
    "WITH host_aliases AS ( " +
      "   SELECT DISTINCT n.target_name, " +
      "    n.host_aliases " +
      "  FROM MGMT$HW_NIC n, " +
      "    mgmt$target_flat_members m " +
      "  WHERE m.aggregate_target_name=? " +
      "  AND m.aggregate_target_type='oracle_dbmachine' " +
      "  AND m.member_target_type='host' " +
      "  AND n.target_name=m.member_target_name " +
      "  AND n.target_type=m.member_target_type " +
    ") " +
    "SELECT DISTINCT m.member_target_name AS ilom_name, " +
      "  a.target_name  AS host_target_name " +
    "FROM host_aliases h, " +
      "  mgmt$target_flat_members m, " +
      "  mgmt_target_properties tp, " +
      "  host_aliases a " +
    "WHERE m.aggregate_target_name=? " +
    "AND m.aggregate_target_type='oracle_dbmachine' " +
    "AND m.member_target_type='oracle_exa_ilom' " +
    "AND m.member_target_guid=tp.target_guid " +
    "AND tp.property_name='ComputeNodeHost' " +
    "AND tp.property_value IS NOT NULL " +
    "AND (instr(a.host_aliases, concat(tp.PROPERTY_VALUE, '.')) > 0)";
  /**
   * Runs M6_RACKTYPE_SQL for the dbmachine name and returns true when the count is above zero; no
   * matching target gives a count of 0 and so false.
   */
  private boolean hasM6Rack(Connection repConn, String dbmTargetName) throws SQLException
  {
    final String SQL = M6_RACKTYPE_SQL;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;

    try
    {
      stmt = repConn.prepareStatement(SQL);
      stmt.setString(1, dbmTargetName);
      rs = stmt.executeQuery();

      // count(*) returns exactly one row, so this loop just reads that row.
      while(rs.next())
      {
        if (rs.getInt(1) > 0)
          result=true;
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }

  /**
   * Counts rack rows of the named dbmachine whose rack_type lies strictly between 344 and 401, so
   * 345 through 400 match and 344 or 401 do not.
   */
  private static final String M6_RACKTYPE_SQL=
           "SELECT count(*) "+
           "FROM em_dbm_racks r, "+
           "mgmt_targets t "+
           "WHERE r.dbm_target_guid=t.target_guid "+
           "AND t.target_name=? "+
           "AND t.target_type='oracle_dbmachine' "+
           "AND r.rack_type > 344 " +
           "AND r.rack_type < 401";
  
  /**
   * Fills the caller's map from ILOM name to host target name. If one ILOM matches several hosts,
   * put overwrites, so the last row read wins; the query has no ORDER BY, so which row that is is
   * not fixed.
   */
  private void buildIlomHostMap(Connection repConn, String dbmTargetName, HashMap<String, String> ilomHostMap)
                     throws SQLException
  {
    final String SQL = ILOM_HOST_SQL;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;

    try
    {
      stmt = repConn.prepareStatement(SQL);
      stmt.setString(1, dbmTargetName);
      stmt.setString(2, dbmTargetName);

      rs = stmt.executeQuery();

      while(rs.next())
      {
        String ilomName = rs.getString(1);
        String hostName = rs.getString(2);
        ilomHostMap.put(ilomName, hostName);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Depth-first walk from the association's destination through childMap. Every descendant is
   * attached directly under ilomNode, so the hierarchy is flattened. oracle_si_server and
   * oracle_si_virtual_server targets are not attached but are still descended into, so their
   * children do appear. Each attached target is recorded as name:type so the second pass does not
   * add it again.
   */
  private void populateIlomChildrenVirtual(Connection conn, EMTree tree,
                                           String ilomNode, AssocInstance assoc,
                                           HashMap<ManageableEntity, ArrayList<AssocInstance>> childMap,
                                           HashSet<String> computeNodeTargets)
  {    ManageableEntity target = assoc.getDestination();
       ArrayList<AssocInstance> children = childMap.get(target);
       if (children!=null)
       {         for (final AssocInstance childAssoc : children)
         {
           final ManageableEntity childTarget = childAssoc.getDestination();
           if (!"oracle_si_server".equals(childTarget.getType()) && !"oracle_si_virtual_server".equals(childTarget.getType()))
           {
             addChildTarget(tree, ilomNode, childTarget.getType(), childTarget.getName());
             computeNodeTargets.add(childTarget.getName() +":" +childTarget.getType());
           }
           populateIlomChildrenVirtual(conn, tree, ilomNode, childAssoc, childMap,computeNodeTargets);
         }
       }
  }

  /**
   * Builds the hardware part of the tree. It traverses associations from the root, groups them by
   * source, and places racks, switches, grids and networks in a first pass over the grouped map. A
   * second pass then adds hosts and virtual platforms not already placed under an ILOM. Any
   * exception is logged and leaves whatever arcs were already added.
   */
  private void populateAllHardwareChildren(final Connection conn, final EMTree tree, final String rootDatakey,
                                           final String rootTargetName, final String rootTargetType,
                                           final ResourceBundle msgBundle)
  {
    boolean maxReached = false;
    boolean isM6 = false;
    String M6ilom = "";
    final String[] assocTypes = new String[] {"cluster_contains", "app_composite_contains",
                                              "application_contains", "deploys", "manages"};
    // Caps the association traversal depth; reaching it only logs a warning, and the tree is built
    // from the partial list.
    final int maxHops = 5;
    ArrayList<AssocInstance> assocList = new ArrayList<AssocInstance>(0);

    AssociationManager am = AssociationManager.instance();
    try
    {
      maxReached = am.traverseFromRoot(conn, rootTargetName, rootTargetType, null,
                                       null, assocTypes, maxHops, false, null,
                                       false, true, assocList);

      if (maxReached)
        mLog.warning("Max hops (" + maxHops + ") reached when constructing hardware navigation tree");

      // Map ILOM to Host using DB
      HashMap<String, String> ilomHostMap = new HashMap<String, String>();
      buildIlomHostMap(conn, rootTargetName, ilomHostMap);
      isM6=hasM6Rack(conn, rootTargetName);

      // convert assoc list to map by source to make our life easier
      HashMap<ManageableEntity, ArrayList<AssocInstance>> childMap = new HashMap<ManageableEntity, ArrayList<AssocInstance>>();
      // Groups associations by source entity so the children of any target can be looked up; this
      // needs ManageableEntity to compare equal across association instances.
      for(AssocInstance assoc : assocList)
      {
        ManageableEntity src = assoc.getSource();
        ArrayList<AssocInstance> children = childMap.get(src);
        if(children == null)
        {
          ArrayList<AssocInstance> list = new ArrayList<AssocInstance>();
          list.add(assoc);
          childMap.put(src, list);
        }
        else
        {
          children.add(assoc);
        }
      }

      // Keys have the form name:type; the first pass fills this set and the second pass reads it,
      // so the two loops must stay in this order.
      HashSet<String> computeNodeTargets = new HashSet<String>();

      // First add special top level children - compute nodes, storage server container,
      // and ibnetworks container
      String computeNodes = addChildFolder(tree, rootDatakey, msgBundle.getString("COMPUTE_NODES"));

      // HashMap iteration order is not defined, so the order in which arcs are added can vary
      // between runs.
      for(Map.Entry<ManageableEntity, ArrayList<AssocInstance>> entry : childMap.entrySet())
      {
        ManageableEntity target = entry.getKey();
        ArrayList<AssocInstance> children = entry.getValue();

        // Top-level
        if(target.getType().equals("oracle_dbmachine"))
        {
          // Children
          for(AssocInstance assoc : children)
          {
            ManageableEntity child = assoc.getDestination();
            // PDUs, KVMs and Cisco switches hang directly under the root node, not under the
            // Compute Nodes folder.
            if (child.getType().equals("oracle_exa_pdu") ||
                child.getType().equals("oracle_exa_kvm") ||
                child.getType().equals("oracle_exa_cisco_switch"))
            {
              addChildTarget(tree, rootDatakey, child.getType(), child.getName());
              continue;
            }

            else if(child.getType().equals("oracle_exa_ilom"))
            {
              String ilomNode = addChildTarget(tree, computeNodes, child.getType(), child.getName());
              // With several ILOMs in such a rack, only the node of the last one visited is kept,
              // and all unplaced hosts later go under it.
              if (isM6)
                M6ilom = ilomNode;
              ManageableEntity ilom = assoc.getDestination();
              ArrayList<AssocInstance> ilomChildren = childMap.get(ilom);
              // Without associated children, link the host mapped to this ILOM and
              // remember it so it is not added again as a standalone compute node
              if (ilomChildren == null)
              {
                 // Add host as child
                 String hostName = ilomHostMap.get(ilom.getName());
                 if(hostName != null)
                {
                  addChildTarget(tree, ilomNode, "host", hostName);
                  computeNodeTargets.add(hostName +":" +"host");
                }
              }
             else
                populateIlomChildrenVirtual(conn, tree, ilomNode, assoc, childMap, computeNodeTargets);
            }
          }
        }
        else if(target.getType().equals("oracle_exadata_grid"))
        {
          // The grid node hangs under the root and each direct destination of its associations
          // hangs under it; nothing deeper is added.
          String exadata_grid = addChildTarget(tree, rootDatakey, "oracle_exadata_grid", target.getName());
          for(AssocInstance assoc : children)
          {
            addChildTarget(tree, exadata_grid, assoc.getDestination().getType(), assoc.getDestination().getName());
          }
        }
        else if(target.getType().equals("oracle_ibnetwork"))
        {
          String network = addChildTarget(tree, rootDatakey, "oracle_ibnetwork", target.getName());
          for(AssocInstance assoc : children)
          {
            addChildTarget(tree, network, assoc.getDestination().getType(), assoc.getDestination().getName());
          }
        }
        // Just ignore OTHER associations
      }



      // Add compute nodes not already placed under an ILOM
      for(Map.Entry<ManageableEntity, ArrayList<AssocInstance>> entry : childMap.entrySet())
      {
        // Second pass: adds dbmachine members that the first pass did not already place under an
        // ILOM.
        ManageableEntity target = entry.getKey();
        ArrayList<AssocInstance> children = entry.getValue();

        // Top-level
        if(target.getType().equals("oracle_dbmachine"))
        {
          // Children
          for(AssocInstance assoc : children)
          {
            ManageableEntity child = assoc.getDestination();
            // Virtual platforms not already shown in the tree
            if(child.getType().equals("oracle_si_virtual_platform"))
            {
              // Skips virtual platforms already attached during the ILOM walk, using the same
              // name:type key.
              if (computeNodeTargets.contains((child.getName() + ":" + child.getType())))
                continue;

              String vpNode = addChildTarget(tree, computeNodes, child.getType(), child.getName());
              assoc.getDestination();
              populateIlomChildrenVirtual(conn, tree,vpNode, assoc, childMap,computeNodeTargets);
            }
            else if(child.getType().equals("host"))
            {
              if (computeNodeTargets.contains((child.getName() + ":" + child.getType())))
                continue;

              // When the rack-type check matched and an ILOM node was recorded, leftover hosts go
              // under that ILOM; otherwise they go under the Compute Nodes folder.
              if (isM6 && !M6ilom.isEmpty() )
              {
                addChildTarget(tree, M6ilom, "host", child.getName());
              }
              else
                addChildTarget(tree, computeNodes, child.getType(), child.getName());
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Errors are logged and swallowed so the tree still shows whatever was built; the database
      // stage in populateAllChildren still runs afterward.
      mLog.severe("Error construction hardware navigation tree", ex);
    }
  }

  /**
   * Takes the connection and locale from the current execution context, then adds hardware and
   * then the databases folder. Failures are logged rather than thrown to modifyNode.
   */
  private void populateAllChildren(final EMTree tree, final String rootDatakey,
                                   final String rootTargetName, final String rootTargetType)
  {
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      
      final ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
      // Add the hardware structure
      populateAllHardwareChildren(conn,tree,rootDatakey,rootTargetName,rootTargetType,msgBundle);

      // And then add the database structure (required for RAC DB tree)
      ManageableEntity[] dbs = getDbMembers(conn, rootTargetName, rootTargetType, 0L);

      // The Databases folder is created lazily, so a machine with no matching members gets no
      // empty folder.
      String dbFolder = null;
      final String DB_FOLDER_NAME = msgBundle.getString("DATABASES");
      // Members are kept only when their target type is oracle_dbmachine and their component type
      // is rac_database or oracle_database; the component name becomes the tree node.
      for(ManageableEntity db : dbs)
      {
        // RAC DBs, non-RAC DBs
        if(db.getType().equals("oracle_dbmachine") &&
           (db.getComponentType().equals("rac_database") || db.getComponentType().equals("oracle_database")))
        {
          if(dbFolder == null)
          {
            dbFolder = addChildFolder(tree, rootDatakey, DB_FOLDER_NAME);
          }
          addDbChild(conn, tree, dbFolder, db.getComponentType(), db.getComponentName());
        }
      }
    }
    catch(Exception e)
    {
      mLog.severe("Error construction navigation tree", e);
    }
  }
  /**
   * Adds the database node, then queries its own members. Non-root PDBs go under a PDBs folder,
   * and oracle_database members go under an instances folder through a recursive call that queries
   * their members in turn. Both folders are created only on first need. Returns the database's
   * datakey.
   */
  private String addDbChild(Connection conn, EMTree tree, String parentFolder, String dbType, String dbName)
    throws Exception
  {
    String rootDb = addChildTarget(tree, parentFolder, dbType, dbName);


    // Instances, PDBs
    String instanceFolder = null;
    String pdbsFolder = null;

    ManageableEntity[] mDbs = getDbMembers(conn, dbName, dbType, 0L);

    for(ManageableEntity sd : mDbs)
    {
      String  tgtType = sd.getComponentType();
      String  tgtName = sd.getComponentName();

      // Component types are compared case-insensitively here, unlike the exact equals used in
      // populateAllChildren.
      if (tgtType.equalsIgnoreCase("oracle_pdb"))
      {
        // PDBs for which Util.isRootTarget returns true are left out of the folder.
        if (!Util.isRootTarget(tgtName, tgtType))
        {
          if(pdbsFolder == null)
          {
            pdbsFolder = addChildFolder(tree, rootDb, Util.getDbmMsg("PDBS"));
          }
          addChildTarget(tree, pdbsFolder, tgtType, tgtName);
        }
      }
      else if (tgtType.equalsIgnoreCase("oracle_database"))
      {
        if(instanceFolder == null)
        {
          instanceFolder = addChildFolder(tree, rootDb, Util.getDbmMsg("DB_INSTANCES"));
        }
        addDbChild(conn, tree, instanceFolder, tgtType, tgtName);

      }
    }
    return rootDb;
  }

  /**
   * Works out the root datakey: the node itself when it has no parent, otherwise the tree root. It
   * then reads the root target from the cache, acts only for oracle_dbmachine roots, and returns
   * the same node, modified in place.
   */
  @Override
  public EMNode modifyNode(EMNode node)
  {
    // For DBM trees: build the tree at the root node and set the content
    //   parameters of folder nodes

    if (node != null)
    {
      final String datakey = node.getDataKey();
      EMNode parent = (EMNode)node.getParent();
      final EMTree tree = node.getTree();
      final Map<String, Map<String, Object>> cache = tree.getCache();
      String rootDatakey;
      if (parent == null)
      {
        //  the root node
        rootDatakey = datakey;
      }
      else
      {
        EMNode root = (EMNode)tree.getRoot();
        rootDatakey = root.getDataKey();
      }
      final Map<String, Object> rootData = getCacheData(cache, rootDatakey);
      final String rootTargetType = (String)rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);

      final String rootTargetName = (String)rootData.get(TargetControlsStandards.TARGET_NAME_KEY);

      if("oracle_dbmachine".equals(rootTargetType))
      {
        // All of our nodes will use the same "leaf" relationship
        node.setHKey("dbm-custom-relation");
        
        if (parent == null)
        {
           // The whole tree is populated only when the root node is modified; child nodes rely on
           // the arcs added then.
           populateAllChildren(tree, rootDatakey, rootTargetName, rootTargetType);
        }
        else if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey)))
        {
          // Folder nodes get parameters naming the root target and the folder's own datakey, plus
          // the folder-content outcome and folder icon, for the content pane.
          final Map<String, Object> data = getCacheData(cache, datakey);
          final HashMap<String, Object> params = new HashMap<String, Object>();
          params.put("target", rootTargetName);
          params.put("type", rootTargetType);
          params.put("datakey", datakey);
          data.put("NODE_IPM_PARAMS", params);
          data.put("NODE_FROM_ACTION", null);
          data.put("NODE_OUTCOME", "sdk/ctxtpane/folderContent");
          data.put("NODE_ICON", "/images/folder_ena.png");
        }
      }
    }
    return node;
  }

  @Override
  public void modifyChildren(EMNode node)
  {
    // Nothing to do yet
  }

  // Folders DataKeys have to be generated uniquely, so take in plain name,
  //   and append parentId. NOTE THAT RootName contains parentId as well so
  //   we don't want to add that to the tree cache!
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
  {
    // For example, the label Databases under parent key R gives the datakey for ("FOLDER",
    // "DatabasesR"). The same label under different parents therefore yields distinct folders,
    // while the same label added twice under one parent gives a single key.
    String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName+parentId);
    // Unique DataKey per folder.
    // Note that the name of the folder does not need to contain
    //   the parent ID, it does not need to be referenced directly,
    //   it is only used for the display string so just add the folder
    //   name

    Graph<String> graph = tree.getGraph();
    graph.addArc(new Arc("dbm-custom-relation", parentId, folderDatakey));

    // Stores only the plain label for display; the datakey carries the parent id, so the display
    // name does not.
    Map<String, Object> folderData = getCacheData(tree.getCache(), folderDatakey);
    folderData.put("FOLDER_NAME", translatedFolderName);
    return folderDatakey;
  }

  private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
  {
    // The datakey depends only on type and name, so one target added under two parents becomes one
    // vertex with two incoming arcs; no cache data is written for targets.
    String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
    Graph<String> graph = tree.getGraph();
    graph.addArc(new Arc("dbm-custom-relation", parentId, targetDatakey));

    return targetDatakey;
  }

  /**
   * Calls em_dbm.get_db_members with the system name and type and reads the out collection of
   * MGMT_ASSOC_ME_LIST objects. Each STRUCT is read as target name, target type, component name,
   * component type. These are passed to the ManageableEntity constructor in type, name, component
   * type, component name order. An empty collection yields an empty array.
   */
  private ManageableEntity[] getDbMembers(final Connection conn, final String systemName,
                                          final String systemType, final long org_id)
                                          throws SystemException, SQLException
  {
    final String sql = "BEGIN em_dbm.get_db_members(?, ?, ?); END;";
    ArrayList<ManageableEntity> memberArray = new ArrayList<ManageableEntity>();

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      // Bind in params
      stmt.clearParameters();
      stmt.setString(1, systemName);
      stmt.setString(2, systemType);

      // Bind out params
      stmt.registerOutParameter(3, oracle.jdbc.OracleTypes.ARRAY, "MGMT_ASSOC_ME_LIST");
      // Executes the block so the out collection in parameter 3 is filled before it is read.
      stmt.execute();

      // Get results
      ARRAY membersSqlArray = (ARRAY)stmt.getARRAY(3);
      Object[] memberObjArray = (Object[])membersSqlArray.getArray();
      for(Object memberObj : memberObjArray)
      {
        STRUCT memberStruct = (STRUCT)memberObj;
        Object[] attrs = memberStruct.getAttributes();
        String targetName = (String)attrs[0];
        String targetType = (String)attrs[1];
        String compName = (String)attrs[2];
        String compType = (String)attrs[3];
        ManageableEntity member = new ManageableEntity(targetType, targetName, compType, compName);
        memberArray.add(member);
      }
    }
    finally
    {
      // Closes the statement whether or not the call or the conversion failed.
      JDBCUtil.close(stmt);
    }
    return memberArray.toArray(new ManageableEntity[0]);
  }  
}
