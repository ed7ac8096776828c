/*
 * Builds the data behind a WebLogic domain partition home page. On creation, initializeData makes
 * an empty PartitionInfo, looks up the target's display name, and builds a MetricBatchProvider.
 * The provider registers seven metric groups, whose column lists come from the static block, and
 * fetches them in one combined query. initSummary then copies each group's single row into that
 * PartitionInfo, and adds availability from a separate MetricUtil call. Two other query paths run
 * on their own: a static one lists the partition's member applications with their availability,
 * and an instance one returns the three most requested servlets of the last day.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.fmw.general.model.MostRequestedRegionInfoServlet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View Model for WebLogic Domain Partition Home UI.
 */



public class PartitionHomeModel extends EMASObject {

	/**
	 * Returns every application member associated with the partition through the
	 * app_composite_contains association. The availability join uses each member's own guid, so
	 * each row carries the member's status columns.
	 */
	private static final String s_deploymentMembersQuery =
        "SELECT /* PartitionHomeModel SQL Query For Partition " +
        "& PartitionApp Homepage depolyments pie */ " +
                "mt.target_name, " +
                "mt.target_type, " +
                "mtavail.current_status, " +
                "mtavail.current_sub_status, " +
                "mtavail.brownout_status " +
        " From mgmt_targets pt, mgmt_targets mt, gc_assoc_instances ai, " +
        "mgmt_current_availability mtavail " +
        "WHERE pt.target_name = ? AND pt.target_type  = ? AND mt.target_type IN " +
        " ('j2ee_application_cluster', 'j2ee_application_partition', 'j2ee_application') " +
        "AND ai.assoc_type = 'app_composite_contains' " +
        "AND ai.source_me_guid = pt.target_guid AND mt.target_guid = ai.dest_me_guid " +
        "AND mtavail.target_guid = mt.target_guid";
	/**
	 * Binds five parameters in order: start timestamp, time zone id, end timestamp, time zone id,
	 * partition name. The third select column keeps only the text after the last '/' of the entity
	 * name, because INSTR with -1 searches from the end; for example "x/y/shop" yields "shop". The
	 * inner query sorts by the summed value, highest first, with the key columns as tie breakers.
	 * The outer rownum filter then keeps the top three rows of that order.
	 */
	private static final String s_partitionQuery =
	  // Top 3 most requested servlets of a partition
		"SELECT *" +
		"FROM" +
		"(SELECT /*partition_most_requested*/ val.key_part_1, val.key_part_2, " +
		"SUBSTR(val.entity_name, INSTR(val.entity_name,'/', -1, 1) + 1), " +
		"val.metric_column_name, " +
		"SUM(val.value) FROM gc_metric_values val, " +
		"gc_assoc_instances  assoc, " +
		"gc_manageable_entities tar " +
		"WHERE val.collection_time >= mgmt_global.adjust_tz(?, ?, val.timezone_region) " +
		"AND val.collection_time <= mgmt_global.adjust_tz(?, ?, val.timezone_region) " +
		"AND (val.metric_group_name = 'deployment_servlet_jsp_delta' " +
		"AND val.metric_column_name IN ('service.deltaCompleted')) " +
		"AND tar.entity_type = 'weblogic_domain_partition' " +
		"AND tar.entity_name = ? " +
		"AND assoc.dest_me_guid = val.entity_guid " +
		"AND assoc.source_me_guid = tar.entity_guid " +
		"AND assoc.assoc_type = 'app_composite_contains' " +
		"GROUP BY val.key_part_1, val.key_part_2, " +
		"SUBSTR(val.entity_name, INSTR(val.entity_name,'/', -1, 1) + 1), " +
		"val.metric_column_name " +
		"ORDER BY SUM(val.value) DESC, " +
		"val.key_part_1, " +
		"val.key_part_2, " +
		"SUBSTR(val.entity_name, INSTR(val.entity_name,'/', -1, 1) + 1), " +
		"val.metric_column_name" +
		")" +
		"WHERE rownum <= 3";
	
