package oracle.sysman.cfw.admin.ui.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

/**
 * Implementation of dynamic registry to group (virtualize) the 'oracle_cloud' target CONTENTS.
 * It creates virtual folders for the grouping based on resource provider types.
 */
public class CfwAdminTargetRegistry implements EMRegistry 
{
	private static final String ORACLE_CLOUD_TARGET_TYPE = "oracle_cloud";

    private static final Logger logger = Logger.getLogger(CfwAdminTargetRegistry.class);
    private static final String RSRC_PROVIDER_FOLDER_OUTCOME = "goto_cfw-resource-providers";
    private static final String RSRC_PROVIDER_FOLDER_ICON = "/images/cloud_folder.png";
    private static final String OPC_IDENTITY_DOMAIN = "opc_identity_domain";
    private Map<String,ResourceProviderType> m_resourceProviders = null;
	private HashMap<String, String> m_resourceProviderFolders = new HashMap<String, String>();
	private Map<String,List<String>> m_dependentResourceProviders = new HashMap<String,List<String>>();
	private Map<String,List<Localizable>> m_localizedMemberTypes = new HashMap<String,List<Localizable>>();
	private final String DEPENDENT_PROVIDERS_LABEL = "DEPENDENT_PROVIDERS_LABEL";
	public static final String CUSTOM_RELATION = ORACLE_CLOUD_TARGET_TYPE+"-custom-relation";
   
