/*
 * Supplies chart data for an Exadata IORM performance chart opened on a composite target,
 * averaging each metric over the target's member cells. init resolves the member cells once and
 * computes the viewing time range in the target's zone. It rebuilds the MetricSeries list only
 * when the parameters or the time range changed enough, and then raises a state flag. getData
 * checks that flag; when it is raised, collectChartDataSrc runs one repository query, groups the
 * rows by metric info string, and matches them to each series by its search key. The first query
 * reads only the last day of raw values; later ones also read hourly and daily rollups for the
 * past month. init must run before getData, because getData reads the series list and the zone
 * region that init fills in.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.view.ExaCommon;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.chart.EMDChartTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

/**
 * Source for PerfChart Data On Exadata IORM Performance Page.
 *
 * For a composite target, this class will take following parameters in init method
 *     1) TargetName = Name of the composite target for which the iorm chart is opened 
 *     2) MetricNames = Array of metric Group Names 
 *     3) MetricColumns = Array of metric Columns Names 
 *     4) keyValues = Array of String or array of String. Each String corresponds to a possible key value for the metric 
 */
public class ExaIormPerfChartDataSource extends IormPerfChartDataSource
{
    
  private static Logger s_log = Logger.getLogger(ExaIormPerfChartDataSource.class);
 
  /**
   * Cell targets whose values are averaged. init fills this list only while it is null, so the
   * first init that finds members fixes it for every later call.
   */
  private ArrayList<String> m_memberTargetNames = null;
  /**
   * Built once from the member names by IormPerfUtil; afterwards it is only traced when a query
   * starts.
   */
  private String m_targetNamesForQuery = null;

  /**
   * Key column names per series label (the m_keys entry), copied from metric metadata in init and
   * handed to each MetricSeries; reset clears it.
   */
  private Map<String, String[]> m_keyColumnsMap = new HashMap<String, String[]>();
  /**
   * Series built by each init that sees a change. The first entry also supplies the target name
   * and type that collectChartDataSrc checks.
   */
  private List<MetricSeries> m_metricSeries = new ArrayList<MetricSeries>();

  /**
   * Largest collection interval, in minutes, read once from IormPerfBean. It sets both the requery
   * threshold in init and the bucket width in the query; null or zero falls back to the defaults
   * in each place.
   */
  private Integer m_maxCollectionInterval = null;

  /**
   * Default zone of the JVM when the class loads. Times are converted between it and the target's
   * zone region in both directions.
   */
  private static TimeZone m_omsTimezone = TimeZone.getDefault();
  /**
   * Read from the first target, and only while it is still empty, so later calls keep the first
   * value.
   */
  private String m_targetTZRegion = null;//time zone region for target
  /**
   * Guid, display name and zone of the first target, cached from the mgmt_targets lookup in
   * retrieveMetricMetadata. If the lookup finds no row, they keep their earlier values.
   */
  private RAW m_guid = null;
  private String m_displayName = null;
  private String m_timezone = null;
  
  /**
   * Range, in the target's zone, that last triggered a rebuild. init compares a new range against
   * it to decide whether the data must be fetched again.
   */
  private Timestamp m_startDate = null;
  private Timestamp m_endDate = null;

  /**
   * Raised by init whenever it rebuilds the series, and lowered by getData after it fetches.
   * Repeated getData calls without a change therefore return the points already held.
   */
  boolean m_isStateChange = false;

  //Hash code parameter being maintained to make sure init method handles any parameter change.
  private int m_parameterHashCode;

  private Boolean isTimeAlignSupp = null;

  /**
   * Shared time selector whose view range drives the start and end that init compares.
   */
  private TimeSelectorModel tsm = TimeSelectorModel.getInstance();

  public static final String AGGREGATED_HARDNFLASHDISK_METRIC = "Aggregated_HardNFlashDisk_Metric";
  
  /**
   * collectChartDataSrc clears this after its first attempt that reaches the query, successful or
   * not, so every later fetch uses the month-long query.
   */
  private boolean m_useMiniQuery = true;//the first query uses the mini query

