/*
 * Runs SQL queries against the management repository to read Oracle home targets on a host, a
 * target's availability code, pool instance counts, the home names reserved for a request, a
 * pool's member version and the homes linked to an older pool. Most methods take the connection
 * from the current execution context; getOracleHomeString and getOracleHomeList use the caller's
 * connection instead. The methods that neither take a connection nor throw catch every exception,
 * log it and return a default: an empty or partial list, the unknown status code, or 0. Every
 * method closes its statement and result set in a finally block through JDBCUtil.close, but leaves
 * the connection open.
 */
package oracle.sysman.emas.mwc.common.model.poolHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.SelectedHostInfo;

public class MwcAdminHomeDataStore {
	
	private static Logger LOG = Logger
			.getLogger(MwcAdminHomeDataStore.class);
	
	/**
	 * Target type given to each OracleHome built by getOracleHomeList.
	 */
	private static final String MEMBER_TT = "oracle_home";
	
	/**
	 * The = against a subquery needs the inner select to return at most one guid; if it returns
	 * more, the query fails and getTargetStatus returns the unknown code.
	 */
	private static final String TARGET_STATUS_QUERY= "select current_status from " +
			"mgmt_current_availability where target_guid = " +
			"(select target_guid from mgmt_targets where target_name = ? and target_type = ?)";
	
	/**
	 * Both placeholders take the same request id: the query matches the request's child requests,
	 * or the request itself when it has no parent, and returns the names of the homes reserved for
	 * them.
	 */
	private static final String ORACLE_HOME_NAME_QUERY = 

			"select target_name from mgmt_targets where target_guid IN " +
			"(select distinct ORACLE_HOME_GUID from MWC_HOST_RESERVATIONS where " +
			"ORACLE_HOME_GUID is not null and REQUEST_ID in " +
			"((select R.REQUEST_ID from GP_CFW_REQUESTS R, GP_CFW_REQUESTS PR where " +
			"PR.REQUEST_ID = R.PARENT_REQUEST_ID and PR.REQUEST_ID = ?) union " +
			"(select REQUEST_ID from GP_CFW_REQUESTS where REQUEST_ID = ? and " +
			"PARENT_REQUEST_ID is null)))";
	
	/**
	 * The join on mgmt$oh_component can return one row for each matching component, so one home
	 * name can appear in several rows; getOracleHomes removes these repeats.
	 */
	private static final String ORACLE_HOMES_IN_HOST_QUERY = "select t.target_name, " +
		      "t.target_type, p.property_value, comp.version " + 
		      "from mgmt_target_properties p, mgmt_targets t, " +
		      "mgmt$oh_component comp where p.target_guid=t.target_guid and " + 
		      "comp.host_name=t.host_name and comp.home_location=p.property_value and " +  
		      "t.target_type='oracle_home'and " +
		      "(t.category_prop_1='W' OR comp.component_name = 'oracle.wls.core.app.server') " +
		      "and p.property_name='INSTALL_LOCATION' and t.host_name=?";
	
	// counts the servers of the composite instances in the pool, leaving out admin servers
	private static final String COUNT_INSTANCES_IN_POOL_QUERY = "select COUNT(*) from " +
			"(select S.TARGET_GUID as SERVERGUID from " +
			"GP_CFW_SVC_INSTANCES I, MGMT_TARGETS S, " +
			"MGMT_FLAT_TARGET_ASSOC ASSOCS " +
			"where ASSOCS.SOURCE_TARGET_GUID = I.INSTANCE_GUID and " +
			"I.INSTANCE_TYPE = 'composite_application_system'  and " +
			"I.INSTANCE_GUID in (select ASSOC.DEST_ME_GUID from " +
			"GC_ASSOC_ALL_INST_INVERSE ASSOC, MGMT_TARGETS SRC where " +
			"SRC.TARGET_NAME = ? and SRC.TARGET_TYPE = 'mwaas_zone' and " +
			"ASSOC.SOURCE_ME_GUID = SRC.TARGET_GUID and " +
			"ASSOC.ASSOC_TYPE = 'provider_runs')  and " +
			"ASSOCS.IS_MEMBERSHIP = 1 and " +
			"S.TARGET_GUID = ASSOCS.ASSOC_TARGET_GUID and " +
			"S.TARGET_TYPE = 'weblogic_j2eeserver') SERVERS left outer join " +
			"(select P.PROPERTY_VALUE as ISADMINSERVER, P.TARGET_GUID as PGUIDTOJOIN from " +
			"MGMT_TARGET_PROPERTIES P where P.PROPERTY_NAME = 'isAdminServer') PROPS " +
			"on (SERVERS.SERVERGUID = PROPS.PGUIDTOJOIN) " +
			"where (ISADMINSERVER is null or not ISADMINSERVER = 'YES')";
	
