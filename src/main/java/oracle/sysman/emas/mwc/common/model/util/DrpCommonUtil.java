package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.QuotaInfo;
import oracle.sysman.emas.mwc.common.model.SelectedHostInfo;

/**
 * This class consists of methods use by DRP Support for Middleware subsystem.
 * Currently, there are methods for inserting into pending requests, cleaning up failed reservations, etc.
*/
public class DrpCommonUtil {
	private static final Logger logger = Logger.getLogger(DrpCommonUtil.class);
	public static final String DUMMY_HOST = "dummy";
	public static final String MW_INST_POOL_ASSOC = "runs_on_provider";
	public static final String MW_POOL_TT = "mwaas_zone";

	/**
	 * Inserts a pending reservation for the given request and placeholder host in table MWC_HOST_RESERVATIONS
	 * @param conn
	 * @param ssaUser
	 * @param action
	 * @param ssaRequestId
	 * @param dummyHost
	 * @throws SQLException 
	 */
	private static void insertIntoPendingRequests(Connection conn, String ssaUser, String action, int ssaRequestId,
			String dummyHost) throws SQLException {
		// The insert lists no columns, so the ten values must follow the table's column order
		// exactly. The row starts as 'Pending' with one instance and 1.0 for both memory and cpu
		// until allocation overwrites them.
		String insertStatement = "INSERT INTO MWC_HOST_RESERVATIONS VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement pStmt = null;
		try {
			pStmt = conn.prepareStatement(insertStatement);
			pStmt.setString(1, ssaUser);
			pStmt.setString(2, dummyHost);
			pStmt.setInt(3, ssaRequestId);
			pStmt.setString(4, "");
			pStmt.setString(5, "0");
			pStmt.setInt(6, 1);
			pStmt.setFloat(7, 1.0f);
			pStmt.setFloat(8, 1.0f);
			pStmt.setString(9, "Pending");
			pStmt.setString(10, "");
			pStmt.executeUpdate();
		} finally {
			JDBCUtil.close(pStmt);
		}
	}
	
	/**
	 * Replaces the placeholder host of a pending reservation with the selected host and its projected usage
	 * @param conn
	 * @param ssaUser
	 * @param action
	 * @param ssaRequestId
	 * @param inf
	 * @param projectedCpu
	 * @param projectedMemory
	 * @param dummyHost
	 * @throws SQLException 
	 */
	private static void updatePendingRequests(Connection conn, String ssaUser, String action, int ssaRequestId, SelectedHostInfo inf, float projectedCpu, float projectedMemory, String dummyHost) throws SQLException {
		// Update the selected host name and the calculated memory and cpu usages
		String updateStatement = "UPDATE MWC_HOST_RESERVATIONS SET host_name=:1 , num_of_instances=:2, memory=:3, cpu=:4 WHERE request_id=:5 AND host_name=:6";
		PreparedStatement pStmt = null;
		try {
			pStmt = conn.prepareStatement(updateStatement);
			pStmt.setString(1, inf.getHost());
			pStmt.setInt(2, 1);
			pStmt.setFloat(3, projectedMemory);
			pStmt.setFloat(4, projectedCpu);
			pStmt.setInt(5, ssaRequestId);
			pStmt.setString(6, dummyHost);
			pStmt.executeUpdate();
		} finally {
			JDBCUtil.close(pStmt);
		}
	}
	
	public static void insertIntoPendingRequests(Connection conn, String ssaUser, String action, int ssaRequestId, int numHosts) throws SQLException {
		// Holds the lock on the interned "LOCK_THREAD" literal, the same monitor taken by
		// checkQuotaAndAddReservations and allocateResources. Within one JVM this serializes
		// placeholder inserts, quota checks and allocations, and it is re-entrant when reached
		// from checkQuotaAndAddReservations.
		synchronized ("LOCK_THREAD") {
			// create a record in table MWC_HOST_RESERVATIONS with a numbered placeholder host name
			for(int i=1;i<=numHosts;i++)
			{
                // Placeholder hosts are numbered from 1 to numHosts, giving "dummy1", "dummy2" and
                // so on. allocateResources later matches them with the same numbering, so the two
                // must stay in step. When numHosts is zero or less, no rows are inserted.
                insertIntoPendingRequests(conn, ssaUser, action, ssaRequestId, DUMMY_HOST+i);
			}
		}
	}
	
