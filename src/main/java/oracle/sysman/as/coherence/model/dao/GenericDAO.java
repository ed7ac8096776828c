/*
 * Builds and runs SQL against a metric repository: the raw, daily and latest metric-value tables,
 * the composite-key and threshold tables, and the target, association, availability, property and
 * node-mapping tables. A period code goes through whichRollupTable and whichRollupValueColumn to
 * pick a table and value column, and the instance's m_offset is added to every day window that
 * gets bound. The findTop* methods fill a caller's TreeSet with guids, key values or names, and
 * the set-taking fetch methods then use it as an IN list to load samples into a TreeMap of small
 * HashMaps holding Key, Timestamp and Value. Instance state is the target name, target type,
 * duration, offset and a cached connection. Every query method takes its connection as an argument
 * and closes its own statement and result set in a finally block.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dvo.BaseConfigModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;

/**
 * Base data-access helper for Coherence target pages. It builds SQL over the metric rollup tables
 * and the target association tables, and returns rows as TreeMaps of small HashMaps. Each instance
 * carries the target name, target type and duration it works for.
 */
public class GenericDAO {
    /**
     * Writes a debug line tagged EM_COH_PERF_CHK with the runtime class name and the current time.
     * The Timestamp is created only when debug logging is on, so a call costs one level check
     * otherwise. Start and end messages around each query in this class give the elapsed time when
     * the two log lines are compared.
     */
    public void logTimeStamp(final String message) {
        if (s_log.isDebugEnabled()) {
            final Timestamp stamp = new Timestamp(System.currentTimeMillis());
            s_log.debug("EM_COH_PERF_CHK:" + this.getClass().toString() + ":" + message + ":" + stamp);
        }
    }

    /**
     * Static form for callers without an instance. It has no class name to add, so the message
     * alone identifies the caller in the log.
     */
    public static void logTimeStampForStatic(final String message) {
        if (s_log.isDebugEnabled()) {
            final Timestamp stamp = new Timestamp(System.currentTimeMillis());
            s_log.debug("EM_COH_PERF_CHK:" + message + ":" + stamp);
        }
    }

    /**
     * The connection argument is not read. The object carries only this DAO's target name and
     * type, so setTargetName and setTargetType need to run first or both fields stay null.
     */
    protected EMASObject getEMASObject(final Connection conn) throws SQLException {
        final EMASObject emasObj = new EMASObject();
        emasObj.setTargetName(this.getTargetName());
        emasObj.setTargetType(this.getTargetType());
        return emasObj;
    }

    public GenericDAO() {
        super();
    }

    /**
     * Stores the period code that getMetricUtilDuration reads. It does not change m_offset or the
     * raw-table window, which whichDuration uses instead.
     */
    public void setDuration(final int duration) {
        this.m_duration = duration;
    }

    public int getDuration() {
        return this.m_duration;
    }

    // Real-time (-1) and home-page default (-9999) periods map to the raw table window in days.
    public float whichDuration(final int whichPeriod) {
        if (-1 == whichPeriod) {
            return this.m_rawTableNumDays;
        }
        else if (-9999 == whichPeriod) {
            return this.m_rawTableNumDays;
        }
        else {
            // Any other code passes through unchanged as a number of days; for example 7 returns
            // 7.0 and 31 returns 31.0.
            return whichPeriod;
        }
    }

    /**
     * o.toString() is called only inside the debug check, so a null argument fails only when debug
     * logging is enabled.
     */
    public void echo(final Object o) {
        final String prefix = "GenericDAO:";
        if (GenericDAO.s_log.isDebugEnabled()) {
            GenericDAO.s_log.debug(prefix + o.toString());
        }
    }

    /**
     * Durations 1, 7, 31, -1 and -9999 map to named MetricUtil durations. Any other value falls
     * back to CURRENT_REPO_MAS.
     */
    protected MetricUtil.Duration getMetricUtilDuration() {
        MetricUtil.Duration dur = MetricUtil.Duration.CURRENT_REPO_MAS;
        // Each comparison calls getDuration again rather than reading m_duration directly, so a
        // subclass that overrides getDuration decides the mapping.
        if (this.getDuration() == 1) {
            dur = MetricUtil.Duration.ONE_DAY;
        }
        else if (this.getDuration() == 7) {
            dur = MetricUtil.Duration.SEVEN_DAYS;
        }
        else if (this.getDuration() == 31) {
            dur = MetricUtil.Duration.THIRTY_ONE_DAYS;
        }
        else if (this.getDuration() == -1) {
            dur = MetricUtil.Duration.REALTIME;
        }
        else if (this.getDuration() == -9999) {
            dur = MetricUtil.Duration.HOME_PAGE_DEFAULT;
        }
        return dur;
    }

    /**
     * This takes the same mapping from the argument rather than the stored duration.
     */
    protected MetricUtil.Duration getMetricUtilDuration(final int duration) {
        MetricUtil.Duration dur = MetricUtil.Duration.CURRENT_REPO_MAS;
        if (duration == 1) {
            dur = MetricUtil.Duration.ONE_DAY;
        }
        else if (duration == 7) {
            dur = MetricUtil.Duration.SEVEN_DAYS;
        }
        else if (duration == 31) {
            dur = MetricUtil.Duration.THIRTY_ONE_DAYS;
        }
        else if (duration == -1) {
            dur = MetricUtil.Duration.REALTIME;
        }
        else if (duration == -9999) {
            dur = MetricUtil.Duration.HOME_PAGE_DEFAULT;
        }
        return dur;
    }

    /**
     * This name is used by getEMASObject, the own-row ranking query, and as input to
     * CoherenceUtil.getClusterName in the fetch methods.
     */
    public void setTargetName(final String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    /**
     * This type is compared with oracle_coherence and oracle_coherence_node to pick the
     * association subquery in the ranking fetch, and is bound as entity_type in the own-row
     * ranking query.
     */
    public void setTargetType(final String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }

    /**
     * Real-time, home-page default and one-day periods read raw samples. Seven- and thirty-one-day
     * periods read the daily rollup. Any other period throws.
     */
    public static String whichRollupTable(final int whichPeriod) {
        switch (whichPeriod) {
            case -9999: {
                return "gc_metric_values";
            }
            case -1: {
                return "gc_metric_values";
            }
            case 1: {
                return "gc_metric_values";
            }
            case 7: {
                return "gc_metric_values_daily";
            }
            case 31: {
                return "gc_metric_values_daily";
            }
            // Codes outside the five listed, such as 0 or 30, throw before any SQL is built, so
            // callers of this mapping must pass 1, 7, 31, -1 or -9999.
            default: {
                throw new RuntimeException("Unknown whichQuery constant!");
            }
        }
    }

    /**
     * The timestamp column is COLLECTION_TIME for every table and period.
     */
    public static String whichRollupTimestampColumn(final String rollupTable) {
        // The argument is not consulted; both overloads return the same column name for any table
        // or period.
        final String tsColumn = "COLLECTION_TIME";
        return tsColumn;
    }

    public static String whichRollupTimestampColumn(final int whichPeriod) {
        final String tsColumn = "COLLECTION_TIME";
        return tsColumn;
    }

    /**
     * Raw and latest tables hold VALUE, while any other table name is assumed to be a rollup
     * holding AVG_VALUE.
     */
    public static String whichRollupValueColumn(final String rollupTable) {
        // The comparison ignores case, so "GC_METRIC_VALUES" also selects VALUE. A daily name such
        // as gc_metric_values_daily falls through to AVG_VALUE.
        if (rollupTable.equalsIgnoreCase("gc_metric_values")) {
            return "VALUE";
        }
        if (rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
            return "VALUE";
        }
        return "AVG_VALUE";
    }

    /**
     * This gives the same mapping as whichRollupTable: raw periods read value, daily periods read
     * avg_value.
     */
    public static String whichRollupValueColumn(final int whichPeriod) {
        // This overload returns lowercase names, unlike the string overload. Unquoted SQL
        // identifiers are not case-sensitive, so either form works in the built queries.
        switch (whichPeriod) {
            case -9999: {
                return "value";
            }
            case -1: {
                return "value";
            }
            case 1: {
                return "value";
            }
            case 7: {
                return "avg_value";
            }
            case 31: {
                return "avg_value";
            }
            default: {
                throw new RuntimeException("Unknown whichQuery constant!");
            }
        }
    }

    /**
     * Delegates with a null keysMap, so the query gets no KEY_PART filter and binds no key values.
     */
    public void findTopEntitiesOfTargets(final MetricInfoBean infoBean, final OracleConnection conn, final String[] targetGuids, final int topHowMany,
            final float duration, final String rollupTable, final TreeSet<String> topEntities) throws Exception {
        this.findTopEntitiesOfTargets(infoBean, conn, targetGuids, topHowMany, duration, rollupTable, topEntities, null);
    }

    /**
     * Fills topEntities with up to |topHowMany| entity guids ranked by value. Errors are logged
     * and not thrown, so topEntities may be left partly filled.
     */
    public void findTopEntitiesOfTargets(final MetricInfoBean infoBean, final OracleConnection conn, final String[] targetGuids, final int topHowMany,
            final float duration, final String rollupTable, final TreeSet<String> topEntities, final LinkedHashMap<String, String> keysMap)
            throws Exception {
        this.logTimeStamp("start findTopEntitiesOfTargets");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        String order = "desc";
        // For example, topHowMany of -5 gives ascending order with a limit of 5, and 5 gives
        // descending order with the same limit. A count of 0 keeps no rows, because rownum <= 0
        // matches nothing.
        int topHowMany2 = topHowMany;
        // A negative count asks for the lowest values instead of the highest.
        if (topHowMany2 < 0) {
            order = "asc";
            topHowMany2 = -1 * topHowMany2;
        }
        // Each guid is wrapped in hextoraw so the hex string can match the raw guid column. The
        // number of markers equals the number of guids bound below.
        final StringBuffer tgtGuidFilter = new StringBuffer();
        // For three guids the filter text is " entity_guid IN
        // (hextoraw(?),hextoraw(?),hextoraw(?)) ". The caller's array length fixes the marker
        // count.
        if (targetGuids != null && targetGuids.length > 0) {
            tgtGuidFilter.append(" entity_guid IN (");
            for (int i = 0; i < targetGuids.length; ++i) {
                tgtGuidFilter.append("hextoraw(?)");
                if (i != targetGuids.length - 1) {
                    tgtGuidFilter.append(",");
                }
            }
            tgtGuidFilter.append(") ");
        }
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // One " AND KEY_PART_n = ? " clause is added per map entry, numbered from 1 in the
            // map's insertion order. Two entries give " AND KEY_PART_1 = ?  AND KEY_PART_2 = ? ".
            final StringBuffer keysQuery = new StringBuffer();
            if (keysMap != null) {
                int i = 1;
                final String keyPart = "KEY_PART_";
                for (final String str : keysMap.keySet()) {
                    keysQuery.append(" AND ").append(keyPart + i).append(" = ? ");
                    ++i;
                }
            }
            // The inner query selects every matching row with its value aliased as avgval and
            // sorts it. The outer query then filters on avgval and counts rows.
            final StringBuffer buf = new StringBuffer();
            buf.append("select entity_guid from (select entity_guid, ");
            buf.append(valueColumn);
            buf.append(" as avgval from ");
            buf.append(rollupTable);
            buf.append(" where ");
            buf.append(tgtGuidFilter);
            buf.append(" and metric_column_guid = ? ");
            if (keysMap != null) {
                buf.append(keysQuery);
            }
            buf.append("order by avgval ");
            buf.append(order);
            // rownum is checked in the outer query, after the inner ORDER BY. This keeps the limit
            // on the sorted rows rather than on arbitrary ones. Negative values are filtered out
            // before rows are counted.
            buf.append(" ) where avgval >=0 and rownum <= ?");
            // count is the next JDBC parameter index. It starts at 1 and is advanced after each
            // bind, so the binds must follow the SQL placeholder order.
            int count = 1;
            // Binding order is: guids, metric guid, key parts, row limit. The SQL text above
            // places its placeholders in that same order.
            stmt = (OraclePreparedStatement) conn.prepareStatement(buf.toString());
            // Guids are bound as hex text, and the hextoraw call around each marker converts them
            // on the database side.
            for (int i = 0; i < targetGuids.length; ++i) {
                stmt.setString(count++, targetGuids[i]);
            }
            // The metric column guid comes from the bean already as RAW and is bound without
            // conversion.
            stmt.setRAW(count++, infoBean.getMetricGuid());
            if (keysMap != null) {
                int i = 1;
                final String keyPart = "KEY_PART_";
                // The loop variable str is not read. The value bound is keysMap.get("KEY_PART_" +
                // i), so the map's keys need to be those exact names for the intended values to
                // reach the query.
                for (final String str : keysMap.keySet()) {
                    final String paramKeyPart = keyPart + i;
                    stmt.setString(count++, keysMap.get(paramKeyPart));
                    ++i;
                }
            }
            // The positive count fills the final rownum placeholder, after every key-part value.
            stmt.setInt(count++, topHowMany2);
            result = stmt.executeQuery();
            // Guids go into the caller's TreeSet, which orders them as strings, so the rank order
            // from SQL is not kept. A guid already in the set from an earlier call is not added
            // twice.
            while (result.next()) {
                final String entity = result.getString("entity_guid");
                topEntities.add(entity);
            }
        }
        catch (Exception e) {
            // Any exception from building, binding or running the query ends up here. Only the
            // close calls in the finally block can still throw out of the method.
            GenericDAO.s_log.error("GenericDAO::findTopEntitiesOfTargets Error", e);
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
            if (result != null) {
                result.close();
            }
        }
        this.logTimeStamp("end findTopEntitiesOfTargets");
    }

