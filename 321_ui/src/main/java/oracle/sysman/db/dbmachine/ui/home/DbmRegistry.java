package oracle.sysman.db.dbmachine.ui.home;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DBM TNT registry.  When a DBMachine node is met, the SI-specific registry is
 * instantiated and the node modifications are delegated to it.  Nodes whose
 * tree root is not a DBMachine are ignored.
 *
 */
public class DbmRegistry implements EMRegistry {

  private static Logger mLog =
      Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmRegistry");
  
  EMRegistry dbmRegistry = null;

  static String FOLDER_TYPE = "_FOLDER";
  
  /**
   * Marker to indicate custom target navigation relationship between targets.
   */
  public static final String DBM_CUSTOM_RELATION = "dbm-custom-relation"; //$NON-NLS-1$

  /**
   * Modifies a node of the target navigation tree.
   */
  @Override
  public EMNode modifyNode (EMNode node){

    // The loop climbs the parent chain to the tree root, because a node's own type does not show
    // whether it sits under a DBMachine.
    if(node == null)
      return null;

    // figure out if we represent the type of target: oracle_dbmachine
    EMNode rootNode = node;
    EMNode parent = node;
    while(parent != null){
      rootNode = parent;
      parent = (EMNode)parent.getParent();
    }

    String targetType = getNodeType(node);
    String rootTargetType = getNodeType(rootNode);
      
    // ignore non-DBMachine nodes
    if (!"oracle_dbmachine".equals(rootTargetType)) {
        return node;
    } 
    
    
    // If the target type is dbmachine, this indicates a new entry point,
    // so instantiate the SI-specific DbmRegistrySi registry.
    if ("oracle_dbmachine".equals(targetType)) {
        String targetName = getNodeName(node);
        
        mLog.fine("Instantiating SI DBM TNT registry " + targetName);
        dbmRegistry = new DbmRegistrySi();
    }
    
    if(dbmRegistry != null){
      return dbmRegistry.modifyNode (node);
    }

    return node;
  }

  /**
   * Delegates the modification of the children to the DBMachine registry, if any.
   */
  @Override
  public void modifyChildren (EMNode node){
    if(node == null) 
       return;
       
    // modifyChildren does nothing until modifyNode has met a DBMachine node on this instance.
    if (dbmRegistry == null) {
        mLog.fine("dbmRegistry is null");
        return;
    }

    dbmRegistry.modifyChildren (node);
  }

  /**
   * Helper method to get type of a node
   * @param node
   * @return the name of the type 
   */
  static String getNodeType(Node node) {
       if (node instanceof EMNode) {
            EMNode emNode = (EMNode)node;
           String dataKey = emNode.getDataKey();
           return getNodeType(dataKey);
       }

       return null;
  }

  
  /**
   * Helper method to get name of a node
   * @param node
   * @return the name of the target 
   */
  static String getNodeName(Node node) {
       if (node instanceof EMNode) {
            EMNode emNode = (EMNode)node;
           String dataKey = emNode.getDataKey();
           return getNodeName(dataKey);
       }

       return null;
  }
  
  /**
   * Helper method to get type of a node
   * @param dataKey
   * @return the name of the type 
   */
  static String getNodeType(String dataKey) {
      // Folder keys map to the "_FOLDER" marker, and target keys map to their embedded target
      // type. Any other key kind gives null.
      String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
      if ("FOLDER".equals(dataKeyType)) { 
           return FOLDER_TYPE;
      } else if ("TARGET".equals(dataKeyType)) { 
          return TargetControlsStandards.extractTargetType(dataKey);  
      }
       
      return null;
  }
  
  /**
   * Helper method to get name of the tree node
   * @param dataKey
   * @return the name of the target 
   */
  static String getNodeName(String dataKey) {
      // Only target data keys carry a name. Folder keys and other keys give null.
      String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
      if ("TARGET".equals(dataKeyType)) { 
          return TargetControlsStandards.extractTargetName(dataKey);  
      }
       
      return null;
  }

}