	public static void doQuotaCheck(Connection conn, String ssaUser, int ssaRequestId, int numberOfServers) throws SQLException, RequestException, CfwException {
		// Before the quota check, cleanup any previously failed request from the table MWC_HOST_RESERVATIONS
		cleanUpFailedRequests(conn);
		
		float currentMemoryUsage = getMemoryUsageForQuotaCheck(numberOfServers);
		// Do quota check before proceeding....
		QuotaInfo quotaInfo = new QuotaInfo(conn, ssaUser);
		float [] pendingUsage = getPendingRequestUsageSummary(conn, FilterBy.USER, ssaUser);
		
		// Remaining server quota is the allowed count minus the used count minus the pending
		// reservation count. For example, 10 - 6 - 2 leaves 2 servers, so a request for 3 is
		// rejected.
		int quotaLeft = quotaInfo.getServersQuotaForUser()
		                  - quotaInfo.getServersQuotaUsedForUser()
		    			  - (int)pendingUsage[0];
		
		if(quotaLeft<numberOfServers) {
			// The request is marked NO_QUOTA_ERROR before the exception is thrown. This rewrites
			// the CFW context on the given connection.
			updateRequestStatus(conn, ssaUser, String.valueOf(ssaRequestId), RequestStatus.NO_QUOTA_ERROR);
			throw new RequestException("Service creation failed because quota left for user:"+ssaUser+" is : "+quotaLeft);
		}
		
		// Memory left is the quota minus memory used, minus pending memory (index 2 of the
		// summary), minus 0.25 per requested server. For example, 4 - 2 - 1 - 0.25*3 leaves 0.25,
		// which passes; any negative result fails.
		float memoryQuotaLeft = 
				quotaInfo.getMemoryQuotaForUser() - 
				quotaInfo.getMemoryQuotaUsedForUser() -
				pendingUsage[2] -
				currentMemoryUsage;
		
		if(memoryQuotaLeft<0) {
			updateRequestStatus(conn, ssaUser, String.valueOf(ssaRequestId), RequestStatus.NO_QUOTA_ERROR);
			throw new RequestException("Service creation failed because the memory usage quota left for "
					+ "user:"+ssaUser+" is :"+memoryQuotaLeft);
		}
		
	}
	
	private static void cleanUpFailedRequests(Connection conn) {
		logger.fine("Deleting failed requests from 'MWC_HOST_RESERVATIONS'");
		String deleteQuery = "DELETE FROM MWC_HOST_RESERVATIONS "+
                "WHERE STATUS <> 'Completed' "+
                "AND REQUEST_ID IN (SELECT REQUEST_ID "+
                                   "FROM GP_CFW_REQUESTS "+
                                   "WHERE REQUEST_STATUS IN "+
                                   "('EXECUTION_ERROR', "+
                                     "'CANCELLED', "+
                                     "'CLEANUP_ERROR', "+
                                     "'CLEANUP_FAILED', "+
                                     "'CLEANUP_SCHEDULED', "+
                                     "'CLEANED', "+
                                     "'CLEANING_UP'))";
		PreparedStatement pStmt = null;
		try {
			pStmt = conn.prepareStatement(deleteQuery);
			pStmt.executeUpdate();
			logger.fine("Deleted failed requests from 'MWC_HOST_RESERVATIONS' successfully");
		}
		catch(Exception e){
			logger.warning("Could not Delete failed request's reservations");
		}
		finally {
			JDBCUtil.close(pStmt);
		}
	}
	
	public static void checkQuotaAndAddReservations(Connection conn, 
			String ssaUser, String action, int ssaRequestId, int numHosts) throws SQLException, RequestException, CfwException {
		synchronized ("LOCK_THREAD") {
			// The check and the insert share one lock so no other caller in this JVM can reserve
			// against the same remaining quota between them.
			doQuotaCheck(conn, ssaUser, ssaRequestId, numHosts);
			insertIntoPendingRequests(conn, ssaUser, action, ssaRequestId, numHosts);
		}
	}
	
	// Fixed memory usage per server
	private static float getMemoryUsageForQuotaCheck(int numberOfServers) {
		// Each server is counted as a fixed 0.25 memory units. For example, 4 servers count as
		// 1.0.
		return 0.250f * numberOfServers;
	}
	
