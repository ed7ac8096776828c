package oracle.sysman.emas.model.iam.oim;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emas.rsc.iam.OIMMsg;

/**
 * Holds the data for the DB summary region: throughput and wait bottleneck metrics for a single
 * instance, per-member metrics for a RAC database, and tablespace allocation bars.
 */
public class DBSummaryRegionModel extends EMASObject
{
	public static final String BEAN_NAME = "pageFlowScope."
			+ "emas_model_iam_oim_DBSummaryRegionModel";

	// Fetch i18 strings
	private ResourceBundle m_bundle = ResourceBundle.getBundle(
			OIMMsg.class.getName(), NLSUtil.getClientLocale());
	private static Logger		 s_log	= Logger
													.getLogger(DBSummaryRegionModel.class);

	private final String OIM_CLUSTER_TYPE =  "oracle_oim_cluster";
	
	private String m_dbTargetName = "";
	private String m_dbSchemaName = "";
	private String m_jdbcDriver = "";

	private final static String DBDETAILS_METRIC_QUERY = "SELECT metric_group_name, "
		+ "metric_column_name, metric_column_label_nlsid, value "
		+ "  FROM gc_metric_values_latest "
		+ " WHERE entity_type = 'oracle_database' AND entity_name = ? "
		+ "  AND ((metric_column_name IN ('userio_wait_cnt', 'user_cpu_time_cnt','other_wait_cnt') AND metric_group_name = 'wait_bottlenecks') OR "
		+ "       (metric_column_name IN ('physwrites_pt','physreads_pt','commits_ps','transactions_ps') AND metric_group_name = 'instance_throughput'))";

	private List<MetricEntry> m_throughputMetrics;
	private List<MetricEntry> m_waitBottleNeckMetrics;

	private List<MetricEntryData> m_metricsData;
	private Boolean isRac = false;
	
	
	private final static String TSALLOCATION_METRIC_QUERY_pre = "SELECT metric_key_value, "
			+ "metric_column_name, value "
			+ "  FROM gc_metric_values_latest "
			+ " WHERE entity_type = ? "  
			+ "   AND entity_name = ? "  
			+ "   AND metric_column_name IN ('spaceAllocated','spaceUsed') " 
			+ "   AND metric_group_name = 'tbspAllocation' ";
	
	private static final String RAC_DB_MEMBERS = "SELECT mt.target_name FROM gc_assoc_instances gc, " +
            "mgmt_targets mt WHERE gc.source_me_guid= " +
			"(select target_guid from mgmt_targets where target_type='rac_database' and target_name= ?) " +
			"AND mt.target_guid=gc.dest_me_guid AND mt.target_type='oracle_database' AND assoc_type='cluster_contains'";

	private List<TablespaceAllocationEntry> m_tableSpaceList;
	/**
	 *This class encapsulates data related to DB summary data
	 * region. This includes the Throughput metrics and Wait pct metrics for
	 * the DB instance and Tablespace allocation data.
	 */
	
	public String fetchDBSummaryData(Object name, Object dbTargetName, Object dbSchemaName, Object jdbcDriver)
	{
		if (name != null)
		{
			setTargetName(name.toString());
			// A non-null name always sets the target type to the OIM cluster type, whatever type
			// the caller had.
			setTargetType(OIM_CLUSTER_TYPE);
		}
		if (dbTargetName != null) m_dbTargetName = dbTargetName.toString();
		if (dbSchemaName != null) m_dbSchemaName = dbSchemaName.toString();
		if (jdbcDriver != null) m_jdbcDriver = jdbcDriver.toString();

		fetchThroughputWaitData();
		fetchTablespaceAllocationData();
		
		return "dbSummaryView";
	}