  /**
   * Prepares the series for a chart. targetNames, targetTypes, metricNames and metricColumns are
   * parallel, one entry per series; keyValues may be shorter or null. The steps run in order:
   * resolve member cells, hash the parameters, compute the time range, and return early when
   * neither the parameters nor the range changed. Otherwise it resets and rebuilds the series. The
   * new hash is stored last, so a later call with the same arguments counts as unchanged.
   */
  @Override
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues) {

    ExaCommon.traceFinest(s_log, "enter init");
    
    IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
    
    // Member cells are picked from the bean by disk kind. IORM hard disk metric groups, or a first
    // key value of HardDisk, give the cells with hard drives. The flash metric groups, or
    // FlashDisk, give the cells with flash. Any other request takes the bean's full target list
    // when it has one.
    if (m_memberTargetNames == null)
    {
      List<String> metricNamesList = Arrays.asList(metricNames);
      if (iormPerfBean != null)
      {
        if (metricNamesList.contains("IORMDB_Metric")
            || metricNamesList.contains("IORM_CONSUMER_GROUP_Metric")
            || metricNamesList.contains("IORM_PDB_Metric")
            || ((keyValues != null && keyValues.length != 0) && "HardDisk".equalsIgnoreCase((String) keyValues[0])))
        {
          m_memberTargetNames = iormPerfBean.getCellsWithHardDrive();
        }
        else if (metricNamesList.contains("Flash_Disk_IORM_DB_Metric")
            || metricNamesList.contains("Flash_Disk_IORM_CG_Metric")
            || metricNamesList.contains("Flash_Disk_IORM_PDB_Metric")
            || ((keyValues != null && keyValues.length != 0) && "FlashDisk".equalsIgnoreCase((String)keyValues[0])))
        {
          m_memberTargetNames = iormPerfBean.getCellsWithFlash();
        }
        else if (iormPerfBean.getExaTargetNames() != null)
          m_memberTargetNames = (ArrayList<String>) iormPerfBean.getExaTargetNames();
      }      
    }
    
    // In case IormPerfBean does not provide the member targets, query the member cells of each target
    if (m_memberTargetNames == null)
    {
      // Reached when the bean is absent or gave no list. Each requested target contributes its
      // member cells through IormPerfUtil; a target with none adds nothing.
      Connection con = null;
      try
      {
        con = EMExecutionContext.getExecutionContext().getConnection();
        // The list is created before the loop, so a failure leaves it non-null and possibly
        // partial, and later init calls do not query again.
        m_memberTargetNames = new ArrayList<String>();
        for(int i=0;i<targetNames.length;i++)
        {
        	List<String> cMembers = IormPerfUtil.getMemberCellTargetNames( con, targetNames[i], targetTypes[i] );
        	if(cMembers !=null && cMembers.size() >0)
        	{
        		m_memberTargetNames.addAll(cMembers);
        	}        	
        }
      }
      catch ( Exception e )
      {
        s_log.severe( "ExaIormPerfChartDataSource: encounter error when fetching member targets: "
            + e.getLocalizedMessage() );
      }
      finally
      {
        // The connection was taken only for this lookup and is closed whether or not the lookup
        // failed.
        JDBCUtil.close(con);
      }
    }

    s_log.info( (m_memberTargetNames == null ? "ExaIormPerfChartDataSource: no member targets found." : "ExaIormPerfChartDataSource: member targets are : " +  m_memberTargetNames.toString() ));
    
    m_isStateChange = false;
    boolean timeRangeChange = false;
    boolean paramsChange = false;

    // Returning here leaves m_isStateChange lowered, so getData returns whatever points it already
    // holds without querying.
    if ((targetNames == null) || (targetNames.length == 0))
    {
      s_log.severe("In init method received parameter target names are empty");
      return;
    }
    // Equal hashes count as unchanged. A first call still rebuilds even if its hash equals the
    // initial zero, because no previous range exists yet.
    int parameterHashCode = generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);
    if (parameterHashCode == m_parameterHashCode)
    {
      ExaCommon.traceFinest(s_log, "No change in parameters.. ");
    }
    else
    {
      paramsChange = true;
    }
    
    // The zone region comes from the first target only. Every later conversion in this class uses
    // it.
    if ( TextUtil.isNullOrEmpty(m_targetTZRegion ) )
    {
      m_targetTZRegion  = DbMachineUtil.getTargetTimezoneRegion( targetTypes[ 0 ], targetNames[ 0 ] );
    }

    Timestamp prevStartDate = null;
    Timestamp prevEndDate = null;
    // Copies are taken before the range is recomputed, so the comparison below sees the range from
    // the previous rebuild.
    if (m_startDate != null && m_endDate != null)
    {
      prevStartDate = new Timestamp(m_startDate.getTime());
      prevEndDate = new Timestamp(m_endDate.getTime());
    }
    
    Timestamp startDate = null;
    Timestamp endDate = null;
    // The view range is given in the server zone and is converted into the target's zone region
    // before it is compared or stored.
    Date tmpStartDate = tsm.getViewTimeRange().getStart();
    Date tmpEndDate = tsm.getViewTimeRange().getEnd();

    if (tmpStartDate == null)
    {
      tmpStartDate = NLSUtil.getConvertedTimestamp(new Date(), m_omsTimezone.getID(), m_targetTZRegion );
      // without a view range start, default to two hours before now
      startDate = new Timestamp( tmpStartDate.getTime() - 7200000 );
    }
    else
    {
        tmpStartDate = NLSUtil.getConvertedTimestamp(tmpStartDate, m_omsTimezone.getID(), m_targetTZRegion  );
        startDate = new Timestamp( tmpStartDate.getTime() );
    }

    // A missing end defaults to the current time in the target's zone.
    if (tmpEndDate == null)
    {
        tmpEndDate = NLSUtil.getConvertedTimestamp(new Date(), m_omsTimezone.getID(), m_targetTZRegion );
    }
    else
    {
        tmpEndDate = NLSUtil.getConvertedTimestamp(tmpEndDate, m_omsTimezone.getID(), m_targetTZRegion  );
    }
    endDate = new Timestamp( tmpEndDate.getTime() );
    
    if (TextUtil.isNullOrEmpty(m_targetNamesForQuery))
    {
      m_targetNamesForQuery = IormPerfUtil.getStrOfTypeSqlQueryParam(m_memberTargetNames);
    }

    // Requery the repository only when the time range moved by at least the
    // maximum collection interval plus five minutes
    long freqToQueryRepos = 1200000L;
    // The bean is read only when present. This path is reached only on the first
    // init, before the interval is cached.
    if (m_maxCollectionInterval == null && iormPerfBean != null)
    {
      int interval = iormPerfBean.getIormPerfCollItemMaxCollInterval();
      m_maxCollectionInterval = new Integer(interval);
    }
    // Worked example: an interval of 15 minutes gives (15 + 5) * 60 * 1000 = 1,200,000 ms, the
    // same 20 minutes as the default, and an interval of 5 gives 600,000 ms. The cast to long
    // applies before the multiplications, so the product is computed in long arithmetic.
    if (m_maxCollectionInterval != null && m_maxCollectionInterval.intValue() != 0)
    {
      freqToQueryRepos = (long) (m_maxCollectionInterval.intValue() + 5) * 60 * 1000;
    }
    // A move of either edge by at least the threshold counts as a change. With a 20-minute
    // threshold, a range that slid by 10 minutes keeps the stored range and the old data; one that
    // slid by 25 minutes replaces both stored edges.
    if ((prevStartDate == null)
        || (prevEndDate == null)
        || (Math.abs(prevEndDate.getTime() - endDate.getTime()) >= freqToQueryRepos)
        || (Math.abs(prevStartDate.getTime() - startDate.getTime()) >= freqToQueryRepos))
    {
       // if timeRangeChanged, store those times
      m_startDate = startDate;
      m_endDate = endDate;
      timeRangeChange = true;
    }

    // A change of either kind discards all points, series and key column mappings before
    // rebuilding, so series from different parameter sets never mix.
    if (paramsChange | timeRangeChange)
    {
      m_isStateChange = true;
      reset();
    }
    else
    {
      // Return if both params and time range change are false;
      return;
    }
    String[] keyGuids = null;
    if ((keyValues != null) && (keyValues.length > 0))
    {
      /* key value can be a String (including GUID string) or a String array of key part values since the 5th arg, keyValues, has the data type
       *  Object[]. We need the guid of the key values for SQL query, so if it's a string array we need to find its guid; otherwise, this string
       *  value is already a guid string
       */
      keyGuids = new String[keyValues.length];
      for (int i = 0; i < keyValues.length; i++)
      {
        if (keyValues[i] instanceof String[])
        {
          keyGuids[i] = MetricUtil.getCompositeKeyGuid((String[]) keyValues[i]);
        }
        else
        {
          keyGuids[i] = (String) keyValues[i];
        }
      }
    }

    // A series with no key value, because keyValues is null or shorter than targetNames, gets a
    // null key value below.
    if ((keyValues == null) || (keyValues.length < targetNames.length))
    {
      // For example, two targets and one key value give {k0, null}. Arrays.copyOf builds a new
      // array, so the caller's array is not changed.
      keyValues = Arrays.copyOf((keyValues == null) ? new Object[0] : keyValues, targetNames.length);
    }

    // Metadata is indexed in step with targetNames below, although it is sized by metricNames, so
    // the input arrays are expected to have equal lengths.
    MetricMetaObject[] metricMeta = retrieveMetricMetadata(targetNames, targetTypes, metricNames, metricColumns);
    processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, keyGuids, metricMeta);
    
    // m_keys is inherited and holds one series label per target. Entries for series skipped below
    // stay null.
    m_keys = new String[targetNames.length];
    
    // Fallback zone for any series whose metadata carries none.
    String OMSTimeZoneID = TimeZone.getDefault().getID();
    try
    {
      // 1.0 Check whether the target alias - display name can be used as
      // target's internal name for metric label
      boolean useDisplayName = AbstractChartDataSource.useTargetDisplayName(metricMeta);

      // 1.1 Start walking through metricMeta array
      //
      // targetname is internal target name.
      // metric label is metric's internal name.
      // column label is metric column's display name, or its internal name
      // if no localized label exists.
      //
      RAW targetGuid = null;
      RAW metricGuid = null;
      String targetTimeZone = null;
      String metricLabel = null;
      String columnLabel = null;
      String key = null;
      String transColLabel = null;
      String targetDisplayName = null;
      // Each series gets a label built from the display or internal target name, the metric label
      // id, the column label and its key value. The label serves as the series key for the chart
      // and as the key into the unit and key column maps.
      for (int i = 0; i < targetNames.length; i++)
      {
        targetGuid = null;
        metricGuid = null;
        targetTimeZone = null;
        metricLabel = null;
        columnLabel = null;
        key = null;
        transColLabel = null;
        targetDisplayName = null;

        if (metricMeta[i].getInitialized() == false)
        {
          // skip series without initialized metric metadata
          continue;
        }

        targetGuid = metricMeta[i].getTargetGuid();
        targetTimeZone = metricMeta[i].getTimezone();
        if (targetTimeZone == null)
        {
          s_log.info("Cannot get time zone for " + targetNames[i]);
          targetTimeZone = OMSTimeZoneID;
        }
        metricGuid = metricMeta[i].getMetricGuid();
        metricLabel = metricMeta[i].getMetricLabelNLSid();
        columnLabel = metricMeta[i].getColumnLabelNLSid();
        // The column label id is looked up as an oracle_exadata label. An empty result falls back
        // to the column label held in the metadata.
        transColLabel = TargetMetricUtil.getLocalizedDisplayLabel("oracle_exadata", "", columnLabel);
        if (TextUtil.isNullOrEmpty(transColLabel))
        {
          columnLabel = metricMeta[i].getColumnLabel();
        }
        else
        {
          columnLabel = transColLabel;
        }
        targetDisplayName = metricMeta[i].getTargetDisplayName();
        if (useDisplayName && !TextUtil.isNullOrEmpty(targetDisplayName))
        {
          // keep the display name
        }
        else
        {
          // Fall back to the internal target name
          targetDisplayName = targetNames[i];
        }
        // A String[] key is rendered with Arrays.deepToString, so {"a","b"} becomes [a, b]. A null
        // entry left by the padding passes null.
        if (keyValues[i] instanceof String)
        {
          key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, (String) keyValues[i]);
        }
        else if (keyValues[i] instanceof String[])
        {
          key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, Arrays
                  .deepToString((String[]) keyValues[i]));
        }
        else
        {
          key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, null);
        }

        m_keys[i] = key;

        String unitID = metricMeta[i].getUnitNLSid();
        if (unitID != null)
        {
          m_unitMap.put(key, unitID);
        }

        metricMeta[i].getWarningThreshold();
        metricMeta[i].getCriticalThreshold();

        // Only series whose metadata has key columns get a map entry; the others get null from the
        // map lookup when their series is created.
        if (metricMeta[i].getKeyColumns() != null)
        {
          m_keyColumnsMap.put(key, metricMeta[i].getKeyColumns());
        }
      }
    }
    catch (Exception e)
    {
      // After a failure, the series loop below still runs for every target. m_keys entries that
      // were not reached stay null.
      s_log.severe("Exception while processing te metrics in init method - " + e.getMessage(), e);
    }

    // keyGuid is declared outside the loop. When keyGuids is null it stays null for every series;
    // otherwise a missing or null entry becomes the empty string.
    String keyGuid = null;
    // Now add all of the series
    for (int i = 0; i < targetNames.length; i++)
    {
      if (keyGuids != null)
      {
        if ((keyGuids.length >= (i + 1)) && (keyGuids[i] != null))
        {
          keyGuid = keyGuids[i];
        }
        else
        {
          keyGuid = "";
        }
      }
      // The key column names are found through the series label, so a series whose label was never
      // set gets null.
      MetricSeries series = new MetricSeries(targetNames[i], targetTypes[i], metricNames[i], metricColumns[i],
          keyValues[i], m_keyColumnsMap.get(m_keys[i]), keyGuid, m_keys[i]);

      m_metricSeries.add(series);
      ExaCommon.traceFinest(s_log, "Adding metric series " + series.toString());
    }

    m_parameterHashCode = parameterHashCode;
    
  }

  /**
   * Clears the collected points, the series and the key column map. m_keys and m_unitMap are left
   * as they are until init overwrites their entries.
   */
  @Override
  public void reset()
  {
    m_data.clear();
    m_metricSeries.clear();
    m_keyColumnsMap.clear();
  }

  /**
   * Returns the series data points, fetching them again when the state
   * changed. We are not doing any down sampling.
   */
  @Override
  public List<MetricData> getData()
  {
    
    // Points are fetched only when init raised the state flag and member cells exist. With no
    // member cells the flag stays raised, and the list returned after a reset is empty.
    if ((m_memberTargetNames != null) && (m_memberTargetNames.size() != 0) && m_isStateChange)
    {
      getDataPoints();

      m_isStateChange = false;
    }
    
    ExaCommon.traceFinest(s_log, "Number of metric data points - " + m_data.size());
    // The m_data list itself is returned, so callers see later additions and clears.
    return m_data;
  }
  
  /**
   * Runs one query for all series, using the first series' target name and type, so it relies on
   * init having added at least one series. Each series takes the list stored under its search key
   * and adds every point to m_data as a MetricData under its series key. Series with no matching
   * rows add nothing, and only reset empties m_data.
   */
  private void getDataPoints( )
  {

    HashMap<String, List<BaseDataPoint>> chartDataSet = null;
    
    chartDataSet = collectChartDataSrc(m_metricSeries.get(0).targetName, m_metricSeries.get(0).targetType);
    
    for (MetricSeries series : m_metricSeries)
    {
      String searchKey = series.getSearchKey();
      if (chartDataSet.containsKey(searchKey))
      {
        List<BaseDataPoint> list = chartDataSet.get(searchKey);
        if (list == null || list.isEmpty())
        {
          continue;
        }
        // Get the label for this data series.
        BaseDataPoint onePoint = new BaseDataPoint();
        String seriesKey = series.getSeriesKey();
        for (int i = 0; i < list.size(); i++)
        {
          onePoint = list.get(i);
          m_data.add(new MetricData(seriesKey, onePoint.getTime(), Float.valueOf(onePoint.getValue()), false));
        }
      }
    }
    ExaCommon.traceFinest(s_log, "exit getDataPoints", String.valueOf(m_data.size()));

  }	  

  // Quotes a value as an SQL string literal, doubling embedded quotes
  private static String toSqlLiteral(String value)
  {
    // For example, cell'1 becomes 'cell''1', the standard SQL way of writing a quote inside a
    // literal. A null value becomes 'null'.
    return "'" + String.valueOf(value).replace("'", "''") + "'";
  }

  /**
   * Queries the aggregated data points of all series, keyed by metric info.
   * 
   * @param targetName
   * @param targetType
   */
  private HashMap<String, List<BaseDataPoint>> collectChartDataSrc(String targetName, String targetType)
  {
    /***
     * Data points per metric info
     */
    HashMap<String, List<BaseDataPoint>> chartDataSet = new HashMap<String, List<BaseDataPoint>>();
    // An empty target name or type returns an empty map, so getDataPoints adds no points.
    if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType))
    {
      s_log.warning("unexpected case: " + targetName + " : " + targetType);
      return chartDataSet;
    }

    if (m_metricSeries == null)
    {
      s_log.logp( Level.SEVERE, "ExaIormPerfChartDataSource", "collectChartDataSrc",
          "IORM page launched for target name:" + targetName + " target type:" + targetType
              + "Prepare Statement is null while preparing Aggregate target IORM charts ");
      return chartDataSet;
    }
    // The default 15-minute bucket applies when no non-zero maximum collection interval is known.
    int interval = 15;
    if (m_maxCollectionInterval != null && m_maxCollectionInterval.intValue() != 0)
    {
      interval = m_maxCollectionInterval.intValue();
    }

    ExaCommon.traceFinest(s_log, "enter collectChartDataSrc", m_targetNamesForQuery, targetName, targetType);

    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String query = null;
    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      
      // All window edges are measured back from the current time in the target's zone; the month
      // is taken as 30 days.
      Date targetD = NLSUtil.getConvertedTimestamp(new Date(), m_omsTimezone.getID(), m_targetTZRegion );
      Timestamp s_currTime = new Timestamp(targetD.getTime());
      Timestamp s_oneDayBefore = new Timestamp(targetD.getTime() - 86400000); //one day = 24*60*60*1000
      Timestamp s_oneWeek = new Timestamp(targetD.getTime() - 604800000); //one week = 7*86400000
      Timestamp s_oneMonth = new Timestamp(targetD.getTime() - 2592000000L); //one month = 30*86400000; 
      
      int param = 1;
      // The same server-zone calendar is used for binding the window edges and for reading
      // collection_time, so both directions use the same zone.
      Calendar omsTimeZoneCalendar = new GregorianCalendar(m_omsTimezone, Locale.US);
      //Now prepare the query so that param index can be generated 
      String queryTargetNames = "";
      // Builds a quoted, comma-separated list of member names, such as 'c1','c2', for the full
      // query's IN clauses. The mini query binds the names as an array instead.
      for (String memberTargetName : m_memberTargetNames)
      {
        if (TextUtil.isNullOrEmpty(queryTargetNames))
        {
          queryTargetNames = toSqlLiteral(memberTargetName);
          continue;
        }
        queryTargetNames = queryTargetNames + "," + toSqlLiteral(memberTargetName);
      }      
      String queryMetricNames = "";
      Set<String> queryMetricNamesSet = new HashSet<String>();
      String queryMetricColumnNames ="";
      Set<String> queryMetricColumnNamesSet = new HashSet<String>();
      String queryKeyNames = "";
      Set<String> queryKeyNamesSet = new HashSet<String>();
      
      String key = "";
      // The metric, column and key lists keep only distinct values, in the order first seen,
      // because each value is appended only when its set accepts it.
      for (MetricSeries series : m_metricSeries)
      {
        if (queryMetricNamesSet.add(series.getMetricName()))
        {
          if (TextUtil.isNullOrEmpty(queryMetricNames))
          {
            queryMetricNames = toSqlLiteral(series.getMetricName());
          }
          else
          {
            queryMetricNames = queryMetricNames + "," + toSqlLiteral(series.getMetricName());
          }
        }
        
        if (queryMetricColumnNamesSet.add(series.getMetricCol()))
        {
          if (TextUtil.isNullOrEmpty(queryMetricColumnNames))
          {
            queryMetricColumnNames = toSqlLiteral(series.getMetricCol());
          }
          else
          {
            queryMetricColumnNames = queryMetricColumnNames + ","
                + toSqlLiteral(series.getMetricCol());
          }
        }
        
        // A String[] key is represented by its GUID, as in the search key.
        key = (series.getKeyValues() instanceof String[]) ? series.keyGuid : (String) series.getKeyValues();
        // A null or empty key is sent as a single blank, ' ', rather than as an empty literal.
        if(TextUtil.isNullOrEmpty(key))
        {
          key = " ";
        }
        if (queryKeyNamesSet.add(key))
        {
          if (TextUtil.isNullOrEmpty(queryKeyNames))
          {
            queryKeyNames = toSqlLiteral(key);
          }
          else
          {
            queryKeyNames = queryKeyNames + "," + toSqlLiteral(key);
          }
        }
      }
      
      // Names, columns and keys are written into the text as literals. The placeholders carry only
      // the window edges, the interval and, in the mini query, the member array.
      query = buildAggregatedTargetChartDataSrcQuery(queryTargetNames, queryMetricNames, queryMetricColumnNames, queryKeyNames);

      s_log.info( "Prepared query:" + query );
      
      ps = connection.prepareStatement(query);

      if( ps == null )
      {
        s_log.logp( Level.SEVERE, "ExaIormPerfChartDataSource", "collectChartDataSrc",
            "IORM page launched for target name:" + targetName + " target type:" + targetType
                + "Prepare Statement is null while preparing data.");
        return chartDataSet;
      }
      
      // Bind order must follow the placeholders in the query text. The full query takes the daily
      // rollup window (month back to week back), then the hourly window (week back to day back),
      // then the two interval values of the bucket expression, then the raw window (day back to
      // now).
      if(!m_useMiniQuery)
      {
        ps.setTimestamp(param++, s_oneMonth, omsTimeZoneCalendar);
        ps.setTimestamp(param++, s_oneWeek, omsTimeZoneCalendar);
        ps.setTimestamp(param++, s_oneWeek, omsTimeZoneCalendar);
        ps.setTimestamp(param++, s_oneDayBefore, omsTimeZoneCalendar);
        ps.setInt(param++, interval);
        ps.setInt(param++, interval);
        ps.setTimestamp(param++, s_oneDayBefore, omsTimeZoneCalendar);
        ps.setTimestamp(param++, s_currTime, omsTimeZoneCalendar);
      }
      else
      {
        //Minimize the query as it's the first one.
        ps.setInt(param++, interval);
        ps.setInt(param++, interval);
        // The array must bind third, because the bucket expression's two interval placeholders
        // come before the member-name subquery in the text; the day-to-now window follows it.
        ArrayDescriptor aDesc = new ArrayDescriptor(
            "MGMT_MEDIUM_STRING_ARRAY", connection);
        // Member names go in as one array of the database type MGMT_MEDIUM_STRING_ARRAY, matching
        // the CAST in the mini query.
        ARRAY targetArray = new ARRAY(aDesc, connection, m_memberTargetNames.toArray());
        ps.setArray(param++, targetArray);
        ps.setTimestamp(param++, s_oneDayBefore, omsTimeZoneCalendar);
        ps.setTimestamp(param++, s_currTime, omsTimeZoneCalendar);
      }
      

      ExaCommon.traceFinest(s_log, "query for collectChartDataSrc: \n", query);
      rs = ps.executeQuery();

      String metricInfo = "";
      String prevMetricInfo = "";
      float value = 0;
      List<BaseDataPoint> listData = new ArrayList<BaseDataPoint>();
      Timestamp ts = null;
      // Rows arrive ordered by metric_info and collection_time, so each run of equal metric_info
      // forms one series. A list is stored when the info changes; for example, rows A, A, B give A
      // two points and B one.
      while (rs.next())
      {
        // Iorm perf: OMS and Target Time zone conversion
        metricInfo = rs.getString("metric_info");
        // collection_time is read through the server-zone calendar and then shifted from the
        // target's zone region to the server zone, so chart times are in server time.
        ts = rs.getTimestamp("collection_time", omsTimeZoneCalendar);
        Date collectionTime = new Date(ts.getTime());
        value = rs.getFloat("avg_value");

        // Convert the collection time in target time to OMS time
        Date convertedCollTime = NLSUtil.getConvertedTimestamp(collectionTime, m_targetTZRegion,
            m_omsTimezone.getID());

        // The first row seeds the previous info, so it starts the first list rather than
        // triggering a store.
        if (TextUtil.isNullOrEmpty(prevMetricInfo))
        {
          prevMetricInfo = metricInfo;
        }
        
        if (metricInfo.equals(prevMetricInfo))
        {
          listData.add(new BaseDataPoint(convertedCollTime, value));
        }
        else
        {
          // Stored keys are trimmed to match getSearchKey, which trims its own key; a blank key
          // value leaves trailing spaces in metric_info.
          chartDataSet.put(prevMetricInfo.trim(), listData);
          listData = new ArrayList<BaseDataPoint>();
          listData.add(new BaseDataPoint(convertedCollTime, value));
          prevMetricInfo = metricInfo;
        }
      }
      
      // Need to do last opeartions if data is found
      if (!listData.isEmpty())
      {
        // Without this, the last metric's run would be lost, because a list is stored only when
        // the info changes.
        chartDataSet.put(prevMetricInfo.trim(), listData);
        listData = null;
      }

    }
    catch (SQLException ex)
    {
      // The map built so far is returned without the run that was being read when the failure
      // happened.
      s_log.severe("Exception while executing the chart SQL " + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(connection, ps, rs);
    }
    ExaCommon.traceFinest(s_log, "exit collectChartDataSrc", String.valueOf(chartDataSet.size()), chartDataSet.keySet().toString() );
    
    // This is reached after any query attempt, even a failed one, but not after the early returns;
    // from here on, calls use the full query.
    m_useMiniQuery = false;
    return chartDataSet;
  }

  /**
   * Returns the metric group names of all series as a quoted, comma-separated list.
   * @return
   */
  private String getMetricGroupNamesStr( )
  {
    // Names are wrapped in single quotes and joined with commas. Unlike toSqlLiteral, embedded
    // quotes are not doubled. Duplicates are kept, so series A, A, B give 'A','A','B'. With no
    // series, the result is the empty string.
    if(m_metricSeries != null && !m_metricSeries.isEmpty())
    {
      StringBuffer groupNames = new StringBuffer();
      int j = 0;
      for( MetricSeries series : m_metricSeries )
      {
        j++;
        groupNames.append( "'" ).append( series.metricName ).append( "'" );
        if(j != m_metricSeries.size() )
        {
          groupNames.append( "," );
        }
      }
      ExaCommon.traceFinest( s_log, "getMetricGroupNamesStr  -- " + groupNames.toString() );
      return groupNames.toString();
    }
    
    return "";
  }

  /**
   * Iterates over the array of metricnames, metricscolumns and 
   * retrieves MetricMetaObject object for each. The MetricMetaObject is
   * used to retrieve commonly required metadata for the corresponding
   * metric.
   *
   * @param targetNames
   *              the target names of the targets to get metric metadata
   * @param targetTypes
   *              the target types of the targets to get metric meta data
   * @param metricNames
   *              the metric names of the targets to get metric meta data
   * @param metricColumns
   *              the metricColumns of the targets to get metric meta data
   * @return array of MetricMetaObject objects containing metric meta data
   */
  protected MetricMetaObject[] retrieveMetricMetadata(String[] targetNames, String[] targetTypes,
      String[] metricNames, String[] metricColumns)
  {
    
    ExaCommon.traceFinest(s_log, "enter retrieveMetricMetadata", ExaCommon.convertArraystring(targetNames),
        ExaCommon.convertArraystring(targetTypes), ExaCommon.convertArraystring(metricNames),
        ExaCommon.convertArraystring(metricColumns) );

    Connection conn = null;
    OracleCallableStatement stmt = null;
    OracleResultSet result = null;
    MetricMetaObject[] metaObj = null;
    try
    {
      // metadata is read from the first member cell
	 String memberTargetName = "";
      // With no member cells, every entry names the empty string. Each entry uses type
      // oracle_exadata whatever type was requested.
      if (m_memberTargetNames != null && m_memberTargetNames.size() != 0) {
        memberTargetName = m_memberTargetNames.get(0);
      }
      String[] memberNames = new String[metricNames.length];
      String[] memberTypes = new String[metricNames.length];
      
      for (int i = 0; i<metricNames.length; i++) {
    	  memberNames[i] = memberTargetName;
    	  memberTypes[i] = "oracle_exadata";
      }
      
      metaObj = retrieveMetricInfo(memberNames, memberTypes, metricNames, metricColumns);

      // For a composite target, the cell-level metadata is given the composite's guid, display
      // name and zone from mgmt_targets, so labels and zones refer to the target the chart was
      // opened for. A plain cell target keeps the cell metadata. Only the first target is looked
      // up.
      if (!"oracle_exadata".equals(targetTypes[0]))
      {
        StringBuilder queryString = new StringBuilder(
            "SELECT target_guid, display_name, timezone_region FROM mgmt_targets ").append("WHERE target_name = ? and target_type = ?");

        conn = getConnection();
        stmt = (OracleCallableStatement) conn.prepareCall(queryString.toString());
        stmt.setString(1, targetNames[0]);
        stmt.setString(2, targetTypes[0]);
        result = (OracleResultSet) stmt.executeQuery();

        // No matching row leaves the cached fields as they were, which is null on the first call.
        if (result.next())
        {
          m_guid = result.getRAW(1);
          m_displayName = result.getString(2);
          m_timezone = result.getString(3);
        }
        
        // Set the values which we retrived above in meta data.
        for (int i = 0; i<metaObj.length; i++)
        {
          if (metaObj[i].getInitialized())
          {
            metaObj[i].setTargetDisplayName(m_displayName);
            metaObj[i].setTargetGuid(m_guid);
            metaObj[i].setTimezone(m_timezone);
            metaObj[i].setTargetName(targetNames[0]);
            metaObj[i].setTargetType(targetTypes[0]);
            // The unit id is replaced by its localized oracle_exadata label, which init then
            // stores in the unit map.
            metaObj[i].setUnitNLSid(TargetMetricUtil.getLocalizedDisplayLabel("oracle_exadata", "", metaObj[i].getUnitNLSid()));
          }
        }
      }

    }
    catch (Exception e)
    {
      // On failure, the method returns whatever metaObj holds, which is null if retrieveMetricInfo
      // had not returned yet.
      s_log.severe("Error while querying for metadata of metrics: " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return metaObj;
  }
  
  /**
   * Both variants return metric_info as 'group: column: key', collection_time and avg_value,
   * ordered by metric_info and collection_time, which the grouping loop in collectChartDataSrc
   * relies on. The full query unions three windows: daily rollups from a month back to a week
   * back, hourly rollups from a week back to a day back, and raw values for the last day. The mini
   * query has only the raw window.
   */
  private String buildAggregatedTargetChartDataSrcQuery(String queryTargetNames, String queryMetricNames, String queryMetricColumnNames, String queryKeyNames)
  {
    String query="";
    
    /*
     * Even for aggregated cell data, we will show always average used instead of sum. 
     */
    if(!m_useMiniQuery)
    {
      // Every window averages over cells in the same way. Values are summed per group, column, key
      // and time, then divided by the number of distinct cells reporting that group at that time.
      // For example, three cells reporting 10, 20 and 30 give 60 / 3 = 20.
      query = new StringBuilder("WITH ")
          .append( "partition_month_data AS ")
          .append( "( " )
          .append( "    SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, avg_value " )
          .append( "      FROM gc_metric_values_daily" )
          .append( "      WHERE entity_name IN (").append(queryTargetNames).append(") ")
          .append( "        AND entity_type = 'oracle_exadata'    " )
          .append( "        AND metric_group_name IN (" ).append(queryMetricNames).append(") " )
          .append( "        AND metric_column_name IN ( ").append(queryMetricColumnNames).append(" )")
          .append( "        AND key_part_1 IN  (").append(queryKeyNames).append(") ")
          .append( "        AND collection_time between ? AND ? ")
          .append( "), ")
          .append( "cells_count_month_data AS " )
          .append( "( " )
          .append( "  SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt " )
          .append( "    FROM partition_month_data " )
          .append( "    GROUP BY metric_group_name,collection_time  " )
          .append( "), ")
          .append( "month_data_sum AS " )
          .append( "( " )
          .append( "  SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info,  " )
          .append( "         collection_time, metric_group_name, SUM(avg_value) as sum_value " )
          .append( "    FROM partition_month_data " )
          .append( "    GROUP BY metric_group_name, metric_column_name, metric_key_value, collection_time " )
          .append( "), " )
          .append( "month_data AS " )
          .append( "( " )
          .append( "  SELECT metric_info, s.collection_time, sum_value/cells_cnt AS avg_value " )
          .append( "    FROM month_data_sum s, cells_count_month_data c " )
          .append( "    WHERE c.collection_time=s.collection_time " )
          .append( "      AND c.metric_group_name = s.metric_group_name " )
          .append( "), " )
          .append( "partition_week_data AS " )
          .append( "( " )
          .append( "  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, collection_time, avg_value " )
          .append( "    FROM gc_metric_values_hourly " )
          .append( "      WHERE entity_name IN (").append(queryTargetNames).append(") ")
          .append( "        AND entity_type = 'oracle_exadata'    " )
          .append( "        AND metric_group_name IN (" ).append(queryMetricNames).append(") " )
          .append( "        AND metric_column_name IN ( ").append(queryMetricColumnNames).append(" )")
          .append( "        AND key_part_1 IN  (").append(queryKeyNames).append(") ")
          .append( "        AND collection_time between ? AND ? ")
          .append( "), " )
          .append( "cells_count_week_data AS " )
          .append( "( " )
          .append( "  SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt " )
          .append( "    FROM partition_week_data " )
          .append( "    GROUP BY metric_group_name,collection_time  " )
          .append( "), " )
          .append( "week_data_sum AS " )
          .append( "( " )
          .append( "  SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info,  " )
          .append( "          collection_time, metric_group_name, SUM(avg_value) as sum_value " )
          .append( "    FROM partition_week_data " )
          .append( "    GROUP BY metric_group_name, metric_column_name, metric_key_value, collection_time " )
          .append( "), " )
          .append( "week_data AS " )
          .append( "( " )
          .append( "  SELECT metric_info, s.collection_time, sum_value/cells_cnt AS avg_value " )
          .append( "    FROM week_data_sum s, cells_count_week_data c " )
          .append( "    WHERE c.collection_time=s.collection_time " )
          .append( "      AND c.metric_group_name = s.metric_group_name " )
          .append( "), " )
          .append( "partition_daily_data AS " )
          .append( "( " )
          .append( "  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value,  " )
          .append( "          rounded_to_X_min AS collection_time, value " )
          .append( "    FROM ( SELECT entity_name, metric_group_name, metric_column_name,  " )
          .append( "                  metric_key_value, rounded_to_X_min, value,  " )
          .append( "                  row_number() over (partition by entity_name, metric_group_name, metric_column_name, metric_key_value,  " )
          .append( "                                                  rounded_to_X_min order by collection_time desc) row_num  " )
          .append( "            FROM (SELECT entity_name, metric_group_name, metric_column_name, metric_key_value,  " )
          .append( "                         collection_time, value,  " ) 
          .append( "                         TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time - TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') rounded_to_X_min  " )
          .append( "                    FROM gc_metric_values " )
          .append( "                   WHERE entity_name IN (").append(queryTargetNames).append(") ")
          .append( "                     AND entity_type = 'oracle_exadata'    " )
          .append( "                     AND metric_group_name IN (" ).append(queryMetricNames).append(") " )
          .append( "                     AND metric_column_name IN ( ").append(queryMetricColumnNames).append(" )")
          .append( "                     AND key_part_1 IN  (").append(queryKeyNames).append(") ")
          .append( "                     AND collection_time between ? AND ? " )
          .append( "                  ) " )
          .append( "    ) " )
          .append( "    WHERE row_num=1 " )
          .append( "), " )
          .append( "cells_count_daily_data AS  " )
          .append( "( " )
          .append( "  SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt " )
          .append( "    FROM partition_daily_data " )
          .append( "    GROUP BY metric_group_name,collection_time  " )
          .append( "), " )
          .append( "daily_data_sum AS " )
          .append( "( " )
          .append( "  SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info,  " )
          .append( "         collection_time, metric_group_name, SUM(value) as sum_value " )
          .append( "    FROM partition_daily_data " )
          .append( "    GROUP BY metric_group_name, metric_column_name, metric_key_value, collection_time " )
          .append( "), " )
          .append( "daily_data AS " )
          .append(  "( " )
          .append( "  SELECT metric_info, s.collection_time, sum_value/cells_cnt AS avg_value " )
          .append( "    FROM daily_data_sum s, cells_count_daily_data c " )
          .append( "    WHERE c.collection_time=s.collection_time " )
          .append( "      AND c.metric_group_name = s.metric_group_name " )
          .append( ") " )
          .append( "SELECT metric_info, collection_time, avg_value FROM month_data  " )
          .append(  "                 UNION ALL  " )
          .append( "SELECT  metric_info, collection_time, avg_value FROM week_data  " )
          .append(  "                 UNION ALL  " )
          .append( "SELECT metric_info,  collection_time, avg_value FROM daily_data  ")
          .append( "ORDER BY metric_info, collection_time ")
          .toString();
    }
    else
    {
      // Member names come from the bound array through a table cast, with a cardinality hint of 10
      // rows for the optimizer.
      String targetNameSubQuery = "select /*+ Cardinality(tab 10)*/tab.column_value as entity_name from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ";
      
      // As in the full query, the raw window snaps each collection time to the nearest multiple of
      // the interval within its hour and keeps only the latest sample per cell and bucket. With 15
      // minutes, 10:38 is 38 minutes in, 38 / 15 rounds to 3, and it lands on 10:45; 10:53 rounds
      // to 4 and lands on 11:00.
      query = new StringBuilder("WITH ")
          .append( "partition_daily_data AS " )
          .append( "( " )
          .append( "  SELECT entity_name, metric_group_name, metric_column_name, metric_key_value,  " )
          .append( "          rounded_to_X_min AS collection_time, value " )
          .append( "    FROM ( SELECT entity_name, metric_group_name, metric_column_name,  " )
          .append( "                  metric_key_value, rounded_to_X_min, value,  " )
          .append( "                  row_number() over (partition by entity_name, metric_group_name, metric_column_name, metric_key_value,  " )
          .append( "                                                  rounded_to_X_min order by collection_time desc) row_num  " )
          .append( "            FROM (SELECT entity_name, metric_group_name, metric_column_name, metric_key_value,  " )
          .append( "                         collection_time, value,  " ) 
          .append( "                         TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time - TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') rounded_to_X_min  " )
          .append( "                    FROM gc_metric_values " )
          .append( "                   WHERE entity_name IN (").append(targetNameSubQuery).append(") ")
          .append( "                     AND entity_type = 'oracle_exadata'    " )
          .append( "                     AND metric_group_name IN (" ).append(queryMetricNames).append(") " )
          .append( "                     AND metric_column_name IN ( ").append(queryMetricColumnNames).append(" )")
          .append( "                     AND key_part_1 IN  (").append(queryKeyNames).append(") ")
          .append( "                     AND collection_time between ? AND ? " )
          .append( "                  ) " )
          .append( "    ) " )
          .append( "    WHERE row_num=1 " )
          .append( "), " )
          .append( "cells_count_daily_data AS  ")
          .append( "( " )
          .append( "  SELECT collection_time, metric_group_name, COUNT(DISTINCT entity_name) AS cells_cnt " )
          .append( "    FROM partition_daily_data " )
          .append( "    GROUP BY metric_group_name,collection_time  " )
          .append( "), " )
          .append( "daily_data_sum AS " )
          .append( "( " )
          .append( "  SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info,  " )
          .append( "         collection_time, metric_group_name, SUM(value) as sum_value " )
          .append( "    FROM partition_daily_data " )
          .append( "    GROUP BY metric_group_name, metric_column_name, metric_key_value, collection_time " )
          .append( "), " )
          .append( "daily_data AS " )
          .append(  "( " )
          .append( "  SELECT metric_info, s.collection_time, sum_value/cells_cnt AS avg_value " )
          .append( "    FROM daily_data_sum s, cells_count_daily_data c " )
          .append( "    WHERE c.collection_time=s.collection_time " )
          .append( "      AND c.metric_group_name = s.metric_group_name " )
          .append( ") " )
          .append( "SELECT metric_info,  collection_time, avg_value FROM daily_data  ")
          .append( "ORDER BY metric_info, collection_time ")
          .toString();
    }
    
    return query; 
  }  

  /**
   * Parameters of one chart series. Its identity in equals and hashCode is the search key, so two
   * series with the same metric, column and key are equal whatever their target.
   */
  public static class MetricSeries
  {
    private String targetName;
    private String targetType;
    private String metricName;
    private String metricCol;
    private Object keyValues;
    private String[] keyColumns;
    private String keyGuid;
    private String seriesKey;
    private List<EMDChartTarget> emdTargetList;
    private boolean isCompositeTarget = true;

    /**
     * keyGuid is read by getSearchKey and collectChartDataSrc only when keyValues is a String[];
     * seriesKey is the label init built.
     */
    public MetricSeries(String targetName, String targetType, String metricName, String metricCol,
        Object keyValues/* Could be String or String[] */, String[] keyColumns, String keyGuid, String seriesKey)
    {
      super();
      this.targetName = targetName;
      this.targetType = targetType;
      this.metricName = metricName;
      this.metricCol = metricCol;
      this.keyGuid = keyGuid;
      this.keyValues = keyValues;
      this.keyColumns = keyColumns;
      this.seriesKey = seriesKey;
    }

    /**
     * Constructs a unique key for this series by constructing it using metric name, metric column and key GUID
     * @return
     */
    public String getSearchKey()
    {
    	// Metric M, column C and key k give 'M: C: k'. A String[] key uses the GUID instead, and a
    	// null key gives 'M: C:' after trimming, the same shape collectChartDataSrc stores under.
    	String searchKey = "";
        String key = "";
        if( keyValues instanceof String )
        {
          key = (String) keyValues;
        }
        else if( keyValues instanceof String[] )
        {
          key = keyGuid;
        }
        
        searchKey = metricName + ": " + metricCol + ": " + key;
        searchKey = searchKey.trim();
        s_log.fine("Returning search key=" + searchKey );    
    	return searchKey;
    }


    @Override
    public String toString()
    {
      // A String[] key is appended without a leading colon, each element followed by a comma, so a
      // null element adds only the comma.
      String str = targetName + ":" + targetType + ":" + metricName + ":" + metricCol;
      if (keyValues != null)
      {
        if (keyValues instanceof String)
        {
          str += ":" + keyValues;
        }
        else if (keyValues instanceof String[])
        {
          String[] arr = (String[]) keyValues;
          for (int i = 0; i < arr.length; i++)
          {
            str += (arr[i] != null ? arr[i] : "");
            str += ",";
          }
        }
        else
        {
          str += " ";
        }
      }
      return str;
    }

    /**
     * Resolves the agent URL for each member, caching lookups in the caller's map under name:type
     * so that repeated members or series reuse them. Members without a URL are skipped. An
     * exception ends the loop; the list keeps the targets built so far and also becomes this
     * series' emdTargetList.
     */
    List<EMDChartTarget> createEmdChartTargets(List<String> memTargetNames, String memTargetType,
        HashMap<String, String> emdUrlMap)
    {
      List<EMDChartTarget> memEmdChartTargetList = new ArrayList<EMDChartTarget>();
      String emdUrl = null;
      try
      {
        for (String mem : memTargetNames)
        {
          emdUrl = emdUrlMap.get(mem + ":" + memTargetType);
          if (emdUrl == null)
          {
            emdUrl = getEmdUrl(mem, memTargetType);
            emdUrlMap.put(mem + ":" + memTargetType, emdUrl);
            
          }
          if( emdUrl == null )
          {
        	  s_log.info("Cannot locate EMD URL");
        	  continue;
          }
          EMDChartTarget emdChartTarget = new EMDChartTarget(mem, memTargetType, emdUrl, true);
          memEmdChartTargetList.add(emdChartTarget);
        }
      }
      catch (Exception e)
      {
        s_log.info("Exception while getting EMD url " + e.getMessage(), e);
      }
      this.emdTargetList = memEmdChartTargetList;
      return emdTargetList;
    }

    /**
     * The URL is read from the target instance that TargetManager returns for the name and type.
     */
    private String getEmdUrl(String targetName, String targetType) throws Exception
    {
      String emdUrl = null;
      Connection conn = null;
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      TargetManager mgr = TargetManager.getInstance();
      TargetInstance ti = mgr.getTargetInstance(targetName, targetType);
      emdUrl = ti.getEmdUrl();
      return emdUrl;
    }

    /**
     * @param emdTargetList
     *              the emdTargetList to set
     */
    public void setEmdTargetList(List<EMDChartTarget> emdTargetList)
    {
      this.emdTargetList = emdTargetList;
    }

    /**
     * @return the emdTargetList
     */
    public List<EMDChartTarget> getEmdTargetList()
    {
      return emdTargetList;
    }

    /**
     * @param metricName
     *              the metricName to set
     */
    public void setMetricName(String metricName)
    {
      this.metricName = metricName;
    }

    /**
     * @return the metricName
     */
    public String getMetricName()
    {
      return this.metricName;
    }

    /**
     * @param metricCol
     *              the metricCol to set
     */
    public void setMetricCol(String metricCol)
    {
      this.metricCol = metricCol;
    }

    /**
     * @return the metricCol
     */
    public String getMetricCol()
    {
      return metricCol;
    }

    /**
     * @param keyValues
     *              the keyValues to set
     */
    public void setKeyValues(Object keyValues)
    {
      this.keyValues = keyValues;
    }

    /**
     * @return the keyValues in object format that may be either a string or a string array
     */
    public Object getKeyValues()
    {
      return keyValues;
    }

    /**
     * @return the keyValues in string array format 
     */
    public String[] getKeyValuesStrArr()
    {
      // A single String becomes a one-element array, and a String[] is returned as it is; null or
      // any other type gives null.
      String[] arr = null;
      if( keyValues instanceof String )
      {
        arr = new String[1];
        arr[0] = (String) keyValues;
      }
      else if( keyValues instanceof String[] )
      {
        arr = (String[]) keyValues;
      }
      return arr;
    }

    /**
     * @param keyColumns
     *              the keyColumns to set
     */
    public void setKeyColumns(String[] keyColumns)
    {
      this.keyColumns = keyColumns;
    }

    /**
     * @return the keyColumns
     */
    public String[] getKeyColumns()
    {
      return keyColumns;
    }

    /**
     * @param seriesKey
     *              the seriesKey to set
     */
    public void setSeriesKey(String seriesKey)
    {
      this.seriesKey = seriesKey;
    }

    /**
     * @return the seriesKey
     */
    public String getSeriesKey()
    {
      return seriesKey;
    }

    /**
     * @param targetName
     *              the targetName to set
     */
    public void setTargetName(String targetName)
    {
      this.targetName = targetName;
    }

    /**
     * @return the targetName
     */
    public String getTargetName()
    {
      return this.targetName;
    }

    /**
     * @param targetType
     *              the targetType to set
     */
    public void setTargetType(String targetType)
    {
      this.targetType = targetType;
    }

    /**
     * @return the targetType
     */
    public String getTargetType()
    {
      return targetType;
    }

    @Override
    public boolean equals(Object o)
    {
      boolean equals = false;

      if (o instanceof MetricSeries)
      {
        MetricSeries series = (MetricSeries) o;
        return this.getSearchKey().equals(series.getSearchKey());
      }
      return equals;
    }

    @Override
    public int hashCode()
    {
      int hc = 0;
      hc = this.getSearchKey().hashCode();
      return hc;
    }
  }
  
  /**
   * One time and value pair. Times stored here by collectChartDataSrc are already shifted to the
   * server zone. As an inner class, each instance belongs to an enclosing data source.
   */
  class BaseDataPoint
  {
    private Date m_time;
    private float m_value;

    BaseDataPoint()
    {
    }

    BaseDataPoint(Date time, float value)
    {
      m_time = time;
      m_value = value;
    }

    public Date getTime()
    {
      return m_time;
    }

    public void setTime(Date time)
    {
      m_time = time;
    }

    public float getValue()
    {
      return m_value;
    }

    public void setValue(float value)
    {
      m_value = value;
    }
    
    @Override
    public String toString()
    {
      return "BaseDataPoint[" + m_time + " : " + m_value + "]";
    }
  }

}
