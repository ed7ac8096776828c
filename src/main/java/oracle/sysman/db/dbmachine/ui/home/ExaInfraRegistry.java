/*
 * Regroups the target navigation tree around Exadata infrastructure targets of type
 * exa_infra_private_cloud. modifyNode gives the infrastructure, its RAC databases, VM and physical
 * clusters, server maps and their folders the hierarchy key EXAINFRA_CUSTOM_RELATION.
 * modifyChildren then reads a node's children along the "default-context" relation and adds arcs
 * under that same relation, placing children in labelled folders. Folder nodes carry their label
 * in the tree cache, and targets are linked by generated target IDs. Most steps are logged at
 * warning level.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.dbmachine.ui.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaInfraRegistry implements EMRegistry
{
	private static final Logger LOGGER = Logger.getLogger(ExaInfraRegistry.class);
	private static final String EXAINFRA_TARGET_TYPE = "exa_infra_private_cloud";

	/**
	 * Relation name on every arc this class adds, and the hierarchy key modifyNode sets.
	 */
	public static final String EXAINFRA_CUSTOM_RELATION = "exainfra-custom-relation";

	private static final String DATABASE_FOLDER = "Databases";
	private static final String VMCLUSTER_FOLDER = "VM Clusters";
	private static final String AUTO_VMCLUSTER_FOLDER = "Autonomous VM Clusters";
	private static final String ASM_FOLDER = "ASM";

	private static final String DB_INSTANCES_FOLDER = "DB Instances";
	
	/**
	 * Resource bundle for the localized DB Instances folder label under a RAC database.
	 */
	private static final String UI_MSG_BUNDLE="oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry#modifyNode(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode)
	 */
	@Override
	public EMNode modifyNode(EMNode node)
	{
		// just to be on the safe side...
		if (node == null) {
			return null;
		}
		EMNode rootNode = node;
		for (EMNode parent = node; parent != null; parent = (EMNode) parent.getParent())
		{
			rootNode = parent;
		}

		String targetType = DbmRegistry.getNodeType(node);
		LOGGER.warning("ExaInfra current targetType, datakey:" + targetType + ", " + node.getDataKey() );

		String rootTargetType = DbmRegistry.getNodeType(rootNode);
		String targetName = DbmRegistry.getNodeName(node);
		String datakey = node.getDataKey();


		// The key is set by node type and folder key alone, whatever the root is. For example, a
		// rac_database node gets the custom key in any tree. The root type check at the end only
		// logs, and every non-null node is returned.
		if (EXAINFRA_TARGET_TYPE.equals(targetType)
				|| (DbmRegistry.FOLDER_TYPE.equals(targetType) && datakey.contains("Exadata Infrastructure")))
		{
			LOGGER.warning("FarmRegistry setting infra hkey:" + targetType + ", " + datakey );

			node.setHKey(EXAINFRA_CUSTOM_RELATION);

			return node;

		}
		else if ("rac_database".equals(targetType)
				|| "exa_vm_cluster_private_cloud".equals(targetType)
				|| "exa_phys_cluster_private_cloud".equals(targetType)
				|| "oracle_si_server_map".equals(targetType)
				|| (DbmRegistry.FOLDER_TYPE.equals(targetType) && (datakey.contains("Compute Nodes") ||
						datakey.contains("Exadata Physical Clusters") ||
						datakey.contains("Exadata VM Clusters") ||
						datakey.contains(DATABASE_FOLDER))))
		{

			LOGGER.warning("exainfra setting infra hkey:" + targetType + ", " + datakey );
			node.setHKey(EXAINFRA_CUSTOM_RELATION);

			return node;

		}
		else if (!EXAINFRA_TARGET_TYPE.equals(rootTargetType))
		{
			LOGGER.warning ("ExaInfra modifyNode enter exit : rootTargetType" + targetType );
			return node;
		}
		return node;
	}


	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry#modifyChildren(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void modifyChildren(EMNode node)
	{
		// Adds custom-relation arcs only for children of the infrastructure, a RAC database or a
		// VM cluster; children of any other node get none. Unlike modifyNode's keying, nothing
		// here depends on the root's type.
		EMTree tree = node.getTree();
		Graph<String> graph = tree.getGraph();
		boolean isRackAncestor = false;

		EMNode parent = node;
		EMNode rootNode = node;
		String rootDBMName = null;

		LOGGER.warning("ExaInfra modifyChildren " + DbmRegistry.getNodeType(node));
		// rootNode ends at the topmost ancestor. Only its name is used, and only in a log line.
		for (; parent != null; parent = (EMNode) parent.getParent())
		{
			rootNode = parent;
		}

		rootDBMName = DbmRegistry.getNodeName(rootNode);

		LOGGER.warning("ExaInfra modifyChildren rootDBMName" + rootDBMName);

		String currNodeDatakey = node.getDataKey();
		String currNodeType = DbmRegistry.getNodeType(node);

		// Loaded on every call for the request locale. ResourceBundle.getBundle throws
		// MissingResourceException if the bundle cannot be found, which happens before any arc is
		// added.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

		// Folder keys for this call, each created on first use so empty folders never appear. One
		// call handles one parent, so each folder is made at most once.
		String databases = null;
		String racks = null;
		String vmcluster = null;
		String physCluster = null;
		String computes = null;

		String pdbsFolder = null;
		String databaseInstances = null;
		String databasesUnderCluster = null;

		Set<String> childkeys = null;

		// get "default-context"
		childkeys = graph.getChildNodes(currNodeDatakey, "default-context");

		for (String childkey : childkeys)
		{
			String childType = DbmRegistry.getNodeType(childkey);
			String childName = DbmRegistry.getNodeName(childkey);

			LOGGER.warning("Entering modifyNodes for ExainfraReigistry childType, childName, type: " + childType + " " + childName + " " + DbmRegistry.getNodeType(node) );
				if (EXAINFRA_TARGET_TYPE.equals(currNodeType))
				{

					// Infrastructure children: both database types go in Databases, VM and
					// physical clusters each go in their own folder, server maps go in Compute
					// Nodes, and oracle_exadata_grid goes directly under the infrastructure. For
					// example, two VM cluster children create one Exadata VM Clusters folder
					// holding both.
					if ("rac_database".equals(childType)
							|| "oracle_database".equals(childType))
					{
						//oracle_database belongs to Databases folder
						LOGGER.warning("ExaInfra modifyChildren entering  RACDB_TARGET_TYPE " );

						if (databases == null)
						{
							databases = addChildFolder(tree, currNodeDatakey, DATABASE_FOLDER);
						}
						addChildTarget(tree, databases,childType, childName);
						continue;

					}


					else if ("oracle_exadata_grid".equals(childType))
					{
						LOGGER.warning("ExaInfra modifyChildren entering  EXADATA_GRID_TARGET_TYPE ");
						addChildTarget(tree, currNodeDatakey, childType, childName);
						continue;

					}

					else if ("exa_vm_cluster_private_cloud".equals(childType))
					{
						LOGGER.warning("ExaInfra modifyChildren entering  exa_vm_cluster_private_cloud" );

						if (vmcluster == null)
						{
							vmcluster = addChildFolder(tree, currNodeDatakey, "Exadata VM Clusters");
						}
						addChildTarget(tree, vmcluster, childType, childName);
						continue;

					}

					else if ("exa_phys_cluster_private_cloud".equals(childType))
					{
						LOGGER.warning("ExaInfra modifyChildren entering  exa_phys_cluster_private_cloud " );
						if (physCluster == null)
						{
							physCluster = addChildFolder(tree, currNodeDatakey, "Exadata Physical Clusters");
						}
						addChildTarget(tree, physCluster, childType, childName);
						continue;
					}
					else if ("oracle_si_server_map".equals(childType))
					{
						// add compute type nodes to Compute Nodes folder
						LOGGER.warning("ExaInfra modifyChildren entering  oracle_si_server_map " );

						if (computes == null)
						{
							computes = addChildFolder(tree, currNodeDatakey, "Compute Nodes");
						}
						addChildTarget(tree, computes, childType, childName);
					}
					
				}

				else if ("rac_database".equals(currNodeType))
				{
					// root PDBs shadowing the database are not exposed in the UI
					if (childType.equalsIgnoreCase("oracle_pdb"))
					{
						// Only non-root PDBs are linked. The PDBS folder label comes from
						// Util.getDbmMsg.
						if (Util.isRootTarget(childName, childType) == false)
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
							// The label comes from the bundle key DB_INSTANCES in the request
							// locale.
							databaseInstances = addChildFolder(tree, currNodeDatakey, msgBundle.getString("DB_INSTANCES"));
						}
						addChildTarget(tree, databaseInstances, childType, childName);
					}
				}
				else if ("exa_vm_cluster_private_cloud".equals(currNodeType))
				{
					LOGGER.warning("ExaInfra modifyChildren entering  exa_vm_cluster_private_cloud parent type");

					// VM cluster children: cluster and oracle_exadata_grid targets hang directly
					// under it. rac_database targets go in a Databases folder created under the VM
					// cluster's own key. oracle_database children get no arc here.
					if (childType.equalsIgnoreCase("cluster"))
					{
						LOGGER.warning("ExaInfra modifyChildren entering  exa_vm_cluster_private_cloud parent type, entering target type cluster currNodeDatakey, childType, childName: " + currNodeDatakey + ", " + childType + ", " + ", " + childName);
						addChildTarget(tree, currNodeDatakey, childType, childName);
		
					}

					// This is a plain if after the cluster branch, but the type tests are
					// distinct, so at most one branch runs per child.
					if (childType.equalsIgnoreCase("rac_database"))
					{
						LOGGER.warning("ExaInfra modifyChildren entering  exa_vm_cluster_private_cloud parent type, entering target type rac_database currNodeDatakey, childType, childName: " + currNodeDatakey + ", " + childType + ", " + ", " + childName);

						if (databasesUnderCluster == null)
						{
							databasesUnderCluster = addChildFolder(tree, currNodeDatakey, DATABASE_FOLDER);
						}

						addChildTarget(tree, databasesUnderCluster, childType, childName);
					}
					else if ("oracle_exadata_grid".equals(childType))
					{
						LOGGER.warning("ExaInfra modifyChildren entering  exa_vm_cluster_private_cloud parent type, entering target type grid currNodeDatakey, childType, childName: " + currNodeDatakey + ", " + childType + ", " + ", " + childName);
						
						addChildTarget(tree, currNodeDatakey, childType, childName);

					}

				}
			}

	}

	private String addChildFolder(EMTree tree, String parentId, String translatedFolderName) {
		return this.addChildFolder(tree, parentId, translatedFolderName, null);
	}

	@SuppressWarnings("unchecked")
	private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome) {

		LOGGER.warning("ExaInfra addChildFolder entering: parentId - " + parentId + " translatedFolderName: " + translatedFolderName + "folderOutcome: " , folderOutcome );
		// The key is generated from the label plus the parent key, and the arc links parent to
		// folder. The cached map is created only if absent, and it records FOLDER_NAME and, when
		// the outcome is non-empty, NODE_OUTCOME.
		String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER", translatedFolderName+parentId);

		Graph<String> graph = tree.getGraph();
		graph.addArc(new Arc(EXAINFRA_CUSTOM_RELATION, parentId, folderDatakey));

		Map<String, Object> folderData = tree.getCache().get(folderDatakey);

		if (folderData == null)
		{
			folderData = new HashMap<String, Object>();
			tree.getCache().put(folderDatakey, folderData);
		}

		folderData.put("FOLDER_NAME", translatedFolderName);
		if (folderOutcome != null && folderOutcome.length() > 0)
		{
			folderData.put("NODE_OUTCOME", folderOutcome);
		}
		LOGGER.warning("ExaInfra addChildFolder: exiting folderDatakey - " + folderDatakey );
		return folderDatakey;
	}

	private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName) {

		LOGGER.warning("ExaInfra addChildTarget entering: parentId - " + parentId + " targetType: " + targetType + "targetName: " + targetName );
		// Returns the generated target ID after linking it under the parent, so it can serve as a
		// parent itself.
		String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
		Graph<String> graph = tree.getGraph();
		graph.addArc(new Arc(EXAINFRA_CUSTOM_RELATION, parentId, targetDatakey));
		LOGGER.warning("ExaInfra addChildTarget exiting: targetDatakey - " + targetDatakey );
		return targetDatakey;
	}
}