	/**
	 * Fetches the throughput and wait bottleneck metrics of the database,
	 * or of each member instance when the database is a RAC database.
	 */
	public void fetchThroughputWaitData()
	{
		Connection conn = null;
		OraclePreparedStatement stmt = null;
		OraclePreparedStatement stmt_perf = null;
		ResultSet rs = null;
		ResultSet rs_perf = null;
		// The RAC flag comes from OIMClusterHomeModel, not from this model, and is cached here for
		// fetchTablespaceAllocationData.
		isRac = OIMClusterHomeModel.getIsRac();
		
		if(!isRac){
		 // The lists are replaced on every call, so an earlier result never leaks into a failed
		 // fetch; on failure they stay empty but non-null.
		 m_throughputMetrics = new ArrayList<MetricEntry>();
		 m_waitBottleNeckMetrics = new ArrayList<MetricEntry>();

			try
			{
				conn = getConnection();
	
				// Prepare the SQL statement to fetch the instance
				stmt = (OraclePreparedStatement) conn.prepareStatement(
						DBDETAILS_METRIC_QUERY);
	
				stmt.setString(1, m_dbTargetName);
	
				rs = stmt.executeQuery();
	
				// Initialize parameters to hold the data
				String groupName = null;
				String colName = null;
				String colNameLabel = null;
				float colVal = 0f;
	
				if (rs != null)
				{
					// Iterate through all the records and sort them into
					// the throughput metrics and wait pct metrics lists
					while (rs.next())
					{
						groupName = rs.getString(1);
						colName = rs.getString(2);
						colNameLabel = rs.getString(3);
						// To convert the plugin nlsid to locale specific message
						colNameLabel = TargetMetricUtil.getLocalizedDisplayLabel(
							"oracle_database", colName, colNameLabel);
						colVal = rs.getFloat(4);
	
						MetricEntry me = new MetricEntry(groupName, colName,
								colNameLabel, colVal);
	
						// Each row's group decides its list; the query only returns these two
						// groups.
						if (groupName.equals("instance_throughput"))
						{
							m_throughputMetrics.add(me);
						}
						else if (groupName.equals("wait_bottlenecks"))
						{
							m_waitBottleNeckMetrics.add(me);
						}
					}
				}
			}
			catch (Exception e)
			{
				
				s_log.severe("Exception while fetching DB throughput "
						+ "and wait bottleneck data: "
						+ e.getMessage(), new Object[]{});
				
			}
			finally
			{
				JDBCUtil.close(conn, stmt, rs);
			}
		} else {
		try
		{
			conn = getConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(RAC_DB_MEMBERS);
			stmt.setString(1,m_dbTargetName);
			rs = stmt.executeQuery();
			ArrayList<String> dbName = new ArrayList<String>();
			// In the RAC branch only m_metricsData is rebuilt; the single-instance lists keep
			// their earlier contents.
			m_metricsData = new ArrayList<MetricEntryData>();
			if (rs != null)
			{
				while (rs.next())
				{
				 dbName.add(rs.getString("target_name"));
				}
			}
			// Close the ResultSet
			rs.close();
			stmt.close();
			// One query per member instance reuses the connection; each statement is closed before
			// the next, so the finally block only ever has the last one open.
			for(String currDbName: dbName){
	            stmt_perf = (OraclePreparedStatement) conn.prepareStatement(DBDETAILS_METRIC_QUERY);
	            stmt_perf.setString(1, currDbName);
	            rs_perf = stmt_perf.executeQuery();
	            HashMap<String,Float> metricValueMap = new HashMap<String,Float>();
	            MetricEntryData metricEntry = new MetricEntryData();
	   		
	    		if (rs_perf != null)
	    		{
	    			// Iterate through all the records and store them into the
	    			// hash map. This includes both throughput metrics
	    			// and wait pct metrics
	    			while (rs_perf.next())
	    			{
	    				float colVal = 0f;
	    				colVal = rs_perf.getFloat(4);
	    				// A repeated column name overwrites the earlier value, so the last row
	    				// wins.
	    				metricValueMap.put(rs_perf.getString(2),colVal);	
	    			}
	    		}
	    		// Missing metrics are marked with -1
	    		if(metricValueMap.containsKey("transactions_ps"))
	    		metricEntry.setTransactions_ps(metricValueMap.get("transactions_ps"));
	    		else
	    		 metricEntry.setTransactions_ps(-1f);
	    		if(metricValueMap.containsKey("physreads_pt"))
	    			metricEntry.setPhysreads_pt(metricValueMap.get("physreads_pt"));
	    		else
	    			metricEntry.setPhysreads_pt(-1f);
	    			
	    		if(metricValueMap.containsKey("physwrites_pt"))
	    			metricEntry.setPhyswrites_pt(metricValueMap.get("physwrites_pt"));
	    		else
	    			metricEntry.setPhyswrites_pt(-1f);
	    			
	    		if(metricValueMap.containsKey("commits_ps"))
	    			metricEntry.setCommits_ps(metricValueMap.get("commits_ps"));
	    		else metricEntry.setCommits_ps(-1f);
	    		   
	    		if(metricValueMap.containsKey("userio_wait_cnt"))
	    			metricEntry.setUserio_wait_cnt(metricValueMap.get("userio_wait_cnt"));
	    		else
	    		metricEntry.setUserio_wait_cnt(-1f);
	    		
	    		if(metricValueMap.containsKey("user_cpu_time_cnt"))
	    			metricEntry.setUser_cpu_time_cnt(metricValueMap.get("user_cpu_time_cnt"));
	    		else
	    			metricEntry.setUser_cpu_time_cnt(-1f);
	    			
	    		if(metricValueMap.containsKey("other_wait_cnt"))
		    		metricEntry.setOther_wait_cnt(metricValueMap.get("other_wait_cnt"));
		    	else
		    			metricEntry.setOther_wait_cnt(-1f);

	    		 metricEntry.setDbName(currDbName);
	    		 m_metricsData.add(metricEntry);
	    		 rs_perf.close();
	    		 stmt_perf.close();

		}}
		catch (SQLException e)
		{
			s_log.severe("Exception while fetching DB throughput "
					+ "and wait bottleneck data: " + e.getMessage(), new Object[]{});
		}
		finally
		{
		 if (rs_perf != null){
			   // Close the ResultSet
				 JDBCUtil.close(rs_perf);
			}

		 if (stmt_perf != null)
			{ 
				 JDBCUtil.close(stmt_perf);
			}
		 if (rs != null)
			{
			   // Close the ResultSet
				 JDBCUtil.close(rs);
			}

		 if (stmt != null)
			{
				 JDBCUtil.close(stmt);
			}

			// Close the connection
		 if (conn != null)
				 JDBCUtil.close(conn);
		}
		}
		
	}
	
	
	/**
	 * Builds one entry per tablespace and gives it a used/free percentage bar. A failure is logged
	 * and leaves only the tablespaces read so far.
	 */
	public void fetchTablespaceAllocationData()
	{
        // This connection is only handed to OIMUtils.getTablespaceNames. The variable is
        // reassigned below, and only the second connection is closed in finally.
        Connection conn = getConnection();
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		
		String tablespaceNames = OIMUtils.getTablespaceNames(conn, stmt, rs);
		// The names are concatenated into the SQL, not bound, so tablespaceNames must already be a
		// well-formed, quoted IN list.
		String inClause = "AND metric_key_value IN (" + tablespaceNames + ") ORDER BY metric_column_name";

		HashMap<String, TablespaceAllocationEntry> tablespaceHashMap = new HashMap<String, TablespaceAllocationEntry>();
		try
		{
			conn = getConnection();

			stmt = (OraclePreparedStatement) conn.prepareStatement(
					TSALLOCATION_METRIC_QUERY_pre + inClause);

			// Parameter 1 is the entity type: a RAC database stores tablespace metrics under
			// rac_database.
			if(!isRac)
			stmt.setString(1, "oracle_database");
			else
				stmt.setString(1, "rac_database"); 
				
			stmt.setString(2, m_dbTargetName);

			rs = stmt.executeQuery();

			if (rs != null)
			{
				/*
				 *  Populate data of available tablespaces for the table
				 *  space region.
				 */
				
				while (rs.next())
				{
					
					// Get the table space name
					String tablespaceName =  rs.getString(1);
					// Get the name of the metric type - spaceAllocated or
					// spaceUsed
 					String metricColName = rs.getString(2);
 					// Get the value of corresponding metric
 					double metricValue = rs.getDouble(3);
 					
 					// Initialize a TablespaceAllocationEntry to hold the value
 					TablespaceAllocationEntry tsEntry;
 					
 					// Check if the tablespace name exists in the HashMap or not
 					if (!tablespaceHashMap.containsKey(tablespaceName))
					{
 						// If not, create a TablespaceAllocationEntry to hold the data
						tsEntry = new TablespaceAllocationEntry();
						// Set the tablespace name
						tsEntry.setTablespaceName(tablespaceName);						
					}
 					else
 					{
 						// If the tablespace name exists, retrieve the 
 						// corresponding TablespaceAllocationEntry
 						tsEntry = tablespaceHashMap.get(tablespaceName);
 					}
 					
 					// Check whether the metric corresponds to spaceAllocated
 					if (metricColName.equals("spaceAllocated"))
 					{
 						// Set the spaceAllocated value
 						tsEntry.setSpaceAllocated(metricValue);
 					}
 					else
 					{
 						// Set the spaceUsed value
 						tsEntry.setSpaceUsed(metricValue);
 					}	
 					
 					// Add the entry to the HashMap
 					tablespaceHashMap.put(tablespaceName, tsEntry);
				}
			}
		}
		catch (Exception e)
		{
			s_log.severe(
					"Exception while fetching OIM tablespaces usage data "
							+ e.getMessage(), new Object[] { });
		}
		finally
		{
			JDBCUtil.close(conn, stmt, rs);
		}
		
		// m_tableSpaceList to hold the final tablespace details to display
		m_tableSpaceList = new ArrayList<TablespaceAllocationEntry>();
		
		// Iterate through all the values in the tablespaceHashMap to 
		// calculate the percentages and set the StackedCigar
		for (TablespaceAllocationEntry entry : tablespaceHashMap.values())
		{
			// Calculate the percent values of tablespace
			double spaceUsed = entry.getSpaceAllocated() > 0
				? (entry.getSpaceUsed() / entry.getSpaceAllocated()) * 100 : 0;
			double spaceFree = (100 - spaceUsed);
			
			// Locale.US keeps '.' as the decimal separator so Double.valueOf can parse the result.
			// The default formatter rounds to at most three fraction digits, so 33.33333 becomes
			// 33.333.
			NumberFormat df = NumberFormat.getInstance( Locale.US );

			if( df instanceof DecimalFormat )
			{
			  ( (DecimalFormat) df ).setDecimalSeparatorAlwaysShown(true);
			}
			spaceUsed = Double.valueOf(df.format(spaceUsed));
			spaceFree = Double.valueOf(df.format(spaceFree));

			// Add to the StackedCigar
			entry.getSpaceUsedSC().addElement(new StackedCigar.CigarElement(
				StackedCigar.IMAGE_NEUTRAL_BORDER, m_bundle.getString(
				"SPACE_USED_PCT") + ": " + spaceUsed, spaceUsed));

		// The free element goes after the used one, so the bar draws used space first.
		entry.getSpaceUsedSC().addElement(new StackedCigar.CigarElement(
				StackedCigar.IMAGE_EMPTY_BORDER, m_bundle.getString(
				"SPACE_FREE_PCT") + ": " + spaceFree, spaceFree));
		
			// Add the tableSpaceEntry to the final list
			m_tableSpaceList.add(entry);
		}
	}
	
