/*
 * Charts metrics summed or averaged across the member cells of one group target, from both
 * repository history and live agent polling. init resolves metric metadata and the member cell
 * list, then builds one MetricSeries per requested metric. In real-time mode it also hands those
 * series to a RealtimeWorker thread. On its first call after a reset, getData runs a single SQL
 * query over daily, hourly and raw metric tables and copies the rows into m_aggData. Each later
 * call converts m_aggData into MetricData. The worker adds one aggregated point per series to that
 * same list about once a minute, and both sides synchronize on the list, so init must run before
 * getData.
 */
package oracle.sysman.db.exadata.model.view;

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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.chart.EMDChartTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.xa.common.DbMachineUtil;

/**
 * Builds on CellPerfChartDataSrc, whose reset, getConnection, getKey, m_keys, m_unitMap, m_data
 * and m_isHistoricalMode this class uses.
 */
public class MultiCellPerfChartDataSrc extends CellPerfChartDataSrc
{
    /**
     * One requested metric column, with an optional key, on the group target. Both historical rows
     * and live results are matched to it through getSearchKey.
     */
    public class MetricSeries
    {
        private String targetName;
        private String targetType;
        private String metricName;
        private String metricCol;
        /**
         * Holds a single String key, a String[] composite key, or anything else (including null),
         * which is treated as having no key.
         */
        private Object keyValues;
        private String keyColumns[];
        /**
         * Stands in for the key inside the search key when keyValues is a composite String[].
         */
        private String keyGuid;
        /**
         * Display key built by getKey in init. Every data point produced for this series carries
         * this key, not the search key.
         */
        private String seriesKey;
        /**
         * Agent-backed targets, one per member cell, that the worker polls for this series. init
         * gives every series the same list.
         */
        private List<EMDChartTarget> emdTargetList;
        private boolean isCompositeTarget = true;