	enum FilterBy {
		USER, HOST;

		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Sums up instance count, cpu and memory of the pending reservations matching the filter.
	 * @param conn
	 * @param filterBy
	 * @param filterValue
	 * @return instance count, cpu and memory, in this order
	 * @throws SQLException
	 */
	private static float [] getPendingRequestUsageSummary(Connection conn, FilterBy filterBy, String filterValue) throws SQLException {
		int instanceCount = 0;
		float memoryCount = new Integer(0).floatValue();
		int cpuCount = 0;
		
		String query;
		
		if (FilterBy.HOST.equals(filterBy)) {
			query = "SELECT NUM_OF_INSTANCES, MEMORY, CPU FROM MWC_HOST_RESERVATIONS WHERE STATUS = 'Pending' AND HOST_NAME = ?";
		}
		else {
			query = "SELECT NUM_OF_INSTANCES, MEMORY, CPU FROM MWC_HOST_RESERVATIONS WHERE STATUS = 'Pending' AND USER_NAME = ?";
		}
		
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		try {
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, filterValue);
			rSet = pStmt.executeQuery();
			while (rSet.next()) {
				instanceCount = instanceCount + rSet.getInt(1);
				memoryCount = memoryCount + rSet.getFloat(2);
				// CPU is read and summed as an int, so any fractional CPU stored per row is
				// truncated before it is added.
				cpuCount = cpuCount + rSet.getInt(3);
			}
			
		} finally {
			JDBCUtil.close(pStmt, rSet);
		}
		// Make a note: changing the position of the following three values will break the code elsewhere
		return new float[] { instanceCount, cpuCount, memoryCount };
	}
	
	/**
	 * Must only be called from DRP context because it takes a connection and the start and end
	 * transaction statements are not called within this method. 
	 */
	private static void updateRequestStatus(Connection conn, String ssaUser, String requestId, RequestStatus status) throws RequestException, CfwException, SQLException {
		setCfwContext(conn, ssaUser);
		RequestManagerFactory.getInstance().
			getRequestManager().updateRequestStatus(Integer.parseInt(requestId), status);
	}
	
	/**
	 * Fetches the list of all hosts that have been provisioned by drp from the backend.
	 * @param conn - connection for the current context
	 * @param ssaUser - Self Service Application user
	 * @param ssaRequestId - Request Id for which the DRP allocations are being done.
	 * @throws CfwException
	 */
	public static List<CfwManagedEntityInfo> getHostsProvisionedByDrp(Connection conn, String ssaUser, int ssaRequestId) throws CfwException {
		List<CfwManagedEntityInfo> regTargets = null;
		// Create action manager
		setCfwContext(conn, ssaUser);
		ResourceProviderActionManager rpam = ResourceProviderManagerFactory.getFactoryInstance().
		                                                          getResourceProviderActionManager(CfwContext.getContext());
		regTargets = rpam.getRegisteredTargetByExecutionId(ssaRequestId, "host");
		return regTargets;
	}
	