	@Override
	public EMNode modifyNode(EMNode node) {
		/* 
		 * Modify a node post-construction -- this feature of the dynamic registry allows users to
		 * modify (add clauses to) the properties of an EMNode. The node is only partially constructed
		 * by this point in time
		 */
		if(node !=null) {
			EMNode parent = (EMNode)node.getParent();
			String ptype = TargetControlsStandards.extractTargetType(node.getDataKey());
			if(parent==null)
			{
				/*
				 * root node of type oracle_cloud:
				 * set relation to given custom relation
				 */
				String rootDatakey = node.getDataKey();
		        EMTree tree = node.getTree();
		        Map<String, Map<String, Object>> cache = tree.getCache();
				Map<String, Object> rootData = getCacheData(cache, rootDatakey);
		        String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		        if (ORACLE_CLOUD_TARGET_TYPE.equals(rootTargetType))
		        {
			        node.setHKey(CUSTOM_RELATION);
		        }
			}
			else if(m_resourceProviders.get(ptype) != null && m_resourceProviders.get(ptype).getParentTargetType()==null)
			{
				String memberFolderName = null;
				String dependentProvFolderName = null;
				List<String> memberRemoveList = null;
				List<String> dependentProvRemoveList = null;
				String memberFolderKey = null;
				String dependentProvFolderKey = null;
				List<Localizable> memberTypes = null;
				List<String> dependentProviderTypes = null;
				/*
				 * find if any member types, dependent provider types discovered within the given target node
				 * if they are, regroup them according to the contents
				 * and put them into dynamically created folders
				 * then rebuild child nodes, and child folder nodes
				 */
				Graph grph = (Graph)node.getTree().getGraph();
				// Each child of a top-level provider node is matched against the provider's member
				// types and dependent provider types; a child can land in both lists.
				for(String cnode: (Set<String>)grph.getChildNodes(node.getDataKey(),"default-context"))
				{
					String ctype = TargetControlsStandards.extractTargetType(cnode);
					// Member and dependent lists are keyed by the parent's provider type, so they
					// are the same on every pass of this loop.
					memberTypes = m_localizedMemberTypes.get(ptype);
					if(null!=memberTypes){
						for(Localizable memberType:memberTypes)
						{
							if(memberType.getInternalName().equals(ctype))
							{
								// The folder label comes from the first matching member type only;
								// later children of other member types go into the same folder
								// under that label.
								if(memberRemoveList==null)
								{
									memberRemoveList = new ArrayList<String>();
									memberFolderName = memberType.getDisplayName().getLocalizedString(); 
								}
								memberRemoveList.add(cnode);
							}
						}
					}
					dependentProviderTypes = m_dependentResourceProviders.get(ptype);
					if(dependentProviderTypes !=null && dependentProviderTypes.contains(ctype))
					{
						if(dependentProvRemoveList==null)
						{
							dependentProvRemoveList = new ArrayList<String>();
						}	
						dependentProvRemoveList.add(cnode);
					}
				}
				/*
				 * Add member nodes found, to a folder, and create the folder node
				 */
				if(memberRemoveList !=null && !memberRemoveList.isEmpty())
				{
					// The folder label carries the count of grouped children, e.g. three members
					// give "Name (3)".
					memberFolderName = memberFolderName + " ("+memberRemoveList.size()+")";
					memberFolderKey = addChildFolder(node.getTree(), node.getDataKey(), memberFolderName);
					for(String rnode:memberRemoveList){
						/*
						 * recreate sub-tree
						 */
						recreateNode(node, rnode, memberFolderKey);
					}
				}

				/*
				 * Add dependent provider nodes found, to a folder, and create the folder node
				 */
				if(dependentProvRemoveList !=null && !dependentProvRemoveList.isEmpty())
				{
					// Dependent providers share one localized label no matter which dependent
					// types were found.
					dependentProvFolderName = CfwAdminUiUtil.getResourceString(DEPENDENT_PROVIDERS_LABEL);
					dependentProvFolderName = dependentProvFolderName + " ("+dependentProvRemoveList.size()+")";
					dependentProvFolderKey = addChildFolder(node.getTree(), node.getDataKey(), dependentProvFolderName);
					// Dependent provider subtrees are rebuilt without their grandchildren, unlike
					// member subtrees.
					boolean isPool = true;
					for(String swnode:dependentProvRemoveList){
						/*
						 * recreate sub-tree
						 */
						recreateNode(node, swnode, dependentProvFolderKey, isPool);
					}
					
				}

			}
		}
		return node;
	}

  
	/**
	 * Only the root node's children are regrouped; deeper nodes return with no changes.
	 */
	@Override
	public void modifyChildren(EMNode emNode) {
	    /* 
	     * Modify the children of a node -- this feature of the dynamic registry allows users to
	     * modify (add clauses to) the properties of an EMNode. 
	     * This is where we create the resource provider folder nodes
	     * and attach the root's children to them.
	     */
		if(emNode!=null) {
			EMNode parent = (EMNode)emNode.getParent();
			if(parent==null){
				EMNode rootEMNode = emNode;
				String rootDatakey = rootEMNode.getDataKey();
		        EMTree tree = rootEMNode.getTree();
		        Map<String, Map<String, Object>> cache = tree.getCache();
				Map<String, Object> rootData = getCacheData(cache, rootDatakey);
		        String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		        String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);
				
		        /*
		         * build rsrc provider folders, resource provider nodes
		         * we can only do this if CfwContext is initialized within an EMExecutionContext
		         */
		        ResourceProviderTypeManager rsrcProvTypeMgr = null;
		        // If any lookup fails, the error is logged and the loop below still runs; the maps
		        // left unset keep their earlier values (empty at first), and modifyNode reads them later.
		        try{
			        m_resourceProviders = getResourceProviderTypes();
			        // CfwContext must be bound to the current execution connection before the type
			        // manager is asked for dependent and member types.
			        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),null,null);
			        rsrcProvTypeMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
			        m_dependentResourceProviders = rsrcProvTypeMgr.getDependentResourceProviderTypes();
			        m_localizedMemberTypes  = rsrcProvTypeMgr.getLocalizedMemberTypes();
		        }
		        catch(Exception e)
		        {
		        	logger.severe(e.getMessage(), e);
		        }
		        for(String rsrcProvType:m_resourceProviders.keySet())
		        {
		        	ResourceProviderType rnode = m_resourceProviders.get(rsrcProvType);
		        	// Only top-level providers get a folder, and the identity domain provider type
		        	// never gets one, whatever its case.
		        	if(rnode.getParentTargetType()==null && !OPC_IDENTITY_DOMAIN.equalsIgnoreCase(rsrcProvType))
		        	{
		            	String instanceTgtType = rnode.getInstanceTargetType();
		            	String icon = rnode.getIcon();
		            	String rpFolderKey = addChildFolder(tree, rootTargetName, rootTargetType, rootDatakey, instanceTgtType, rnode.getSummary().getDisplayName().getLocalizedString(),  RSRC_PROVIDER_FOLDER_OUTCOME, icon);
		            	// Folders are keyed by instance target type, so root children can be
		            	// matched by their extracted type below.
		            	m_resourceProviderFolders.put(rnode.getInstanceTargetType(), rpFolderKey);
		        	}
		        }
	        
		        /*
		         * We have folders for all resource provider types.
		         * now attach the root children to the folders of their type, counting them per type
		         */