	/**
	 * @return the m_dbTargetName
	 */
	public String getDbTargetName()
	{
		return m_dbTargetName;
	}

	/**
	 * @return the m_dbSchemaName
	 */
	public String getDbSchemaName()
	{
		return m_dbSchemaName;
	}

	/**
	 * @return the m_jdbcDriver
	 */
	public String getJdbcDriver()
	{
		return m_jdbcDriver;
	}

	/**
	 * @return the m_throughputMetrics
	 */
	public List<MetricEntry> getThroughputMetrics()
	{
		return m_throughputMetrics;
	}

	/**
	 * @return the m_waitBottleNeckMetrics
	 */
	public List<MetricEntry> getWaitBottleNeckMetrics()
	{
		return m_waitBottleNeckMetrics;
	}

	
	/**
	 * @return the m_tableSpaceList
	 */
	public List<TablespaceAllocationEntry> getTableSpaceList()
	{
		return m_tableSpaceList;
	}

	/**
	 * 
	 * The <CODE>MetricEntry</CODE> class represents a single value in a
	 * throughput or wait pct metrics. A single MetricEntry
	 * encapsulates all the data related to one value.
	 * 
	 */
	public class MetricEntry
	{

		// Metric Entry properties
		private String m_groupName;
		private String m_colName;
		private String m_colNameLabel;
		private float m_colVal;