	/**
	* Fetches the list of all hosts that have been provisioned by drp from the backend and returns true if DRP has provisioned resources to this request
	* @param conn - connection for the current context
	* @param ssaUser - Self Service Application user
	* @param ssaRequestId - Request Id for which the DRP allocations are being done.
	*/
	public static boolean areResourcesProvisionedByDrp(Connection conn, String ssaUser, int ssaRequestId) throws CfwException {
		List<CfwManagedEntityInfo> regTargets = getHostsProvisionedByDrp(conn, ssaUser, ssaRequestId);
		// A null list and an empty list both mean nothing was provisioned.
		if (regTargets == null || regTargets.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Allocates the resources provisioned by DRP. Note: The method doesn't check if
	 * resources are actually provisioned by DRP or not.
	 * @param conn
	 * @param ssaUser
	 * @param ssaRequestId
	 * @param action
	 * @param projectedValues
	 * @return
	 * @throws CfwException
	 * @throws SQLException
	 */
	public static List<SelectedHostInfo> allocateResources(Connection conn, String ssaUser, int ssaRequestId, 
            String action, float [] projectedValues) throws CfwException, SQLException {
		// Get the hosts provisioned by DRP
		List<CfwManagedEntityInfo> regTargets = getHostsProvisionedByDrp(conn, ssaUser, ssaRequestId);
		List<SelectedHostInfo> selectedHosts = null;
		// Allocate those hosts for the requesting param
		if(regTargets!=null && !regTargets.isEmpty()) {
			logger.fine("Allocating dynamically provisioned hosts...");
			List<String> uniqueHosts = new ArrayList<String>();
			selectedHosts = new ArrayList<SelectedHostInfo>();
			synchronized ("LOCK_THREAD") {
				int i=1;
				// Loop through the list of managed entities
				for (CfwManagedEntityInfo entity : regTargets) {
					String targetName = entity.getTargetName();
					// A target name that appears more than once is allocated only once. Each
					// distinct host takes the next placeholder in order.
					if(!uniqueHosts.contains(targetName)) {
					uniqueHosts.add(targetName);
					String homeName = "";
					String ohGuid = "";
					// if not found, prepare SelectedHostInfo, update table MWC_HOST_RESERVATIONS
					SelectedHostInfo selectedHost = new SelectedHostInfo(homeName, ohGuid, targetName);
					selectedHost.setAssignedMwInstances(1);
					selectedHosts.add(selectedHost);
					// projectedValues must hold cpu at index 0 and memory at index 1. Every
					// allocated host gets the same projected values.
					float projectedCpuUsage = projectedValues[0];
					float projectedMemoryUsage = projectedValues[1];
					// Uses the literal "dummy" with the same 1-based counter as the insert,
					// pairing the n-th distinct host with placeholder n. If there are more
					// distinct hosts than placeholders, the extra updates match no row.
					updatePendingRequests(conn, ssaUser, action, ssaRequestId, selectedHost, projectedCpuUsage, projectedMemoryUsage, "dummy"+(i++));
					logger.fine("Allocating dynamically provisioned host "+targetName);
					}
				}
			}
		}
		// Returns null, not an empty list, when DRP has registered no hosts for the request.
		return selectedHosts;
	}

	/**
	*Register targets with DRP Registration Report ONLY IF the targetName is a DRP target, i.e it has been provisioned dynamically
	*@param conn
	*@param ssaUser
	*@param hosts
	*@param ssaRequestId
	*@param procedureGuid
	 * @throws CfwException 
	*/
	public static void regDrpTargetsForScaleDown(Connection conn,String ssaUser, List<String> hosts, long ssaRequestId, String procedureGuid) throws CfwException {
		setCfwContext(conn, ssaUser);
		if (hosts != null && !hosts.isEmpty()) {
			// There can be duplicate elements... resolve
			Set<String> uniqueHosts = new LinkedHashSet<String>(hosts);
		    List<CfwManagedEntityInfo> targetToRegister = new ArrayList<CfwManagedEntityInfo>();
			ResourceProviderManager rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
			for (String host : uniqueHosts) {
				// Only register the hosts that have actually been provisioned by DRP.
				CfwManagedEntityInfo entity = new CfwManagedEntityInfo(host, "host");
				// Only hosts that were provisioned dynamically are registered. If none qualify,
				// registerTargets is never called.
				if (rpMgr.isMemberProvisionedDynamically(entity)) {
					targetToRegister.add(entity);
				}
			}

			if (!targetToRegister.isEmpty()) {
				ResourceProviderActionManager rpAcMgr = (ResourceProviderActionManager) CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
				rpAcMgr.registerTargets(targetToRegister, ssaRequestId, procedureGuid);
			}
		}
	}
	
	
	public static String getMWPoolName(Connection conn, String serviceInstanceName, String serviceInstanceType) throws SQLException {
		String sql = "SELECT d.target_name FROM gc_assoc_instances assoc,mgmt_targets s,mgmt_targets d " +
				"WHERE assoc.assoc_type= :1 AND d.target_type=:2 AND assoc.source_me_guid=s.target_guid AND " +
				"assoc.dest_me_guid=d.target_guid AND s.target_name=:3";
		String poolName = null;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, MW_INST_POOL_ASSOC);
			stmt.setString(2, MW_POOL_TT);
			stmt.setString(3, serviceInstanceName);
			resultSet = stmt.executeQuery();
			// Only the first matching pool is used. Returns null when the instance has no
			// association of type runs_on_provider to a mwaas_zone target.
			if (resultSet.next()) {
				poolName = resultSet.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
		return poolName;
	}

	/*
    * Determines if DRP is enabled for the pool or not. 
    */
	public static boolean isDrpEnabled(Connection conn, String ssaUser, String poolName) throws CfwException {
		try {
			setCfwContext(conn, ssaUser);
			ResourceProviderManager rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
			ResourceProvider resourceProvider = rpMgr.getResourceProviderDetail(poolName, MW_POOL_TT);
			return rpMgr.isDefRsrcProvConfigSaved(resourceProvider);
		} catch (CfwException cfwe) {
			// Keeps the original exception as the cause and adds the pool name to the message.
			throw new CfwException("Error fetching DRP status for pool " + poolName + "." + cfwe.getMessage(), cfwe);
		}
	}
	
	/**
	 * Fetches the paas zone details for a given request
	 * @param conn
	 * @param ssaUser
	 * @param requestId
	 * @return
	 * @throws SQLException 
	 */
	public static CfwManagedEntityInfo getPaaSZone(Connection conn, String ssaUser, int requestId) throws SQLException {
		String sql = "SELECT operating_rsc_prov_guid,operating_rsc_prov_name,operating_rsc_prov_type FROM gp_cfw_req_operating_tgts WHERE request_id=?";
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		CfwManagedEntityInfo zoneEntity = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, requestId);
			resultSet = stmt.executeQuery();
			// Only the first row is read. Returns null when the request has no operating target.
			if (resultSet.next()) {
				String zoneGuid = resultSet.getString(1);
				String zoneName = resultSet.getString(2);
				String zoneType = resultSet.getString(3);
				zoneEntity = new CfwManagedEntityInfo(zoneName, zoneType);
				zoneEntity.setTargetGuid(zoneGuid);
			}
		} catch (SQLException sqe) {
		   throw new SQLException("Error fetching zone details for given request id="+requestId, sqe);
		}
		finally {
			JDBCUtil.close(stmt, resultSet);
		}
		return zoneEntity;
	}
	
