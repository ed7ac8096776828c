/*
 * Customizes a target navigation tree rooted at a database machine target. modifyNode sets each
 * node's hierarchy key, which chooses the graph relation used for its children; for the machine
 * node it also adds arcs to fabric targets found by a repository query. modifyChildren walks up to
 * the root and acts only when the root is a database machine. It then either groups children into
 * translated folders under "dbm-custom-relation" or, below a rack, prunes nodes that are not
 * machine members. Both SQL helpers use the execution context's connection and, on SQLException,
 * log and return a fallback value.
 */
package oracle.sysman.db.dbmachine.ui.home;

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
import java.util.Set;

import oracle.sysman.db.dbmachine.ui.Util;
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
 * A target implementation of EMRegistry.
 * <p/>
 * One of the responsibilities of a target implementation is to modify and add
 * entries to the hash map (from datakey to Map<Column,Value> of data) such
 * that subsequent calls to <code>getNodeData(...)</code> will benefit.
 */
public class DbmRegistrySi implements EMRegistry {
    private Logger mLog = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmRegistrySi");

    /**
     * Finds fabrics reached from network ports whose parent is a switch or server map contained in
     * the given machine. "unique" drops repeated rows, and rows are ordered by media type
     * descending. Only the first column is read by getFabricTargets.
     */
    private static String GET_FABRIC_TARGET_SQL =
        "select unique f.cm_target_name, f.media_type " +
        "from gc_manageable_entities port, " +
        " gc$assoc_instances assoc, " +
        " mgmt$si_fabrics f, " +
        " mgmt$target_associations m " +
        "where port.entity_type like 'oracle_si_network_port%' " +
        "and port.parent_me_type=m.assoc_target_type " +
        "and port.parent_me_name=m.assoc_target_name " +
        "and assoc.source_me_guid=port.entity_guid " +
        "and assoc.assoc_type='deployed_on' " +
        "and assoc.dest_me_guid = f.cm_target_guid " +
        "and m.assoc_target_type in ('oracle_si_netswitch','oracle_si_server_map') " +
        "and m.association_type='app_composite_contains' " +
        "and m.source_target_type='oracle_dbmachine' " +
        "and m.source_target_name=? " +
        "order by media_type desc";

    // source type is 'oracle_si_rack' and assoc_target_type is 'oracle_si_server_map'
      private static String IS_ASSOC_WITH_RACK_SQL =
        "SELECT source_target_name FROM mgmt$target_associations " +
        "WHERE source_target_type='oracle_si_rack' " +
        "  AND assoc_target_name=? " +
        "  AND assoc_target_type='oracle_si_server_map' " +
        "  AND assoc_def_name='app_composite_contains'";

    /**
     * Resolved against the request locale in modifyChildren to get the DATABASES and DB_INSTANCES
     * folder labels.
     */
    private static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

    /**
     * modify node with the data obtained via <code>getNodeData()</code>
     */
    public EMNode modifyNode(EMNode node) {
        // A null node is returned unchanged, so callers get null back.
        if(node == null) {
            return node;
        }
        String targetType = DbmRegistry.getNodeType(node);
        String targetName = DbmRegistry.getNodeName(node);
        // The machine node switches to the custom relation and returns before the rack handler is
        // looked up. Its fabric children come from arcs added here, not from modifyChildren.
        if("oracle_dbmachine".equals(targetType)) {
            node.setHKey("dbm-custom-relation");
            List<String> fabricTargetNames = getFabricTargets(targetName);
            // Null only when the SQL error happens before getFabricTargets creates its list; a
            // later failure yields a possibly partial list.
            if(fabricTargetNames != null){
                for(String fabricTargetName:fabricTargetNames){
                    addChildTarget(node.getTree(), node.getDataKey(), "oracle_si_fabric", fabricTargetName);
                }
            }
            return node;
        }

        // The handler may be null; rack nodes then fall through to the folder checks and keep
        // their current key.
        SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");
        if(subtreeHandler != null && "oracle_si_rack".equals(targetType)) {
            // Handle SI_RACK separately
            subtreeHandler.modifySubtree(node);
            node.setHKey(subtreeHandler.getCustomRelation());
            return node;
        }


        String datakey = node.getDataKey();
        // Cluster databases and folders whose datakey contains either word use the custom
        // relation, so their children are the arcs added by modifyChildren. The test is a plain
        // substring match on the key.
        if("rac_database".equals(targetType) || (DbmRegistry.FOLDER_TYPE.equals(targetType) &&
           (datakey.contains("Databases") || datakey.contains("Instances"))))
        {
            node.setHKey("dbm-custom-relation");
            return node;
        }
        // Other nodes are given the handler's relation only if the handler claims the path; all
        // remaining nodes keep their existing key.
        if( subtreeHandler != null) {
            if(subtreeHandler.isHandledPath(node))
            {
                node.setHKey(subtreeHandler.getCustomRelation());
                return node;
            }
        }
        return node;
    }

