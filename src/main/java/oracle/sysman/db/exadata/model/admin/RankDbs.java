package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.IormPerfUtil.MonitoringCharts;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

/**
 * This class reads the metrics for each of the databases and ranks as per I/O
 * throughput and latency.<br>
 * 
 */
public class RankDbs
{
  //
  // Members
  //
  private String           m_cellNames          = null;
  private String           m_targetName         = null;
  private String           m_targetType         = null;
  private Timestamp        m_startTimestamp     = null;
  private Timestamp        m_endTimestamp       = null;
  private Calendar         m_targetTZCalendar   = null;
  private int              m_maxCollIntvlInMin  = 0;
  /**
   * This flag stays true unless the constructor finds the range long enough for five samples.
   */
  private boolean          m_useEntireRange     = true;                                 // Flag to know whether to use entire time range or given sample
                                                                                         // time

  private List<String>     m_dbs                = null;

  // This map contains rank->cdb_dbname mapping for traditional hard disk dbs
  private HashMap<Integer, String> m_rankDbsLatency     = null;
  private HashMap<Integer, String> m_rankDbsIOUtil      = null;
  private HashMap<Integer, String> m_rankDbsIOPS        = null;
  private HashMap<Integer, String> m_rankDbsMBPS        = null;

  // This map contains rank->cdb_name.pdb_name mapping for traditional hard disk pdbs
  private HashMap<Integer, String> m_rankPdbsLatency     = null;
  private HashMap<Integer, String> m_rankPdbsIOUtil      = null;
  private HashMap<Integer, String> m_rankPdbsIOPS        = null;
  private HashMap<Integer, String> m_rankPdbsMBPS        = null;

  // This map contains rank->cdb.dbname mapping for flash disk dbs
  private HashMap<Integer, String> m_rankDbsFDLatency    = null;
  private HashMap<Integer, String> m_rankDbsFDIOUtil     = null;
  private HashMap<Integer, String> m_rankDbsFDIOPS       = null;
  private HashMap<Integer, String> m_rankDbsFDMBPS       = null; 

  // This map contains rank->cdb_name.pdb_name mapping for flash disk pdbs
  private HashMap<Integer, String> m_rankPdbsFDLatency    = null;
  private HashMap<Integer, String> m_rankPdbsFDIOUtil     = null;
  private HashMap<Integer, String> m_rankPdbsFDIOPS       = null;
  private HashMap<Integer, String> m_rankPdbsFDMBPS       = null; 

  // This map contains key->cdb_name  and value:Map< key->rank value->pdb_name > for all Hard Disk Pdb

  private HashMap<String, HashMap<String, HashMap<Integer, String>>>     m_cdbPdbRanks    = new HashMap<String, HashMap<String, HashMap<Integer, String>>>();

  // This map contains key->cdb_name  and value:Map< key->rank value->pdb_name > for all Flash Disk Pdb
  private HashMap<String, HashMap<String, HashMap<Integer, String>>>     m_cdbPdbFDRanks    = new HashMap<String, HashMap<String, HashMap<Integer, String>>>();

  private HashMap<String, ArrayList<String>>                             m_consumerGroups = new HashMap<String, ArrayList<String>>();

  /**
   * The query text has one UNION branch per sample, so this count and the SQL must change
   * together.
   */
  private static final int NUM_OF_SAMPLES_FOR_RANKING = 5;

  // 0 -->sampleTime; 1-->startTime; 2-->endTime
  Timestamp[][]            range                = new Timestamp[NUM_OF_SAMPLES_FOR_RANKING][3];

  private static final int MIN_TIME_TO_PREPARE_TIME_RANGE_INTVL = 8;
  private static final int MIN_MINUTES_TO_AVOID_INTVL_BOUNDARIS = 4;

  private static final boolean ISDBRANKS = true;
  
  /* Column value name constant*/
  public static final String METRIC_COLUMN_NAME="metric_column_name";
  public static final String KEY_PART_1="key_part_1";
  private static final String RANK="rank";

  ///////Metric column names
  String[] dbMetrics = new String[]{"db_io_util", "db_iops", "db_io_by_sec", "db_rq_wait"};
  String[] pdbMetrics = new String[]{"pdb_io_util", "pdb_iops", "pdb_io_by_sec", "pdb_rq_wait"};
  String[] dbFDMetrics = new String[]{"db_fd_io_util", "db_fd_iops", "db_fd_io_by_sec", "db_fd_io_wt_rq"};
  String[] pdbFDMetrics = new String[]{"pdb_fd_io_util", "pdb_fd_iops", "pdb_fd_io_by_sec", "pdb_fd_io_wt_rq"};
  
