package oracle.sysman.db.dbmachine.ui.home;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.dbmachine.ui.Util;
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

/**
 * Regroups the children of Exadata cloud service trees into folders (Databases, Hosts, ASM, DB
 * Instances, PDBs) using CS_CUSTOM_RELATION arcs; trees with any other root type are left
 * unchanged.
 */
public class CsRegistry implements EMRegistry
{
  private static final Logger LOGGER = Logger.getLogger(CsRegistry.class);
  /** HKey and arc relation used for the custom cloud service tree nodes. */
  public final static String CS_CUSTOM_RELATION         = "cs-custom-relation";

  private static final String DATABASE_FOLDER = "Databases";
  private static final String HOSTS_FOLDER    = "Hosts";
  private static final String ASM_FOLDER      = "ASM";
  
  private static final String DB_INSTANCES_FOLDER      = "DB Instances";
  
  @Override
  /**
   * Add specific HKey.
   */
  public EMNode modifyNode(EMNode node)
  {
    
    if (node != null)
    {

      // Walks up to the topmost ancestor; the node itself is the root when it has no parent.
      EMNode parent    = node;
      EMNode rootNode  = node;

      while (parent != null)
      {
        rootNode  = parent;
        parent    = (EMNode)parent.getParent();
      }
      
      String rootTargetType = DbmRegistry.getNodeType(rootNode);
      
      if(! "oracle_exadata_cloud_service".equals(rootTargetType))
      {
        //only interested in exadata_cloud_Service trees
        return node;
      }
      
      String targetType = DbmRegistry.getNodeType(node);
      String datakey = node.getDataKey();


      // Nodes that get regrouped children, and the folders made by this class, carry the custom
      // HKey so the tree follows CS_CUSTOM_RELATION arcs under them. Folders are matched by their
      // data key, which contains the folder name.
      if("oracle_exadata_cloud_service".equals(targetType) ||
          "rac_database".equals(targetType) ||
          "osm_cluster".equals(targetType) ||
          ( DbmRegistry.FOLDER_TYPE.equals(targetType) && (datakey.contains(DB_INSTANCES_FOLDER) ||
                                                            datakey.contains(DATABASE_FOLDER)  ||
                                                             datakey.contains(HOSTS_FOLDER) || 
                                                              datakey.contains(ASM_FOLDER) )))
      {

        node.setHKey(CS_CUSTOM_RELATION);
      }
    }

    return node;

  }

