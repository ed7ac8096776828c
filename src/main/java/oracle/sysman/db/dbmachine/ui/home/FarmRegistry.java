/*
 * Reshapes the target navigation tree when its topmost node is an exa_private_cloud farm target.
 * modifyNode climbs to the root node and picks the hierarchy relation a node is shown under: the
 * farm's own relation, or the relation of the oracle_si_rack subtree handler. modifyChildren reads
 * a node's children from the graph, under the rack handler's relation if a rack is an ancestor and
 * under "default-context" otherwise. For each parent type it re-links them under the farm
 * relation, grouped into localized folders, and prunes rack-subtree entries that are not members
 * of the owning database machine. addChildTarget and addChildFolder add the arcs, and
 * addChildFolder also keeps each folder's label in the tree cache.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandler;
import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandlerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;

/**
 * Registry plugged into the navigation tree; each method leaves nodes of trees with any other root
 * type unchanged.
 */
public class FarmRegistry implements EMRegistry {
  private static final Logger LOGGER = Logger.getLogger(FarmRegistry.class);
  
  /**
   * Root target type that activates this registry; a tree is handled only when its topmost node
   * has this type.
   */
  private static final String FARM_TARGET_TYPE = "exa_private_cloud";
  /**
   * Relation name used as the HKey of farm-managed nodes and as the relation of every arc this
   * class adds.
   */
  public static final String FARM_CUSTOM_RELATION = "exafarm-custom-relation";

  /**
   * Fixed folder labels that modifyNode matches as substrings of node datakeys to decide which
   * relation a node uses.
   */
  private static final String DBM_FOLDER = "Database Machines";
  private static final String INFRA_FOLDER = "Exadata Infrastructures";
  private static final String VMCLUSTER_FOLDER = "Exadata VM Clusters";
  private static final String PHYSICAL_CLUSTER_FOLDER = "Exadata Clusters";
  private static final String DATABASE_FOLDER = "Databases";
  private static final String COMPUTE_NODES = "Compute Nodes";

  /**
   * Bundle holding the localized folder labels that modifyChildren looks up by key, such as
   * DATABASES.
   */
  private static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

  private static final String CLUSTER_HOST = 
      "select source_target_name from mgmt$target_associations a "
      +"where a.source_target_type='cluster'   and a.assoc_def_name='cluster_contains' "
      +"  and a.assoc_target_type='host'   and a.assoc_target_name=?";
  
  
  /**
   * Sets the node's HKey and returns the same node, or returns null for null input.
   */
  @Override
  public EMNode modifyNode(EMNode node)
  {
    if (node == null) {
      return null;
    }

    // Follows getParent until it returns null, so rootNode ends as the topmost ancestor; a node
    // with no parent is its own root.
    EMNode rootNode = node;
    EMNode parent = node;
    while (parent != null) {
      rootNode = parent;
      parent =  (EMNode) parent.getParent();
    }

    String targetType = DbmRegistry.getNodeType(node);
    LOGGER.warning("FarmRegistry modifyNode entering :"+ targetType + ", "+ node.getDataKey(), new Object[0]);    
    String rootTargetType = DbmRegistry.getNodeType(rootNode);
    if (!FARM_TARGET_TYPE.equals(rootTargetType)) {
      return node;
    }
    
    if (FARM_TARGET_TYPE.equals(targetType)) {
      //root node
      node.setHKey(FARM_CUSTOM_RELATION);
    }

    else {
      String datakey = node.getDataKey();
      // Infrastructure and database machine targets, infrastructure folders and any datakey
      // containing the database machine label skip this block and get the farm relation in the
      // final else.
      if (! "exa_infra_private_cloud".equals(targetType) &&
          ! "oracle_dbmachine".equals(targetType) &&
          ! (DbmRegistry.FOLDER_TYPE.equals(targetType) && datakey.contains(INFRA_FOLDER)) &&
          ! datakey.contains(DBM_FOLDER)) {
              
        // The rack handler can be null; each branch that uses it checks for that first.
        SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");
        // A rack node lets the handler adjust its subtree first, then takes the handler's
        // relation.
        if((subtreeHandler != null) && ("oracle_si_rack".equals(targetType))) {
          subtreeHandler.modifySubtree(node);
          node.setHKey(subtreeHandler.getCustomRelation());//custom relation
        }
        else if ((! "exa_vm_cluster_private_cloud".equals(targetType)) &&
                 (! "exa_phys_cluster_private_cloud".equals(targetType)) &&
                 (! (DbmRegistry.FOLDER_TYPE.equals(targetType) &&
                     (datakey.contains(COMPUTE_NODES) || datakey.contains(PHYSICAL_CLUSTER_FOLDER)
                      || datakey.contains(VMCLUSTER_FOLDER) || datakey.contains(DATABASE_FOLDER))))) {

          if ((subtreeHandler != null) && (subtreeHandler.isHandledPath(node))) {
            node.setHKey(subtreeHandler.getCustomRelation());//custom relation
          }          
        }
        else {
          node.setHKey(FARM_CUSTOM_RELATION);//custom relation
        }          
      }
        else {
        node.setHKey(FARM_CUSTOM_RELATION);//custom relation
      }
    }

    return node;
  }

