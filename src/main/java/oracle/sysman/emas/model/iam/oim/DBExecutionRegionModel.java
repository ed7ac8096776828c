/*
 * Backs a database execution view for a cluster target with two data sets: performance chart
 * points read by SQL from the metric repository, and top SQL rows read through a metric batch
 * provider. fetchDBExecutionData is the entry point. It records the cluster and database target
 * names and rebuilds the chart list through fetchPerfChartData, which calls getPerfChartData once
 * per RAC member instance or once for a single database. It then rebuilds the top SQL list. The
 * getters return the lists from the last fetch and are null before the first one.
 */
package oracle.sysman.emas.model.iam.oim;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class DBExecutionRegionModel extends EMASObject {

  /**
   * Key under which the page-flow scope holds this model.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oim_DBExecutionRegionModel";
  /**
   * Resolved with the client locale when the model is created, so the chart series labels use that
   * locale's strings.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class.getName(), NLSUtil.getClientLocale());
  private static Logger s_log = Logger.getLogger(DBExecutionRegionModel.class);
  /**
   * Target type set together with the cluster name; the top SQL query runs against this cluster
   * target.
   */
  private final String OIM_CLUSTER_TYPE = "oracle_oim_cluster";
  /**
   * Empty until a database name is given; later calls that pass null keep the name already stored.
   */
  private String m_dbTargetName = "";
  /**
   * Reloaded from OIMClusterHomeModel on every fetchPerfChartData call, so a value from setIsRac
   * lasts only until the next fetch.
   */
  private Boolean isRac = false;
  private ArrayList<TopSQLEntry> m_topSQLList;
  /**
   * Each element is {Date, localized label, Double value}, one per repository row, in query order.
   */
  private ArrayList<Object[]> m_perfChartList;
  private static final String m_topSQLMetric = "TopSQLQueries";
  private static final List<String> m_topSQLCols = new ArrayList<String>();
  /**
   * Selects rows newer than one hour in UTC (1/24 of a day is 60 minutes before the current UTC
   * time) and, as a coarser bound, newer than one day of database time. Only the three wait
   * counters are read, ordered by collection time and then counter name, so points with the same
   * time sit together.
   */
  private static final String DB_PERFCHART_QUERY = "select mv.collection_time as ts, mv.metric_column_name as key, mv.value as value " + 
  "  from gc_metric_values mv " + " where mv.collection_time > sysdate - 1 " + "   and mv.collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) -  1/24 " +
  "   and mv.metric_group_name = 'wait_bottlenecks' " + 
  "   and mv.metric_column_name IN ('userio_wait_cnt','other_wait_cnt','user_cpu_time_cnt') " + "   and mv.entity_name =  ? " +
  "   and mv.entity_type =  'oracle_database' " + 
  "   and mv.value is not null " + "   order by mv.collection_time, mv.metric_column_name asc";
  /**
   * Finds the oracle_database instance targets linked by a cluster_contains association to the
   * rac_database whose name is bound to the parameter.
   */
  private static final String RAC_DB_MEMBERS = "SELECT mt.target_name FROM gc_assoc_instances gc, mgmt_targets mt " + 
  "WHERE gc.source_me_guid= (select target_guid from mgmt_targets where target_type='rac_database' and target_name= ?) AND mt.target_guid=gc.dest_me_guid " + 
  "AND mt.target_type='oracle_database' AND assoc_type='cluster_contains'";

  /**
   * The only key column of the top SQL metric; each row is one SQL ID.
   */
  private final String[] m_topSQLKeys = { "sqlId" };

  static {
    // Order matters: fetchTopSQLData reads the columns by index, from 0 for dbTime_pct to 5 for
    // sqlText.
    m_topSQLCols.add("dbTime_pct");
    m_topSQLCols.add("dbTime");
    m_topSQLCols.add("cpuTime");
    m_topSQLCols.add("ioTime");
    m_topSQLCols.add("otherTime");
    m_topSQLCols.add("sqlText");
  }

  public DBExecutionRegionModel() {
    super();
  }

  /**
   * Sets the cluster target only when a name is given, so a null keeps the earlier target. The
   * performance chart is then read for the kept database target.
   */
  public String fetchDBExecutionData(Object name, Object dbTargetName) {
    if (name != null) {
      setTargetName(name.toString());
      setTargetType(OIM_CLUSTER_TYPE);
    }
    if (dbTargetName != null) {
      m_dbTargetName = dbTargetName.toString();
    }
    // The chart uses the database target, while fetchTopSQLData uses the cluster target held by
    // the base object; each call replaces both lists.
    fetchPerfChartData(m_dbTargetName);
    fetchTopSQLData();

    // Returns the same view name on every call, whatever was fetched.
    return "dbExecutionView";
  }

  //This function adds the performance chart data of one database instance of a cluster 
  public void getPerfChartData(String dbTargetName, Connection conn){
    // Maps each counter column of the query to a localized series label; a key outside these three
    // would give a null label.
    Map labelMap = new HashMap();
    // Created only when absent, so rows from several RAC members build up in one list;
    // fetchPerfChartData clears it before each run.
    if (m_perfChartList == null) {
      m_perfChartList = new ArrayList<Object[]>();
    }
    labelMap.put("user_cpu_time_cnt", m_bundle.getString("CPU"));
    labelMap.put("userio_wait_cnt", m_bundle.getString("IO_WAIT"));
    labelMap.put("other_wait_cnt", m_bundle.getString("OTHER_WAIT"));
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    conn=getConnection();
    try {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DB_PERFCHART_QUERY);
      stmt.setString(1, dbTargetName);    
      
      rs = stmt.executeQuery();
      if (rs != null) {
        Date date = null;
        String key = null;
        String label = null;        
        while (rs.next()) {
          
          // The UTC calendar makes the driver read the stored time as UTC when it builds the
          // Timestamp.
          Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),Locale.US);
          Timestamp t = rs.getTimestamp(1, cal);
          key = rs.getString(2);
          // Read as a float and widened to double, so a value keeps only float precision.
          double value = rs.getFloat(3);
          label = (String)labelMap.get(key);
          long ms = t.getTime();
          date = new Date(ms);
          // For example, a row (t, 'userio_wait_cnt', 4) becomes {Date(t), IO_WAIT label, 4.0}.
          m_perfChartList.add(new Object[] { date, label, new Double(value) });
        }
      }
    } catch (Exception e) {
        // On failure, rows added before the error stay in the list; the method only logs and
        // returns.
        s_log.severe("Exception while fetching the performance chart " + e.getMessage(), new Object[0]);
        return;
      }finally {
          // The statement and result set are closed on both the normal and the failed path.
          JDBCUtil.close(stmt, rs);
      }

  }
  
  public void fetchPerfChartData(Object dbTargetNameObj){
      String dbTargetName = dbTargetNameObj.toString();         
    // Cleared first so every fetch starts from an empty chart, because getPerfChartData only
    // appends.
    m_perfChartList = new ArrayList<Object[]>();
      Connection conn =null;
      OraclePreparedStatement stmt=null;
      ResultSet rs_perf = null;
    isRac = OIMClusterHomeModel.getIsRac();
    try{
      // For a RAC database, dbTargetName names the cluster database and each member instance adds
      // its own rows. One timestamp can then carry one point per instance for each counter.
      if (isRac){           
        conn=getConnection();
        stmt = (OraclePreparedStatement)conn.prepareStatement(RAC_DB_MEMBERS);
        stmt.setString(1, dbTargetName);
        rs_perf = stmt.executeQuery();
        String key = null;
        if (rs_perf != null){
          
          while (rs_perf.next()){
            key = rs_perf.getString("target_name");
            // A failure for one member is logged inside getPerfChartData, and the loop moves on to
            // the next member.
            getPerfChartData(key,conn);                  
          }
        }
      }else{          
        getPerfChartData(dbTargetName,conn);
      }      
    }catch (Exception e) {
        // Reached when the member lookup fails; the chart keeps whatever rows were already added.
        s_log.severe("Exception while fetching the performance chart " + e.getMessage(), new Object[0]);
        return;
      } finally {
          JDBCUtil.close( conn, stmt,rs_perf);
      }      
  }

  //This function fetches the top SQL query data, sorted by decreasing DB time 
  public void fetchTopSQLData() {
    // Rebuilt from scratch on each call.
    m_topSQLList = new ArrayList<TopSQLEntry>();

    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    // The key column is listed with a null value rather than a specific SQL ID.
    keyInfo.put(m_topSQLKeys[0], null);
    MetricQueryInput mqi = new MetricQueryInput(m_topSQLMetric, m_topSQLCols, keyInfo);
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);

    // Reads current repository values for the cluster target; the row values below are then cast
    // to Float.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS,
                                                                metricQueryInputList);
    mbp.setTargetName(getTargetName());
    mbp.setTargetType(getTargetType());
    mbp.setDoublePrecision(false);

    // Must run before getMetricRows, which reads the results of this query.
    mbp.queryMultiMetricsOneQuery();

    List<Map<String, Object>> topSQLListMap =
        mbp.getMetricRows(m_topSQLMetric, getTargetName(), getTargetType());

    // A null result leaves the list empty rather than null.
    if (topSQLListMap != null) {
      for (int index = 0; index < topSQLListMap.size(); index++) {
        Map<String, Object> topSQLMap = topSQLListMap.get(index);
        TopSQLEntry topSQLEntry = new TopSQLEntry();
        // Each value is looked up by its position in m_topSQLCols, so reordering that list changes
        // which field a value lands in.
        topSQLEntry.setSqlID((String)topSQLMap.get(m_topSQLKeys[0]));
        topSQLEntry.setDbTimePct((Float)topSQLMap.get(m_topSQLCols.get(0)));
        topSQLEntry.setDbTimeSec((Float)topSQLMap.get(m_topSQLCols.get(1)));
        topSQLEntry.setCpu((Float)topSQLMap.get(m_topSQLCols.get(2)));
        topSQLEntry.setIoWaits((Float)topSQLMap.get(m_topSQLCols.get(3)));
        topSQLEntry.setOtherWaits((Float)topSQLMap.get(m_topSQLCols.get(4)));
        topSQLEntry.setQuery((String)topSQLMap.get(m_topSQLCols.get(5)));
        m_topSQLList.add(topSQLEntry);
      }
    }
    // Sorts by DB seconds, descending: entries of 30.0 and 12.5 put 30.0 first. Equal times return
    // 0 and keep their row order, since Collections.sort is stable.
    Collections.sort(m_topSQLList, new Comparator() {
        public int compare(Object o1, Object o2) {
            TopSQLEntry obj1 = (TopSQLEntry)o1;
            TopSQLEntry obj2 = (TopSQLEntry)o2;
            if (obj1.getDbTimeSec() > obj2.getDbTimeSec())
                return -1;
            else if (obj1.getDbTimeSec() < obj2.getDbTimeSec())
                return 1;
            else
                return 0;
        }
    });
  }

  /**
   * Null until fetchTopSQLData has run.
   */
  public ArrayList<TopSQLEntry> getTopSQLList() {
    return m_topSQLList;
  }

  public ArrayList<Object[]> getPerfChartList() {
    return m_perfChartList;
  }

  //All the functions below are to get different colors for the stack chart data points 
  public Color getCpuColor() {
    return new Color(0, 255, 0);
  }

  public Color getIoWaitColor() {
    return new Color(0, 0, 255);
  }

  public Color getOtherWaitColor() {
    return new Color(213, 111, 56);
  }

  public String getDbTargetName() {
    return m_dbTargetName;
  }
  
  /**
   * Overwritten by the next fetchPerfChartData, which reloads the flag.
   */
  public void setIsRac(Boolean isRac) {
      this.isRac = isRac;
  }
  public Boolean getIsRac() {
      return isRac;
  } 
  
  /**
   * One row of the top SQL table with the values copied from a metric row. It is a non-static
   * inner class, so each instance belongs to a model instance.
   */
  public class TopSQLEntry {
    private String m_sqlID;
    private float m_dbTimePct;
    private float m_dbTimeSec;
    private float m_cpu;
    private float m_ioWaits;
    private float m_otherWaits;
    private String m_query;

    public TopSQLEntry() {
      super();
    }

    public void setSqlID(String m_sqlID) {
      this.m_sqlID = m_sqlID;
    }

    public String getSqlID() {
      return m_sqlID;
    }

    public void setDbTimePct(float m_dbTimePct) {
      this.m_dbTimePct = m_dbTimePct;
    }

    public float getDbTimePct() {
      return m_dbTimePct;
    }

    public void setDbTimeSec(float m_dbTimeSec) {
      this.m_dbTimeSec = m_dbTimeSec;
    }

    public float getDbTimeSec() {
      return m_dbTimeSec;
    }

    public void setCpu(float m_cpu) {
      this.m_cpu = m_cpu;
    }

    public float getCpu() {
      return m_cpu;
    }

    public void setIoWaits(float m_ioWaits) {
      this.m_ioWaits = m_ioWaits;
    }

    public float getIoWaits() {
      return m_ioWaits;
    }

    public void setOtherWaits(float m_otherWaits) {
      this.m_otherWaits = m_otherWaits;
    }

    public float getOtherWaits() {
      return m_otherWaits;
    }

    public void setQuery(String m_query) {
      this.m_query = m_query;
    }

    public String getQuery() {
      return m_query;
    }
  }
}
