/*
 * Loads the data for a database execution view of an OAM cluster: timed CPU, user I/O and other
 * wait points for the last hour, and the cluster's Top SQL metric rows ranked by database time.
 * fetchDBExecutionData records the cluster and database target names and opens a connection into
 * the conn field. It then runs fetchPerfChartData and fetchTopSQLData and closes the connection
 * afterward. fetchPerfChartData reads the RAC flag from OAMClusterHomeModel. It then either charts
 * the named database directly or looks up the member instances of the RAC database and charts each
 * one through getPerfChartData. The page reads the results through getPerfChartList, getTopSQLList
 * and isTopSQLError.
 */
package oracle.sysman.emas.model.iam.oam;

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
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class DBExecutionRegionModel extends EMASObject
{
  public static final String                          BEAN_NAME            = "pageFlowScope.emas_model_iam_oam_DBExecutionRegionModel";

  /**
   * Resolved once per instance with the client locale; its CPU, IO_WAIT and OTHER_WAIT entries
   * become the chart series labels.
   */
  private ResourceBundle                              m_bundle               = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
  private static Logger                               s_log                  = Logger.getLogger(DBExecutionRegionModel.class);
  private final String OAM_CLUSTER_TYPE              = "oracle_oam_cluster";
  private String                                      m_dbTargetName         = "";
  /**
   * Set only when fetchTopSQLData fails and never cleared by the code here, so once true it stays
   * true for the life of this instance.
   */
  private boolean topSQLError                        = false;
  /**
   * Both result lists stay null until the first fetch; afterward they hold what the most recent
   * run built.
   */
  private ArrayList<TopSQLEntry>                      m_topSQLList;
  private ArrayList<Object[]>                         m_perfChartList;
  /**
   * Overwritten from OAMClusterHomeModel each time fetchPerfChartData runs, so a value given to
   * setIsRac lasts only until the next fetch.
   */
  private Boolean isRac = false;
  /**
   * Opened by fetchDBExecutionData and used by the chart queries; fetchTopSQLData goes through the
   * metric provider and does not use it.
   */
  private Connection conn = null;
   
    /**
     * One row of the Top SQL metric; fetchTopSQLData fills every field from the metric columns,
     * and the list is ordered by getDbTimeSec.
     */
    public class TopSQLEntry
  {
    private String m_sqlID;
    /**
     * Share of database time, kept for display only; the ordering uses m_dbTimeSec, not this
     * value.
     */
    private float m_dbTimePct;
    private float m_dbTimeSec;
    private float m_cpu;
    private float m_ioWaits;
    private float m_otherWaits;
    private String m_query;

    public void setSqlID(String m_sqlID)
    {
      this.m_sqlID = m_sqlID;
    }

    public String getSqlID()
    {
      return m_sqlID;
    }

    public void setDbTimePct(float m_dbTimePct)
    {
      this.m_dbTimePct = m_dbTimePct;
    }

    public float getDbTimePct()
    {
      return m_dbTimePct;
    }

    public void setDbTimeSec(float m_dbTimeSec)
    {
      this.m_dbTimeSec = m_dbTimeSec;
    }

    public float getDbTimeSec()
    {
      return m_dbTimeSec;
    }

    public void setCpu(float m_cpu)
    {
      this.m_cpu = m_cpu;
    }

    public float getCpu()
    {
      return m_cpu;
    }

    public void setIoWaits(float m_ioWaits)
    {
      this.m_ioWaits = m_ioWaits;
    }

    public float getIoWaits()
    {
      return m_ioWaits;
    }

    public void setOtherWaits(float m_otherWaits)
    {
      this.m_otherWaits = m_otherWaits;
    }

    public float getOtherWaits()
    {
      return m_otherWaits;
    }

    public void setQuery(String m_query)
    {
      this.m_query = m_query;
    }

    public String getQuery()
    {
      return m_query;
    }
  }

  /**
   * Constructor
   */
  public DBExecutionRegionModel()
  {
  }

  /**
   * This method calls methods that fetch all data needed by this class.
   * 
   * @param name
   *          - target name of the OAM cluster
   * @param dbTargetName
   *          - target name of database
   */
  public String fetchDBExecutionData(Object name, Object dbTargetName) throws TargetException
  {

    // A null cluster name leaves the target name and type from an earlier call in place, and
    // fetchTopSQLData then queries whatever they hold.
    if (name != null)
    {
      setTargetName(name.toString());
      setTargetType(OAM_CLUSTER_TYPE);
    }

    if (dbTargetName != null)
    {
      m_dbTargetName = dbTargetName.toString();
    }
    // The connection must exist before fetchPerfChartData runs, because that method uses this
    // field, and it is closed only after both fetches.
    conn = getConnection();
    fetchPerfChartData(dbTargetName);
    fetchTopSQLData();
    JDBCUtil.close(conn);
    // Outcome string naming the view to show next; it is returned whether or not the fetches
    // logged errors.
    return "dbExecutionView";

  }

  /**
   * Reads the wait_bottlenecks points for the three chart columns of one oracle_database target.
   * The UTC bound keeps the last hour (1/24 of a day) and the sysdate bound keeps the last day.
   * Ordering by time, then by column name, places the three values of one collection next to each
   * other.
   */
  private static final String DB_PERFCHART_QUERY = "select mv.collection_time as ts, mv.metric_column_name as key, mv.value as value "
                                                           + "  from gc_metric_values mv "
                                                           + " where mv.collection_time > sysdate - 1 "
                                                           + "   and mv.collection_time_utc > (SELECT SYS_EXTRACT_UTC(systimestamp) FROM dual) -  1/24 "
                                                           + "   and mv.metric_group_name = 'wait_bottlenecks' "
                                                           + "   and mv.metric_column_name IN ('userio_wait_cnt','other_wait_cnt','user_cpu_time_cnt') "
                                                           + "   and mv.entity_name =  ? "
                                                           + "   and mv.entity_type =  'oracle_database' " + "   and mv.value is not null "
                                                           + "   order by mv.collection_time, mv.metric_column_name asc";
  /**
   * Lists the oracle_database instances that a rac_database of the given name contains, by
   * following its cluster_contains associations to their target names.
   */
  private static final String     RAC_DB_MEMBERS = "SELECT mt.target_name FROM gc_assoc_instances gc, mgmt_targets mt "
                                                          + "WHERE gc.source_me_guid= (select target_guid from mgmt_targets where target_type='rac_database' and target_name= ?) "
                                                          + "AND mt.target_guid=gc.dest_me_guid "
                                                          + "AND mt.target_type='oracle_database' "
                                                          + "AND assoc_type='cluster_contains'";

  /**
   * The method replaces m_perfChartList on every call. When fetchPerfChartData calls it once per
   * RAC member, it gathers each member's points into one list.
   */
  public void getPerfChartData(String dbTargetName,  Connection conn)
  {
    m_perfChartList = new ArrayList<Object[]>();
    // Translates each metric column name to its localized series label; the query restricts
    // columns to these three keys, so every row gets a label.
    Map labelMap = new HashMap();
    labelMap.put("user_cpu_time_cnt", m_bundle.getString("CPU"));
    labelMap.put("userio_wait_cnt", m_bundle.getString("IO_WAIT"));
    labelMap.put("other_wait_cnt", m_bundle.getString("OTHER_WAIT"));
    
  OraclePreparedStatement stmt = null;
  ResultSet rs = null;

    try
    {

      stmt = (OraclePreparedStatement) conn.prepareStatement(DB_PERFCHART_QUERY);
      stmt.setString(1, dbTargetName);
      rs = stmt.executeQuery();

      
      Date date = null;
      String key = null;
      String label = null;


      if (rs != null)
      {
        while (rs.next())
        {
          // The timestamp is read as a UTC wall-clock value, so the Date holds the same instant
          // whatever the server's default time zone.
          Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
          Timestamp t = rs.getTimestamp(1, cal);
          key = rs.getString(2);
          // The float is widened to double and boxed below, giving each point the shape {Date,
          // label, Double}.
          double value = rs.getFloat(3);
          label = (String)labelMap.get(key);
          long ms = t.getTime();
          date = new Date(ms);
          m_perfChartList.add(new Object[] { date, label, new Double(value) });
        }
      }

    } catch (Exception e)
    {
      // A failure is logged, not thrown, and any points added before it stay in the list.
      s_log.severe("Exception while fetching the performance chart " + e.getMessage(),
              new Object[] {});
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }
  

  /**
   * Fetches data for top performance chart. 
   */
  public void fetchPerfChartData(Object dbTargetNameObj) throws TargetException
  {
    // A null argument falls back to the database target name kept from an earlier call, as
    // fetchDBExecutionData does.
    String dbTargetName = dbTargetNameObj != null ? dbTargetNameObj.toString() : m_dbTargetName;
    m_perfChartList = new ArrayList<Object[]>();
    OraclePreparedStatement stmt = null;
    ResultSet rs_perf = null;
    // The flag is read from OAMClusterHomeModel on every call and decides whether dbTargetName
    // names a RAC database or a single instance.
    isRac = OAMClusterHomeModel.getIsRac();
    
    
    
    try
    {
      
      if (isRac)
      {
        // In the RAC case the conn field is reassigned to a newly obtained connection, and the
        // member lookup and every member chart query run on it.
        conn = getConnection();
        
        stmt = (OraclePreparedStatement) conn.prepareStatement(RAC_DB_MEMBERS);
        stmt.setString(1, dbTargetName);
        
        rs_perf = stmt.executeQuery();

        String key = null;
        // With two members giving 60 and 55 points, allPoints ends with 115: the first member's
        // points come before the second's. Each block is sorted by time, but the whole list is
        // not.
        ArrayList<Object[]> allPoints = new ArrayList<Object[]>();
        if (rs_perf != null)
        {

          while (rs_perf.next())
          {

            key = rs_perf.getString("target_name");
            // The same connection is passed down while rs_perf is still being iterated. Each call
            // replaces the chart list, so its points are gathered into allPoints.
            getPerfChartData(key, conn);
            allPoints.addAll(m_perfChartList);
            m_perfChartList = allPoints;

          }
        }

      } 
      else
      {
        // A single instance is charted under the target name directly.
        getPerfChartData(dbTargetName, conn);
           
      }
      

    } catch (Exception e)
    {
      // Exceptions from the member lookup are logged here. The chart keeps whatever points were
      // gathered: an empty list if the failure came before the first member.
      s_log.severe("Exception while fetching the performance chart " + e.getMessage(),
              new Object[] {});
    } finally
    {
      // Closes only the lookup statement and result set; the connection is left for the caller to
      // close.
      JDBCUtil.close(stmt, rs_perf);
    }

    

  }

  public void fetchTopSQLData()
  {
    // The list is rebuilt on each call, so a failed query still leaves a list, either empty or
    // partly filled.
    m_topSQLList = new ArrayList<TopSQLEntry>();
    
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();            
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    // The single key column sqlId goes in with a null value, and each row's value for it becomes
    // the entry's SQL id below.
    keyInfo.put(m_topSQLKeys[0], null);
    MetricQueryInput mqi = new MetricQueryInput(m_topSQLMetric, m_topSQLCols, keyInfo);
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);
          
    // Realtime values are requested for the OAM cluster target set by fetchDBExecutionData; the
    // numeric values in the returned rows are cast to Float below.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME, metricQueryInputList);
    mbp.setTargetName(this.getTargetName());
    mbp.setTargetType(this.getTargetType());
    mbp.setDoublePrecision(false);
    
    try 
    {
      mbp.queryMultiMetricsOneQuery();
      List<Map<String, Object>> topSQLListMap = mbp.getMetricRows(m_topSQLMetric, this.getTargetName(), this.getTargetType());
      if(topSQLListMap != null)
      {
        for(int index = 0; index < topSQLListMap.size(); index++)
        {
          Map<String, Object> topSQLMap = topSQLListMap.get(index);
          TopSQLEntry topSQLEntry = new TopSQLEntry();
          // Columns are taken by position in m_topSQLCols: 0 percent, 1 DB time, 2 CPU, 3 I/O, 4
          // other, 5 SQL text. A null or non-Float numeric value throws when cast or unboxed,
          // which ends the loop in the catch, keeping the rows read so far.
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
        
    } catch(Exception e) {
      // Sets the flag read by isTopSQLError; the exception is logged as a warning and not
      // rethrown, and the sort below still runs.
      topSQLError = true;
      s_log.warning("Top SQL metric not collected for " + this.getTargetName() + ": ", e);
    }
   
    
    // sort by DB time, highest first
    Collections.sort(m_topSQLList, new Comparator()
    {
      @Override
      public int compare(Object o1, Object o2)
      {
        TopSQLEntry obj1 = (TopSQLEntry) o1;
        TopSQLEntry obj2 = (TopSQLEntry) o2;
      // DB times of 3.2, 7.5 and 1.0 come out as 7.5, 3.2, 1.0. Equal times return 0, and because
      // Collections.sort is stable, ties keep the metric row order.
      if (obj1.getDbTimeSec() > obj2.getDbTimeSec())
      {
        return -1;
      } else if (obj1.getDbTimeSec() < obj2.getDbTimeSec())
      {
        return 1;
      }
      return 0;
      }
    });

  }

  /**
   * Both getters return the lists themselves, so changes made by a caller are seen by other
   * readers until the next fetch replaces them.
   */
  public ArrayList<TopSQLEntry> getTopSQLList()
  {
    return m_topSQLList;
  }

  public ArrayList<Object[]> getPerfChartList()
  {
    return m_perfChartList;
  }

  /**
   * Each color getter builds a new Color object on every call, from fixed RGB values.
   */
  public Color getCpuColor()
  {
    return new Color(0x00, 0xff, 0x00); // green
  }

  public Color getIoWaitColor()
  {
    return new Color(0x00, 0x00, 0xff); // blue
  }

  public Color getOtherWaitColor()
  {
    return new Color(0xd5, 0x6f, 0x38); // brown
  }

  public String getDbTargetName()
  {
    return m_dbTargetName;
  }

  private static final String m_topSQLMetric = "TopSQLQueries";
  /**
   * fetchTopSQLData reads these six names by index, so inserting or reordering one changes which
   * column feeds which TopSQLEntry field.
   */
  private static final List<String> m_topSQLCols = new ArrayList<String>();
  static
  {
    m_topSQLCols.add("dbTime_pct");
  m_topSQLCols.add("dbTime");
  m_topSQLCols.add("cpuTime");
  m_topSQLCols.add("ioTime");
  m_topSQLCols.add("otherTime");
  m_topSQLCols.add("sqlText");
 }
  /**
   * Index 0 serves both as the query key and as the map key read for each entry's SQL id.
   */
  private final String[] m_topSQLKeys = { "sqlId" };
  
  public boolean isTopSQLError()
  {
    return topSQLError;
  }
  
  public void setIsRac(Boolean isRac){
    this.isRac = isRac;
  }
  
  public Boolean getIsRac(){
    return this.isRac;
  }

 
}