	/**
	 * Counts the jvm service instances that the named mwaas_zone runs through provider_runs
	 * associations.
	 */
	private static final String COUNT_INSTANCES_IN_POOL_JVM_QUERY = "select COUNT(*) from " +
			"GP_CFW_SVC_INSTANCES where " +
			"INSTANCE_TYPE='jvm' and " +
			"INSTANCE_GUID in (select ASSOC.DEST_ME_GUID from " +
			"GC_ASSOC_ALL_INST_INVERSE ASSOC, MGMT_TARGETS SRC where " +
			"SRC.TARGET_NAME = ? and SRC.TARGET_TYPE = 'mwaas_zone' and " +
			"ASSOC.SOURCE_ME_GUID = SRC.TARGET_GUID and " +
			"ASSOC.ASSOC_TYPE = 'provider_runs')";
	
	private static final String GET_MEMBER_TARGET_VERSION_PROPERTY = " SELECT PROPERTY_VALUE " +
			"FROM mgmt_target_properties WHERE PROPERTY_NAME='member_target_version' AND " +
			"target_guid=(SELECT target_guid FROM mgmt_targets WHERE target_name=? AND " +
			"target_type='mwaas_zone')";
	
	/**
	 * Returns the name, guid and host of each target that the named zone holds through
	 * app_composite_contains associations.
	 */
	private static final String GET_HOMES_FROM_OLD_POOL = " SELECT DE.TARGET_NAME, DE.TARGET_GUID, " +
			"DE.HOST_NAME FROM GC_ASSOC_INSTANCES ASSOC, MGMT_TARGETS SE, MGMT_TARGETS DE " +
			"WHERE ASSOC.ASSOC_TYPE = 'app_composite_contains' AND " +
			"ASSOC.SOURCE_ME_GUID = SE.TARGET_GUID AND SE.TARGET_NAME = ? AND " +
			"SE.TARGET_TYPE = 'mwaas_zone' AND ASSOC.DEST_ME_GUID = DE.TARGET_GUID";
			
	/**
	 * The connection belongs to the execution context, so the callers here close only their
	 * statements and result sets.
	 */
	private static Connection getConnection() throws SQLException {
		return EMExecutionContext.getExecutionContext().getConnection();
	}
	
	
	/**
	 * Gets the oracle home names and related attributes for given host
	 * @param hostName
	 * @return
	 */
	public static List<OracleHome> getOracleHomes(String hostName){
		List<OracleHome> retList = new ArrayList <OracleHome>();
		// Tracks home names already added, so that only the first row for each name becomes an
		// OracleHome.
		Set<String> seenNames = new HashSet<String>();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try{
			 ps = getConnection().prepareStatement(ORACLE_HOMES_IN_HOST_QUERY);
			 ps.setString(1, hostName);
			 
			 rs = ps.executeQuery();
			 if (rs != null){
				 while(rs.next()){
					String name = rs.getString(1);
					// add returns false for a name already in the set. For example, a home with
					// two matching components yields two rows but only one list entry.
					if(!seenNames.add(name)){
						continue;
					}
					String type = rs.getString(2);
					String homeLoc = rs.getString(3);
					String version = rs.getString(4);
					OracleHome home = new OracleHome(name, type);
					home.setInstalledLocation(homeLoc);
					home.setVersion(version);
					retList.add(home);
				 }
			 }
		}catch(Exception ex){
			LOG.severe("Exception while getting Oracle Homes", ex);
		}finally{
			JDBCUtil.close(ps, rs);
		}
		return retList;
	}
	
