package oracle.sysman.emai.model.workplace;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;
import oracle.sysman.emas.sdk.rsc.EMASErr;

/**********************************************************************
 * Base model for metric models: reads the rows of metric tables and
 * derives, merges and logs their metric values.
 **********************************************************************/
public class ServiceConfigModel extends EMASObject {

    protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

    // A map of metric table names to column names
    protected static Map<String, MetricColNamesHolder> mMetricColNames;

    /**
     * Keyed by full table name. A missing entry means the table has no derived columns.
     */
    protected static Map<String, String[]> mDerivedColNames;


    // metric names holder: the structure hold metric cols names of a metric table
    protected static class MetricColNamesHolder {

        protected String[] floatMetricColNames;

        protected String[] stringMetricColNames;

        protected String[] keyNames;

        protected String[] keys;

        protected MetricColNamesHolder() {
        }

        protected MetricColNamesHolder(String[] FloatColNames, String[] StringColNames, String[] KeyNames) {
            this.floatMetricColNames = FloatColNames;
            this.stringMetricColNames = StringColNames;
            this.keyNames = KeyNames;
            // Starts with no key filter values.
            this.keys = new String[0];
        }
    }

    public List<String> getStatusUsingSql(String metricName) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        List<String> statusList = new ArrayList<String>();
        // For each key, finds the latest collection in the last day of the given metric's Status
        // column for this target. Only keys whose latest value is 0 are returned, ordered by key.
        String query = "select key_value GROUP_SPACE, value UP_DOWN from gc_metric_values, (select groupspace,  mm, to_date(max(accessed),'DD-MON-YYYY HH24:MI:SS') maxaxed from (SELECT  mt.key_value Groupspace,  mt.value status, mt.metric_guid mm, TO_CHAR(mt.collection_timestamp,'DD-MON-YYYY HH24:MI:SS') accessed FROM mgmt_targets t, gc_metric_values mt, gc_metric_columns  m WHERE mt.target_guid = t.target_guid " + "      AND m.metric_guid = mt.metric_guid" + "      AND m.metric_name = ?" + "      and m.metric_column=\'Status\'" + "      AND m.type_meta_ver = t.type_meta_ver" + "      AND m.target_type = t.target_type" + "      AND t.target_type = ?" + "      AND t.target_name = ?" + "      AND mt.collection_timestamp > (sysdate -1) GROUP BY mt.key_value,  mt.value, mt.metric_guid, mt.collection_timestamp order by mt.key_value, mt.collection_timestamp) group by groupspace,mm ) where key_value=groupspace and collection_timestamp=maxaxed and metric_guid=mm and value=0 order by key_value";

        logMsgString("WEBCENTER ADMIN:Start SQL Query");

