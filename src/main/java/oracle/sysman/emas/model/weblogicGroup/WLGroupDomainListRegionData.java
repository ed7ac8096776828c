/*
 * Builds the rows of a WebLogic domain list region for one target. A single stored procedure call
 * returns four cursors that fill m_rawData, a map from target GUID to a string-keyed row, and
 * incident and seven-day configuration change counts are then merged in. processData rolls server
 * and cluster status counts up into their clusters and domains, reshapes each raw row into a
 * display row, links servers and clusters to their parents and orders the rows.
 * processDomainServerData then gathers, per domain, the host names and GUIDs of its servers,
 * whether direct or through its clusters, for the two getters. getTargetData drives this sequence,
 * and the instance fields carry state between the steps, so the methods rely on being called in
 * that order.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WLGroupDomainListRegionData
{
	/**
	 * Used for debug messages logged just before an SQLException is rethrown.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WLGroupDomainListRegionData.class);
	private String m_targetName;
	private String m_targetType;
	private Locale m_locale;

	/**
	 * Keyed by domain target name. loadConfigChangesForLast7Days fills it and addConfigChanges
	 * reads it, writing "0" for domains missing from it. It stays null until the load has run, so
	 * addConfigChanges must not run first.
	 */
	private HashMap<String, String> m_serversWithConfigChangesInLast7Days;

	private static final String[] domainTargetTypes = { "weblogic_domain" };

	/**
	 * Passed to the stored procedure as its third argument, as an SMP_EMD_STRING_ARRAY. These are
	 * the three target types the later steps branch on.
	 */
	private static final String[] targetTypes = { "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver" };

	/**
	 * Passed as the fourth argument. Only domains and clusters act as parents in the rollups
	 * below.
	 */
	private static final String[] parentTypes = { "weblogic_domain", "weblogic_cluster" };

	/**
	 * Raw rows keyed by target GUID. Each row is a map of strings that starts with the detail
	 * columns. Later steps add parent, admin host, Oracle home, config change and rollup count
	 * keys, plus whatever WebLogicGroupUtil.getIncidents adds. Counts are stored as decimal
	 * strings.
	 */
	Map<String, Map<String, String>> m_rawData = null;

	/**
	 * Display rows in their final order. processData assigns a new list on each run, and
	 * getTargetData returns it.
	 */
	private List<Map> m_processedData = null;

	/**
	 * Maps each target GUID to a set holding its own GUID. For a domain, the set also holds the
	 * GUIDs of clusters and servers whose parent is that domain. The map is handed to
	 * WebLogicGroupUtil.getIncidents together with m_rawData.
	 */
	private Map<String, Set<String>> srcDestMap = new HashMap<String, Set<String>>();
	/**
	 * Domain GUID to the display rows of servers whose direct parent is that domain.
	 * getTargetDetails creates an empty set for each domain, and processData fills it.
	 */
	private Map<String, Set<Map<String, String>>> m_domSvrMap = new HashMap<String, Set<Map<String, String>>>();
	/**
	 * Cluster GUID to the display rows of the cluster's servers, created and filled the same way
	 * as the domain sets.
	 */
	private Map<String, Set<Map<String, String>>> m_clusterSvrMap = new HashMap<String, Set<Map<String, String>>>();
	/**
	 * Domain GUID to the GUIDs of clusters whose parent is that domain. processData fills it.
	 */
	private Map<String, Set<String>> m_domClusterMap = new HashMap<String, Set<String>>();
	/**
	 * Domain GUID to the GUIDs of all its servers, whether direct or through a cluster.
	 * processDomainServerData builds it.
	 */
	private Map<String, Set<String>> m_domSvrGuidMap = new HashMap<String, Set<String>>();
	/**
	 * Domain GUID to the host names of all its servers, whether direct or through a cluster.
	 * processDomainServerData builds it.
	 */
	private Map<String, Set<String>> m_domSvrHostMap = new HashMap<String, Set<String>>();

	public WLGroupDomainListRegionData(final Locale locale)
	{
		m_locale = locale;
	}

	/**
	 * Runs the whole pipeline for one target and returns the display rows, each a map of strings.
	 * If the database reads inside the try throw an SQLException, it is logged at debug level and
	 * rethrown, so processing never runs on partially loaded data.
	 */
	public List getTargetData(final Connection conn, final String target_name, final String target_type)
			throws SQLException, Exception
	{
		m_targetType = target_type;
		m_targetName = target_name;

		try {
			getAllTargetsData(conn, target_name, target_type);
			// Loading config changes needs m_rawData to find the domains, so it must follow
			// getAllTargetsData.
			loadConfigChangesForLast7Days(conn);
		} catch (SQLException ex) {
			if(s_log.isDebugEnabled())
			{
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getTargetData()");
			}
			throw ex;
		}
		// processData must run before processDomainServerData because it fills m_domSvrMap,
		// m_clusterSvrMap and m_domClusterMap.
		processData();
		processDomainServerData();

		return m_processedData;
	}

	/**
	 * Calls the stored procedure emas_mwm_util.get_domain_list with the target name and type and
	 * the two type arrays. It then reads four REF CURSOR out parameters: target details, parent
	 * links, admin server hosts and Oracle homes. m_rawData is replaced with a new map first, so
	 * rows from an earlier call are dropped.
	 */
	public void getAllTargetsData(final Connection conn, final String target_name, final String target_type)
			throws SQLException, Exception
	{
		m_rawData = new HashMap<String, Map<String, String>>();

		OracleCallableStatement stmt = null;

		ResultSet details = null;
		ResultSet parents = null;
		ResultSet oracleHomes = null;
		ResultSet adminHosts = null;

		try {
			String query = "begin emas_mwm_util.get_domain_list(?,?,?,?,?,?,?,?); end;";

			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.setString(1, target_name);
			stmt.setString(2, target_type);

			JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", targetTypes);
			JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_STRING_ARRAY", parentTypes);

			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.registerOutParameter(7, OracleTypes.CURSOR);
			stmt.registerOutParameter(8, OracleTypes.CURSOR);

			stmt.execute();

			// The details cursor must be read before the others. The later readers look rows up in
			// m_rawData by GUID and ignore any GUID it lacks.
			details = (ResultSet) stmt.getCursor(5);
			getTargetDetails(details);
			parents = (ResultSet) stmt.getCursor(6);
			getParentTargetDetails(parents);
			adminHosts = (ResultSet) stmt.getCursor(7);
			getAdminServerHosts(adminHosts);
			oracleHomes = (ResultSet) stmt.getCursor(8);
			getOracleHomeDetails(oracleHomes);

			// Incidents are fetched after the parent cursor is read, because only then does
			// srcDestMap hold each domain's children.
			getIncidents(conn);

		} catch (SQLException e) {
			if(s_log.isDebugEnabled()) {
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getAllTargetsData()");
			}
			throw e;
		} finally {
			// Each cursor and the statement are closed here, whether or not a step threw.
			JDBCUtil.close(details);
			JDBCUtil.close(parents);
			JDBCUtil.close(oracleHomes);
			JDBCUtil.close(adminHosts);
			JDBCUtil.close(stmt);   
		}
	}

	/**
	 * Creates one raw row per detail record and seeds the per-GUID structures that later steps
	 * only look up and never create. These are the self entry in srcDestMap, the empty server and
	 * cluster sets for domains, and the empty server set for clusters. Status comes from getInt,
	 * which yields 0 for an SQL NULL availability, and is stored as a string. A repeated GUID
	 * replaces the earlier row and, for a domain or cluster, its empty sets.
	 */
	private void getTargetDetails(final ResultSet resultSet) throws SQLException, Exception
	{    
		try {

			Map<String, String> oneRow = null;

			// Cache the column indexes
			int targetNameDataIdx = resultSet.findColumn("targetNameData");
			int targetTypeDataIdx = resultSet.findColumn("targetTypeData");
			int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
			int displayNameDataIdx = resultSet.findColumn("displayNameData");
			int typeDisplayNameDataIdx = resultSet.findColumn("typeDisplayNameData");

			// findColumn throws an SQLException if the cursor lacks a column, which aborts the
			// whole load through the catch below.
			int availabilityIdx = resultSet.findColumn("availability");
			int hostnameIdx = resultSet.findColumn("hostname");

			while (resultSet.next()) {
				oneRow = new HashMap<String, String>();

				String name = resultSet.getString(targetNameDataIdx);
				String type = resultSet.getString(targetTypeDataIdx);
				String guid = resultSet.getString(targetGUIDDataIdx);
				String displayName = resultSet.getString(displayNameDataIdx);
				String typeDisplayName = resultSet.getString(typeDisplayNameDataIdx);
				String hostname = resultSet.getString(hostnameIdx);
				int status = resultSet.getInt(availabilityIdx);

				oneRow.put("targetNameData", name);
				oneRow.put("targetTypeData", type);
				oneRow.put("displayNameData", displayName);
				oneRow.put("typeDisplayNameData", typeDisplayName);
				oneRow.put("targetGUIDData", guid);
				oneRow.put("hostname", WebLogicGroupUtil.parseNull(hostname));

				oneRow.put("targetName", displayName);
				oneRow.put("typeName", typeDisplayName);
				oneRow.put("currentStatusCode", status + "");

				// Every target starts with itself in its srcDestMap set. getParentTargetDetails
				// later adds domain children to these sets.
				Set<String> dests = srcDestMap.get(guid);
				if (dests == null) {
					dests = new HashSet<String>();
					srcDestMap.put(guid, dests);
				}
				dests.add(guid);

				// Only domains and clusters get child collections. processData links a child only
				// where its parent's collection exists, so a child whose parent is absent from the
				// details stays unlinked.
				if ("weblogic_domain".equals(type)) {
					Set<Map<String, String>> servers = new HashSet<Map<String, String>>();
					m_domSvrMap.put(guid, servers);

					Set<String> clusters = new HashSet<String>();
					m_domClusterMap.put(guid, clusters);
				}

				else if ("weblogic_cluster".equals(type)) {
					Set<Map<String, String>> servers = new HashSet<Map<String, String>>();
					m_clusterSvrMap.put(guid, servers);
				}

				m_rawData.put(guid, oneRow);
			}        
		} catch (SQLException e) {
			if(s_log.isDebugEnabled()) {
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getTargetDetails()");
			}

			throw e;
		}
	}

	private void getIncidents(final Connection conn) throws SQLException
	{
		WebLogicGroupUtil.getIncidents(m_rawData, srcDestMap, conn);
	}

	/**
	 * Adds parentName, parentType and parentGuid to each known raw row. For a cluster or server
	 * whose parent is a domain, it also adds the child GUID to the domain's srcDestMap set.
	 * Example: server S with parent domain D turns D's set into {D, S}. A server whose parent is a
	 * cluster is not added to any domain set here.
	 */
	private void getParentTargetDetails(final ResultSet resultSet) throws SQLException
	{    
		try {

			Map<String, String> oneRow = null;

			// Cache the column indexes

			int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
			int parentNameIdx = resultSet.findColumn("parentName");
			int parentTypeIdx = resultSet.findColumn("parentType");
			int parentGuidIdx = resultSet.findColumn("parentGuid");

			while (resultSet.next()) {
				String guid = resultSet.getString(targetGUIDDataIdx);
				String parentName = resultSet.getString(parentNameIdx);
				String parentType = resultSet.getString(parentTypeIdx);
				String parentGuid = resultSet.getString(parentGuidIdx);

				// Records whose GUID did not appear in the details cursor are skipped.
				oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					String targetType = oneRow.get("targetTypeData");

					oneRow.put("parentName", WebLogicGroupUtil.parseNull(parentName));
					oneRow.put("parentType", WebLogicGroupUtil.parseNull(parentType));
					oneRow.put("parentGuid", WebLogicGroupUtil.parseNull(parentGuid));

					if ("weblogic_domain".equals(parentType)
							&& ("weblogic_cluster".equals(targetType) || "weblogic_j2eeserver"
									.equals(targetType))) {
						Set<String> childs = srcDestMap.get(parentGuid);
						// The set is missing when the parent domain was not in the details cursor,
						// and the link is then dropped.
						if (childs != null) {
							childs.add(guid);
						}
					}
				}
			}        
		} catch (SQLException e) {
			if(s_log.isDebugEnabled()) {
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getParentTargetDetails()");
			}
			throw e;
		}
	}

	private void getTargetProperties(final ResultSet resultSet) throws SQLException
	{    
		try {
			Map<String, String> oneRow = null;

			// Cache the column indexes

			int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");      
			int nameIdx = resultSet.findColumn("property_name");
			int valueIdx = resultSet.findColumn("property_value");

			while (resultSet.next()) {

				String guid = resultSet.getString(targetGUIDDataIdx);

				oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					// Handle a single name value pair
					String propName = resultSet.getString(nameIdx);
					String propValue = resultSet.getString(valueIdx);

					if (propName != null && propValue != null) {
						oneRow.put(propName, propValue);
					}
				}
			}        
		} catch (SQLException e) {
			if(s_log.isDebugEnabled()) {
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getTargetProperties()");
			}

			throw e;
		}
	}
	/**
	 * Stores the Oracle home name and patch count on the matching raw row, but only when both
	 * columns are non-null, so a row has both keys or neither. When several records share a GUID,
	 * the last one with both values wins. processData reads these keys for domains only.
	 */
	private void getOracleHomeDetails(final ResultSet resultSet) throws SQLException
	{
		try {
			Map<String, String> oneRow = null;

			// Cache the column indexes

			int targetGuidDataIdx = resultSet.findColumn("targetGUIDData");      
			int OracleHomeNameIdx = resultSet.findColumn("oracleHomeName");
			int patchesIdx = resultSet.findColumn("PATCHES");

			while (resultSet.next()) {
				String guid = resultSet.getString(targetGuidDataIdx);

				oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					String oracleHome = resultSet.getString(OracleHomeNameIdx);
					String patches = resultSet.getString(patchesIdx);

					if (oracleHome != null && patches != null) {
						oneRow.put("KEY_ORACLE_HOME_NAME", oracleHome);
						oneRow.put("PATCHES", patches);
					}
				}
			}        
		} catch (SQLException e) {
			if(s_log.isDebugEnabled()) {
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getTargetProperties()");
			}

			throw e;
		}    
	}
	/**
	 * Records the admin server host name on the matching raw row. It sets isHostATarget to "true"
	 * when the host GUID column is non-null and to "false" otherwise. A later record for the same
	 * GUID overwrites both keys. processData copies them into display rows for domains only.
	 */
	private void getAdminServerHosts(final ResultSet resultSet) throws SQLException
	{
		try {
			Map<String, String> oneRow = null;

			// Cache the column indexes

			int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
			int hostNameDataIdx = resultSet.findColumn("hostname");
			int hostTargetGUIDDataIdx = resultSet.findColumn("hostTargetGUIDData");

			while (resultSet.next()) {

				String guid = resultSet.getString(targetGUIDDataIdx);

				oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					String host = resultSet.getString(hostNameDataIdx);
					String hostGuid = resultSet.getString(hostTargetGUIDDataIdx);

					oneRow.put("adminServerHostName", host);

					if (hostGuid != null) {
						oneRow.put("isHostATarget", "true");
					} else {
						oneRow.put("isHostATarget", "false");
					}
				}
			}        
		} catch (SQLException e) {
			if(s_log.isDebugEnabled()) {
				s_log.debug("SQLException occured WLGroupDomainListRegionData:getAdminServerHosts()");
			}
			throw e;
		}
	}

	/**
	 * Collects the target name of every domain row into a names array, with a parallel types array
	 * of the same length, so index i of each refers to the same domain. It then asks
	 * WebLogicGroupUtil.getConfigChangesCounts for the counts. With no domain rows, both arrays
	 * are empty. The result is keyed by target name, which is how addConfigChanges reads it.
	 */
	private void loadConfigChangesForLast7Days(final Connection conn) throws SQLException
	{
		// Get all the domains
		List<String> targetNamesList = new ArrayList<String>();
		List<String> targetTypesList = new ArrayList<String>();

		Iterator<Map<String, String>> itr = m_rawData.values().iterator();

		Map<String, String> row;

		while (itr.hasNext()) {
			row = itr.next();

			String targetName = row.get("targetNameData");
			String targetType = row.get("targetTypeData");

			if ("weblogic_domain".equals(targetType)) {
				targetNamesList.add(targetName);
				targetTypesList.add(targetType);
			}
		}

		String[] targetNamesArr = (String[]) targetNamesList.toArray(new String[targetNamesList.size()]);
		String[] targetTypesArr = (String[]) targetTypesList.toArray(new String[targetTypesList.size()]);

		// The 7 passed here matches the CONFIG_CHANGES_7_DAYS key that addConfigChanges writes, so
		// change both together.
		m_serversWithConfigChangesInLast7Days = WebLogicGroupUtil.getConfigChangesCounts(targetNamesArr, targetTypesArr,
				conn, 7);
	}


	/**
	 * Turns raw rows into display rows. It first rolls status counts up the hierarchy and adds
	 * config change counts, both of which write into the raw rows. It then builds a fresh map for
	 * each raw row with parent, incident, status bucket and cluster bucket keys, and records the
	 * map under its GUID. After the loop, the rows are ordered by their hiddenAlertCol values
	 * through WebLogicGroupUtil.sortByValue. When m_rawData is null or empty, nothing is added and
	 * m_processedData stays the empty list just assigned.
	 */
	private List processData() throws SQLException
	{
		// incidentsMap maps GUID to hiddenAlertCol and is used only for ordering. rowmap maps GUID
		// to display row.
		Map<String, String> incidentsMap = new HashMap<String, String>();
		Map<String, Map> rowmap = new HashMap<String, Map>();
		m_processedData = new ArrayList<Map>();

		if (m_rawData == null || m_rawData.size() <= 0) {
			return new ArrayList<Map>();
		}

		// The rollup must come before the loop, because the loop reads the bucket keys and totals
		// it writes into the raw rows.
		createRollupStatus();
		addConfigChanges();

		Collection actualDataList = m_rawData.values();
		Map<String, String> oneRow = null;
		Map dataRow = null;
		String targetName = null;
		String targetType = null;
		String displayName = null;
		String typeDisplayName = null;
		String hostName = null;
		String currentStatusStr = null;
		int currentStatus = 0;
		String fatalIncidentsStr = null;
		int fatalIncidents = 0;
		String criticalIncidentsStr = null;
		int criticalIncidents = 0;
		String warningIncidentsStr = null;
		int warningIncidents = 0;
		String escalatedIncidentsStr = null;
		int escalatedIncidents = 0;

		Iterator iter = actualDataList.iterator();
		while (iter.hasNext()) {
			dataRow = (Map) iter.next();
			targetName = (String) dataRow.get("targetNameData");
			targetType = (String) dataRow.get("targetTypeData");
			displayName = (String) dataRow.get("displayNameData");
			typeDisplayName = (String) dataRow.get("typeDisplayNameData");
			hostName = (String) dataRow.get("hostname");

			// Each counter is reset per row, so a missing key reads as 0 rather than the previous
			// row's value. Integer.parseInt throws NumberFormatException on a non-numeric value,
			// which aborts processing.
			currentStatus = 0;
			currentStatusStr = (String) dataRow.get("currentStatusCode");
			if (currentStatusStr != null) {
				currentStatus = Integer.parseInt(currentStatusStr);
			}

			fatalIncidents = 0;
			fatalIncidentsStr = (String) dataRow.get("FATAL_INCIDENTS");
			if (fatalIncidentsStr != null) {
				fatalIncidents = Integer.parseInt(fatalIncidentsStr);
			}

			criticalIncidents = 0;
			criticalIncidentsStr = (String) dataRow.get("CRITICAL_INCIDENTS");
			if (criticalIncidentsStr != null) {
				criticalIncidents = Integer.parseInt(criticalIncidentsStr);
			}

			warningIncidents = 0;
			warningIncidentsStr = (String) dataRow.get("WARNING_INCIDENTS");
			if (warningIncidentsStr != null) {
				warningIncidents = Integer.parseInt(warningIncidentsStr);
			}

			escalatedIncidents = 0;
			escalatedIncidentsStr = (String) dataRow.get("ESCALATED_INCIDENTS");
			if (escalatedIncidentsStr != null) {
				escalatedIncidents = Integer.parseInt(escalatedIncidentsStr);
			}

			String targetGUID = (String) dataRow.get("targetGUIDData");

			oneRow = new HashMap<String, String>();
			oneRow.put("targetName", targetName);
			oneRow.put("targetTypeData", targetType);
			oneRow.put("typeName", typeDisplayName);
			oneRow.put("hostname", hostName);
			oneRow.put("currentStatusCode", currentStatus + "");
			oneRow.put("targetGUIDData", targetGUID);
			oneRow.put("parentGuid", WebLogicGroupUtil.parseNull((String) dataRow.get("parentGuid")));
			oneRow.put("parentName", WebLogicGroupUtil.parseNull((String) dataRow.get("parentName")));
			oneRow.put("parentType", WebLogicGroupUtil.parseNull((String) dataRow.get("parentType")));

			if ("weblogic_domain".equals(targetType)) {
				oneRow.put("adminServerHostName", (String) dataRow.get("adminServerHostName"));
				oneRow.put("isHostATarget", (String) dataRow.get("isHostATarget"));
			}

			oneRow.put("FATAL_INCIDENTS", fatalIncidents + "");
			oneRow.put("CRITICAL_INCIDENTS", criticalIncidents + "");
			oneRow.put("WARNING_INCIDENTS", warningIncidents + "");
			oneRow.put("ESCALATED_INCIDENTS", escalatedIncidents + "");

			// hiddenAlertCol is derived from the fatal and critical counts and later decides the
			// row order.
			oneRow.put("hiddenAlertCol", WebLogicGroupUtil.getHiddenValue(fatalIncidents + "", criticalIncidents + ""));

			// Memory and CPU values are copied only for status code 1.
			if (currentStatus == 1) {
				oneRow.put("MEMORYcurrentValue", WebLogicGroupUtil.parseNull((String) dataRow.get("MEMORYcurrentValue")));
				oneRow.put("CPUcurrentValue", WebLogicGroupUtil.parseNull((String) dataRow.get("CPUcurrentValue")));
			}

			String cntStr = null;
			cntStr = (String) dataRow.get("totalComponentsCount");
			int totalCount = WebLogicGroupUtil.parseInt(cntStr);
			if (totalCount > 0) {
				oneRow.put("hasTotalCount", "true");
				oneRow.put("totalComponentsCount", "" + totalCount);
			}

			// A bucket count above zero sets the hasN flag and stores the count. The exception is
			// a total of 0 with a count of exactly 1, the case of a row counting only its own
			// status, which sets only the flag. A zero count stores "-". Example: total 0 and cnt0
			// 1 give has0 "true" and no "0" key, while total 3 and cnt0 1 give "0" = "1".
			cntStr = (String) dataRow.get("0");
			int cnt0 = WebLogicGroupUtil.parseInt(cntStr);
			if (cnt0 > 0) {
				oneRow.put("has0", "true");
				if (totalCount != 0 || cnt0 != 1) {
					oneRow.put("0", "" + cnt0);
				}
			} else {
				oneRow.put("0", "-");
			}

			cntStr = (String) dataRow.get("1");
			int cnt1 = WebLogicGroupUtil.parseInt(cntStr);
			if (cnt1 > 0) {
				oneRow.put("has1", "true");
				if (totalCount != 0 || cnt1 != 1) {
					oneRow.put("1", "" + cnt1);
				}
			} else {
				oneRow.put("1", "-");
			}

			cntStr = (String) dataRow.get("5");
			int cnt5 = WebLogicGroupUtil.parseInt(cntStr);
			if (cnt5 > 0) {
				oneRow.put("has5", "true");
				if (totalCount != 0 || cnt5 != 1) {
					oneRow.put("5", "" + cnt5);
				}
			} else {
				oneRow.put("5", "-");
			}

			cntStr = (String) dataRow.get("6");
			int cnt6 = WebLogicGroupUtil.parseInt(cntStr);
			if (cnt6 > 0) {
				oneRow.put("has6", "true");
				if (totalCount != 0 || cnt6 != 1) {
					oneRow.put("6", "" + cnt6);
				}
			} else {
				oneRow.put("6", "-");
			}

			// The hasSpace flags mark that a non-empty bucket follows some earlier non-empty one,
			// with buckets taken in the order 0, 6, 5, 1. Example: cnt0 2, cnt6 0, cnt5 1 and cnt1
			// 0 set hasSpace2 only.
			if (cnt0 > 0 && cnt6 > 0) {
				oneRow.put("hasSpace1", "true");
			}
			if ((cnt0 > 0 || cnt6 > 0) && cnt5 > 0) {
				oneRow.put("hasSpace2", "true");
			}
			if ((cnt0 > 0 || cnt6 > 0 || cnt5 > 0) && cnt1 > 0) {
				oneRow.put("hasSpace3", "true");
			}

			// Cluster stuff

			String clusterCntStr = null;
			// Cluster buckets use the keys "00", "01", "05" and "06" plus
			// totalClusterComponentCount, which updateClusterParentCount fills. They follow the
			// same display rules as the status buckets above.
			clusterCntStr = (String) dataRow.get("totalClusterComponentCount");
			int totalClusterCount = WebLogicGroupUtil.parseInt(clusterCntStr);
			if (totalClusterCount > 0) {
				oneRow.put("hasClusterTotalCount", "true");
				oneRow.put("totalClusterComponentCount", "" + totalClusterCount);
			}

			clusterCntStr = (String) dataRow.get("00");
			int clusterCnt0 = WebLogicGroupUtil.parseInt(clusterCntStr);
			if (clusterCnt0 > 0) {
				oneRow.put("hasCluster0", "true");
				if (totalClusterCount != 0 || clusterCnt0 != 1) {
					oneRow.put("00", "" + clusterCnt0);
				}
			} else {
				oneRow.put("00", "-");
			}

			clusterCntStr = (String) dataRow.get("01");
			int clusterCnt1 = WebLogicGroupUtil.parseInt(clusterCntStr);
			if (clusterCnt1 > 0) {
				oneRow.put("hasCluster1", "true");
				if (totalClusterCount != 0 || clusterCnt1 != 1) {
					oneRow.put("01", "" + clusterCnt1);
				}
			} else {
				oneRow.put("01", "-");
			}

			clusterCntStr = (String) dataRow.get("05");
			int clusterCnt5 = WebLogicGroupUtil.parseInt(clusterCntStr);
			if (clusterCnt5 > 0) {
				oneRow.put("hasCluster5", "true");
				if (totalClusterCount != 0 || clusterCnt5 != 1) {
					oneRow.put("05", "" + clusterCnt5);
				}
			} else {
				oneRow.put("05", "-");
			}

			clusterCntStr = (String) dataRow.get("06");
			int clusterCnt6 = WebLogicGroupUtil.parseInt(clusterCntStr);
			if (clusterCnt6 > 0) {
				oneRow.put("hasCluster6", "true");
				if (totalClusterCount != 0 || clusterCnt6 != 1) {
					oneRow.put("06", "" + clusterCnt6);
				}
			} else {
				oneRow.put("06", "-");
			}

			if (clusterCnt0 > 0 && clusterCnt6 > 0) {
				oneRow.put("hasClusterSpace1", "true");
			}
			if ((clusterCnt0 > 0 || clusterCnt6 > 0) && clusterCnt5 > 0) {
				oneRow.put("hasClusterSpace2", "true");
			}
			if ((clusterCnt0 > 0 || clusterCnt6 > 0 || clusterCnt5 > 0) && clusterCnt1 > 0) {
				oneRow.put("hasClusterSpace3", "true");
			}

			// Only domain rows receive CONFIG_CHANGES_7_DAYS from addConfigChanges, so other rows
			// lack this key.
			String configChanges7Days = (String) dataRow.get("CONFIG_CHANGES_7_DAYS");
			if (configChanges7Days != null) {
				oneRow.put("CONFIG_CHANGES_7_DAYS", configChanges7Days);
			}

			// Patch data is shown only for domains with a positive count. Integer.parseInt throws
			// on a non-numeric PATCHES value.
			if ("weblogic_domain".equals(targetType)) {
				String oracleHome = (String) dataRow.get("KEY_ORACLE_HOME_NAME");
				String count = (String) dataRow.get("PATCHES");
				if (count != null && Integer.parseInt(count) > 0) {
					oneRow.put("PATCHES", count);
					oneRow.put("ORACLE_HOME_NAME", oracleHome);
				}
			}

			incidentsMap.put(targetGUID, oneRow.get("hiddenAlertCol"));
			rowmap.put(targetGUID, oneRow);

			// These links use the display row's parent keys, and the target sets exist only for
			// domains and clusters in m_rawData. Each row is added only after all its keys are
			// set. This matters because the server sets are HashSets of maps, and a map's hash
			// changes with its contents.
			if ("weblogic_domain".equals(oneRow.get("parentType"))
					&& "weblogic_cluster".equals(targetType)) {
				Set<String> childs = m_domClusterMap.get(oneRow.get("parentGuid"));
				if (childs != null) {
					childs.add(targetGUID);
				}
			}

			if ("weblogic_domain".equals(oneRow.get("parentType"))
					&& "weblogic_j2eeserver".equals(targetType)) {
				Set<Map<String, String>> childs = m_domSvrMap.get(oneRow.get("parentGuid"));
				if (childs != null) {
					childs.add(oneRow);
				}
			}

			if ("weblogic_cluster".equals(oneRow.get("parentType"))
					&& "weblogic_j2eeserver".equals(targetType)) {
				Set<Map<String, String>> childs = m_clusterSvrMap.get(oneRow.get("parentGuid"));
				if (childs != null) {
					childs.add(oneRow);
				}
			}
		}
		// Keys come back in the order sortByValue gives for the hiddenAlertCol values, and the
		// reverse below flips that order for the final list.
		Iterator i = WebLogicGroupUtil.sortByValue(incidentsMap).iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			m_processedData.add(rowmap.get(key));
		}
		Collections.reverse(m_processedData);
		return m_processedData;
	}

	/**
	 * Builds m_domSvrHostMap and m_domSvrGuidMap from the links made in processData, in three
	 * passes. The first takes servers directly under each domain, the second collects each
	 * cluster's servers into local maps, and the third merges each domain's cluster servers into
	 * the domain's sets. Because the results are sets, a host running several servers appears once
	 * per domain. Example: domain D with server S1 on h1, plus cluster C holding S2 on h1 and S3
	 * on h2, gives hosts {h1, h2} and GUIDs {S1, S2, S3}.
	 */
	private void processDomainServerData()
	{
		Set<String> domains1 = m_domSvrMap.keySet();
		Iterator<String> domainsIter = domains1.iterator();
		Set<String> domainSvrHosts = null;
		Set<String> domainSvrGuids = null;
		Set<Map<String, String>> servers = null;
		while (domainsIter.hasNext()) {
			String domain = domainsIter.next();

			// The get-or-create steps let the domain-cluster pass below reuse the sets made here.
			// getTargetDetails creates a domain's server and cluster entries together.
			domainSvrHosts = m_domSvrHostMap.get(domain);
			if (domainSvrHosts == null) {
				domainSvrHosts = new HashSet<String>();
				m_domSvrHostMap.put(domain, domainSvrHosts);
			}

			domainSvrGuids = m_domSvrGuidMap.get(domain);
			if (domainSvrGuids == null) {
				domainSvrGuids = new HashSet<String>();
				m_domSvrGuidMap.put(domain, domainSvrGuids);
			}

			servers = m_domSvrMap.get(domain);
			Iterator<Map<String, String>> iter = servers.iterator();
			while (iter.hasNext()) {
				Map<String, String> server = iter.next();

				domainSvrHosts.add(server.get("hostname"));
				domainSvrGuids.add(server.get("targetGUIDData"));
			}
		}

		// Cluster hosts and GUIDs are only needed for merging into domains, so they are kept in
		// local maps.
		Map<String, Set<String>> clusterSvrHostMap = new HashMap<String, Set<String>>();
		Map<String, Set<String>> clusterSvrGuidMap = new HashMap<String, Set<String>>();

		Set<String> clusters1 = m_clusterSvrMap.keySet();
		Iterator<String> clustersIter = clusters1.iterator();
		Set<String> clusterSvrHosts = null;
		Set<String> clusterSvrGuids = null;
		while (clustersIter.hasNext()) {
			String cluster = clustersIter.next();

			clusterSvrHosts = clusterSvrHostMap.get(cluster);
			if (clusterSvrHosts == null) {
				clusterSvrHosts = new HashSet<String>();
				clusterSvrHostMap.put(cluster, clusterSvrHosts);
			}

			clusterSvrGuids = clusterSvrGuidMap.get(cluster);
			if (clusterSvrGuids == null) {
				clusterSvrGuids = new HashSet<String>();
				clusterSvrGuidMap.put(cluster, clusterSvrGuids);
			}

			servers = m_clusterSvrMap.get(cluster);
			Iterator<Map<String, String>> iter = servers.iterator();
			while (iter.hasNext()) {
				Map<String, String> server = iter.next();

				clusterSvrHosts.add(server.get("hostname"));
				clusterSvrGuids.add(server.get("targetGUIDData"));
			}
		}

		Set<String> domains2 = m_domClusterMap.keySet();
		domainsIter = domains2.iterator();
		while (domainsIter.hasNext()) {
			String domain = domainsIter.next();

			domainSvrHosts = m_domSvrHostMap.get(domain);
			if (domainSvrHosts == null) {
				domainSvrHosts = new HashSet<String>();
				m_domSvrHostMap.put(domain, domainSvrHosts);
			}

			domainSvrGuids = m_domSvrGuidMap.get(domain);
			if (domainSvrGuids == null) {
				domainSvrGuids = new HashSet<String>();
				m_domSvrGuidMap.put(domain, domainSvrGuids);
			}

			Set<String> clusters = m_domClusterMap.get(domain);
			if (null != clusters) {
				Set<String> clusterHostNames = null;
				Set<String> clusterHostGuids = null;
				Set<String> totalClusterHostNames = new HashSet<String>();
				Set<String> totalClusterHostGuids = new HashSet<String>();
				clustersIter = clusters.iterator();
				while (clustersIter.hasNext()) {
					String cluster = clustersIter.next();

					clusterHostNames = clusterSvrHostMap.get(cluster);
					if (null != clusterHostNames) {
						totalClusterHostNames.addAll(clusterHostNames);
					}

					clusterHostGuids = clusterSvrGuidMap.get(cluster);
					if (null != clusterHostGuids) {
						totalClusterHostGuids.addAll(clusterHostGuids);
					}
				}
				domainSvrHosts.addAll(totalClusterHostNames);
				domainSvrGuids.addAll(totalClusterHostGuids);
			}
		}
	}

	/**
	 * Order matters here. Servers must be summed into clusters before clusters are summed into
	 * domains, or a domain would miss the servers counted in its clusters. Orphans come last
	 * because rollupOrphans counts only rows that still lack every bucket key.
	 */
	private void createRollupStatus()
	{
		// roll up the servers to their clusters, then the children to their domains
		createParentRollupStatus("weblogic_cluster");
		createParentRollupStatus("weblogic_domain");
		createClusterStatusForDomain();
		// count their own status for targets without parent and without child counts
		rollupOrphans();
	}

	/**
	 * Gives each top-level target that has no bucket counts a count of one in the bucket for its
	 * own status, mapping 2, 3 and 4 to 6 as the update methods do. Example: a standalone domain
	 * with status 3 and no servers gets "6" = "1". Rows that have a parentGuid, or any of the four
	 * bucket keys, are left untouched.
	 */
	private void rollupOrphans()
	{
		Iterator<Map<String, String>> iter = m_rawData.values().iterator();
		Map<String, String> row = null;
		String parentGuid = null;
		String statusString = null;
		while (iter.hasNext()) {
			row = iter.next();
			parentGuid = row.get("parentGuid");
			if (parentGuid == null && null == row.get("0") && null == row.get("1") && null == row.get("5")
					&& null == row.get("6")) {
				statusString = row.get("currentStatusCode");
				if (statusString != null) {
					if ("2".equals(statusString) || "3".equals(statusString) || "4".equals(statusString)) {
						statusString = "6";
					}
					row.put(statusString, "1");
				}
			}
		}
	}

	/**
	 * Adds each row whose parentType equals the given type, and whose parent is in m_rawData, into
	 * that parent. A row with a totalComponentsCount of 0 is counted by its own status through
	 * updateParentCount. A row with a nonzero total passes on its buckets "0", "1", "5", "6" and
	 * its total. Example: a cluster with "1" = "1", "6" = "1" and total 2 whose domain holds "1" =
	 * "3" and total 4 leaves the domain with "1" = "4", "6" raised by one and total 6.
	 */
	private void createParentRollupStatus(final String parentType)
	{
		Iterator<Map<String, String>> iter = m_rawData.values().iterator();
		Map<String, String> row = null;
		String currParentType = null;
		String parentGuid = null;
		Map<String, String> parentMap = null;
		String childTotalStr = null;
		int childTotalCnt = 0;
		String parentCntStr = null;
		String childCntStr = null;
		int parCnt = 0;
		String parentTotalStr = null;
		int parTotalCnt = 0;
		while (iter.hasNext()) {
			row = iter.next();

			currParentType = row.get("parentType");
			parentGuid = row.get("parentGuid");
			if (parentGuid == null) {
				continue;
			}
			parentMap = m_rawData.get(parentGuid);
			if (parentMap == null) {
				continue;
			}
			if (parentType.equals(currParentType)) {
				childTotalStr = row.get("totalComponentsCount");
				childTotalCnt = WebLogicGroupUtil.parseInt(childTotalStr);
				if (childTotalCnt == 0) {
					// Don't update parent status from parent (cluster) status
					// If cluster has no children
					if ("weblogic_domain".equals(currParentType)
							&& "weblogic_cluster".equals(row.get("targetTypeData"))) {
						continue;
					}
					updateParentCount(row, parentMap);
					continue;
				}

				// The two loops cover buckets 0 and 1, then 5 and 6. All four parent bucket keys
				// are written, which also keeps rollupOrphans from recounting the parent.
				for (int i = 0; i < 2; i++) {
					parentCntStr = parentMap.get("" + i);
					childCntStr = row.get("" + i);

					parCnt = WebLogicGroupUtil.parseInt(parentCntStr) + WebLogicGroupUtil.parseInt(childCntStr);
					parentMap.put("" + i, "" + parCnt);
				}

				for (int i = 5; i < 7; i++) {
					parentCntStr = parentMap.get("" + i);
					childCntStr = row.get("" + i);

					parCnt = WebLogicGroupUtil.parseInt(parentCntStr) + WebLogicGroupUtil.parseInt(childCntStr);
					parentMap.put("" + i, "" + parCnt);
				}

				parentTotalStr = parentMap.get("totalComponentsCount");

				parTotalCnt = WebLogicGroupUtil.parseInt(parentTotalStr) + childTotalCnt;

				parentMap.put("totalComponentsCount", "" + parTotalCnt);
			}
		}
	}

	/**
	 * For each cluster row whose parent is in m_rawData, adds cluster status counts into that
	 * parent. A cluster whose totalClusterComponentCount is 0 is counted by its own status through
	 * updateClusterParentCount.
	 */
	private void createClusterStatusForDomain()
	{
		Iterator<Map<String, String>> iter = m_rawData.values().iterator();
		Map<String, String> row = null;
		String parentGuid = null;
		Map<String, String> parentMap = null;
		String childTotalStr = null;
		int childTotalCnt = 0;
		String parentCntStr = null;
		String childCntStr = null;
		int parCnt = 0;
		String parentTotalStr = null;
		int parTotalCnt = 0;
		while (iter.hasNext()) {
			row = iter.next();

			if (!"weblogic_cluster".equals(row.get("targetTypeData"))) {
				continue;
			}
			parentGuid = row.get("parentGuid");
			if (parentGuid == null) {
				continue;
			}
			parentMap = m_rawData.get(parentGuid);
			if (parentMap == null) {
				continue;
			}
			childTotalStr = row.get("totalClusterComponentCount");
			childTotalCnt = WebLogicGroupUtil.parseInt(childTotalStr);
			if (childTotalCnt == 0) {
				updateClusterParentCount(row, parentMap);
				continue;
			}

			for (int i = 0; i < 2; i++) {
				parentCntStr = parentMap.get("0" + i);
				childCntStr = row.get("0" + i);

				parCnt = WebLogicGroupUtil.parseInt(parentCntStr) + WebLogicGroupUtil.parseInt(childCntStr);
				parentMap.put("" + i, "" + parCnt);
			}

			for (int i = 5; i < 7; i++) {
				parentCntStr = parentMap.get("0" + i);
				childCntStr = row.get("0" + i);

				parCnt = WebLogicGroupUtil.parseInt(parentCntStr) + WebLogicGroupUtil.parseInt(childCntStr);
				parentMap.put("" + i, "" + parCnt);
			}

			parentTotalStr = parentMap.get("totalClusterComponentCount");

			parTotalCnt = WebLogicGroupUtil.parseInt(parentTotalStr) + childTotalCnt;

			parentMap.put("totalClusterComponentCount", "" + parTotalCnt);
		}
	}

	/**
	 * Marks the cluster's own "0"-prefixed bucket with 1, then raises the parent's matching bucket
	 * and its totalClusterComponentCount by one each. Example: cluster status 4 maps to bucket
	 * "06", so a domain holding "06" = "1" and total 2 ends with "06" = "2" and total 3. A null
	 * status leaves both rows unchanged.
	 */
	private void updateClusterParentCount(final Map<String, String> row, final Map<String, String> parentMap)
	{
		// statuses 2, 3 and 4 are counted as 6
		String clusterStatusString = row.get("currentStatusCode");
		if (clusterStatusString != null) {
			if ("2".equals(clusterStatusString) || "3".equals(clusterStatusString) || "4".equals(clusterStatusString)) {
				clusterStatusString = "6";
			}
			row.put("0" + clusterStatusString, "1");

			String clusterCntStr = parentMap.get("0" + clusterStatusString);
			int cnt = WebLogicGroupUtil.parseInt(clusterCntStr);
			cnt++;
			parentMap.put("0" + clusterStatusString, "" + cnt);
			String totalClusterCntStr = parentMap.get("totalClusterComponentCount");
			int totalClusterCnt = WebLogicGroupUtil.parseInt(totalClusterCntStr);
			totalClusterCnt++;
			parentMap.put("totalClusterComponentCount", "" + totalClusterCnt);
		}
	}

	/**
	 * Marks the child's own bucket with 1, then raises the parent's matching bucket and its
	 * totalComponentsCount by one each. Example: a server with status 1 under a cluster holding
	 * "1" = "2" and total 2 leaves the cluster at "1" = "3" and total 3. A null status leaves both
	 * rows unchanged.
	 */
	private void updateParentCount(final Map<String, String> row, final Map<String, String> parentMap)
	{
		// statuses 2, 3 and 4 are counted as 6
		String statusString = row.get("currentStatusCode");
		if (statusString != null) {
			if ("2".equals(statusString) || "3".equals(statusString) || "4".equals(statusString)) {
				statusString = "6";
			}
			row.put(statusString, "1");

			String cntStr = parentMap.get(statusString);
			int cnt = WebLogicGroupUtil.parseInt(cntStr);
			cnt++;
			parentMap.put(statusString, "" + cnt);
			String totalCntStr = parentMap.get("totalComponentsCount");
			int totalCnt = WebLogicGroupUtil.parseInt(totalCntStr);
			totalCnt++;
			parentMap.put("totalComponentsCount", "" + totalCnt);
		}
	}

	/**
	 * Copies each domain's count from m_serversWithConfigChangesInLast7Days into its raw row,
	 * looking it up by target name and writing "0" when the domain is absent. The map must already
	 * be loaded, or the lookup throws NullPointerException.
	 */
	private void addConfigChanges() throws SQLException
	{
		Iterator<Map<String, String>> iter = m_rawData.values().iterator();

		Map<String, String> row;

		while (iter.hasNext()) {
			row = iter.next();

			String targetName = row.get("targetNameData");
			String targetType = row.get("targetTypeData");

			if ("weblogic_domain".equals(targetType)) {
				String configChanges7Days = m_serversWithConfigChangesInLast7Days.get(targetName);
				configChanges7Days = configChanges7Days == null ? "0" : configChanges7Days;
				row.put("CONFIG_CHANGES_7_DAYS", configChanges7Days);
			}
		}
	}

	@SuppressWarnings("unused")
	private void updateParentIncidentsCount(final Map<String, String> row, final Map<String, String> parentMap)
	{
		updateCount(row, parentMap, "FATAL_INCIDENTS");
		updateCount(row, parentMap, "CRITICAL_INCIDENTS");
		updateCount(row, parentMap, "WARNING_INCIDENTS");
		updateCount(row, parentMap, "ESCALATED_INCIDENTS");
	}

	private void updateCount(final Map<String, String> row, final Map<String, String> parentMap, final String key)
	{
		String childValueStr = row.get(key);
		String parentValueStr = parentMap.get(key);

		int childValue = 0;
		int parentValue = 0;

		if (childValueStr != null && !childValueStr.equals("")) {
			childValue = Integer.parseInt(childValueStr);
		}

		if (parentValueStr != null && !parentValueStr.equals("")) {
			parentValue = Integer.parseInt(parentValueStr);
		}

		parentValue = parentValue + childValue;
		parentMap.put(key, WebLogicGroupUtil.getString(parentValue));
	}

	/**
	 * Returns the live field, not a copy. processDomainServerData fills it, so it is empty until
	 * getTargetData has run.
	 */
	public Map<String, Set<String>> getDomSvrGuidMap()
	{
		return m_domSvrGuidMap;
	}

	/**
	 * Returns the live field of server host names per domain GUID. It is filled alongside
	 * getDomSvrGuidMap, so it is empty until getTargetData has run.
	 */
	public Map<String, Set<String>> getDomSvrHostMap()
	{
		return m_domSvrHostMap;
	}
}