  /**
   * Replaces a node's children with farm-relation arcs built from its existing children, so what
   * the children turn into depends on the current node's type.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void modifyChildren(EMNode node)
  {
    EMTree tree = node.getTree();
    Graph<String> graph = tree.getGraph();

    boolean isRackAncestor = false;
    EMNode rootNode = node;
    EMNode parent = node;
    EMNode rootDBMNode=null;
    String rootDBMName=null;
    // Walking upward, a rack ancestor sets isRackAncestor and records the rack's parent as the
    // database machine whose members filter the subtree; if several racks are found, the topmost
    // one is kept.
    while (parent != null) {
      String type = DbmRegistry.getNodeType(parent);
      if ("oracle_si_rack".equals(type)) {
        isRackAncestor = true;
        rootDBMNode = (EMNode) parent.getParent();
        rootDBMName = DbmRegistry.getNodeName(rootDBMNode);
      }

      rootNode = parent;
      parent = (EMNode) parent.getParent();
    }

    if (!FARM_TARGET_TYPE.equals(DbmRegistry.getNodeType(rootNode))) {
      return;
    }

    String currNodeDatakey = node.getDataKey();
    String currNodeType = DbmRegistry.getNodeType(node);

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    
    
    // Folder keys start as null and are created on first use, so each of these folders is added at
    // most once per call under the current node.
    String exainfras = null;
    String dbms = null;
    String databases = null;
    String vmcluster = null;
    String physCluster = null;
    String computes = null;
    String databasesUnderCluster = null;

    SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");
    Set<String> childkeys = null;
    Map <String, Set<String>> dbmMembersMap = null;
    
    // Under a rack, children come from the handler's relation; elsewhere they come from the
    // default relation.
    if(isRackAncestor) {
      childkeys = graph.getChildNodes(currNodeDatakey, subtreeHandler.getCustomRelation());      
    }
    else {
      childkeys = graph.getChildNodes(currNodeDatakey, "default-context");
    }

    for (String childkey : childkeys) {
      String childType = DbmRegistry.getNodeType(childkey);
      String childName = DbmRegistry.getNodeName(childkey);

      LOGGER.warning("Entering modifyNodes for FarmReigistry childType, childName, currNodeDatakey,currNodeType : "+childType+", "+childName+", "+currNodeDatakey+", "+currNodeType, new Object[0]);

      // At the farm root, infrastructures and database machines are each gathered into their own
      // folder.
      if (FARM_TARGET_TYPE.equals(currNodeType)) {
        if ("exa_infra_private_cloud".equals(childType)) {
          if (exainfras == null) {
            exainfras = this.addChildFolder(tree, currNodeDatakey,
                msgBundle.getString("EXADATA_INFRASTRUCTURES"));
          }

          this.addChildTarget(tree, exainfras, childType, childName);
        } else if ("oracle_dbmachine".equals(childType)) {
          // No null check here; the folder key depends only on label and parent, so every call
          // yields the same key and reuses the same cache entry.
          dbms = this.addChildFolder(tree, currNodeDatakey, 
              msgBundle.getString("DATABASE_MACHINES"));          
          this.addChildTarget(tree, dbms, childType, childName);
        }
      }
      else if ("oracle_dbmachine".equals(currNodeType)) {
        // Under a database machine only rack children are re-linked; other child types get no
        // farm-relation arc.
        if(childType.equalsIgnoreCase("oracle_si_rack")) {
          this.addChildTarget(tree, currNodeDatakey, childType, childName);
        }        
      }
      else if ("exa_infra_private_cloud".equals(currNodeType)) {
        // Under an infrastructure, databases, VM clusters, physical clusters and compute node maps
        // go into folders, while grid and exascale targets attach directly.
        if ("rac_database".equals(childType)||"oracle_database".equals(childType)) {
          if (databases == null) {
            databases = this.addChildFolder(tree, currNodeDatakey, 
                msgBundle.getString("DATABASES"));
          }

          this.addChildTarget(tree, databases, childType, childName);
        }
        else if ("oracle_exadata_grid".equals(childType)) {
          this.addChildTarget(tree, currNodeDatakey, childType, childName); 
        }
        // EXASCALE_TARGET
        else if ("oracle_exascale".equals(childType))
         {  
          this.addChildTarget(tree, currNodeDatakey, childType, childName);
         } else if ("exa_vm_cluster_private_cloud".equals(childType)) {
          if (vmcluster == null) {
            vmcluster = this.addChildFolder(tree, currNodeDatakey, 
                msgBundle.getString("EXAINFRA_VM_CLUSTERS"));
          }

          this.addChildTarget(tree, vmcluster, childType, childName);
        } else if ("exa_phys_cluster_private_cloud".equals(childType)){
          LOGGER.warning("FarmRegistry modifyChildren entering  exa_phys_cluster_private_cloud ",new Object[0]);
          if (physCluster == null) {
            physCluster = this.addChildFolder(tree, currNodeDatakey,
                msgBundle.getString("EXADATA_PHYSICAL_CLUSTERS"));
          }

          this.addChildTarget(tree, physCluster, childType, childName);
        }
        else if ("oracle_si_server_map".equals(childType)){
          LOGGER.warning("FarmRegistry modifyChildren entering  oracle_si_server_map ",new Object[0]);
          if (computes == null) {
            computes = this.addChildFolder(tree, currNodeDatakey,
                msgBundle.getString("COMPUTE_NODES"));
          }

          this.addChildTarget(tree, computes, childType, childName);
        }       
      }
      else if ("exa_vm_cluster_private_cloud".equals(currNodeType) ||
          "exa_phys_cluster_private_cloud".equals(currNodeType)) {
        
        // A host that belongs to a cluster is placed under a cluster node; for example host h1 in
        // cluster c1 gives the arcs parent to c1's key and c1's key to h1's key, while a host with
        // no cluster attaches directly.
        if(childType.equalsIgnoreCase("host")){
          String cluster = ExaCloudRegistry.getCluster(childName);
          
          if (cluster != null){
            String clusKey = this.addChildTarget(tree, currNodeDatakey, "cluster", cluster);          
            this.addChildTarget(tree, clusKey, childType, childName);          
          } else {
            this.addChildTarget(tree, currNodeDatakey, childType, childName);
          }
        }

        // Only rac_database children are foldered here; oracle_database children under a cluster
        // get no farm-relation arc.
        if (childType.equalsIgnoreCase("rac_database")){
          if (databasesUnderCluster == null){
              databasesUnderCluster = this.addChildFolder(tree, currNodeDatakey, 
                       msgBundle.getString("DATABASES"));
          }
          this.addChildTarget(tree, databasesUnderCluster, childType, childName);
        }
        else if ("oracle_exadata_grid".equals(childType)) {
          this.addChildTarget(tree, currNodeDatakey, childType, childName);
        }
      }
      else if ("oracle_si_rack".equals(currNodeType)) {
        // Folder children of a rack are removed from the graph when hasValidMember finds no member
        // of the machine in them; the member map is fetched once and reused.
        if (DbmRegistry.FOLDER_TYPE.equals(childType)) {
          if (dbmMembersMap == null) {
             dbmMembersMap = DbMachineUtil.getDBMMembers(rootDBMName, null, null);
          }

          if(!DbmRegistrySi.hasValidMember(childkey, dbmMembersMap, subtreeHandler.getCustomRelation(),graph)) {              
              graph.removeNode(childkey);
          }              
       } 
        
 
      }
      else if (DbmRegistry.FOLDER_TYPE.equals(currNodeType) && isRackAncestor) {
         if (dbmMembersMap == null) {
           // This fetch covers members of every type, and the result is reused for later children.
           dbmMembersMap = DbMachineUtil.getDBMMembers(rootDBMName, null, null);
         }
         
         Set<String> mems = dbmMembersMap.get(childType);
         if (mems == null || !mems.contains(childName)) {
           graph.removeNode(childkey);                  
         }       
      }

    }//for ends
  }

  private static String getCluster(String hostName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;
    
  
    
    try {
      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
      String sql = CLUSTER_HOST;
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      if (rs.next()) {
        String retClusterName = rs.getString(1);
        return retClusterName;
      }
      return null;
    } catch (Exception e) {
      LOGGER.severe("Error while getting the cluster name from host", e);
      return null;
      
    } finally {
      JDBCUtil.close(stmt,rs);
    }
  }




  /**
   * Builds the target's ID from type and name, links it under parentId in the farm relation and
   * returns the ID so callers can nest further nodes, as the cluster-to-host case does.
   */
  private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
  {
    String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
    Graph<String> graph = tree.getGraph();
    graph.addArc(new Arc(FARM_CUSTOM_RELATION, parentId, targetDatakey));
    return targetDatakey;
  }