	/**
	 * These positions follow the select list of s_partitionQuery; column 5 is the SUM of the
	 * metric values.
	 */
	private static final int PARTITION_SERVLET_NAME_COL = 1;
	private static final int PARTITION_WEB_MODULE_NAME_COL = 2;
	private static final int PARTITION_APP_NAME_COL = 3;
	private static final int PARTITION_METRIC_COL_NAME_COL = 4;
	private static final int PARTITION_SUM_COL = 5;
	/**
	 * s_log is used only for the servlet query error; LOG, declared below for the same class,
	 * serves the other paths.
	 */
	private static Logger    s_log                       = Logger.getLogger(PartitionHomeModel.class);
	
	/**
	 * Each list names the columns requested for one metric group in setupMetricBatchProvider. The
	 * names must match the keys initSummary reads back through getNumberValue. The singleton lists
	 * cannot be changed after the static block runs.
	 */
	private static List<String> s_partitionStateColNames;
	private static List<String> s_partitionWorkManagerColNames = new ArrayList<String>(2); 
	private static List<String> s_jtaColNames;
	private static List<String> s_jmsColNames;
	private static List<String> s_jmsServerColNames;
	private static List<String> s_datasourceColNames;
	private static List<String> s_rcmColNames;
	
	static {
		s_partitionStateColNames = Collections.singletonList("state");
		
		s_partitionWorkManagerColNames.add("wmProcessed.throughput");
		s_partitionWorkManagerColNames.add("wmPending.active");
		
		s_jtaColNames = new ArrayList<String>(3);
		s_jtaColNames.add("jtaTransactions.active");
		s_jtaColNames.add("jtaTransactionCommit.throughput");
		s_jtaColNames.add("jtaTransactionRollback.throughput");
		
		s_jmsColNames = Collections.singletonList("servers.active");
		
		s_jmsServerColNames = new ArrayList<String>(2);
		s_jmsServerColNames.add("messagesPending.active");
		s_jmsServerColNames.add("messagesStored.active");
		
		s_datasourceColNames = new ArrayList<String>(2);
		s_datasourceColNames.add("connectionInUse.active");
		s_datasourceColNames.add("connectionCreated.throughput");
		
		s_rcmColNames = new ArrayList<String>(3);
		s_rcmColNames.add("cpu.percentage");
		s_rcmColNames.add("files.active");
		s_rcmColNames.add("threads.active");
	}
	
	
	private static final Logger LOG = Logger.getLogger(PartitionHomeModel.class);
    
	/**
	 * Must match the EL expression evaluated in getPartitionHomeModel.
	 */
	public static final String BEAN_NAME = "viewScope.as_weblogic_uimodel_PartitionHomeModel";
	
	/**
	 * Stays null if the target lookup in initializeData fails.
	 */
	private String m_partitionDisplayName;
	private PartitionInfo m_info;

