/*
 * Builds a per-target metrics overview for a dashboard page. fetchData must run first: it records
 * the target type and version, lists the matching targets from mgmt_targets, and then, for each
 * target, reads three metrics given as "group-column" pairs. For each metric it reads a localized
 * label, the current value and a last-24-hours hourly-average series. The results are stored in
 * InstanceInfo objects, three page-level titles and a localized target-count message, which the
 * getters expose.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/**
 * Holds state between fetchData and the getters, so one instance serves one page flow; the getters
 * return null or empty values until fetchData has run.
 */
public class MetricsOverviewModel 
{
	public final static String BEAN_NAME = "pageFlowScope." + "emas_model_iam_dashboard_MetricsOverviewModel";
	private static final Logger s_log = Logger.getLogger(MetricsOverviewModel.class);
	/**
	 * Bundle resolved once per instance for the client's locale; only the target-count messages
	 * are read from it.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
	/**
	 * Empty until fetchMetricsData finishes its loop without an SQLException.
	 */
	private String numTgt = "";
	
	/**
	 * Averages each metric column per clock hour over the last day. The cutoff is compared in UTC
	 * against the current UTC time minus one day, but rows are grouped on the local
	 * collection_time. Readings at 10:05 and 10:40 become a single 10:00 row, and rows come back
	 * oldest first.
	 */
	private String SQL_FETCH_24HOURS_DATA ="SELECT trunc(collection_time, 'HH') collection_timestamp "+
			", avg(value) avg_value "+
				"FROM gc_metric_values "+
			"WHERE collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 1 "+
			"AND entity_name = ? AND entity_type = ? AND metric_group_name = ? AND metric_column_name = ? "+
			"GROUP BY trunc(collection_time, 'HH') "+
			"ORDER BY 1";
	
	/**
	 * Same window and filters as the hourly query but returns every reading; it keeps the column
	 * aliases so the same row-reading loop would accept either query.
	 */
	private String SQL_FETCH_24HOURS_DATA_RAW ="SELECT collection_time collection_timestamp, value avg_value "+
				"FROM gc_metric_values "+
			"WHERE collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) - 1 "+
			"AND entity_name = ? AND entity_type = ? AND metric_group_name = ? AND metric_column_name = ? "+
			"ORDER BY 1";
	
	private String SQL_GET_DISPLAY_NAME = "SELECT display_name FROM mgmt_targets "+
									  "WHERE target_name = ? and target_type = ?";
	
	private String SQL_METRIC_COL_NLSID = "SELECT metric_column_label_nlsid FROM gc_metric_columns "+
										  "WHERE entity_type = ? AND metric_group_name = ? AND metric_column_name = ?";
	
	private String m_targetType;
	private String m_targetVersion;
	private String m_metric1Title;
	private String m_metric2Title;
	private String m_metric3Title;

	
	private ArrayList<String> m_instanceNameList;
	private ArrayList<InstanceInfo> m_instanceList;
	
	
	public MetricsOverviewModel(){
		
	}
	
	/**
	 * Parameter metrics must be non-null and hold at least three comma-separated "group-column"
	 * entries, or fetchMetricsData throws outside its SQLException handler. The result is a
	 * navigation outcome, for type T it is "init_targetOverviewView_T", and an empty suffix when
	 * type is null.
	 */
	public String fetchData(Object type, Object version, Object metrics){
		
		// Titles are cleared so values from an earlier call don't survive when no targets are
		// found this time.
		m_metric1Title = "";
		m_metric2Title = "";
		m_metric3Title = "";
		m_targetType = type!=null?type.toString():"";
		m_targetVersion = version!=null?version.toString():"";
		// Must precede fetchMetricsData, which loops over the name list this call rebuilds.
		fetchInstances();
		fetchMetricsData(metrics);
		return "init_targetOverviewView_"+m_targetType;
		
	}
	