        public MetricSeries(String targetName, String targetType, String metricName,
                            String metricCol, Object keyValues, String[] keyColumns, String keyGuid,
                            String seriesKey)
        {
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
         * Builds "metricName: metricCol: key" so it equals the metric_info text that the
         * repository query concatenates and that collectChartDataSrc trims. For example, metric
         * FlashLog_Metric with column flashlog_io_w and no key gives "FlashLog_Metric:
         * flashlog_io_w:  ", which trims to "FlashLog_Metric: flashlog_io_w:".
         */
        public String getSearchKey()
        {
            String searchKey = "";
            String key = "";

            if (keyValues instanceof String)
            {
                key = (String) keyValues;
            }
            else if (keyValues instanceof String[])
            {
                key = keyGuid;
            }
            else
            {
                // A single space that the trim below removes, leaving the trailing colon that a
                // trimmed repository row with an empty key value also ends with.
                key = " ";  // blank key
            }

            searchKey = metricName + ": " + metricCol + ": " + key;
            searchKey = searchKey.trim();

            m_log.fine("Returning search key " + searchKey);
            return searchKey;
        }

        @Override
        public String toString()
        {
            // Used only for trace output. A composite key is appended as its elements, each
            // followed by a comma, with no separating colon before them.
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

        public void setEmdTargetList(List<EMDChartTarget> emdTargetList)
        {
            this.emdTargetList = emdTargetList;
        }

        public List<EMDChartTarget> getEmdTargetList()
        {
            return this.emdTargetList;
        }

        public void setMetricName(String metricName)
        {
            this.metricName = metricName;
        }

        public String getMetricName()
        {
            return metricName;
        }

        public void setMetricCol(String metricCol)
        {
            this.metricCol = metricCol;
        }

        public String getMetricCol()
        {
            return metricCol;
        }

        public void setKeyValues(Object keyValues)
        {
            this.keyValues = keyValues;
        }

        public Object getKeyValues()
        {
            return keyValues;
        }

        /**
         * Wraps a single String key into a one-element array and returns a String[] key as it is.
         * Any other value, including null, yields null.
         */
        public String[] getKeyValuesStrArr()
        {
            String[] arr = null;

            if (keyValues instanceof String)
            {
                arr = new String[1];
                arr[0] = (String) keyValues;
            }
            else if (keyValues instanceof String[])
            {
                arr = (String[]) keyValues;
            }

            return arr;
        }

        public void setKeyColumns(String[] keyColumns)
        {
            this.keyColumns = keyColumns;
        }

        public String[] getKeyColumns()
        {
            return keyColumns;
        }

        public void setSeriesKey(String seriesKey)
        {
            this.seriesKey = seriesKey;
        }

        public String getSeriesKey()
        {
            return seriesKey;
        }

        public void setTargetName(String targetName)
        {
            this.targetName = targetName;
        }

        public String getTargetName()
        {
            return targetName;
        }

        public void setTargetType(String targetType)
        {
            this.targetType = targetType;
        }

        public String getTargetType()
        {
            return targetType;
        }

        @Override
        public boolean equals(Object o)
        {
            if (o instanceof MetricSeries)
            {
                MetricSeries series = (MetricSeries) o;

                return getSearchKey().equals(series.getSearchKey());
            }
            else
            {
                return false;
            }
        }

        @Override
        public int hashCode()
        {
            int hc = 0;

            hc = getSearchKey().hashCode();

            return hc;
        }

    }

    /**
     * Polling loop for real-time mode. Each pass asks the agent of every cell for the latest
     * values of each series, combines them into one value per series and appends the results to
     * the shared data list.
     */
    public class RealtimeWorker implements Runnable
    {
        /**
         * Instance logger for the worker. Inside this class it hides the outer static m_log.
         */
        private Logger m_log = Logger.getLogger(RealtimeWorker.class);
        /**
         * Moved forward by getData on each real-time call. The loop ends once this is three
         * minutes or more in the past.
         */
        private Date m_lastAccess = new Date();
        /**
         * Number of member cells. A point is flagged complete only when this many cells supplied a
         * value.
         */
        private int memberCellsCount = 0;
        /**
         * Guarded by m_collectLock, because addTargetMetric and the polling pass both touch it.
         */
        private HashSet<MetricSeries> metricSet = new HashSet<MetricSeries>();  // use MetricSeries objects
        /**
         * The outer m_aggData list, appended to while holding the list's own monitor, which
         * getData also takes.
         */
        private List<BaseDataPoint> metricData = null;

        public void setMetricData(List<BaseDataPoint> metricData)
        {
            this.metricData = metricData;
        }

        public void setMemberCellsCount(int num)
        {
            this.memberCellsCount = num;
        }

        /**
         * Because the set compares by search key, adding a series equal to one already held has no
         * effect.
         */
        public void addTargetMetric(MetricSeries metric)
        {
            synchronized (m_collectLock)
            {
                metricSet.add(metric);
                m_log.info("addTargetMetric: Adding " + metric.getSeriesKey() + "size " + metricSet.size(), new Object[]{});
            }
        }

        public void setLastAccessTime(Date accessTime)
        {
            m_lastAccess = accessTime;
        }

        /**
         * Sets the access time to the epoch so the loop condition fails at its next check. A pass
         * already running still finishes, and a sleeping thread wakes after its full minute before
         * it exits.
         */
        public void stop()
        {
            setLastAccessTime(new Date(0));
        }

        @Override
        public void run()
        {
            // Keeps polling while less than 180,000 ms have passed since the last access. For
            // example, an access 2 min 59 s ago still allows one more pass.
            while ((new Date().getTime() - m_lastAccess.getTime()) < (3 * 60 * 1000))
            {
                // One timestamp per pass, shared by every series, so the points of a pass line up
                // on the time axis.
                Date collectedDate = new Date();

                synchronized (m_collectLock)
                {
                    Iterator<MetricSeries> it = metricSet.iterator();
                    // Per-pass cache. A result fetched for an equal MetricQuery is reused, so
                    // several series on the same metric group and cell cost one agent call.
                    HashMap<MetricQuery, MetricResult> resultMap = new HashMap<MetricQuery, MetricResult>();
                    int i = 0;
                    // Points are gathered here and added to the shared list in a single step after
                    // all series are done.
                    List<BaseDataPoint> tempDataPoints = new ArrayList<BaseDataPoint>();

                    while (it.hasNext())
                    {
                        try
                        {
                            MetricSeries metric = it.next();
                            List<EMDChartTarget> emdChartTargetList = metric.getEmdTargetList();
                            List<ValueRow> resultList = new ArrayList<ValueRow>();

                            // Picks at most one row from each cell's result. A cell that yields no
                            // row contributes nothing, which later leaves the point marked
                            // incomplete.
                            for (EMDChartTarget emdChartTarget : emdChartTargetList)
                            {
                                MetricQuery metricQuery = new MetricQuery(emdChartTarget.getType(), // query target type
                                        emdChartTarget.getName(), // query target name
                                        metric.getMetricName()); // query metric name
                                emdChartTarget.getConnection();
                                MetricResult metricResult = resultMap.get(metricQuery);

                                if (metricResult == null)
                                {
                                    m_log.fine("Realtime worker querying for metric " + metricQuery.toString());
                                    metricResult = emdChartTarget.getMetric(metricQuery);

                                    if (metricResult != null)
                                    {
                                        resultMap.put(metricQuery, metricResult);
                                    }
                                }

                                if (metricResult == null)
                                {
                                    m_log.info("Metric result for " + metricQuery.toString() + " is null for target" + emdChartTarget.getName(), new Object[]{});
                                    continue;
                                }

                                Vector valueRows = metricResult.getValueRows();
                                ValueRow targetRow = null;

                                if (valueRows == null || valueRows.size() == 0)
                                {
                                    m_log.info("valueRows for " + metricQuery.toString() + " is empty for target" + emdChartTarget.getName(), new Object[]{});
                                    continue;
                                }

                                // Match the key value if it is specified
                                if (metric.getKeyValues() != null && metric.getKeyValuesStrArr() instanceof String[])
                                {
                                    String[] compositeKeyValues = metric.getKeyValuesStrArr();

                                    // Find the row for the matching key
                                    for (Object elem : valueRows)
                                    {
                                        ValueRow vr = (ValueRow) elem;
                                        int keyIndex = 0;
                                        boolean matchFlag = true;

                                        // Blank key column names are skipped, and keyIndex moves
                                        // forward only on non-blank names. The i-th non-blank
                                        // column is therefore compared with the i-th key value. A
                                        // row matches when none of these comparisons differs, and
                                        // if no row matches the cell adds nothing.
                                        for (String keyColumn : metric.getKeyColumns())
                                        {
                                            if (keyColumn != null && keyColumn.trim().length() > 0)
                                            {
                                                if (!(vr.getValue(keyColumn).equals(compositeKeyValues[keyIndex++])))
                                                {
                                                    matchFlag = false;
                                                    break;
                                                }
                                                else
                                                {
                                                    matchFlag = true;
                                                }
                                            }
                                        }

                                        if (matchFlag == true)
                                        {
                                            targetRow = vr;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    // Take the first value row
                                    targetRow = (ValueRow) valueRows.get(0);
                                }

                                if (targetRow != null)
                                {
                                    resultList.add(targetRow);
                                }
                            }

                            // Sums the metric column across the cells' rows, and count ends up as
                            // the number of non-empty values. For example, "10", "", "6" gives 16
                            // with count 2, and "", "4" gives 4 with count 1. Rows all empty leave
                            // an empty aggRow with count 1.
                            ValueRow aggRow = null;
                            int count = 0;

                            for (ValueRow row : resultList)
                            {
                                if (row.getValue(metric.getMetricCol()) == null)
                                {
                                    m_log.severe("Metric column " + metric.getMetricCol() + " does not exist for the metric ", new Object[]{});
                                    continue;
                                }

                                // The first row that has the column becomes the accumulator.
                                // setValue then writes the running sum into that row object
                                // itself.
                                if (aggRow == null)
                                {
                                    aggRow = row;
                                    count++;
                                }
                                else
                                {
                                    if ((!aggRow.getValue(metric.getMetricCol()).equals("")) && (!row.getValue(metric.getMetricCol()).equals("")))
                                    {
                                        float v1 = aggRow.getNumValue(metric.getMetricCol());
                                        float v2 = row.getNumValue(metric.getMetricCol());
                                        aggRow.setValue(metric.getMetricCol(), v1 + v2);
                                        count++;
                                    }
                                    else if (aggRow.getValue(metric.getMetricCol()).equals(""))
                                    {
                                        if (!row.getValue(metric.getMetricCol()).equals(""))
                                        {
                                            aggRow = row;
                                        }
                                    }
                                }
                            }

                            String metricColInfo = metric.getMetricCol();
                            // The choice between sum and average comes only from the column and
                            // metric names, through getAggregateFunction.
                            String aggFun = getAggregateFunction(metric.getMetricName(), metricColInfo);

                            // For averaged columns the sum is divided by the number of
                            // contributing cells, so 16 over count 2 becomes 8.0.
                            if (aggRow != null && aggFun.equals(AVG) && !aggRow.getValue(metricColInfo).equals(""))
                            {
                                float v = aggRow.getNumValue(metricColInfo);

                                // These flash log count columns are floored to whole numbers: 7
                                // over 2 gives 3 instead of 3.5.
                                if ("flashlog_io_w".equalsIgnoreCase(metricColInfo) ||
                                    "flashlog_io_w_skip_busy".equals(metricColInfo) ||
                                    "flashlog_io_w_skip_large".equals(metricColInfo) ||
                                    "flashlog_io_w_skip_no_buffer".equals(metricColInfo) ||
                                    "flashlog_prevented_outliers".equals(metricColInfo) ||
                                    "flashlog_actual_outliers".equals(metricColInfo))
                                {
                                    long lv = (long) Math.floor(v / count);
                                    aggRow.setValue(metricColInfo, lv);
                                }
                                else
                                {
                                    aggRow.setValue(metricColInfo, v / count);
                                }
                            }

                            // count of one or more means aggRow is set. The point is complete only
                            // when every member cell contributed, so 3 of 4 cells gives an
                            // incomplete point.
                            if (count >= 1)
                            {
                                boolean isComplete = (count == memberCellsCount);

                                try
                                {
                                    // When every row was empty, the value is still empty here and
                                    // no point is produced for this pass.
                                    if (!aggRow.getValue(metric.getMetricCol()).equals(""))
                                    {
                                        tempDataPoints.add(new BaseDataPoint(metric.getSeriesKey(), collectedDate, new Float(aggRow.getNumValue(metric.getMetricCol())), isComplete));
                                    }
                                }
                                catch (RuntimeException e)
                                {
                                    m_log.severe(e.getMessage(), e);
                                }
                            }
                        }
                        catch (NoSuchMetricException e)
                        {
                            m_log.fine("NoSuchMetricException while querying for metric");
                            m_log.info(e.getMessage(), new Object[]{e});
                            return;
                        }
                        catch (NoSuchTargetException e)
                        {
                            m_log.fine("NoSuchTargetException while querying for metric");
                            m_log.info(e.getMessage(), new Object[]{e});
                            return;
                        }
                        catch (CommException e)
                        {
                            m_log.fine("CommException while querying for metric");
                            m_log.info(e.getMessage(), new Object[]{e});
                            return;
                        }
                        catch (MetricGetException e)
                        {
                            m_log.fine("MertricGetException while querying for metric");
                            m_log.info(e.getMessage(), new Object[]{e});
                            return;
                        }
                        catch (Exception e)
                        {
                            m_log.fine("Error occurred while querying for metric");
                            m_log.severe(e.getMessage(), e);
                            return;
                        }
                    }

                    // add the series to the main data store
                    synchronized (metricData)
                    {
                        metricData.addAll(tempDataPoints);
                    }
                }

                // Sleep for 1 minute
                try
                {
                    // Sleeps one minute after each pass, so passes start one minute plus the
                    // collection time apart.
                    Thread.sleep(60 * 1000);
                }
                catch (InterruptedException e)
                {
                    m_log.finest(e.getMessage(), e);
                    // An interrupt during the sleep ends the loop, and with it the thread.
                    break;
                }
            }
        }

        /**
         * Per-worker lock shared by addTargetMetric and run, so adding a series waits while a pass
         * is in progress.
         */
        Object m_collectLock = new Object();
    }

    /**
     * One timestamped value tagged with a series key. isComplete is false when fewer cells than
     * the member count reported.
     */
    class BaseDataPoint
    {
        private Date m_time;
        private float m_value;
        private boolean m_isComplete = true;
        String m_key = "";

        /**
         * Leaves the time null, the value 0, the key empty and complete true.
         */
        BaseDataPoint()
        {
        }

        BaseDataPoint(String key, Date time, float value, boolean isComplete)
        {
            m_time = time;
            m_value = value;
            m_isComplete = isComplete;
            m_key = key;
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

        public boolean isComplete()
        {
            return m_isComplete;
        }

        public String getKey()
        {
            return m_key;
        }

        public void setKey(String key)
        {
            m_key = key;
        }

        @Override
        public String toString()
        {
            return "BaseDataPoint[" + m_time + " : " + String.valueOf(m_value) + " : " + m_isComplete + " : " + m_key + "]";
        }
    }

    /**
     * Search keys whose repository history has already been copied into m_aggData, so no series'
     * history is loaded twice.
     */
    private HashSet<String> visitedMetricSeries = new HashSet<String>();
    /**
     * Names of the member cells. Filled by whichever of retrieveMetricMetadata, init or
     * collectChartDataSrc first finds it null or empty.
     */
    private List<String> m_cellMembers = null;
    /**
     * Largest collection interval among the cells, in minutes. It is fetched once and reused for
     * SQL rounding and for aligning the last point.
     */
    private Integer m_maxCollectionInterval = null;
    /**
     * Maps a display key from m_keys to the key column names taken from the metric metadata.
     */
    private Map<String, String[]> m_keyColumnsMap = new HashMap<String, String[]>();
    /**
     * Taken from the JVM default zone when the class loads. Every timestamp conversion here uses
     * it as the local zone.
     */
    private static TimeZone omsTimezone = TimeZone.getDefault();
    private List<MetricSeries> metricSeries = new ArrayList<MetricSeries>();
    /**
     * Hash of the last parameters that init processed. Starts at 0 and is written only at the end
     * of init.
     */
    private int m_parameterHashCode;
    private RealtimeWorker m_worker = null;
    /**
     * One target per member cell that has an agent URL, shared by every series.
     */
    List<EMDChartTarget> m_emdChartTargets = new ArrayList<EMDChartTarget>();
    /**
     * End of the view time range when init ran, or the current time if that lookup failed. It is
     * used when aligning the newest repository point.
     */
    private Date m_initTime = null;
    private boolean isTimeAlignSupp = false;
    /**
     * Points from both the repository and the worker, guarded by the list's own monitor.
     */
    private List<BaseDataPoint> m_aggData = new ArrayList<BaseDataPoint>();
    private boolean inclIncomplData = true;  //Flag to decide whether to include incomplete
    // data in the graph
    private boolean m_doneReposQuery = false;
    private static String SUM = "sum";
    private static String AVG = "avg";
    private static String MAX = "max";
    private static String MIN = "min";
    private static Logger m_log = Logger.getLogger(MultiCellPerfChartDataSrc.class);

    /**
     * Runs again only when the parameter hash changes. It stops the old worker, resets state,
     * converts keys to GUIDs, loads metadata, builds display keys, unit ids and key columns,
     * creates agent targets and series, and then starts live collection. The input arrays are
     * indexed together by target position.
     */
    @Override
    public void init(String[] targetNames, String[] targetTypes,
                     String[] metricNames, String[] metricColumns, Object[] keyValues)
    {
        ExaCommon.traceFinest(m_log, "enter init");

        int parameterHashCode = generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);

        if (parameterHashCode == m_parameterHashCode)
        {
            ExaCommon.traceFinest(m_log, "No change in parameters.. returning");
            return;
        }

        // Stop the worker
        if (m_worker != null)
        {
            // Marks the previous worker as expired. Its thread ends after its current pass or
            // sleep.
            m_worker.stop();
        }

        reset();

        // Try to get the time from the time range object
        try
        {
            m_initTime = TimeSelectorModel.getInstance().getViewTimeRange().getEnd();
        }
        catch (Exception e)
        {
            ExaCommon.traceFinest(m_log, "Exception while accessing time slider end " + e.getMessage());
            m_initTime = new Date();
        }

        String[] m_keyGuids = null;

        // A composite key becomes a GUID through MetricUtil, and a single key is used unchanged.
        // With no key values at all the array stays null, and no series is created further down.
        if (keyValues != null && keyValues.length > 0)
        {
            m_keyGuids = new String[keyValues.length];

            for (int i = 0; i < keyValues.length; i++)
            {
                if (keyValues[i] instanceof String[])
                {
                    m_keyGuids[i] = MetricUtil.getCompositeKeyGuid((String[]) keyValues[i]);
                }
                else
                {
                    m_keyGuids[i] = (String) keyValues[i];
                }
            }
        }

        // get metric metadata
        MetricMetaObject[] metricMeta = retrieveMetricMetadata(targetNames,
                targetTypes, metricNames, metricColumns);

        processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, m_keyGuids, metricMeta);

        // Build the series keys, units and key columns
        String key;
        // One display key per target position. A position whose metadata is not initialized keeps
        // a null key.
        m_keys = new String[targetNames.length];
        String OMSTimeZoneID = TimeZone.getDefault().getID();

        try
        {
            boolean useDisplayName = AbstractChartDataSource.useTargetDisplayName(metricMeta);

            for (int i = 0; i < targetNames.length; i++)
            {
                RAW targetGuid = null;
                RAW metricGuid = null;
                String targetTimeZone = null;
                String metricLabel = null;
                String columnLabel = null;
                key = null;

                if (metricMeta[i].getInitialized())
                {
                    targetGuid = metricMeta[i].getTargetGuid();
                    targetTimeZone = metricMeta[i].getTimezone();

                    if (targetTimeZone == null)
                    {
                        m_log.info("Cannot get time zone for " + targetNames[i], new Object[]{});
                        targetTimeZone = OMSTimeZoneID;
                    }

                    metricGuid = metricMeta[i].getMetricGuid();
                    metricLabel = metricMeta[i].getMetricLabelNLSid();
                    columnLabel = metricMeta[i].getColumnLabelNLSid();

                    //Get the localized label
                    String transColLabel = TargetMetricUtil.getLocalizedDisplayLabel("oracle_exadata", "", columnLabel);

                    if (transColLabel.length() == 0)
                    {
                        columnLabel = metricMeta[i].getColumnLabel();
                    }
                    else
                    {
                        columnLabel = transColLabel;
                    }

                    String targetDisplayName = metricMeta[i].getTargetDisplayName();
                    // The display name is used only when the metadata allows it and it is not
                    // empty. Otherwise the plain target name is used.
                    if (!useDisplayName || targetDisplayName == null || targetDisplayName.length() == 0)
                    {
                        targetDisplayName = targetNames[i];
                    }

                    // The key text depends on the key's type. A composite key is rendered by
                    // Arrays.deepToString, so {"a","b"} becomes "[a, b]".
                    if (keyValues[i] instanceof String)
                    {
                        key = getKey(targetDisplayName, targetTypes[i],
                                metricLabel, columnLabel, (String) keyValues[i]);

                    }
                    else if (keyValues[i] instanceof String[])
                    {
                        key = getKey(targetDisplayName, targetTypes[i],
                                metricLabel, columnLabel, Arrays.deepToString((String[]) keyValues[i]));
                    }
                    else
                    {
                        key = getKey(targetDisplayName, targetTypes[i],
                                metricLabel, columnLabel, null);
                    }

                    m_keys[i] = key;

                    String unitID = metricMeta[i].getUnitNLSid();

                    if (unitID != null)
                    {
                        m_unitMap.put(key, unitID);
                    }

                    metricMeta[i].getWarningThreshold();
                    metricMeta[i].getCriticalThreshold();

                    if (metricMeta[i].getKeyColumns() != null)
                    {
                        m_keyColumnsMap.put(key, metricMeta[i].getKeyColumns());
                    }
                }
            }

            // Fallback for when retrieveMetricMetadata left the member list empty, for example
            // after an SQL failure.
            if (ExaCommon.isNullOrEmpty(m_cellMembers))
            {
                // The member list is normally filled during retrieveMetricMetadata.
                m_cellMembers = XaModelUtil.getAllCellMembersArrayList(m_log, getConnection(), targetTypes[0], targetNames[0]);
            }
        }
        catch (Exception e)
        {
            m_log.severe("Exception while processing te metrics in init method - " + e.getMessage(), e);
        }

        // Create EMDChartTargets for each cell member
        m_emdChartTargets = createEmdChartTargets(m_cellMembers, "oracle_exadata");

        for (int i = 0; i < targetNames.length; i++)
        {
            MetricSeries series = null;

            // Series are created only when key GUIDs exist, that is, when keyValues was non-empty.
            if (m_keyGuids != null)
            {
                series = new MetricSeries(targetNames[i], targetTypes[i],
                        metricNames[i], metricColumns[i], keyValues[i],
                        this.m_keyColumnsMap.get(m_keys[i]), m_keyGuids[i], m_keys[i]);

                this.metricSeries.add(series);
                series.setEmdTargetList(m_emdChartTargets);
                ExaCommon.traceFinest(m_log, "Adding metric series " + series.toString());
            }
            else
            {
                ExaCommon.traceFinest(m_log, "m_keyGuids is null, metric series would not be added for " + targetNames[i] + ", " + targetTypes[i]);
            }
        }

        // Start collecting the real-time data
        collectRealTimeData();

        // Storing the hash last means an unchanged parameter set skips all of the work above on
        // the next call.
        m_parameterHashCode = parameterHashCode;
    }

    /**
     * Clears series and key columns, drops the agent connections of the previous targets, and
     * forces the repository query to run again on the next getData.
     */
    @Override
    protected void reset()
    {
        ExaCommon.traceFinest(m_log, "Entering reset() ");
        super.reset();

        if (this.metricSeries != null)
            this.metricSeries.clear();
        if (this.m_keyColumnsMap != null)
            this.m_keyColumnsMap.clear();
        for (EMDChartTarget t : m_emdChartTargets) {
            t.dropConnection();
        }
        m_doneReposQuery = false;
    }

    /**
     * Resolves each member's agent URL, caching by "name:type" so a repeated name is looked up
     * once, though it still gets its own target. Members without a URL are skipped. An exception
     * stops the loop, and the targets built so far are returned.
     */
    List<EMDChartTarget> createEmdChartTargets(List<String> memTargetNames, String memTargetType)
    {
        List<EMDChartTarget> memEmdChartTargetList = new ArrayList<EMDChartTarget>();
        HashMap<String, String> emdUrlMap = new HashMap<String, String>();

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

                if (emdUrl == null)
                {
                    m_log.info("Cannot locate EMD URL", new Object[]{});
                    continue;
                }

                EMDChartTarget emdChartTarget = new EMDChartTarget(mem, memTargetType, emdUrl, true);

                memEmdChartTargetList.add(emdChartTarget);
            }
        }
        catch (Exception e)
        {
            m_log.info("Exception while getting EMD url " + e.getMessage(), new Object[]{e});
        }

        return memEmdChartTargetList;
    }