  /*for pdb,db information*/
  public static final String QUERY_PDB_METRIC_NAMES = "'IORM_PDB_Metric','Flash_Disk_IORM_PDB_Metric'";
  public static final String QUERY_DB_METRIC_NAMES ="'IORMDB_Metric','Flash_Disk_IORM_DB_Metric'";
  public static final String QUERY_DB_METRIC_COL_NAMES = "'db_io_util','db_iops','db_io_by_sec','db_rq_wait','db_fd_io_util','db_fd_iops','db_fd_io_by_sec','db_fd_io_wt_rq'";
  public static final String QUERY_PDB_METRIC_COL_NAMES = "'pdb_io_util','pdb_iops','pdb_io_by_sec','pdb_rq_wait','pdb_fd_io_util','pdb_fd_iops','pdb_fd_io_by_sec','pdb_fd_io_wt_rq'";

  public static final String QUERY_FD_PDB_METRIC_NAMES="'Flash_Disk_IORM_PDB_Metric'";
  public static final String QUERY_FD_DB_METRIC_NAMES = "'Flash_Disk_IORM_DB_Metric'";

  public static final String QUERY_FD_DB_METRIC_COL_NAMES = "'db_fd_io_util','db_fd_iops','db_fd_io_by_sec','db_fd_io_wt_rq'";
  public static final String QUERY_FD_PDB_METRIC_COL_NAMES = "'pdb_fd_io_util','pdb_fd_iops','pdb_fd_io_by_sec','pdb_fd_io_wt_rq'";
    
  public static final String QUERY_HD_PDB_METRIC_NAMES = "'IORM_PDB_Metric'";
  public static final String QUERY_HD_DB_METRIC_NAMES = "'IORMDB_Metric'";

  public static final String QUERY_HD_DB_METRIC_COL_NAMES = "'db_io_util','db_iops','db_io_by_sec','db_rq_wait'";
  public static final String QUERY_HD_PDB_METRIC_COL_NAMES = "'pdb_io_util','pdb_iops','pdb_io_by_sec','pdb_rq_wait'";

  private static final Logger s_log               = Logger.getLogger(RankDbs.class);


  /**
   * Constructor - Initializes the database list and ranks for each of the
   * database in Latency, IOPS and MB/S metrics
   * 
   * @param targetName       Target name of the cell
   * @param targetType       Target type of the cell
   * @param cellNames        list of cell names (comma separated) which belong to this target
   * @param startTimestamp   start range to compute the database rank
   * @param endTimestamp     end time to compute the database rank
   * @param targetTZCalendar Timezone in which target is running 
   * @param maxColIntvl      maximum collection interval in minutes
   */
  public RankDbs(String targetName, String targetType, String cellNames, Timestamp startTimestamp, Timestamp endTimestamp, Calendar targetTZCalendar, int maxColIntvl)
  {    
    // With no cell names the constructor returns at once, so every rank map stays null and the
    // getters return null rather than empty maps.
    if(TextUtil.isNullOrEmpty(cellNames))
    {
      return;
    }
    m_targetName       = targetName;
    m_targetType       = targetType;
    m_cellNames        = cellNames;
    m_startTimestamp   = startTimestamp;
    m_endTimestamp     = endTimestamp;
    m_targetTZCalendar = targetTZCalendar;
    m_maxCollIntvlInMin= maxColIntvl;

    // Trace parameters
    s_log.logp(Level.INFO, "RankDbs Constructor", "Received parameters", "Target name:" + m_targetName + ", cell names:" + m_cellNames + ", Time slider startTime:"
        + m_startTimestamp.toString() + ", endTime:" + m_endTimestamp.toString() + " and Timezone:" + m_targetTZCalendar.getTimeZone().getID());

    // Check given time range is long enough (in minutes) to calculate five different time samples
    if (Math.abs((m_endTimestamp.getTime() - m_startTimestamp.getTime())/(60*1000)) > ((m_maxCollIntvlInMin * MIN_TIME_TO_PREPARE_TIME_RANGE_INTVL) + MIN_MINUTES_TO_AVOID_INTVL_BOUNDARIS))
    {
      // We can make five different slots
      m_useEntireRange = false;
      // The samples must be filled before computeDbRanks, because the five-sample query binds the
      // range array.
      fillTimeSamples();
    }
    computeDbRanks();    
  }

 

  /**
   * Fills five equally spaced time samples between the start and end time.
   * Each sample gets a range of one collection interval before and after the
   * sample time.
   */
  