		/**
		 * Default constructor
		 */
		public MetricEntry()
		{
			this.m_groupName = "";
			this.m_colName = "";
			this.m_colNameLabel ="";
			this.m_colVal = 0;
		}

		/**
		 * 
		 * @param groupName
		 *            The group name of the metric.
		 * @param colName
		 *            The column name of the metric.
		 * @param colNameLabel
		 *            The display label of the column name of the metric.
		 * @param colVal
		 *            The value of the metric.
		 */
		public MetricEntry(String groupName, String colName,
				String colNameLabel, float colVal)
		{

			this.m_groupName = groupName;
			this.m_colName = colName;
			this.m_colNameLabel = colNameLabel;
			this.m_colVal = colVal;
		}

		/**
		 * @param m_groupName
		 *            the m_groupName to set
		 */
		public void setGroupName(String m_groupName)
		{
			this.m_groupName = m_groupName;
		}

		/**
		 * @return the m_groupName
		 */
		public String getGroupName()
		{
			return m_groupName;
		}

		/**
		 * @param m_colName
		 *            the m_colName to set
		 */
		public void setColName(String m_colName)
		{
			this.m_colName = m_colName;
		}

		/**
		 * @return the m_colName
		 */
		public String getColName()
		{
			return m_colName;
		}

		/**
		 * @param m_colNameLabel the m_colNameLabel to set
		 */
		public void setColNameLabel(String m_colNameLabel)
		{
			this.m_colNameLabel = m_colNameLabel;
		}

