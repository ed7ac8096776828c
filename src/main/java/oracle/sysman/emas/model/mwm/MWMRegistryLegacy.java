package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class is responsible for modifying Nodes in Exalogic Target, Load
 * children of Exalogic at appropriate layer
 * */
public class MWMRegistryLegacy implements EMRegistry
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMRegistryLegacy.class);

  /**
   * This test specifies the relation type between two nodes of navigation tree
   */
  public static final String MWM_CUSTOM_RELATION = "mwm-custom-relation";
  private static final String UI_MSG_BUNDLE      = "oracle.sysman.emas.rsc.mwm.MWMMsg";

  private static final String COMPUTE_NODE_GEAR_TYPE = "Server";
  private static final String STORAGE_NODE_GEAR_TYPE = "Storage";

  private static final String[] PROPERTY_LIST_FOR_EXALOGIC = new String[] { "DeploymentType", "DiscoveryType" };

  //parentTargetTypes and childTargetTypes are passed as parameters to emas_mwm_util.get_exalogic_tree_data()
  private static final String[] parentTargetTypes =
      { "exalogic_system", "exa_rack", "oracle_exa_ilom", "exalogic_control" };
  private static final String[] childTargetTypes =
    { "exa_rack", "oracle_exa_cisco_switch", "oracle_exa_pdu",
      "sun_storage_7000", "oracle_exa_ilom", "oracle_ibnetwork", "oracle_ibswitch",
      "oracle_vm_server", "oracle_si_virtual_platform", "host", "exalogic_control"};

  private static final String[] targetTypesForProp =
    { "oracle_exa_ilom" };

  private static final String[] propertyNames =
    { "GearType" };

  /**
   * Gets or created, if not exist a new Map for the given key, in the data
   * cache
   * 
   * @param cache , The data cache of the Navigation Tree
   * @param datakey , The Data key of the node whose cache data is required
   * @return Map<String, Object> , Returns the Map stored in the Node
   * */
  private static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache, String datakey)
  {
    // Missing entries are created and stored, so callers always get a map they can write into, and
    // it persists in the cache.
    Map<String, Object> data = cache.get(datakey);
    if (data == null)
    {
      //New data and returning it = inject required data into target
      data = new HashMap<String, Object>();
      cache.put(datakey, data);
    }
    return data;
  }

  /**
   * This method is use to modify the nodes of navigation tree when it is expanded
   * @param EMNode - Any Node in navigation tree which is going to expand or is a root
   * @return Retuns a single node (same as it's being passed)
   * */
  @Override
  public EMNode modifyNode(EMNode node)
  {
    if (node != null)
    {
      String datakey = node.getDataKey();
      EMNode parent = (EMNode) node.getParent();
      EMTree tree = node.getTree();
      Map<String, Map<String, Object>> cache = tree.getCache();
      String rootDatakey;
      // A node with no parent is the root, so its own key is used; otherwise the key comes from
      // the tree root.
      if (parent == null)
        rootDatakey = datakey;
      else
      {
        EMNode root = (EMNode) tree.getRoot();
        rootDatakey = root.getDataKey();
      }

      Map<String, Object> rootData = getCacheData(cache, rootDatakey);
      String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
      String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);
      // The custom relation and child population apply only to trees rooted at an Exalogic system;
      // other roots still get the ZFS label step below.
      if ("exalogic_system".equals(rootTargetType))
      {
        node.setHKey(MWM_CUSTOM_RELATION);

        // Children are filled in all at once when the root is modified; later expansions find the
        // arcs already in the graph.
        if (parent == null)
        {
          populateAllChildren(tree, rootDatakey, rootTargetName, rootTargetType);
        }
        else if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey)))
        {
          //For a folder node, set its page parameters and folder icon
          Map<String, Object> data = getCacheData(cache, datakey);
          HashMap<String, Object> params = new HashMap<String, Object>();
          params.put("target", rootTargetName);
          params.put("type", rootTargetType);
          params.put("datakey", datakey);
          // Folder pages are opened with the root target's name and type plus the folder key, so
          // every folder points back at the Exalogic system.
          data.put("NODE_IPM_PARAMS", params);
          data.put("NODE_FROM_ACTION", null);
          data.put("NODE_ICON", "/images/folder_ena.png");
        }
      }
      //Update the display name for Zfs Node
      try
      {
        datakey = node.getDataKey();
        EMTree tree1 = tree;

        Map<String, Object> child_data = tree1.getCacheData(datakey);
        String targetName = (String) child_data.get(TargetControlsStandards.TARGET_NAME_KEY);
        String targetType = (String) child_data.get(TargetControlsStandards.TARGET_TYPE_KEY);
        if ("sun_storage_7000".equals(targetType))
        {
          // The ZFS state metric is read from the associated ILOM, since the storage target itself
          // does not supply it.
          String ilomTarget = MWMUtil.getAssociatedTarget(targetName, targetType, "oracle_exa_ilom");

          if (ilomTarget != null)
          {

            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
            int value = MWMUtil.getMetricValueForTarget(ilomTarget, "oracle_exa_ilom", "ZFSStorageState",
                                                        "State");
            // A value of -1 means no metric value, and the default sort name is then kept.
            if (value != -1)
            {
              String label = MWMUtil.combineTargetName(targetName, value, msgBundle);

              String SORT_NAME = "SORT_" + TargetControlsStandards.TARGET_NAME_KEY;
              // The combined label is stored under the SORT_ key form of the target name key, not
              // under the name key itself.
              child_data.put(SORT_NAME, label);
            }
          }

        }
      }
      catch (Exception e)
      {
        s_log.error("Error occured while getting metric value for ZFSStorageState or getting ilomTargetName "
                    + e);
      }

    }
    return node;
  }

  /**
   * This is present of API compatibility of EMRegistry
   * */
  @Override
  public void modifyChildren(EMNode node)
  {
    // Child changes are handled by arcs added in modifyNode, so nothing is done here.
    return;
  }

  /**
   * This function will prepare and iterate the data returned by getExalogicTreeData()
   * and add nodes in navigation tree accordingly.
   * @param EMTree - The Navigation Tree to add nodes
   * @param String - rootDatakey, Used to create chain of arcs
   * @param String - rootTargetName
   * @param String - rootTargetType
   * */
  private void populateAllChildren(EMTree tree, String rootDatakey, String rootTargetName,
                                   String rootTargetType)
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
      // HashMap to store the racks and its child {"<exa_rack type>:<exa_rack name>", {list of targetentities}}
      Map<String, List<ManageableEntity>> rackChild = new HashMap<String, List<ManageableEntity>>();
      // Hash Map to store Ilom and its child {"<ilom type>:<ilom name>", {"<child type 1>": <ManageableEntity child 1>}, {"<child type 2>": <ManageableEntity child 2>},...}
      Map<String, Map<String, ManageableEntity>> ilomMap = new HashMap<String, Map<String, ManageableEntity>>();
      // HashMap to store the properties of ilom {"<ilom type>:<ilom name>", "Property value"}
      Map<String, String> ilomPropMap = new HashMap<String, String>();
      // HashMap to store exalogic properties like discovery type and deployment type. 
      Map<String, String> exalogicPropMap = new HashMap<String, String>();

      //Invoke the PLSQL procedure to get the list of the top level targets, map of rack and its child(including ilom), ilom and its child,
      //ilom properties as specified above
      List<ManageableEntity> targets = getExalogicTreeData(rootTargetName, rootTargetType, rackChild,
                                                           ilomMap, ilomPropMap, conn);
      // Fetch the Exalogic properties
      exalogicPropMap = getExalogicDiscoveryProperty(rootTargetName, rootTargetType, conn);
      // Targets come back in the procedure's row order, and sibling nodes are added in that same
      // order.
      for (ManageableEntity target : targets)
      {
        //Rack type targets
        if (target.getType().equals("exa_rack"))
        {
          String rackNode = addChildTarget(tree, rootDatakey, target.getType(), target.getName());
          //Get the all the members of the rack
          List<ManageableEntity> rackTargets = rackChild.get(TargetControlsStandards.generateTargetID(target.getType(),
                                                                                                          target.getName()));
          // A rack with no recorded members still gets its own node, but no folders are added
          // under it.
          if (rackTargets == null)
            continue;

          // These two lookups depend only on the root target, yet they run again for every rack
          // that has members.
          boolean hwDiscovered = MWMUtil.isHwDiscovered(rootTargetName, rootTargetType, conn);
          boolean isSiSystem =
            MWMUtil.getAssocTarget(rootTargetName, rootTargetType, "oracle_si_rack",
                                   "app_composite_contains", conn) != null;
          String computeNodes = null;
          String pdu = null;
          String ibSwitch = null;
          // Folders are created lazily, so a rack with no members of a kind gets no folder for it;
          // each folder variable is set once per rack and reset for the next rack.
          String storage = null;
          String cisco = null;
          String hosts = null;
          // For each Members of the rack
          for (ManageableEntity hardware : rackTargets)
          {
            if ("oracle_exa_ilom".equals(hardware.getType()))
            {
              // If member type is ILOM, then check it's property(GearType)
              // If the ilom's property(GearType) is Storage then the ilom should be placed under Storage folder, otherwise under Compute node folder
              String ilomKey =
                TargetControlsStandards.generateTargetID(hardware.getType(), hardware.getName());
              String ilomGearType = ilomPropMap.get(ilomKey);
              String ilomNode = "";
              // Get the Ilom's associated targets
              Map<String, ManageableEntity> assocTgts = ilomMap.get(ilomKey);
              // Only an exact "Storage" GearType goes under the storage folder; a missing property
              // or any other value puts the ILOM under the compute node folder.
              if (STORAGE_NODE_GEAR_TYPE.equals(ilomGearType))
              {
                if (storage == null)
                  storage = addChildFolder(tree, rackNode, msgBundle.getString("TREE_STORAGE"));
                ilomNode = addChildTarget(tree, storage, hardware.getType(), hardware.getName());
              }
              else
              {
                if (computeNodes == null)
                  computeNodes = addChildFolder(tree, rackNode, msgBundle.getString("TREE_ILOM"));
                ilomNode = addChildTarget(tree, computeNodes, hardware.getType(), hardware.getName());
              }

              // If the ILOM has any association with ZFS, VmServer, host then add them under that ILOM
              if (assocTgts != null)
              {

                // At most one associated target is shown per ILOM, checked in this order: ZFS
                // storage, then VM server, then SI virtual platform, then host. A later type is
                // shown only when all earlier ones are absent.
                if (assocTgts.get("sun_storage_7000") != null)
                {
                  addChildTarget(tree, ilomNode, "sun_storage_7000",
                                 assocTgts.get("sun_storage_7000").getName());
                }
                else if (assocTgts.get("oracle_vm_server") != null)
                {
                  addChildTarget(tree, ilomNode, "oracle_vm_server",
                                 assocTgts.get("oracle_vm_server").getName());
                }
                else if (assocTgts.get("oracle_si_virtual_platform") != null)
                {
                  addChildTarget(tree, ilomNode, "oracle_si_virtual_platform",
                                 assocTgts.get("oracle_si_virtual_platform").getName());
                }
                else if (assocTgts.get("host") != null)
                {
                  addChildTarget(tree, ilomNode, "host", assocTgts.get("host").getName());
                }
              }

            }
            else if ("oracle_exa_pdu".equals(hardware.getType()))
            {
              if (pdu == null)
                pdu = addChildFolder(tree, rackNode, msgBundle.getString("TREE_PDU"));
              addChildTarget(tree, pdu, hardware.getType(), hardware.getName());

            }
            else if ("oracle_ibswitch".equals(hardware.getType()))
            {
              if (ibSwitch == null)
                ibSwitch = addChildFolder(tree, rackNode, msgBundle.getString("TREE_SWITCH"));
              addChildTarget(tree, ibSwitch, hardware.getType(), hardware.getName());

            }
            else if ("sun_storage_7000".equals(hardware.getType()))
            {
              // ZFS appliances are not listed as direct rack members here; they appear only
              // beneath their ILOM through the association map.
              continue;

            }
            else if ("oracle_exa_cisco_switch".equals(hardware.getType()))
            {
              if (cisco == null)
                cisco = addChildFolder(tree, rackNode, msgBundle.getString("TREE_CISCO"));
              addChildTarget(tree, cisco, hardware.getType(), hardware.getName());

            }
            else if ("host".equals(hardware.getType()))
            {

              //skip including hosts if hw discovered OR if SI system
              if (hwDiscovered || isSiSystem)
                continue;

              if (hosts == null)
                hosts = addChildFolder(tree, rackNode, msgBundle.getString("TREE_HOST"));
              addChildTarget(tree, hosts, hardware.getType(), hardware.getName());
            }
          }
        }
        else if (target.getType().equals("exalogic_control"))
        {
          SystemManager sm = SystemManager.getInstance();
          String ctrlNode = addChildTarget(tree, rootDatakey, target.getType(), target.getName());
          // Add guest VMs under Exalogic Control if exist
          ManageableEntity[] ctrlChilden = sm.getMembers(conn, target.getName(), target.getType(), 0L);
          for (ManageableEntity vm : ctrlChilden)
          {
            if ("oracle_vm_guest".equals(vm.getType()))
              addChildTarget(tree, ctrlNode, vm.getType(), vm.getName());
          }

        }
        else
        {
          addChildTarget(tree, rootDatakey, target.getType(), target.getName());
        }
      }

    }
    catch (Exception e)
    {
      s_log.error("Error in Navigation tree", e);
    }
    finally
    {
      // The connection is closed even when tree building fails partway, so nodes added before the
      // failure stay in the graph.
      JDBCUtil.close(conn);
    }
  }

  /**
   * addChildFolder is used to add sub-memnber node in the maintained tree if
   * folder doesn't exist else returning same folder
   * 
   * @param EMTree
   *          tree , hTree to look for the datakey
   * @param Stirng
   *          parentDatakey
   * @param String
   *          translatedFolderName, Folder name to be added
   * @return String subNode Key of the child node.
   */
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
  {
    return addChildFolder(tree, parentId, translatedFolderName, null);
  }

  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName,
                                String folderOutcome)
  {
    //For creating Folder as child, parentID and translated folder name should be same to
    //make it unique over parent
    String folderDatakey =
      TargetControlsStandards.generateDatakey("FOLDER",
                                              translatedFolderName + parentId);

    //Adding the node to hTree map. The function will verify if node exist if so the returning the same node else creating new on
    //in the hTree
    Graph<String> graph = tree.getGraph();
    // The arc uses the custom relation type, so the tree follows it only for nodes whose hKey was
    // set to MWM_CUSTOM_RELATION in modifyNode.
    Arc a = new Arc(MWM_CUSTOM_RELATION, parentId, folderDatakey);
    graph.addArc(a);
    Map<String, Object> folderData = getCacheData(tree.getCache(), folderDatakey);
    folderData.put("FOLDER_NAME", translatedFolderName);
    // An outcome is stored only when it is non-null and non-empty; otherwise the folder has no
    // NODE_OUTCOME entry.
    if (folderOutcome != null && folderOutcome.length() > 0)
      folderData.put("NODE_OUTCOME", folderOutcome);

    return folderDatakey;
  }

  /**
   * addChildTarget add a new node in Existing hTree
   * 
   * @param EMTree
   *          tree , Navigation tree to add the node
   * @param String
   *          parentDatakey
   * @param Stirng
   *          targetType
   * @param String
   *          targetName
   * @return String subNode Key of the new child node.
   */
  private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
  {
    //For same hardware (say server)in multiple racks we can not use parentID and targetname in generating key.
    //Hence using targetType and targetName
    String targetDatakey =
      TargetControlsStandards.generateTargetID(targetType, targetName);

    //Adding the node to hTree map. The function will verify if node exist if so the returning the same node else creating new on
    //in the hTree
    Graph<String> graph = tree.getGraph();
    Arc a = new Arc(MWM_CUSTOM_RELATION, parentId, targetDatakey);
    graph.addArc(a);

    return targetDatakey;
  }

  /**
   * This function is used to fetch Exalogic properties like discovery type and deployment type
   * @param rootName
   * @param rootType
   * @param conn
   * @return Map of property name to property value
   * @throws SQLException 
   */
  private Map<String, String> getExalogicDiscoveryProperty(String rootName, String rootType,
                                                           Connection conn) throws SQLException
  {
    Map<String, String> epm =
      new HashMap<String, String>();
    String propSql =
      "select property_name, property_value from mgmt$target_properties, TABLE(?) proplist"
      + " where target_type= ? AND target_name= ? AND property_name = proplist.column_value ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String value = null;
    ArrayDescriptor arrayDescriptor = null;
    ARRAY proplist = null;
    try
    {
      // The connection passed in is replaced with a fresh one from the execution context, and that
      // one is closed in the finally block.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      // The property names are bound as one collection so a single query filters on all of them
      // through TABLE(?).
      proplist = new ARRAY(arrayDescriptor, conn, PROPERTY_LIST_FOR_EXALOGIC);
      stmt = conn.prepareStatement(propSql);
      stmt.setArray(1, proplist);
      stmt.setString(2, rootType);
      stmt.setString(3, rootName);
      String propertyName = null;
      String propertyValue = null;
      rs = stmt.executeQuery();
      while (rs.next())
      {
        propertyName = rs.getString(1);
        propertyValue = rs.getString(2);
        epm.put(propertyName, propertyValue);
      }
    }
    catch (SQLException se)
    {
      // On a query failure the error is logged and an empty or partly filled map is returned.
      s_log.error("Error in fetching properties of Exalogic Target", se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }

    return epm;

  }

  /**
   * Invokes emas_mwm_util.get_exalogic_tree_data and fills the rack, ilom and ilom property maps
   * @param rootName
   * @param rootType
   * @param rackChild
   * @param ilomMap
   * @param ilomPropMap
   * @param conn
   * @return the top level targets of the Exalogic system
   * @throws Exception
   */
  private List<ManageableEntity> getExalogicTreeData(String rootName, String rootType,
                                                     Map<String, List<ManageableEntity>> rackChild,
                                                     Map<String, Map<String, ManageableEntity>> ilomMap,
                                                     Map<String, String> ilomPropMap, Connection conn) throws Exception
  {
    List<ManageableEntity> racks = null;
    String treeSql =
      "begin emas_mwm_util.get_exalogic_tree_data(?,?,?,?,?,?,?,?); end;";
    OracleCallableStatement stmt = null;
    ResultSet tree = null;
    ResultSet tgtProperties = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(treeSql);
      // The arrays bind to the SMP_EMD_STRING_ARRAY SQL collection type, so that type must exist
      // on the connection's schema.
      JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", parentTargetTypes);
      JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", childTargetTypes);
      JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", targetTypesForProp);
      // Only the first property name is passed, as a single string rather than an array.
      stmt.setString(4, propertyNames[0]);
      stmt.setString(5, rootName);
      stmt.setString(6, rootType);
      stmt.registerOutParameter(7, OracleTypes.CURSOR);
      stmt.registerOutParameter(8, OracleTypes.CURSOR);
      stmt.execute();
      // Both cursors must be read before the finally block closes the statement and result sets.
      tree = ((ResultSet) stmt.getCursor(7));
      tgtProperties = ((ResultSet) stmt.getCursor(8));
      racks = processTreeData(tree, rackChild, ilomMap);
      processtgtProperty(tgtProperties, ilomPropMap);
    }
    catch (Exception ex)
    {
      // Errors are rethrown so populateAllChildren logs them and builds no nodes.
      throw ex;
    }
    finally
    {
      JDBCUtil.close(tree);
      JDBCUtil.close(tgtProperties);
      JDBCUtil.close(stmt);
    }
    return racks;

  }

  /**
   * Splits the flat parent/child rows into three results: top-level targets of the system, members
   * per rack, and associated targets per ILOM keyed by child type.
   */
  private List<ManageableEntity> processTreeData(ResultSet treeData,
                                                 Map<String, List<ManageableEntity>> rackChild,
                                                 Map<String, Map<String, ManageableEntity>> ilomMap) throws SQLException
  {
    List<ManageableEntity> racks = new ArrayList<ManageableEntity>();
    int parentNameDataIdx = treeData.findColumn("parentName");
    int parentTypeDataIdx = treeData.findColumn("parentType");
    int childNameDataIdx = treeData.findColumn("childName");
    int childTypeDataIdx = treeData.findColumn("childType");
    while (treeData.next())
    {
      String parentName = treeData.getString(parentNameDataIdx);
      String parentType = treeData.getString(parentTypeDataIdx);
      String childName = treeData.getString(childNameDataIdx);
      String childType = treeData.getString(childTypeDataIdx);

      if ("exalogic_system".equals(parentType))
      {
        // Only racks, IB networks and Exalogic Control become top-level children of the system;
        // other child types under the system are ignored.
        if ("exa_rack".equals(childType) || "oracle_ibnetwork".equals(childType)
            || "exalogic_control".equals(childType))
          racks.add(new ManageableEntity(childType, childName));

      }
      else if ("exa_rack".equals(parentType))
      {
        // Rack rows whose child type is outside the allowed rack member set are dropped, so they
        // never reach the per-rack lists.
        if (MWMConstants.RACK_MEMBERS.contains(childType))
        {
          String rackKey = TargetControlsStandards.generateTargetID(parentType, parentName);

          List<ManageableEntity> childs = rackChild.get(rackKey);
          if (childs == null)
          {
            childs = new ArrayList<ManageableEntity>();
            rackChild.put(rackKey, childs);
          }
          childs.add(new ManageableEntity(childType, childName));
        }
      }
      else if ("oracle_exa_ilom".equals(parentType))
      {
        String ilomKey = TargetControlsStandards.generateTargetID(parentType, parentName);
        Map<String, ManageableEntity> assocTgts = ilomMap.get(ilomKey);
        if (assocTgts == null)
        {
          assocTgts = new HashMap<String, ManageableEntity>();
          ManageableEntity tgt = new ManageableEntity(childType, childName);
          assocTgts.put(childType, tgt);
          ilomMap.put(ilomKey, assocTgts);
        }
        else
        {
          // Only the first row seen for each child type is kept per ILOM; later rows of the same
          // type do not change the map.
          ManageableEntity tgt = assocTgts.get(childType);
          if (tgt == null)
          {
            tgt = new ManageableEntity(childType, childName);
            assocTgts.put(childType, tgt);
          }
          else
            tgt = new ManageableEntity(childType, childName);
        }
      }
    }

    return racks;

  }

  /**
   * Reads the property cursor into a map from target ID to property value; this is the ILOM
   * GearType used to place each ILOM.
   */
  private void processtgtProperty(ResultSet tgtProperty, Map<String, String> tgtPropMap) throws SQLException
  {

    // Column positions are looked up by name once, before the loop, so the cursor's column order
    // does not matter.
    int targetNameDataIdx = tgtProperty.findColumn("targetNameData");
    int targetTypeDataIdx = tgtProperty.findColumn("targetTypeData");
    int propertyValueDataIdx = tgtProperty.findColumn("property_value");
    while (tgtProperty.next())
    {
      String targetName = tgtProperty.getString(targetNameDataIdx);
      String targetType = tgtProperty.getString(targetTypeDataIdx);
      String propertyValue = tgtProperty.getString(propertyValueDataIdx);
      //For ILOM prop
      tgtPropMap.put(TargetControlsStandards.generateTargetID(targetType, targetName), propertyValue);
    }
  }

}