	public static String getScalarValueAsString(String paramName, ConfigData configData) {
		if (null != configData) {
			Variable v = configData.getVar(paramName);
			if (null != v) {
				// Assumes the variable holds a ScalarValue; a different value type raises
				// ClassCastException. Returns null when configData or the variable is absent.
				return ((ScalarValue) v.getValue()).getActualValue();
			}
		}
		return null;
	}
	
	/**
	 * Set CFW context
	 * @param connection
	 * @param ssaUser
	 */
	public static void setCfwContext(Connection connection, String ssaUser) {
		final EMExecutionContext emExecContext = EMExecutionContext.getExecutionContext();
		// Binds the connection, the current execution locale and the user into the CFW context.
		// Later CfwContext.getContext() calls in this class depend on it.
		CfwContext.setContext(connection, emExecContext.getLocale(), ssaUser);
	}
	
	/**
	 * Returns instance owner username.
	 * @param connection
	 * @return null if instance owner not found in GP_CFW_SVC_INSTANCES
	 * else instance owner as specified in GP_CFW_SVC_INSTANCES.
	 */
	public static String getInstanceOwner(Connection connection, String instanceName, String instanceType) throws SQLException {
		String query = "SELECT CREATE_REQ_OWNER FROM GP_CFW_SVC_INSTANCES " +
	               "WHERE INSTANCE_NAME = ? AND INSTANCE_TYPE = ?";
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		String ownerName = null;
		try {
			pStmt = connection.prepareStatement(query);
			pStmt.setString(1,  instanceName);
			pStmt.setString(2,  instanceType);
			rSet = pStmt.executeQuery();
			if (rSet.next()) {
				ownerName = rSet.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rSet);
		}
		return ownerName;
	}
	
	public static String findPoolName(Connection conn, String zoneName, String zoneType, int requestId) throws SQLException {
		// The first branch matches templates on the request itself, and the second matches on its
		// parent request. Both use the same zone type and name, so each pair of parameters is
		// bound twice. Only the first row is read.
		String query = "(SELECT TP.RSC_PROV_NAME FROM GP_CFW_REQUESTS R, GP_CFW_TMPL_RSC_PROV_PURPOSE TP "+
				        "WHERE R.ACTION_TEMP_GUID= TP.TEMPLATE_GUID AND TP.PARENT_RSC_PROV_TYPE = ? "+
				        "AND TP.PARENT_RSC_PROV_NAME =? "+
				        "AND R.REQUEST_ID = ?) "+
				        "UNION "+
				        "(SELECT TP.RSC_PROV_NAME "+
				        "FROM GP_CFW_REQUESTS R, "+
				            "GP_CFW_REQUESTS PR, GP_CFW_TMPL_RSC_PROV_PURPOSE TP "+
				        "WHERE PR.ACTION_TEMP_GUID = TP.TEMPLATE_GUID "+
				        "AND TP.PARENT_RSC_PROV_TYPE = ? "+
				        "AND TP.PARENT_RSC_PROV_NAME = ? "+
				        "AND R.REQUEST_ID = ? "+
				        "AND R.PARENT_REQUEST_ID = PR.REQUEST_ID)";
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		String poolName = null;
		try {
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1,  zoneType);
			pStmt.setString(2,  zoneName);
			pStmt.setInt(3, requestId);
			pStmt.setString(4,  zoneType);
			pStmt.setString(5,  zoneName);
			pStmt.setInt(6, requestId);
			rSet = pStmt.executeQuery();
			if (rSet.next()) {
				poolName = rSet.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rSet);
		}
		return poolName;
	}

}