	/**
	 * 
	 * Gets the status of a target
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public static int getTargetStatus(String targetName, String targetType){
		// This value is returned when no row matches or the query fails.
		int status = AvailState.AVAIL_UNKNOWN.getStatusCode();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try{
			 ps = getConnection().prepareStatement(TARGET_STATUS_QUERY);
			 ps.setString(1, targetName);
			 ps.setString(2, targetType);
			 
			 rs = ps.executeQuery();
			 if (rs != null){
				 // If several rows come back, the status from the last row is kept.
				 while(rs.next()){
					status = rs.getInt("current_status");
				 }
			 }
		}catch(Exception ex){
			LOG.severe("Exception while getting Target Status", ex);
		}finally{
			JDBCUtil.close(ps, rs);
		}
		return status;
	}
	
	/**
	 * Number of instances in the pool and querying right after pool creation should never
	 * return negative values
	 * @param poolTargetName
	 * @return
	 */
	public static int getNumberofInstances(String poolTargetName){
		// Adds the count of non-admin WebLogic servers to the count of jvm instances. Each helper
		// call is already clamped at 0, so 3 servers and 2 jvms give 5.
		int compositeInstCount = getNumberofInstances(poolTargetName, COUNT_INSTANCES_IN_POOL_QUERY);
		LOG.fine("getNumberofInstances: count COUNT_INSTANCES_IN_POOL = " + compositeInstCount);
		int jvmCount = getNumberofInstances(poolTargetName, COUNT_INSTANCES_IN_POOL_JVM_QUERY);
		LOG.fine("getNumberofInstances: count COUNT_INSTANCES_IN_POOL_JVM = " + jvmCount);
		int result = compositeInstCount + jvmCount;
		LOG.fine("getNumberofInstances: final count = " + result);
		return result;
	}

	/**
	 * Runs a single-value count query whose only parameter is the pool name. It returns 0 when no
	 * row comes back or the query fails.
	 */
	private static int getNumberofInstances(String poolTargetName, String query) {
		int count = 0;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try{
			 ps = getConnection().prepareStatement(query);
			 ps.setString(1, poolTargetName);
			 
			 rs = ps.executeQuery();
			 if (rs != null){
				 while(rs.next()){
					count = rs.getInt(1);
				 }
			 }
		}catch(Exception ex){
			LOG.severe("Exception while getting instance count", ex);
		}finally{
			JDBCUtil.close(ps, rs);
		}
		
		// Clamps the result at 0 so callers never see a negative count.
		if(count < 0){
			count = 0;
		}
		
		return count;
	}
	
	
	/**
	 * Count the number of instances that were provisioned using the oracle homes 
	 * listed in the pool
	 * @param poolMembersGuids
	 * @return
	 */
	public static int getInstanceCount(Set<String> poolMembersGuids){
		int count = 0;
		// Returning early also avoids getINOperatorString(0), which would produce "( )", and that
		// is not a valid IN list.
		if( (poolMembersGuids == null) || (poolMembersGuids.size() == 0) ){
			return count;
		}
		StringBuilder query = new StringBuilder();
		query.append("select sum(num_of_instances) from mwc_host_reservations where " +
				"status='Completed' ")
			 .append("and oracle_home_guid in ").append(getINOperatorString(poolMembersGuids.size()));
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		try{
			 ps = getConnection().prepareStatement(query.toString());
			 int counter = 1;
			 // Binds the guids in the set's iteration order to placeholders 1 to n, which matches
			 // the count built into the query.
			 for(String guid : poolMembersGuids){
				 ps.setString(counter++, guid);
			 }
			 
			 rs = ps.executeQuery();
			 if (rs != null){
				 while(rs.next()){
					// The column is read by its expression label. When no completed reservation
					// matches, sum returns SQL NULL, getInt reads it as 0, and the result stays 0.
					count = rs.getInt("sum(num_of_instances)");
				 }
			 }
		}catch(Exception ex){
			LOG.severe("Exception while getting instance count", ex);
		}finally{
			JDBCUtil.close(ps, rs);
		}
		return count;
	}
	