    /**
     * add, remove or modify children of the node.
     * <p/>
     * This may involve custom things such as looking up data collected so far 
     * (caching all data, wherever possible) or it may be to call 
     * getNodeData(..) with data for all children in one go. Implementation is 
     * however expected to only modify/add/access the cache and eventually 
     * know/generate the datakeys so that the framework is then able to create
     * the next level using its default handler
     */
    public void modifyChildren(EMNode node) {
        EMTree tree = node.getTree();
        Graph<String> graph = tree.getGraph();

        boolean isRackAncestor = false;
        EMNode rootNode = node;
        String rootDBMName = null;
          /* Saves/returns the root node */
        EMNode parent = node;
        // Climbs to the top node and notes whether the node itself or any ancestor is a rack;
        // rootNode ends as the last non-null node.
        while(parent != null)
        {
           String type = DbmRegistry.getNodeType(parent);
           if("oracle_si_rack".equals(type))
           {
              isRackAncestor = true;
           }
           rootNode = parent;
           parent = (EMNode)parent.getParent();

        }

        // Trees whose root is not a database machine are left untouched.
        if(!"oracle_dbmachine".equals(DbmRegistry.getNodeType(rootNode))) {
            return;
        }

          rootDBMName = DbmRegistry.getNodeName(rootNode);



        String currNodeDatakey = node.getDataKey();

        String currNodeType = DbmRegistry.getNodeType(node);


        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

        String databases = null;
        String databaseInstances = null;
        String pdbsFolder = null;
        SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");


        Set<String> childkeys = null;
          Map<String,Set<String>> dbmMembersMap = null;
          // Below a rack, children are read through the rack handler's relation; otherwise they
          // are read through "default-context".
          if(isRackAncestor) {
              childkeys = graph.getChildNodes(currNodeDatakey, subtreeHandler.getCustomRelation());
          }
          else
          {
              childkeys = graph.getChildNodes(currNodeDatakey, "default-context");
          }
        // Every branch ends in continue, so only the current node's type picks the branch; child
        // types not listed for that branch are not added.
        for(String childkey:childkeys){

            String childType = DbmRegistry.getNodeType(childkey);
            String childName = DbmRegistry.getNodeName(childkey);
            if ("oracle_dbmachine".equals(currNodeType))
            {

                if ("rac_database".equals(childType) ||
                    "oracle_database".equals(childType))
                {
                    // The folder is created on the first database child only. For example, two
                    // cluster databases and one rack under a machine give one DATABASES folder
                    // with two arcs, plus a direct arc from the machine to the rack.
                    if( databases == null )
                    {
                        databases = addChildFolder(tree, currNodeDatakey, msgBundle.getString("DATABASES"));
                    }
                    addChildTarget(tree, databases, childType, childName);
                }
                else if ("oracle_si_rack".equals(childType) ||
                          "oracle_exadata_grid".equals(childType))
                {
                    addChildTarget(tree, currNodeDatakey, childType, childName);
                }
                else if ("oracle_si_server_map".equals(childType))
                {
                    // show standalone pdom,if server pdoms are not associated with dbmachine.
                    if(DbMachineUtil.isPdomContainer(childName)&& !isAssocWithRack(childName))
                    {
                        // Reached only for a pdom container with no rack row from
                        // IS_ASSOC_WITH_RACK_SQL. An SQL error in that check counts as not
                        // associated, so the map is shown.
                        addChildTarget(tree, currNodeDatakey, childType, childName);
                    }
                }
                else if("oracle_exascale".equals(childType)) {
                    addChildTarget(tree, currNodeDatakey, childType, childName);
                }
                continue;
            }
            else if ("rac_database".equals(currNodeType))
            {
                // The type is compared ignoring case. Root PDBs are skipped, and the PDBS folder
                // is created only when the first non-root PDB appears.
                if (childType.equalsIgnoreCase("oracle_pdb"))
                {
                    // skip showing RootPDB under cluster database tree
                    if (!Util.isRootTarget(childName, childType)) {
                        if (null == pdbsFolder) {
                           pdbsFolder = addChildFolder(tree, currNodeDatakey, Util.getDbmMsg("PDBS"));
                        }
                        addChildTarget(tree, pdbsFolder, childType, childName);
                    }
                }
                else if(childType.equals("oracle_database"))
                {
                    if( databaseInstances == null ) {
                        // Database instances of the cluster are grouped under one lazily created
                        // folder, as the databases are for the machine.
                        databaseInstances = addChildFolder(tree, currNodeDatakey, msgBundle.getString("DB_INSTANCES"));
                    }
                    addChildTarget(tree, databaseInstances, childType, childName);
                }
                continue;

            }


            else if ("oracle_si_rack".equals(currNodeType)) {

                /* remove folders with no Members */
                if(DbmRegistry.FOLDER_TYPE.equals(childType)) {
                    if(dbmMembersMap == null)
                    {
                        // Fetched at most once per call and shared with the folder branch below.
                        // It maps a target type to the member names of the root machine.
                        dbmMembersMap = DbMachineUtil.getDBMMembers(rootDBMName, null, null);
                    }
                  // A folder under the rack is removed when none of its children, read through the
                  // rack relation, is a member of the machine.
                  if(! hasValidMember(childkey,  dbmMembersMap, subtreeHandler.getCustomRelation(), graph))
                  {
                      graph.removeNode(childkey);
                  }
                }

                 continue;
            }
            else if (DbmRegistry.FOLDER_TYPE.equals(currNodeType)) {
                /* If ancestor is rack, remove all non members*/
                if(isRackAncestor) {
                    if(dbmMembersMap == null)
                        {
                            // This fetch covers members of every type, and the result is reused
                            // for later children.
                            dbmMembersMap = DbMachineUtil.getDBMMembers(rootDBMName, null, null);
                        }

                    // A child is kept only if its type has a member set that contains its name. A
                    // missing type counts as a non-member, so the child is removed.
                    Set<String> mems = dbmMembersMap.get(childType);
                    if((mems != null) && mems.contains(childName)) {
                        continue;
                    }
					graph.removeNode(childkey);
                }

                continue;
            }
			
        }
    }



