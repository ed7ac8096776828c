/*
 * Rearranges the target navigation tree for a database machine by adding arcs under the
 * "dbm-custom-relation" relation to the shared tree graph. modifyNode runs as each node is
 * created: it marks database machine, rac_database and certain folder nodes to use that relation,
 * lets a registered oracle_si_rack handler take over rack nodes and paths it handles, and links
 * fabric targets found by a repository query under the machine. modifyChildren then acts only on
 * trees rooted at an oracle_dbmachine node. It reads each node's children from the graph, regroups
 * databases, instances and PDBs into label folders, and drops rack folders and members that do not
 * belong to the root machine.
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
 * This is the TargetControls Registry class for SI managed Exadata. It processes nodes after they are created
 * (modifyNode()) and decides which custom "relation" to assign to the child nodes in the Graph, if any.
 */
public class DbmRegistrySi implements EMRegistry
{
  private Logger mLog = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmRegistrySi");
  /**
   * Selects the distinct fabric target names reached from network ports whose parent switch or
   * server map is a composite member of the database machine bound to the single parameter,
   * ordered by media type descending.
   */
  private static String GET_FABRIC_TARGET_SQL =
    "select unique f.cm_target_name, f.media_type from gc_manageable_entities port, "
    + " gc$assoc_instances assoc, "
    + " mgmt$si_fabrics f, "
    + " mgmt$target_associations m "
    + "where port.entity_type like 'oracle_si_network_port%' "
    + "and port.parent_me_type=m.assoc_target_type "
    + "and port.parent_me_name=m.assoc_target_name "
    + "and assoc.source_me_guid=port.entity_guid "
    + "and assoc.assoc_type='deployed_on' "
    + "and assoc.dest_me_guid = f.cm_target_guid "
    + "and m.assoc_target_type in ('oracle_si_netswitch','oracle_si_server_map') "
    + "and m.association_type='app_composite_contains' "
    + "and m.source_target_type='oracle_dbmachine' "
    + "and m.source_target_name=? "
    + "order by media_type desc";

  /**
   * Yields one row per rack that contains the server map bound to the parameter; the caller only
   * tests whether any row exists.
   */
  private static String IS_ASSOC_WITH_RACK_SQL =
    "SELECT source_target_name FROM mgmt$target_associations " +
    "WHERE source_target_type='oracle_si_rack' " +
      "  AND assoc_target_name=? " +
      "  AND assoc_target_type='oracle_si_server_map' " +
      "  AND assoc_def_name='app_composite_contains'";

  private static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

  public DbmRegistrySi()
  {
  }

  /**
   * This is called once per node, immediately after the node is created.
   */
  public EMNode modifyNode(EMNode node)
  {
    // A null node is handed back unchanged, so no later branch has to guard against it.
    if (node == null)
    {
      return node;
    }

    //Get type, name, datakey etc.
    String targetType = DbmRegistry.getNodeType(node);
    String targetName = DbmRegistry.getNodeName(node);

    // Database machine nodes are handled first and return early, so the rack handler and folder
    // checks below never see them.
    if ("oracle_dbmachine".equals(targetType))
    {
      //use our custom relation for child nodes being added.
      node.setHKey("dbm-custom-relation");

      List<String> fabricTargetNames = getFabricTargets(targetName);
      // The list is null only when the connection or statement fails before it is created; after
      // that a failure leaves a possibly partial list.
      if (fabricTargetNames != null)
      {
        for (String fabricTargetName : fabricTargetNames)
        {
          addChildTarget(node.getTree(), node.getDataKey(), "oracle_si_fabric", fabricTargetName);
        }
      }
      return node;
    }

    //Was handler registered?
    SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");

    // The handler is looked up for every node, but it takes over a node here only when that node
    // is itself a rack; its custom relation then replaces the default one.
    if(subtreeHandler!=null && "oracle_si_rack".equals(targetType))
    {
    
      subtreeHandler.modifySubtree(node);
      node.setHKey(subtreeHandler.getCustomRelation());
      
      return node;
    }

    String datakey = node.getDataKey();
    
    // A folder qualifies when its datakey contains either text, so both database folders and
    // instance folders get the custom relation and modifyChildren can fill them.
    if ("rac_database".equals(targetType)
      || (DbmRegistry.FOLDER_TYPE.equals(targetType)
          && (datakey.contains("Databases") || datakey.contains("Instances")))
          )
    {
      //use our custom relation for child nodes being added.
      node.setHKey("dbm-custom-relation");
    
  
      return node;
    }
    
    // Any other node that the rack handler claims as part of its path also uses the handler's
    // relation; all remaining nodes keep their current HKey.
    if(subtreeHandler!=null && subtreeHandler.isHandledPath(node))
    {     
      node.setHKey(subtreeHandler.getCustomRelation());
      
      return node;
    }        

    return node;
  }