  private void fillTimeSamples()
  {

    // scal will be start time of the sampling period
    Calendar scal = Calendar.getInstance(Locale.US);
    // Seconds and milliseconds are zeroed so samples fall on whole minutes.
    scal.setTimeInMillis(m_startTimestamp.getTime());
    scal.set(Calendar.SECOND, 0);
    scal.set(Calendar.MILLISECOND, 0);

    // ecal will be end time of the sampling period
    Calendar ecal = Calendar.getInstance(Locale.US);
    ecal.setTimeInMillis(m_endTimestamp.getTime());
    ecal.set(Calendar.SECOND, 0);
    ecal.set(Calendar.MILLISECOND, 0);

    // Four gaps give five samples, with the first on the start minute and the last on the end
    // minute. For example, a 10:00 to 12:00 span gives a 30 minute step and samples at 10:00,
    // 10:30, 11:00, 11:30 and 12:00. The division is on whole milliseconds, so any remainder is
    // dropped.
    long equDividedTS = Math.round(Math.abs(scal.getTimeInMillis() - ecal.getTimeInMillis())/4);

    long collIntvlInMillis = m_maxCollIntvlInMin * 60 * 1000;

    long startTimeInMillis = scal.getTimeInMillis();

    // Fill time sample start and end time
    for (int i=0; i<NUM_OF_SAMPLES_FOR_RANKING; i++)
    {
      range[i][0] = new Timestamp(startTimeInMillis);
      // Each window reaches one collection interval on either side of its sample. With a 15 minute
      // interval, the 10:30 sample reads collections from 10:15 to 10:45.
      range[i][1] = new Timestamp((startTimeInMillis - collIntvlInMillis));
      range[i][2] = new Timestamp((startTimeInMillis + collIntvlInMillis));
      startTimeInMillis += equDividedTS;

      s_log.info(i+" time sample:"+range[i][0]+", range start:"+range[i][1]+" and end:"+range[i][2]);
    }
  }

  
  /**
   * Populates the pdb ranks for the given cdb name
   * @param cdb  Name of the container database
   */
  public void setCdb(String cdb)
  {
    s_log.logp(Level.INFO, "RankDbs", "setCdb", "Param CDB:" + cdb);
    // A CDB is queried only once; later calls reuse the cached maps.
    if (m_cdbPdbRanks!=null && m_cdbPdbRanks.containsKey(cdb))
    {
      s_log.logp(Level.INFO, "RankDbs", "setCdb", "Param CDB:" + cdb + " related PDBs are already computed");
      // These ranks are computed before ignore
      if (m_cdbPdbRanks != null && m_cdbPdbRanks.containsKey(cdb))
      {
        HashMap<String, HashMap<Integer, String>> map = m_cdbPdbRanks.get(cdb);
        m_rankPdbsIOPS =  map.get("pdb_iops");
        m_rankPdbsIOUtil = map.get("pdb_io_util");
        m_rankPdbsLatency = map.get("pdb_rq_wait");
        m_rankPdbsMBPS = map.get("pdb_io_by_sec");
        m_rankPdbsFDIOPS = map.get("pdb_fd_iops");
        m_rankPdbsFDIOUtil = map.get("pdb_fd_io_util");
        m_rankPdbsFDLatency = map.get("pdb_fd_io_wt_rq");
        m_rankPdbsFDMBPS = map.get("pdb_fd_io_by_sec");
      }
    }
    else
    {
      computePdbRanks(cdb);
    }
  }

  
  /**
   * This method fetches the averaged latency, IORM Utilization,  IOPS and MB/s metrics for all the databases from the Enterprise Manager Repository and ranks them.
   */

  // Method to compute ranks of databases and persist in the member variables
  private void computeDbRanks()
  {
    s_log.log(Level.INFO, "RankDbs", new Object[] { "computeDbRanks", "Enter" });
    // Get ranks for databases in hard disk case
    m_rankDbsLatency = new HashMap<Integer, String>(0);
    m_rankDbsIOUtil = new HashMap<Integer, String>(0);
    m_rankDbsIOPS = new HashMap<Integer, String>(0);
    m_rankDbsMBPS = new HashMap<Integer, String>(0);

    // Get ranks for databases in flash disk case
    m_rankDbsFDLatency = new HashMap<Integer, String>(0);
    m_rankDbsFDIOUtil = new HashMap<Integer, String>(0);
    m_rankDbsFDIOPS = new HashMap<Integer, String>(0);
    m_rankDbsFDMBPS = new HashMap<Integer, String>(0);

    if (!m_useEntireRange)
    {
      // "%" matches every key, so all databases on the listed cells are ranked.
      computeRanksUsingFiveTimeSamples(QUERY_DB_METRIC_NAMES,QUERY_DB_METRIC_COL_NAMES , "%");
    } else
    {
      computeRanksUsingAllTimeRange(QUERY_DB_METRIC_NAMES,QUERY_DB_METRIC_COL_NAMES, "%");
    }
  }

