/*
 * Reshapes the navigation tree under a Coherence cluster target. modifyChildren adds localized
 * Nodes and Caches folders under the cluster. It puts each node target in a folder per host and
 * each cache target in a folder per service, and links everything with graph arcs under
 * customRelation. Host and service values come from DBUtils when a repository is present, or from
 * TargetManager members when it is not. modifyNode sets customRelation and moves cluster targets
 * and custom-relation folders onto that relation, so arcs added before its first call use an empty
 * relation name. Per-node data lives in each tree's cache map, which getCacheData fills on demand.
 */
package oracle.sysman.as.coherence.model.intg;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CoherenceEMRegistry implements EMRegistry {
	/**
	 * Only a node of this type gets folders when it has a parent; modifyNode also moves targets of
	 * this type.
	 */
	private static final String EXPECTED_ROOT_TARGET_TYPE = "oracle_coherence";
	

	private static final String ORACLE_COHERENCE_NODE = "oracle_coherence_node";

   private static final String ORACLE_COHERENCE_CACHE = "oracle_coherence_cache";
	private static final String WEBLOGIC_DOMAIN = "weblogic_domain";

	/**
	 * Public so CoherenceIntegration can register the registry under this relation.
	 */
	public static final String CUSTOM_RELATION = "oracle-coherence-custom-relation";

	/**
	 * Localized labels for the two top folders, filled by localizeFolderNames from the message
	 * bundle.
	 */
	private String NODES = "";
	private String CACHES = "";
	/**
	 * Display language the folder labels were last loaded for, so the bundle is read again only
	 * after it changes.
	 */
	private String localeDisplayLanguage = "";
	/**
	 * Relation name used on every arc this registry adds; modifyNode sets it to CUSTOM_RELATION.
	 */
	private String customRelation = "";

	private static final String COH_MSG_BUNDLE = "oracle.sysman.as.coherence.model.rsc.CoherenceMsg";
	
	private static LoggerWrapper s_log;
	
	static {
		s_log = LoggerWrapper.getLogger(CoherenceEMRegistry.class);
	}
	
	public CoherenceEMRegistry() {
		this.echo("CoherenceEMRegistry created");
	}

	/**
	 * Compares only display languages, so two locales with the same language name keep the labels
	 * first loaded. For example, en_US followed by en_GB both give "English" and skip the reload.
	 * A missing bundle or key makes ResourceBundle throw, which stops the caller.
	 */
	public void localizeFolderNames() {
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		this.echo("Previous language setting: " + this.localeDisplayLanguage);
		this.echo("Current language setting: " + locale.getDisplayLanguage());
		if (localeDisplayLanguage.equals(locale.getDisplayLanguage()))
			return;
		this.localeDisplayLanguage = locale.getDisplayLanguage();
		ResourceBundle msgBundle = ResourceBundle.getBundle(
				COH_MSG_BUNDLE, locale);
		this.NODES = msgBundle.getString("NODES");
		this.CACHES = msgBundle.getString("CACHE");
	}	

	public void modifyChildren(EMNode emNode) {
		this.echo("CoherenceEMRegistry::IN modifyChildren method");
		localizeFolderNames();
		
		// Labels are refreshed even for a null node; after that, a null node leaves the tree
		// unchanged.
		if (emNode == null) {
			return;
		}
		
		EMNode parent = (EMNode) emNode.getParent();
				
		String curTargetType = "";
		EMNode rootEMNode = emNode;
		String rootDatakey = rootEMNode.getDataKey();
		EMTree tree = rootEMNode.getTree();
		Map<String, Map<String, Object>> cache = tree.getCache();
		// getCacheData creates an empty entry when none exists, so rootData is never null, though
		// its type and name values may be.
		Map<String, Object> rootData = getCacheData(cache, rootDatakey);
		curTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		String rootTargetName = (String) rootData
				.get(TargetControlsStandards.TARGET_NAME_KEY);
		
		// A node that has a parent is reshaped only if it is a cluster. A node with no parent
		// passes this check whatever its type.
		if (parent != null && (curTargetType == null || !curTargetType.equals(EXPECTED_ROOT_TARGET_TYPE))) {			
			return;
		}
		
		// A cluster nested under another node also adds a "Managed Cluster" folder under that
		// parent. This label is a literal and is not localized.
		if (parent != null) {
			String parentHKey = parent.getDataKey();
			
			EMTree parentTree = parent.getTree();
			Map<String, Map<String, Object>> parentCache = parentTree.getCache();
			Map<String, Object> parentData = getCacheData(parentCache, parentHKey);			
			String parentTargetType = (String) parentData.get(TargetControlsStandards.TARGET_TYPE_KEY);			
			String parentTargetName = (String) parentData.get(TargetControlsStandards.TARGET_NAME_KEY);
			this.addChildFolder(parentTree, parentTargetName,parentTargetType,parentHKey, "Managed Cluster", null);
		}
		
		
		
		// Folder keys come from the folder name plus the parent key, so the same label under the
		// same parent always gives the same key.
		String nodeFolderDataKey = this.addChildFolder(tree, rootTargetName,
				rootTargetType, rootDatakey, NODES, null);

		String cacheFolderDataKey = this.addChildFolder(tree, rootTargetName,
				rootTargetType, rootDatakey, CACHES, null);

		// Children under default-context are sorted by key, so the host and service folders are
		// created in that order.
		Set<String> rootChildren = tree.getGraph().getChildNodes(
				rootEMNode.getDataKey(), "default-context");
		this.echo("CoherenceEMRegistry::modifyChildren rootChildren size :"
				+ rootChildren.size());
		TreeSet<String> rootChildrenSorted = new TreeSet<>(rootChildren);
		HashMap<String, String> nodeMap = new HashMap<>();
		HashMap<String, String> cacheMap = new HashMap<>();
		HashMap<String, String> folderKeyMap = new HashMap<>();
		HashMap<String, String> serviceFolderKeyMap = new HashMap<>();

		if (!EMServletUtil.isEMRepositoryless()) {
			DBUtils dataModel = new DBUtils();
			nodeMap = dataModel.getNodesForTargetNavigation(
					rootTargetName, rootTargetType);
			cacheMap = dataModel.getCachesForTargetNavigation(rootTargetName, rootTargetType);
		} else {
			TargetManager tm = TargetManager.getInstance();
			// In repositoryless mode, the members of the cluster are split by type into
			// node-to-host and cache-to-service maps, taken from target properties.
			Collection<TargetInstance> memTgts = null;
			try {
				memTgts = tm.getMembers(
						rootTargetName, rootTargetType);
			} catch (TargetException e) {
				// If the member lookup fails, both maps stay empty and every node and cache looks
				// up a null host or service. All of them then share one folder keyed by null.
				s_log.error("Error while getting nodes associated to " + rootTargetType, e);
			}
			if (memTgts != null) {
				for (TargetInstance tgt : memTgts) {
					TargetProperties props = tgt.getProperties();
					if (tgt.getType().equals(ORACLE_COHERENCE_NODE)) {
						String host = props.getValue("OnHost");
						nodeMap.put(tgt.getName(), host);
					} else if (tgt.getType().equals(ORACLE_COHERENCE_CACHE)) {
						String service = props.getValue("ServiceName");
						cacheMap.put(tgt.getName(), service);
					}

				}
			}
		}

		for (String node : rootChildrenSorted) {
			String targetType = TargetControlsStandards.extractTargetType(node);
			String targetName = TargetControlsStandards.extractTargetName(node);
		this.echo("CoherenceEMRegistry::modifyChildren Name :" + targetName
					+ " type:" + targetType);
			if (ORACLE_COHERENCE_NODE.equals(targetType)) {
				String hostName = nodeMap.get(targetName);
				String hostFolderKey = "";
				// One folder per host: if nodes n1 and n2 both run on hostA, n1 creates the folder
				// and n2 reuses its key from folderKeyMap.
				if (!folderKeyMap.containsKey(hostName)) {
					this.echo("CoherenceEMRegistry::modifyChildren, Host "
							+ hostName + " new creation");
					hostFolderKey = addChildFolder(tree, rootTargetName,
							rootTargetType, nodeFolderDataKey, hostName, null);
					folderKeyMap.put(hostName, hostFolderKey);
				} else {
					this.echo("CoherenceEMRegistry::modifyChildren, Host "
							+ hostName + " already exists");
					hostFolderKey = folderKeyMap.get(hostName);
				}
				addChildTarget(tree, hostFolderKey, targetType, targetName);
				// The node's own outgoing arcs are removed after it is re-parented, so nothing
				// shows beneath a node entry.
				this.removeCacheChildren(tree, node);
			} else if(ORACLE_COHERENCE_CACHE.equals(targetType)){
				String service = cacheMap.get(targetName);
				String serviceFolderKey = "";
				// Works like the host grouping: the first cache of a service creates the folder
				// and later caches reuse it.
				if (!serviceFolderKeyMap.containsKey(service)) {
					this.echo("CoherenceEMRegistry::modifyChildren, Service "
							+ service + " new creation");
					serviceFolderKey = addChildFolder(tree, rootTargetName,
							rootTargetType, cacheFolderDataKey, service, null);
					serviceFolderKeyMap.put(service, serviceFolderKey);
				} else {
					this.echo("CoherenceEMRegistry::modifyChildren, Service "
							+ service + " already exists");
					serviceFolderKey = serviceFolderKeyMap.get(service);
				}
				String cacheDataKey = addChildTarget(tree, serviceFolderKey,
						targetType, targetName);

				// addChildTarget adds only an arc, so the cache's display name is trimmed in the
				// tree cache afterwards.
				Map<String, Object> cacheNode = getCacheData(cache, cacheDataKey);
				this.setCacheName(cacheNode);
			}

		}

		return;
	}

	/**
	 * Adds a folder under parentId and returns its data key. It records the folder label and the
	 * root target's name, type and datakey as NODE_IPM_PARAMS. NODE_OUTCOME is written only for a
	 * non-empty outcome; every call here passes null.
	 */
	private String addChildFolder(EMTree tree, String rootTargetName,
			String rootTargetType, String parentId, String folderName,
			String folderOutcome) {

		String folderDatakey = TargetControlsStandards.generateDatakey(
				"FOLDER", folderName + parentId);

		// now add an arc in the graph, under the custom relation
		Graph<String> graph = tree.getGraph();
		graph.addArc(new Arc(customRelation, parentId, folderDatakey));

		// now lets stuff the cache
		HashMap<String, Object> params = new HashMap<>();
		params.put("target", rootTargetName);
		params.put("type", rootTargetType);
		params.put("datakey", folderDatakey);

		Map<String, Object> folderData = getCacheData(tree.getCache(),
				folderDatakey);
		folderData.put("FOLDER_NAME", folderName);
		folderData.put("NODE_IPM_PARAMS", params);
		folderData.put("NODE_FROM_ACTION", null);

		if (folderOutcome != null && folderOutcome.length() > 0)
			folderData.put("NODE_OUTCOME", folderOutcome);

		return folderDatakey;
	}

	/**
	 * Links an existing target under a folder by arc only and returns the target's generated ID;
	 * it writes no cache data.
	 */
	private String addChildTarget(EMTree tree, String parentId,
			String targetType, String targetName) {
		String targetDatakey = TargetControlsStandards.generateTargetID(
				targetType, targetName);

		Graph<String> graph = tree.getGraph();
		graph.addArc(new Arc(customRelation, parentId, targetDatakey));

		return targetDatakey;
	}

	/**
	 * Takes the node's outgoing arcs as an array and removes each one from the graph. This
	 * detaches all of the node's children in every relation.
	 */
	private void removeCacheChildren(EMTree tree, String parentNode) {
		Graph<String> graph = tree.getGraph();
		Set<Arc<String>> nodeChildren = graph.getOutgoingArcs(parentNode);
		int numChildren = nodeChildren.size();
		Object[] nodeArray = nodeChildren.toArray();
		for (int i = 0; i < numChildren; i++) {
			graph.removeArc((Arc<String>) nodeArray[i]);
		}
	}

	/**
	 * Sets customRelation before anything else, so later modifyChildren calls add arcs under
	 * CUSTOM_RELATION.
	 */
	public EMNode modifyNode(EMNode node) {
		this.echo("CoherenceEMRegistry::modifyNode method called");
		this.customRelation = CUSTOM_RELATION; 
		localizeFolderNames();
		if (node != null) {
			EMNode parent = (EMNode) node.getParent(); 
			String rootDatakey = node.getDataKey();
			String dataKeyType = TargetControlsStandards.extractDatakeyType(rootDatakey);
			String parentHKey = null;

			if (parent != null)
				parentHKey = parent.getHKey();

			// A cluster target is moved to the custom relation only if its cached type also reads
			// as a cluster; any other target is returned unchanged.
			if ("TARGET".equals(dataKeyType)) {
				String targetType = TargetControlsStandards.extractTargetType(rootDatakey);
				String targetName = TargetControlsStandards.extractTargetName(rootDatakey);

	            //Change parent of target
				if (targetType.equals(EXPECTED_ROOT_TARGET_TYPE)) {
					EMTree tree = node.getTree();
		            Map<String, Map<String, Object>> cache = tree.getCache();
		            Map<String, Object> rootData = getCacheData(cache, rootDatakey);
		            String rootTargetType = (String) rootData.get(TargetControlsStandards.TARGET_TYPE_KEY);
		            String rootTargetName = (String) rootData.get(TargetControlsStandards.TARGET_NAME_KEY);
		            if (EXPECTED_ROOT_TARGET_TYPE.equals(rootTargetType)) {
		            	node.setHKey(customRelation);	            	
		            }

				}

			} else if ("FOLDER"
					.equals(dataKeyType) && customRelation.equals(parentHKey)) {
				// parent is non-null here, since parentHKey stays null without a parent and then
				// fails the equals test. Only folders whose parent already sits on the custom
				// relation are moved.
				String parentDataKey = parent.getDataKey();
				String parentDataKeyType = TargetControlsStandards
						.extractDatakeyType(parentDataKey);

                EMTree tree = node.getTree();
                Map<String, Map<String, Object>> cache = tree.getCache();
                Map<String, Object> data = getCacheData(cache, rootDatakey);
                String folderName = (String) data.get("FOLDER_NAME");
                node.setHKey(customRelation);
				
			}
		}

		return node;
	}

	/**
	 * Returns the data map for datakey, creating and storing an empty one when absent. Later
	 * writes to the map therefore go into the tree's cache.
	 */
	public static Map<String, Object> getCacheData(
			Map<String, Map<String, Object>> cache, String datakey) {
		// setup the cached data for this node
		Map<String, Object> data = cache.get(datakey);

		// create the map if it doesn't exist (for folders, mostly)
		if (data == null) {
			data = new HashMap<>();
			cache.put(datakey, data);
		}

		return data;
	}

	/**
	 * Sends registry trace messages to the debug level of the class logger.
	 */
	public void echo(String message) {
		s_log.debug(message);
	}
	/**
	 * Keeps only the text after the first slash when the display name has a slash past its first
	 * character. For example, "dist/orders" becomes "orders", and "a/b/c" becomes "b".
	 */
	private void setCacheName(Map<String, Object> cacheNode){
		
		String displayName = (String) cacheNode.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
		if(displayName!=null && displayName.indexOf("/")>0){
			String []strSplit=displayName.split("/", -1);
			cacheNode.put(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY,strSplit[1]);
			
		}
	}
}