  /**
   * Walks from the node up to the root, reads its children from the graph and re-links them under
   * the same relation that modifyNode sets as the HKey.
   */
  public void modifyChildren(EMNode node)
  {
    EMTree tree = node.getTree();
    Graph<String> graph = tree.getGraph();

    //We get "root" node and check if this handler is supposed to handle this.
    //We then only process the children.
    
    boolean isRackAncestor = false;
    EMNode rootNode = node;
    String rootDBMName = null;

    EMNode parent = node;
    
    //Get the root.
    while (parent != null)
    {
      String type = DbmRegistry.getNodeType(parent);
      
      // The starting node is checked too, so a rack node is its own rack ancestor.
      if("oracle_si_rack".equals(type))
      {
        isRackAncestor = true;
      }
      rootNode = parent;
      parent = (EMNode) parent.getParent();
    }

    //rootNode would now be the root.
    if (!"oracle_dbmachine".equals(DbmRegistry.getNodeType(rootNode)))
    {
      // Trees whose root is anything other than a database machine are left alone, which keeps
      // this registry out of other target trees.
      return;
    }
    
    rootDBMName = DbmRegistry.getNodeName(rootNode);

    String currNodeDatakey = node.getDataKey();
    String currNodeType = DbmRegistry.getNodeType(node);

    // Folder labels come from the UI bundle in the caller's locale, except the PDB label, which
    // comes from Util.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);    

    String databases = null;
    String databaseInstances = null;
    String pdbsFolder = null;
    String cdbType = "rac_database";
    String pdbType = "oracle_pdb";

    SubtreeHandler subtreeHandler = SubtreeHandlerFactory.getSubtreeHandler("oracle_si_rack");
    
    Set<String> childkeys = null;
    Map<String, Set<String>> dbmMembersMap = null;

    // Under a rack, children live on the rack handler's relation; elsewhere they are read from the
    // default context.
    if(isRackAncestor)
    {
      childkeys = graph.getChildNodes(currNodeDatakey, subtreeHandler.getCustomRelation());
    }
    else
    {
      childkeys = graph.getChildNodes(currNodeDatakey, "default-context");
    }
    
    //We iterate over the children of the currNode in the graph and we move them around.
    for (String childkey : childkeys)
    {
      String childType = DbmRegistry.getNodeType(childkey);
      String childName = DbmRegistry.getNodeName(childkey);

      // Database machine: databases go into a single lazily created folder, racks and grids attach
      // directly, and other child types are not linked under the custom relation.
      if ("oracle_dbmachine".equals(currNodeType))
      {
        //Move databases under custom node:
        if (cdbType.equals(childType) || "oracle_database".equals(childType))
        {
          if (databases == null)
          {
            databases = addChildFolder(tree, currNodeDatakey, msgBundle.getString("DATABASES"));
          }
          addChildTarget(tree, databases, childType, childName);
        }
        else if ("oracle_si_rack".equals(childType) || "oracle_exadata_grid".equals(childType))
        {
          addChildTarget(tree, currNodeDatakey, childType, childName);
        }
        else if("oracle_si_server_map".equals(childType) && DbMachineUtil.isPdomContainer(childName))
        {
          //Finally check if this server map target is already under a rack.
          if(!isAssocWithRack(childName))
          {
            // A PDOM container server map is linked directly only when no rack contains it, so one
            // that already appears under its rack is not listed a second time.
            addChildTarget(tree, currNodeDatakey, childType, childName);
          }
        }
      }
      else if (cdbType.equals(currNodeType))
      {
        // PDBs other than the root container go into a PDBS folder; instance children of a RAC
        // database go into a separate instances folder, each folder created on first use.
        if (childType.equalsIgnoreCase(pdbType))
        {
          if (!Util.isRootTarget(childName, childType))
          {
            if (pdbsFolder == null)
            {
              pdbsFolder = addChildFolder(tree, currNodeDatakey, Util.getDbmMsg("PDBS"));
            }
            addChildTarget(tree, pdbsFolder, childType, childName);
          }
        }
        else if (childType.equals("oracle_database"))
        {
          if (databaseInstances == null)
          {
            databaseInstances = addChildFolder(tree, currNodeDatakey, msgBundle.getString("DB_INSTANCES"));
          }
          addChildTarget(tree, databaseInstances, childType, childName);
        }
      }
      else if("oracle_si_rack".equals(currNodeType))
      {
        //Drop folders without any member of this database machine.
        if(DbmRegistry.FOLDER_TYPE.equals(childType))
        {
          // Members are fetched once per call and reused for every later child; the map is keyed
          // by target type and holds sets of target names.
          if(dbmMembersMap==null)
          {
            dbmMembersMap = DbMachineUtil.getDBMMembers(rootDBMName, null, null);
          }
          
          // A folder under a rack is removed from the graph when none of its own children belongs
          // to the root machine.
          if(!hasValidMember(childkey, dbmMembersMap, subtreeHandler.getCustomRelation(), graph))
          {
            graph.removeNode(childkey);
          }
        }
      }
      else if(DbmRegistry.FOLDER_TYPE.equals(currNodeType) && isRackAncestor)
      {
        if(dbmMembersMap==null)
        {
          // This fetch covers members of every type, and the result is reused for later children.
          dbmMembersMap = DbMachineUtil.getDBMMembers(rootDBMName, null, null);
        }
        
        // A child is kept only when its name appears in the member set for its exact type; a type
        // missing from the map removes it.
        Set<String> mems = dbmMembersMap.get(childType);
        
        if(!(mems!=null && mems.contains(childName)))
        {
          //remove from the graph.
          graph.removeNode(childkey);
        }
      }
    }
  }