  // Method to compute ranks of PDBs and persist in the member variables
  private void computePdbRanks(String cdb)
  {
    s_log.log(Level.INFO, "RankDbs", new Object[] {"computePdbRanks", "Enter with params cdb:" + cdb});

    if (m_cdbPdbRanks==null)
    {
      m_cdbPdbRanks = new HashMap<String, HashMap<String, HashMap<Integer, String>>>();
    }
    
    // Get ranks for databases in hard disk case
    m_rankPdbsLatency = new HashMap<Integer, String>(0);
    m_rankPdbsIOUtil = new HashMap<Integer, String>(0);
    m_rankPdbsIOPS = new HashMap<Integer, String>(0);
    m_rankPdbsMBPS = new HashMap<Integer, String>(0);

    // Get ranks for databases in flash disk case
    m_rankPdbsFDLatency = new HashMap<Integer, String>(0);
    m_rankPdbsFDIOUtil = new HashMap<Integer, String>(0);
    m_rankPdbsFDIOPS = new HashMap<Integer, String>(0);
    m_rankPdbsFDMBPS = new HashMap<Integer, String>(0);

    if (!m_useEntireRange)
    {
      // The pattern cdb + ".%" matches only keys that start with the CDB name followed by a dot.
      computeRanksUsingFiveTimeSamples(QUERY_PDB_METRIC_NAMES,QUERY_PDB_METRIC_COL_NAMES, cdb + ".%");
    } else
    {
      computeRanksUsingAllTimeRange(QUERY_PDB_METRIC_NAMES,QUERY_PDB_METRIC_COL_NAMES, cdb + ".%");
    }
    
    // This cache is keyed by the same column names that setCdb and getPdbs read back.
    HashMap<String, HashMap<Integer, String>> rankPdbsMetrics = new HashMap<String, HashMap<Integer, String>>();
    rankPdbsMetrics.put("pdb_rq_wait", m_rankPdbsLatency);
    rankPdbsMetrics.put("pdb_io_util", m_rankPdbsIOUtil);
    rankPdbsMetrics.put("pdb_iops", m_rankPdbsIOPS);
    rankPdbsMetrics.put("pdb_io_by_sec", m_rankPdbsMBPS);
    rankPdbsMetrics.put("pdb_fd_io_wt_rq", m_rankPdbsFDLatency);
    rankPdbsMetrics.put("pdb_fd_io_util", m_rankPdbsFDIOUtil);
    rankPdbsMetrics.put("pdb_fd_iops", m_rankPdbsFDIOPS);
    rankPdbsMetrics.put("pdb_fd_io_by_sec", m_rankPdbsFDMBPS);
    m_cdbPdbRanks.put(cdb, rankPdbsMetrics);    
  }

  

  /**
   * This method fetches the averaged latency and throughput for all the
   * databases from the EM repository over the entire time range and ranks them
   * 
   * @param metricGroupNames
   * @param metricColumnNames
   * @param dbName
   */
  private void computeRanksUsingAllTimeRange(String metricGroupNames, String metricColumnNames, String dbName)
  {
    s_log.logp(Level.INFO, "RankDbs", "computeRanksUsingAllTimeRange", "Enter with param metricNames:" + metricGroupNames +" metricColumnNames:"+metricColumnNames+ " dbName:" + dbName);
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = IODistributionUtil.getConnection();
      if (con == null)
      {
        s_log.logp(Level.SEVERE, "RankDbs", "computeRanksUsingAllTimeRange", "Connection is null");
        return;
      }
      int param = 1;
      List<String> cells = splitQuotedList(m_cellNames);
      // ROW_NUMBER gives each row of a metric column a distinct rank from 1, highest average
      // first, and ties are ordered arbitrarily. Distinct ranks keep the rank keys of the maps
      // from overwriting one another.
      String query = new StringBuilder(" SELECT metric_column_name, key_part_1, value, ROW_NUMBER() OVER (PARTITION BY metric_column_name ORDER BY value DESC) rank ")
          .append("   FROM (  ").append("           SELECT metric_column_name, key_part_1, NVL(AVG(value),0) as value   ").append("             FROM gc_metric_values  ")
          .append("             WHERE entity_name IN  (").append(bindMarkers(cells.size())).append(") ").append("               AND entity_type='oracle_exadata'  ")
          .append("               AND metric_group_name IN  (").append(metricGroupNames).append(") ").append("               AND metric_column_name IN  (").append(metricColumnNames).append(") ")
          .append("               AND key_part_1 LIKE  (?)")
          .append("               AND collection_time BETWEEN ?  AND ? ").append("             GROUP BY metric_column_name, key_part_1  ")
          .append("       ) ORDER BY metric_column_name ASC, rank ASC  ").toString();

      s_log.logp(Level.INFO, "RankDbs", "computeRankUsingAllTimeRange", "Query:" + query);
      ps = con.prepareStatement(query);
      for (String cell : cells)
      {
        ps.setString(param++, cell);
      }
      ps.setString(param++, dbName);
      // Timestamps are bound in the target's time zone, so the comparison uses the target's local
      // collection times.
      ps.setTimestamp(param++, m_startTimestamp, m_targetTZCalendar);
      ps.setTimestamp(param++, m_endTimestamp, m_targetTZCalendar);
      rs = ps.executeQuery();

      if (rs != null)
      {
        // Differentiate pdb and db rank flows
        boolean isDbRanks = "%".equals(dbName) ? true : false;
        fillMetricMaps(rs, isDbRanks);
      }
    } catch (SQLException sqle)
    {
      s_log.logp(Level.INFO, "RankDbs", "computeRankUsingAllTimeRange", sqle.getMessage());
    } finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  