		/**
		 * @return the m_colNameLabel
		 */
		public String getColNameLabel()
		{
			return m_colNameLabel;
		}

		/**
		 * @param m_colVal
		 *            the m_colVal to set
		 */
		public void setColVal(float m_colVal)
		{
			this.m_colVal = m_colVal;
		}

		/**
		 * @return the m_colVal
		 */
		public float getColVal()
		{
			return m_colVal;
		}

	}
	
	
	
	/**
	 * Per-instance metric values for one RAC member, with -1 for any metric absent from the latest
	 * values.
	 */
	public class MetricEntryData
	{
		private String dbName;
		
		private float transactions_ps;
		private float physreads_pt;
		private float physwrites_pt;
		private float commits_ps;
		private float userio_wait_cnt;
		private float user_cpu_time_cnt;
		private float other_wait_cnt;
		
		public void setTransactions_ps(float transactions_ps) {
			this.transactions_ps = transactions_ps;
		}
		

		public float getTransactions_ps() {
			return transactions_ps;
		}
		

		public void setPhysreads_pt(float physreads_pt) {
			this.physreads_pt = physreads_pt;
		}
		

		public float getPhysreads_pt() {
			return physreads_pt;
		}
		

		public void setPhyswrites_pt(float physwrites_pt) {
			this.physwrites_pt = physwrites_pt;
		}
		