  @Override
  public void modifyChildren(EMNode parentNode)
  {
    // Same root walk as modifyNode; only Exadata cloud service trees are regrouped.
    EMTree tree = parentNode.getTree();
    Graph<String> graph = tree.getGraph();
    EMNode rootNode  = parentNode;
    EMNode parent   = parentNode;
    
    while (parent != null)
    {
      rootNode  = parent;
      parent    = (EMNode)parent.getParent();
    }
    
    String rootTargetType = DbmRegistry.getNodeType(rootNode);
    if(! "oracle_exadata_cloud_service".equals(rootTargetType))
    {
      //only interested in exadata_cloud_Service trees
      return ;
    }


    String currNodeDatakey = parentNode.getDataKey();
    String currNodeType = DbmRegistry.getNodeType(parentNode);


    String          databases      = null; 
    String          databaseInstances = null;
    String          pdbsFolder     = null;
    String          hosts          = null;
    String          asm            = null;


    Set<String> childkeys = null;
    childkeys = graph.getChildNodes(currNodeDatakey, "default-context");
    for (String childkey : childkeys)
    {
      String childType = DbmRegistry.getNodeType(childkey);
      String childName = DbmRegistry.getNodeName(childkey);
      if("oracle_exadata_cloud_service".equals(currNodeType))
      {
        if ("rac_database".equals(childType) ||
            "oracle_database".equals(childType))
        {

          // Each folder is created lazily on the first matching child, so an empty folder never
          // appears.
          if (databases == null )
          {
            databases = addChildFolder(tree, currNodeDatakey, DATABASE_FOLDER);
            
          }
          addChildTarget(tree, databases, childType, childName);
          
          //Add osm_Cluster target with its instance (if any) into a subfolder
          TargetManager targetManger =  TargetManager.getInstance();
          try
          {
            // A database's ASM clusters come from its stores_on association; each osm_cluster is
            // placed under one shared ASM folder with its osm_instance members below it. A lookup
            // failure is logged and the remaining children are still processed.
            Collection<TargetInstance> asmClusters = targetManger.getAssociatedTargets(childName, childType, "stores_on");
            if(asmClusters != null)
            {
              for(TargetInstance cluster : asmClusters)
              {
                if(cluster.getType().equals("osm_cluster"))
                {
                  if(asm == null)
                  {
                    asm = addChildFolder(tree, currNodeDatakey, ASM_FOLDER);
                  }
                  //add the osm_cluster target
                  String asmKey = addChildTarget(tree, asm, cluster.getType(), cluster.getName());
                  Collection<TargetInstance> asmInstances = targetManger.getAssociatedTargets(cluster.getName(), cluster.getType(), "cluster_contains");
                  // This collection is iterated without a null check, unlike asmClusters.
                  for(TargetInstance asmInstance : asmInstances)
                  {
                    if(asmInstance.getType().equalsIgnoreCase("osm_instance"))
                    {
                      addChildTarget(tree, asmKey, asmInstance.getType(), asmInstance.getName());
                    }
                  }
                }
              }
            }
          }
          catch (TargetException e)
          {
            LOGGER.severe("Error while getting Cluster ASM targets", e);
          }
        }
        else if("oracle_exadata_grid".equals(childType))
        {
          addChildTarget(tree, currNodeDatakey, childType, childName);
        }
        else if ("host".equals(childType))
        {
          if (hosts == null )
          {
            hosts = addChildFolder(tree, currNodeDatakey, HOSTS_FOLDER);
          }

          addChildTarget(tree, hosts, childType, childName);
        }
        
      }
      else if("rac_database".equals(currNodeType))
      {
        //add pdbs which are not root in a pdbs folder
        //and 12c db instances in a DB instances folder
        if(childType.equalsIgnoreCase(Util.ORACLE_PDB_TYPE))
        {
          // Root PDB targets are skipped; only non-root PDBs go into the translated PDBS folder.
          if (Util.isRootTarget(childName, childType))
          {
            //we can ignore root pdb tgt as it "is_root'(cdb)  tgt and can not be added to database Machine
          }
          else
          {
            if(pdbsFolder == null)
            {
              pdbsFolder = addChildFolder(tree, currNodeDatakey, Util.getDbmMsg("PDBS"));
            }
            addChildTarget(tree, pdbsFolder, childType, childName);
          }  
        }
        else if(childType.equals(Util.ORACLE_DATABASE_TYPE))
        {
          if(databaseInstances == null)
          {
            databaseInstances = addChildFolder(tree, currNodeDatakey, DB_INSTANCES_FOLDER);
          }
          addChildTarget(tree, databaseInstances, childType, childName);
        }
      }
      else if("osm_cluster".equals(currNodeType))
      {
        if (childType.equalsIgnoreCase("osm_instance"))
        {
          addChildTarget(tree, currNodeDatakey, childType, childName);
        }
        
      }
    }
  }

  /**
   * Add a new folder to the tree associated with the specified EMTree.
   * 
   * @param tree EMTree to be used.
   * @param parentId ID of the parent to be used by the new folder webNodes.
   * @param translatedFolderName Display name of the folder to be added.
   * @return Datakey for the newly added folder node.
   */
  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
  {
    return addChildFolder(tree, parentId, translatedFolderName, null);
  }

  private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome)
  {
    // The key is built from folder name plus parent key, so the same folder under the same parent
    // always gets the same key and reuses its cache entry; e.g. "Hosts" under two parents gives
    // two distinct folders.
    String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName + parentId);
    Graph<String> graph = tree.getGraph();
    graph.addArc(new Arc(CS_CUSTOM_RELATION, parentId, folderDatakey));
    // Existing folder data is reused and its name overwritten, so calling this again for the same
    // folder does not create a second cache entry.
    Map<String, Object> folderData = tree.getCache().get(folderDatakey);
    if (folderData == null)
    {
      folderData = new HashMap<String, Object>();
      tree.getCache().put(folderDatakey, folderData);
    }
    folderData.put("FOLDER_NAME", translatedFolderName);
    // An outcome is stored only when non-empty; the two-argument overload never sets one.
    if (folderOutcome != null && folderOutcome.length() > 0)
    {
      folderData.put("NODE_OUTCOME", folderOutcome);
    }
    return folderDatakey;
  }

  
  /**
   * Add a new target to the tree associated with the specified EMTree.
   * 
   * @param tree EMTree to be used.
   * @param parentId ID of the parent to be used by the new webNodes.
   * @return Datakey for the newly added target node.
   */
  private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
  {
    // Only an arc is added; the target's own data comes from its generated target ID, not from
    // this tree's cache.
    String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
    Graph<String> graph = tree.getGraph();
    graph.addArc(new Arc(CS_CUSTOM_RELATION, parentId, targetDatakey));
    return targetDatakey;
  }

}