	/**
	 * Runs once the bean is built. The superclass setup runs before the target name and type are
	 * read here. A failure in the target lookup or in the metric setup is absorbed, so the page
	 * still gets a PartitionInfo.
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		super.initializeData();
		
		// The info object is created before the target lookup, so the summary filling below has
		// an object to fill even if the lookup throws.
		m_info = new PartitionInfo();
		TargetInstance tInst;
		try {
			// The return value of getMasConn is not kept.
			tInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
			m_partitionDisplayName = tInst.getDisplayName();
			getMasConn(); 
		} catch (Exception e) {
			// The exception is dropped after optional logging at finer level, and
			// m_partitionDisplayName keeps its previous value.
			if (LOG.isFinerEnabled()) {
				LOG.finer("++++ PartitionHomeModel: " + e);
			}
		}
		
		MetricBatchProvider mbp = null;
		// Any Throwable, including one raised inside MetricUtil.getMetricBatchProvider, counts as
		// no provider. In that case initSummary is skipped and m_info keeps its defaults.
		try{
			mbp = setupMetricBatchProvider();
		}catch(Throwable t){
			mbp = null;
		}
		if(mbp != null) {
			initSummary(mbp);
		}
	}

	/**
	 * Reads each registered metric group from the already executed provider. A group changes
	 * m_info only when it returned exactly one row; zero or several rows leave those fields
	 * untouched. Columns missing from a row read as 0.
	 */
	private void initSummary(MetricBatchProvider mbp) {
		List<Map<String, Object>> metricRows = mbp.getMetricRows(
		    "partition_state", getTargetName(), getTargetType());

		/**
		 * Partition state
		 */
		if (metricRows != null) {
			
			// The raw state string is converted for display by WLSUtils; a missing "state" key
			// passes null to it.
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);

				String state = (String)metricRow.get("state");
				m_info.setState(WLSUtils.getPartitionStateString(state));
			}
		}
		
		/********
		 * Partition Status
		 */
		{
			// Availability comes from MetricUtil rather than the batch, so it is read even when a
			// metric group is empty.
			List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
			MetricTargetDetail mtd = new MetricTargetDetail(getTargetName(), getTargetType());
			targetList.add(mtd);
			Map<MetricTargetDetail, AvailState> responses = MetricUtil.getFullResponseMetrics(targetList);
			if (responses != null) {
				// Each entry overwrites the status, so if more than one comes back, the last one
				// iterated is kept.
				for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet()) {
					AvailState stat = entry.getValue();
					m_info.setStatus(stat);
				}
			}
		}
			
		/********
		 * Work manager
		 */
		metricRows = mbp.getMetricRows("partition_work_manager", getTargetName(), getTargetType());

		if (metricRows != null) {
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);
				// Throughput columns are kept as double. Counts such as pending requests go
				// through longValue, which drops fractions: 4.9 becomes 4.
				Number val = getNumberValue(metricRow, "wmProcessed.throughput");
				m_info.setReqsProcPerMinute(val.doubleValue());
				
				val = getNumberValue(metricRow, "wmPending.active");
			    m_info.setPendingRequests(val.longValue());				
			}
		}
		
		/********
		 * Transactions
		 */
		metricRows = mbp.getMetricRows("jta", getTargetName(), getTargetType());

		if (metricRows != null) {
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);
				Number val = getNumberValue(metricRow, "jtaTransactions.active");
				m_info.setActiveTransactions(val.longValue());
				
				val = getNumberValue(metricRow, "jtaTransactionCommit.throughput");
			    m_info.setTransactionsCommittedPerMinute(val.doubleValue());
			    
			    val = getNumberValue(metricRow, "jtaTransactionRollback.throughput");
			    m_info.setTransactionsRolledBackPerMinute(val.doubleValue());
			}
		}
		
		/********
		 * Jms Server
		 */
		metricRows = mbp.getMetricRows("jms", getTargetName(), getTargetType());

		if (metricRows != null) {
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);
				Number val = getNumberValue(metricRow, "servers.active");
				m_info.setJmsServers(val.longValue());
			}
		} 
		
		// Queued and stored message counts come from a separate group from the server count read
		// just above.
		metricRows = mbp.getMetricRows("jms_server_summary", getTargetName(), getTargetType());

		if (metricRows != null) {
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);
				Number val = getNumberValue(metricRow, "messagesPending.active");
				m_info.setPendingMessages(val.longValue());
				
				val = getNumberValue(metricRow, "messagesStored.active");
				m_info.setCurrentMessages(val.longValue());
			} 
		}
		
		/********
		 * Datasource
		 */
		metricRows = mbp.getMetricRows("partition_datasource", getTargetName(), getTargetType());
		if (metricRows != null) {
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);
				Number val = getNumberValue(metricRow, "connectionInUse.active");
				m_info.setOpenConnections(val.longValue());
				
				val = getNumberValue(metricRow, "connectionCreated.throughput");
			    m_info.setConnectionsCreatedPerMinute(val.doubleValue());
			} 
		}
		
		/********
		 * RCMResources
		 */
		metricRows = mbp.getMetricRows("rcm_resources", getTargetName(), getTargetType());
		// CPU usage is kept as double; file and thread counts are cut to whole numbers.
		if (metricRows != null) {
			if (metricRows.size() == 1) {
				Map<String, Object> metricRow = metricRows.get(0);
				Number val = getNumberValue(metricRow, "cpu.percentage");
				m_info.setCpuUsage(val.doubleValue());
				
				val = getNumberValue(metricRow, "files.active");
				m_info.setFileActive(val.longValue());
				
				val = getNumberValue(metricRow, "threads.active");
				m_info.setThreadActive(val.longValue());
			} 
		}
		
	}  
	
	/**
	 * Resolves the view scoped instance through the same name as BEAN_NAME, so callers share the
	 * bean the page created.
	 */
	public static PartitionHomeModel getPartitionHomeModel() {	    

	    PartitionHomeModel model =
	      (PartitionHomeModel)AdfUtil.evaluateExpression("#{viewScope.as_weblogic_uimodel_PartitionHomeModel}",
	                                PartitionHomeModel.class);
	    return model;
	  }
	
	/**
	 * Each group is registered for this single target, then all groups are fetched by one
	 * queryMultiMetricsOneQuery call. initSummary reads the groups by the same names used here.
	 */
	private MetricBatchProvider setupMetricBatchProvider() {
		MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
		mbp.setTargetName(getTargetName());
		mbp.setTargetType(getTargetType());
		MetricQueryInput mqi = new MetricQueryInput("partition_state", s_partitionStateColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		mqi = new MetricQueryInput("partition_work_manager", s_partitionWorkManagerColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		mqi = new MetricQueryInput("jta", s_jtaColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		mqi = new MetricQueryInput("jms", s_jmsColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		mqi = new MetricQueryInput("jms_server_summary", s_jmsServerColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		mqi = new MetricQueryInput("partition_datasource", s_datasourceColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		mqi = new MetricQueryInput("rcm_resources", s_rcmColNames, null);
		mqi.addTarget(getTargetName(), getTargetType());
		mbp.addMetricParams(mqi);
		
		// A failure while setting options or running the query returns null instead of throwing.
		// Exceptions thrown earlier, while the groups are registered, still reach the caller.
		try {
			mbp.setDoublePrecision(true);
			mbp.setStrColDataReqd(true);
			mbp.queryMultiMetricsOneQuery();
		} catch (Exception e) {
			//on any error, return no provider
			mbp =null;
		}
		return mbp;
	}

	/**
	 * A null or absent column becomes Integer 0. For example, a row without "threads.active"
	 * yields 0, and longValue gives 0. A value that is not a Number throws ClassCastException.
	 */
	static Number getNumberValue(Map<String, Object> metricRow, String colName) {
		Number val = (Number)metricRow.get(colName);
		
		if (val ==  null) {
			val = 0;
		}
		return val;
	}

	public void setInfo(PartitionInfo info) {
		this.m_info = info;
	}

	public PartitionInfo getInfo() {
		return m_info;
	}
	
	/**
	 * Uses the connection of the current execution context. The finally block closes only the
	 * statement and the result set. Each row of s_deploymentMembersQuery becomes one
	 * DeploymentsInfo holding the member's name, type and combined availability.
	 */
	public static List<DeploymentsInfo> fetchDeploymentsStatusData (String targetName, String targetType) {
        List<DeploymentsInfo> deployments = new ArrayList<DeploymentsInfo>();

        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        Connection conn = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OraclePreparedStatement)conn.prepareStatement(s_deploymentMembersQuery);

            // The two placeholders select the partition row by name and type; its members are then
            // reached through the association table.
            stmt.clearParameters();
            stmt.setString(1,  targetName);
            stmt.setString(2, targetType);
            result = (OracleResultSet)stmt.executeQuery();

            // add each member's name, type and status to the list.
            while (result.next()) {
                DeploymentsInfo appInfo = new DeploymentsInfo();
                String memberTargetName = result.getString(1);
                String memberTargetType = result.getString(2);
                // getInt returns 0 for SQL NULL, so a missing status column reaches
                // AvailState.getAvailState as 0.
                int memberTargetStatus = result.getInt(3);
                int memberTargetSubStatus = result.getInt(4);
                int memberTargetBrownoutStatus = result.getInt(5);

                appInfo.setDeploymentFullName(memberTargetName);
                appInfo.setDeploymentTargetType(memberTargetType);
                appInfo.setStatus(AvailState.getAvailState(memberTargetStatus,
                                                          memberTargetSubStatus,
                                                         memberTargetBrownoutStatus));
                deployments.add(appInfo);
            }

        } catch (Exception t) {
            if (LOG.isFineEnabled()) {
                LOG.finer("Error getting Deployed On values for Deployment target in PartitionHomeModel: " + targetName +
                          ", type: " + targetType, t);
            }

            // Rows read before the failure are returned, each marked AVAIL_ERROR; a failure before
            // the first row returns an empty list. The finally block still closes the statement
            // and the result set before this return completes.
            for (DeploymentsInfo depInfo : deployments) {
                depInfo.setStatus(AvailState.AVAIL_ERROR);
            }
            return deployments;

        } finally {
           JDBCUtil.close(stmt, result);
        }
        return deployments;
    }
	
	/**
	 * Get the most requested region data - servlets
	 * @param targetName
	 */
	public List<MostRequestedRegionInfoServlet> fetchMostRequestedServletsData(String targetName) {
		 //list to return the data - top 3 most requested servlets
		List<MostRequestedRegionInfoServlet> mostRequestedList = new ArrayList<MostRequestedRegionInfoServlet> ();

        //properties to define start time and end time
        //we will run the query to get data for last 24 hour by default
		Date startDate = null;
        Date endDate = null;

        // The window runs from exactly one day before now up to now. For example, at 10:00 the
        // window starts at 10:00 the day before. requestsPerMinute below relies on this 24 hour
        // span.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        endDate = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        startDate = cal.getTime();

        if (startDate == null || endDate == null) {
			return mostRequestedList;
		}
        
        OraclePreparedStatement stmt = null;
        OracleResultSet resultSet = null;
        try {
        	// Unlike the static deployment query, this uses the inherited instance connection.
        	OracleConnection conn = (OracleConnection)getConnection();
        	
			String query = s_partitionQuery;
        	stmt = (OraclePreparedStatement)conn.prepareStatement(query);
        	stmt.setFetchSize(100);
        	stmt.clearParameters();
        	
        	// The order of the bindings below must follow the placeholders in s_partitionQuery:
        	// start, zone, end, zone, name.
        	int paramNum = 1;
            // The JVM default zone id is sent with each timestamp for the database's adjust_tz
            // call.
            String localTZID = TimeZone.getDefault().getID();

            // start time
            Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
            stmt.setTimestamp(paramNum++, sqlStartTimestamp);
            stmt.setString(paramNum++, localTZID);
            // end time
            Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
            stmt.setTimestamp(paramNum++, sqlEndTimestamp);
            stmt.setString(paramNum++, localTZID);
            
            // partition name
            stmt.setString (paramNum++, targetName);            
 
            resultSet = (OracleResultSet)stmt.executeQuery();

            Float totalCompleted = null;
            String servletName = null;
            String webModuleName = null;
            String appName = null;
            String metricColName = null;
            while (resultSet.next()) {
            	// Each row holds one servlet and the sum of its completed requests, highest first.
            	servletName = resultSet.getString(PARTITION_SERVLET_NAME_COL);
            	webModuleName = resultSet.getString(PARTITION_WEB_MODULE_NAME_COL);
            	appName = resultSet.getString(PARTITION_APP_NAME_COL);
            	metricColName = resultSet.getString(PARTITION_METRIC_COL_NAME_COL);
            	
            	// Rows with any null key column are skipped, so fewer than three results can come
            	// back.
            	if ((servletName != null) && (webModuleName != null) && (appName != null) && (metricColName != null)) {
                    if ("service.deltaCompleted".equals(metricColName)) { 
                    	
                		// getFloat returns a primitive that is boxed here, so the null check below
                		// always passes; an SQL NULL sum reads as 0.0.
                		totalCompleted = resultSet.getFloat(PARTITION_SUM_COL);
                		MostRequestedRegionInfoServlet info = new MostRequestedRegionInfoServlet();
                		
                		info.setName(servletName);
                		if (totalCompleted!=null) {
                			// intValue truncates the total. The per minute rate divides by 1440,
                			// the minutes in the 24 hour window: 2880 requests give 2.0 per
                			// minute.
                			info.setRequestsProcessed(totalCompleted.intValue());
                			info.setRequestsPerMinute(totalCompleted/(60*24));
                		}
                		mostRequestedList.add(info);
            		}
            	}

            }
        } catch (SQLException ex) {
			// Only SQLException is caught. Servlets added before the error are still returned,
			// while other exceptions propagate after the finally block closes the statement and
			// result set.
			s_log.severe("Error executing query for Most Requested region data for target: " + targetName, ex);
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
      
        return mostRequestedList;
    }
	
}
