/*
 * Builds the component view of an Exalytics system target for system patch deployment, reading the
 * repository through JDBC. getSystemComponentTree resolves the system's name for a root node, then
 * appends up to two group nodes to the shared childList field: one for physical compute-node hosts
 * and one for BI instances that pass a version check. getComponentsForSetupPreference runs the
 * same two queries but turns each found guid into a Target, keyed by component name. Each query
 * opens its own connection from PCHelper and closes it in a finally block. Failures are logged and
 * rethrown as RuntimeException, except in the system-name lookup, which logs and returns null.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.BaseClass;
import model.bi.BIInstance;
import model.exalytics.ComputeNode;
import model.exalytics.ExalyticsSystem;

import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchDeploy;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.common.ExalyticsPatchingUtil;

public class ExalyticsSystemPatchDeployment extends SystemPatchDeploy {
	private static final Logger LOGGER = Logger.getLogger(ExalyticsSystemPatchDeployment.class);
	/**
	 * Read once when the class loads, so the debug helper keeps the level that was in effect then;
	 * a later change to the logger level does not switch it.
	 */
	private static boolean debug = LOGGER.isFineEnabled();
	
	/**
	 * List to hold Compute Node/BI Instance Nodes.  
	 */
	private List<SystemTargetTreeNode> childList = new ArrayList<SystemTargetTreeNode>();


	/**
	 * Returns an empty list of component create plan contexts.
	 */
	@Override
	public List<Context> getComponentCreatePlanContexts(Context context) {		
		// The capacity of 3 only sizes the backing array; nothing is added, so callers always
		// receive an empty, modifiable list.
		List<Context> result = new ArrayList<Context>(3);		
		return result;
	} 

	/**
	 * Builds the Exalytics specific component tree for the given system target guid.
	 * The root node is the Exalytics system; Compute Node and BI Instance nodes are
	 * added as children only when such targets exist.
	 * 
	 * @param targetGuid
	 * @return
	 */
	@Override
	public SystemTargetTreeNode getSystemComponentTree(String targetGuid) {

		// Any failure below, including the RuntimeExceptions thrown by the query helpers, is
		// logged again and rewrapped with the system guid in the message.
		try {
			String exalyticsGuid = "";
			exalyticsGuid = targetGuid;
			SystemTargetTreeNode rootNode = createExalyticsTree(targetGuid);


			return rootNode;
		} catch (Exception e) {
			String l_errStr = "Exception occured while fetching the systemComponentTree with Exalytics Guid:" + targetGuid;
			LOGGER.severe(l_errStr, e);
			throw new RuntimeException(l_errStr, e);
		}
	}

	/**
	 * Returns the tree with root node as exalytics system. The tree contains a ComputeNode and BI Instance  sub tree.
	 * @param targetGuid
	 * @return
	 */
	private SystemTargetTreeNode createExalyticsTree(String targetGuid){
		SystemTargetTreeNode rootNode  =  new SystemTargetTreeNode();
		// childList is replaced on every call so that nodes from an earlier tree are not carried
		// into this one; because it is an instance field, two calls on the same object at once
		// would share it.
		childList = new ArrayList<SystemTargetTreeNode>();
		// The root is built first, then the compute group and then the BI group are appended,
		// which fixes their order in childList.
		rootNode =  createRootNode(targetGuid);
		createComputeNode(targetGuid);
		createBiNode(targetGuid);

		return rootNode;
	}

	/**
	 * Create the BI instance node structure and add it to the child list.
	 * @param exalyticsGuid
	 */
	private void createBiNode(String exalyticsGuid){
		SystemTargetTreeNode biNode  =  new SystemTargetTreeNode();
		List<BaseClass> biInstancesList = new ArrayList<BaseClass>();
		// Only instances that passed the version check in getBIInstances arrive here, carrying
		// just a guid and a name.
		List<BIInstance> biInstances = getBIInstances(exalyticsGuid);
		//copy to a new list as the base class type is Base Class
		for (BIInstance biInstance : biInstances) {
			// The type is stamped on each instance here because getBIInstances sets only the guid
			// and name.
			biInstance.setType("oracle_bi_instance");
			biInstancesList.add(biInstance);
		}

		// With no qualifying instance the group node is dropped entirely, so the root may end up
		// with only the compute group or with no children at all.
		if(!biInstancesList.isEmpty()){
			biNode.setSubTarget(biInstancesList);
			biNode.setTargetType("oracle_bi_instance");
			biNode.setTargetName("BI Instance");
			biNode.setTargetDisplayName("BI Instance");
			// The group borrows the guid of the first instance in query order; for instances A and
			// B it carries A's guid.
			biNode.setTargetGuid(biInstancesList.get(0).getGUID());
			biNode.setComponentType("BI Instance");
			childList.add(biNode);
		}

	}

	/**
	 * Function to get the BI Instances list
	 * @param p_exalyticsGuid
	 * @return
	 */
	private List<BIInstance> getBIInstances(String p_exalyticsGuid) {
		List<BIInstance> l_biInstanceList = new ArrayList<BIInstance>();
		ResultSet l_executeQueryResultSet = null;
		Connection l_con = null;
		PreparedStatement l_fetchBIInstanceDetailsPreparedStatement = null;
		try {
			l_con = PCHelper.getConnection();
			l_fetchBIInstanceDetailsPreparedStatement = l_con
					.prepareStatement("SELECT mt.member_target_guid, mt.member_target_name, mtp.property_value biversion FROM mgmt$target_members mt, mgmt$target_properties mtp WHERE mt.aggregate_target_guid = ? AND mt.member_target_guid = mtp.target_guid AND mt.member_target_type ='oracle_bi_instance' AND mtp.property_name = 'orcl_gtp_target_version' ");
			l_fetchBIInstanceDetailsPreparedStatement.setString(1, p_exalyticsGuid);
			l_executeQueryResultSet = l_fetchBIInstanceDetailsPreparedStatement
					.executeQuery();
			if (null != l_executeQueryResultSet) {
				String biInstanceGUID = null;
				String biInstanceTargetName = null;
				BIInstance l_biInstance = null;
				while (l_executeQueryResultSet.next()) {
					String biInstTargetVersion = l_executeQueryResultSet.getString(3);
					biInstanceGUID = l_executeQueryResultSet.getString(1);
					//Filters any bi instance under exalytics system that are of version < 10.0.0.0
					Boolean isAtleastMinSupportedVersion = ExalyticsPatchingUtil.compareVersion(biInstTargetVersion, "10.0.0.0") ;
					if (isAtleastMinSupportedVersion) {
						biInstanceTargetName = l_executeQueryResultSet.getString(2);
						l_biInstance = new BIInstance();
						l_biInstance.setGUID(biInstanceGUID);
						l_biInstance.setName(biInstanceTargetName);
						l_biInstanceList.add(l_biInstance);
					}
				}
			}
		} catch (Exception e) {
			// Any SQL or comparison failure is logged with its message and rethrown, so callers
			// never receive a partial list.
			String l_errMsgString = "Exception occured while trying to retrieve the BI Instances under exalytics system with GUID"
							+ p_exalyticsGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new RuntimeException(l_errMsgString, e);
		} finally {
			// Runs on success and failure alike, releasing the connection taken from PCHelper
			// together with the statement and the result set.
			JDBCUtil.close(l_con, l_fetchBIInstanceDetailsPreparedStatement,
					l_executeQueryResultSet);
		}
		return l_biInstanceList;
	}


	/**
	 * Create the compute node structure and add it to the child list.
	 * @param exalyticsGuid
	 */
	private void createComputeNode(String exalyticsGuid){
		SystemTargetTreeNode cnNode  =  new SystemTargetTreeNode();
		List<BaseClass> computeNodeList = new ArrayList<BaseClass>();
		List<ComputeNode> computeNodes = getComputeNodes(exalyticsGuid);
		//copy to a new list as the base class type is Base Class
		for (ComputeNode computeNode : computeNodes) {
			// Compute nodes are typed as host, matching the member_target_type the query filters
			// on.
			computeNode.setType("host");
			computeNodeList.add(computeNode);
		}

		// As with BI instances, the group is added only when at least one host was found, and its
		// guid is that of the first host returned.
		if(!computeNodeList.isEmpty()){
			cnNode.setSubTarget(computeNodeList);
			cnNode.setTargetType("host");
			cnNode.setTargetName("Compute Node");
			cnNode.setTargetDisplayName("Compute Node");
			cnNode.setTargetGuid(computeNodeList.get(0).getGUID());
			cnNode.setComponentType("Compute Node");
			childList.add(cnNode);
		}

	}

	/**
	 * Function to get the compute Nodes
	 * @param p_exalyticsGuid
	 * @return
	 */
	private List<ComputeNode> getComputeNodes(String p_exalyticsGuid) {
		List<ComputeNode> l_computeNodeList = new ArrayList<ComputeNode>();
		ResultSet l_executeQueryResultSet = null;
		Connection l_con = null;
		PreparedStatement l_fetchCNPreparedStatement = null;
		try {
			l_con = PCHelper.getConnection();
			// The WITH clause first collects the exalytics_machine members anywhere below the
			// system in the flattened membership; the outer query then returns the host members of
			// those machines. It keeps only machines whose DeploymentType property is physical, so
			// hosts under machines of any other deployment type drop out.
			l_fetchCNPreparedStatement = l_con
					.prepareStatement("WITH machines AS (SELECT member_target_guid FROM mgmt$target_flat_members WHERE aggregate_target_guid = ? AND member_target_type = 'exalytics_machine' ) SELECT mt.member_target_guid, mt.member_target_name FROM mgmt$target_flat_members mt, machines m, mgmt$target_properties mtp WHERE m.member_target_guid = mt.aggregate_target_guid AND m.member_target_guid = mtp.target_guid AND mt.member_target_type='host' AND mtp.property_name = 'DeploymentType' AND mtp.property_value = 'physical'");
			l_fetchCNPreparedStatement.setString(1, p_exalyticsGuid);
			l_executeQueryResultSet = l_fetchCNPreparedStatement
					.executeQuery();
			if (null != l_executeQueryResultSet) {
				String hostGUID = null;
				String hostTargetName = null;
				ComputeNode l_computeNode = null;
				while (l_executeQueryResultSet.next()) {
					hostGUID = l_executeQueryResultSet.getString(1);
					hostTargetName = l_executeQueryResultSet.getString(2);
					l_computeNode = new ComputeNode();
					l_computeNode.setGUID(hostGUID);
					l_computeNode.setName(hostTargetName);
					l_computeNodeList.add(l_computeNode);
				}
			}
		} catch (Exception e) {
			// Handled the same way as in getBIInstances: logged, rethrown, with resources closed
			// in finally.
			String l_errMsgString = "Exception occured while trying to retrieve the Hosts under exalytics system with GUID"
							+ p_exalyticsGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
			throw new RuntimeException(l_errMsgString, e);
		} finally {
			JDBCUtil.close(l_con, l_fetchCNPreparedStatement,
					l_executeQueryResultSet);
		}
		return l_computeNodeList;
	}

	/**
	 * Create a root node of exalytics system from the information provided in db.
	 * @param targetGuid
	 * @return
	 */
	private SystemTargetTreeNode createRootNode(String targetGuid){
		SystemTargetTreeNode rootNode  =  new SystemTargetTreeNode();
		ExalyticsSystem exalyticsSys = getExalyticsSysInfo(targetGuid);

		rootNode.setTargetGuid(targetGuid);
		rootNode.setTargetDisplayName("Exalytics System");
		rootNode.setTargetType("exalytics_system");
		// Only the target name comes from the repository; the display name and component type are
		// fixed text.
		rootNode.setTargetName(exalyticsSys.getName());
		rootNode.setComponentType("Exalytics System");
		// The list passed here is childList as it stands when the root is built, before
		// createComputeNode and createBiNode add their groups to that same list object.
		rootNode.setChildren(childList);
		return rootNode;
	}


	/**
	 * Function to get the Exalytics system details
	 * @param p_exalyticsGuid
	 * @return
	 */
	private ExalyticsSystem getExalyticsSysInfo(String p_exalyticsGuid) {
		ExalyticsSystem l_exalyticsSys = null;
		ResultSet l_executeQueryResultSet = null;
		Connection l_con = null;
		PreparedStatement l_fetchExaSysStmt = null;
		try {
			l_con = PCHelper.getConnection();
			l_fetchExaSysStmt = l_con
					.prepareStatement("select target_name from mgmt_targets where target_guid = ?");
			l_fetchExaSysStmt.setString(1, p_exalyticsGuid);
			l_executeQueryResultSet = l_fetchExaSysStmt
					.executeQuery();
			if (null != l_executeQueryResultSet) {
				String l_exalyticsTargetName = null;
				// Each row builds a new ExalyticsSystem, so with several rows the last one wins,
				// and with none the method returns null.
				while (l_executeQueryResultSet.next()) {
					l_exalyticsTargetName = l_executeQueryResultSet.getString(1);
					l_exalyticsSys = new ExalyticsSystem();
					l_exalyticsSys.setGUID(p_exalyticsGuid);
					l_exalyticsSys.setName(l_exalyticsTargetName);
				}
			}
		} catch (Exception e) {
			String l_errMsgString = "Exception occured while trying to retrieve the Hosts under exalytics system with GUID"
							+ p_exalyticsGuid;
			LOGGER.severe(l_errMsgString + e.getMessage(), e);
		} finally {
			JDBCUtil.close(l_con, l_fetchExaSysStmt, l_executeQueryResultSet);
		}
		return l_exalyticsSys;
	}

	/**
	 * Runs the BI instance query again, with its version filter, and turns each guid into a Target
	 * through the inherited getTargetObject, keeping query order.
	 */
	private List<Target> getBITargetsList(String systemTargetGuid) {
		List<Target> l_targets = new ArrayList<>();
		List<BIInstance> l_biInstList = getBIInstances(systemTargetGuid);
		Target target ;
		for (BIInstance biInst : l_biInstList) {
			target = getTargetObject(biInst.getGUID());
			l_targets.add(target);
		}
		return l_targets;
	}

	/**
	 * Counterpart for compute nodes: one getTargetObject call for each physical host guid found by
	 * getComputeNodes.
	 */
	private List<Target> getComputeNodeList(String systemTargetGuid) {
		List<Target> l_targets = new ArrayList<>();
		List<ComputeNode> l_computeNodeList = getComputeNodes(systemTargetGuid);
		Target target;
		for (ComputeNode computeNode : l_computeNodeList) {
			target = getTargetObject(computeNode.getGUID());
			l_targets.add(target);
		}
		return l_targets;
	}

	/**
	 * Returns the key components of the system, mapped by component name to
	 * the list of targets of that component type. Components without targets
	 * are left out.
	 * @param systemTargetGuid
	 * @return Map<String, List<Target>>
	 */
	@Override
	public Map<String, List<Target>> getComponentsForSetupPreference( String systemTargetGuid ) {
		Map<String, List<Target>> result = new HashMap<String, List<Target>>();
		Connection conn = null;
		try {
			// Every Component value is visited. Only COMPUTE_NODE and BIINSTANCE load targets; any
			// other value leaves list null and is skipped, as are components whose query found
			// nothing.
			for (ExalyticsPCFIntgConst.Component c : ExalyticsPCFIntgConst.Component.values()) {
				List<Target> list = null;
					switch(c) {
					case COMPUTE_NODE : 
						list = getComputeNodeList(systemTargetGuid);
					break;
					case BIINSTANCE : 
						list = getBITargetsList(systemTargetGuid);
					break;
					default : 
					break;
					}
			if(list != null && !list.isEmpty()) {
				// Keys come from the enum's toString, so a system with hosts but no qualifying BI
				// instance yields a single entry, under the toString of COMPUTE_NODE.
				result.put(c.toString(), list);
				}
			}
		} catch ( Exception e ){
			LOGGER.severe( "Error in getting components!", e );
			throw new RuntimeException( "Error in getting components!", e );
		}
		return result;
	}


	/**
	 * Indicates that the credential framework is enabled.
	 */
	@Override
	public boolean isCredentialFrameworkEnabled() {
		return true;
	}

	/**
	 * Both error helpers tag messages with the ELPatchDeployment prefix; this overload passes an
	 * empty parameter array to severe.
	 */
	private static void error(String msg) {
		LOGGER.severe("[ELPatchDeployment] " + msg,new Object[0]);
	}

	private static void error(String msg, Exception e) {
		LOGGER.severe("[ELPatchDeployment] " + msg, e);
	}

	private static void debug(String msg) {
		// Checks the flag captured at class load rather than asking the logger on each call.
		if (debug) {
			LOGGER.fine("[ELPatchDeployment] " + msg);
		}
	}

}