    /** Helper method - if any folder has no valid children, then remove the folder
     * from display.
     * @param datakey = The folder datakey
     * @param memsMap - Map from type to individual member names that will be shown
     * @param relation - Relationship to be used to traverse the graph.
     * @param graph - the graph of the EMTree
     */
    private boolean hasValidMember(String datakey, Map<String,Set<String>> memsMap,
                                   String relation, Graph<String> graph)
    {
          // Returns true at the first child that is a member; a folder with no children, or no
          // member children, yields false.
          Set<String> children = graph.getChildNodes(datakey, relation);
        for(String child:children ){
            String type = DbmRegistry.getNodeType(child);
            String name = DbmRegistry.getNodeName(child);
            Set<String> mems = memsMap.get(type);
            if((mems != null) && mems.contains(name)){
                return true;
            }
          }
        return false;

    }

    /**
     * Returns fabric target names for the given machine, in the order of GET_FABRIC_TARGET_SQL.
     * The result may be empty, or null on an early SQL error.
     */
    private List<String> getFabricTargets(String targetName)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> fabricTargetNames = null;
        try {
            Connection conn = (Connection)
                    EMExecutionContext.getExecutionContext().getConnection();
            String sql = oracle.sysman.db.dbmachine.ui.home.DbmRegistrySi.GET_FABRIC_TARGET_SQL;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            // The list is created only after the statement is prepared and bound, which is why an
            // error before this point returns null.
            fabricTargetNames = new ArrayList<String>();
            rs = stmt.executeQuery();
            while(rs.next()) {
                fabricTargetNames.add(rs.getString(1));
            }

        } catch (SQLException e) {
            mLog.severe("Exception  while getting fabric target related to "+targetName + ":" + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return fabricTargetNames;
    }

    /**
     * Reports whether the server map is contained in any rack. One returned row is enough, and no
     * rows or an SQL error give false.
     */
    private boolean isAssocWithRack(String svrName) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
          Connection conn = (Connection)
              EMExecutionContext.getExecutionContext().getConnection();
          String sql = oracle.sysman.db.dbmachine.ui.home.DbmRegistrySi.IS_ASSOC_WITH_RACK_SQL;
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, svrName);
          rs = stmt.executeQuery();
          if ( !rs.next() ) {
            return false;
          }
          return true;
        } catch (SQLException e) {
          mLog.severe("Exception while obtaining rack association with " + svrName + ":" + e.getMessage(), e);
        } finally {
          JDBCUtil.close(stmt, rs);
        }
        return false;
      }


    private String addChildFolder(EMTree tree, String parentId, String translatedFolderName) {
        return addChildFolder(tree, parentId, translatedFolderName, null);
    }

    private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome) {
        // The key is built from the translated name plus the parent key, so the same label under
        // two parents gives two separate folders. A repeated call reuses the cache entry and
        // rewrites its name.
        String folderDatakey=
                TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName  + parentId);
        Graph<String> graph = tree.getGraph();
        // The arc is added on every call; repeated arcs are left to the graph to handle.
        graph.addArc(new Arc("dbm-custom-relation", parentId, folderDatakey));
        Map<String,Object> folderData = (Map<String,Object>) tree.getCache().get(folderDatakey);
        if(folderData == null) {
            folderData = new HashMap<String,Object>();
            tree.getCache().put(folderDatakey,folderData);
        }
        folderData.put("FOLDER_NAME",translatedFolderName);
        // The outcome is stored only when non-empty. The three-argument overload passes null, so
        // its folders never get one.
        if(folderOutcome != null && folderOutcome.length() > 0) {
            folderData.put("NODE_OUTCOME", folderOutcome);
        }
        return folderDatakey;
    }

    private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName) {
        // Only an arc is added, with no cache entry; the key is derived from type and name.
        String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
        Graph<String> graph = tree.getGraph();
        graph.addArc(new Arc("dbm-custom-relation", parentId, targetDatakey));
        return targetDatakey;
    }

}