    /**
     * Asks TargetManager for the target instance and returns its agent URL. Any exception reaches
     * createEmdChartTargets, which ends its loop.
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
     * Fetches metric info as if every metric belonged to the first member cell, of type
     * oracle_exadata. It then overwrites each initialized entry with the group target's GUID,
     * display name, time zone, name and type, and localizes the unit label. Only SQLException is
     * caught, and metaObj stays null if the failure comes before retrieveMetricInfo.
     */
    private MetricMetaObject[] retrieveMetricMetadata(String[] targetNames, String[] targetTypes,
                                                      String[] metricNames, String[] metricColumns)
    {
        ExaCommon.traceFinest(m_log, "enter retrieveMetricMetadata",
                ExaCommon.convertArraystring(targetNames),
                ExaCommon.convertArraystring(targetTypes),
                ExaCommon.convertArraystring(metricNames),
                ExaCommon.convertArraystring(metricColumns));

        OracleCallableStatement stmt = null;
        OracleResultSet result = null;
        Connection conn = null;
        MetricMetaObject[] metaObj = null;

        try
        {
            // Look up the cell members if they are not known yet
            if (ExaCommon.isNullOrEmpty(m_cellMembers))
            {
                m_cellMembers = XaModelUtil.getAllCellMembersArrayList(m_log, getConnection(), targetTypes[0], targetNames[0]);
            }

            String memberTargetName = "";
            String memberTargetType = "oracle_exadata";

            // The first member's name is used for every metric. It stays an empty string when no
            // member list was found.
            if (m_cellMembers != null)
                memberTargetName = m_cellMembers.get(0);

            String newTargetNames[] = new String[targetNames.length];
            String newTargetTypes[] = new String[targetTypes.length];

            for (int i = 0; i < targetNames.length; i++)
            {
                newTargetNames[i] = memberTargetName;
                newTargetTypes[i] = memberTargetType;
            }

            // The replacement arrays point every lookup at the first member cell, while keeping
            // the requested metric names and columns.
            metaObj = retrieveMetricInfo(newTargetNames, newTargetTypes, metricNames, metricColumns);

            // get target display name
            StringBuilder queryString = new StringBuilder("SELECT target_guid, display_name, timezone_region FROM mgmt_targets ").
                    append("WHERE target_name = ? and target_type = ?");

            conn = getConnection();
            stmt = (OracleCallableStatement) conn.prepareCall(queryString.toString());
            stmt.clearParameters();
            stmt.setString(1, targetNames[0]);
            stmt.setString(2, targetTypes[0]);
            result = (OracleResultSet) stmt.executeQuery();

            RAW guid = null;
            String displayName = null;
            String timezone = null;

            // With no matching row, guid, display name and time zone stay null. init then falls
            // back to the target name and the server's time zone.
            if (result.next())
            {
                guid = result.getRAW(1);
                displayName = result.getString(2);
                timezone = result.getString(3);
            }

            for (int i = 0; i < metaObj.length; i++)
            {
                if (metaObj[i].getInitialized())
                {
                    metaObj[i].setTargetDisplayName(displayName);
                    metaObj[i].setTargetGuid(guid);
                    metaObj[i].setTimezone(timezone);
                    metaObj[i].setTargetName(targetNames[0]);
                    metaObj[i].setTargetType(targetTypes[0]);
                    metaObj[i].setUnitNLSid(TargetMetricUtil.getLocalizedDisplayLabel(memberTargetType, "", metaObj[i].getUnitNLSid()));
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Error while querying for metadata of metrics: " + e.getMessage(), e);
        }
        finally
        {
            // Closes the connection obtained from getConnection together with the statement and
            // result set.
            JDBCUtil.close(conn, stmt, result);
        }

        ExaCommon.traceFinest(m_log, "exit retrieveMetricMetadata");
        return metaObj;
    }

    /**
     * Holding the m_aggData lock, this loads repository history once, refreshes the worker's
     * access time in real-time mode, and rebuilds m_data from every stored point. When
     * inclIncomplData is false, incomplete points go out with a null value instead of being
     * dropped.
     */
    @Override
    public List<MetricData> getData()
    {
        synchronized (m_aggData)
        {
            if (!m_doneReposQuery)
            {
                getDataPoints();
            }

            // If it is real-time mode, update the last access time
            if (!m_isHistoricalMode && m_worker != null)
            {
                // Without these calls the worker stops three minutes after the last chart refresh.
                m_worker.setLastAccessTime(new Date());
            }

            ExaCommon.traceFinest(m_log, "Number of metric data points - " + m_aggData.size());
            // m_data is rebuilt from the full list on every call instead of being added to.
            m_data.clear();

            //Convert the BaseDataPoints to MetricData
            for (BaseDataPoint pt : m_aggData) {
                if (!inclIncomplData && !pt.isComplete()) {
                    m_data.add(new MetricData(pt.getKey(), pt.getTime(), null, false));
                } else {
                    m_data.add(new MetricData(pt.getKey(), pt.getTime(), pt.getValue(), false));
                }
            }
            return m_data;
        }
    }

    /**
     * Queries the repository for the first series' group target, since init gives every series the
     * same target, then copies each series' points into m_aggData. metricSeries must be non-empty
     * because get(0) is called unconditionally.
     */
    private void getDataPoints()
    {
        HashMap<String, List<BaseDataPoint>> chartDataSet = null;

        chartDataSet = collectChartDataSrc(metricSeries.get(0).targetName, metricSeries.get(0).targetType); // Group up after this for m_aggData

        for (MetricSeries series : metricSeries)
        {
            String searchKey = series.getSearchKey();

            // Skips a series with no repository rows or one already loaded. Series with equal
            // search keys are therefore loaded once.
            if (!chartDataSet.containsKey(searchKey) || visitedMetricSeries.contains(searchKey))
            {
                continue;
            }

            List<BaseDataPoint> list = chartDataSet.get(searchKey);

            if (list == null || list.isEmpty())
            {
                continue;
            }

            BaseDataPoint onePoint = new BaseDataPoint();
            for (int i = 0; i < list.size(); i++)
            {
                onePoint = list.get(i);
                // Copies each point under the series' display key, replacing the metric_info key
                // it was grouped by. For example, "FlashLog_Metric: flashlog_io_w:" becomes the
                // chart key built in init.
                m_aggData.add(new BaseDataPoint(series.getSeriesKey(), onePoint.getTime(), onePoint.getValue(), onePoint.isComplete()));
            }

            // mark the series done
            visitedMetricSeries.add(searchKey);
        }

        ExaCommon.traceFinest(m_log, "exit getDataPoints", String.valueOf(m_aggData.size()));
    }

    /**
     * Runs one query covering the last 30 days for every series on every cell. It splits the
     * ordered rows into one list per metric_info, flagging each point as complete or not from the
     * number of cells, and pulls back the newest point of each list by half a collection interval.
     */
    private HashMap<String, List<BaseDataPoint>> collectChartDataSrc(String targetName, String targetType)
    {
        HashMap<String, List<BaseDataPoint>> chartDataSet = new HashMap<String, List<BaseDataPoint>>();

        int interval = 0;

        // Use the max collection interval among the cells
        if (m_maxCollectionInterval == null)
        {
            interval = XaModelUtil.getMaxCollectionInterval(targetName, targetType, m_cellMembers);
            m_maxCollectionInterval = new Integer(interval);
        }
        else
        {
            interval = m_maxCollectionInterval.intValue();
        }

        if (ExaCommon.isNullOrEmpty(targetName) || ExaCommon.isNullOrEmpty(targetType))
        {
            m_log.warning("unexpected case: " + targetName + " : " + targetType, new Object[]{});
            return chartDataSet;
        }

        ExaCommon.traceFinest(m_log, "enter collectChartDataSrc",
                m_cellMembers.toString(),
                targetName,
                targetType
        );

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = null;

        try
        {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            String gridTZRegion = DbMachineUtil.getTargetTimezoneRegion(targetType, targetName);
            // Converts the current time from the server zone into the group target's zone, so the
            // query bounds use the same clock as stored collection times.
            Date targetD = NLSUtil.getConvertedTimestamp(new Date(), omsTimezone.getID(), gridTZRegion);
            Timestamp s_currTime = new Timestamp(targetD.getTime());
            // A day is 86,400,000 ms and a week 604,800,000 ms, both within int. Thirty days is
            // 2,592,000,000 ms, above int's 2,147,483,647, hence the long cast.
            Timestamp s_oneDayBefore = new Timestamp(targetD.getTime() - (1000 * 60 * 60 * 24));
            Timestamp s_oneWeek = new Timestamp(targetD.getTime() - (1000 * 60 * 60 * 24 * 7));
            Timestamp s_oneMonth = new Timestamp(targetD.getTime() - ((long) 1000 * 60 * 60 * 24 * 30));

            if (ExaCommon.isNullOrEmpty(m_cellMembers))
            {
                m_cellMembers = XaModelUtil.getAllCellMembersArrayList(m_log, connection, targetType, targetName);
            }

            // One struct per series per member cell, bound as a single collection parameter.
            List<STRUCT> metricList = buildMetricsArray(m_cellMembers, connection);
            query = buildChartDataSrcQuery(metricList.size());
            ps = connection.prepareStatement(query);
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("MGMT_METRIC_INSTANCE_ARRAY", connection);

            ARRAY metricArray = new ARRAY(descriptor, connection, metricList.toArray());
            ps.setArray(1, metricArray);
            Locale locale = NLSUtil.getClientLocale();
            Calendar cal = new GregorianCalendar(omsTimezone, locale);

            // Placeholders 2 and 3 bound the month tier from 30 days to 7 days ago on daily
            // rollups. Placeholders 4 and 5 bound the week tier from 7 days to 1 day ago on hourly
            // rollups.
            ps.setTimestamp(2, s_oneMonth, cal);
            ps.setTimestamp(3, s_oneWeek, cal);  // sub-query for month data
            ps.setTimestamp(4, s_oneWeek, cal);
            ps.setTimestamp(5, s_oneDayBefore, cal);   // sub-query for week data

            // Both rounding placeholders take the interval in minutes. With 5 minutes, 10:13 is 13
            // minutes into the hour, 13/5 = 2.6 rounds to 3, times 5 is 15, giving 10:15.
            ps.setInt(6, interval);
            ps.setInt(7, interval);

            // Placeholders 8 and 9 bound the raw tier to the last day up to now.
            ps.setTimestamp(8, s_oneDayBefore, cal);
            ps.setTimestamp(9, s_currTime, cal);

            ExaCommon.traceFinest(m_log, "query for collectChartDataSrc: \n", query);
            ExaCommon.traceFinest(m_log, "s_oneMonth: " + s_oneMonth);
            ExaCommon.traceFinest(m_log, "s_oneWeek: " + s_oneWeek);
            ExaCommon.traceFinest(m_log, "s_oneDatBefore: " + s_oneDayBefore);
            ExaCommon.traceFinest(m_log, "m_maxCollectionInterval " + m_maxCollectionInterval);
            ExaCommon.traceFinest(m_log, "s_currTime: " + s_currTime);

            rs = ps.executeQuery();

            String metricInfo = "";
            String prevMetricInfo = "";
            float value = 0;
            List<BaseDataPoint> listData = new ArrayList<BaseDataPoint>();
            int cellCount = 0;
            boolean isComplete = false;

            // Rows come sorted by metric_info and then time, which the grouping below depends on.
            while (rs.next())
            {

                // Trimmed so that a row with an empty key value ends in a colon, matching
                // getSearchKey.
                metricInfo = rs.getString(1).trim();
                Timestamp ts = rs.getTimestamp(2, cal);
                Date collectionTime = new Date(ts.getTime());

                // Converts the target-zone time back to the server zone used by the chart.
                Date convertedCollTime = NLSUtil.getConvertedTimestamp(collectionTime, gridTZRegion, omsTimezone.getID());

                String tokens[] = metricInfo.split(":");

                // The summed column is used when ": sum_" appears in metric_info, as for a column
                // named with a sum_ prefix. Any other row uses the cross-cell average.
                if (metricInfo.indexOf(": sum_") > 0)
                {
                    value = rs.getFloat(3);
                }
                else
                {
                    value = rs.getFloat(4);

                    // For these FlashLog_Metric count columns the averaged value is floored, so
                    // 12.7 becomes 12.
                    if (metricInfo != null && tokens != null && tokens.length >= 2 &&
                            "FlashLog_Metric".equalsIgnoreCase(tokens[0].trim()) &&
                            ("flashlog_io_w".equalsIgnoreCase(tokens[1].trim()) ||
                                    "flashlog_io_w_skip_busy".equalsIgnoreCase(tokens[1].trim()) ||
                                    "flashlog_io_w_skip_large".equalsIgnoreCase(tokens[1].trim()) ||
                                    "flashlog_io_w_skip_no_buffer".equalsIgnoreCase(tokens[1].trim()) ||
                                    "flashlog_prevented_outliers".equalsIgnoreCase(tokens[1].trim()) ||
                                    "flashlog_actual_outliers".equalsIgnoreCase(tokens[1].trim())))
                    {
                        long lv = (long) Math.floor(value);
                        value = lv;
                    }
                }

                cellCount = rs.getInt(5);

                // count is the number of distinct cells in the row's group, so the point is
                // complete only when every member cell reported.
                isComplete = (cellCount == m_cellMembers.size());

                // Seeds the group tracker with the first row's metric_info.
                if (ExaCommon.isNullOrEmpty(prevMetricInfo))
                {
                    prevMetricInfo = metricInfo;
                }

                // Because rows are sorted, a change in metric_info means the previous group is
                // done. Its list is stored under prevMetricInfo and a new list is started. Rows
                // whose key is already stored are ignored.
                if (!chartDataSet.containsKey(metricInfo))
                { // Got a different metric.. so put in to the map

                    if (!metricInfo.equals(prevMetricInfo))
                    {
                        chartDataSet.put(prevMetricInfo, listData);
                        listData = new ArrayList<BaseDataPoint>();
                        listData.add(new BaseDataPoint(prevMetricInfo, convertedCollTime, value, isComplete));
                        prevMetricInfo = metricInfo;
                    }
                    else
                    {
                        listData.add(new BaseDataPoint(prevMetricInfo, convertedCollTime, value, isComplete));
                    }
                }
            }

            // Stores the last group, which no later change of metric_info would have flushed.
            if (!listData.isEmpty())
            {
                chartDataSet.put(prevMetricInfo, listData);
                listData = null;
            }

            // Reached only when the whole query and grouping succeeded, so a failed attempt is
            // retried on the next getData.
            m_doneReposQuery = true;
        }
        catch (SQLException ex)
        {
            m_log.severe("Exception while executing the chart SQL " + ex.getMessage(), ex);
        }
        finally
        {
            JDBCUtil.close(connection, ps, rs);
        }

        ExaCommon.traceFinest(m_log, "exit collectChartDataSrc", String.valueOf(chartDataSet.size()), chartDataSet.keySet().toString());

        // Align the chart data set data points
        if (chartDataSet != null && !chartDataSet.isEmpty())
        {
            for (String key : chartDataSet.keySet())
            {
                List<BaseDataPoint> list = chartDataSet.get(key);
                BaseDataPoint pt = list.get(list.size() - 1);
                if (pt.getTime().getTime() > m_initTime.getTime())
                {
                    pt.setTime(new Date(pt.getTime().getTime() - ((m_maxCollectionInterval * 60 * 1000) / 2)));
                }
            }
        }

        return chartDataSet;
    }

    /**
     * Builds the cross product of series and cells: 2 series on 3 cells gives 6 structs. Attribute
     * order follows the database type, with the key attribute left empty. With no series the list
     * is empty, and an SQLException returns the structs built so far.
     */
    private List<STRUCT> buildMetricsArray(List<String> memberCells, Connection conn)
    {
        List<STRUCT> series = new ArrayList<STRUCT>();

        if (metricSeries == null || metricSeries.isEmpty())
            return series;

        try
        {
            StructDescriptor structDescInst = StructDescriptor.createDescriptor("MGMT_METRIC_INSTANCE", conn);
            Object structObjInst[] = null;
            STRUCT metricInst = null;

            for (MetricSeries s : metricSeries) {
                for (String cell : memberCells) {
                    structObjInst = new Object[5];
                    structObjInst[0] = cell;
                    structObjInst[1] = "oracle_exadata";
                    structObjInst[2] = s.metricName;
                    structObjInst[3] = s.metricCol;
                    structObjInst[4] = "";

                    metricInst = new STRUCT(structDescInst, conn, structObjInst);
                    series.add(metricInst);
                }
            }
        }
        catch (SQLException e)
        {
            m_log.severe("Exception while building metrics array " + e.getMessage(), e);
        }

        return series;
    }

    /**
     * The cardinality hint receives the struct count. Placeholder order in the text must stay in
     * step with the binds in collectChartDataSrc. In the raw tier, row_number keeps only each
     * cell's latest value per rounded slot, before summing and averaging across cells.
     */
    private String buildChartDataSrcQuery(int cardinality)
    {
        String query =
                new StringBuilder("WITH metrics as (").
                        append(" select /*+ cardinality(t ").append(cardinality).append(") */ * from table(cast(? as MGMT_METRIC_INSTANCE_ARRAY)) t ").append("),").
                        append("month_data AS ( ").
                        append("SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info, ").
                        append("       collection_time, SUM(avg_value) as sum_value, AVG(avg_value) as avg_value, count(distinct entity_name) as count ").
                        append("  FROM gc_metric_values_daily, metrics m ").
                        append(" WHERE entity_type = 'oracle_exadata' ").
                        append("   AND entity_name = m.target_name ").
                        append("   AND metric_group_name = m.metric_name ").
                        append("   AND metric_column_name = m.metric_column ").
                        append("   AND collection_time between ? AND ? ").
                        append(" GROUP BY metric_group_name, metric_column_name, metric_key_value, collection_time ").
                        append(" ORDER BY metric_group_name, metric_column_name, metric_key_value, collection_time ").
                        append("), ").
                        append("week_data AS ( ").
                        append("SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info, ").
                        append("       collection_time, SUM(avg_value) as sum_value, AVG(avg_value) as avg_value, count(distinct entity_name) as count ").
                        append("  FROM gc_metric_values_hourly, metrics m ").
                        append(" WHERE entity_type = 'oracle_exadata' ").
                        append("   AND entity_name = m.target_name ").
                        append("   AND metric_group_name = m.metric_name ").
                        append("   AND metric_column_name = m.metric_column ").
                        append("   AND collection_time between ? AND ? ").
                        append(" GROUP BY metric_group_name, metric_column_name, metric_key_value, collection_time ").
                        append(" ORDER BY metric_group_name, metric_column_name, metric_key_value, collection_time ").
                        append("), ").
                        append("daily_data AS ( ").
                        append(" SELECT metric_group_name||': '||metric_column_name||': '||metric_key_value as metric_info, ").
                        append("        rounded_to_X_min collection_time, SUM(value) sum_value, ").
                        append(" AVG(value) avg_value, count(distinct entity_name) as count ").
                        append("   FROM ( SELECT entity_name, metric_group_name, metric_column_name, metric_key_value, rounded_to_X_min, value, ").
                        append("   row_number() over (partition by entity_name, metric_group_name, metric_column_name, metric_key_value, rounded_to_X_min order by collection_time desc) ").
                        append("row_num ").
                        append("   FROM (SELECT metric_group_name, metric_column_name, metric_key_value, entity_name, collection_time, value, ").
                        append("         TRUNC(TRUNC(collection_time, 'HH')+(round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/? )* ?)/1440,'MI') "+
                        "rounded_to_X_min ").
                        append("         FROM gc_metric_values, metrics m ").
                        append("        WHERE entity_type = 'oracle_exadata' ").
                        append("         AND entity_name = m.target_name ").
                        append("   AND metric_group_name = m.metric_name ").
                        append("   AND metric_column_name = m.metric_column ").
                        append("   AND collection_time between ? AND ? )) ").
                        append(" WHERE row_num=1 ").
                        append(" GROUP BY metric_group_name, metric_column_name, metric_key_value, rounded_to_X_min ").
                        append(" ORDER BY metric_group_name, metric_column_name, metric_key_value, rounded_to_X_min ").
                        append(") ").
                        append(" select metric_info, collection_time, sum_value, avg_value, count from month_data ").
                        append(" union all ").
                        append(" select metric_info, collection_time, sum_value, avg_value, count from week_data ").
                        append(" union all ").
                        append(" select metric_info, collection_time, sum_value, avg_value, count from daily_data ").
                        append(" order by metric_info, collection_time").toString();

        return query;
    }

    /**
     * In real-time mode this reuses the existing worker object, sets the cell count, adds every
     * series and starts a new thread on it. Nothing happens in historical mode.
     */
    protected void collectRealTimeData()
    {
        if (!m_isHistoricalMode)
        {
            if (m_worker == null)
            {
                m_worker = new RealtimeWorker();
            }

            m_worker.setMemberCellsCount(m_cellMembers.size());

            for (MetricSeries series : this.metricSeries)
            {
                m_worker.addTargetMetric(series);
            }
            // The worker writes into the same list that getData reads and converts.
            m_worker.setMetricData(m_aggData);

            Thread workerThread = new Thread(m_worker);
            workerThread.start();
        }

        ExaCommon.traceFinest(m_log, "exit collectRealTimeData");
    }

    /**
     * When false, getData emits incomplete points with a null value.
     */
    public void setInclIncomplData(boolean val)
    {
        inclIncomplData = val;
    }

    /**
     * Decides by name alone. A column containing "sum" is summed, checked before "avg", so
     * "avg_sum" is summed. A column containing "avg" is averaged, as are the listed CPU, memory
     * and network columns and any FlashCache or FlashLog column. Everything else, such as
     * "io_requests", is summed.
     */
    public static String getAggregateFunction(String metricName, String metricCol)
    {
        // Columns with "sum" in the name are summed
        if (metricCol.indexOf("sum") >= 0)
        {
            return SUM;
        }
        // Columns with "avg" in the name are averaged
        else if (metricCol.indexOf("avg") >= 0)
        {
            return AVG;
        }
        // CPU, memory, network sent and the flash cache and flash log metrics are averaged
        else if (metricCol.equals("cpu_utilization") ||
                metricCol.equals("memory_utilization") ||
                metricCol.equals("network_sent") ||
                metricName.equals("FlashCache_Metric") ||
                metricName.equals("FlashLog_Metric"))
        {
            return AVG;
        }
        // defaults to sum
        else
        {
            return SUM;
        }
    }
}