	/**
	 * Builds a parenthesised list of num placeholders. For num 3 the builder holds "( ?,?,?,", the
	 * trailing comma is removed, and appending " )" gives "( ?,?,? )".
	 */
	private static String getINOperatorString(int num){
		StringBuilder result = new StringBuilder();
		result.append("( ");
		for(int i=0; i < num; i++){
			result.append("?,");
		}
		result.deleteCharAt(result.length() -1);
		result.append(" )");
		return result.toString();
	}
	
	/**
	 * Joins the names of the request's homes with ", " between them and returns "" when there are
	 * none. SQL errors reach the caller, and the caller keeps ownership of conn.
	 */
	public static String getOracleHomeString(Connection conn, int requestId) throws Exception{
		
		StringBuilder oracleHomes = null;
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		try {
			pStmt = conn.prepareStatement(ORACLE_HOME_NAME_QUERY);
			pStmt.setInt(1, requestId);
			pStmt.setInt(2, requestId);
			rSet = pStmt.executeQuery();
			while(rSet.next()){
				String name = rSet.getString(1);
				// Only the first name is appended without a separator, so the names A and B give
				// "A, B".
				if(oracleHomes == null){
					oracleHomes = new StringBuilder();
					oracleHomes.append(name);
				}else{
					oracleHomes.append(", ").append(name);
				}
			}
		}finally {
			JDBCUtil.close(pStmt, rSet);
		}
		return oracleHomes == null ? "" : oracleHomes.toString();
	}
	
	
	/**
	 * Uses the same query as getOracleHomeString but returns the names as OracleHome objects of
	 * type MEMBER_TT. An empty result gives an empty list.
	 */
	public static List<OracleHome> getOracleHomeList(Connection conn, int requestId) throws Exception{
		
		List<OracleHome> oracleHomes = new ArrayList<OracleHome>();
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		try {
			pStmt = conn.prepareStatement(ORACLE_HOME_NAME_QUERY);
			pStmt.setInt(1, requestId);
			pStmt.setInt(2, requestId);
			rSet = pStmt.executeQuery();
			while(rSet.next()){
				String name = rSet.getString(1);
				OracleHome ohHome = new OracleHome(name, MEMBER_TT);
				oracleHomes.add(ohHome);
			}
		}finally {
			JDBCUtil.close(pStmt, rSet);
		}
		return oracleHomes;
	}
	
	/**
	 * Returns the zone's member_target_version value from the first row only, or null when the
	 * property has no row. SQL errors are thrown to the caller.
	 */
	public static String getMemberVersion(String poolName) throws SQLException{
		
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		String retVal = null;
		try {
			pStmt = getConnection().prepareStatement(GET_MEMBER_TARGET_VERSION_PROPERTY);
			pStmt.setString(1, poolName);
			rSet= pStmt.executeQuery();
			if(rSet.next()){
				retVal = rSet.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rSet);
		}
		
		return retVal;
	}
	
	public static List<SelectedHostInfo> getMembersFromOldPool(String poolName) throws SQLException{
		List<SelectedHostInfo> oracleHomes = new ArrayList<SelectedHostInfo>();
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		try {
			pStmt = getConnection().prepareStatement(GET_HOMES_FROM_OLD_POOL);
			pStmt.setString(1, poolName);
			rSet= pStmt.executeQuery();
			while(rSet.next()){
				// The three columns are passed in query order: target name, target guid, then host
				// name.
				oracleHomes.add(new SelectedHostInfo(rSet.getString(1), rSet.getString(2), rSet.getString(3)));
			}
		} finally {
			JDBCUtil.close(pStmt, rSet);
		}
		return oracleHomes;
	}
}
