/*
 * Regroups the navigation tree of an Exadata infrastructure target by adding arcs under the public
 * "exacloud-custom-relation" relation to the shared tree graph. modifyNode marks the
 * infrastructure, RAC database, ASM cluster, VM cluster, cluster and named folder nodes to use
 * that relation. modifyChildren then reads each node's default-context children and re-links them:
 * databases, VM clusters and autonomous VM clusters go into folders, ASM clusters and their
 * instances are found through target associations, and hosts are nested under the cluster the
 * repository lists for them. Both methods first walk up to the root and do nothing unless it is an
 * oracle_exadata_infrastructure node.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.dbmachine.ui.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaCloudRegistry implements EMRegistry
{
  private static final Logger LOGGER = Logger.getLogger(ExaCloudRegistry.class);
 
  /**
   * modifyNode and both link helpers all use this one relation name.
   */
  public static final String EXACLOUD_CUSTOM_RELATION = "exacloud-custom-relation";
  /**
   * These literals are both the folder labels shown in the tree and the text modifyNode looks for
   * in folder datakeys, so renaming one changes both.
   */
  private static final String DATABASE_FOLDER = "Databases"; 
  private static final String VMCLUSTER_FOLDER = "VM Clusters"; 
  private static final String AUTO_VMCLUSTER_FOLDER = "Autonomous VM Clusters";
  private static final String ASM_FOLDER = "ASM";
  private static final String DB_INSTANCES_FOLDER = "DB Instances";
  
  /**
   * Finds the cluster targets whose cluster_contains association includes the host bound to the
   * parameter.
   */
  private static final String CLUSTER_HOST = "select source_target_name from mgmt$target_associations a "
  		 + "where a.source_target_type='cluster' "
  		 + "  and a.assoc_def_name='cluster_contains' "
  		 + "  and a.assoc_target_type='host' "
  		 + "  and a.assoc_target_name=?"; 
  
  @Override
  public EMNode modifyNode (EMNode node)
  {
    // A null node is returned as is, before the walk to the root.
    if (node == null)
    {
      return node;
    }
    //Get root node
    EMNode rootNode = node;

    EMNode parent = node;
    // The loop leaves rootNode at the topmost ancestor, or at the node itself when it has no
    // parent.
    while (parent != null)
    {
      rootNode = parent;
      parent = (EMNode) parent.getParent();

    }
    // Check that we need to handle this tree.
    String rootTargetType = DbmRegistry.getNodeType (rootNode);
    if (!"oracle_exadata_infrastructure".equals(rootTargetType))
    {
      return node;
    }

    String targetType = DbmRegistry.getNodeType (node);
    String datakey = node.getDataKey ();

    // A folder qualifies when its datakey contains any of the folder labels; the check is a
    // substring test, so "ASM" matches any datakey containing that text.
    if ("oracle_exadata_infrastructure".equals(targetType)
    		|| "rac_database".equals(targetType)
    		|| "osm_cluster".equals(targetType)
    		|| "oracle_cloud_vm_cluster".equals(targetType)
    		|| "cluster".equals(targetType)
        || (DbmRegistry.FOLDER_TYPE.equals(targetType)
            && (datakey.contains(
            		VMCLUSTER_FOLDER) || datakey.contains(
            		AUTO_VMCLUSTER_FOLDER)
            || datakey.contains(
            		DATABASE_FOLDER) || datakey.contains(DB_INSTANCES_FOLDER) || datakey.contains(
            		ASM_FOLDER))))
    {
      //use our custom relation for child nodes being added.
      node.setHKey (EXACLOUD_CUSTOM_RELATION);

    }

    return node;
  }
  
  /**
   * Returns the name of one cluster containing the host, or null when the repository lists none or
   * the query fails.
   */
  static String getCluster(String hostName)
  {
	  PreparedStatement stmt = null;
	    ResultSet rs = null;
	    boolean result = false;
	    try
	    {
	      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
	      String sql = CLUSTER_HOST;
	      stmt = repConn.prepareStatement(sql);
	      stmt.setString(1, hostName);
	      rs = stmt.executeQuery();

	      // Only the first row is used when a host belongs to more than one cluster.
	      if(rs.next())
	      {
	    	 return rs.getString(1);
	      }
	    }
	    catch(Exception e)
	    {
	    	LOGGER.severe("Error while getting the cluster name from host", e);
	    }
	    finally
	    {
	      JDBCUtil.close(stmt, rs);
	    }
		return null;
  }

  /**
   * Regroups a node's children under the custom relation; the layout depends on the current node's
   * type.
   */
  public void modifyChildren (EMNode node)
  {
    EMTree tree = node.getTree ();
    Graph<String> graph = tree.getGraph ();

    //We get "root" node and check if this handler is supposed to handle this.
    //We then only process the children.
    EMNode rootNode = node;
    EMNode parent = node;
    //Get the root.
    while (parent != null)
    {
      rootNode = parent;
      parent = (EMNode) parent.getParent();
    }

    //rootNode would now be the root.
    if (!"oracle_exadata_infrastructure".equals(DbmRegistry.getNodeType (rootNode)))
    {
      return;
    }

    String currNodeDatakey = node.getDataKey ();
    String currNodeType = DbmRegistry.getNodeType (node);

    String databases = null;
    String databaseInstances = null;
    String pdbsFolder = null;
    String vmClusters = null;
    String autoVmClusters = null;
    String asm = null;
    boolean done = false;
    Set<String> childkeys = null;
    // Children are always read from the default context, never from the custom relation that
    // modifyNode assigned.
    childkeys = graph.getChildNodes (currNodeDatakey, "default-context");

    //We iterate over the children of the currNode in the graph and we move them around.
    for (String childkey : childkeys)
    {
      String childType = DbmRegistry.getNodeType (childkey);
      String childName = DbmRegistry.getNodeName (childkey);

      // Infrastructure: databases go into the Databases folder, grids attach directly, VM clusters
      // and autonomous VM clusters go into their own folders, and other child types are not
      // linked.
      if ("oracle_exadata_infrastructure".equals(currNodeType))
      {
        //Move children to the right location.
        if ("rac_database".equals(childType) || "oracle_database".equals(childType))
        {
        	 if (databases == null)
              {
                databases = addChildFolder(tree, currNodeDatakey, DATABASE_FOLDER);
              }
              addChildTarget(tree, databases, childType, childName);
              
             
              
              // For each database, the ASM clusters it is stored on are found through its
              // stores_on associations and put into a shared ASM folder created on first use.
              TargetManager targetManger = TargetManager.getInstance();
              try {
				Collection<TargetInstance> asmClusters = targetManger.getAssociatedTargets (childName, childType, "stores_on");
				if (asmClusters != null)
				{
				  for (TargetInstance cluster : asmClusters)
				  {
					  if(cluster.getType().equals("osm_cluster"))
					  {
						  if(asm == null)
						  {
							  asm = addChildFolder(tree, currNodeDatakey, ASM_FOLDER);
						  }
						  String asmKey= addChildTarget(tree, asm, cluster.getType(), cluster.getName());
						  // Each ASM cluster's osm_instance members are nested under it, reached
						  // through its cluster_contains associations.
						  Collection<TargetInstance> asmInstances = targetManger.getAssociatedTargets (cluster.getName(), cluster.getType(), "cluster_contains");
						  for (TargetInstance asmInstance : asmInstances)
						  {
							  if(asmInstance.getType().equalsIgnoreCase("osm_instance"))
							  {
								  addChildTarget(tree, asmKey, asmInstance.getType(), asmInstance.getName());
							  }
						  }
					  }
					  
				  }
				}
			} catch (TargetException e) {
				// A lookup failure is logged; the database has already been linked, and only ASM
				// entries not yet added for it are skipped.
				LOGGER.severe("Error while getting Cluster ASM targets", e);
			}
        }
        else if ("oracle_exadata_grid".equals(childType))
        {
          // Grid targets sit directly under the infrastructure node with no folder.
          addChildTarget (tree, currNodeDatakey, childType, childName);
        }
        else if ("oracle_cloud_vm_cluster".equals(childType))
        {
        	  if (vmClusters == null)
              {
                vmClusters = addChildFolder(tree, currNodeDatakey, VMCLUSTER_FOLDER);
              }
              addChildTarget (tree, vmClusters, childType, childName);
              
          
        }
        
        else if ("oracle_cloud_auto_vm_cluster".equals(childType))
        {
        	  if (autoVmClusters == null)
              {
                autoVmClusters = addChildFolder(tree, currNodeDatakey, AUTO_VMCLUSTER_FOLDER);
              }
              addChildTarget (tree, autoVmClusters, childType, childName);
              
          
        }
        
      }
      else if ("rac_database".equals(currNodeType))
      {
        // PDBs other than the root container go into a PDBS folder labeled from the shared message
        // source.
        if (childType.equalsIgnoreCase ("oracle_pdb"))
        {
          if (!Util.isRootTarget (childName, childType))
          {
            if (pdbsFolder == null)
            {
              pdbsFolder = addChildFolder (tree, currNodeDatakey, Util.getDbmMsg ("PDBS"));
            }
            addChildTarget (tree, pdbsFolder, childType, childName);
          }
        }
        else if (childType.equals ("oracle_database"))
        {
          // Instance children go into the DB Instances folder, created on first use.
          if (databaseInstances == null)
          {
            databaseInstances = addChildFolder(tree, currNodeDatakey, DB_INSTANCES_FOLDER);
          }
          addChildTarget (tree, databaseInstances, childType, childName);
        }
      }
      else if ("oracle_cloud_vm_cluster".equals(currNodeType))
      {
        if (childType.equalsIgnoreCase ("host"))
        {
        	// When the host belongs to a cluster, that cluster target is inserted between the VM
        	// cluster and the host; otherwise the host attaches to the VM cluster directly.
        	String cluster = getCluster(childName);
        	if(cluster != null)
        	{
        		// place the host under its cluster.
        		String clusKey = addChildTarget(tree, currNodeDatakey, "cluster", cluster);
        		addChildTarget(tree, clusKey, childType, childName);
        	}
        	else
        	{
        		addChildTarget(tree, currNodeDatakey, childType, childName );
        	}
        }
      }
      else if ("osm_cluster".equals(currNodeType))
      {
        // Only osm_instance children of an ASM cluster are linked; other child types are not.
        if (childType.equalsIgnoreCase ("osm_instance"))
        {
          addChildTarget(tree,  currNodeDatakey, childType, childName);
        }
      }


    }
  }

  
  /**
   * Creates a folder with no NODE_OUTCOME entry.
   */
  private String addChildFolder (EMTree tree, String parentId,
      String translatedFolderName)
  {
    return addChildFolder (tree, parentId, translatedFolderName, null);
  }


  /**
   * Add a folder by name FOLDER_NAME with a specific NODE_OUTCOME for the folder
   * @param parentId
   * @param translatedFolderName
   * @param folderOutcome
   * @return datakey of the folder
   */
  private String addChildFolder (EMTree tree, String parentId,
      String translatedFolderName, String folderOutcome)
  {
    // The key comes from the label joined with the parent key, so every database in the loop above
    // resolves to the same Databases folder under one parent.
    String folderDatakey =
        TargetControlsStandards.generateDatakey ("FOLDER", translatedFolderName
            + parentId);

    Graph<String> graph = tree.getGraph ();

    graph.addArc (new Arc (EXACLOUD_CUSTOM_RELATION, parentId, folderDatakey));

    // An existing cache entry is reused and only its label is overwritten.
    Map<String, Object> folderData =
        tree.getCache ().get (folderDatakey);
    if (folderData == null)
    {
      folderData = new HashMap<String, Object>();
      tree.getCache ().put (folderDatakey, folderData);
    }

    folderData.put ("FOLDER_NAME", translatedFolderName);

    if (folderOutcome != null && folderOutcome.length () > 0)
      folderData.put ("NODE_OUTCOME", folderOutcome);

    return folderDatakey;
  }
  
  /**
   * Handy method to add a target into the graph along a specific relation into
   * a parent.
   * @param tree
   * @param parentId
   * @param targetType
   * @param targetName
   * @return datakey of the target
   */
  private String addChildTarget (EMTree tree, String parentId,
      String targetType, String targetName)
  {
    // Because target keys depend only on type and name, the same ASM cluster reached from two
    // databases gets the same key.
    String targetDatakey =
        TargetControlsStandards.generateTargetID (targetType, targetName);

    Graph<String> graph = tree.getGraph ();

    graph.addArc (new Arc (EXACLOUD_CUSTOM_RELATION, parentId, targetDatakey));
    return targetDatakey;
  }

}