  // Method to compute ranks in case we want fetch ranks based on few time samples
  private void computeRanksUsingFiveTimeSamples(String metricGroupNames, String metricColumnNames, String dbName)
  {
    s_log.logp(Level.INFO, "RankDbs", "computeRanksUsingFiveTimeSamples", "Enter with param metricNames:" + metricGroupNames +" metricColumnNames:"+metricColumnNames+ " dbName:" + dbName);
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = IODistributionUtil.getConnection();
      if (con == null)
      {
        s_log.logp(Level.SEVERE, "RankDbs", "computeRanksUsingFiveTimeSamples", "Connection is null");
        return;
      }
      int param = 1;
      List<String> cells = splitQuotedList(m_cellNames);

      // For each cell, metric and key, the inner ROW_NUMBER keeps one collection per sample time
      // (row_num=1), ordered by diff. Those values are then averaged across the samples, and the
      // averages are ranked.
      String query = new StringBuilder("WITH time_range AS ").append("( ")
          .append("   SELECT ? AS req_time, ? AS start_range, ? AS end_range FROM DUAL ").append("                       UNION ")
          .append("   SELECT ? AS req_time, ? AS start_range, ? AS end_range FROM DUAL ").append("                       UNION ")
          .append("   SELECT ? AS req_time, ? AS start_range, ? AS end_range FROM DUAL ").append("                       UNION ")
          .append("   SELECT ? AS req_time, ? AS start_range, ? AS end_range FROM DUAL ").append("                       UNION ")
          .append("   SELECT ? AS req_time, ? AS start_range, ? AS end_range FROM DUAL ").append(") ")
          .append("SELECT metric_column_name, key_part_1, value, ROW_NUMBER() OVER (PARTITION BY metric_column_name ").append("                                                                  ORDER BY value DESC)  rank FROM ").append("(  ")
          .append("   SELECT metric_column_name, key_part_1, NVL(AVG(value),0) value  ").append("     FROM ( ")
          .append("             SELECT entity_name, entity_type, metric_group_name, metric_column_name, key_part_1, req_time, value, ")
          .append("                    ROW_NUMBER() OVER (PARTITION BY entity_name, entity_type, metric_group_name, metric_column_name, key_part_1, req_time ").append("                                    ORDER BY entity_name, entity_type, metric_group_name, metric_column_name, key_part_1, req_time, diff) row_num ").append("               FROM ( ")
          .append("                   SELECT entity_name, entity_type, metric_group_name, metric_column_name, key_part_1, req_time, collection_time, SUBSTR(req_time-collection_time, 2) diff, value  ").append("                     FROM gc_metric_values g, time_range t")
          .append("                     WHERE entity_name IN  (").append(bindMarkers(cells.size())).append(") ").append("                       AND entity_type='oracle_exadata'  ")
          .append("                       AND metric_group_name IN  (").append(metricGroupNames).append(") ").append("                       AND metric_column_name IN  (").append(metricColumnNames).append(") ")
          .append("                       AND key_part_1 LIKE  (?)").append("                      AND g.collection_time ").append("                  BETWEEN t.start_range AND t.end_range ")
          .append("                   ) ").append("         ) ").append("     WHERE row_num=1 ")
          .append("     GROUP BY metric_group_name, metric_column_name, key_part_1 ").append(") ")
          .append("ORDER BY metric_column_name ASC, rank ASC ").toString();

      s_log.logp(Level.INFO, "RankDbs", "computeRanksUsingFiveTimeSamples", "Query:" + query);
      ps = con.prepareStatement(query);

      // Fill sample time, range start and range end time
      for (int count = 0; count < NUM_OF_SAMPLES_FOR_RANKING; ++count)
      {
        // Bind order must follow the marker order in the SQL: fifteen timestamps in (sample,
        // start, end) order for each of the five samples, then one marker per cell, then the key
        // pattern. Changing NUM_OF_SAMPLES_FOR_RANKING also requires changing the number of UNION
        // branches in the query.
        ps.setTimestamp(param++, range[count][0], m_targetTZCalendar);
        ps.setTimestamp(param++, range[count][1], m_targetTZCalendar);
        ps.setTimestamp(param++, range[count][2], m_targetTZCalendar);
      }
      for (String cell : cells)
      {
        ps.setString(param++, cell);
      }
      ps.setString(param++, dbName);

      rs = ps.executeQuery();
      if (rs != null)
      {
        // Differentiate pdb and db rank flows
        boolean isDbRanks = "%".equals(dbName) ? true : false;
        fillMetricMaps(rs, isDbRanks);
      }
    } catch (SQLException sqle)
    {
      s_log.logp(Level.SEVERE, "RankDbs", "computeRanksUsingFiveTimeSamples", sqle.getMessage());
    } finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Splits a comma separated list of single quoted names into its values.
   */
  private static List<String> splitQuotedList(String list)
  {
    List<String> values = new ArrayList<String>();
    // A null list yields a single null entry, so exactly one bind marker is produced and it is
    // bound to null.
    if (list == null)
    {
      values.add(null);
      return values;
    }
    StringBuilder sb = new StringBuilder();
    boolean inQuotes = false;
    for (int i = 0; i < list.length(); i++)
    {
      char c = list.charAt(i);
      if (c == '\'')
      {
        // Inside quotes a doubled quote stands for one literal quote. For example, "'a', 'b''c'"
        // splits into a and b'c.
        if (inQuotes && i + 1 < list.length() && list.charAt(i + 1) == '\'')
        {
          sb.append(c);
          i++;
        } else
        {
          inQuotes = !inQuotes;
        }
      } else if (c == ',' && !inQuotes)
      {
        values.add(sb.toString());
        sb.setLength(0);
      } else if (inQuotes || !Character.isWhitespace(c))
      {
        sb.append(c);
      }
    }
    values.add(sb.toString());
    return values;
  }