  /**
   * Returns true as soon as any child on the given relation is listed in the member map for its
   * type, and false when there are no children or none match.
   */
  static boolean hasValidMember(String datakey, Map<String, Set<String>> memsMap, String relation, Graph<String> graph)
  {
    Set<String> children = graph.getChildNodes(datakey, relation);
    
    for(String child: children)
    {
      String type = DbmRegistry.getNodeType(child);
      String name = DbmRegistry.getNodeName(child);
      Set<String> mems = memsMap.get(type);

      if(mems!=null && mems.contains(name))
      {
        return true;
      }
    }

    return false;
  }
  
  /**
   * Collects the fabric names for one database machine from the repository, in the query's media
   * type order.
   */
  private List<String> getFabricTargets(String targetName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> fabricTargetNames = null;
    
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      String sql = GET_FABRIC_TARGET_SQL;
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      
      // The list exists before the query runs, so a query that finds nothing returns an empty list
      // rather than null.
      fabricTargetNames = new ArrayList<>();
      rs = stmt.executeQuery();
    
      while(rs.next())
      {
        fabricTargetNames.add(rs.getString(1));
      }
    }
    catch(SQLException e)
    {
      // The error is logged and whatever names were already read are still returned.
      mLog.severe("Exception  while getting fabric target related to " + targetName + ":" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return fabricTargetNames;
  }
  
  //Check if the server is already associated with a rack. 
  private boolean isAssocWithRack(String svrName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      String sql = IS_ASSOC_WITH_RACK_SQL;
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, svrName);
      rs = stmt.executeQuery();
      
      // A row means some rack contains the server map; a SQLException is logged and the method
      // answers false.
      return rs.next();
    }
    catch(SQLException e)
    {
      mLog.severe("Exception while obtaining rack association with " + svrName + ":" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return false;
  }

  /**
   * Creates a folder with no NODE_OUTCOME entry.
   */
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
  {
    return addChildFolder(tree, parentId, translatedFolderName, null);
  }

  /**
   * Add a folder by name FOLDER_NAME with a specific NODE_OUTCOME for the folder
   * 
   * @param parentId
   * @param translatedFolderName
   * @param folderOutcome
   * @return datakey of the folder
   */
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome)
  {
    // The key is built from the label joined with the parent key, so the same label under the same
    // parent always yields the same folder key.
    String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName + parentId);

    Graph<String> graph = tree.getGraph();

    graph.addArc(new Arc("dbm-custom-relation", parentId, folderDatakey));

    // An existing cache entry for that key is reused and its label overwritten, so calling this
    // again for the same folder keeps one data map.
    Map<String, Object> folderData = tree.getCache().get(folderDatakey);
    if (folderData == null)
    {
      folderData = new HashMap<String, Object>();
      tree.getCache().put(folderDatakey, folderData);
    }

    folderData.put("FOLDER_NAME", translatedFolderName);

    if (folderOutcome != null && folderOutcome.length() > 0)
      folderData.put("NODE_OUTCOME", folderOutcome);

    return folderDatakey;
  }

  /**
   * Handy method to add a target into the graph along a specific relation into a parent.
   * 
   * @param tree
   * @param parentId
   * @param targetType
   * @param targetName
   * @return datakey of the target
   */
  private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
  {
    // Target keys depend only on type and name, so the same target added under two parents has one
    // key with two incoming arcs.
    String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);

    Graph<String> graph = tree.getGraph();

    graph.addArc(new Arc("dbm-custom-relation", parentId, targetDatakey));
    return targetDatakey;
  }
}