        Connection myConn;
        try {
            myConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException ex) {
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "OBTAIN_REPOS_CONN_FAILED");
            throw new EMSystemException(MessageType.ERROR, conciseMsg,
                                        null, ex);
        }
        try {
            // The query binds the metric name, target type and target name as parameters 1 to 3,
            // in that order.
            stmt = myConn.prepareCall(query);
            // bound values: metric name, target type, target name
            stmt.setString(1, metricName);
            stmt.setString(2, getTargetType());
            stmt.setString(3, getTargetName());
            resultSet = stmt.executeQuery();
            while (resultSet.next()) {
                String str1 = resultSet.getString(1);
                logMsgString("GET STATUS KEY " + str1);
                statusList.add(str1);
            }

        } catch (Exception ex) {
            Object[] args = new String[] { getTargetType() };
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "GET_REPOS_COLTYPES_FAILED", args);
            throw new EMSystemException(MessageType.ERROR, conciseMsg,  null, ex);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
        logMsgString("WEBCENTER ADMIN:End SQL Query");
        return statusList;
    }

    public List<Map<String, Object>> getProducerStatusUsingSql(String metricName) throws SQLException {


        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        List<Map<String, Object>> statusList = new ArrayList<Map<String, Object>>();
        // Same latest-Status-is-0 rule as getStatusUsingSql, but keys are split into two composite
        // key parts. These are returned as ProducerType and Producer.
        String query =
            "SELECT key1,        key2,    value  status, TO_CHAR(maxaxed,'DD-MON-YYYY HH24:MI:SS')\n" +
            "from gc_metric_values, (SELECT key1, key2, mm, mk, max(accessed) maxaxed\n" +
            "                        FROM (SELECT ck.key_part1_value key1, \n" +
            "                                     ck.key_part2_value key2,  \n" +
            "                                     m.metric_column, \n" +
            "                                     mt.value status, \n" +
            "                                     mt.metric_guid mm,\n" +
            "                                     mt.key_value mk,\n" +
            "                                     mt.collection_timestamp accessed\n" +
            "                              FROM   mgmt_targets t, gc_metric_values mt, gc_metric_columns  m, gc_composite_keys ck\n" +
            "                              WHERE  ck.target_guid = t.target_guid\n" +
            "                              AND mt.key_value = ck.composite_key\n" +
            "                              AND mt.target_guid = t.target_guid AND     m.metric_guid = mt.metric_guid\n" +
            "                              AND m.metric_name = ?\n" +
            "                              AND m.type_meta_ver = t.type_meta_ver\n" +
            "                              AND m.target_type = t.target_type\n" +
            "                              AND t.target_type = ?\n" +
            "                              AND t.target_name = ?\n" +
            "                              AND m.metric_column='Status'\n" +
            "                              AND mt.collection_timestamp > (sysdate -1)\n" +
            "                              ORDER BY ck.key_part1_value, ck.key_part2_value, mt.collection_timestamp)\n" +
            "                        GROUP BY key1, key2, mm, mk)\n" +
            "WHERE key_value=mk and metric_guid=mm and collection_timestamp=maxaxed and value=0\n" +
            "order by  key1,        key2 ";

        logMsgString("WEBCENTER ADMIN:Start SQL Query");

        Connection myConn;
        try {
            myConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException ex) {
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "OBTAIN_REPOS_CONN_FAILED");
            throw new EMSystemException(MessageType.ERROR, conciseMsg,
                                        null, ex);
        }
        try {
            stmt = myConn.prepareCall(query);
            // bound values: metric name, target type, target name
            stmt.setString(1, metricName);
            stmt.setString(2, getTargetType());
            stmt.setString(3, getTargetName());
            resultSet = stmt.executeQuery();
            while (resultSet.next()) {
                Map<String, Object> map1 = new HashMap<String, Object>();
                String str1 = resultSet.getString(1);
                map1.put("ProducerType", str1);
                String str2 = resultSet.getString(2);
                map1.put("Producer", str2);
                statusList.add(map1);
                logMsgString("GET PRODUCER STATUS KEYS " + str1 + " " + str2);
            }

        } catch (Exception ex) {
            Object[] args = new String[] { getTargetType() };
            LocalizedMessage conciseMsg = new LocalizedMessage(EMASErr.class.getName(), "GET_REPOS_COLTYPES_FAILED", args);
            throw new EMSystemException(MessageType.ERROR, conciseMsg,  null, ex);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
        logMsgString("WEBCENTER ADMIN:End SQL Query");
        return statusList;

    }

    // CHECK if we are running this offline or online

    protected List<Map<String, Object>> MyGetMetrics(String metricTableName) {
        List<Map<String, Object>> metrics = null;
        try {
            if (EMServletUtil.isEMRepositoryless()) {
                logMsgString("AS: MyGetMetrics of: " + metricTableName);
                // Throws NullPointerException if no holder is registered for the table, and the
                // catch below logs it.
                MetricColNamesHolder mHolder = mMetricColNames.get(metricTableName);
                    metrics = MetricUtil.getMetrics(this, metricTableName, mHolder.floatMetricColNames, mHolder.stringMetricColNames, mHolder.keyNames, mHolder.keys, MetricUtil.Duration.REALTIME);
            } else {
                boolean getTop5 = false;
                // A "_top5" request reads the base table and later keeps only the five rows with
                // the most invocations.
                if (metricTableName.endsWith("_top5")) {
                    metricTableName = extractString(metricTableName, "_top5");
                    getTop5 = true;
                }
                // Repository mode always reads the "_emgcDelta" variant. Column names and
                // derived-column lookups are keyed by this full name.
                metricTableName = metricTableName + "_emgcDelta";
                logMsgString("EMGC: MyGetMetrics of: " + metricTableName);
                MetricColNamesHolder mHolder = mMetricColNames.get(metricTableName);
                List<Map<String, Object>> durationMetrics = getSelectedDurationMetricRows(metricTableName, mHolder);
                // Print the durationMetrics table to the log
                logMetrics("RAW DURATION ", durationMetrics);
                appendDerivedMetricColumns(metricTableName, durationMetrics);
                logMetrics("COMPLETE DURATION ", durationMetrics);
                boolean usesName = true;
                // Whether rows are keyed by Name is taken from the first duration row. It defaults
                // to true when there are no rows.
                if (durationMetrics.size() > 0) {
                    usesName = durationMetrics.get(0).containsKey("Name");
                }
                List<Map<String, Object>> recentMetrics = getRecentMetricRows(metricTableName, mHolder);
                // Print the recentMetrics table to the log
                logMetrics("RAW RECENT ", recentMetrics);
                appendDerivedMetricColumns(metricTableName, recentMetrics);
                logMetrics("COMPLETE RECENT ", recentMetrics);
                metrics = new ArrayList<Map<String, Object>>();
                // The list created on the line above is replaced here, so the final list is
                // whatever the merge returns.
                metrics = mergeDurationRecentMetricRows(metricTableName, durationMetrics, recentMetrics, getTop5);
                logMetrics("FINAL METRICS ", metrics);
                if (getTop5) {
                    if (metrics != null) {
                        // sort the ArrayList metrics by invocations
                        Collections.sort(metrics, new ServiceConfigModel.MetricsMapInvocationComparator());
                        // get the top5 elements
                        if (metrics.size() > 5) {
                            // subList is a view backed by the sorted list, not a separate copy.
                            metrics = metrics.subList(0, 5);
                        }
                    } else
                        logMsgString("Null Top5 Metrics");
                }
                // Throws NullPointerException if the merge returned null, and the catch below then
                // logs it. The status injection is skipped in that case.
                logMsgString("Metric row count for " + metricTableName + " is " +
                              metrics.size());
            }
            // Runs in both modes. The name is only suffixed in repository mode, so the injection
            // tables only ever match there.
            if (!metricTableName.equals("webcenter_gspages_rollup_emgcDelta"))
                injectStatusColumn(metricTableName, metrics);
        } catch (Exception e) {
            logException(e, "Get metrics failed for " + metricTableName);
        }

        return metrics;
    }


    protected List<Map<String, Object>> MyGetMetrics(EMASObject emasObj, String metricTableName,
                                        String[] FloatColNames, String[] KeyColNames, String[] KeyValues,
                                        boolean realTime) {
        List<Map<String, Object>> metrics = null;
        try {
                // The realTime flag is ignored, and the duration is always REALTIME.
                metrics = MetricUtil.getMetrics(emasObj, metricTableName, FloatColNames, KeyColNames, KeyValues, MetricUtil.Duration.REALTIME);
                if (s_log.isFineEnabled()) {
                    if (metrics == null)
                        s_log.fine("MetricUtil.getMetrics returned null. metricTableName = " + metricTableName +
                                   ", floatMetricColNames = " + FloatColNames +
                                   ", keyNames = " + KeyColNames);
                    else
                        s_log.fine("Metric row count for " + metricTableName + " is " +
                                   metrics.size());
                }
        } catch (Exception e) {
            logException(e, "Get metrics failed for " + metricTableName);
        }
        return metrics;
    }

    protected void injectStatusColumn(String metricTableName, List<Map<String, Object>> metrics) throws SQLException {
        //List of metrics where status variable is not provided, so it needs to be determined

        if ((metricTableName.equals("webcenter_community_rollup_emgcDelta")) ||
             (metricTableName.equals("webcenter_agg_services_emgcDelta")) ||
             (metricTableName.equals("webcenter_doclib_rollup_emgcDelta")) ||
             (metricTableName.equals("webcenter_worklist_rollup_emgcDelta")) ||
             (metricTableName.equals("webcenter_events_rollup_emgcDelta"))) {
            // The table name is passed as the metric name bound in the query. A row gets Status 0
            // when its Name is among the keys whose latest Status value in the past day is 0.
            List<String> statusList = getStatusUsingSql(metricTableName);
            String metricKey;
            for (Map<String, Object> map : metrics) {
                metricKey = GetStringMetric(map, "Name");
                if (statusList.contains(metricKey)) {
                    map.put("Status", 0.0f);
                }
            }
        } else if (metricTableName.equals("webcenter_all_producers_emgcDelta")) {
            // Rows are matched on both ProducerType and Producer. A null ProducerType in a metric
            // row throws NullPointerException.
            List<Map<String, Object>> statusList = getProducerStatusUsingSql(metricTableName);
            for (Map<String, Object> map : metrics) {
                for (Map<String, Object> map2 : statusList) {
                    if ((GetStringMetric(map, "ProducerType").equals(GetStringMetric(map2, "ProducerType"))) &&
                         (GetStringMetric(map, "Producer").equals(GetStringMetric(map2,"Producer")))) {
                        map.put("Status", 0.0f);
                    }
                }
            }

        }
    }

    /**
     * Copies every entry into newMap with the ".emgcDelta" suffix stripped from the key. Keys that
     * differ only by that suffix collide, and the later entry wins.
     */
    protected static void removeEmgcDelta(Map<String, Object> newMap, Map<String, Object> metricRow) {
        for (Map.Entry<String, Object> onedayEntry : metricRow.entrySet()) {
            String newCol = extractString(onedayEntry.getKey(), ".emgcDelta");
            newMap.put(newCol, onedayEntry.getValue());
        }
    }

    protected static void putDeltaMapEntries(String metricTableName, List<Map<String, Object>> deltaMetrics,
                                       boolean usesName, Map<String, Object> metricRow, Map<String, Object> newMap) {

        Map<String, Object> newDeltaMap = new HashMap<String, Object>();
        for (Map<String, Object> metricRowDelta : deltaMetrics) {
            // A delta row matches by Name when rows carry one. Without names, a match happens only
            // when there is exactly one delta row. A delta row lacking Name throws
            // NullPointerException here.
            if ((usesName && metricRowDelta.get("Name").equals(metricRow.get("Name"))) ||
                (!usesName && (deltaMetrics.size() == 1))) {
                // if usesName use Name to match else if there is only one entry
                for (Map.Entry<String, Object> col : metricRowDelta.entrySet()) {
                    String newColName = col.getKey();
                    if (newColName.equals("Status") || newColName.equals("Name") || newColName.equals("ServiceName"))
                        newDeltaMap.put(newColName, col.getValue());
                    else {
                        Object val = col.getValue();
                        newDeltaMap.put(newColName + ".delta",
                                        val == null ? 0.0f : val);
                    }
                }
                putDerivedMetricsMapEntries(metricTableName, newDeltaMap);
                newMap.putAll(newDeltaMap);
                // Only the first matching delta row is merged.
                return;
            }
        }
        if (!newDeltaMap.isEmpty() && (newDeltaMap.size() > 0))
            return;
        // With no matching delta row, every metric column of this row gets a ".delta" entry of
        // 0.0f. This keeps the set of keys the same as when a match is found.
        for (Map.Entry<String, Object> col : metricRow.entrySet()) {
            String newColName = col.getKey();
            if (newColName.equals("Status") || newColName.equals("Name") || newColName.equals("ServiceName"))
                newDeltaMap.put(newColName, col.getValue());
            else {
                newDeltaMap.put(newColName + ".delta",
                                0.0f);
            }
        }
        putDerivedMetricsMapEntries(metricTableName, newDeltaMap);
        newMap.putAll(newDeltaMap);
    }

    protected static void putDerivedMetricsMapEntries(String metricTableName, Map<String, Object> newMap) {

        String[] derivedCols = mDerivedColNames.get(metricTableName);
        logBeginString("Derive columns for " + metricTableName);
        if (derivedCols == null) {
            // No Derived columns for this metric table type
            logMetricRow("Final Derived Table", newMap);
            logEndString("No Derived columns for " + metricTableName);
            return;
        }
        for (String colName : derivedCols) {
            float availability = 0.0f;
            float throughput = 0.0f;
            float avg = 0.0f;
            float multiplier = 0.0f;

            Object colValue = null;
            logMsgString(metricTableName + " Col: " + (colName !=
                                                       null ? colName :
                                                       "NULL"));
            if (colName.equals("Availability")) {
                float invocations = extractMetricValue(newMap, "invocations");
                float successes = 0.0f;
                if (metricTableName.equals("webcenter_community_rollup_emgcDelta"))
                    successes = invocations - extractMetricValue(newMap, "errors");
                else
                    successes = extractMetricValue(newMap, "successes");
                // Worked example: 200 invocations with 190 successes give 95.0. Zero invocations
                // give 0 instead of dividing by zero. For the community rollup table, successes
                // are invocations minus errors, since that table is read without a successes
                // column.
                availability =
                        (invocations == 0 ? 0.0f : (successes * 100) / invocations);
                colValue = availability;
                logMsgString(metricTableName + " Derivation: availability: " +
                             availability + ";  successes: " + successes +
                             ";  invocations: " + invocations + "; ");
            } else if (colName.endsWith(".avg")) {
                String invocationsStr = null;
                String timeStr = null;
                if (colName.equals("processingTime.avg")) {
                    invocationsStr = "invocations";
                    timeStr = "processingTime.time";
                } else {
                    String base = extractString(colName, ".avg");
                    invocationsStr = base + ".completed";
                    timeStr = base + ".time";
                }
                if ((invocationsStr != null) && (timeStr != null)) {
                    logMsgString(metricTableName + " .avg Strings: " +
                                 invocationsStr + ": " + timeStr + ": ");

                    float count = extractMetricValue(newMap, invocationsStr);
                    float time = extractMetricValue(newMap, timeStr);
                    // Worked example: processingTime.time 500 over 20 invocations gives an average
                    // of 25. A zero count gives 0.
                    avg = (count == 0.0 ? 0.0f : time / count);
                    colValue = avg;
                    logMsgString(metricTableName + " Derivation: " +
                                 invocationsStr + ": " + count + "; " +
                                 timeStr + ": " + time + "; " + colName +
                                 ": " + avg + "; ");
                } else {
                    if (invocationsStr == null)
                        logMsgString(metricTableName + " " + colName +
                                     " invocationStr is Null");
                    if (timeStr == null)
                        logMsgString(metricTableName + " " + colName +
                                     " timeStr is Null");
                    colValue = 0.0f;
                }
            } else if (colName.endsWith("Throughput")) {
                String numeratorCol = null;
                String denominatorCol = null;
                multiplier = 60000.0f;
                if (metricTableName.contains("doclib")) {
                    multiplier = 1000.0f;
                    numeratorCol = extractString(colName, "Throughput") + "Size.value";
                    denominatorCol = extractString(colName, "Throughput") + ".time";
                } else {
                    numeratorCol = "invocations";
                    denominatorCol = "processingTime.time";
                }
                logMsgString(metricTableName + " Throughput Strings: " +
                             numeratorCol + ": " + denominatorCol + ": ");
                if ((numeratorCol != null) && (denominatorCol != null)) {
                    float numerator = extractMetricValue(newMap, numeratorCol);
                    float denominator =
                        extractMetricValue(newMap, denominatorCol);
                    // Worked example outside doclib: 30 invocations over 60000 of processing time
                    // times 60000 gives 30 per minute of processing time. For doclib the
                    // multiplier is 1000, so size per 1000 time units. A zero denominator gives 0.
                    throughput =
                            (denominator == 0.0 ? 0.0f : (numerator * multiplier) / denominator);
                    colValue = throughput;
                    logMsgString(metricTableName + " Derivation: multiplier: " +
                                 multiplier + "; " + numeratorCol + ": " +
                                 numerator + "; " + denominatorCol + ": " +
                                 denominator + ";  throughput: " +
                                 throughput);
                } else {
                    if (numeratorCol == null)
                        logMsgString(metricTableName + " " + colName +
                                     " numeratorCol is Null");
                    if (denominatorCol == null)
                        logMsgString(metricTableName + " " + colName +
                                     " denominatorCol is Null");
                    colValue = 0.0f;
                }
            }
            // Every derived column is always written with the ".emgcDelta" suffix, so
            // extractMetricValue and GetFloatMetric can read it back. A null result falls back to
            // 0.0f.
            if (colValue != null)
                newMap.put(colName + ".emgcDelta",
                           colValue);
            else {
                logMsgString(metricTableName + " " + colName + " The Final Col Value is Null");
                newMap.put(colName + ".emgcDelta",
                           0.0f);
            }
            logMsgString(metricTableName + " " + colName + " : " + colValue);
        }
        logEndString("Derive columns for " + metricTableName);
        logMetricRow("Final Derived Table", newMap);
    }


    protected static Float extractMetricValue(Map<String, Object> newMap,
                                                String colName) {
        // Only suffixed names are looked up. A missing column returns 0, which the derivations
        // above rely on for their zero guards. A non-Float value would throw ClassCastException.
        colName = colName + ".emgcDelta";
        Float val = (Float) newMap.get(colName);
        return (val == null ? 0.0f : val.floatValue());
    }


    protected static String nameIsDelta(boolean isRecent, String colName) {
        return isRecent ? colName + ".delta" : colName;
    }

    /**
     * Strips the suffix only when the name ends with it. indexOf finds the first occurrence, so a
     * name where the suffix also appears earlier is cut at that earlier point. For example,
     * "a_top5x_top5" becomes "a".
     */
    protected static String extractString(String colName, String endsWith) {
        if (colName.endsWith(endsWith)) {
            Integer i = colName.indexOf(endsWith);
            String newColName = colName.substring(0, i.intValue());
            return newColName;
        } else
            return colName;
    }

    /**
     * Rounds to one decimal and clamps negatives to zero, so a stored 3.46 is returned as 3.5 and
     * -2.0 as 0.0. A missing value returns 0.0. Outside repositoryless mode the name gets the
     * ".emgcDelta" suffix before lookup.
     */
    protected static Float GetFloatMetric(Map<String, Object> metricRow, String colName) {
        if (!EMServletUtil.isEMRepositoryless())
            colName = colName + ".emgcDelta";
        Float floatVal = (Float) metricRow.get(colName);
        if (floatVal == null)
            return 0.0f;
        else {
            floatVal = Math.round(floatVal * 10.0f) / 10.0f;
            s_log.fine("webcenter_debug " + colName + "=" + floatVal);
            if (floatVal < 0)
                floatVal = 0.0f;
            return floatVal;
        }
    }

    protected static int GetIntMetric(Map<String, Object> metricRow, String colName) {
        // "Status" is never suffixed, and a missing Status returns 1 while any other missing
        // column returns 0. injectStatusColumn only ever writes 0.0f for Status, so a row it
        // leaves alone reads as 1. Values are truncated toward zero, and negatives are clamped to
        // 0.
        if (!EMServletUtil.isEMRepositoryless() && !colName.equals("Status"))
            colName = colName + ".emgcDelta";
        Float floatVal = (Float) metricRow.get(colName);
        if (floatVal == null)
            if (colName.equals("Status"))
                return 1;
            else
                return 0;
        else {
            int intVal = floatVal.intValue();
            s_log.fine("webcenter_debug " + colName + "=" + intVal);
            if (intVal < 0)
                intVal = 0;
            return intVal;
        }
    }

    protected static String GetStringMetric(Map<String, Object> metricRow, String colName) {
        String strVal = (String) metricRow.get(colName);
        s_log.fine("webcenter_debug " + colName + "=" + strVal);
        return strVal;
    }

    /**
     * Each stack frame is indented one dash deeper than the one before it.
     */
    protected static void logException(Exception ex, String caller) {
        String errStack = "";
        StackTraceElement[] stackElements = ex.getStackTrace();
        String treeDepth = "-";
        for (int lcv = 0; lcv < stackElements.length; lcv++) {
            treeDepth += "-";
            errStack += treeDepth + " " + stackElements[lcv].toString() +
                "\n";
        }
        s_log.severe("EM-02014",
                     new Object[] { caller, errStack }, ex);
    }

    protected static void logMsgString(String Msg) {
        // Logging failures are caught so that a log call never breaks metric processing.
        try {
            s_log.fine("WebCenter: " +
                       (Msg != null ? Msg : ""));
        } catch (Exception e) {
            logException(e, "WebCenter: logMsgString");
        }
    }

    protected static void logBeginString(String BeginMsg) {
        try {
            logMsgString((BeginMsg != null ?
                          BeginMsg : "") + " BEGIN");
        } catch (Exception e) {
            logException(e, "WebCenter: logBeginString");
        }
    }

    protected static void logEndString(String EndMsg) {
        try {
            logMsgString((EndMsg != null ?
                          EndMsg : "") + " END");
        } catch (Exception e) {
            logException(e, "WebCenter: logEndString");
        }
    }

    protected static void logMetrics(String prefix,
                                 List<Map<String, Object>> metrics) {
        if (metrics == null)
            logMsgString("logMetrics: Null Metrics");
        else
            try {
                logMsgString("logMetrics: List length = " + metrics.size());
                int i = 0;
                for (Map<String, Object> metricRow : metrics) {
                    s_log.fine((prefix !=
                                null ? prefix : "") + "Row(" + i + ") = " +
                               metricRow);
                    i++;
                }
            } catch (Exception e) {
                logException(e, "Exception logMetrics");
            }
    }

    /**
     * Sorts rows by invocations, highest first, using the rounded and clamped value from
     * GetFloatMetric.
     */
    protected static class MetricsMapInvocationComparator implements Comparator {
        public MetricsMapInvocationComparator() {
        }

        public int compare(Object o1, Object o2) {
            Map<String, Object> mp1 = (Map<String, Object>)o1;
            Map<String, Object> mp2 = (Map<String, Object>)o2;
            Float mp1Inv = GetFloatMetric(mp1, "invocations");
            Float mp2Inv = GetFloatMetric(mp2, "invocations");
            // GetFloatMetric never returns null, so this line only unboxes and reboxes the value.
            mp2Inv = (mp2Inv == null) ? 0.0f : mp2Inv.floatValue();
            if (mp1Inv > mp2Inv)
                return -1;
            else if (mp1Inv < mp2Inv)
                return 1;
            else
                return 0;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof Comparator)) {
                return false;
            }
            // Equal only to the same instance. The instanceof check adds nothing to that result.
            return super.equals(obj);
        }
    }
}