		        Set<String> rootChildren = tree.getGraph().getChildNodes(rootEMNode.getDataKey(), "default-context");
		        Map<String,Integer> topLevelCount = new HashMap<String,Integer>();
		        for(String node:rootChildren)
		        {
		        	String targetType = TargetControlsStandards.extractTargetType(node);
		        	String targetName = TargetControlsStandards.extractTargetName(node);
		        	// A child whose type has no provider folder gets a null folder key, and its
		        	// arc is still added with that null parent.
		        	String folderKey = m_resourceProviderFolders.get(targetType);

		        	// Children are counted per target type to label each folder with its size.
		        	if(topLevelCount.get(targetType)==null)
		        	{
		        		topLevelCount.put(targetType, 1);
		        	}
		        	else
		        	{
		        		Integer count = topLevelCount.get(targetType);
		        		count = count.intValue()+1;
		        		topLevelCount.put(targetType, count);
		        	}
		        	// The root's original arc to the child is not removed here; the child is also
		        	// linked under its folder.
		        	addChildTarget(tree, folderKey, targetType, targetName);

		        }
		        // The count is appended to the folder key, which is the folder's display name,
		        // e.g. "Name (2)"; types with no children keep the bare name.
		        for(String rsrcProvType:m_resourceProviderFolders.keySet())
		        {
		        	Map<String, Object> folderData = getCacheData(tree.getCache(), m_resourceProviderFolders.get(rsrcProvType));
		        	Integer providerCount = topLevelCount.get(rsrcProvType);
		        	if(null!=providerCount)
		        	{
		        		folderData.put("FOLDER_NAME", m_resourceProviderFolders.get(rsrcProvType).concat(" ("+providerCount+")"));
		        	}
		        }
			}
		}
	}
	/**
	 * Adds child folder with given name (translated) to the parent
	 * and returns the folder datakey
	 */
    private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
    {
        // The key joins the folder name and parent name, so the same label under different parents
        // gives distinct folder nodes.
        String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", generateFolderKey(translatedFolderName,TargetControlsStandards.extractTargetName(parentId)));
        Graph<String> graph = (Graph)tree.getGraph();
        graph.addArc(new Arc("default-context", parentId, folderDatakey));
        Map<String, Object> folderData = getCacheData(tree.getCache(), folderDatakey);
        folderData.put("FOLDER_NAME", translatedFolderName);
        return folderDatakey;
    }
    
    /**
     * Builds the folder key as "folderName=parentName", or null if either is null
     */
    private String generateFolderKey(String translatedFolderName, String parentName)
    {
    	String folderKey = null;
    	if(translatedFolderName!=null && parentName!=null)
    	{
    		folderKey = translatedFolderName+"="+parentName;
    	}
    	return folderKey;
    }
    
    /**
     * The folder name itself serves as datakey, graph node and label, so provider folders are
     * unique only by display name.
     */
    private String addChildFolder(EMTree tree, String rootTargetName, String rootTargetType, String parentId, String folderType, String folderName, String folderOutcome, String icon)
	{
	    Graph<String> graph = (Graph)tree.getGraph();
	    // This arc uses the custom relation registered for this registry, not the default context.
	    graph.addArc(new Arc(CUSTOM_RELATION, parentId, folderName));
	    HashMap<String,Object> params = new HashMap<String,Object>();
	    params.put("target", rootTargetName);
	    params.put("type",  rootTargetType);
	    params.put("datakey", folderName);
	  
	    // Folder data is created in the tree cache if missing, so the folder exists even before
	    // the tree builds it.
	    Map<String, Object> folderData = getCacheData(tree.getCache(), folderName);
	    folderData.put("FOLDER_NAME", folderName);
	    folderData.put("NODE_IPM_PARAMS", params);
	    folderData.put("NODE_FROM_ACTION", null);
	    
        // Icon and outcome are set only when an outcome is given; with no icon from the provider,
        // the shared cloud folder icon is used.
        if ((folderOutcome != null) && (folderOutcome.length() > 0)) {
            folderData.put("NODE_OUTCOME", folderOutcome);
            if (icon != null) {
                folderData.put("NODE_ICON", icon);
            }
            else {
                folderData.put("NODE_ICON", RSRC_PROVIDER_FOLDER_ICON);
            }
        }
	    return folderName;
	}
    
    private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName)
    {   	
        String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
        Graph<String> graph = (Graph)tree.getGraph();
        graph.addArc(new Arc("default-context", parentId, targetDatakey));
        return targetDatakey;
    }
    /**
     * Returns an empty map, never null, when the provider types can't be loaded, so callers can
     * iterate it.
     */
    private Map<String,ResourceProviderType> getResourceProviderTypes()
    {
    	Map<String,ResourceProviderType> mapOfResourceProviderType = new HashMap<String,ResourceProviderType>();
    	try{
    		List<ResourceProviderType> resourceProviderTypes = CfwServiceUiUtil.getResourceProviderTypes(false, true);
    		if( null != resourceProviderTypes )
    		{
        		for(ResourceProviderType rsrcProvType:resourceProviderTypes)
        		{
    				// A later type with the same instance target type replaces the earlier one.
    				mapOfResourceProviderType.put(rsrcProvType.getInstanceTargetType(),rsrcProvType);
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		logger.severe(e.getMessage(), e);
    	}
    	return mapOfResourceProviderType;
    }

    
    /**
     * Adds an empty entry when absent, so writes to the returned map are always kept in the cache.
     */
    private static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache, String datakey)
    {
        Map<String, Object> data = cache.get(datakey);
        if (data == null) 
        {
            data = new HashMap<String, Object>();
            cache.put(datakey, data);
        }
        return data;
    }

    /*
     * Remove child member and rebuild nodes all outgoing arcs,
     * and incoming parent arcs.
     * Then add the new parent-child-folder arc, and move the createdChild
     * node under the newly created folder
     */
	private void recreateNode(EMNode node, String childNode, String childFolderKey) {
		boolean isPool = false;
		recreateNode(node, childNode, childFolderKey, isPool);
	}

	/*
	 * Remove child member and rebuild nodes all outgoing arcs,
	 * and incoming parent arcs.
	 * Then add the new parent-child-folder arc, and move the createdChild
	 * node under the newly created folder
	 */
	private void recreateNode(EMNode node, String childNode, String childFolderKey, boolean isPool)
	{
		Graph grph = (Graph)node.getTree().getGraph();
		// Grandchildren are removed before the child's arcs are copied, so the copies never
		// include them.
		if(isPool) //for dependent provider nodes, drop the grandchildren of the child node
		{
			for(String cnode: (Set<String>)grph.getChildNodes(childNode,"default-context"))
			{
				String ctype = TargetControlsStandards.extractTargetType(cnode);
				if(ctype!=null)
				{
					for(String ccnode: (Set<String>)grph.getChildNodes(cnode,"default-context"))
					{
						grph.removeNode(ccnode);
					}
				}
			}
		}

		// Arcs are copied into new objects before removeNode, since removing the node drops its
		// arcs from the graph.
		Set<Arc<String>> outGoingArcs = grph.getOutgoingArcs(childNode);
		List<Arc<String>> nOutGoingArcs = null;
		/*
		 * recreate all outgoing arcs
		 */
		for(Arc<String> oArc:outGoingArcs)
		{
			if(nOutGoingArcs==null)
			{
				nOutGoingArcs = new ArrayList<Arc<String>>();
			}
			Arc<String> nArc = new Arc<String>(oArc.getRelation(),oArc.getStartNode(),oArc.getEndNode());
			nOutGoingArcs.add(nArc);
		}
		/*
		 * recreate all incoming arcs except the arc from the node being modified
		 */ 
		Set<String> parentArcs = (Set<String>)grph.getParentNodes(childNode, "default-context");
		List<Arc<String>> nParentArcs = null;
		for(String pArc: parentArcs)
		{
			if(nParentArcs==null)
			{
				nParentArcs = new ArrayList<Arc<String>>();
			}
			Arc<String> nArc = new Arc<String>("default-context",pArc,childNode);
			// The arc from the node being regrouped is left out, so the child ends up only under
			// the folder and not also directly under that node.
			if(!pArc.equals(node.getDataKey()))
				nParentArcs.add(nArc);
		}
		List<Arc<String>> newArcs = new ArrayList<Arc<String>>();
		if(null!=nOutGoingArcs)
			newArcs.addAll(nOutGoingArcs);
		if(null!=nParentArcs)
			newArcs.addAll(nParentArcs);

		/*
		 * Remove and re-add 'node' with arcsAdded instead and attach this node to the created folder
		 */
		grph.removeNode(childNode);
		addChildTarget(node.getTree(), childFolderKey, childNode, newArcs);
	}


    /*
     * Attaches the target under the parent and re-adds the given arcs
     */
    private String addChildTarget(EMTree tree, String parentId, String targetId, List<Arc<String>> outGoingArcs)
    {   	
        Graph<String> graph = (Graph)tree.getGraph();
        graph.addArc(new Arc("default-context", parentId, targetId));
        if(outGoingArcs!=null && !outGoingArcs.isEmpty())
        	graph.addArcs(outGoingArcs);
        return targetId;
    }

}