  /**
   * Returns a comma separated list of the given number of bind markers.
   */
  private static String bindMarkers(int count)
  {
    // A count of zero returns an empty string, which leaves an empty IN list in the query.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++)
    {
      if (i > 0)
      {
        sb.append(',');
      }
      sb.append('?');
    }
    return sb.toString();
  }

    /**
   * Fill the metric maps from metric key-value pairs
   * 
   * @param rs
   * @param isDbRanks
   */
  private void fillMetricMaps(ResultSet rs, boolean isDbRanks)
  {
    try
    {
      if (rs != null)
      {
        if (isDbRanks)
        {          
          while (rs.next()) 
          {           
            String db_metric = rs.getString(METRIC_COLUMN_NAME);
            String db_name = rs.getString(KEY_PART_1);
            int db_rank = rs.getInt(RANK);                   
            // Rows for metric columns not listed here are ignored. The db and pdb branches are
            // chosen by the caller, not by the row.
            if ("db_io_util".equals(db_metric))
            {
              m_rankDbsIOUtil.put(db_rank, db_name);
            } else if ("db_iops".equals(db_metric))
            {
              m_rankDbsIOPS.put(db_rank, db_name);
            } else if ("db_io_by_sec".equals(db_metric))
            {
              m_rankDbsMBPS.put(db_rank, db_name);
            } else if ("db_rq_wait".equals(db_metric))
            {
              m_rankDbsLatency.put(db_rank, db_name);
            }else if ("db_fd_io_util".equals(db_metric))
            {
              m_rankDbsFDIOUtil.put(db_rank, db_name);
            } else if ("db_fd_iops".equals(db_metric))
            {
              m_rankDbsFDIOPS.put(db_rank, db_name);
            } else if ("db_fd_io_by_sec".equals(db_metric))
            {
              m_rankDbsFDMBPS.put(db_rank, db_name);
            } else if ("db_fd_io_wt_rq".equals(db_metric))
            {
              m_rankDbsFDLatency.put(db_rank, db_name);
            }
          }
        } else
        {
          while (rs.next())
          {
            String pdb_metric = rs.getString(METRIC_COLUMN_NAME);            
            String pdb_name = rs.getString(KEY_PART_1);
            int pdb_rank = rs.getInt(RANK);            
            if ("pdb_io_util".equals(pdb_metric))
            {
              m_rankPdbsIOUtil.put(pdb_rank, pdb_name);
            } else if ("pdb_iops".equals(pdb_metric))
            {
              m_rankPdbsIOPS.put(pdb_rank, pdb_name);
            } else if ("pdb_io_by_sec".equals(pdb_metric))
            {
              m_rankPdbsMBPS.put(pdb_rank, pdb_name);
            } else if ("pdb_rq_wait".equals(pdb_metric))
            {
              m_rankPdbsLatency.put(pdb_rank, pdb_name);
            }
            else if ("pdb_fd_io_util".equals(pdb_metric))
            {
              m_rankPdbsFDIOUtil.put(pdb_rank, pdb_name);
            } else if ("pdb_fd_iops".equals(pdb_metric))
            {
              m_rankPdbsFDIOPS.put(pdb_rank, pdb_name);
            } else if ("pdb_fd_io_by_sec".equals(pdb_metric))
            {
              m_rankPdbsFDMBPS.put(pdb_rank, pdb_name);
            } else if ("pdb_fd_io_wt_rq".equals(pdb_metric))
            {
              m_rankPdbsFDLatency.put(pdb_rank, pdb_name);
            }
          }
        }
      }
    } catch (SQLException sqle)
    {
      s_log.logp(Level.SEVERE, "RankDbs", "fillMetricMaps", "SQL Exception occured:" + sqle.getMessage());
    }
  }

  
  

