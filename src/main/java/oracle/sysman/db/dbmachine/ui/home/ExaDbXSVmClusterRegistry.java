/*
 * Reshapes the target navigation tree for trees rooted at an oracle_cloud_vm_cluster target.
 * modifyNode walks up to the root and, for the node types and folders this class regroups, sets
 * the node's hierarchy key to EXADBXS_CUSTOM_RELATION. That is the same relation name on every arc
 * modifyChildren adds. modifyChildren reads the node's children along the "default-context"
 * relation from the tree's graph and relinks them under the custom relation, sorting databases,
 * hosts, PDBs and instances into folders. Where each host goes depends on a repository query for
 * the cluster that contains it.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.dbmachine.ui.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaDbXSVmClusterRegistry implements EMRegistry
{


	private static final Logger LOGGER = Logger.getLogger(ExaDbXSVmClusterRegistry.class);

	/**
	 * Relation name on every arc this class adds to the graph, and the hierarchy key modifyNode
	 * assigns.
	 */
	public static final String EXADBXS_CUSTOM_RELATION = "exadbxs-custom-relation";

	/**
	 * Folder labels. modifyNode matches folder data keys against these by substring, and
	 * modifyChildren creates the Databases and DB Instances folders under these literal names.
	 */
	private static final String HOSTS_FOLDER = "Hosts";
	private static final String DATABASE_FOLDER = "Databases";
	private static final String DB_INSTANCES_FOLDER = "DB Instances";
	/**
	 * Finds the cluster target that holds a given host through its cluster_contains association.
	 * The host name is bound as the only parameter.
	 */
	private static final String CLUSTER_HOST = "select source_target_name from mgmt$target_associations a "
		                                       + "where a.source_target_type='cluster' "
		                                       + "  and a.assoc_def_name='cluster_contains' "
		                                       + "  and a.assoc_target_type='host' "
		                                       + "  and a.assoc_target_name=?";

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry#modifyNode(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode)
	 */
	@Override
	public EMNode modifyNode(EMNode node)
	{
		// just to be on the safe side...
		if (node == null) {
			return node;
		}
		// Follows getParent until it returns null, so rootNode ends as the topmost ancestor, or as
		// the node itself when it has no parent.
		EMNode rootNode = node;
		for (EMNode parent = node; parent != null; parent = (EMNode) parent.getParent())
		{
			rootNode = parent;
		}
		String rootTargetType = DbmRegistry.getNodeType(rootNode);
		// Nodes in trees whose root is not a VM cluster keep their hierarchy key untouched.
		if (!"oracle_cloud_vm_cluster".equals(rootTargetType))
		{
			return node;
		}
		String targetType = DbmRegistry.getNodeType(node);
		String datakey = node.getDataKey();

		// Keeps the key unless the node is a VM cluster, RAC database, osm_cluster or cluster
		// target, or a folder whose data key contains Hosts, Databases or DB Instances. For
		// example, an oracle_pdb node returns here, while a rac_database node falls through.
		if (!"oracle_cloud_vm_cluster".equals(targetType) && !"rac_database".equals(targetType)
		    && !"osm_cluster".equals(targetType)
				&& !"cluster".equals(targetType)
		    && (!DbmRegistry.FOLDER_TYPE.equals(targetType) || (!datakey.contains(HOSTS_FOLDER) && !datakey.contains(DATABASE_FOLDER)
		                                                        && !datakey.contains(DB_INSTANCES_FOLDER)))) {
			return node;
		}

		node.setHKey(EXADBXS_CUSTOM_RELATION);
		return node;
	}

	/**
	 * Returns the first cluster name the query yields for the host. It returns null when there is
	 * no row or when the query fails, and a failure is only logged. The statement and result set
	 * are closed in every case.
	 */
	private static String getCluster(String hostName)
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
			if (rs.next())
			{
				return rs.getString(1);
			}
			return null;
		}
		catch (Exception e)
		{
			LOGGER.severe("Error while getting the cluster name from host", e);
			return null;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry#modifyChildren(oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void modifyChildren(EMNode node)
	{
		// Adds custom-relation arcs for the node's children. Nothing is added unless the tree's
		// root is a VM cluster and the node itself is that VM cluster or a rac_database.
		EMTree tree = node.getTree();
		Graph<String> graph = tree.getGraph();

		EMNode rootNode = node;
		for (EMNode parent = node; parent != null; parent = (EMNode) parent.getParent())
		{
			rootNode = parent;
		}

		String rootTargetType = DbmRegistry.getNodeType(rootNode);
		if (!"oracle_cloud_vm_cluster".equals(rootTargetType)) {
			return;
		}

		String currNodeDatakey = node.getDataKey();
		String currNodeType = DbmRegistry.getNodeType(node);

		// Folder keys are created lazily, at most once per call, so a folder appears only when at
		// least one child belongs in it.
		String databases = null;
		String databaseInstances = null;
		String pdbsFolder = null;

		Set<String> childkeys = null;

		// get "default-context"
		childkeys = graph.getChildNodes(currNodeDatakey, "default-context");

		for (String childkey : childkeys) {
			String childType = DbmRegistry.getNodeType(childkey);
			String childName = DbmRegistry.getNodeName(childkey);

			// oracle_database and rac_database children of the VM cluster both go in Databases.
			// Child types other than these and host get no arc.
			if ("oracle_cloud_vm_cluster".equals(currNodeType)) {
				if ("rac_database".equals(childType) || "oracle_database".equals(childType)) {
					if (databases == null) {
						databases = addChildFolder(tree, currNodeDatakey, DATABASE_FOLDER);
					}
					addChildTarget(tree, databases, childType, childName);
					continue;
				} else if (childType.equalsIgnoreCase("host")) {
					// hosts are placed under their cluster when one is known
					String cluster = getCluster(childName);
					// Example: host h1 in cluster c1 gives the arcs VM cluster to c1 and c1 to h1.
					// A host whose lookup returns null hangs directly under the VM cluster.
					if (cluster != null) {
						String clusKey = addChildTarget(tree, currNodeDatakey, "cluster", cluster);
						addChildTarget(tree, clusKey, childType, childName);
					} else {
						addChildTarget(tree, currNodeDatakey, childType, childName);
					}
				}
			} else {
				// Under a RAC database, non-root PDBs go in the localized PDBS folder and
				// oracle_database children go in DB Instances. Root PDBs and other types get no
				// arc.
				if ("rac_database".equals(currNodeType)) {
					if (childType.equalsIgnoreCase("oracle_pdb")) {
						if (!Util.isRootTarget(childName, childType)) {
							if (pdbsFolder == null) {
								pdbsFolder = addChildFolder(tree, currNodeDatakey, Util.getDbmMsg("PDBS"));
							}
							addChildTarget(tree, pdbsFolder, childType, childName);
						}
					} else if (childType.equals("oracle_database")) {
						if (databaseInstances == null) {
							databaseInstances = addChildFolder(tree, currNodeDatakey, DB_INSTANCES_FOLDER);
						}
						addChildTarget(tree, databaseInstances, childType, childName);
					}
				}
			}
		}

	}

	private String addChildFolder(EMTree tree, String parentId, String translatedFolderName)
	{
		return this.addChildFolder(tree, parentId, translatedFolderName, null);
	}

	@SuppressWarnings("unchecked")
	private String addChildFolder(EMTree tree, String parentId, String translatedFolderName, String folderOutcome)
	{
		// The folder key is generated from the label concatenated with the parent key, for example
		// Databases plus the VM cluster's key. One label used under two parents is therefore
		// generated from two different inputs.
		String folderDatakey = TargetControlsStandards.generateDatakey("FOLDER",
		                                                               translatedFolderName + parentId);

		Graph<String> graph = tree.getGraph();
		graph.addArc(new Arc(EXADBXS_CUSTOM_RELATION, parentId, folderDatakey));

		// Reuses the cached data map when the key is already cached, otherwise creates and caches
		// one. FOLDER_NAME is then set either way, and NODE_OUTCOME is set only for a non-empty
		// outcome.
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

		return folderDatakey;
	}

	/**
	 * Links the parent to the target's generated ID under the custom relation and returns that ID.
	 * Callers can then nest further targets under it, as hosts are nested under a cluster.
	 */
	private String addChildTarget(EMTree tree, String parentId, String targetType, String targetName) {
		String targetDatakey = TargetControlsStandards.generateTargetID(targetType, targetName);
		Graph<String> graph = tree.getGraph();
		graph.addArc(new Arc(EXADBXS_CUSTOM_RELATION, parentId, targetDatakey));
		return targetDatakey;
	}
}