		public float getPhyswrites_pt() {
			return physwrites_pt;
		}
		

		public void setCommits_ps(float commits_ps) {
			this.commits_ps = commits_ps;
		}
		

		public float getCommits_ps() {
			return commits_ps;
		}
		
		
		public void setUserio_wait_cnt(float userio_wait_cnt) {
			this.userio_wait_cnt = userio_wait_cnt;
		}
		

		public float getUserio_wait_cnt() {
			return userio_wait_cnt;
		}
		

		public void setUser_cpu_time_cnt(float user_cpu_time_cnt) {
			this.user_cpu_time_cnt = user_cpu_time_cnt;
		}
		

		public float getUser_cpu_time_cnt() {
			return user_cpu_time_cnt;
		}
		

		public void setOther_wait_cnt(float other_wait_cnt) {
			this.other_wait_cnt = other_wait_cnt;
		}
		

		public float getOther_wait_cnt() {
			return other_wait_cnt;
		}


		public void setDbName(String dbName) {
			this.dbName = dbName;
		}


		public String getDbName() {
			return dbName;
		}
		
		

	}

	/*
	 * The TablespaceAllocationEntry class encapsulates all the tablespace
	 * related data. This includes the percent used for a tablespace and the
	 * StackedCigar that displays a bar for the same.
	 *
	 */
	public class TablespaceAllocationEntry
	{
		// Tablespace Properties
		private String m_tablespaceName;
		private double m_spaceAllocated;
		private double m_spaceUsed;
		private StackedCigar m_spaceUsedSC;
		
		/**
		 * Each entry owns its bar, 50 pixels wide and 10 high with a border; the fetch adds the
		 * used and free elements.
		 */
		public TablespaceAllocationEntry ()
		{
			this.m_spaceUsedSC = new StackedCigar();
			
			m_tablespaceName = "";
			
			m_spaceUsedSC.setWidthInPixel(50);
			m_spaceUsedSC.setHeight(10);
			m_spaceUsedSC.setUseBorder(true);
		}

		/**
		 * @param m_tablespaceName the m_tablespaceName to set
		 */
		public void setTablespaceName(String m_tablespaceName)
		{
			this.m_tablespaceName = m_tablespaceName;
		}

		/**
		 * @return the m_tablespaceName
		 */
		public String getTablespaceName()
		{
			return m_tablespaceName;
		}

		/**
		 * @param m_spaceAllocated the m_spaceAllocated to set
		 */
		public void setSpaceAllocated(double m_spaceAllocated)
		{
			this.m_spaceAllocated = m_spaceAllocated;
		}

		/**
		 * @return the m_spaceAllocated
		 */
		public double getSpaceAllocated()
		{
			return m_spaceAllocated;
		}

		/**
		 * @param m_spaceUsed the m_spaceUsed to set
		 */
		public void setSpaceUsed(double m_spaceUsed)
		{
			this.m_spaceUsed = m_spaceUsed;
		}

		/**
		 * @return the m_spaceUsed
		 */
		public double getSpaceUsed()
		{
			return m_spaceUsed;
		}

		/**
		 * @param m_spaceUsedSC the m_spaceUsedSC to set
		 */
		public void setSpaceUsedSC(StackedCigar m_spaceUsedSC)
		{
			this.m_spaceUsedSC = m_spaceUsedSC;
		}

		/**
		 * @return the m_spaceUsedSC
		 */
		public StackedCigar getSpaceUsedSC()
		{
			return m_spaceUsedSC;
		}
	}


	public void setMetricsData(List<MetricEntryData> m_metricsData) {
		this.m_metricsData = m_metricsData;
	}


	public List<MetricEntryData> getMetricsData() {
		return m_metricsData;
	}


	public void setIsRac(Boolean isRac) {
		this.isRac = isRac;
	}


	public Boolean getIsRac() {
		return isRac;
	}
	
}
