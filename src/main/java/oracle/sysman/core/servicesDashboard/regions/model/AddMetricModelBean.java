/*
 * Backs a metric picker for service targets. It keeps the chosen target, the metrics offered for
 * that target and the metrics already chosen, with the chosen metrics split into a performance map
 * and a usage map keyed by target GUID. getDisplayServices takes the earlier selections from the
 * page parameters and calls populateServicesList to load the services among the given GUIDs from
 * the repository. It then drops the selected target when that target is not among them.
 * populateMetrics resolves a target GUID to its name and type, fetches its metrics through a
 * stored procedure filtered by the two category flags, and picks that target's earlier selection
 * from the matching map. isSelectedTargetExistsInServicesList reads servicesList, so the service
 * list must be loaded before initializeMetrics or getDisplayServices can keep a selection.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class AddMetricModelBean {

	private static Logger m_log = Logger.getLogger(AddMetricModelBean.class);

	/**
	 * GUID of the target whose metrics are shown; it is compared against the "guid" entry of each
	 * servicesList row.
	 */
	private String selectedTarget;

	/**
	 * Rows offered in the picker, each with a "metricKey" of four fields joined by "###" and a
	 * "metricValue" holding the collection name; null when no target is selected.
	 */
	private List<Map<String, String>> metricMapList;

	/**
	 * Metric keys preselected for the selected target, taken from one of the two maps below.
	 */
	private List<String> selectedMetrics;

	/**
	 * Maps each target GUID to the performance metric keys chosen earlier; the usage map below
	 * works the same way.
	 */
	private Map<String,List<String>> selectedPerfMetricsData = new HashMap<String, List<String>>();

	private Map<String,List<String>> selectedUsageMetricsData = new HashMap<String, List<String>>();

	/**
	 * Category filters used by getMetricList and populateMetrics; both may be true, and
	 * performance is checked first when preselected metrics are picked.
	 */
	private boolean performanceMetricSelected = true;

	private boolean usageMetricSelected = false;

	/**
	 * Rows with "name" and "guid" from the last successful populateServicesList; empty until then.
	 */
	private List<Map<String, String>> servicesList = new ArrayList<Map<String, String>>();

	/**
	 * Keeps the current metrics only while the selected target is still in servicesList; with an
	 * empty list this always clears them.
	 */
	public void initializeMetrics() throws SQLException {
		
		if(!isSelectedTargetExistsInServicesList()) {
			this.metricMapList = null;
			this.selectedMetrics = null;
		}		
	}			
	
	/**
	 * Replaces both selection maps by parsing encoded strings in the format read by
	 * extractEncodedValues.
	 */
	public void populateSelectedMetricsFromRegionUtil(String encodedPerfMetrics , String encodedUsageMetrics){
		this.selectedPerfMetricsData = extractEncodedValues(encodedPerfMetrics);
		this.selectedUsageMetricsData = extractEncodedValues(encodedUsageMetrics);
	}
	
	private Map<String, List<String>> extractEncodedValues(String encodedMetrics){
		
		String[] splitString;
		String[] singleServiceAllMetrics;
		String targetGuiId = null ;
		Map<String , List<String>> allMetricData = new HashMap<String, List<String>>();
		
		if(encodedMetrics != null && !(encodedMetrics.trim().equals(""))){
			
			singleServiceAllMetrics =  encodedMetrics.split("&&&");
			
			if(singleServiceAllMetrics != null && singleServiceAllMetrics.length > 0){
			
				for(String singleServiceAllMetricsString : singleServiceAllMetrics){
					
					splitString = singleServiceAllMetricsString.split("<><>");
					if(splitString != null && splitString.length > 1){
						
						targetGuiId = splitString[0];
						String[] singleMetricData = splitString[1].split("@@@");
						allMetricData.put(targetGuiId, Arrays.asList(singleMetricData));
					}
				}
			}
		}
		
		return allMetricData;
	}
	
	/**
	 * Reads DASHBOARD_FLAG from the page parameters and, when it is "TRUE", sets it to null, so
	 * only the first check after the flag is raised returns true.
	 */
	private boolean isCalledFromAddTargetPage(){
		
		ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
		Map<String, Object> paramMap = pageContext.getParamMap();
		Object flag = paramMap.get("DASHBOARD_FLAG");
		if(flag != null && flag.toString().equals("TRUE")) {

			paramMap.put("DASHBOARD_FLAG", null);

			return true;
		}
		else{
			return false;
		}

	}

	/**
	 * Replaces the current selection maps with whatever the page parameters hold under
	 * perfMetricsParam and usageMetricsParam, then refreshes the service list for the given GUIDs.
	 */
	public List<Map<String, String>> getDisplayServices(List<String> selectedTargetGuids)
			throws SQLException {

		
		ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();

		this.selectedPerfMetricsData = (Map<String, List<String>>) pageContext.getParamMap().get("perfMetricsParam");
		this.selectedUsageMetricsData = (Map<String, List<String>>) pageContext.getParamMap().get("usageMetricsParam");
		
		populateServicesList(selectedTargetGuids);
		
		// Clears the target and its metrics when the refreshed list no longer contains the target,
		// so the picker never shows metrics for a target outside the list.
		if ( !isSelectedTargetExistsInServicesList() || servicesList.size() == 0) {
			this.metricMapList = null;
			this.selectedMetrics = null;
			this.selectedTarget = null;
		}
		
		return servicesList;
	}

	private boolean isSelectedTargetExistsInServicesList(){
		for (Map<String, String> serviceMap : servicesList) {
			
			if( serviceMap.get("guid").equals(selectedTarget)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Null or empty input sets servicesList to an empty list without touching the database.
	 * servicesList is assigned only after the query succeeds, so a SQLException, which is logged
	 * and rethrown, leaves the previous list in place.
	 */
	public void populateServicesList(List<String> allTargetGuiIds) throws SQLException {
		
		List<Map<String, String>> serviceList = new ArrayList<Map<String,String>>();
		if(allTargetGuiIds != null && allTargetGuiIds.size() > 0){
			Connection connection = null;
			OraclePreparedStatement ops = null;
			Map<String, String> rowMap = new HashMap<String, String>();
			String svcName = null;
			String targetGuiId = null;
			ResultSet resultSet = null;
	
			try {
				connection = EMExecutionContext.getExecutionContext().getConnection();
				
				// Returns the given targets that are services, together with the
				// services contained in any of the given composite targets
				String query = "SELECT Mt.TARGET_NAME, Mt.TARGET_GUID \n"
								+ "  FROM MGMT_TARGETS Mt"
								+ "    Join Mgmt_Type_Properties Mtp on (Mt.Target_Type = Mtp.Target_Type) "
							    +	"    WHERE Mt.TARGET_GUID IN (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) "
					               + "  and Mtp.property_Name =  ?  "
					               + "  AND MTP.PROPERTY_VALUE = '1' " 
					               + "  union  " 
					               + " Select  Mt.Target_name, Mt.Target_Guid "
					               + "From Mgmt_Targets Mt " 
					               + " Join Gc_Assoc_Instances Gai On (Gai.Dest_Me_Guid = Mt.Target_Guid) "
					               + " Join Mgmt_Targets Mt_Comp On (Gai.Source_Me_Guid = Mt_Comp.Target_Guid ) "
					               + "   Join Mgmt_Type_Properties Mtp on (Mt.Target_Type = Mtp.Target_Type) " 
					               + "   where Mt_Comp.Target_Guid in  "
					               + "(SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) "
					                +  "  and Mt_Comp.Target_Type = ? "
		 +   "   and Gai.Assoc_Type = ? " 
		 + "   and Mtp.property_Name = ? "
		  + "    AND MTP.PROPERTY_VALUE = '1' ";
				ops = (OraclePreparedStatement)connection.prepareStatement(query);
	
				ArrayDescriptor arrayDescriptor =
				       ArrayDescriptor.createDescriptor( "MGMT_TARGET_GUID_ARRAY", connection );
				
				@SuppressWarnings("deprecation")
				ARRAY array = new ARRAY( arrayDescriptor, connection, allTargetGuiIds.toArray() );
				
				// The same GUID array fills both halves of the union: bind 1 matches the targets
				// themselves and bind 3 matches them as composite parents. UNION removes a service
				// found both ways.
				ops.setArray(1, array);
				ops.setString(2, "is_service");
				ops.setARRAY(3, array);
				ops.setString(4, "composite");
				ops.setString(5, "internal_contains");
				ops.setString(6, "is_service");
				ops.execute();
				resultSet = ops.getResultSet();
				while (resultSet.next()) {
	
					// A fresh map per row keeps each list entry independent of the others.
					rowMap = new HashMap<String, String>();
					
					rowMap.put("name", resultSet.getString(1));
					rowMap.put("guid", resultSet.getString(2));
					serviceList.add(rowMap);
				}
			} catch (SQLException e) {
				m_log.severe("Exception occured while getting service target names"
						+ e.getMessage(), new Object[0]);
				throw e;
			} finally {
				JDBCUtil.close(resultSet);
				JDBCUtil.close(connection, ops);
			}
		}		
		servicesList = serviceList;
		
	}

	public void setSelectedTarget(String selectedTargets) {
		this.selectedTarget = selectedTargets;
	}

	public String getSelectedTarget() {
		return selectedTarget;
	}

	/**
	 * targetId is a GUID in hex text, which hextoraw turns into raw in the query. When the target
	 * is not found or a SQLException occurs (it is only logged), the offered list stays empty, but
	 * the preselected metrics are still chosen. Performance selections win when that flag is set
	 * and the map has the GUID; otherwise usage selections are used under the same rule, and
	 * failing both there are none.
	 */
	public void populateMetrics(String targetId) {
		String targetName = null;
		String targetType = null;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		List<Map<String, String>> metricList = new ArrayList<Map<String, String>>();

		if (targetId != null) {
			try {

				conn = EMExecutionContext.getExecutionContext().getConnection();
				pst = conn.prepareStatement(" SELECT TARGET_NAME, TARGET_TYPE "
						+ "FROM EM_TARGETS WHERE TARGET_GUID  = hextoraw(?) ");
				pst.setString(1, targetId);
				rs = pst.executeQuery();

				if (rs != null && rs.next()) {

					targetName = rs.getString("TARGET_NAME");
					targetType = rs.getString("TARGET_TYPE");

				}
				// getMetricList runs on this same connection, so it has to finish before the
				// finally block closes it.
				if (targetName != null && targetType != null) {

					metricList = getMetricList(targetName, targetType, conn);
				}

			} catch (SQLException ex) {
				m_log.severe(ex.toString(), ex);
			} finally {
				JDBCUtil.close(conn, pst,rs );
			}

			if (this.performanceMetricSelected == true
					&& selectedPerfMetricsData.get(targetId) != null) {
				this.selectedMetrics = selectedPerfMetricsData.get(targetId);
			} else if (this.usageMetricSelected == true && selectedUsageMetricsData.get(targetId) != null){
				this.selectedMetrics = selectedUsageMetricsData.get(targetId);
			}else{
				this.selectedMetrics = null;
			}
			this.metricMapList = metricList;

		} else {
			this.selectedMetrics = null;
			this.metricMapList = null;
		}
	}

	/**
	 * Calls EM_SLM_CONFIG.retrieve_metrics with the target name and type and reads the result
	 * cursor from its third parameter, which is an OUT parameter. The connection belongs to the
	 * caller and stays open; only the cursor and statement are closed here. On a SQLException the
	 * rows gathered so far are returned.
	 */
	private List<Map<String, String>> getMetricList(String targetName,
			String targetType, Connection conn) {
		String query = "begin EM_SLM_CONFIG.retrieve_metrics(?,?,?); end;";

		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		List<Map<String, String>> metricList = new ArrayList<Map<String, String>>();

		try {
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.execute();
			rs = (ResultSet) stmt.getCursor(3);

			while (rs != null && rs.next()) {
				String categoryName = rs.getString("category_name");
				Map<String, String> metricMap = new HashMap<String, String>();
				String metricName = "";
				String metricGuiId = "";
				String metricType = "";
				String metricColumn = "";
				StringBuilder keyValue = null;
				// && binds tighter than ||, so a row is kept when it is a Performance row with the
				// performance flag on, or a Usage row with the usage flag on.
				if (this.performanceMetricSelected == true
						&& categoryName.equals("Performance")
						|| this.usageMetricSelected == true
						&& categoryName.equals("Usage")) {
					
					metricGuiId = rs.getString("metric_guid");
					metricName = rs.getString("coll_name");
					metricType = rs.getString("metric_name");
					metricColumn = rs.getString("metric_column");
					keyValue = new StringBuilder();
					// Joins collection name, metric GUID, metric name and column, so a row with
					// "Load", "A1", "cpu" and "util" gives "Load###A1###cpu###util".
					keyValue = keyValue.append(metricName).append("###").append(metricGuiId).append("###").append(metricType).append("###").append(metricColumn);
					metricMap.put("metricKey", keyValue.toString());
					metricMap.put("metricValue", metricName);
					metricList.add(metricMap);
				}
			}

		} catch (SQLException e) {
			m_log.severe(e.toString(), e);
			return metricList;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return metricList;

	}


	public void setMetricMapList(List<Map<String, String>> metricMapList) {
		this.metricMapList = metricMapList;
	}

	public List<Map<String, String>> getMetricMapList() {
		return metricMapList;
	}


	public void setSelectedMetrics(List<String> selectedMetrics) {
		this.selectedMetrics = selectedMetrics;
	}

	public List<String> getSelectedMetrics() {
		return selectedMetrics;
	}


	public void setPerformanceMetricSelected(
			Boolean performanceMetricSelected) {
		this.performanceMetricSelected = performanceMetricSelected;
	}

	public Boolean getPerformanceMetricSelected() {
		return performanceMetricSelected;
	}

	public void setUsageMetricSelected(Boolean usageMetricSelected) {
		this.usageMetricSelected = usageMetricSelected;
	}

	public Boolean getUsageMetricSelected() {
		return usageMetricSelected;
	}

	public void setSelectedPerfMetricsData(
			Map<String, List<String>> selectedPerfMetricsData) {
		this.selectedPerfMetricsData = selectedPerfMetricsData;
	}

	public Map<String, List<String>> getSelectedPerfMetricsData() {
		return selectedPerfMetricsData;
	}

	public void setSelectedUsageMetricsData(
			Map<String, List<String>> selectedUsageMetricsData) {
		this.selectedUsageMetricsData = selectedUsageMetricsData;
	}

	public Map<String, List<String>> getSelectedUsageMetricsData() {
		return selectedUsageMetricsData;
	}

	public List<Map<String, String>> getServicesList() {
		return servicesList;
	}

}
