/*
 * Loads database metrics for the summary region of an oracle_oam_cluster target. It reads
 * throughput and wait-bottleneck values, plus tablespace allocation with a used/free bar for each
 * tablespace. fetchDBSummaryData stores the names, opens one connection, then calls
 * fetchThroughputWaitData and fetchTablespaceAllocationData in that order; the second reads the
 * RAC flag that the first stores. For a single database the metrics go into two MetricEntry lists
 * split by metric group. For a RAC database each member instance gets one MetricEntryData entry.
 * Results stay in fields and are read through the getters.
 */
package oracle.sysman.emas.model.iam.oam;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class DBSummaryRegionModel extends EMASObject
{
    public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oam_DBSummaryRegionModel";
    /**
     * Messages for the bar labels, loaded for the client locale when the model is built, so a
     * later locale change does not reach this instance.
     */
    private ResourceBundle m_bundle      = ResourceBundle.getBundle(OAMMsg.class.getName(),
                                                                 NLSUtil.getClientLocale());

    private static Logger          s_log          =
        Logger.getLogger(DBSummaryRegionModel.class);

    /**
     * Target types: the first is set as this model's target type, the second keys the metric label
     * lookup.
     */
    private final String OAM_CLUSTER_TYPE = "oracle_oam_cluster";
    private final String DB_TYPE = "oracle_database";

    /**
     * Database target the queries run against; on the RAC path it names the rac_database whose
     * members are looked up.
     */
    private String m_dbTargetName = "";
    private String m_dbSchemaName = "";
    private String m_jdbcDriver   = "";
    
    /**
     * Replaced from OAMClusterHomeModel at the start of fetchThroughputWaitData, so a value given
     * earlier through setIsRac does not survive that call.
     */
    private Boolean isRac = false;
    /**
     * Both fetch methods read this, so fetchDBSummaryData must have set it before either runs.
     */
    private Connection conn = null;
    
    /**
     * Latest values of three wait_bottlenecks columns and four instance_throughput columns for one
     * oracle_database entity, with the label id in column 3; the only bind is the database name.
     */
    private static final String DBDETAILS_METRIC_QUERY =
            "SELECT metric_group_name, metric_column_name, metric_column_label_nlsid, value " +
            "  FROM gc_metric_values_latest " + 
            " WHERE entity_type = 'oracle_database' AND entity_name = ? " +
            "  AND ((metric_column_name IN ('userio_wait_cnt', 'user_cpu_time_cnt','other_wait_cnt') AND metric_group_name = 'wait_bottlenecks') OR " + 
            "       (metric_column_name IN ('physwrites_pt','physreads_pt','commits_ps','transactions_ps') AND metric_group_name = 'instance_throughput'))";
    
    
    /**
     * Filled only on the non-RAC path; the RAC path leaves these lists as they were.
     */
    private List<MetricEntry> m_throughputMetrics;
    private List<MetricEntry> m_waitBottleNeckMetrics;
    /**
     * Filled only on the RAC path, one entry per member instance.
     */
    private List<MetricEntryData> m_metricsData;
   
    /**
     * Prefix of the tablespace query; binds are entity type then entity name, and
     * fetchTablespaceAllocationData appends the IN list and the ordering.
     */
    private static final String TSALLOCATION_METRIC_QUERY_pre =
            "SELECT metric_key_value, metric_column_name, value " +
            "  FROM gc_metric_values_latest " + 
            " WHERE entity_type = ?  " +
            "  AND entity_name = ?  " + 
            "  AND metric_column_name IN ('spaceAllocated','spaceUsed')  " +
            "  AND metric_group_name = 'tbspAllocation' ";
    
   /**
    * Names of the oracle_database targets linked to the named rac_database by a cluster_contains
    * association.
    */
   private static final String RAC_DB_MEMBERS =
	    "SELECT mt.target_name FROM " +
	    "gc_assoc_instances gc, mgmt_targets mt WHERE " +
	    "gc.source_me_guid= (select target_guid from mgmt_targets where target_type='rac_database' and target_name= ?) " +
	    "AND mt.target_guid=gc.dest_me_guid AND mt.target_type='oracle_database' AND assoc_type='cluster_contains'";

    /**
     * One entry per tablespace, rebuilt on each tablespace fetch; its order follows HashMap
     * iteration, so it is not sorted.
     */
    private List<TablespaceAllocationEntry> m_tableSpaceList;
    
    
    
    public DBSummaryRegionModel()
    {

    }
    
    /**
     * Stores the arguments, runs both fetches and returns the navigation outcome. dbSchemaName and
     * jdbcDriver are only stored for their getters and play no part in the queries.
     */
    public String fetchDBSummaryData(Object name, Object dbTargetName,
                                     Object dbSchemaName, Object jdbcDriver)
    {
        // A null argument leaves the earlier value in place, so a reused model keeps the previous
        // names unless each argument is given.
        if (name != null)
        {
            setTargetName(name.toString());
            setTargetType(OAM_CLUSTER_TYPE);
        }

        if (dbTargetName != null)
        {
            m_dbTargetName = dbTargetName.toString();
        }

        if (dbSchemaName != null)
        {
            m_dbSchemaName = dbSchemaName.toString();
        }

        if (jdbcDriver != null)
        {
            m_jdbcDriver = jdbcDriver.toString();
        }

        // One connection is shared by both fetches, and each fetch closes it in its finally block.
        // It is the request's connection, whose close does nothing, so the tablespace fetch still
        // runs on it.
        conn = getConnection();
        fetchThroughputWaitData();
        fetchTablespaceAllocationData();
        JDBCUtil.close(conn);
        
        return "dbSummaryView";
    }
    
    
    /**
     * Chooses between two paths by the RAC flag. One runs a single query whose rows are split by
     * metric group. The other looks up member instances and runs one metrics query per member.
     * Errors are logged, and the lists keep whatever was built before the failure.
     */
    public void fetchThroughputWaitData()
    {
        OraclePreparedStatement stmt = null;
        OraclePreparedStatement stmt_perf = null;
        ResultSet rs = null;
        ResultSet rs_perf = null;
        
        isRac = OAMClusterHomeModel.getIsRac();
        if ( !isRac) {
        // New lists on each call, so a failed query leaves them empty rather than holding the
        // previous run's rows.
        m_throughputMetrics = new ArrayList<>();
        m_waitBottleNeckMetrics = new ArrayList<>();
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement(DBDETAILS_METRIC_QUERY);
            // execute the query 
            stmt.setString(1,m_dbTargetName);
            rs = stmt.executeQuery();
            
            String groupName = null;
            String colName = null;
            String colNameLabel = null;
            float colVal = 0;

            MetricEntry me;

            if (rs != null)
            {
                while (rs.next())
                {
                    groupName = rs.getString(1);
                    colName = rs.getString(2);
                    // The label comes from the stored label id through TargetMetricUtil, keyed by
                    // database type and column name.
                    colNameLabel = TargetMetricUtil.getLocalizedDisplayLabel(DB_TYPE, colName, rs.getString(3));
                    colVal = rs.getFloat(4);
                    
                    me = new MetricEntry(groupName,colName,colNameLabel,colVal);
                    
                    // With this query every row belongs to one of these two groups, so no row is
                    // dropped.
                    if (groupName.equals("instance_throughput")) {
                        m_throughputMetrics.add(me);
                    }else if(groupName.equals("wait_bottlenecks")) {
                        m_waitBottleNeckMetrics.add(me);
                    }
                }
            }

            
        }
        catch (Exception e)
        {
            // Only the message is logged; rows read before the failure stay in the lists.
            s_log.severe("Exception while fetching DB throughput and wait bottleneck data: "+ e.getMessage(),new Object[0]);
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        } else {
            // RAC path: collect all member names first, then query the metrics of each member in
            // turn.
            try {
                stmt = (OraclePreparedStatement)conn.prepareStatement(RAC_DB_MEMBERS);
                stmt.setString(1, m_dbTargetName);
                rs = stmt.executeQuery();
                ArrayList<String> dbName = new ArrayList<>();
                MetricEntryData metricEntry;
                // Created before the member loop, so an error partway through leaves the members
                // finished so far.
                m_metricsData = new ArrayList<>();
                
                if (rs != null) {
                    while (rs.next()) {
                        dbName.add(rs.getString("target_name"));
                    }
                }
                String currDbName;
                for (Iterator<String> it = dbName.iterator(); it.hasNext();) {
                    currDbName = it.next();
                    
                    // A new statement for each member, closed at the end of its iteration; the
                    // finally block closes the one still open if an error occurs.
                    stmt_perf = (OraclePreparedStatement)conn.prepareStatement(DBDETAILS_METRIC_QUERY);
                    stmt_perf.setString(1, currDbName);
                    rs_perf = null;
                    rs_perf = stmt_perf.executeQuery();
                    
                    // Column name to value for this member; the seven column names in the query
                    // are distinct, so no row overwrites another.
                    HashMap<String,Float> metricValueMap = new HashMap<>();
                    metricEntry=new MetricEntryData();
                    if (rs_perf != null) {
                        while (rs_perf.next()) {                           
                                    metricValueMap.put(rs_perf.getString(2), rs_perf.getFloat(4));
                        }
                    }
                        
                    rs.close();
                    stmt.close();
                    // A metric missing from the member's rows is stored as -1. For example, a
                    // member with only commits_ps returned gets its commit value and -1 in the
                    // other six fields.
                    if(metricValueMap.containsKey("transactions_ps")){
                        metricEntry.setTransactions_ps(metricValueMap.get("transactions_ps"));
                    }else{
                        metricEntry.setTransactions_ps(-1);
                    }
                    
                    if(metricValueMap.containsKey("physreads_pt")){
                        metricEntry.setPhysreads_pt(metricValueMap.get("physreads_pt"));
                    }else{
                            metricEntry.setPhysreads_pt(-1);
                    }
                    
                    if(metricValueMap.containsKey("physwrites_pt")){
                        metricEntry.setPhyswrites_pt(metricValueMap.get("physwrites_pt"));
                    }else{
                            metricEntry.setPhyswrites_pt(-1);
                    }
                    
                    if(metricValueMap.containsKey("commits_ps")){
                        metricEntry.setCommits_ps(metricValueMap.get("commits_ps"));
                    }else{
                            metricEntry.setCommits_ps(-1);
                    }
                    
                    if(metricValueMap.containsKey("userio_wait_cnt")){
                        metricEntry.setUserio_wait_cnt(metricValueMap.get("userio_wait_cnt"));
                    }else{
                            metricEntry.setUserio_wait_cnt(-1);
                    }
                    
                    
                    if(metricValueMap.containsKey("user_cpu_time_cnt")){
                        metricEntry.setUser_cpu_time_cnt(metricValueMap.get("user_cpu_time_cnt"));
                    }else{
                            metricEntry.setUser_cpu_time_cnt(-1);
                    }
                    
                    if(metricValueMap.containsKey("other_wait_cnt")){
                        metricEntry.setOther_wait_cnt(metricValueMap.get("other_wait_cnt"));
                    }else{
                            metricEntry.setOther_wait_cnt(-1);
                    }
                    
                    metricEntry.setDbName(currDbName);
                    m_metricsData.add(metricEntry);
                    stmt_perf.close();
                    rs_perf.close();
                }
                
                
            } catch (SQLException e) {
                // Only SQLException is caught here, while the single-database path catches
                // Exception.
                s_log.severe("Exception while fetching DB throughput and wait bottleneck data: "+ e.getMessage(),new Object[0]);
            }finally {                
                // Each resource is closed only if it was created; after a full loop rs_perf and
                // stmt_perf still point at the last member's objects.
                if (rs_perf != null) {
                    JDBCUtil.close(rs_perf);
                }
                if (stmt_perf != null) {
                    JDBCUtil.close(stmt_perf);
                }
                
                if (rs != null) {
                    JDBCUtil.close(rs);
                }  
                if (stmt != null){
                    JDBCUtil.close(stmt);
                }
                if (conn != null){
                    JDBCUtil.close(conn);
                }
                                    
            }
            
        }
    }

    
    
    /**
     * Builds m_tableSpaceList. It reads allocated and used space per tablespace and merges the two
     * rows of a tablespace into one entry. It then gives each entry a used/free bar in percent.
     */
    public void fetchTablespaceAllocationData()
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        
        // The returned names are placed into the SQL text unchanged, so they must form a valid IN
        // list. If they don't, the prepare or execute fails, the error is logged and the list ends
        // up empty.
        String tablespaceNames = OAMUtil.getTablespaceNames(conn, stmt, rs);
       
        String inClause = "AND metric_key_value IN (" + tablespaceNames + ") ORDER BY metric_column_name";
    
        // Tablespace name to entry; lets the spaceAllocated and spaceUsed rows of one tablespace
        // meet in one object.
        HashMap<String,TablespaceAllocationEntry> tablespaceHashMap = new HashMap<>();
        
        try
        {
            // The entity type bind follows isRac, so a RAC database is read at the rac_database
            // level and not per member; this is why fetchThroughputWaitData must run first.
            stmt = (OraclePreparedStatement)conn.prepareStatement(TSALLOCATION_METRIC_QUERY_pre + inClause);
            // execute the query 
            if (!isRac ) {
            stmt.setString(1,DB_TYPE);
            } else {
                stmt.setString(1,"rac_database");
            }
            
            
            stmt.setString(2, m_dbTargetName);
            rs = stmt.executeQuery();
                        
            TablespaceAllocationEntry tsEntry;
            if (rs != null)
            {
                while(rs.next())
                {
                    String tablespaceName = rs.getString(1);
                    String metricColName = rs.getString(2);
                    double metricValue = rs.getDouble(3);
                    
                    // The first row for a name creates the entry and a later row fills the other
                    // field. Any column other than spaceAllocated is taken as spaceUsed, and the
                    // query's IN list keeps rows to those two columns.
                    if (!tablespaceHashMap.containsKey(tablespaceName))
                    {
                        tsEntry = new TablespaceAllocationEntry();
                        tsEntry.setTablespaceName(tablespaceName);
                    }
                    else
                    {              
                        tsEntry = tablespaceHashMap.get(tablespaceName);
                    }
                    
                    if (metricColName.equals("spaceAllocated"))
                    {
                        tsEntry.setSpaceAllocated(metricValue);
                    }
                    else
                    {
                        tsEntry.setSpaceUsed(metricValue);
                    }
                    
                    // Put back on every row; needed for new entries and harmless for existing
                    // ones.
                    tablespaceHashMap.put(tablespaceName, tsEntry);
                }
            }
         
        }
        catch( Exception e)
        {
            s_log.severe("Exception while fetching OAM tablespaces usage data " + e.getMessage(),new Object[0]);
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        
        // Built after the finally block, so an error still yields a list holding the entries
        // merged before it.
        m_tableSpaceList = new ArrayList<>();
        double spaceUsed, spaceFree;
        
        for(TablespaceAllocationEntry entry : tablespaceHashMap.values())
        {          
            // Used as a share of allocated space, for example 250 used of 1000 allocated gives
            // 25.0 used and 75.0 free. Zero or missing allocated space gives 0 used.
            spaceUsed = entry.getSpaceAllocated() > 0
                ? ( entry.getSpaceUsed() / entry.getSpaceAllocated() ) * 100 : 0;
            spaceFree = 100 - spaceUsed;
            
            // The US locale gives a dot decimal separator, so the formatted text parses back with
            // Double.valueOf whatever the client locale is.
            NumberFormat df = NumberFormat.getInstance(Locale.US);

            // This makes a whole number format as, for example, "25.", which Double.valueOf still
            // parses as 25.0.
            if (df instanceof DecimalFormat){
               ((DecimalFormat)df).setDecimalSeparatorAlwaysShown( true );
            }
            // Formatting rounds to the default three fraction digits. For example, 1 used of 3
            // allocated gives 33.3333… formatted as 33.333, and free, computed before this
            // rounding, gives 66.6666… formatted as 66.667.
            spaceUsed = Double.valueOf(df.format(spaceUsed));
            spaceFree = Double.valueOf(df.format(spaceFree)); 

            // The used share goes first with the neutral border image, then the free share with
            // the empty border image; both labels take their text from m_bundle.
            entry.getSpaceUsedSC().addElement(new StackedCigar.CigarElement(
                StackedCigar.IMAGE_NEUTRAL_BORDER,
                m_bundle.getString("SPACE_USED_PCT") + ": " + spaceUsed, Double.valueOf(spaceUsed)));
            
            entry.getSpaceUsedSC().addElement(new StackedCigar.CigarElement(
                StackedCigar.IMAGE_EMPTY_BORDER,
                m_bundle.getString("SPACE_FREE_PCT") + ": " + spaceFree, Double.valueOf(spaceFree)));
            
            m_tableSpaceList.add(entry);
        }
    }
    
    public String getDbTargetName()
    {
        return m_dbTargetName;
    }

    public String getDbSchemaName()
    {
        return m_dbSchemaName;
    }

    public String getJdbcDriver()
    {
        return m_jdbcDriver;
    }

    public List<MetricEntry> getThroughputMetrics()
    {
        return m_throughputMetrics;
    }

    public List<MetricEntry> getWaitBottleNeckMetrics()
    {
        return m_waitBottleNeckMetrics;
    }

    public List<TablespaceAllocationEntry> getTableSpaceList()
    {
        return m_tableSpaceList;
    }
    /**
     * A null value here would make the ! isRac tests throw when unboxing, if no fetch replaced it
     * first.
     */
    public void setIsRac(Boolean isRac) {
        this.isRac = isRac;
    }

    public Boolean getIsRac() {
        return isRac;
    }

    public void setMetricsData(List<MetricEntryData> m_metricsData) {
        this.m_metricsData = m_metricsData;
    }

    public List<MetricEntryData> getMetricsData() {
        return m_metricsData;
    }
    
    /**
     * One metric reading on the single-database path: group, column, localized label and value,
     * each copied from a query row.
     */
    public class MetricEntry
    {
        private String           m_groupName;
        private String           m_colName;
        private String           m_colNameLabel;
        private float            m_colVal;
        

        public MetricEntry()
        {
            m_groupName = "";
            m_colName = "";
            m_colNameLabel = "";
            m_colVal = 0;           
        }

        public MetricEntry(String groupName, String colName, String colNameLabel, float colVal)
        {
            m_groupName = groupName;
            m_colName = colName;
            m_colNameLabel = colNameLabel;
            m_colVal = colVal;            
        }		
		
		public void setGroupName(String m_groupName)
		{
			this.m_groupName = m_groupName;
		}

		public String getGroupName()
		{
			return m_groupName;
		}
		
		public void setColName(String m_colName)
		{
			this.m_colName = m_colName;
		}

		public String getColName()
		{
			return m_colName;
		}
		
		public void setColNameLabel(String m_colNameLabel)
		{
			this.m_colNameLabel = m_colNameLabel;
		}
		
		public String getColNameLabel()
		{
			return m_colNameLabel;
		}
		
		public void setColVal(float m_colVal)
		{
			this.m_colVal = m_colVal;
		}
		
		public float getColVal()
		{
			return m_colVal;
		}		
    }

    /**
     * Metrics of one RAC member instance. fetchThroughputWaitData sets every field, using -1 for a
     * metric the member did not return.
     */
    public class MetricEntryData {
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

	/**
	 * Space figures for one tablespace plus the bar built from them; fetchTablespaceAllocationData
	 * adds the bar elements, not these setters.
	 */
	public class TablespaceAllocationEntry
	{
		private String m_tablespaceName = "";
		private double m_spaceAllocated;
		private double m_spaceUsed;
        private StackedCigar m_spaceUsedSC = new StackedCigar();

        /**
         * Sets the bar to 50 pixels wide and 10 high with a border before any element is added.
         */
        public TablespaceAllocationEntry()
		{
			m_spaceUsedSC.setWidthInPixel(50);
			m_spaceUsedSC.setHeight(10);
			m_spaceUsedSC.setUseBorder(true);
		}	
		
		public void setTablespaceName(String m_tablespaceName)
		{
			this.m_tablespaceName = m_tablespaceName;
		}

		public String getTablespaceName()
		{
			return m_tablespaceName;
		}
		
		public void setSpaceAllocated(double m_spaceAllocated)
		{
			this.m_spaceAllocated = m_spaceAllocated;
		}

		public double getSpaceAllocated()
		{
			return m_spaceAllocated;
		}
		
		public void setSpaceUsed(double m_spaceUsed)
		{
			this.m_spaceUsed = m_spaceUsed;
		}
		
		public double getSpaceUsed()
		{
			return m_spaceUsed;
		}

        public void setSpaceUsedSC(StackedCigar m_spaceUsedSC)
        {
            this.m_spaceUsedSC = m_spaceUsedSC;
        }

        public StackedCigar getSpaceUsedSC()
        {
            return m_spaceUsedSC;
        }
        
    }
	
}
