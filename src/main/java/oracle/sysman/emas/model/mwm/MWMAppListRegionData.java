/*
 * Builds the rows of an application list region from one stored-procedure call. getTargetData
 * calls getAllTargetsData, which runs the procedure and reads its three cursors in a fixed order.
 * Target details fill m_rawData keyed by GUID, metric rows are merged into those entries, host
 * names fill m_hosts, and incident counts are then attached through MWMUtil.getIncidents.
 * processData turns each raw entry into a display map, counts application statuses and orders the
 * maps by an incident-based sort key. The domain list, status counts and results count are only
 * filled once getTargetData has run.
 */
package oracle.sysman.emas.model.mwm;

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

/**
 * This class reads the data from the database and processes it
 * by converting the metric data and incident data to a format
 * suitable for the application list region, sorting it as per
 * the incidents (descending) and returns it as a List.
 */
public class MWMAppListRegionData
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMAppListRegionData.class);

	private Locale m_locale;

	// raw data of targets.
	// map of target guid -> { map of attr name -> attr value }
	Map<String, Map<String, Object>> m_rawData = null;

	Map<String, Map<String, String>> m_targetMap = null;

	/**
	 * Display rows in their final order; processData assigns a new list on each call, and
	 * getTargetData returns this same instance rather than a copy.
	 */
	private List<Map> m_processedData = null;

	/**
	 * Host names from the third cursor, used as a set: each value is "true", and processData only
	 * checks whether a key is present.
	 */
	private Map<String, String> m_hosts = null;

	/**
	 * Maps a target GUID to the GUIDs whose incidents are gathered for it. Each GUID lists itself,
	 * and a cluster application also lists its member applications. getIncidents builds it and
	 * hands it to MWMUtil.getIncidents.
	 */
	private Map<String, ArrayList<String>> srcDestMap = new HashMap<String, ArrayList<String>>();

	/**
	 * Five status counters, indexed through MWMConstants.s_statusIndexArray in processData; null
	 * until processData runs.
	 */
	private int[] m_appStatusCount;

	private static final String METRIC_NAME = "metricName";
	private static final String METRIC_COLUMN = "metricColumn";

	private static final String METRIC_VALUE = "metricValue";

	public MWMAppListRegionData(Locale locale)
	{
		m_locale = locale;
	}

	/**
	 * Passed as the procedure's first argument.
	 */
	private static final String[] targetTypes = { "j2ee_application", "j2ee_application_cluster" };

	private static final String[] membertTypes = { "j2ee_application_cluster", "j2ee_application", "weblogic_cluster", "weblogic_j2eeserver" };

	/**
	 * Passed as the procedure's second argument.
	 */
	private static final String[] parentTypes = { "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver", "j2ee_application_cluster" };

	private static final String[] domainTypes = { "weblogic_domain" };

	// list of label/value maps of all domain names that the applications belong to
	private ArrayList<Map> m_domainList;
	
	/**
	 * Total taken from the procedure's twelfth (integer out) argument, kept apart from the rows
	 * actually read.
	 */
	private int m_resultsCount;

	/**
	 * Runs the query and then processData, and returns the sorted display maps. SQL failures are
	 * logged at debug level and rethrown. A failure while reading incidents is swallowed in
	 * getAllTargetsData, so rows still come back, with counts defaulting to 0 where none were set.
	 */
	public List getTargetData(Connection conn, String target_name, String target_type, String[] app_search, String[] region_search, String[] page_search)
			throws SQLException
	{
		try {
			getAllTargetsData(conn, target_name, target_type, app_search, region_search, page_search);
		}
		catch (SQLException ex) {
			s_log.debug("SQLException occured MWMAppListRegionData:getTargetData()", ex);
			throw ex;
		}

		// process the data
		processData();
		return m_processedData;
	}

	// this reads the target details and metrics of all the Apps and Cluster Apps
	public void getAllTargetsData(Connection conn, String target_name, String target_type, String[] app_search, String[]region_search, String[]page_search) throws SQLException
	{
		// A fresh map on each call, so entries from an earlier call do not carry over.
		m_rawData = new HashMap<String, Map<String, Object>>();
		OracleCallableStatement stmt = null;
		ResultSet details = null;
		ResultSet metrics = null;
		ResultSet hosts = null;
		int rowCnt=0;

		try {
			// Twelve binds: 1 to 5 are string arrays, 6 to 8 scalar inputs, 9 to 11 result cursors
			// and 12 an integer out value.
			String query = "begin emas_mwm_util.get_j2eeapplication_targets(?,?,?,?,?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			s_log.debug("target name " + target_name + "  target type " + target_type);

			JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", targetTypes);
			JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", parentTypes);
			// Search filters are bound as SMP_EMD_STRING_ARRAY collections in positions 3 to 5.
			JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", app_search);
			JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_STRING_ARRAY", region_search);
			JDBCUtil.setArray(conn, stmt, 5, "SMP_EMD_STRING_ARRAY", page_search);

			stmt.setString(6, target_name);
			stmt.setString(7, target_type);
			// The row cap comes from MWMUtil.getMaxNumRows.
			stmt.setInt(8, MWMUtil.getMaxNumRows());
			stmt.registerOutParameter(9, OracleTypes.CURSOR);
			stmt.registerOutParameter(10, OracleTypes.CURSOR);
			stmt.registerOutParameter(11, OracleTypes.CURSOR);
			stmt.registerOutParameter(12, OracleTypes.INTEGER);

			stmt.execute();

			// first get all the target details
			details = stmt.getCursor(9);
			// Details must be read first: getTargetMetrics drops rows whose GUID has no entry yet,
			// and getIncidents walks the entries created here.
			getTargetDetails(details);

			// then get the metrics
			metrics = stmt.getCursor(10);
			getTargetMetrics(metrics);

			// then get the hosts
			hosts = stmt.getCursor(11);
			getHosts(hosts);
			
			rowCnt = stmt.getInt(12);
			setResultsCount(rowCnt);

			// Incident lookup is best effort. An SQLException here is discarded, and the method
			// completes with the data read so far.
			try {
				getIncidents(conn);
			}
			catch (SQLException e) {
			} // ignore exception from incidents

		}
		catch (SQLException e) {
			s_log.debug("SQLException occured MWMAppListRegionData:getAllTargetsData()", e);
			throw e;
		}
		finally {
			// All three cursors and the statement are closed whether reading succeeded or not.
			JDBCUtil.close(details);
			JDBCUtil.close(metrics);
			JDBCUtil.close(hosts);
			JDBCUtil.close(stmt);
		}
	}

	// details holds one row per target and parent:
	// target name, type, guid, display data, availability, host, domain and parent data
	private void getTargetDetails(ResultSet resultSet) throws SQLException
	{
		// Only rows whose own type is j2ee_application or j2ee_application_cluster are kept, and a
		// target can appear in several rows, one per parent. The first row for a GUID supplies the
		// target's own fields, and every row then writes parent data. A j2ee_application_cluster
		// parent goes to the clusterApp keys, while any other parent overwrites the parent keys,
		// so the last such row wins. Example: rows (app, server S) then (app, cluster K) leave
		// parentName = K.
		m_domainList = new ArrayList<Map>();
		// A set, so each domain appears once in m_domainList; HashSet iteration does not fix the
		// order of that list.
		Set<String> domainNames = new HashSet<String>();
		
		try {
			while (resultSet.next()) {
				// need to have Application folders both J2EE App and Cluster Apps inside the table
				String childTargetType = resultSet.getString("targetTypeData");
				if ("j2ee_application".equals(childTargetType) || "j2ee_application_cluster".equals(childTargetType))//only individual application and cluster apps
				{
					String guid = resultSet.getString("targetGUIDData");
					Map<String, Object> oneRow = m_rawData.get(guid);

					if (oneRow == null) {
						oneRow = new HashMap<String, Object>();
						String name = resultSet.getString("targetNameData");
						String type = resultSet.getString("targetTypeData");
						String displayName = resultSet.getString("displayNameData");
						String displayType = resultSet.getString("typeDisplayNameData");//application or cluster
						String currentStatus = resultSet.getString("availability");
						String hostName = resultSet.getString("hostname");
						String domainName = resultSet.getString("domain");
						domainNames.add(domainName);

						oneRow.put("targetNameData", name);
						oneRow.put("targetTypeData", type);
						oneRow.put("targetGUIDData", guid);
						oneRow.put("displayNameData", displayName);
						oneRow.put("typeDisplayNameData", displayType);
						// A null availability is stored as null, and processData then
						// defaults it to 0.
						oneRow.put("currentStatusCode", currentStatus);
						oneRow.put("domainName", domainName);
						oneRow.put("hostname", hostName);
					}

					String parentTargetName = resultSet.getString("parentName");
					String parentTargetType = resultSet.getString("parentType");
					String parentTargetDisplayName = resultSet.getString("parentDisplayName");
					String parentTargetTypeDisplayName = resultSet.getString("parentDisplayType");
					String parentTargetGuid = resultSet.getString("parentGuid");

					if ("j2ee_application_cluster".equals(parentTargetType)) {
						oneRow.put("clusterAppTargetName", parentTargetName);
						oneRow.put("clusterAppTargetType", parentTargetType);
						oneRow.put("clusterAppTargetGuid", parentTargetGuid);
					}
					else {
						// use the last parent
						oneRow.put("parentName", parentTargetName);
						oneRow.put("parentType", parentTargetType);
						oneRow.put("parentDisplayName", parentTargetDisplayName);
						oneRow.put("parentDisplayType", parentTargetTypeDisplayName);
						oneRow.put("parentGuid", parentTargetGuid);
					}

					m_rawData.put(guid, oneRow);
				}
			}
			
			// Each distinct domain becomes a label/value pair with both set to the domain name; a
			// null domain gives one pair whose label and value are null.
			for (String domain : domainNames) {
				Map<String, String> domainKeyValue = new HashMap<String, String>();
				domainKeyValue.put("label", domain);
				domainKeyValue.put("value", domain);
				m_domainList.add(domainKeyValue);			
			}
			
		}
		catch (SQLException e) {
			s_log.debug("SQLException occured MWMAppListRegionData:getTargetDetails()", e);
			throw e;
		}
	}

	/**
	 * Merges metric rows into the entries from getTargetDetails. Rows for GUIDs with no entry,
	 * such as targets filtered out there, are skipped, and so are rows with a null metricColumn.
	 * Each known column maps to a display prefix. The value, converted through
	 * MWMUtil.getNumberValue to a Double, is stored under prefix plus "currentValue", and the
	 * metric name under a second key. Example: column service.time with value 12 gives "Request
	 * Processing Time (ms)currentValue" = 12.0. processData reads these exact keys back.
	 */
	private void getTargetMetrics(ResultSet resultSet) throws SQLException
	{
		try {
			// the resultSet has the columns
			// targetGUIDData, metricName, metricColumn, metricValue

			int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
			int metricNameIdx = resultSet.findColumn(MWMAppListRegionData.METRIC_NAME);
			int metricColumnIdx = resultSet.findColumn(MWMAppListRegionData.METRIC_COLUMN);
			int metricValueIdx = resultSet.findColumn(MWMAppListRegionData.METRIC_VALUE);

			while (resultSet.next()) {
				String guid = resultSet.getString(targetGUIDDataIdx);
				Map<String, Object> oneRow = m_rawData.get(guid);
				String metShortName = "";
				String metName = "";

				if (oneRow != null) { // target exists
					String metricName = resultSet.getString(metricNameIdx);
					String metricColumn = resultSet.getString(metricColumnIdx);

					Object value = resultSet.getObject(metricValueIdx);
					Number val = MWMUtil.getNumberValue(value);
					Double metricValue = val.doubleValue();

					if (metricColumn != null) // metrics retrieved
					{

						if ("session.active".equals(metricColumn)) {
							metShortName = "Active Sessions";
							metName = "Active Sessions Metric";
						}
						else if ("service.time".equals(metricColumn)) {
							metShortName = "Request Processing Time (ms)";
							metName = "Request Processing Time Metric";
							
						}
						else if("ejbPoolAccess.throughput".equals(metricColumn)){
							metShortName = "Bean Accesses (per minute)";
							metName = "Bean Accesses Metric";
						}
							
						oneRow.put(metShortName + "currentValue", metricValue);
						oneRow.put(metName, metricName);
					}
				}
			}
		}
		catch (SQLException e) {
			s_log.debug("SQLException occured MWMAppListRegionData:getTargetMetrics()", e);
			throw e;
		}
	}

	/**
	 * Reads the hosts cursor into a new m_hosts on each call; duplicate host names collapse to one
	 * key.
	 */
	private void getHosts(ResultSet resultSet) throws SQLException
	{
		try {

			int hostNameDataIdx = resultSet.findColumn("hostname");
			m_hosts = new HashMap<String, String>();

			while (resultSet.next()) {

				String name = resultSet.getString(hostNameDataIdx);
				m_hosts.put(name, "true");
			}
		}
		catch (SQLException e) {
			s_log.debug("SQLException occured MWMAppListRegionData:getTargetMetrics()", e);
			throw e;
		}
	}

	// raw data holds the incidents collected for each target, including those
	// of the member applications mapped to their cluster application.
	private List processData()
	{
		m_processedData = new ArrayList<Map>();
		// Five counters, reset on every call.
		m_appStatusCount = new int[5];
		Map<String, Object> incidentsMap = new HashMap<String, Object>();
		// incidentsMap holds each GUID's sort key and rowmap holds its display row; both are keyed
		// by GUID, so the sorted keys can be mapped back to rows.
		Map<String, Map> rowmap = new HashMap<String, Map>();
		Collection actualDataList = m_rawData.values();
		// we process the data here converting raw data into
		// displayable data

		Map<String, Object> oneRow = null;
		Map dataRow = null;

		String targetName = null;
		String targetType = null;
		String displayName = null;
		String typeDisplayName = null;
		String hostName = null;
		String parTargetName = null;
		String parTargetType = null;
		String parTargetDisplayName = null;
		String parTargetTypeDisplayName = null;
		String parTargetGuid = null;
		String clusterAppTargetName = null;
		String clusterAppTargetType = null;
		String clusterAppTargetGuid = null;
		String domainName = null;
		String currentLevel = null;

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

		// loop through the data
		while (iter.hasNext()) {
			dataRow = (Map) iter.next();

			targetName = (String) dataRow.get("targetNameData");
			targetType = (String) dataRow.get("targetTypeData");
			displayName = (String) dataRow.get("displayNameData");
			typeDisplayName = (String) dataRow.get("typeDisplayNameData");
			hostName = (String) dataRow.get("hostname");
			parTargetName = (String) dataRow.get("parentName");
			parTargetType = (String) dataRow.get("parentType");
			parTargetDisplayName = (String) dataRow.get("parentDisplayName");
			parTargetTypeDisplayName = (String) dataRow.get("parentDisplayType");
			parTargetGuid = (String) dataRow.get("parentGuid");

			clusterAppTargetName = (String) dataRow.get("clusterAppTargetName");
			clusterAppTargetType = (String) dataRow.get("clusterAppTargetType");
			clusterAppTargetGuid = (String) dataRow.get("clusterAppTargetGuid");
			domainName = (String) dataRow.get("domainName");
			currentLevel = (String) dataRow.get("Hierarchy");

			// default to 0
			currentStatus = 0;
			currentStatusStr = (String) dataRow.get("currentStatusCode");
			if (currentStatusStr != null) {
				// A missing availability leaves the status at 0; a non-numeric value makes
				// Integer.parseInt throw NumberFormatException.
				currentStatus = Integer.parseInt(currentStatusStr);
			}

			// default to 0
			fatalIncidents = 0;
			// Incident counts are read from the raw entry as strings, and a missing key counts as
			// 0. Example: FATAL_INCIDENTS "2" with no CRITICAL_INCIDENTS yields "2" and "0" in the
			// display row.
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

			// copy the raw data, and add the processed data
			oneRow = new HashMap<String, Object>();
			oneRow.put("targetName", targetName);
			oneRow.put("targetTypeData", targetType);
			oneRow.put("targetDisplayName", displayName);
			oneRow.put("typeName", typeDisplayName);
			oneRow.put("Hierarchy", currentLevel);
			oneRow.put("hostname", hostName);

			// isHostATarget is "true" only when the app's host name was also returned by the hosts
			// cursor.
			if (m_hosts.get(hostName) != null) {
				oneRow.put("isHostATarget", "true");
			}
			else {
				oneRow.put("isHostATarget", "false");
			}
			oneRow.put("parentName", parTargetName);
			oneRow.put("parentType", parTargetType);
			oneRow.put("parentDisplayName", parTargetDisplayName);
			oneRow.put("parentDisplayType", parTargetTypeDisplayName);
			oneRow.put("parentGuid", parTargetGuid);
			oneRow.put("clusterAppTargetGuid", clusterAppTargetGuid);
			oneRow.put("clusterAppTargetName", clusterAppTargetName);
			oneRow.put("clusterAppTargetType", clusterAppTargetType);
			oneRow.put("domainName", domainName);
			// Stored back as a string, so a missing availability appears as "0".
			oneRow.put("currentStatusCode", currentStatus + ""); // put as string
			// count the status of the applications only
			if ("j2ee_application".equals(targetType) && currentStatus >= 0) {
				m_appStatusCount[MWMConstants.s_statusIndexArray[currentStatus]]++;
			}
			
			oneRow.put("targetGUIDData", targetGUID);

			// set the incidents
			oneRow.put("FATAL_INCIDENTS", fatalIncidents + "");
			oneRow.put("CRITICAL_INCIDENTS", criticalIncidents + "");
			oneRow.put("WARNING_INCIDENTS", warningIncidents + "");
			oneRow.put("ESCALATED_INCIDENTS", escalatedIncidents + "");

			// set the hidden column
			oneRow.put("hiddenAlertCol", MWMUtil.getHiddenValue(fatalIncidents + "", criticalIncidents + ""));

			// Metric values stay null for targets that had no matching metric row, and are copied
			// through unchanged.
			Double activeSession = (Double)dataRow.get("Active SessionscurrentValue");
			String activeSessionMetric = (String)dataRow.get("Active Sessions Metric");
			
			oneRow.put("Active SessionscurrentValue", activeSession);
			oneRow.put("Active Sessions Metric", activeSessionMetric);
			
			oneRow.put("Request Processing Time (ms)currentValue", dataRow.get("Request Processing Time (ms)currentValue"));
			oneRow.put("Request Processing Time Metric", dataRow.get("Request Processing Time Metric"));
			
			oneRow.put("Bean Accesses (per minute)currentValue", dataRow.get("Bean Accesses (per minute)currentValue"));
			oneRow.put("Bean Accesses Metric", dataRow.get("Bean Accesses Metric"));

			// keep the row and its sort value
			incidentsMap.put(targetGUID, oneRow.get("hiddenAlertCol"));
			rowmap.put(targetGUID, oneRow);
		}
		// Keys are taken in the order MWMUtil.sortByValue returns them and mapped back to rows.
		// Every GUID in incidentsMap also has a row in rowmap, so no null row is added.
		Iterator i = MWMUtil.sortByValue(incidentsMap).iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			m_processedData.add(rowmap.get(key));
		}
		//put in descending order (highest alerts first)
		Collections.reverse(m_processedData);

		return m_processedData;
	}// end of processData

	/**
	 * Null until getTargetData has read the details cursor.
	 */
	public ArrayList<Map> getDomainList()
	{
		return m_domainList;
	}

	/**
	 * Builds srcDestMap and passes it, with m_rawData, to MWMUtil.getIncidents. Every GUID maps to
	 * a list holding itself, and each application with a cluster application GUID is also appended
	 * to that cluster's list. Example: app a in cluster app c gives a -> [a], and c -> [c, a] or
	 * [a, c], depending on map iteration order.
	 */
	private void getIncidents(Connection conn) throws SQLException
	{
		for (String guid : m_rawData.keySet()) {
			ArrayList<String> dests = srcDestMap.get(guid);
			if (dests == null) {
				dests = new ArrayList<String>();
			}
			dests.add(guid);
			srcDestMap.put(guid, dests);

			Map<String, Object> data = m_rawData.get(guid);
			String targetType = (String) data.get("targetTypeData");

			if ("j2ee_application".equals(targetType)) {
				//clusterAppTargetGuid will be set to null for standalone Apps.
				//It is only set for clustered apps.
				String clusterAppGuid = (String) data.get("clusterAppTargetGuid");
				if (clusterAppGuid != null) {
					ArrayList<String> childs = srcDestMap.get(clusterAppGuid);
					if (childs == null) {
						childs = new ArrayList<String>();
					}
					childs.add(guid);
					srcDestMap.put(clusterAppGuid, childs);
				}
			}
		}
		MWMUtil.getIncidents(m_rawData, srcDestMap, conn);
	}
	
	public void setResultsCount(int m_resultsCount)
	{
		this.m_resultsCount = m_resultsCount;
	}

	public int getResultsCount()
	{
		return m_resultsCount;
	}

	/**
	 * Returns the array filled by processData itself, not a copy, or null before processData runs.
	 */
	public int[] getAppStatusCount()
	{
		return m_appStatusCount;
	}

}