  /**
   * Returns HashMap containing key->rank and value->cdb.db_name for the
   * provided metric
   * 
   * @param chart
   * @return map
   */
  public HashMap<Integer, String> getMultiChartDbs(MonitoringCharts chart)
  {
    HashMap<Integer, String> map = null;

    if (chart != null)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartDbs", "Enter with param:" + chart.getChartName());

      // Only the utilization, IOPS and MB/s charts are mapped; any other chart, or null, returns
      // null.
      if (chart.equals(MonitoringCharts.UTIL_CHART))
      {
        map = m_rankDbsIOUtil;
      } else if (chart.equals(MonitoringCharts.IOPS_CHART))
      {
        map = m_rankDbsIOPS;
      } else if (chart.equals(MonitoringCharts.MBPS_CHART))
      {
        map = m_rankDbsMBPS;
      }
    }

    if (map == null || map.size() == 0)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartDbs", "No databases found.");
    } else
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartDbs", "multi chart dbs:" + map.toString());
    }
    return map;

  }

  /**
   * Returns HashMap containing key->rank and value->cdb.db_name for the
   * provided flash disk metric.
   * 
   * @param chart
   * @return map
   */
  public HashMap<Integer, String> getMultiChartFDDbs(MonitoringCharts chart)
  {
    HashMap<Integer, String> map = null;

    if (chart != null)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartFDDbs", "Enter with param:" + chart.getChartName());

      // Same chart mapping as getMultiChartDbs, using the flash disk database maps.
      if (chart.equals(MonitoringCharts.UTIL_CHART))
      {
        map = m_rankDbsFDIOUtil;
      } else if (chart.equals(MonitoringCharts.IOPS_CHART))
      {
        map = m_rankDbsFDIOPS;
      } else if (chart.equals(MonitoringCharts.MBPS_CHART))
      {
        map = m_rankDbsFDMBPS;
      }
    }

    if (map == null || map.size() == 0)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartFDDbs", "No multi chart FD databases found.");
    } else
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartFDDbs", "multi chart  fd dbs:" + map.toString());
    }
    return map;

  }

    /**
   * Returns HashMap containing key->rank and value->cdb_name.pdb_name for the
   * provided metric
   * 
   * @param chart
   * @return map
   */
  public HashMap<Integer, String> getMultiChartPdbs(MonitoringCharts chart)
  {
    HashMap<Integer, String> map = null;

    if (chart != null)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartPdbs", "Enter with param:" + chart.getChartName());

      // This returns the PDB maps of the CDB last passed to setCdb; the result is null until
      // setCdb has been called.
      if (chart.equals(MonitoringCharts.UTIL_CHART))
      {
        map = m_rankPdbsIOUtil;       
      } else if (chart.equals(MonitoringCharts.IOPS_CHART))
      {
        map = m_rankPdbsIOPS;      
      } else if (chart.equals(MonitoringCharts.MBPS_CHART))
      {
        map = m_rankPdbsMBPS; 
      }
    }

    if (map == null || map.size() == 0)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartPdbs", "No multi chart PDBs found.");
    } else
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartPdbs", "multi chart pdbs:" + map.toString());
    }

    return map;

  }

    /**
   * Returns HashMap containing key->rank and value->cdb_name.pdb_name for the
   * provided flash disk metric
   * 
   * @param chart
   * @return map
   */
  public HashMap<Integer, String> getMultiChartFDPdbs(MonitoringCharts chart)
  {
    HashMap<Integer, String> map = null;

    if (chart != null)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartFDPdbs", "Enter with param:" + chart.getChartName());

      // The flash disk PDB maps are filled by computePdbRanks and restored from the per-CDB cache
      // by setCdb.
      if (chart.equals(MonitoringCharts.UTIL_CHART))
      {
        map = m_rankPdbsFDIOUtil;       
      } else if (chart.equals(MonitoringCharts.IOPS_CHART))
      {
        map = m_rankPdbsFDIOPS;      
      } else if (chart.equals(MonitoringCharts.MBPS_CHART))
      {
        map = m_rankPdbsFDMBPS; 
      }
    }

    if (map == null || map.size() == 0)
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartFDPdbs", "No multi chart fd pdbs found");
    } else
    {
      s_log.logp(Level.INFO, "RankDbs", "getMultiChartFDPdbs", "multi chart fd pdbs:" + map.toString());
    }
    return map;
  }

  /**
   * Returns list of pdbs for the given container database
   * @param cdbName db name
   * @return associated pdbs list
   */
  public List<String> getPdbs(String cdbName)
  {
    List<String> pdbs = null;
    if (m_cdbPdbRanks != null)
    {
      HashMap<String, HashMap<Integer, String>> map = m_cdbPdbRanks.get(cdbName);
      if (map != null)
      {
        // The latency ranks are used only to list the PDB names. The list follows HashMap value
        // order, not rank order, and is null until setCdb has run for that CDB.
        HashMap<Integer, String> pdbsMap = map.get("pdb_rq_wait");
        if (pdbsMap != null)
        {
          pdbs = new ArrayList<String>(pdbsMap.values());
        }
      }
    }
    return pdbs;
  }
  
  /**
   * Get all consumer group of a database.
   *  @param database name
   * @return consumerGroups
   */
  public ArrayList<String> getConsumerGroups(String database)
  {
    s_log.logp(Level.INFO, "RankDbs", "getMultiChartPdbs", "Enter with param:" + database);
    ArrayList<String> consumerGroups = null;

    if (m_consumerGroups != null)
    {
      // check consumer groups already available
      consumerGroups = m_consumerGroups.get(database);
      if (consumerGroups == null)
      {
        consumerGroups = IormPerfUtil.fetchDbConsumerGroups(IODistributionUtil.getConnection(), m_cellNames, database, m_startTimestamp, m_endTimestamp, m_targetTZCalendar);
        if (consumerGroups != null)
        {
          m_consumerGroups.put(database, consumerGroups);
        }
      }
    }
    s_log.logp(Level.INFO, "RankDbs", "getConsumerGroups", "Available consumer groups:" + consumerGroups);
    return consumerGroups;
  }
  
  /**
   * @return the rankDbsLatency
   */
  public HashMap<Integer, String> getRankDbsLatency()
  {
    return m_rankDbsLatency;
  }

  /**
   * @return the rankDbsIOUtil
   */
  public HashMap<Integer, String> getRankDbsIOUtil()
  {
    return m_rankDbsIOUtil;
  }

  /**
   * @return the rankDbsIOPS
   */
  public HashMap<Integer, String> getRankDbsIOPS()
  {
    return m_rankDbsIOPS;
  }

  /**
   * @return the rankDbsMBPS
   */
  public HashMap<Integer, String> getRankDbsMBPS()
  {
    return m_rankDbsMBPS;
  }

  /**
   * @return the m_rankPdbsLatency
   */
  public HashMap<Integer, String> getRankPdbsLatency()
  {
    return m_rankPdbsLatency;
  }

  /**
   * @return the m_rankPdbsIOUtil
   */
  public HashMap<Integer, String> getRankPdbsIOUtil()
  {
    return m_rankPdbsIOUtil;
  }

  /**
   * @return the m_rankPdbsIOPS
   */
  public HashMap<Integer, String> getRankPdbsIOPS()
  {
    return m_rankPdbsIOPS;
  }

  /**
   * @return the m_rankPdbsMBPS
   */
  public HashMap<Integer, String> getRankPdbsMBPS()
  {
    return m_rankPdbsMBPS;
  }
  
  /**
   * @return the m_rankDbsFDLatency
   */
  public HashMap<Integer, String> getRankDbsFDLatency()
  {
    return m_rankDbsFDLatency;
  }

  /**
   * @return the m_rankDbsFDIOUtil
   */
  public HashMap<Integer, String> getRankDbsFDIOUtil()
  {
    return m_rankDbsFDIOUtil;
  }

  /**
   * @return the m_rankDbsFDIOPS
   */
  public HashMap<Integer, String> getRankDbsFDIOPS()
  {
    return m_rankDbsFDIOPS;
  }

  /**
   * @return the m_rankDbsFDMBPS
   */
  public HashMap<Integer, String> getRankDbsFDMBPS()
  {
    return m_rankDbsFDMBPS;
  }


   /**
   * @return the m_rankPdbsFDLatency
   */
  public HashMap<Integer, String> getRankPdbsFDLatency()
  {
    return m_rankPdbsFDLatency;
  }

  /**
   * @return the m_rankPdbsFDIOUtil
   */
  public HashMap<Integer, String> getRankPdbsFDIOUtil()
  {
    return m_rankPdbsFDIOUtil;
  }

  /**
   * @return the m_rankPdbsFDIOPS
   */
  public HashMap<Integer, String> getRankPdbsFDIOPS()
  {
    return m_rankPdbsFDIOPS;
  }

  /**
   * @return the m_rankPdbsFDMBPS
   */
  public HashMap<Integer, String> getRankPdbsFDMBPS()
  {
    return m_rankPdbsFDMBPS;
  }

    
}