	private void fetchInstances(){
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result =null;
		String SQL_INSTANCES_LIST = "SELECT target_name FROM mgmt_targets WHERE target_type = ?";
		
		// A null version has already become "" in fetchData, so an empty version means no version
		// filter.
		boolean filterByVersion = !getTargetVersion().trim().equals("");
		if(filterByVersion){
			// The IN list holds one bound value, so it matches only rows whose category_prop_1
			// equals the whole version string.
			SQL_INSTANCES_LIST +=  " AND category_prop_1 IN (?)";
		}
		// Created before the try, so after an SQLException the list keeps the names read so far
		// and is never null.
		m_instanceNameList = new ArrayList<String>();
		
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(SQL_INSTANCES_LIST);
			stmt.setString(1, getTargetType());
			if(filterByVersion){
				stmt.setString(2, getTargetVersion());
			}
			result = stmt.executeQuery();
			
			while (result.next()) {
				m_instanceNameList.add(result.getString("target_name"));
			}
		}catch (SQLException e){
			s_log.severe("Exception while querying top resouce usage for IdM components", e);
		}
		finally {
			JDBCUtil.close(conn, stmt, result);
		}
	}
	
	private void fetchMetricsData(Object metrics){
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result =null;
		List<Map<String,Object>> metricResultList = null;
		
		// Entries are split on the first two dashes: "Response-latency" gives group "Response" and
		// column "latency", while "a-b-c" gives column "b".
		String[] metricList = metrics.toString().split(",");
		InstanceInfo instanceInfo = null;
		EMASObject targetObj = null;
		
		ArrayList<Float> metricHistory = null;
		
		// Reset before the try, so a failure mid-loop leaves only the fully built instances; the
		// one being built is dropped.
		m_instanceList = new ArrayList<InstanceInfo>();
		
		try {
			for(String targetName : m_instanceNameList){
				targetObj = new EMASObjectImpl(targetName, getTargetType());
				instanceInfo = new InstanceInfo();
				instanceInfo.setTargetName(targetName);
				instanceInfo.setTargetType(getTargetType());
				
				// One connection is taken for the first instance and reused for the rest; it is
				// released in the finally block.
				if (conn == null) {
					conn = EMExecutionContext.getExecutionContext().getConnection();
				}
				
				//Get Display Name
				stmt = conn.prepareStatement(SQL_GET_DISPLAY_NAME);
				stmt.setString(1, instanceInfo.getTargetName());
				stmt.setString(2, instanceInfo.getTargetType());
				result = stmt.executeQuery();
				// When several rows match, the last one's display name is kept; with no row, the
				// display name is never set.
				while(result.next()){
					instanceInfo.setDisplayName(result.getString("display_name"));
				}
				stmt.close();
				result.close();
				
				//metric name and column for Metric1
				instanceInfo.setMetric1Name(metricList[0].split("-")[0]);
				instanceInfo.setMetric1Col(metricList[0].split("-")[1]);
				
				//Get metric labels
				stmt = conn.prepareStatement(SQL_METRIC_COL_NLSID);
				stmt.setString(1, instanceInfo.getTargetType());
				stmt.setString(2, instanceInfo.getMetric1Name());
				stmt.setString(3, instanceInfo.getMetric1Col());
				result = stmt.executeQuery();
				while(result.next()){
					// The label comes from the column's NLS id; as with the display name, the last
					// matching row wins.
					instanceInfo.setMetric1Title(TargetMetricUtil.getLocalizedDisplayLabel(instanceInfo.getTargetType(), instanceInfo.getMetric1Col(), result.getString("metric_column_label_nlsid")));
				}
				stmt.close();
				result.close();
								
				//metric current value
				metricResultList = MetricUtil.getMetrics(targetObj, instanceInfo.getMetric1Name(), new String[] { instanceInfo.getMetric1Col() }, MetricUtil.Duration.CURRENT_REPO_MAS);
				// Only the first returned row is used; an empty or null result leaves the current
				// value unset.
				if(metricResultList != null && ! metricResultList.isEmpty()){ 
					instanceInfo.setMetric1Current(IAMUtils.getMetricValueToString(metricResultList.get(0), instanceInfo.getMetric1Col()));
				}
				
				//metric 24 hour data
				metricHistory = new ArrayList<Float>();
				stmt = conn.prepareStatement(SQL_FETCH_24HOURS_DATA);
				stmt.setString(1, instanceInfo.getTargetName());
				stmt.setString(2, instanceInfo.getTargetType());
				stmt.setString(3, instanceInfo.getMetric1Name());
				stmt.setString(4, instanceInfo.getMetric1Col());
				result = stmt.executeQuery();
				while(result.next()){
					// getFloat returns 0 for an SQL NULL average, so such hours appear as zero in
					// the series.
					metricHistory.add(result.getFloat("avg_value"));
				}
				instanceInfo.setMetric1Data(metricHistory);
				// The page-level title is overwritten by every instance, so the last target in the
				// list decides it.
				setMetric1Title(instanceInfo.getMetric1Title());
				stmt.close();
				result.close();
				
				//metric name and column for Metric2
				instanceInfo.setMetric2Name(metricList[1].split("-")[0]);
				instanceInfo.setMetric2Col(metricList[1].split("-")[1]);
				
				//Get metric labels
				stmt = conn.prepareStatement(SQL_METRIC_COL_NLSID);
				stmt.setString(1, instanceInfo.getTargetType());
				stmt.setString(2, instanceInfo.getMetric2Name());
				stmt.setString(3, instanceInfo.getMetric2Col());
				result = stmt.executeQuery();				
				while(result.next()){
					instanceInfo.setMetric2Title(TargetMetricUtil.getLocalizedDisplayLabel(instanceInfo.getTargetType(), instanceInfo.getMetric2Col(), result.getString("metric_column_label_nlsid")));
				}
				stmt.close();
				result.close();								
				
				//metric current value
				metricResultList = MetricUtil.getMetrics(targetObj, instanceInfo.getMetric2Name(), new String[] { instanceInfo.getMetric2Col() }, MetricUtil.Duration.CURRENT_REPO_MAS);
				if(metricResultList != null && ! metricResultList.isEmpty()){
					instanceInfo.setMetric2Current(IAMUtils.getMetricValueToString(metricResultList.get(0), instanceInfo.getMetric2Col()));
				}
				
				//metric 24 hour data
				metricHistory = new ArrayList<Float>();
				stmt = conn.prepareStatement(SQL_FETCH_24HOURS_DATA);
				stmt.setString(1, instanceInfo.getTargetName());
				stmt.setString(2, instanceInfo.getTargetType());
				stmt.setString(3, instanceInfo.getMetric2Name());
				stmt.setString(4, instanceInfo.getMetric2Col());
				result = stmt.executeQuery();
				while(result.next()){
					metricHistory.add(result.getFloat("avg_value"));
				}
				instanceInfo.setMetric2Data(metricHistory);
				setMetric2Title(instanceInfo.getMetric2Title());
				stmt.close();
				result.close();
				
				//metric name and column for Metric3
				instanceInfo.setMetric3Name(metricList[2].split("-")[0]);
				instanceInfo.setMetric3Col(metricList[2].split("-")[1]);
				
				//Get metric labels
				stmt = conn.prepareStatement(SQL_METRIC_COL_NLSID);
				stmt.setString(1, instanceInfo.getTargetType());
				stmt.setString(2, instanceInfo.getMetric3Name());
				stmt.setString(3, instanceInfo.getMetric3Col());
				result = stmt.executeQuery();
				while(result.next()){
					instanceInfo.setMetric3Title(TargetMetricUtil.getLocalizedDisplayLabel(instanceInfo.getTargetType(), instanceInfo.getMetric3Col(), result.getString("metric_column_label_nlsid")));
				}
				stmt.close();
				result.close();
				
				//metric current value
				metricResultList =  MetricUtil.getMetrics(targetObj, instanceInfo.getMetric3Name(), new String[] { instanceInfo.getMetric3Col() }, MetricUtil.Duration.CURRENT_REPO_MAS);
				if(metricResultList != null && ! metricResultList.isEmpty()){
					instanceInfo.setMetric3Current(IAMUtils.getMetricValueToString(metricResultList.get(0), instanceInfo.getMetric3Col()));
				}
				
				//metric 24 hour data
				metricHistory = new ArrayList<Float>();
				stmt = conn.prepareStatement(SQL_FETCH_24HOURS_DATA);
				stmt.setString(1, instanceInfo.getTargetName());
				stmt.setString(2, instanceInfo.getTargetType());
				stmt.setString(3, instanceInfo.getMetric3Name());
				stmt.setString(4, instanceInfo.getMetric3Col());
				result = stmt.executeQuery();
				while(result.next()){
					metricHistory.add(result.getFloat("avg_value"));
				}
				instanceInfo.setMetric3Data(metricHistory);
				setMetric3Title(instanceInfo.getMetric3Title());
				stmt.close();
				result.close();
				
				m_instanceList.add(instanceInfo);
		   }
			// The count message is picked by list size: 0 gives "", 1 gives TGT_FOUND_SINGLE, and
			// 3 formats TGT_FOUND_PLURAL with "3" as argument 0.
			if (m_instanceList.size() <= 0)
	        {
	            numTgt = "";
	        }
	        else if (m_instanceList.size() == 1)
	        {
	            numTgt = m_bundle.getString("TGT_FOUND_SINGLE");
	        }
	        else
	        {
	            Object[] arg = {Integer.toString(m_instanceList.size())};
	            numTgt = MessageFormat.format(m_bundle.getString("TGT_FOUND_PLURAL"), arg);
	        }
		}
		catch (SQLException e){
			s_log.severe("Exception while querying top resouce usage for IdM components", e);
		}
		finally {
			// Closes the shared connection together with the last statement and result set, also
			// after an SQLException.
			JDBCUtil.close(conn, stmt, result);
		}
	}

	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * Returns the live list, not a copy, and null before fetchData.
	 */
	public ArrayList<InstanceInfo> getInstanceList() {
		return m_instanceList;
	}
	
	public void setMetric1Title(String m_metric1Title) {
		this.m_metric1Title = m_metric1Title;
	}

	public String getMetric1Title() {
		return m_metric1Title;
	}
	
	public void setMetric2Title(String m_metric2Title) {
		this.m_metric2Title = m_metric2Title;
	}

	public String getMetric2Title() {
		return m_metric2Title;
	}

	public void setMetric3Title(String m_metric3Title) {
		this.m_metric3Title = m_metric3Title;
	}

	public String getMetric3Title() {
		return m_metric3Title;
	}

	public String getTargetVersion() {
		return m_targetVersion;
	}


	public String getNumTgt() {
		return numTgt;
	}

	/**
	 * Adapts a target name and type into the EMASObject that MetricUtil.getMetrics takes for each
	 * instance.
	 */
	private class EMASObjectImpl extends EMASObject{
		public EMASObjectImpl(String name, String type) {
			setTargetName(name);
			setTargetType(type);
		}	
	}
}
