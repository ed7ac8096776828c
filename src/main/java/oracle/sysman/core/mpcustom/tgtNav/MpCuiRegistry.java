package oracle.sysman.core.mpcustom.tgtNav;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import oracle.sysman.core.app.conf.TargetTypeDef;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emx.mds.MpCuiHomeManager;
import oracle.sysman.emx.mds.MpCuiTargetTypeDef;
import oracle.sysman.emx.mds.MpCuiUtil;

/**
 * Registry implementation for Custom Plugins
 */

public class MpCuiRegistry implements EMRegistry {
	
  /** 
   * logger used for logging messages 
   */
  private Logger mLog = Logger.getLogger("oracle.sysman.core.mpcustom.tgtNav.MpCuiRegistry"); 
  
  /**
   * Relation name put on every arc this registry adds and set as the node's hierarchy key, so the
   * tree follows only these arcs.
   */
  public static final String MPCUI_CUSTOM_RELATION = "mpcui-custom-relation";

	 /**
	   * Helper method to get Data Map from cache knowing the datakey to be searched
	   * @param cache tree HashMap cache 
	   * @param datakey node datakey
	   * @return Map data
	   */
	 private static Map<String, Object> getCacheData (Map<String, Map<String,Object>> cache, String datakey) {
  
	  // Creates and stores an empty map on first lookup, so callers never get null and writes to
	  // the result land in the shared cache.
	  Map<String, Object> data = cache.get(datakey);

	  if (data == null) {
	    data = new HashMap<String, Object>();
	    cache.put(datakey, data);
	  }

	   return data;
	}

	/**
	 * Replaces whole tree or folder target node starting with target root node.
	 * @param tree EMTree tree node for which content need to be substituted
	 * @param rootDatakey the datakey of the root node of a tree or folder node
	 */
   private void populateAllChildren(EMTree tree, String rootDatakey, String rootTargetName, String rootTargetType) {
	   
	   try {
		// Get the member order from the target type xml
	    String memberOrder = MpCuiTargetTypeDef.MEM_ORDER_BY_TYPE;
	  	TargetTypeDef def = ApplicationManager.getInstance().getTargetTypeDef(rootTargetType);
	  	if(def != null && def instanceof MpCuiTargetTypeDef) {
	  		memberOrder = ((MpCuiTargetTypeDef)def).getMemberOrder();
	  	}
		   
	   String folderKey = null;
	   Map targetTypeMap = new HashMap();
	   Graph<String> graph = tree.getGraph();
	   Set<String> nodes = graph.getNodes();
	   ArrayList<String> members = new ArrayList<String>();
	   for (String node : nodes) {
		   
		   // The root node is left out by a case-insensitive match so it never becomes its own
		   // child.
		   if(rootDatakey.equalsIgnoreCase(node)) {
			   continue;
		   }
		   members.add(node);
	   }
	   // Containment order builds the tree from associations; any other value, including the
	   // default by-type order, groups members into one folder per type.
	   if(MpCuiTargetTypeDef.MEM_ORDER_BY_CONTAIN.compareTo(memberOrder) == 0) {
		 //Retrieve the members of this composite grouped by the Containment Relationships in a tree form
		   populateTreeByContainment(tree, rootTargetName, rootTargetType);
	   } else {

		   //group members by their target type, one folder per type
		   for(String member:members) {

			   // Retrieve the target name & target type
			   String memberName = TargetControlsStandards.extractTargetName(member);
			   String memberType = TargetControlsStandards.extractTargetType(member);

			   // The first member of each type creates that type's folder; later members of the
			   // same type reuse the stored folder key.
			   if (!targetTypeMap.containsKey(memberType)) {
				   //create new parent folder for the members of this type
				   String typeDisplayName =  TargetMetricUtil.getLocalizedTargetTypeLabel(memberType);
				   folderKey = addChildFolder(tree, rootDatakey, typeDisplayName);
				   targetTypeMap.put(memberType, folderKey);
			   }
			   addChildTarget(tree, (String) targetTypeMap.get(memberType), memberType, memberName);
		   }
	   }
	   } catch (Exception e) {
		   // Any failure leaves the tree partly built and is only logged, so the page still
		   // renders.
		   mLog.severe("MpCuiRegistry: Error construction navigation tree", e);
	   }
        
    }
  