    /**
     * Returns time-ordered samples for the given entity guids, keyed by guid plus epoch
     * milliseconds. Each value map holds Key, Timestamp and Value.
     */
    public TreeMap fetchTopMetricsForWithAvgGuidsForSvc(final MetricInfoBean infoBean, final OracleConnection conn, final TreeSet<String> topEntities,
            final float duration, final String rollupTable, final LinkedHashMap<String, String> keysMap) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForWithAvgGuids");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        // The timestamp column is needed both for the optional window clause and for sorting the
        // samples by time.
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        final TreeMap topMetrics = new TreeMap();
        // With no entities the IN list would be empty, so an empty map is returned before any SQL
        // runs.
        if (topEntities.size() == 0) {
            return topMetrics;
        }
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // Builds "(hextoraw(?),...)" with one marker per entity in the set's iteration order.
            // The bind loop below walks the same set in the same order, so each marker gets its
            // own guid.
            final StringBuffer keyValues = new StringBuffer("(");
            final int totalCount = topEntities.size();
            int i = 0;
            for (final String key : topEntities) {
                ++i;
                keyValues.append("hextoraw(?)");
                if (i != totalCount) {
                    keyValues.append(",");
                }
            }
            keyValues.append(")");
            // These are the same KEY_PART_n clauses as in findTopEntitiesOfTargets, numbered from
            // 1 in map order.
            final StringBuffer keyMapBuffer = new StringBuffer();
            if (keysMap != null) {
                int j = 1;
                final String keyPart = "KEY_PART_";
                for (final String str : keysMap.keySet()) {
                    keyMapBuffer.append(" AND ").append(keyPart + j).append(" = ? ");
                    ++j;
                }
            }
            // Selects time, entity guid and value, filtered by metric, optional window, entity
            // list and key parts, then sorted by time and guid so each entity's samples arrive in
            // time order.
            final StringBuffer buf = new StringBuffer();
            buf.append("select ");
            buf.append(timestampColumn);
            buf.append(", entity_guid, ");
            buf.append(valueColumn);
            buf.append(" from ");
            buf.append(rollupTable);
            buf.append(" where metric_column_guid = ? and ");
            // The latest-values table is not time-windowed. The time clause here and its bind
            // below must be added or skipped together, or the placeholder positions shift.
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                buf.append(timestampColumn).append(" > current_date - ? and ");
            }
            buf.append(" entity_guid IN ");
            buf.append(keyValues);
            if (keysMap != null) {
                buf.append(keyMapBuffer.toString());
            }
            buf.append(" order  by ");
            buf.append(timestampColumn);
            buf.append(" asc, entity_guid asc ");
            final String queryString = buf.toString();
            // Bind order here is metric guid, optional window length, entity guids, then key-part
            // values. This is the order of the placeholders in the text above.
            int keyCount = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            stmt.setRAW(keyCount++, infoBean.getMetricGuid());
            // This matches the conditional clause above, so later parameters keep their indexes.
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                // The window is counted in days back from current_date. The offset is added to the
                // duration, so 0.125 with offset 0 reaches back 3 hours.
                stmt.setFloat(keyCount++, duration + this.m_offset);
            }
            // Each entity guid string fills one hextoraw marker, in the order the markers were
            // written.
            for (final String key : topEntities) {
                stmt.setString(keyCount++, key);
            }
            // As in findTopEntitiesOfTargets, each value is looked up by the name "KEY_PART_" + j,
            // not by the iterated key.
            if (keysMap != null) {
                int j = 1;
                final String keyPart = "KEY_PART_";
                for (final String str : keysMap.keySet()) {
                    final String paramKeyPart = keyPart + j;
                    stmt.setString(keyCount++, keysMap.get(paramKeyPart));
                    ++j;
                }
            }
            result = stmt.executeQuery();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                // The UTC calendar makes the driver read the stored timestamp as UTC, independent
                // of the server's default zone.
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                final String key = result.getString("entity_guid");
                // The map key is the entity guid followed by the epoch milliseconds, for example
                // "AB12" + 1700000000000. The TreeMap sorts these as strings, not by time. Two
                // rows for the same entity and instant collapse into one entry.
                final String metricKey = key + currentTimeInterval.getTime();
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("Timestamp", currentTimeInterval);
                // getFloat returns 0 for a SQL NULL, so a missing value is stored as 0.0. The
                // float is then widened to Double, so a stored 0.1 comes back as about
                // 0.10000000149.
                final Float val = result.getFloat(valueColumn);
                // Negative samples are stored as 0.0, so results never carry negative values.
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    // The column is read a second time rather than reusing val. Both reads return
                    // the same float for the current row.
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForWithAvgGuids");
        return topMetrics;
    }

    public TreeMap fetchTopMetricsForWithAvgGuids(final MetricInfoBean infoBean, final OracleConnection conn, final String cohTargetName,
            final String cohTargetType, final String assoc, final String dstTargetType, final float duration, final String rollupTable, final int topHowMany)
            throws Exception {
        // Delegates with a null keysMap, so no KEY_PART filter is added to the ranking.
        return this.fetchTopMetricsForWithAvgGuids(infoBean, conn, cohTargetName, cohTargetType, assoc, dstTargetType, duration, rollupTable, topHowMany,
                null);
    }

    /**
     * Ranks samples of associated, available targets by value and returns up to |topHowMany| of
     * them.
     */
    public TreeMap fetchTopMetricsForWithAvgGuids(final MetricInfoBean infoBean, final OracleConnection conn, final String cohTargetName,
            final String cohTargetType, final String assoc, final String dstTargetType, final float duration, final String rollupTable, final int topHowMany,
            final LinkedHashMap<String, String> keysMap) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForWithAvgGuids");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        final TreeMap topMetrics = new TreeMap();
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            final StringBuffer keyMapBuffer = new StringBuffer();
            if (keysMap != null) {
                int j = 1;
                final String keyPart = "KEY_PART_";
                for (final String str : keysMap.keySet()) {
                    keyMapBuffer.append(" AND ").append(keyPart + j).append(" = ? ");
                    ++j;
                }
            }
            // A negative count reverses the sort; -3 returns the three lowest values and 3 the
            // three highest.
            String order = "desc";
            int topHowMany2 = topHowMany;
            if (topHowMany2 < 0) {
                order = "asc";
                topHowMany2 = -1 * topHowMany2;
            }
            // The subquery is forward traversal with availability. Its four placeholders come
            // first and are bound below as assoc, cohTargetName, cohTargetType, dstTargetType.
            final String assocSQL = this.getSQLForTargetAssocTraversal(cohTargetType, dstTargetType, true, true);
            final StringBuffer buf = new StringBuffer();
            buf.append("select * from (select ");
            buf.append(timestampColumn);
            buf.append(", entity_guid, ");
            buf.append(valueColumn);
            buf.append(" from ");
            // The association subquery is aliased temp and joined on temp.guid = gcm.entity_guid.
            // This keeps only samples of associated targets that pass the availability filter.
            buf.append(rollupTable).append(" gcm, ( ").append(assocSQL).append(") temp ");
            buf.append(" where temp.guid = gcm.entity_guid ");
            // metric_group_name is compared with infoBean.getMetricName(), and metric_column_guid
            // with the bean's metric guid.
            buf.append(" and metric_column_guid = ? and metric_group_name = ? ");
            if (keysMap != null) {
                buf.append(keyMapBuffer.toString());
            }
            buf.append(" order  by ");
            buf.append(valueColumn);
            buf.append(" ").append(order);
            // The limit is taken from the rows already ordered by value in the inner query.
            buf.append(" ) where rownum <= ?");
            final String queryString = buf.toString();
            int keyCount = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            stmt.setString(keyCount++, assoc);
            stmt.setString(keyCount++, cohTargetName);
            stmt.setString(keyCount++, cohTargetType);
            stmt.setString(keyCount++, dstTargetType);
            stmt.setRAW(keyCount++, infoBean.getMetricGuid());
            stmt.setString(keyCount++, infoBean.getMetricName());
            if (keysMap != null) {
                int j = 1;
                final String keyPart = "KEY_PART_";
                for (final String str : keysMap.keySet()) {
                    final String paramKeyPart = keyPart + j;
                    stmt.setString(keyCount++, keysMap.get(paramKeyPart));
                    ++j;
                }
            }
            // The positive row limit fills the last placeholder, after any key-part values.
            stmt.setInt(keyCount++, topHowMany2);
            result = stmt.executeQuery();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                final String key = result.getString("entity_guid");
                // The map key is the guid followed by epoch milliseconds, so the TreeMap orders
                // entries by guid string first. The value ranking from SQL is not the iteration
                // order of the result.
                final String metricKey = key + currentTimeInterval.getTime();
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("Timestamp", currentTimeInterval);
                final Float val = result.getFloat(valueColumn);
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForWithAvgGuids");
        return topMetrics;
    }

    /**
     * Adds up to |topHowMany| keys or entity names, ranked by value, for targets associated with
     * the named target. Errors are logged only.
     */
    public void findTopEntities(final MetricInfoBean infoBean, final OracleConnection conn, final String[] rowKeys, final int topHowMany,
            final float duration, final String rollupTable, final TreeSet<String> topEntities, final String targetName, final String targetType,
            final String association, final String destTgtType) throws Exception {
        this.logTimeStamp("start findTopEntities");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        String order = "desc";
        int topHowMany2 = topHowMany;
        if (topHowMany2 < 0) {
            order = "asc";
            topHowMany2 = -1 * topHowMany2;
        }
        // Two row keys give "AND metric_key_value IN (?,?) ". A null or empty array adds nothing,
        // and the later bind loop then binds nothing for it.
        final StringBuffer rowFilter = new StringBuffer();
        if (rowKeys != null && rowKeys.length > 0) {
            rowFilter.append("AND metric_key_value IN (");
            for (int i = 0; i < rowKeys.length; ++i) {
                rowFilter.append("?");
                if (i != rowKeys.length - 1) {
                    rowFilter.append(",");
                }
            }
            rowFilter.append(") ");
        }
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            final StringBuffer buf = new StringBuffer();
            // Oracle treats the empty string as NULL, so this decode also matches keys that trim
            // to nothing. Such rows report the entity name instead of the blank key.
            buf.append("select decode(trim(metric_key_value), '', entity_name, metric_key_value) val from (");
            buf.append("select metric_key_value, entity_name, ");
            buf.append(valueColumn);
            buf.append(" as avgval from ");
            // The metric table and the subquery are listed with a comma, and the WHERE clause
            // entity_guid = temp.guid restricts the pairs to associated targets.
            buf.append(rollupTable).append(", (");
            // The subquery holds exactly four placeholders, bound as parameters 1 to 4 below.
            // Row-key and window parameters start at 6 after the metric guid.
            if (targetType.equals("oracle_coherence")) {
                buf.append(
                        "SELECT dst.target_guid as guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src, mgmt_current_availability avail WHERE assoc.assoc_type = ? AND src.target_name = ? AND src.target_type = ? AND dst.target_type = ? AND dst.target_guid = assoc.dest_me_guid AND src.target_guid = assoc.source_me_guid AND avail.target_guid = dst.target_guid AND avail.current_status = 1");
            }
            else if (targetType.equals("oracle_coherence_node")) {
                // For a node, caches are the association source and the node is the destination.
                // The named target is therefore matched on dest_tgts, and guids come from
                // source_me_guid.
                buf.append(
                        "SELECT assoc.source_me_guid as guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dest_tgts, mgmt_targets src_tgts, mgmt_current_availability avail WHERE avail.current_status = 1 AND avail.target_guid = assoc.source_me_guid AND assoc.dest_me_guid = dest_tgts.target_guid AND assoc.assoc_type = ? AND dest_tgts.target_name = ? AND dest_tgts.target_type = ? AND src_tgts.target_type = ? AND src_tgts.target_guid = assoc.source_me_guid");
            }
            // The subquery is appended only for the cluster and node target types.
            buf.append(")temp where entity_guid  = temp.guid ");
            buf.append(" and metric_column_guid = ? ");
            buf.append(rowFilter);
            buf.append(" and  ");
            buf.append(timestampColumn);
            // This window is measured from sysdate, the database server's clock, while the fetch
            // methods use current_date, which follows the session time zone.
            buf.append(" > sysdate - ? ");
            buf.append("order by ");
            buf.append(valueColumn);
            buf.append(" ");
            buf.append(order);
            // Rows with negative avgval are removed before rownum counts, so up to topHowMany
            // non-negative rows are returned.
            buf.append(" ) where avgval >=0 and rownum <= ?");
            stmt = (OraclePreparedStatement) conn.prepareStatement(buf.toString());
            // Positions 1 to 4 fill the subquery's placeholders in its own order: association, the
            // named target's name and type, then the type at the other end.
            stmt.setString(1, association);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.setString(4, destTgtType);
            stmt.setRAW(5, infoBean.getMetricGuid());
            // rowKeys may be null. In that case no IN clause was built above and nothing is bound
            // here.
            int paramIdx = 6;
            if (rowKeys != null) {
                for (final String rowKey : rowKeys) {
                    stmt.setString(paramIdx++, rowKey);
                }
            }
            // The window is counted in days before sysdate. For example, a duration of 7 plus an
            // offset of 0.5 reaches back 7.5 days.
            stmt.setFloat(paramIdx++, duration + this.m_offset);
            stmt.setInt(paramIdx++, topHowMany2);
            result = stmt.executeQuery();
            while (result.next()) {
                // val holds either a metric key value or an entity name, so one result set can mix
                // both kinds of string in topEntities.
                final String entity = result.getString("val");
                topEntities.add(entity);
            }
        }
        catch (Exception e) {
            GenericDAO.s_log.error("GenericDAO::findTopEntities Error", e);
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
            if (result != null) {
                result.close();
            }
        }
        this.logTimeStamp("end findTopEntities");
    }

    /**
     * Like findTopEntities, but ranks caches of one service by their average over the window.
     */
    public void findTopEntitiesForService(final MetricInfoBean infoBean, final OracleConnection conn, final String[] rowKeys, final int topHowMany,
            final float duration, final String rollupTable, final TreeSet<String> topEntities, final String targetName, final String targetType,
            final String association, final String serviceName, final String domainPartition) throws Exception {
        this.logTimeStamp("start findTopEntities");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        String order = "desc";
        int topHowMany2 = topHowMany;
        if (topHowMany2 < 0) {
            order = "asc";
            topHowMany2 = -1 * topHowMany2;
        }
        final StringBuffer rowFilter = new StringBuffer();
        if (rowKeys != null && rowKeys.length > 0) {
            rowFilter.append("AND metric_key_value IN (");
            for (int i = 0; i < rowKeys.length; ++i) {
                rowFilter.append("?");
                if (i != rowKeys.length - 1) {
                    rowFilter.append(",");
                }
            }
            rowFilter.append(") ");
        }
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            final StringBuffer buf = new StringBuffer();
            // Only entity_name is returned, so several key values on one cache yield the same
            // name, and the TreeSet keeps it once.
            buf.append("select entity_name as val from (");
            // Values are averaged per key and entity over the window, so each cache ranks once
            // rather than once per sample.
            buf.append("select metric_key_value, entity_name, avg(");
            buf.append(valueColumn);
            buf.append(") as avgval from ");
            buf.append(rollupTable).append(", (");
            // This subquery has five placeholders: association, source name, destination type,
            // source type and service name. Caches are chosen through their ServiceName target
            // property.
            buf.append(
                    " select desttgt.target_guid as guid from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop  where assoc.assoc_type = ? and  srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and  desttgt.target_guid = prop.target_guid and prop.property_name = 'ServiceName' and srctgt.target_name = ? and desttgt.target_type = ?  and srctgt.target_type = ? and prop.property_value= ? ");
            buf.append(")temp where entity_guid  = temp.guid");
            buf.append(" and metric_column_guid = ? ");
            buf.append(rowFilter);
            buf.append(" and  ");
            buf.append(timestampColumn);
            buf.append(" > sysdate - ? ");
            // Grouping by key value and entity makes avgval the mean over the window. The outer
            // filter then drops any group whose mean is negative before the limit applies.
            buf.append("  group by metric_key_value, entity_name order by avg(");
            buf.append(valueColumn);
            buf.append(") ");
            buf.append(order);
            buf.append(" ) where avgval >=0 and rownum <= ?");
            // cnt advances through the subquery binds first, then the metric guid, row keys,
            // window and limit, in the order the text was built.
            int cnt = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(buf.toString());
            stmt.setString(cnt++, association);
            stmt.setString(cnt++, targetName);
            // Caches inside a domain partition are a separate target type.
            if (domainPartition != null && domainPartition.trim().length() > 0) {
                stmt.setString(cnt++, "oracle_coherence_cache_partition");
            }
            else {
                // A null, empty or blank domainPartition selects plain caches; for example "  "
                // trims to empty and counts as no partition.
                stmt.setString(cnt++, "oracle_coherence_cache");
            }
            stmt.setString(cnt++, targetType);
            stmt.setString(cnt++, serviceName);
            stmt.setRAW(cnt++, infoBean.getMetricGuid());
            if (rowKeys != null) {
                for (final String rowKey : rowKeys) {
                    stmt.setString(cnt++, rowKey);
                }
            }
            // The window in days is the caller's duration plus m_offset, measured back from
            // sysdate; a duration of 1 with offset 0 covers the last 24 hours.
            stmt.setFloat(cnt++, duration + this.m_offset);
            stmt.setInt(cnt++, topHowMany2);
            result = stmt.executeQuery();
            while (result.next()) {
                final String entity = result.getString("val");
                topEntities.add(entity);
            }
        }
        catch (Exception e) {
            GenericDAO.s_log.error("GenericDAO::findTopEntities Error", e);
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
            if (result != null) {
                result.close();
            }
        }
        this.logTimeStamp("end findTopEntities");
    }

    /**
     * Returns time-ordered samples for all key values of the given targets. The guids are bound as
     * strings, without hextoraw.
     */
    public TreeMap fetchTopMetrics(final MetricInfoBean infoBean, final OracleConnection conn, final String[] targetGuids, final float duration,
            final String rollupTable) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForCluster");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        final TreeMap topMetrics = new TreeMap();
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // Builds "(?,?,...)" with one plain marker per guid; two guids give "(?,?)". The bind
            // loop below walks the array in the same order.
            final StringBuffer targetGuidStr = new StringBuffer("(");
            final int tgtCount = targetGuids.length;
            int j = 0;
            for (final String key : targetGuids) {
                ++j;
                targetGuidStr.append("?");
                if (j != tgtCount) {
                    targetGuidStr.append(",");
                }
            }
            targetGuidStr.append(")");
            final StringBuffer buf = new StringBuffer();
            buf.append("select ");
            buf.append(timestampColumn);
            buf.append(", metric_key_value, ");
            buf.append(valueColumn);
            buf.append(" from ");
            buf.append(rollupTable);
            buf.append(" where entity_guid IN ").append(targetGuidStr);
            buf.append(" and metric_column_guid = ? ");
            // The time clause is skipped for the latest table, and its bind below is skipped under
            // the same test, so the later positions stay aligned.
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                buf.append(" and ").append(timestampColumn).append(" > current_date - ? ");
            }
            buf.append(" order  by ");
            buf.append(timestampColumn);
            buf.append(" asc ");
            final String queryString = buf.toString();
            int keyCount = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            // Bind order here is target guids, metric guid, then the optional window length.
            for (final String guid : targetGuids) {
                stmt.setString(keyCount++, guid);
            }
            stmt.setRAW(keyCount++, infoBean.getMetricGuid());
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                stmt.setFloat(keyCount++, duration + this.m_offset);
            }
            result = stmt.executeQuery();
            final HashMap metricMap2 = new HashMap();
            final List topMetricsList = new ArrayList();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                // The key comes from metric_key_value, not the target. Rows from different targets
                // with the same key value and timestamp share one map key, and the later row
                // replaces the earlier one.
                final String key = result.getString("metric_key_value");
                // Keys are the metric key value plus epoch milliseconds, compared as strings by
                // the TreeMap. For a fixed key, times with the same number of digits still sort in
                // time order.
                final String metricKey = key + currentTimeInterval.getTime();
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("Timestamp", currentTimeInterval);
                final Float val = result.getFloat(valueColumn);
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForCluster");
        return topMetrics;
    }

    public TreeMap fetchTopMetricsForWithAvg(final MetricInfoBean infoBean, final OracleConnection conn, final TreeSet<String> topEntities,
            final String[] targetGuids, final float duration, final String rollupTable) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForWithAvg");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        final TreeMap topMetrics = new TreeMap();
        // This returns early because an empty entity set cannot form the IN list.
        if (topEntities.size() == 0) {
            // filterColumnName is set only inside the entity loop below, so returning here also
            // keeps it from staying empty when the SQL is built.
            return topMetrics;
        }
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            String filterColumnName = "";
            // The cluster name is derived from this DAO's target name and type, and is used only
            // to classify the entities in the loop below.
            final String clsTgtName = CoherenceUtil.getClusterName(this.getTargetName(), this.getTargetType());
            final StringBuffer keyValues = new StringBuffer("(");
            final int totalCount = topEntities.size();
            int i = 0;
            // Entities carrying the cluster name are target names; others are metric key values.
            for (final String key : topEntities) {
                ++i;
                // Every entity gets a hextoraw marker here. When the chosen column is entity_name,
                // the markers are changed to plain "?" when the SQL is put together.
                keyValues.append("hextoraw(?)");
                if (i != totalCount) {
                    keyValues.append(",");
                }
                // filterColumnName is overwritten on every pass, so the last entity in the set
                // decides which column all entities are matched against. The choice is a substring
                // test: any occurrence of the cluster name in the entity.
                if (key.indexOf(clsTgtName) < 0) {
                    filterColumnName = "metric_key_value";
                }
                else {
                    filterColumnName = "entity_name";
                }
            }
            keyValues.append(")");
            // Target guids get their own hextoraw list, bound first, ahead of the metric guid.
            final StringBuffer targetGuidStr = new StringBuffer("(");
            final int tgtCount = targetGuids.length;
            int j = 0;
            for (final String guid : targetGuids) {
                ++j;
                targetGuidStr.append("hextoraw(?)");
                if (j != tgtCount) {
                    targetGuidStr.append(",");
                }
            }
            targetGuidStr.append(")");
            final StringBuffer buf = new StringBuffer();
            buf.append("select ");
            buf.append(timestampColumn);
            // KEY_PART_3 is returned as the tier.
            buf.append(", ").append(filterColumnName).append(", entity_name as tgtName, entity_guid, KEY_PART_3 as tier, ");
            buf.append(valueColumn);
            buf.append(" from ");
            buf.append(rollupTable);
            buf.append(" where entity_guid IN ").append(targetGuidStr);
            buf.append(" and metric_column_guid = ? and ");
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                buf.append(timestampColumn).append(" > current_date - ? and ");
            }
            buf.append(filterColumnName).append(" IN ");
            // For entity_name, "(hextoraw(?),hextoraw(?))" becomes "(?,?)", since names are
            // compared as text rather than converted to RAW.
            buf.append("entity_name".equals(filterColumnName) ? keyValues.toString().replace("hextoraw(?)", "?") : keyValues.toString());
            buf.append(" order  by ");
            buf.append(timestampColumn);
            buf.append(" asc, ").append(filterColumnName).append(" asc ");
            final String queryString = buf.toString();
            int keyCount = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            // Bind order here is target guids, metric guid, optional window, then the entities in
            // set order. This follows the placeholder order of the assembled text.
            for (final String guid : targetGuids) {
                stmt.setString(keyCount++, guid);
            }
            stmt.setRAW(keyCount++, infoBean.getMetricGuid());
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                stmt.setFloat(keyCount++, duration + this.m_offset);
            }
            for (final String entity : topEntities) {
                stmt.setString(keyCount++, entity);
            }
            result = stmt.executeQuery();
            final HashMap metricMap2 = new HashMap();
            final List topMetricsList = new ArrayList();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                final String key = result.getString(filterColumnName);
                final String tgtName = result.getString("tgtName");
                final String tgtGuid = result.getString("entity_guid");
                final String tierValue = result.getString("tier");
                // The map key joins the filter value and the target guid. The timestamp is left
                // out, so rows arrive oldest first and each later row replaces the earlier one.
                // The map ends up holding the newest sample per entity and target.
                final String metricKey = key + tgtGuid;
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("TargetName", tgtName);
                metricMap.put("TargetGuid", tgtGuid);
                metricMap.put("Tier", tierValue);
                metricMap.put("Timestamp", currentTimeInterval);
                final Float val = result.getFloat(valueColumn);
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForWithAvg");
        return topMetrics;
    }

    public TreeMap fetchTopMetricsForWithAvg(final MetricInfoBean infoBean, final OracleConnection conn, final int topHowMany, final String association,
            final String destTgtType, final String rollupTable) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForWithAvg");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        final TreeMap topMetrics = new TreeMap();
        String order = "desc";
        int topHowMany2 = topHowMany;
        if (topHowMany2 < 0) {
            order = "asc";
            topHowMany2 = -1 * topHowMany2;
        }
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // The cluster name, not this DAO's own target name, fills the named-target slot of the
            // subquery, along with the fixed type oracle_coherence.
            final String clsTgtName = CoherenceUtil.getClusterName(this.getTargetName(), this.getTargetType());
            final StringBuffer buf = new StringBuffer();
            buf.append("select * from ( select ");
            buf.append(timestampColumn);
            buf.append(", entity_name as tgtName, entity_guid, KEY_PART_3 as tier, ");
            buf.append(valueColumn);
            buf.append(" from ");
            buf.append(rollupTable).append(" gcm, (");
            // The subquery is chosen by this DAO's targetType. For other types no subquery text is
            // appended.
            if (this.targetType.equals("oracle_coherence")) {
                buf.append(
                        "SELECT dst.target_guid as guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src, mgmt_current_availability avail WHERE assoc.assoc_type = ? AND src.target_name = ? AND src.target_type = ? AND dst.target_type = ? AND dst.target_guid = assoc.dest_me_guid AND src.target_guid = assoc.source_me_guid AND avail.target_guid = dst.target_guid AND avail.current_status = 1");
            }
            else if (this.targetType.equals("oracle_coherence_node")) {
                buf.append(
                        "SELECT assoc.source_me_guid as guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dest_tgts, mgmt_targets src_tgts, mgmt_current_availability avail WHERE avail.current_status = 1 AND avail.target_guid = assoc.source_me_guid AND assoc.dest_me_guid = dest_tgts.target_guid AND assoc.assoc_type = ? AND dest_tgts.target_name = ? AND dest_tgts.target_type = ? AND src_tgts.target_type = ? AND src_tgts.target_guid = assoc.source_me_guid");
            }
            buf.append(") temp where temp.guid = gcm.entity_guid ");
            buf.append(" and metric_column_guid = ? and ");
            buf.append(" metric_group_name = ? ");
            buf.append(" order  by ");
            buf.append(valueColumn).append(" ").append(order);
            buf.append(" ) where rownum <= ? ");
            final String queryString = buf.toString();
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            // Positions 1 to 7 are fixed: association, cluster name, oracle_coherence, destination
            // type, metric guid, metric name and limit. Positions 2 and 3 fill the named-target
            // slots of whichever subquery was appended.
            stmt.setString(1, association);
            stmt.setString(2, clsTgtName);
            stmt.setString(3, "oracle_coherence");
            stmt.setString(4, destTgtType);
            stmt.setRAW(5, infoBean.getMetricGuid());
            stmt.setString(6, infoBean.getMetricName());
            stmt.setInt(7, topHowMany2);
            result = stmt.executeQuery();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                String key = "";
                // tierValue stays "" for non-cache destinations, so the Tier entry is an empty
                // string rather than null.
                String tierValue = "";
                key = result.getString("tgtName");
                // For cache rows the tier is appended with no separator; "cacheA" with tier
                // "front" gives the key "cacheAfront".
                if (destTgtType.equals("oracle_coherence_cache")) {
                    tierValue = result.getString("tier");
                    key += tierValue;
                }
                final String tgtName = result.getString("tgtName");
                final String tgtGuid = result.getString("entity_guid");
                // The map key is the target name, with the tier appended for cache targets. Rows
                // arrive sorted by value, so when two rows share a key, the one later in sort
                // order replaces the earlier.
                final String metricKey = key;
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("TargetName", tgtName);
                metricMap.put("TargetGuid", tgtGuid);
                metricMap.put("Tier", tierValue);
                metricMap.put("Timestamp", currentTimeInterval);
                final Float val = result.getFloat(valueColumn);
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForWithAvg");
        return topMetrics;
    }

    /**
     * Ranks the named target's own rows by value, with an optional time window.
     */
    public TreeMap fetchTopMetricsForWithAvg(final MetricInfoBean infoBean, final OracleConnection conn, final String destTgtType, final int topHowMany,
            final float duration, final String rollupTable) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForWithAvg");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        String order = "desc";
        int topHowMany2 = topHowMany;
        if (topHowMany2 < 0) {
            order = "asc";
            topHowMany2 = -1 * topHowMany2;
        }
        final TreeMap topMetrics = new TreeMap();
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // The cluster name is needed only to rebuild display names with
            // CoherenceUtil.constructTargetName below.
            final String clsTgtName = CoherenceUtil.getClusterName(this.getTargetName(), this.getTargetType());
            String keyPartCols = "";
            // The key part column layout differs for partitioned caches, which carry the domain
            // partition as part 2. Other destination types select the aliases as NULL.
            if (destTgtType.equals("oracle_coherence_cache_partition")) {
                // Only partitioned caches select DOM_PART, which is why DOM_PART is read only in
                // the partition branch below. The other layouts select just CACHE, SERVICE and
                // TIER.
                keyPartCols = "KEY_PART_1 AS CACHE, KEY_PART_2 AS DOM_PART, KEY_PART_3 AS SERVICE, KEY_PART_4 AS TIER, ";
            }
            else if (destTgtType.equals("oracle_coherence_cache")) {
                keyPartCols = "KEY_PART_1 AS CACHE, KEY_PART_2 AS SERVICE, KEY_PART_3 AS TIER, ";
            }
            else {
                keyPartCols = "NULL AS CACHE, NULL AS SERVICE, NULL AS TIER, ";
            }
            final StringBuffer buf = new StringBuffer();
            buf.append("select * from (");
            buf.append(" select ");
            buf.append(timestampColumn);
            buf.append(", entity_name, metric_key_value, ").append(keyPartCols).append(" entity_guid, ");
            buf.append(valueColumn);
            buf.append(" from ");
            buf.append(rollupTable);
            // Rows are limited to this DAO's own target by name and type, not through an
            // association. metric_group_name is compared with the bean's metric name.
            buf.append(" where entity_name = ? and entity_type = ? and metric_group_name = ? ");
            buf.append(" and metric_column_guid = ? ");
            // The latest table has no window, so the time clause and its bind are both skipped.
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                buf.append(" and ").append(timestampColumn).append(" > current_date - ? ");
            }
            buf.append(" order  by ");
            buf.append(valueColumn).append(" ").append(order);
            buf.append(" ) where rownum <= ?");
            final String queryString = buf.toString();
            int keyCount = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            // Bind order here is target name, target type, metric name, metric guid, optional
            // window, then limit.
            stmt.setString(keyCount++, this.targetName);
            stmt.setString(keyCount++, this.targetType);
            stmt.setString(keyCount++, infoBean.getMetricName());
            stmt.setRAW(keyCount++, infoBean.getMetricGuid());
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                stmt.setFloat(keyCount++, duration + this.m_offset);
            }
            // The positive count is bound after the optional window parameter.
            stmt.setInt(keyCount++, topHowMany2);
            result = stmt.executeQuery();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                final String key = result.getString("metric_key_value");
                final String tgtGuid = result.getString("entity_guid");
                // JDBC column labels are matched without regard to case, so "tier" and "CACHE"
                // find the aliases TIER and CACHE.
                final String tierValue = result.getString("tier");
                final String cache = result.getString("CACHE");
                final String service = result.getString("SERVICE");
                // Key is the metric key value plus the target guid. Later rows with the same pair
                // replace earlier ones in the map.
                final String metricKey = key + tgtGuid;
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("TargetGuid", tgtGuid);
                metricMap.put("Cache", cache);
                metricMap.put("Service", service);
                metricMap.put("Tier", tierValue);
                metricMap.put("Timestamp", currentTimeInterval);
                String domPart = null;
                if (destTgtType.equals("oracle_coherence_cache_partition")) {
                    domPart = result.getString("DOM_PART");
                    metricMap.put("DomainPartition", domPart);
                }
                // The display target name is rebuilt from the cluster name, domain partition,
                // cache and service. The domain partition is null for plain caches.
                final String tgtName = CoherenceUtil.constructTargetName(clsTgtName, domPart, cache, service);
                metricMap.put("TargetName", tgtName);
                metricMap.put("TargetType", destTgtType);
                final Float val = result.getFloat(valueColumn);
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        catch (Exception e) {
            // Errors are logged and not thrown. The caller gets whatever rows were added before
            // the failure.
            GenericDAO.s_log.error("GenericDAO:fetchTopMetricsForWithAvg: Exception", e);
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForWithAvg");
        return topMetrics;
    }

    /**
     * Wraps the static lookup with start and end timing log lines, and returns its array
     * unchanged.
     */
    public String[] getKeyValuesFromCompositeKey(final String compKey, final OracleConnection conn) throws SQLException {
        this.logTimeStamp("GenericDAO::getKeyValuesFromCompositeKey START -- ");
        final String[] compArr = getKeyValuesFromComposite(compKey, conn);
        this.logTimeStamp("GenericDAO::getKeyValuesFromCompositeKey END -- ");
        return compArr;
    }

    /**
     * Returns the five key parts stored for a composite key value. The array always has length 5,
     * and every element is null when no row matches.
     */
    public static String[] getKeyValuesFromComposite(final String compKey, final OracleConnection conn) throws SQLException {
        // The five slots match key_part_1 to key_part_5. If several rows match, only the first row
        // read is used.
        final String[] keys = new String[5];
        OraclePreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(
                    "select key_part_1, key_part_2, key_part_3, key_part_4, key_part_5 from gc_metric_composite_keys where METRIC_KEY_VALUE = ? ");
            // The key value is bound as RAW so it compares against the raw key column.
            ps.setRAW(1, new RAW(compKey));
            result = ps.executeQuery();
            if (result.next()) {
                keys[0] = result.getString("key_part_1");
                keys[1] = result.getString("key_part_2");
                keys[2] = result.getString("key_part_3");
                keys[3] = result.getString("key_part_4");
                keys[4] = result.getString("key_part_5");
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
        return keys;
    }

    /**
     * The stored connection is returned by getConnection only when fetching a fresh one fails.
     */
    public void setConnection(final OracleConnection connection) {
        this.m_connection = connection;
    }

    /**
     * Each call fetches a fresh connection from the execution context. If that fails, the error is
     * logged and the previously held connection is returned, which may be null.
     */
    public OracleConnection getConnection() {
        try {
            // Each successful fetch replaces the stored field, so a connection set through
            // setConnection is kept only until the next successful call.
            this.m_connection = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException e) {
            GenericDAO.s_log.error("EMService: unable to obtain conn" + e.getMessage());
        }
        return this.m_connection;
    }

    // 1 = sum, 2 = average, anything else = raw value.
    private String getAggregationValue(final int aggVal) {
        // The result is inserted into SQL text in place of __AGG_VALUE__.
        if (aggVal == 1) {
            return "SUM(VALUE)";
        }
        if (aggVal == 2) {
            return "AVG(VALUE)";
        }
        // For example, 3 and any other code besides 1 or 2 give plain "VALUE".
        return "VALUE";
    }

    /**
     * Returns aggregated latest values per metric column for one target. Negative values are
     * excluded in SQL, and errors yield a partial or empty map.
     */
    public Map<String, Object> fetchDataFromMetricUtil(final MetricQueryObject mqObj, final OracleConnection conn) {
        this.logTimeStamp("GenericDAO::fetchDataFromMetricUtil START --");
        final Map<String, Object> metrics = new HashMap<String, Object>();
        // Two markers are replaced before preparing: __AGG_VALUE__ with a SQL expression, and
        // __METRICS__ with one "?" per metric name.
        String sql = "select metric_column_name, __AGG_VALUE__ AS AGGVAL from gc_metric_values_latest where metric_group_name = ? and entity_name = ? and entity_type = ? and value >= 0 and metric_column_name in (__METRICS__) ";
        // replaceAll treats the marker as a regular expression. The marker and the expressions
        // hold no regex or replacement metacharacters, so the text is substituted literally.
        sql = sql.replaceAll("__AGG_VALUE__", this.getAggregationValue(mqObj.getAggregation()));
        final StringBuffer metricsBuff = new StringBuffer();
        int i = 0;
        for (final String metric : mqObj.getMetricList()) {
            ++i;
            // The last metric gets no trailing comma. For three metrics the list is "?, ?, ?".
            if (i == mqObj.getMetricList().size()) {
                metricsBuff.append("?");
            }
            else {
                metricsBuff.append("?, ");
            }
        }
        sql = sql.replaceAll("__METRICS__", metricsBuff.toString());
        // Only code 3 skips the GROUP BY. Codes other than 1, 2 and 3 still group, although they
        // select the plain VALUE.
        if (mqObj.getAggregation() != 3) {
            // The GROUP BY follows the IN list's trailing space directly, so the clause joins the
            // text with one space between.
            sql += "GROUP BY metric_column_name";
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Bind order here is group name, target name, target type, then each metric name in
            // list order, one per "?" in the IN list.
            int paramIdx = 1;
            ps = conn.prepareStatement(sql);
            ps.setString(paramIdx++, mqObj.getMetricGroupName());
            ps.setString(paramIdx++, mqObj.getTargetName());
            ps.setString(paramIdx++, mqObj.getTargetType());
            for (final String metric : mqObj.getMetricList()) {
                ps.setString(paramIdx++, metric);
            }
            // The for header runs the query and then, after each row, stores AGGVAL under its
            // metric column name. If a column name appears twice, the later row replaces the
            // earlier one.
            for (rs = ps.executeQuery(); rs.next(); metrics.put(rs.getString("metric_column_name"), rs.getObject("AGGVAL"))) {}
        }
        catch (SQLException sqle) {
            // SQL errors and other exceptions are logged under separate labels. In both cases the
            // method returns the rows stored so far.
            GenericDAO.s_log.error("GenericDAO:fetchDataFromMetricUtil: SQLException", sqle);
        }
        catch (Exception e) {
            GenericDAO.s_log.error("GenericDAO:fetchDataFromMetricUtil: Exception", e);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        this.logTimeStamp("GenericDAO::fetchDataFromMetricUtil END --");
        return metrics;
    }

    /**
     * Timestamps are read with a UTC calendar. A stored value is therefore taken as UTC, not in
     * the JVM's zone.
     */
    public static void initBaseModel(final BaseConfigModel model, final ResultSet result) throws SQLException {
        // Columns are read by name, so the result set must include CM_TARGET_GUID, CM_TARGET_NAME,
        // CM_TARGET_TYPE, LAST_COLLECTION_TIMESTAMP and ECM_SNAPSHOT_ID. The RAW reads need an
        // OracleResultSet, or the cast throws.
        model.setCmTargetGuid(((OracleResultSet) result).getRAW("CM_TARGET_GUID"));
        model.setCmTargetName(result.getString("CM_TARGET_NAME"));
        model.setCmTargetType(result.getString("CM_TARGET_TYPE"));
        final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        model.setLastCollectionTimestamp(result.getTimestamp("LAST_COLLECTION_TIMESTAMP", cal));
        model.setEcmSnapshotId(((OracleResultSet) result).getRAW("ECM_SNAPSHOT_ID"));
    }

    /**
     * Returns property name to value for targets matched by name only, not by type. If several
     * targets share the name, their rows share one map, and a later value replaces an earlier one.
     */
    public HashMap<String, String> getTargetProperty(final OracleConnection conn, final String targetName, final String[] properties) {
        final HashMap<String, String> propertyMap = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer params = new StringBuffer();
        // Three properties give "?,?,?". The binds then start at position 2, after the target name
        // at position 1.
        for (int i = 0; i < properties.length; ++i) {
            if (i == properties.length - 1) {
                params.append("?");
            }
            else {
                params.append("?,");
            }
        }
        try {
            final String sql = "select property_name, property_value from mgmt_target_properties props, mgmt_targets tgts  where tgts.target_guid = props.target_guid and tgts.target_name = ?  and property_name in (__PROPERTY_NAME__)"
                    .replaceAll("__PROPERTY_NAME__", params.toString());
            ps = conn.prepareStatement(sql);
            ps.setString(1, targetName);
            for (int j = 0; j < properties.length; ++j) {
                ps.setString(j + 2, properties[j]);
            }
            // Each row is stored after it is read, keyed by property name. A repeated property
            // name keeps its last value. On any exception the map is returned with whatever rows
            // were read before the failure.
            for (rs = ps.executeQuery(); rs.next(); propertyMap.put(rs.getString(1), rs.getString(2))) {}
        }
        catch (Exception e) {
            GenericDAO.s_log.error("GenericDAO:getTargetProperty: Exception", e);
            return propertyMap;
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return propertyMap;
    }

    public HashMap<String, HashMap<String, List<String>>> getStorageDetailsOfNodes(final String targetName, final String association,
                                                                                                 final String targetType, final OracleConnection conn) throws SQLException {
        PreparedStatement ps = null;
        ResultSet result = null;
        final HashMap<String, HashMap<String, List<String>>> nodeDetails = new HashMap<String, HashMap<String, List<String>>>();
        try {
            // The query joins associated node targets to their node mapping rows by target name,
            // keeping only each node's isStorageEnabled property and its current availability.
            ps = conn.prepareStatement(
                    "SELECT NMAP.NODE_ID, p.property_name, p.property_value, avail.current_status , nmap.target_name FROM GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_current_availability avail, EMAS_COH_NODE_MAPPING NMAP, mgmt_target_properties p WHERE p.target_guid = desttarget.target_guid AND a.source_me_guid=srctarget.target_guid  AND avail.target_guid = desttarget.target_guid AND NMAP.TARGET_NAME = DESTTARGET.TARGET_NAME AND a.dest_me_guid = desttarget.target_guid AND desttarget.target_type = 'oracle_coherence_node' AND srctarget.target_type = ? AND a.assoc_type = ? AND srctarget.target_name = ? AND p.property_name = 'isStorageEnabled'");
            ps.setString(1, targetType);
            ps.setString(2, association);
            ps.setString(3, targetName);
            result = ps.executeQuery();
            // Groups node target names by storage-enabled flag, then by availability status.
            while (result.next()) {
                // Columns 3 and 4 are property_value and current_status by select-list position,
                // both read as strings. Rows (true,1,n1), (true,1,n2) and (false,0,n3) give
                // {true={1=[n1,n2]}, false={0=[n3]}}.
                final String propValue = result.getString(3);
                final String curStatus = result.getString(4);
                final String nodeId = result.getString(1);
                final String nodeTgtName = result.getString("target_name");
                HashMap<String, List<String>> statusMap = null;
                List<String> nodeList = null;
                // Builds a two-level map: storage-enabled value, then availability status, then a
                // list of node target names. Inner maps and lists are created on first use.
                if (nodeDetails.containsKey(propValue)) {
                    statusMap = nodeDetails.get(propValue);
                    if (statusMap.containsKey(curStatus)) {
                        nodeList = statusMap.get(curStatus);
                    }
                    else {
                        nodeList = new ArrayList<String>();
                        statusMap.put(curStatus, nodeList);
                    }
                }
                else {
                    statusMap = new HashMap<String, List<String>>();
                    nodeDetails.put(propValue, statusMap);
                    nodeList = new ArrayList<String>();
                    statusMap.put(curStatus, nodeList);
                }
                nodeList.add(nodeTgtName);
            }
        }
        finally {
            JDBCUtil.close(ps, result);
        }
        return nodeDetails;
    }

    /**
     * The target is matched by name alone, so a target of any type with that name contributes its
     * status.
     */
    public int getNodeStatus(final String nodeName, final OracleConnection conn) throws SQLException {
        PreparedStatement ps = null;
        ResultSet result = null;
        int nodeStatus = 0;
        try {
            ps = conn.prepareStatement(
                    "select tgts.target_name AS NAME, avail.current_status AS STATUS  from mgmt_current_availability avail, mgmt_targets tgts  where tgts.target_guid = avail.target_guid and tgts.target_name = ?");
            ps.setString(1, nodeName);
            // The loop runs the query and stores each row's STATUS in turn, so the last row wins.
            // With no row for the name, the method returns 0.
            for (result = ps.executeQuery(); result.next(); nodeStatus = result.getInt("STATUS")) {}
        }
        finally {
            JDBCUtil.close(ps, result);
        }
        return nodeStatus;
    }

    /**
     * This overload takes any Connection. A call with an OracleConnection argument resolves to the
     * more specific overload below, which runs the same query.
     */
    public Map<String, String> getMonitoredHostsOfCluster(final String clusterName, final Connection conn) throws SQLException {
        this.logTimeStamp("start getMonitoredHostsOfCluster Conn");
        final Map<String, String> monitoredHosts = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = conn.prepareStatement(
                    "select target_name, target_guid from mgmt_targets tgts, (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) hosts where hosts.machine_name = target_name and target_type = 'host' ");
            ps.setString(1, clusterName);
            // Host target name maps to host target guid. A host appears only if a 'host' target
            // exists whose name equals a machine name in the cluster's node mapping.
            for (result = ps.executeQuery(); result.next(); monitoredHosts.put(result.getString("target_name"), result.getString("target_guid"))) {}
        }
        finally {
            JDBCUtil.close(ps, result);
        }
        this.logTimeStamp("end getMonitoredHostsOfCluster Conn");
        return monitoredHosts;
    }

    /**
     * Same query and map as the Connection overload; only the log labels differ.
     */
    public Map<String, String> getMonitoredHostsOfCluster(final String clusterName, final OracleConnection conn) throws SQLException {
        this.logTimeStamp("start getMonitoredHostsOfCluster OraConn");
        final Map<String, String> monitoredHosts = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = conn.prepareStatement(
                    "select target_name, target_guid from mgmt_targets tgts, (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) hosts where hosts.machine_name = target_name and target_type = 'host' ");
            ps.setString(1, clusterName);
            for (result = ps.executeQuery(); result.next(); monitoredHosts.put(result.getString("target_name"), result.getString("target_guid"))) {}
        }
        finally {
            JDBCUtil.close(ps, result);
        }
        this.logTimeStamp("end getMonitoredHostsOfCluster OraConn");
        return monitoredHosts;
    }

    /**
     * Maps each machine of the cluster to "true" or "false" by whether a host target of that name
     * is monitored. SQL errors are logged and then rethrown.
     */
    public static Map<String, String> getAllHostsOfCluster(final String clusterName, final OracleConnection conn) throws SQLException {
        // The mapping subquery is DISTINCT, so each machine appears once unless the join finds
        // several host rows for it. In that case the later row's flag replaces the earlier one.
        final Map<String, String> allHosts = new HashMap<String, String>();
        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = conn.prepareStatement(
                    " select cohHosts.machine_name machine_name, monHosts.target_name target_name,  NVL2(monHosts.target_name, 'true', 'false') ismonitored, NVL2(monHosts.target_name, monHosts.current_status, -1) status from  (select target_name, current_status from mgmt_targets, mgmt_current_availability where target_type = 'host'  and mgmt_targets.target_guid = mgmt_current_availability.target_guid) monHosts  RIGHT OUTER JOIN (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) cohHosts  on cohHosts.machine_name = monHosts.target_name");
            ps.setString(1, clusterName);
            // Every machine in the cluster's node mapping is kept by the outer join. It maps to
            // the string "true" or "false" from NVL2, which is "false" when no host target of that
            // name exists.
            for (result = ps.executeQuery(); result.next(); allHosts.put(result.getString("machine_name"), result.getString("ismonitored"))) {}
        }
        catch (SQLException e) {
            GenericDAO.s_log.error("GenericDAO:getAllHostsOfCluster: Exception", e);
            throw e;
        }
        finally {
            JDBCUtil.close(ps, result);
        }
        return allHosts;
    }

    /**
     * Returns "Enabled_Start_Stop_Menu_Item" only when every machine in the cluster's node mapping
     * is a monitored host. An empty mapping also gives that value.
     */
    public static String getCurrentStatusOfAllHosts(final String clusterName, final OracleConnection conn) throws SQLException {
        boolean areAllHostsMonitored = true;
        int numUpHosts = 0;
        int numDownHosts = 0;
        String currentStatusAndMonitoredStatus = null;
        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = conn.prepareStatement(
                    " select cohHosts.machine_name machine_name, monHosts.target_name target_name,  NVL2(monHosts.target_name, 'true', 'false') ismonitored, NVL2(monHosts.target_name, monHosts.current_status, -1) status from  (select target_name, current_status from mgmt_targets, mgmt_current_availability where target_type = 'host'  and mgmt_targets.target_guid = mgmt_current_availability.target_guid) monHosts  RIGHT OUTER JOIN (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) cohHosts  on cohHosts.machine_name = monHosts.target_name");
            ps.setString(1, clusterName);
            result = ps.executeQuery();
            while (result.next()) {
                // NVL2 yields only 'true' or 'false' for ismonitored, so equals is not called on
                // null here.
                if (result.getString("ismonitored").equals("false")) {
                    areAllHostsMonitored = false;
                }
                // Unmonitored hosts get status -1 from NVL2, so they count as neither down nor up.
                // Only the monitored flag decides the returned menu string.
                if (result.getString("status").equals("0")) {
                    ++numDownHosts;
                }
                if (result.getString("status").equals("1")) {
                    ++numUpHosts;
                }
            }
        }
        finally {
            JDBCUtil.close(ps, result);
        }
        // Start/stop actions are offered only when every host of the cluster is monitored.
        if (areAllHostsMonitored) {
            currentStatusAndMonitoredStatus = "Enabled_Start_Stop_Menu_Item";
        }
        else {
            currentStatusAndMonitoredStatus = "No_Start_Stop_Menu_Item";
        }
        return currentStatusAndMonitoredStatus;
    }

    public TreeMap fetchTopMetricsForHosts(final OracleConnection conn, final String clusterName, final String metricColumn, final String metricGroup,
            final float duration, final String rollupTable, final int topHowMany) throws Exception {
        this.logTimeStamp("start fetchTopMetricsForHosts");
        final String valueColumn = whichRollupValueColumn(rollupTable);
        final String timestampColumn = whichRollupTimestampColumn(rollupTable);
        final TreeMap topMetrics = new TreeMap();
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try {
            final StringBuffer buf = new StringBuffer();
            // The outer select repeats the inner columns by name so rownum can be applied after
            // the inner ORDER BY.
            buf.append("select ").append(timestampColumn).append(", entity_name, ").append(valueColumn).append(" from (");
            buf.append("select ");
            buf.append(timestampColumn);
            buf.append(", entity_name, ");
            buf.append(valueColumn);
            buf.append(" from ");
            buf.append(rollupTable);
            // Hosts are found by matching entity_name to the cluster's distinct machine names. The
            // metric is chosen by column and group name rather than by guid.
            buf.append(", (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) hosts ");
            buf.append(" where entity_name = hosts.machine_name ");
            buf.append(" and metric_column_name = ? and metric_group_name = ? ");
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                buf.append(" and ").append(timestampColumn).append(" > current_date - ? ");
            }
            // Rows are ordered by time first, so the row limit keeps the oldest samples in the
            // window. Value descending only orders rows that share a timestamp.
            buf.append(" order  by ");
            buf.append(timestampColumn);
            // rownum is applied after the inner ordering. The strict "<" means at most topHowMany
            // - 1 rows come back; for example, 10 returns up to 9.
            buf.append(" asc, ").append(valueColumn).append(" desc ) where rownum < ?");
            final String queryString = buf.toString();
            int keyCount = 1;
            stmt = (OraclePreparedStatement) conn.prepareStatement(queryString);
            // Bind order here is cluster name, metric column, metric group, optional window, then
            // the count, which is bound unchanged.
            stmt.setString(keyCount++, clusterName);
            stmt.setString(keyCount++, metricColumn);
            stmt.setString(keyCount++, metricGroup);
            if (!rollupTable.equalsIgnoreCase("gc_metric_values_latest")) {
                stmt.setFloat(keyCount++, duration + this.m_offset);
            }
            stmt.setInt(keyCount++, topHowMany);
            result = stmt.executeQuery();
            while (result.next()) {
                Timestamp currentTimeInterval = null;
                final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
                currentTimeInterval = result.getTimestamp(timestampColumn, cal);
                final String key = result.getString("entity_name");
                // The key is the host name plus epoch milliseconds, so each host's samples sort
                // together in the TreeMap.
                final String metricKey = key + currentTimeInterval.getTime();
                final Map metricMap = new HashMap();
                metricMap.put("Key", key);
                metricMap.put("Timestamp", currentTimeInterval);
                final Float val = result.getFloat(valueColumn);
                if (val < 0.0f) {
                    metricMap.put("Value", new Double(0.0));
                }
                else {
                    metricMap.put("Value", new Double(result.getFloat(valueColumn)));
                }
                topMetrics.put(metricKey, metricMap);
            }
        }
        finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        this.logTimeStamp("end fetchTopMetricsForHosts");
        return topMetrics;
    }

    /**
     * Returns latest metric values of associated targets, grouped per target, or per target and
     * cache key for caches. Errors are logged, and a partial map is returned.
     */
    public Map<String, Map<String, Object>> fetchMetricDataByAssoc(final String srcTargetName, final String srcTargetType, final String destTargetType,
            final String association, final MetricQueryObject mqObj, final OracleConnection conn) throws SQLException {
        this.logTimeStamp("GenericDAO::fetchMetricDataByAssoc START --");
        final Map<String, Map<String, Object>> nodeData = new HashMap<String, Map<String, Object>>();
        Map<String, Object> metrics = null;
        // The default query takes guids from the destination end of the association and selects no
        // key parts. Node types and any other non-cache destination use it.
        String sql = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name  from gc_metric_values_latest gcm, (select dst.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and dst.target_type = ? and dst.target_guid = assoc.dest_me_guid ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
        // The grouping is kept separate so it is added only when the aggregation code is not 3.
        // The cache branch widens it to the key-part columns.
        String groupBy = "GROUP BY entity_name, metric_column_name, metric_group_name";
        if (destTargetType.equals("oracle_coherence_cache") || destTargetType.equals("oracle_coherence_cache_partition")) {
            // Cache rows need key_part columns. The source type picks the association direction:
            // clusters and domain partitions are association sources, and any other source type is
            // taken as the destination end.
            if (srcTargetType.equals("oracle_coherence")) {
                sql = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4 from gc_metric_values_latest gcm, (select dst.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and dst.target_type = ? and dst.target_guid = assoc.dest_me_guid ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
            }
            else if (srcTargetType.equals("weblogic_domain_partition")) {
                // This variant uses the same tables, joins and five placeholders as the cluster
                // variant, listed with its predicates in another order.
                sql = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4  from gc_metric_values_latest gcm, (select dst.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src  where src.target_type = ? and src.target_name = ? and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ?  and dst.target_type = ? and src.target_guid = assoc.source_me_guid) temp where temp.guid = gcm.entity_guid  and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__)";
            }
            else {
                // Here the named target is the association destination, and cache guids come from
                // the source side.
                sql = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4 from gc_metric_values_latest gcm, (select src.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src where dst.target_type = ? and dst.target_name = ? and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ? and src.target_type = ? and src.target_guid = assoc.source_me_guid ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
            }
            // The key-part columns are grouped as well, so each cache key keeps its own aggregate
            // rather than merging with others on the same entity.
            groupBy = "GROUP BY entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4";
        }
        else if (destTargetType.equals("HOSTS")) {
            // Host values are reached through the node mapping: cluster to node target to machine
            // name to host target.
            sql = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name  from gc_metric_values_latest gcm,  (select hosttarget.target_guid as guid from mgmt_targets srctarget, mgmt_targets desttarget,  mgmt_targets hosttarget, gc$assoc_instances assoc, EMAS_COH_NODE_MAPPING map  where srctarget.target_type = ? and srctarget.target_name = ? and  srctarget.target_guid = assoc.source_me_guid and assoc.assoc_type = ?  and assoc.dest_me_guid = desttarget.target_guid  and desttarget.target_name = map.target_name  and hosttarget.target_type = ? and  map.machine_name = hosttarget.target_name ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
        }
        else if (destTargetType.equals("oracle_coherence_cache_partition")) {
            sql = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name,  key_part_1, key_part_2, key_part_3, key_part_4 from gc_metric_values_latest gcm,  (select dest.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets src,  mgmt_targets dest  where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid  and assoc.assoc_type = ?  and dest.target_type = ?  and assoc.dest_me_guid = dest.target_guid) temp where temp.guid = gcm.entity_guid and metric_group_name = ?  and value >= 0 and  metric_column_name in (__METRICS__)";
        }
        // The placeholder text is replaced by a SQL expression chosen from the aggregation code.
        // It is not a bind parameter.
        sql = sql.replaceAll("__AGG_VALUE__", this.getAggregationValue(mqObj.getAggregation()));
        final StringBuffer metricsBuff = new StringBuffer();
        int i = 0;
        for (final String metric : mqObj.getMetricList()) {
            ++i;
            if (i == mqObj.getMetricList().size()) {
                metricsBuff.append("?");
            }
            else {
                metricsBuff.append("?, ");
            }
        }
        sql = sql.replaceAll("__METRICS__", metricsBuff.toString());
        // Code 3 selects raw VALUE with no GROUP BY. Any other code appends the grouping that the
        // SUM or AVG expressions need.
        if (mqObj.getAggregation() != 3) {
            sql += groupBy;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            int paramIdx = 1;
            ps = conn.prepareStatement(sql);
            // The five fixed binds match the placeholder order shared by every SQL variant above.
            // Metric column names follow, one for each "?" in the IN list.
            ps.setString(paramIdx++, srcTargetType);
            ps.setString(paramIdx++, srcTargetName);
            ps.setString(paramIdx++, association);
            // "HOSTS" is translated to the repository type "host" for the fourth bind, and other
            // destination types are bound as given.
            ps.setString(paramIdx++, destTargetType.equals("HOSTS") ? "host" : destTargetType);
            ps.setString(paramIdx++, mqObj.getMetricGroupName());
            for (final String metric : mqObj.getMetricList()) {
                ps.setString(paramIdx++, metric);
            }
            rs = ps.executeQuery();
            // The fetch size is set after executing, so it applies to the row fetches that follow.
            rs.setFetchSize(100);
            while (rs.next()) {
                final String nodeName = rs.getString("entity_name");
                // For non-cache destinations the bare entity name is the key, so all of one
                // entity's metric columns go into one inner map.
                String key = nodeName;
                // Cache rows are keyed "entity:cache:service:tier", so several caches on one
                // entity stay separate. If no key can be built, the bare entity name is used.
                if (destTargetType.equals("oracle_coherence_cache") || destTargetType.equals("oracle_coherence_cache_partition")) {
                    final HashMap map = new HashMap();
                    map.put("Name", rs.getString("key_part_1"));
                    map.put("ServiceName", rs.getString("key_part_2"));
                    map.put("Tier", rs.getString("key_part_3"));
                    map.put("Loader", rs.getString("key_part_4"));
                    // key_part_4 is kept as Loader but constructKey does not use it, so rows that
                    // differ only in Loader share one map entry.
                    final String keyVal = this.constructKey(map);
                    if (keyVal != null) {
                        key = nodeName + ":" + keyVal;
                    }
                }
                // Rows with the same key merge into one map, one entry per metric column. Rows for
                // metrics A and B on node n1 give n1 -> {A=..., B=...}.
                if (nodeData.containsKey(key)) {
                    metrics = nodeData.get(key);
                }
                else {
                    // Descriptive fields are written only when a key is first seen. Metric values
                    // are added for every row that follows.
                    metrics = new HashMap<String, Object>();
                    if (destTargetType.equals("oracle_coherence_cache") || destTargetType.equals("oracle_coherence_cache_partition")) {
                        metrics.put("TargetName", nodeName);
                        metrics.put("Name", rs.getString("key_part_1"));
                        metrics.put("ServiceName", rs.getString("key_part_2"));
                        metrics.put("Tier", rs.getString("key_part_3"));
                        metrics.put("Loader", rs.getString("key_part_4"));
                    }
                    nodeData.put(key, metrics);
                }
                // AGGVAL is stored as getObject returns it, so its Java type follows the driver's
                // mapping of the selected expression.
                metrics.put(rs.getString("metric_column_name"), rs.getObject("AGGVAL"));
            }
        }
        catch (SQLException sqle) {
            GenericDAO.s_log.error("GenericDAO:fetchMetricDataByAssoc: SQLException", sqle);
        }
        catch (Exception e) {
            GenericDAO.s_log.error("GenericDAO:fetchMetricDataByAssoc: Exception", e);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        this.logTimeStamp("GenericDAO::fetchMetricDataByAssoc END --");
        return nodeData;
    }

    /**
     * Joins the cache name, service and tier with ":". For example, "c1", "svc", "front" gives
     * "c1:svc:front". Blank parts are left out, so a blank cache name gives "svc:front"; the result
     * is null when all three are blank.
     */
    public String constructKey(final HashMap metrics) {
        String key = null;
        // Each value is turned into a string with toString, so any object works. Blankness is
        // tested on the trimmed text, but non-blank parts are used untrimmed; " c1" stays " c1".
        final String cacheName = metrics.get("Name") == null ? null : metrics.get("Name").toString();
        final String serviceName = metrics.get("ServiceName") == null ? null : metrics.get("ServiceName").toString();
        final String tier = metrics.get("Tier") == null ? null : metrics.get("Tier").toString();
        if (cacheName != null && cacheName.trim().length() > 0) {
            key = cacheName;
        }
        if (serviceName != null && serviceName.trim().length() > 0) {
            key = (key == null) ? serviceName : key.concat(":" + serviceName);
        }
        if (tier != null && tier.trim().length() > 0) {
            key = (key == null) ? tier : key.concat(":" + tier);
        }
        return key;
    }

    public Map<String, MetricInfoBean> getMetricInfoBeans(final String clsTgtName, final String clsTgtType, final String dstTgtType,
            final String[][] metricPairs, final String assoc, final OracleConnection conn) {
        this.logTimeStamp("GenericDAO::getMetricInfoBeans START --");
        final Map<String, MetricInfoBean> metricInfoMap = new HashMap<String, MetricInfoBean>();
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(
                    "select s.metric_group_name, s.metric_column_name, s.metric_column_guid, s.entity_guid, s.key_column_names, s.num_keys, s.entity_name, th.warning_threshold, th.critical_threshold from ( select metric_group_name, metric_column_name, metric_column_guid, entity_guid, key_column_names, num_keys, entity_name from gc_metric_columns_target mc, gc$target src, gc$target dst, gc_assoc_instances assoc where src.target_name = ? and src.target_type = ? and dst.target_type = ? and src.target_guid = assoc.source_me_guid and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ? and mc.entity_guid = dst.target_guid and mc.metric_group_name = ? AND mc.metric_column_name = ? )s LEFT OUTER JOIN gc_metric_thresholds th  ON s.entity_guid = th.target_guid  AND s.metric_column_guid = th.metric_guid ");
            ps.setString(1, clsTgtName);
            ps.setString(2, clsTgtType);
            ps.setString(3, dstTgtType);
            ps.setString(4, assoc);
            // Only the first metric pair is bound. The group and column name select the metric
            // rows.
            ps.setString(5, metricPairs[0][0]);
            ps.setString(6, metricPairs[0][1]);
            rs = (OracleResultSet) ps.executeQuery();
            while (rs.next()) {
                final String tgtName = rs.getString("entity_name");
                // The bean is built from the row's group and column names, with guid, target, key
                // and threshold fields filled from the same row.
                final MetricInfoBean bean = new MetricInfoBean(rs.getString("metric_group_name"), rs.getString("metric_column_name"));
                bean.setMetricGuid(rs.getRAW("metric_column_guid"));
                bean.setTargetGuid(rs.getRAW("entity_guid"));
                bean.setTargetName(tgtName);
                bean.setNumKeys(rs.getInt("num_keys"));
                bean.setKeyColumn(rs.getString("key_column_names"));
                bean.setCriticalThreshold(rs.getString("critical_threshold"));
                bean.setWarningThreshold(rs.getString("warning_threshold"));
                // Beans are keyed by target name, so a later row for the same target replaces the
                // earlier bean. Thresholds stay null when the outer join finds none.
                metricInfoMap.put(tgtName, bean);
            }
        }
        catch (Exception e) {
            GenericDAO.s_log.error("GenericDAO:fetchMetricDataByAssoc: Exception", e);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        this.logTimeStamp("GenericDAO::getMetricInfoBeans END --");
        return metricInfoMap;
    }

    /**
     * Builds the association subquery that selects the guid and name of the targets at the far
     * end. With includeAvlbty set, only targets whose current availability status is 1 are kept.
     */
    public String getSQLForTargetAssocTraversal(final String srcTgtType, final String dstTgtType, final boolean fwdTraversal, final boolean includeAvlbty) {
        // Forward traversal selects the destination end and backward selects the source. Both
        // return the columns guid and tgtName, so a caller can join on temp.guid either way.
        final StringBuffer assocSQL = new StringBuffer("SELECT ");
        if (fwdTraversal) {
            assocSQL.append(" dst.target_guid as guid, dst.target_name as tgtName ");
        }
        else {
            assocSQL.append(" src.target_guid as guid, src.target_name as tgtName ");
        }
        assocSQL.append(" from mgmt_targets src, mgmt_targets dst, GC$ASSOC_INSTANCES a ");
        // Availability adds the extra table to the FROM list here, and its join and status filter
        // at the end.
        if (includeAvlbty) {
            assocSQL.append(" , mgmt_current_availability avail ");
        }
        // The association joins are the same in both directions; only which end is filtered by
        // name and which end is selected changes.
        assocSQL.append(" where a.source_me_guid = src.target_guid and a.dest_me_guid = dst.target_guid ");
        assocSQL.append(" and a.assoc_type = ? and ");
        if (fwdTraversal) {
            // Placeholders bind in this order: association type, source name, source type,
            // destination type. Callers set them before any further placeholders of the enclosing
            // query.
            assocSQL.append(" src.target_name = ? and src.target_type = ? and dst.target_type = ? ");
        }
        else {
            // In backward traversal the placeholders bind as association type, destination name,
            // destination type, then source type.
            assocSQL.append(" dst.target_name = ? and dst.target_type = ? and src.target_type = ? ");
        }
        if (includeAvlbty) {
            if (fwdTraversal) {
                assocSQL.append(" and dst.target_guid = avail.target_guid ");
            }
            else {
                // This clause is appended directly after the traversal filter, joined by "and".
                assocSQL.append(" and src.target_guid = avail.target_guid ");
            }
            assocSQL.append(" AND avail.current_status = 1 ");
        }
        return assocSQL.toString();
    }

    /**
     * The target name is null until a caller sets it. Queries that use this DAO's own target, or
     * derive the cluster name from it, depend on it being set first.
     */
    protected String targetName;
    protected String targetType;
    /**
     * One logger is shared by every instance and subclass, so the debug checks in the timing
     * methods follow a single logger setting.
     */
    protected static final LoggerWrapper s_log = new LoggerWrapper(GenericDAO.class);
    /**
     * The default of 0 matches none of the listed codes, so getMetricUtilDuration returns
     * CURRENT_REPO_MAS until setDuration is called.
     */
    protected int m_duration;
    /**
     * Passed as rowKeys, this zero-length array adds no IN filter and binds no values.
     */
    protected static final String[] NO_KEYS = new String[0];
    /**
     * Added to every duration bound as a day window. It is 0 unless a subclass changes it.
     */
    protected float m_offset = 0.0f;
    /**
     * 0.125 days is 3 hours. This is the window used for real-time and home-page periods.
     */
    private float m_rawTableNumDays = 0.125f;
    /**
     * Holds the last connection given to setConnection or fetched by a successful getConnection
     * call.
     */
    private OracleConnection m_connection;
    /**
     * Same 0.125-day value as the private raw-table window, available as a public constant.
     */
    public static final float REAL_TIME_DAYS = 0.125f;
    /**
     * Same text as the cluster subquery appended inline in findTopEntities and in the association
     * ranking fetch.
     */
    private static final String selectAssociatedTargets = "SELECT dst.target_guid as guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src, mgmt_current_availability avail WHERE assoc.assoc_type = ? AND src.target_name = ? AND src.target_type = ? AND dst.target_type = ? AND dst.target_guid = assoc.dest_me_guid AND src.target_guid = assoc.source_me_guid AND avail.target_guid = dst.target_guid AND avail.current_status = 1";
    /**
     * Same text as the node subquery appended inline in those two methods; the named node is on
     * the destination side.
     */
    private static final String cachesAssociatedToNode = "SELECT assoc.source_me_guid as guid FROM GC$ASSOC_INSTANCES assoc, mgmt_targets dest_tgts, mgmt_targets src_tgts, mgmt_current_availability avail WHERE avail.current_status = 1 AND avail.target_guid = assoc.source_me_guid AND assoc.dest_me_guid = dest_tgts.target_guid AND assoc.assoc_type = ? AND dest_tgts.target_name = ? AND dest_tgts.target_type = ? AND src_tgts.target_type = ? AND src_tgts.target_guid = assoc.source_me_guid";
    /**
     * Same text as the service subquery in findTopEntitiesForService, with the same five
     * placeholders.
     */
    private static final String cachesAssociatedToService = " select desttgt.target_guid as guid from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop  where assoc.assoc_type = ? and  srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and  desttgt.target_guid = prop.target_guid and prop.property_name = 'ServiceName' and srctgt.target_name = ? and desttgt.target_type = ?  and srctgt.target_type = ? and prop.property_value= ? ";
    /**
     * Same text as the composite-key lookup in getKeyValuesFromComposite.
     */
    private static final String selectKeysSQL = "select key_part_1, key_part_2, key_part_3, key_part_4, key_part_5 from gc_metric_composite_keys where METRIC_KEY_VALUE = ? ";
    /**
     * Same template as in fetchDataFromMetricUtil, including the __AGG_VALUE__ and __METRICS__
     * markers.
     */
    private static final String SQL_GET_AGGREGATE = "select metric_column_name, __AGG_VALUE__ AS AGGVAL from gc_metric_values_latest where metric_group_name = ? and entity_name = ? and entity_type = ? and value >= 0 and metric_column_name in (__METRICS__) ";
    /**
     * Same template as in getTargetProperty, with __PROPERTY_NAME__ replaced by one "?" per
     * property.
     */
    private static final String GET_COH_TARGET_PROPERTY = "select property_name, property_value from mgmt_target_properties props, mgmt_targets tgts  where tgts.target_guid = props.target_guid and tgts.target_name = ?  and property_name in (__PROPERTY_NAME__)";
    /**
     * Same text as the query in getStorageDetailsOfNodes.
     */
    private static final String SELECT_STORAGE_DETAILS_OF_NODES = "SELECT NMAP.NODE_ID, p.property_name, p.property_value, avail.current_status , nmap.target_name FROM GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_current_availability avail, EMAS_COH_NODE_MAPPING NMAP, mgmt_target_properties p WHERE p.target_guid = desttarget.target_guid AND a.source_me_guid=srctarget.target_guid  AND avail.target_guid = desttarget.target_guid AND NMAP.TARGET_NAME = DESTTARGET.TARGET_NAME AND a.dest_me_guid = desttarget.target_guid AND desttarget.target_type = 'oracle_coherence_node' AND srctarget.target_type = ? AND a.assoc_type = ? AND srctarget.target_name = ? AND p.property_name = 'isStorageEnabled'";
    /**
     * Same text as the query in getNodeStatus.
     */
    private static final String GET_NODE_STATUS = "select tgts.target_name AS NAME, avail.current_status AS STATUS  from mgmt_current_availability avail, mgmt_targets tgts  where tgts.target_guid = avail.target_guid and tgts.target_name = ?";
    /**
     * Same text as the query in both getMonitoredHostsOfCluster overloads.
     */
    private static final String GET_MONITORED_HOSTS_OF_CLUSTER = "select target_name, target_guid from mgmt_targets tgts, (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) hosts where hosts.machine_name = target_name and target_type = 'host' ";
    /**
     * Same text as the outer-join query in getAllHostsOfCluster and getCurrentStatusOfAllHosts.
     */
    private static final String GET_ALL_HOSTS_OF_CLUSTER = " select cohHosts.machine_name machine_name, monHosts.target_name target_name,  NVL2(monHosts.target_name, 'true', 'false') ismonitored, NVL2(monHosts.target_name, monHosts.current_status, -1) status from  (select target_name, current_status from mgmt_targets, mgmt_current_availability where target_type = 'host'  and mgmt_targets.target_guid = mgmt_current_availability.target_guid) monHosts  RIGHT OUTER JOIN (select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) cohHosts  on cohHosts.machine_name = monHosts.target_name";
    /**
     * Same template as the default query in fetchMetricDataByAssoc.
     */
    private static final String SQL_GET_NODE_METRIC_DATA_BY_ASSOC = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name  from gc_metric_values_latest gcm, (select dst.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and dst.target_type = ? and dst.target_guid = assoc.dest_me_guid ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
    /**
     * Same template as the cluster-source cache query in fetchMetricDataByAssoc.
     */
    private static final String SQL_GET_CACHE_METRIC_DATA_BY_ASSOC = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4 from gc_metric_values_latest gcm, (select dst.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and dst.target_type = ? and dst.target_guid = assoc.dest_me_guid ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
    /**
     * Same template as the cache query in fetchMetricDataByAssoc where the named target is the
     * association destination.
     */
    private static final String SQL_GET_CACHE_METRIC_DATA_BY_NODE_ASSOC = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4 from gc_metric_values_latest gcm, (select src.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src where dst.target_type = ? and dst.target_name = ? and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ? and src.target_type = ? and src.target_guid = assoc.source_me_guid ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
    /**
     * Same template as the HOSTS query in fetchMetricDataByAssoc, which reaches hosts through the
     * node mapping.
     */
    private static final String SQL_GET_HOST_METRIC_DATA_BY_ASSOC = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name  from gc_metric_values_latest gcm,  (select hosttarget.target_guid as guid from mgmt_targets srctarget, mgmt_targets desttarget,  mgmt_targets hosttarget, gc$assoc_instances assoc, EMAS_COH_NODE_MAPPING map  where srctarget.target_type = ? and srctarget.target_name = ? and  srctarget.target_guid = assoc.source_me_guid and assoc.assoc_type = ?  and assoc.dest_me_guid = desttarget.target_guid  and desttarget.target_name = map.target_name  and hosttarget.target_type = ? and  map.machine_name = hosttarget.target_name ) temp where temp.guid = gcm.entity_guid and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__) ";
    /**
     * Same template as the partition-cache query text in fetchMetricDataByAssoc.
     */
    private static final String SQL_GET_PART_CACHE_METRIC_DATA_BY_ASSOC = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name,  key_part_1, key_part_2, key_part_3, key_part_4 from gc_metric_values_latest gcm,  (select dest.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets src,  mgmt_targets dest  where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid  and assoc.assoc_type = ?  and dest.target_type = ?  and assoc.dest_me_guid = dest.target_guid) temp where temp.guid = gcm.entity_guid and metric_group_name = ?  and value >= 0 and  metric_column_name in (__METRICS__)";
    /**
     * Same template as the domain-partition cache query in fetchMetricDataByAssoc.
     */
    private static final String SQL_GET_WL_PART_CACHE_METRIC_DATA_BY_ASSOC = "select __AGG_VALUE__ AS AGGVAL, entity_name, metric_column_name, metric_group_name, key_part_1, key_part_2, key_part_3, key_part_4  from gc_metric_values_latest gcm, (select dst.target_guid as guid from GC$ASSOC_INSTANCES assoc, mgmt_targets dst, mgmt_targets src  where src.target_type = ? and src.target_name = ? and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ?  and dst.target_type = ? and src.target_guid = assoc.source_me_guid) temp where temp.guid = gcm.entity_guid  and metric_group_name = ? and value >= 0 and  metric_column_name in (__METRICS__)";
    /**
     * Same text as the metric-info query in getMetricInfoBeans, with six placeholders.
     */
    private static final String GET_METRIC_INFO_SQL = "select s.metric_group_name, s.metric_column_name, s.metric_column_guid, s.entity_guid, s.key_column_names, s.num_keys, s.entity_name, th.warning_threshold, th.critical_threshold from ( select metric_group_name, metric_column_name, metric_column_guid, entity_guid, key_column_names, num_keys, entity_name from gc_metric_columns_target mc, gc$target src, gc$target dst, gc_assoc_instances assoc where src.target_name = ? and src.target_type = ? and dst.target_type = ? and src.target_guid = assoc.source_me_guid and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ? and mc.entity_guid = dst.target_guid and mc.metric_group_name = ? AND mc.metric_column_name = ? )s LEFT OUTER JOIN gc_metric_thresholds th  ON s.entity_guid = th.target_guid  AND s.metric_column_guid = th.metric_guid ";
}