  /**
   * Same as the four-argument form with no outcome, so NODE_OUTCOME is never set through this
   * overload.
   */
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
  {
    return this.addChildFolder(tree, parentId, translatedFolderName, null);
  }

  @SuppressWarnings("unchecked")
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome)
  {
    // The key combines the label with the parent ID, so the same label under two parents, for
    // example "Databases" under two infrastructures, gives two distinct folders.
    String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName + parentId);

    LOGGER.warning("Entering addChildFolder for farmReigistry parentId, translatedFolderName,folderOutcome, folderDatakey : " + parentId + " " +  translatedFolderName + " " + folderOutcome + " " + folderDatakey, new Object[0]);

    Graph<String> graph = tree.getGraph();
    graph.addArc(new Arc(FARM_CUSTOM_RELATION, parentId, folderDatakey));
    // An existing cache map is reused so its other entries are kept; only FOLDER_NAME and, when
    // given, NODE_OUTCOME are written.
    Map<String, Object> folderData = tree.getCache().get(folderDatakey);
    if (folderData == null) {
      folderData = new HashMap<String, Object>();
      tree.getCache().put(folderDatakey, folderData);
    }

    folderData.put("FOLDER_NAME", translatedFolderName);
    // An empty or null outcome leaves any earlier NODE_OUTCOME in the cache untouched.
    if ((folderOutcome != null) && (folderOutcome.length() > 0)) {
      folderData.put("NODE_OUTCOME", folderOutcome);
    }
    return folderDatakey;
  }
}