    /**
     * Construct Navigator Tree using the containment relationship
     * @return always null
     */
  private List<AssocInstance> populateTreeByContainment(EMTree tree, String rootName, String rootType) {
		// Never assigned, so this method always returns null; callers rely only on the arcs it
		// adds to the tree.
		List<AssocInstance> aList = null;
		 		
		Connection c = null;
		try {
			c = EMExecutionContext.getExecutionContext().getConnection();
	
		String rootID = TargetControlsStandards.generateTargetID(rootType, rootName);

  	    List<AssocInstance> assocInsts = new ArrayList<AssocInstance>();
		String assocTypes[]  = {"contains"} ;
		String exclTypes[] = null;		
		AssociationManager assocManager = AssociationManager.instance();
		// Follows only "contains" associations from the root; each result becomes an arc from its
		// source target to its destination, giving nested levels.
		assocManager.traverseFromRoot(c, rootName, rootType, null, null, assocTypes, 0, false,  exclTypes, false, false, assocInsts);

		// Construct targets for Navigation Tree		
		for (AssocInstance assocInst : assocInsts) {
			
			ManageableEntity source = assocInst.getSource();
			ManageableEntity destination = assocInst.getDestination();

			String assocType = assocInst.getAssocType();
			
			addChildTarget(tree, TargetControlsStandards.generateTargetID(source.getType(), source.getName()), destination.getType(), destination.getName());
		}

		
		} catch (Exception e) {
			mLog.severe("Error loading associations to populate navigator tree for MP target type", e);
		}
		finally {
		   // Closed in finally so the connection is released even when traversal fails.
		   JDBCUtil.close(c);
		}
		return aList;

	}
public EMNode modifyNode(EMNode node) {
	if (node != null) {
	      String datakey = node.getDataKey();

	      EMNode parent = (EMNode) node.getParent();

	      EMTree tree = node.getTree();

	      Map<String, Map<String,Object>> cache = tree.getCache();

	      String rootDatakey;
	      // A node with no parent is the root itself; otherwise the root's datakey comes from the
	      // tree, so target name and type always describe the root target.
	      if (parent == null) {
	    	  	rootDatakey = datakey;
	      } else {
	    	  	EMNode root = ((EMNode)tree.getRoot());
	    	  	rootDatakey = root.getDataKey();
	      }
	      Map<String, Object>rootData = getCacheData(cache, rootDatakey);
	      String rootTargetType =(String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
	      String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);
	      //Apply registry only on Framework Plugin homepage and topology pages
	      
	     FacesContext facesContext = FacesContext.getCurrentInstance();
	     String page = facesContext.getViewRoot().getViewId();
	      // Changes apply only on the listed view ids and only for root types registered for the
	      // framework homepage.
	      if(("/core-mpcustom-page".equals(page) || "/core-mpcustom-home".equals(page) || "/core-ec-topo-topology".equals(page)) && isMpCuiType(rootTargetType)) {
	    	  node.setHKey(MPCUI_CUSTOM_RELATION);
	    	  if (parent == null) {
	    		  //Root of tree being processed.
	    		  populateAllChildren(tree, rootDatakey, rootTargetName, rootTargetType);
	    	  } else {
	    		  // Folder nodes get parameters naming the root target and the folder datakey, and
	    		  // open the shared folder content outcome.
	    		  if ("FOLDER".equals(TargetControlsStandards.extractDatakeyType(datakey))) {
	    			  Map<String, Object> data = getCacheData(cache, datakey);
	    			  HashMap<String, Object> params = new HashMap<String, Object>();
	    			  params.put( "target", rootTargetName );
	    			  params.put( "type", rootTargetType );
	    			  params.put( "datakey", datakey );
	    			  data.put("NODE_IPM_PARAMS", params);
	    			  data.put("NODE_FROM_ACTION", null);
	    			  data.put("NODE_OUTCOME", "sdk/ctxtpane/folderContent");
	    			  data.put("NODE_ICON", "/images/folder_ena.png");
	    		  }
	    	  }
	      }
	}	
	return node;
}

public void modifyChildren(EMNode node) {
	//do nothing
}

/**
 * Helper method to be used to add child folder
 * @param tree tree to add the folder to
 * @param parentId parentId
 * @param translatedFolderName folder display name
 * @return folder datakey
 */
private String addChildFolder(EMTree tree, String parentId,
					   String translatedFolderName) {
	// The folder datakey is built from the localized display name, so two types with the same
	// label share one folder.
	String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", 
			translatedFolderName);
	Graph<String> graph = tree.getGraph();
	graph.addArc(new Arc(MPCUI_CUSTOM_RELATION, parentId, folderDatakey));
	
    Map<String,Object> folderData = getCacheData(tree.getCache(), folderDatakey);
    //Set folder name on cache
    folderData.put("FOLDER_NAME", translatedFolderName);
	return folderDatakey;
}

/**
 * Helper method to be used to add child target
 * @param tree tree to add the target to
 * @param parentId parentId
 * @param targetType target type
 * @param targetName target name
 * @return target datakey
 */
private String addChildTarget(EMTree tree, String parentId,
						String targetType,String targetName) {
	String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
									 
	Graph<String> graph = tree.getGraph();
	graph.addArc(new Arc (MPCUI_CUSTOM_RELATION, parentId, targetDatakey));
						 
	return targetDatakey;
}

private boolean isMpCuiType(String targetType) {
	// True when the type definition asks for the framework homepage; otherwise true only if a
	// homepage registration exists for the type.
	TargetTypeDef def = ApplicationManager.getInstance().getTargetTypeDef(targetType);
	  	if(def != null && def instanceof MpCuiTargetTypeDef) {
	  		if( ((MpCuiTargetTypeDef)def).isShowFrameworkHomepage())  
	  			return true;
	  	}

	MpCuiHomeManager homeMgr = MpCuiUtil.getHomepageManager();
	 String isMpCuiType = homeMgr.getHomepageRegistration(targetType);
	 if(isMpCuiType == null)
		 return false;
	 
	 return true;
}
}
