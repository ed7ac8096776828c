/*
 * Provides a keyed catalog of Oracle SQL texts for analytics charts and summaries, served through
 * the standard ResourceBundle lookup by key. Most texts follow one shape. They first resolve child
 * targets under a parent named by bind values, then read metric rows for a UTC time window shifted
 * into each target's own time zone. They average or sum those rows into time buckets and convert
 * the bucket times back to UTC. A generated grid of bucket times is left-joined to the data so
 * that empty buckets show up as null rows. The mixed variants add the latest forecast's points
 * that fall after the last historical time, tagged 'forecast'.
 */
package oracle.sysman.db.restfulapi.analytics;

import java.util.ListResourceBundle;

// Queries containing {n} placeholders are Java MessageFormat text, so they can be adapted
// to various data sources and roll-ups.
public class AnalyticsQueryList extends ListResourceBundle {

    /**
     * Takes no arguments and holds no state of its own, so every instance serves the same shared
     * query table and ResourceBundle loading can create it reflectively.
     */
    public AnalyticsQueryList(){
    }

    /**
     * ListResourceBundle calls this to fill its key lookup, and getObject or getString on the
     * bundle then return the SQL stored under that key. An unknown key makes the bundle throw
     * MissingResourceException rather than return null, so callers must use the key spellings
     * stored here exactly.
     */
    @Override
    public Object[][] getContents(){
        // Returns the static array itself rather than a copy, so all instances and the bundle's
        // lookup see the same row objects.
        return contents;

    }
    /**
     * Each row pairs a key with its SQL text. Because the text is MessageFormat input, a doubled
     * '' becomes one SQL quote after formatting. {1} names the table to read, {4}/{5} and {3}/{4}
     * fill a column or trunc format depending on the entry, and {8} must supply a leading WITH
     * clause ending in a comma that defines exa_targets, the shape the GET_HOSTS_QUERY_* texts
     * have. In time_period, with {2}=24 and a one-day span, round(1*24)+1 gives 25 points stepping
     * back from max_time by 1/24 day. Bind values must follow the ? order, and each (?, ?) pair is
     * a timestamp string and its to_timestamp format.
     */
    static final Object[][] contents = {

        {"GET_DBM_TARGET_FROM_ZDLRA",
                "SELECT target_name, target_type from xawh_targets WHERE target_type = 'oracle_dbmachine' and \n" + 
                "parent_guid = (select target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID like ?)"},

        {"GET_SUBTARGET_NAMES",
                "select distinct target_name from xawh_targets where target_type = ? and parent_guid in " +
                "(select target_guid from xawh_targets where target_name = ? and target_type = ? and em_id = ?) " +
                "order by target_name asc"},

        {"GET_SUBTARGET_NAMES_ORACLE_EXADATA_INFRASTRUCTURE",
                "SELECT distinct target_name \n" + 
                "FROM exadata_targets WHERE target_type = ? and parent_guid IN \n" +
                "  (SELECT target_guid FROM exadata_targets WHERE target_type = 'oracle_cloud_vm_cluster' and parent_guid =  \n" +
                "     (SELECT target_guid FROM exadata_targets WHERE target_name = ? and target_type = ? and em_id = ?))"},

        {"GET_KEY_PART_PER_METRIC",
                "    \n" +
                "select key_part_1 from xawh_metrics where EM_ID like ? and target_type = ? and metric_name = ? and upper(metric_column) = upper(?) " +
                " and target_name {0}"},

        {"GET_METRIC_COLUMN_AND_DISPLAY_NAME",
                "WITH direct_targets AS (\n" +
                "    SELECT em_id, target_guid, target_name, target_type from xawh_targets \n" +
                "    WHERE (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and " +
                " target_type = ? and em_id = ? )), \n" +
                "indirect_targets AS (\n" +
                "    SELECT em_id, target_guid, target_name, target_type from direct_targets where target_guid in (select parent_guid from xawh_targets)),\n" +
                "all_targets AS (\n" +
                "   select em_id, target_name, target_type from direct_targets where target_type in ('host', 'osm_cluster', 'oracle_exadata') UNION\n" +
                "   select em_id, target_name, target_type from xawh_targets where target_type in ('host', 'osm_cluster', 'oracle_exadata') AND \n" +
                "   parent_guid IN (select target_guid from indirect_targets)) \n" +
                "SELECT distinct m.target_type, m.metric_name, m.metric_name_label, upper(m.metric_column) AS metric_column, m.metric_column_label, m.metric_unit \n" +
                "FROM exadata_metrics e, metrics_metadata m \n" +
                "WHERE  (e.target_name, e.target_type) in (select target_name, target_type from all_targets) and \n" +
                "          e.target_type = m.target_type and e.metric_name = m.metric_name and e.metric_column = m.metric_column"},

        {"GET_CELL_METRIC_COLUMN_AND_DISPLAY_NAME",
                "with exa_targets AS ( " +
                "    SELECT target_name, target_type from xawh_targets WHERE target_type = 'oracle_exadata' AND \n" +
                "           (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and " +
                "EM_ID like ?))  \n" +
                "SELECT distinct m.target_type, m.metric_name, m.metric_name_label, upper(m.metric_column) AS metric_column, m.metric_column_label \n" +
                "FROM exadata_metrics e, metrics_metadata m \n" +
                "WHERE  (e.target_name, e.target_type) in (select * from exa_targets) and \n" +
                "          e.target_type = m.target_type and e.metric_name = m.metric_name and e.metric_column = m.metric_column"},

        {"GET_HOSTS_QUERY_ORACLE_DBMACHINE",
                "WITH exa_targets AS ( " +
                "    SELECT em_id, target_name, target_type, timezone\n" +
                "    FROM XAWH_TARGETS \n" +
                "    WHERE target_name like ? and target_type like ? and (em_id, parent_guid) IN (select em_id, target_guid FROM xawh_targets \n" +
                "          WHERE target_name = ? and target_type = ? and EM_ID = ?)), \n"},

        {"GET_HOSTS_QUERY_ORACLE_EXADATA_INFRASTRUCTURE",
                "WITH exa_targets AS ( " +
                "    SELECT distinct a.em_id, a.target_name, a.target_type, a.timezone\n" +
                "    FROM xawh_targets a, xawh_targets b, xawh_targets c \n" +
                "    WHERE a.target_name like ? and a.target_type like ? AND a.parent_guid = b.target_guid AND \n" +
                "          b.target_type = 'oracle_cloud_vm_cluster' AND b.parent_guid = c.target_guid AND \n" +
                "          c.target_name = ? and c.target_type = ? and c.em_id = ?), \n"},

        {"GET_CPU_MEMORY_MIX_DATA", 
                "{8} rollup_data AS ( \n" +
                "    SELECT * FROM ( \n" +
                "    SELECT em_id, target_name, target_type, metric_column, metric_unit, round(avg(metric_value), 2) AS metric_value, \n" +
                "        CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "    FROM ( \n" +
                "        SELECT d.em_id, d.target_name, d.target_type, d.metric_unit, d.metric_name, d.metric_column, d.key_part_1, \n" +
                "            trunc(d.metric_time, {5}) AS metric_time, d.{4} as metric_value, e.timezone\n" +
                "        FROM {1} d, exa_targets e\n" +
                "        WHERE d.target_name = e.target_name and d.target_type = e.target_type and d.em_id = e.em_id AND \n" +
                "            d.metric_name = ? and d.metric_column IN (''DS_CPUT'', ''DS_MEMUT'') and d.key_part_1 like ? AND \n" +
                "            d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE e.timezone AS DATE ) AND \n" +
                "            d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE e.timezone AS DATE ))\n" +
                "    GROUP BY em_id, target_name, target_type, metric_unit, metric_name, metric_column, metric_time, timezone)\n" +
                "    PIVOT ( avg(metric_value) FOR metric_column in (''DS_CPUT'' AS DS_CPUT, ''DS_MEMUT'' AS DS_MEMUT))), \n" +
                "forecast_info AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT f.em_id, f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1 \n" +
                "        FROM xawh_forecasts f, exa_targets r \n" +
                "        WHERE f.target_name = r.target_name and f.target_type = r.target_type and f.em_id = r.em_id and f.metric_name = ? \n" +
                "              and f.metric_column IN (''DS_CPUT'', ''DS_MEMUT'') and f.key_part_1 like ? \n" +
                "        ORDER BY f.forecast_start_time desc) \n" +
                "    WHERE rownum = 1), \n" +
                "forecast_data AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT target_name, target_type, metric_unit, metric_name, metric_column, key_part_1, round(avg(metric_value), 2) AS metric_value,\n" +
                "               CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "        FROM ( \n" +
                "            SELECT d.target_name, d.target_type, d.metric_unit, d.metric_name, d.metric_column, d.key_part_1, \n" +
                "                   trunc(d.metric_time, ''DD'') AS metric_time, d.metric_value, e.timezone\n" +
                "            FROM xawh_forecast_metric_data d, exa_targets e \n" +
                "            WHERE d.em_id = e.em_id AND d.target_name = e.target_name and d.target_type = e.target_type AND \n" +
                "                  d.metric_column IN (''DS_CPUT'', ''DS_MEMUT'') AND \n" +
                "                  (d.forecast_name, d.metric_name) IN (select distinct forecast_name, metric_name from forecast_info) AND \n" +
                "                  d.metric_time >= (select max(metric_time) from rollup_data))\n" +
                "        GROUP BY target_name, target_type, metric_unit, metric_name, metric_column, key_part_1, metric_time, timezone) \n" +
                "    PIVOT ( avg(metric_value) FOR metric_column IN (''DS_CPUT'' AS DS_CPUT, ''DS_MEMUT'' AS DS_MEMUT))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {5}) AS max_time, trunc(min(metric_time), {5}) as min_time from rollup_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "mix_data AS (select f.target_name, f.target_type, t.metric_time from exa_targets f, time_period t union (select DISTINCT target_name, target_type, metric_time from forecast_data)) \n" +
                "SELECT ''forecast'' as chart_type, t.target_name, t.target_type, d.metric_unit, t.metric_time, d.DS_CPUT, d.DS_MEMUT \n" +
                "FROM mix_data t LEFT JOIN forecast_data d  \n" +
                "ON t.metric_time = d.metric_time and d.target_name = t.target_name \n" +
                "UNION ( \n" +
                "SELECT ''historical'' as chart_type, t.target_name, t.target_type, r.metric_unit, t.metric_time, r.DS_CPUT, r.DS_MEMUT \n" +
                "FROM mix_data t LEFT JOIN rollup_data r \n" +
                "ON t.metric_time = r.metric_time and t.target_name = r.target_name) \n" +
                "ORDER BY chart_type, target_name, target_type, metric_time asc"},

        {"GET_CPU_MEMORY_HIST_DATA", 
                "\n" +
                "{8} rollup_data AS ( \n" +
                "    SELECT * FROM ( \n" +
                "    SELECT target_name, target_type, metric_column, metric_unit, round(avg(metric_value), 2) AS metric_value, \n" +
                "        CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "    FROM ( \n" +
                "        SELECT d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, d.{4} as metric_value, \n" +
                "          trunc(d.metric_time, {5}) AS metric_time, t.timezone \n" +
                "        FROM {1} d, exa_targets t \n" +
                "        WHERE d.target_name = t.target_name and d.target_type = t.target_type and d.em_id = t.em_id AND \n" +
                "             d.metric_name = ? and d.metric_column IN (''DS_CPUT'', ''DS_MEMUT'') and d.key_part_1 like ? AND \n" +
                "            d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                "            d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE )) \n" +
                "    GROUP BY target_name, target_type, metric_unit, metric_name, metric_column, metric_time, timezone) \n" +
                "    PIVOT ( avg(metric_value) FOR metric_column IN (''DS_CPUT'' AS DS_CPUT, ''DS_MEMUT'' AS DS_MEMUT))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {5}) AS max_time, trunc(min(metric_time), {5}) as min_time from rollup_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (SELECT distinct ''historical'' AS chart_type, f.target_name, f.target_type, t.metric_time from exa_targets f, time_period t) \n" +
                "SELECT c.chart_type, c.target_name, r.metric_unit, c.metric_time, r.DS_CPUT, r.DS_MEMUT \n" +
                "FROM chart_data c LEFT JOIN rollup_data r \n" +
                "ON c.target_name = r.target_name and c.metric_time = r.metric_time \n" +
                "ORDER BY c.chart_type, c.target_name, c.metric_time asc"},

        {"GET_IO_CAPACITY_HIST_IO_UTIL_LOAD_DATA", 
                "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone from  xawh_targets \n" +
                "    WHERE  target_name like ? and target_type like ? and \n" +
                "           (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "    SELECT em_id, target_name, target_type, metric_column, avg(metric_value) AS metric_value, key_value, \n" +
                "        CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "    FROM ( \n" +
                "       SELECT m.em_id, m.target_name, m.target_type, trunc(m.metric_time, {4}) AS metric_time, \n" +
                "           m.metric_column,  m.{3} as metric_value, c.timezone,  \n" +
                "           CASE WHEN m.key_part_1 like ''CD%'' then ''CD''                 WHEN m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "       FROM {1} m, cells c \n" +
                "       WHERE m.metric_name  like ? AND m.metric_column IN (''CD_IO_UTIL'', ''CD_IO_LOAD'') AND (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'') AND\n" +
                "          m.em_id = c.em_id AND m.target_name = c.target_name AND m.target_type = c.target_type AND \n" +
                "          m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "          m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ))\n" +
                "    GROUP BY em_id, target_name, target_type, metric_time, metric_column, key_value, timezone), \n" +
                "avg_cell_data AS ( \n" +
                "    SELECT target_name, metric_time,   nvl(round(CD_IO_UTIL_AVG, 2), 0) CD_IO_UTIL_AVG, \n" +
                "           nvl(round(FD_IO_UTIL_AVG, 2), 0) FD_IO_UTIL_AVG, \n" +
                "           nvl(round(CD_IO_LOAD_AVG, 2), 0) CD_IO_LOAD_AVG, nvl(round(FD_IO_LOAD_AVG, 2), 0) FD_IO_LOAD_AVG \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, key_value, metric_value from cell_data) \n" +
                "    PIVOT (avg(metric_value) AS AVG for (metric_column, key_value) IN ((''CD_IO_UTIL'', ''CD'') AS CD_IO_UTIL, (''CD_IO_UTIL'', ''FD'') AS FD_IO_UTIL, \n" +
                "                                                                       (''CD_IO_LOAD'', ''CD'') AS CD_IO_LOAD, (''CD_IO_LOAD'', ''FD'') AS FD_IO_LOAD))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from avg_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t) \n" +
                "SELECT ''historical'' as chart_type, c.target_name, c.metric_time,   a.CD_IO_UTIL_AVG AS CD_IO_UTIL, a.FD_IO_UTIL_AVG AS FD_IO_UTIL, \n" +
                "a.CD_IO_LOAD_AVG AS CD_IO_LOAD, a.FD_IO_LOAD_AVG AS FD_IO_LOAD \n" +
                "FROM chart_data c LEFT JOIN avg_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time \n" +
                "ORDER BY chart_type, c.target_name, c.metric_time asc"},

        {"GET_IO_CAPACITY_MIX_IO_UTIL_LOAD_DATA", 
                "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone FROM xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "    SELECT em_id, target_name, target_type, metric_name, metric_column, avg(metric_value) AS metric_value, key_value, \n" +
                "        CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "    FROM ( \n" +
                "        SELECT m.em_id, m.target_name, m.target_type, trunc(m.metric_time, {4}) AS metric_time, \n" +
                "            m.metric_name, m.metric_column, m.{3} metric_value, c.timezone, \n" +
                "            case when m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                when m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.em_id = c.em_id and m.target_name = c.target_name AND m.target_type = c.target_type AND m.metric_name = ? AND \n" +
                "            m.metric_column IN (''CD_IO_UTIL'', ''CD_IO_LOAD'') AND \n" +
                "            m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'') ) \n" +
                "    GROUP BY em_id, target_name, target_type, metric_time, metric_name, metric_column, key_value, timezone), \n" +
                "forecast_info AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT f.em_id, f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1  \n" +
                "        FROM exadata_forecasts f, cells c \n" +
                "        WHERE f.em_id = c.em_id and f.target_name = c.target_name and f.target_type = c.target_type and f.metric_name = ? and \n" +
                "              f.metric_column IN (''CD_IO_UTIL'', ''CD_IO_LOAD'') \n" +
                "              and (f.key_part_1 like ''FD%'' or f.key_part_1 like ''CD%'') order by f.forecast_start_time desc) \n" +
                "     WHERE rownum = 1), \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.em_id, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_value, f.metric_value, f.metric_time \n" +
                "    FROM ( \n" +
                "        SELECT em_id, target_name, target_type, metric_name, metric_column,   key_value, avg(metric_value) AS metric_value,\n" +
                "               CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "        FROM ( \n" +
                "            SELECT d.em_id, d.target_name, d.target_type, d.metric_name, d.metric_column, \n" +
                "                   case when d.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                        when d.key_Part_1 like ''FD%'' then ''FD'' end as key_value, \n" +
                "                   trunc(d.metric_time, ''DD'') AS metric_time, d.metric_value, c.timezone \n" +
                "            FROM xawh_forecast_metric_data d, cells c\n" +
                "            WHERE d.em_id = c.em_id and d.target_name = c.target_name and d.target_type = c.target_type   and \n" +
                "                  (d.forecast_name, d.metric_name) IN (select forecast_name, metric_name from forecast_info) AND \n" +
                "                  d.metric_column IN (''CD_IO_UTIL'', ''CD_IO_LOAD'') and (d.key_part_1 like ''CD%'' or d.key_part_1 like ''FD%'')) \n" +
                "        GROUP BY em_id, target_name, target_type, metric_name, metric_column,  key_value, metric_time, timezone) f \n" +
                "    LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM cell_data \n" +
                "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e\n" +
                "    ON f.em_id = e.em_id and f.target_name = e.target_name and f.target_type = e.target_type and f.metric_name = e.metric_name and f.metric_column = e.metric_column\n" +
                "    WHERE f.metric_time > e.max_time), \n" +
                "avg_forecast_data AS ( \n" +
                "    SELECT target_name, target_type, metric_time,   \n" +
                "        nvl(round(CD_IO_UTIL_AVG, 2), 0) CD_IO_UTIL, nvl(round(FD_IO_UTIL_AVG, 2), 0) FD_IO_UTIL, \n" +
                "        nvl(round(CD_IO_LOAD_AVG, 2), 0) CD_IO_LOAD_AVG, nvl(round(FD_IO_LOAD_AVG, 2), 0) FD_IO_LOAD_AVG \n" +
                "    FROM ( \n" +
                "        SELECT  metric_time, target_name, target_type, metric_column, key_value, metric_value \n" +
                "        FROM forecast_data) \n" +
                "    PIVOT (avg(metric_value) AS AVG, sum(metric_value) AS SUM for (metric_column, key_value) \n" +
                "        IN ((''CD_IO_UTIL'', ''CD'') AS CD_IO_UTIL, (''CD_IO_UTIL'', ''FD'') AS FD_IO_UTIL, \n" +
                "             (''CD_IO_LOAD'', ''CD'') AS CD_IO_LOAD, (''CD_IO_LOAD'', ''FD'') AS FD_IO_LOAD))), \n" +
                "avg_cell_data AS ( \n" +
                "    SELECT target_name, target_type, metric_time,   nvl(round(CD_IO_UTIL_AVG, 2), 0) CD_IO_UTIL, nvl(round(FD_IO_UTIL_AVG, 2), 0) FD_IO_UTIL, \n" +
                "           nvl(round(CD_IO_LOAD_AVG, 2), 0) CD_IO_LOAD_AVG, nvl(round(FD_IO_LOAD_AVG, 2), 0) FD_IO_LOAD_AVG \n" +
                "    FROM (         SELECT metric_time, target_name, target_type, metric_column, key_value, metric_value from cell_data) \n" +
                "    PIVOT (avg(metric_value) AS AVG, sum(metric_value) AS SUM for (metric_column, key_value) \n" +
                "    IN ((''CD_IO_UTIL'', ''CD'') AS CD_IO_UTIL, (''CD_IO_UTIL'', ''FD'') AS FD_IO_UTIL, \n" +
                "         (''CD_IO_LOAD'', ''CD'') AS CD_IO_LOAD, (''CD_IO_LOAD'', ''FD'') AS FD_IO_LOAD))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from avg_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t \n" +
                "               UNION (SELECT distinct target_name, target_type, metric_time FROM avg_forecast_data)) \n" +
                "select ''historical'' AS chart_type, c.target_name, c.metric_time, a.CD_IO_UTIL, a.FD_IO_UTIL,\n" +
                "                 a.CD_IO_LOAD_AVG AS CD_IO_LOAD, a.FD_IO_LOAD_AVG AS FD_IO_LOAD \n" +
                "from chart_data c left join avg_cell_data a \n" +
                "on c.target_name = a.target_name and c.metric_time = a.metric_time \n" +
                "UNION \n" +
                "(select ''forecast'' AS chart_type, c.target_name, c.metric_time,  a.CD_IO_UTIL, a.FD_IO_UTIL, \n" +
                "                 a.CD_IO_LOAD_AVG AS CD_IO_LOAD, a.FD_IO_LOAD_AVG AS FD_IO_LOAD \n" +
                " from chart_data c left join avg_forecast_data a \n" +
                "on c.target_name = a.target_name and c.metric_time = a.metric_time) \n" +
                "order by chart_type, target_name, metric_time asc"},

        {"GET_IO_CAPACITY_HIST_IOPS_DATA", "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone from  xawh_targets \n" +
                "    WHERE  target_name like ? and target_type like ? and \n" +
                "           (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "    SELECT target_name, target_type, metric_column, metric_unit, sum(metric_value) AS metric_value, key_value, \n" +
                "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time \n" +
                "    FROM (\n" +
                "        SELECT trunc(m.metric_time, {4}) AS metric_time, c.timezone, \n" +
                "           m.target_name, m.target_type, m.metric_column, m.metric_unit, m.{3} as metric_value,  \n" +
                "           CASE WHEN m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                WHEN m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.metric_name  like ? AND m.metric_column IN (''CD_IO_RQ_R_SM_SEC'',  ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'', ''CD_IO_RQ_W_LG_SEC'') AND \n" +
                "          (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'') AND \n" +
                "           m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "           m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "           m.em_id = c.em_id AND m.target_name = c.target_name AND m.target_type = c.target_type)\n" +
                "    GROUP BY target_name, target_type, metric_time, metric_column, metric_unit, key_value, timezone), \n" +
                "sum_cell_data AS ( \n" +
                "    SELECT target_name, target_type, metric_time, metric_unit, nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_CD_READ_IOPS, \n" +
                "                                                  nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_FD_READ_IOPS, \n" +
                "                                                  nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_IOPS, \n" +
                "                                                  nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_IOPS, \n" +
                "                                                  nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) + \n" +
                "                                                  nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_TOTAL_IOPS, \n" +
                "                                                  nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) + \n" +
                "                                                  nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_TOTAL_IOPS \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, metric_unit, key_value, metric_value from cell_data) \n" +
                "    PIVOT (sum(metric_value) AS SUM for (metric_column, key_value) IN ((''CD_IO_RQ_R_SM_SEC'', ''CD'') AS CD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''FD'') AS FD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''CD'') AS CD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''FD'') AS FD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''CD'') AS CD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''FD'') AS FD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''CD'') AS CD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''FD'') AS FD_IO_RQ_W_LG))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from sum_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t) \n" +
                "SELECT ''historical'' as chart_type, target_name, metric_time, metric_unit, sum(SUM_CD_IOPS) AS SUM_CD_IOPS, sum(SUM_FD_IOPS) AS SUM_FD_IOPS \n" +
                "FROM (\n" +
                "    SELECT ''Read IOPS'' AS target_name, c.metric_time, a.metric_unit,  SUM_CD_READ_IOPS AS SUM_CD_IOPS, SUM_FD_READ_IOPS AS SUM_FD_IOPS\n" +
                "    FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time\n" +
                "    UNION\n" +
                "    (SELECT ''Write IOPS'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_WRITE_IOPS AS SUM_CD_IOPS, SUM_FD_WRITE_IOPS AS SUM_FD_IOPS\n" +
                "     FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time)\n" +
                "    UNION\n" +
                "    (SELECT ''Total IOPS'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_TOTAL_IOPS AS SUM_CD_IOPS, SUM_FD_TOTAL_IOPS AS SUM_FD_IOPS\n" +
                "     FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time)) \n" +
                "GROUP BY target_name, metric_time, metric_unit\n" +
                "ORDER BY target_name, metric_time asc"},

{"GET_IO_CAPACITY_MIX_IOPS_DATA", "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone FROM xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (parent_guid, em_id) IN (select target_guid, em_id from xawh_targets where target_name = ? and target_type = ? and EM_ID like ?)), \n" +
                "cell_data AS ( \n" +
                "    SELECT em_id, target_name, target_type, metric_name, metric_column, metric_unit, sum(metric_value) AS metric_value, key_value, \n" +
                "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time \n" +
                "    FROM (\n" +
                "        SELECT m.em_id, m.target_name, m.target_type, m.metric_name, m.metric_column, m.metric_unit, m.{3} metric_value, \n" +
                "            trunc(m.metric_time, {4}) AS metric_time, c.timezone, \n" +
                "            case when m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                when m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.em_id = c.em_id and m.target_name = c.target_name AND m.target_type = c.target_type AND m.metric_name = ? AND           m.metric_column IN (''CD_IO_RQ_R_SM_SEC'',  ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'', ''CD_IO_RQ_W_LG_SEC'') AND \n" +
                "          m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "          m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "          (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%''))\n" +
                "     GROUP BY em_id, target_name, target_type, metric_time, metric_name, metric_column, metric_unit, key_value, timezone), \n" +
                "forecast_info AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT f.em_id, f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1  \n" +
                "        FROM exadata_forecasts f, cells c \n" +
                "        WHERE f.em_id = c.em_id and f.target_name = c.target_name and f.target_type = c.target_type and f.metric_name = ? and \n" +
                "              f.metric_column IN (''CD_IO_RQ_R_SM_SEC'',  ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'', ''CD_IO_RQ_W_LG_SEC'')  \n" +
                "              and (f.key_part_1 like ''FD%'' or f.key_part_1 like ''CD%'') order by f.forecast_start_time desc) \n" +
                "     WHERE rownum = 1), \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.em_id, f.target_name, f.target_type, f.metric_name, f.metric_column, f.metric_unit, f.key_value, f.metric_value, f.metric_time \n" +
                "    FROM ( \n" +
                "        SELECT em_id, target_name, target_type, metric_name, metric_column, metric_unit, key_value, sum(metric_value) AS metric_value,\n" +
                "               CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time \n" +
                "        FROM ( \n" +
                "            SELECT d.em_id, d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, \n" +
                "                   case when d.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                        when d.key_Part_1 like ''FD%'' then ''FD'' end as key_value, \n" +
                "                   trunc(d.metric_time, ''DD'') AS metric_time, d.metric_value, c.timezone \n" +
                "            FROM xawh_forecast_metric_data d, cells c \n" +
                "            WHERE d.em_id = c.em_id and d.target_name = c.target_name and d.target_type = c.target_type AND \n" +
                "                  (d.forecast_name, d.metric_name) IN (select forecast_name, metric_name from forecast_info) AND \n" +
                "                  d.metric_column IN (''CD_IO_RQ_R_SM_SEC'',  ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'', ''CD_IO_RQ_W_LG_SEC'')  AND \n" +
                "                  (d.key_part_1 like ''CD%'' or d.key_part_1 like ''FD%'')) \n" +
                "        GROUP BY em_id, target_name, target_type, metric_name, metric_column, metric_unit, key_value, metric_time, timezone) f\n" +
                "    LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM cell_data \n" +
                "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e\n" +
                "    ON f.em_id = e.em_id and f.target_name = e.target_name and f.target_type = e.target_type and f.metric_name = e.metric_name and f.metric_column = e.metric_column\n" +
                "    WHERE f.metric_time > e.max_time), \n" +
                "sum_forecast_data AS ( \n" +
                "    SELECT target_name, target_type, metric_time, metric_unit, \n" +
                "           nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_CD_READ_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_FD_READ_IOPS, \n" +
                "           nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_IOPS, \n" +
                "           nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) + \n" +
                "           nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_TOTAL_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) + \n" +
                "           nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_TOTAL_IOPS \n" +
                "    FROM ( \n" +
                "        SELECT  metric_time, target_name, target_type, metric_column, metric_unit, key_value, metric_value \n" +
                "        FROM forecast_data) \n" +
                "    PIVOT (sum(metric_value) AS SUM for (metric_column, key_value) IN ((''CD_IO_RQ_R_SM_SEC'', ''CD'') AS CD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''FD'') AS FD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''CD'') AS CD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''FD'') AS FD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''CD'') AS CD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''FD'') AS FD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''CD'') AS CD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''FD'') AS FD_IO_RQ_W_LG))), \n" +
                "sum_cell_data AS ( \n" +
                "    SELECT target_name, target_type, metric_time, metric_unit, nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_CD_READ_IOPS, \n" +
                "                                                  nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_FD_READ_IOPS, \n" +
                "                                                  nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_IOPS, \n" +
                "                                                  nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_IOPS, \n" +
                "                                                  nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) + \n" +
                "                                                  nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_TOTAL_IOPS, \n" +
                "                                                  nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) + \n" +
                "                                                  nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_TOTAL_IOPS \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, metric_unit, key_value, metric_value from cell_data) \n" +
                "    PIVOT (sum(metric_value) AS SUM for (metric_column, key_value) IN ((''CD_IO_RQ_R_SM_SEC'', ''CD'') AS CD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''FD'') AS FD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''CD'') AS CD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''FD'') AS FD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''CD'') AS CD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''FD'') AS FD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''CD'') AS CD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''FD'') AS FD_IO_RQ_W_LG))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from sum_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t \n" +
                "               UNION (SELECT distinct target_name, target_type, metric_time FROM sum_forecast_data)) \n" +
                "SELECT ''historical'' as chart_type, target_name, metric_time, metric_unit, sum(SUM_CD_IOPS) AS SUM_CD_IOPS, sum(SUM_FD_IOPS) AS SUM_FD_IOPS\n" +
                "FROM (\n" +
                "    SELECT  ''Read IOPS'' AS target_name, c.metric_time, a.metric_unit,  SUM_CD_READ_IOPS AS SUM_CD_IOPS, SUM_FD_READ_IOPS AS SUM_FD_IOPS\n" +
                "    FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time\n" +
                "    UNION\n" +
                "    (SELECT ''Write IOPS'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_WRITE_IOPS AS SUM_CD_IOPS, SUM_FD_WRITE_IOPS AS SUM_FD_IOPS\n" +
                "     FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time)\n" +
                "    UNION\n" +
                "    (SELECT ''Total IOPS'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_TOTAL_IOPS AS SUM_CD_IOPS, SUM_FD_TOTAL_IOPS AS SUM_FD_IOPS\n" +
                "     FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time)) \n" +
                "GROUP BY target_name, metric_time, metric_unit \n" +
                "UNION ( \n" +
                "SELECT ''forecast'' as chart_type, target_name, metric_time, metric_unit, sum(SUM_CD_IOPS) AS SUM_CD_IOPS, sum(SUM_FD_IOPS) AS SUM_FD_IOPS\n" +
                "FROM (\n" +
                "    SELECT  ''Read IOPS'' AS target_name, c.metric_time, a.metric_unit,  SUM_CD_READ_IOPS AS SUM_CD_IOPS, SUM_FD_READ_IOPS AS SUM_FD_IOPS\n" +
                "    FROM chart_data c LEFT JOIN sum_forecast_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time\n" +
                "    UNION\n" +
                "    (SELECT ''Write IOPS'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_WRITE_IOPS AS SUM_CD_IOPS, SUM_FD_WRITE_IOPS AS SUM_FD_IOPS\n" +
                "     FROM chart_data c LEFT JOIN sum_forecast_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time)\n" +
                "    UNION\n" +
                "    (SELECT ''Total IOPS'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_TOTAL_IOPS AS SUM_CD_IOPS, SUM_FD_TOTAL_IOPS AS SUM_FD_IOPS\n" +
                "     FROM chart_data c LEFT JOIN sum_forecast_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time)) \n" +
                "GROUP BY target_name, metric_time, metric_unit)  \n" +
                "ORDER BY chart_type, target_name, metric_time asc"},
 
{"GET_IO_CAPACITY_HIST_THROUGHPUT_DATA", "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone from  xawh_targets \n" +
                "    WHERE  target_name like ? and target_type like ? and \n" +
                "           (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "    SELECT em_id, target_name, target_type, metric_column, metric_unit, sum(metric_value) AS metric_value, key_value, \n" +
                "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time \n" +
                "    FROM (\n" +
                "        SELECT m.em_id, m.target_name, m.target_type, m.metric_name, m.metric_column, m.metric_unit, m.{3} metric_value, \n" +
                "            trunc(m.metric_time, {4}) AS metric_time, c.timezone, \n" +
                "            CASE WHEN m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                 WHEN m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.metric_name = ? AND m.metric_column IN (''CD_IO_BY_R_SM_SEC'',  ''CD_IO_BY_R_LG_SEC'', ''CD_IO_BY_W_SM_SEC'', ''CD_IO_BY_W_LG_SEC'') AND \n" +
                "            (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'') AND \n" +
                "            m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            m.em_id = c.em_id AND m.target_name = c.target_name AND m.target_type = c.target_type)\n" +
                "    GROUP BY em_id, target_name, target_type, metric_time, metric_column, metric_unit, key_value, timezone), \n" +
                "sum_cell_data AS ( \n" +
                "    SELECT target_name, metric_time, metric_unit, nvl(round(CD_IO_BY_R_SM_SUM, 2), 0)+nvl(round(CD_IO_BY_R_LG_SUM, 2), 0) AS SUM_CD_READ_THROUGHPUT, \n" +
                "                                                  nvl(round(FD_IO_BY_R_SM_SUM, 2), 0)+nvl(round(FD_IO_BY_R_LG_SUM, 2), 0) AS SUM_FD_READ_THROUGHPUT, \n" +
                "                                                  nvl(round(CD_IO_BY_W_SM_SUM, 2), 0)+nvl(round(CD_IO_BY_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_THROUGHPUT, \n" +
                "                                                  nvl(round(FD_IO_BY_W_SM_SUM, 2), 0)+nvl(round(FD_IO_BY_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_THROUGHPUT \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, metric_unit, key_value, metric_value from cell_data) \n" +
                "    PIVOT (sum(metric_value) AS SUM for (metric_column, key_value) IN ((''CD_IO_BY_R_SM_SEC'', ''CD'') AS CD_IO_BY_R_SM, \n" +
                "                                                                       (''CD_IO_BY_R_SM_SEC'', ''FD'') AS FD_IO_BY_R_SM, \n" +
                "                                                                       (''CD_IO_BY_R_LG_SEC'', ''CD'') AS CD_IO_BY_R_LG, \n" +
                "                                                                       (''CD_IO_BY_R_LG_SEC'', ''FD'') AS FD_IO_BY_R_LG, \n" +
                "                                                                       (''CD_IO_BY_W_SM_SEC'', ''CD'') AS CD_IO_BY_W_SM, \n" +
                "                                                                       (''CD_IO_BY_W_SM_SEC'', ''FD'') AS FD_IO_BY_W_SM, \n" +
                "                                                                       (''CD_IO_BY_W_LG_SEC'', ''CD'') AS CD_IO_BY_W_LG, \n" +
                "                                                                       (''CD_IO_BY_W_LG_SEC'', ''FD'') AS FD_IO_BY_W_LG))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from sum_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t) \n" +
                "SELECT ''historical'' as chart_type, target_name, metric_time, metric_unit, sum(SUM_CD_THROUGHPUT) AS SUM_CD_THROUGHPUT, sum(SUM_FD_THROUGHPUT) AS SUM_FD_THROUGHPUT \n" +
                "FROM (\n" +
                "    SELECT ''Disk Read Throughput'' AS target_name, c.metric_time, a.metric_unit,  SUM_CD_READ_THROUGHPUT AS SUM_CD_THROUGHPUT, SUM_FD_READ_THROUGHPUT AS SUM_FD_THROUGHPUT\n" +
                "    FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time\n" +
                "    UNION\n" +
                "    (SELECT ''Disk Write Throughput'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_WRITE_THROUGHPUT AS SUM_CD_THROUGHPUT, SUM_FD_WRITE_THROUGHPUT AS SUM_FD_THROUGHPUT\n" +
                "     FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time))\n" +
                "GROUP BY target_name, metric_time, metric_unit\n" +
                "ORDER BY target_name, metric_time asc"},

{"GET_IO_CAPACITY_MIX_THROUGHPUT_DATA", "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone FROM xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "    SELECT em_id, target_name, target_type, metric_name, metric_column, metric_unit, sum(metric_value) AS metric_value, key_value, \n" +
                "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time \n" +
                "    FROM (\n" +
                "        SELECT m.em_id, m.target_name, m.target_type, m.metric_name, m.metric_column, m.metric_unit, m.{3} metric_value, \n" +
                "            trunc(m.metric_time, {4}) AS metric_time, c.timezone, \n" +
                "            case when m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                when m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.em_id = c.em_id and m.target_name = c.target_name AND m.target_type = c.target_type AND m.metric_name = ? AND \n" +
                "            m.metric_column IN (''CD_IO_BY_R_SM_SEC'',  ''CD_IO_BY_R_LG_SEC'', ''CD_IO_BY_W_SM_SEC'', ''CD_IO_BY_W_LG_SEC'') AND \n" +
                "            m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'')) \n" +
                "    GROUP BY em_id, target_name, target_type, metric_time, metric_name, metric_column, metric_unit, key_value, timezone), \n" +
                "forecast_info AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT f.em_id, f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1  \n" +
                "        FROM exadata_forecasts f, cells c \n" +
                "        WHERE f.em_id = c.em_id and f.target_name = c.target_name and f.target_type = c.target_type and f.metric_name = ? and \n" +
                "              f.metric_column IN (''CD_IO_BY_R_SM_SEC'',  ''CD_IO_BY_R_LG_SEC'', ''CD_IO_BY_W_SM_SEC'', ''CD_IO_BY_W_LG_SEC'')  \n" +
                "              and (f.key_part_1 like ''FD%'' or f.key_part_1 like ''CD%'') order by f.forecast_start_time desc) \n" +
                "     WHERE rownum = 1), \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.em_id, f.target_name, f.target_type, f.metric_name, f.metric_column, f.metric_unit, f.key_value, f.metric_value, f.metric_time \n" +
                "    FROM ( \n" +
                "    SELECT em_id, target_name, target_type, metric_name, metric_column, metric_unit, key_value, sum(metric_value) AS metric_value,\n" +
                "        CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time\n" +
                "    FROM ( \n" +
                "        SELECT d.em_id, d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, \n" +
                "           case when d.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                when d.key_Part_1 like ''FD%'' then ''FD'' end as key_value, \n" +
                "           trunc(d.metric_time, ''DD'') AS metric_time, d.metric_value, c.timezone \n" +
                "    FROM xawh_forecast_metric_data d, cells c\n" +
                "    WHERE d.em_id = c.em_id and d.target_name = c.target_name and d.target_type = c.target_type AND \n" +
                "        (d.forecast_name, d.metric_name) IN (select forecast_name, metric_name from forecast_info) AND\n" +
                "        d.metric_column IN (''CD_IO_BY_R_SM_SEC'',  ''CD_IO_BY_R_LG_SEC'', ''CD_IO_BY_W_SM_SEC'', ''CD_IO_BY_W_LG_SEC'') AND \n" +
                "        (d.key_part_1 like ''CD%'' or d.key_part_1 like ''FD%'')) \n" +
                "    GROUP BY em_id, target_name, target_type, metric_name, metric_column, metric_unit, key_value, metric_time, timezone) f \n" +
                "    LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM cell_data \n" +
                "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e\n" +
                "    ON f.em_id = e.em_id and f.target_name = e.target_name and f.target_type = e.target_type and f.metric_name = e.metric_name and f.metric_column = e.metric_column\n" +
                "    WHERE f.metric_time > e.max_time), \n" +
                "sum_forecast_data AS ( \n" +
                "    SELECT target_name, target_type, metric_time, metric_unit, \n" +
                "           nvl(round(CD_IO_BY_R_SM_SUM, 2), 0)+nvl(round(CD_IO_BY_R_LG_SUM, 2), 0) AS SUM_CD_READ_THROUGHPUT, \n" +
                "           nvl(round(FD_IO_BY_R_SM_SUM, 2), 0)+nvl(round(FD_IO_BY_R_LG_SUM, 2), 0) AS SUM_FD_READ_THROUGHPUT, \n" +
                "           nvl(round(CD_IO_BY_W_SM_SUM, 2), 0)+nvl(round(CD_IO_BY_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_THROUGHPUT, \n" +
                "           nvl(round(FD_IO_BY_W_SM_SUM, 2), 0)+nvl(round(FD_IO_BY_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_THROUGHPUT \n" +
                "    FROM ( \n" +
                "        SELECT  metric_time, target_name, target_type, metric_column, metric_unit, key_value, metric_value \n" +
                "        FROM forecast_data) \n" +
                "    PIVOT (sum(metric_value) AS SUM for (metric_column, key_value) IN ((''CD_IO_BY_R_SM_SEC'', ''CD'') AS CD_IO_BY_R_SM, \n" +
                "                                                                       (''CD_IO_BY_R_SM_SEC'', ''FD'') AS FD_IO_BY_R_SM, \n" +
                "                                                                       (''CD_IO_BY_R_LG_SEC'', ''CD'') AS CD_IO_BY_R_LG, \n" +
                "                                                                       (''CD_IO_BY_R_LG_SEC'', ''FD'') AS FD_IO_BY_R_LG, \n" +
                "                                                                       (''CD_IO_BY_W_SM_SEC'', ''CD'') AS CD_IO_BY_W_SM, \n" +
                "                                                                       (''CD_IO_BY_W_SM_SEC'', ''FD'') AS FD_IO_BY_W_SM, \n" +
                "                                                                       (''CD_IO_BY_W_LG_SEC'', ''CD'') AS CD_IO_BY_W_LG, \n" +
                "                                                                       (''CD_IO_BY_W_LG_SEC'', ''FD'') AS FD_IO_BY_W_LG))), \n" +
                "sum_cell_data AS ( \n" +
                "    SELECT target_name, metric_time, metric_unit, nvl(round(CD_IO_BY_R_SM_SUM, 2), 0)+nvl(round(CD_IO_BY_R_LG_SUM, 2), 0) AS SUM_CD_READ_THROUGHPUT, \n" +
                "                                                  nvl(round(FD_IO_BY_R_SM_SUM, 2), 0)+nvl(round(FD_IO_BY_R_LG_SUM, 2), 0) AS SUM_FD_READ_THROUGHPUT, \n" +
                "                                                  nvl(round(CD_IO_BY_W_SM_SUM, 2), 0)+nvl(round(CD_IO_BY_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_THROUGHPUT, \n" +
                "                                                  nvl(round(FD_IO_BY_W_SM_SUM, 2), 0)+nvl(round(FD_IO_BY_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_THROUGHPUT \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, metric_unit, key_value, metric_value from cell_data) \n" +
                "    PIVOT (sum(metric_value) AS SUM for (metric_column, key_value) IN ((''CD_IO_BY_R_SM_SEC'', ''CD'') AS CD_IO_BY_R_SM, \n" +
                "                                                                       (''CD_IO_BY_R_SM_SEC'', ''FD'') AS FD_IO_BY_R_SM, \n" +
                "                                                                       (''CD_IO_BY_R_LG_SEC'', ''CD'') AS CD_IO_BY_R_LG, \n" +
                "                                                                       (''CD_IO_BY_R_LG_SEC'', ''FD'') AS FD_IO_BY_R_LG, \n" +
                "                                                                       (''CD_IO_BY_W_SM_SEC'', ''CD'') AS CD_IO_BY_W_SM, \n" +
                "                                                                       (''CD_IO_BY_W_SM_SEC'', ''FD'') AS FD_IO_BY_W_SM, \n" +
                "                                                                       (''CD_IO_BY_W_LG_SEC'', ''CD'') AS CD_IO_BY_W_LG, \n" +
                "                                                                       (''CD_IO_BY_W_LG_SEC'', ''FD'') AS FD_IO_BY_W_LG))), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from sum_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <=  round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t \n" +
                "               UNION (SELECT distinct target_name, target_type, metric_time FROM sum_forecast_data)) \n" +
                "SELECT ''historical'' as chart_type, target_name, metric_time, metric_unit, sum(SUM_CD_THROUGHPUT) AS SUM_CD_THROUGHPUT, sum(SUM_FD_THROUGHPUT) AS SUM_FD_THROUGHPUT\n" +
                "FROM (\n" +
                "    SELECT  ''Disk Read Throughput'' AS target_name, c.metric_time, a.metric_unit,  SUM_CD_READ_THROUGHPUT AS SUM_CD_THROUGHPUT, SUM_FD_READ_THROUGHPUT AS SUM_FD_THROUGHPUT\n" +
                "    FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time\n" +
                "    UNION\n" +
                "    (SELECT ''Disk Write Throughput'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_WRITE_THROUGHPUT AS SUM_CD_THROUGHPUT, SUM_FD_WRITE_THROUGHPUT AS SUM_FD_THROUGHPUT\n" +
                "     FROM chart_data c LEFT JOIN sum_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time))\n" +
                "GROUP BY target_name, metric_time, metric_unit \n" +
                "UNION ( \n" +
                "SELECT ''forecast'' as chart_type, target_name, metric_time, metric_unit, sum(SUM_CD_THROUGHPUT) AS SUM_CD_THROUGHPUT, sum(SUM_FD_THROUGHPUT) AS SUM_FD_THROUGHPUT\n" +
                "FROM (\n" +
                "    SELECT  ''Disk Read Throughput'' AS target_name, c.metric_time, a.metric_unit,  SUM_CD_READ_THROUGHPUT AS SUM_CD_THROUGHPUT, SUM_FD_READ_THROUGHPUT AS SUM_FD_THROUGHPUT\n" +
                "    FROM chart_data c LEFT JOIN sum_forecast_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time\n" +
                "    UNION\n" +
                "    (SELECT ''Disk Write Throughput'' AS target_name, c.metric_time, a.metric_unit, SUM_CD_WRITE_THROUGHPUT AS SUM_CD_THROUGHPUT, SUM_FD_WRITE_THROUGHPUT AS SUM_FD_THROUGHPUT\n" +
                "     FROM chart_data c LEFT JOIN sum_forecast_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time))\n" +
                "GROUP BY target_name, metric_time, metric_unit)  \n" +
                "ORDER BY chart_type, target_name, metric_time asc"},


{"GET_IO_CAPACITY_HIST_RESPONSE_TIME_DATA", "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone from  xawh_targets \n" +
                "    WHERE  target_name like ? and target_type like ? and \n" +
                "           (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "        SELECT m.em_id, m.target_name, m.target_type, m.metric_name, m.metric_column, m.metric_unit, m.{3} metric_value, \n" +
                "            trunc(m.metric_time, {4}) AS metric_time, c.timezone, \n" +
                "            CASE WHEN m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                 WHEN m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.metric_name = ? AND m.metric_column IN (''CD_IO_TM_R_LG_RQ'', ''CD_IO_TM_R_SM_RQ'', ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_R_SM_SEC'', \n" +
                "                                                        ''CD_IO_TM_W_LG_RQ'', ''CD_IO_TM_W_SM_RQ'', ''CD_IO_RQ_W_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'') AND \n" +
                "          (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'') and \n" +
                "          m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) and \n" +
                "          m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) and \n" +
                "          m.em_id = c.em_id and m.target_name = c.target_name AND m.target_type = c.target_type), \n" +
                "avg_cell_data AS ( \n" +
                "    SELECT target_name, target_type, \n" +
                "           trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
                "           nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_CD_READ_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_FD_READ_IOPS, \n" +
                "           nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_IOPS, \n" +
                "           nvl(round(((CD_IO_TM_R_LG_AVG * CD_IO_RQ_R_LG_AVG) + (CD_IO_TM_R_SM_AVG * CD_IO_RQ_R_SM_AVG)) /(CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG), 2), 0) AS AVG_CD_READ_RESP, \n" +
                "           nvl(round(((FD_IO_TM_R_LG_AVG * FD_IO_RQ_R_LG_AVG) + (FD_IO_TM_R_SM_AVG * FD_IO_RQ_R_SM_AVG)) /(FD_IO_RQ_R_LG_AVG + FD_IO_RQ_R_SM_AVG), 2), 0) AS AVG_FD_READ_RESP,  \n" +
                "           nvl(round(((CD_IO_TM_W_LG_AVG * CD_IO_RQ_W_LG_AVG) + (CD_IO_TM_W_SM_AVG * CD_IO_RQ_W_SM_AVG)) /(CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG), 2), 0) AS AVG_CD_WRITE_RESP, \n" +
                "           nvl(round(((FD_IO_TM_W_LG_AVG * FD_IO_RQ_W_LG_AVG) + (FD_IO_TM_W_SM_AVG * FD_IO_RQ_W_SM_AVG)) /(FD_IO_RQ_W_LG_AVG + FD_IO_RQ_W_SM_AVG), 2), 0) AS AVG_FD_WRITE_RESP  \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, key_value, metric_value, timezone from cell_data) \n" +
                "    PIVOT (avg(metric_value) AS AVG, sum(metric_value) AS SUM for (metric_column, key_value) IN ( \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''CD'') AS CD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''FD'') AS FD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''CD'') AS CD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''FD'') AS FD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''CD'') AS CD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''FD'') AS FD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''CD'') AS CD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''FD'') AS FD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_TM_R_LG_RQ'', ''CD'') AS CD_IO_TM_R_LG, \n" +
                "                                                                       (''CD_IO_TM_R_LG_RQ'', ''FD'') AS FD_IO_TM_R_LG, \n" +
                "                                                                       (''CD_IO_TM_R_SM_RQ'', ''CD'') AS CD_IO_TM_R_SM, \n" +
                "                                                                       (''CD_IO_TM_R_SM_RQ'', ''FD'') AS FD_IO_TM_R_SM, \n" +
                "                                                                       (''CD_IO_TM_W_LG_RQ'', ''CD'') AS CD_IO_TM_W_LG, \n" +
                "                                                                       (''CD_IO_TM_W_LG_RQ'', ''FD'') AS FD_IO_TM_W_LG, \n" +
                "                                                                       (''CD_IO_TM_W_SM_RQ'', ''CD'') AS CD_IO_TM_W_SM, \n" +
                "                                                                       (''CD_IO_TM_W_SM_RQ'', ''FD'') AS FD_IO_TM_W_SM)) \n" +
                "     WHERE CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG > 0 and\n" +
                "           FD_IO_RQ_R_LG_AVG + FD_IO_RQ_R_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG > 0 and\n" +
                "           FD_IO_RQ_W_LG_AVG + FD_IO_RQ_W_SM_AVG > 0 \n" +
                "), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from avg_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t) \n" +
                "SELECT ''historical'' as chart_type, target_name, metric_time, ''us/request'' AS metric_unit, avg(AVG_CD_RESP_TIME) AS AVG_CD_RESP_TIME, avg(AVG_FD_RESP_TIME) AS AVG_FD_RESP_TIME \n" +
                "FROM (\n" +
                "    SELECT ''Response Time'' AS target_name, c.metric_time, \n" +
                "            nvl(round ((round(AVG_CD_WRITE_RESP, 2) * DECODE(round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2), 0, 0, round(sum_cd_write_iopS, 2) / round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2))) +\n" +
                "           (round(AVG_CD_READ_RESP, 2) * DECODE(round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2), 0, 0, round(sum_cd_read_iops, 2) / round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2))),2), 0) AVG_CD_RESP_TIME, \n" +
                "           nvl(round ((round(AVG_FD_WRITE_RESP, 2) * DECODE(round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2), 0, 0, round(sum_fd_write_iops, 2) / round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2))) +\n" +
                "           (round(AVG_FD_READ_RESP, 2) * DECODE(round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2), 0, 0, round(sum_fd_read_iops, 2) / round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2))),2) , 0) AVG_FD_RESP_TIME  \n" +
                "    FROM chart_data c LEFT JOIN avg_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time) \n" +
                "GROUP BY target_name, metric_time\n" +
                "ORDER BY chart_type, target_name, metric_time asc"},

        
{"GET_IO_CAPACITY_MIX_RESPONSE_TIME_DATA", "\n" +
                "with cells AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone FROM xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "cell_data AS ( \n" +
                "        SELECT m.em_id, m.target_name, m.target_type, m.metric_name, m.metric_column, m.metric_unit, m.{3} metric_value, \n" +
                "            trunc(m.metric_time, {4}) AS metric_time, c.timezone,  \n" +
                "            case when m.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                when m.key_Part_1 like ''FD%'' then ''FD'' end as key_value \n" +
                "        FROM {1} m, cells c \n" +
                "        WHERE m.em_id = c.em_id and m.target_name = c.target_name AND m.target_type = c.target_type AND m.metric_name = ? AND \n" +
                "            m.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            m.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE c.timezone AS DATE ) AND \n" +
                "            m.metric_column IN (''CD_IO_TM_R_LG_RQ'', ''CD_IO_TM_R_SM_RQ'', ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_R_SM_SEC'', \n" +
                "                              ''CD_IO_TM_W_LG_RQ'', ''CD_IO_TM_W_SM_RQ'', ''CD_IO_RQ_W_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'') AND \n" +
                "            (m.key_part_1 like ''CD%'' or m.key_part_1 like ''FD%'')), \n" +
                "forecast_info AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT f.em_id, f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1  \n" +
                "        FROM exadata_forecasts f, cells c \n" +
                "        WHERE f.em_id = c.em_id and f.target_name = c.target_name and f.target_type = c.target_type and f.metric_name = ? and \n" +
                "              f.metric_column IN (''CD_IO_TM_R_LG_RQ'', ''CD_IO_TM_R_SM_RQ'', ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_R_SM_SEC'', \n" +
                "                                  ''CD_IO_TM_W_LG_RQ'', ''CD_IO_TM_W_SM_RQ'', ''CD_IO_RQ_W_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'') AND \n" +
                "              (f.key_part_1 like ''FD%'' or f.key_part_1 like ''CD%'') order by f.forecast_start_time desc) \n" +
                "     WHERE rownum = 1), \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.em_id, f.target_name, f.target_type, f.metric_name, f.metric_column, f.metric_unit, f.key_value, f.metric_value, f.timezone, f.metric_time \n" +
                "    FROM ( \n" +
                "        SELECT d.em_id, d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, \n" +
                "           case when d.key_part_1 like ''CD%'' then ''CD'' \n" +
                "                when d.key_Part_1 like ''FD%'' then ''FD'' end as key_value, \n" +
                "           trunc(d.metric_time, ''DD'') AS metric_time, d.metric_value, c.timezone \n" +
                "        FROM xawh_forecast_metric_data d, cells c \n" +
                "        WHERE d.em_id = c.em_id and d.target_name = c.target_name and d.target_type = c.target_type and \n" +
                "            d.forecast_name IN (select forecast_name from forecast_info) and\n" +
                "            d.metric_column IN (''CD_IO_TM_R_LG_RQ'', ''CD_IO_TM_R_SM_RQ'', ''CD_IO_RQ_R_LG_SEC'', ''CD_IO_RQ_R_SM_SEC'',\n" +
                "                                ''CD_IO_TM_W_LG_RQ'', ''CD_IO_TM_W_SM_RQ'', ''CD_IO_RQ_W_LG_SEC'', ''CD_IO_RQ_W_SM_SEC'') and \n" +
                "            (d.key_part_1 like ''CD%'' or d.key_part_1 like ''FD%'')) f \n" +
                "    LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM cell_data \n" +
                "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e\n" +
                "    ON f.em_id = e.em_id and f.target_name = e.target_name and f.target_type = e.target_type and f.metric_name = e.metric_name and f.metric_column = e.metric_column\n" +
                "    WHERE f.metric_time > e.max_time), \n" +
                "avg_forecast_data AS ( \n" +
                "    SELECT target_name, target_type, trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE), ''DD'') AS metric_time, \n" +
                "           nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_CD_READ_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_FD_READ_IOPS, \n" +
                "           nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_IOPS, \n" +
                "           nvl(((CD_IO_TM_R_LG_AVG * CD_IO_RQ_R_LG_AVG) + (CD_IO_TM_R_SM_AVG * CD_IO_RQ_R_SM_AVG)) /(CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG), 0) AS AVG_CD_READ_RESP, \n" +
                "           nvl(((FD_IO_TM_R_LG_AVG * FD_IO_RQ_R_LG_AVG) + (FD_IO_TM_R_SM_AVG * FD_IO_RQ_R_SM_AVG)) /nullif(FD_IO_RQ_R_LG_AVG + FD_IO_RQ_R_SM_AVG, 0), 0) AS AVG_FD_READ_RESP,  \n" +
                "           nvl(((CD_IO_TM_W_LG_AVG * CD_IO_RQ_W_LG_AVG) + (CD_IO_TM_W_SM_AVG * CD_IO_RQ_W_SM_AVG)) /(CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG), 0) AS AVG_CD_WRITE_RESP, \n" +
                "           nvl(((FD_IO_TM_W_LG_AVG * FD_IO_RQ_W_LG_AVG) + (FD_IO_TM_W_SM_AVG * FD_IO_RQ_W_SM_AVG)) /nullif(FD_IO_RQ_W_LG_AVG + FD_IO_RQ_W_SM_AVG, 0), 0) AS AVG_FD_WRITE_RESP  \n" +
                "    FROM ( \n" +
                "        SELECT  metric_time, target_name, target_type, metric_column, key_value, metric_value, timezone \n" +
                "        FROM forecast_data) \n" +
                "    PIVOT ( avg(metric_value) AS AVG, sum(metric_value) AS SUM for (metric_column, key_value) IN ( \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''CD'') AS CD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''FD'') AS FD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''CD'') AS CD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''FD'') AS FD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''CD'') AS CD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''FD'') AS FD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''CD'') AS CD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''FD'') AS FD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_TM_R_LG_RQ'', ''CD'') AS CD_IO_TM_R_LG, \n" +
                "                                                                       (''CD_IO_TM_R_LG_RQ'', ''FD'') AS FD_IO_TM_R_LG, \n" +
                "                                                                       (''CD_IO_TM_R_SM_RQ'', ''CD'') AS CD_IO_TM_R_SM, \n" +
                "                                                                       (''CD_IO_TM_R_SM_RQ'', ''FD'') AS FD_IO_TM_R_SM, \n" +
                "                                                                       (''CD_IO_TM_W_LG_RQ'', ''CD'') AS CD_IO_TM_W_LG, \n" +
                "                                                                       (''CD_IO_TM_W_LG_RQ'', ''FD'') AS FD_IO_TM_W_LG, \n" +
                "                                                                       (''CD_IO_TM_W_SM_RQ'', ''CD'') AS CD_IO_TM_W_SM, \n" +
                "                                                                       (''CD_IO_TM_W_SM_RQ'', ''FD'') AS FD_IO_TM_W_SM))\n" +
                "     WHERE CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG > 0 \n" +
                "), \n" +
                "avg_cell_data AS ( \n" +
                "    SELECT target_name, trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
                "           nvl(round(CD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_CD_READ_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_R_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_R_LG_SUM, 2), 0) AS SUM_FD_READ_IOPS, \n" +
                "           nvl(round(CD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(CD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_CD_WRITE_IOPS, \n" +
                "           nvl(round(FD_IO_RQ_W_SM_SUM, 2), 0)+nvl(round(FD_IO_RQ_W_LG_SUM, 2), 0) AS SUM_FD_WRITE_IOPS, \n" +
                "           nvl(((CD_IO_TM_R_LG_AVG * CD_IO_RQ_R_LG_AVG) + (CD_IO_TM_R_SM_AVG * CD_IO_RQ_R_SM_AVG)) /(CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG), 0) AS AVG_CD_READ_RESP, \n" +
                "           nvl(((FD_IO_TM_R_LG_AVG * FD_IO_RQ_R_LG_AVG) + (FD_IO_TM_R_SM_AVG * FD_IO_RQ_R_SM_AVG)) /nullif(FD_IO_RQ_R_LG_AVG + FD_IO_RQ_R_SM_AVG, 0), 0) AS AVG_FD_READ_RESP,  \n" +
                "           nvl(((CD_IO_TM_W_LG_AVG * CD_IO_RQ_W_LG_AVG) + (CD_IO_TM_W_SM_AVG * CD_IO_RQ_W_SM_AVG)) /(CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG), 0) AS AVG_CD_WRITE_RESP, \n" +
                "           nvl(((FD_IO_TM_W_LG_AVG * FD_IO_RQ_W_LG_AVG) + (FD_IO_TM_W_SM_AVG * FD_IO_RQ_W_SM_AVG)) /nullif(FD_IO_RQ_W_LG_AVG + FD_IO_RQ_W_SM_AVG, 0), 0) AS AVG_FD_WRITE_RESP  \n" +
                "    FROM (SELECT metric_time, target_name, target_type, metric_column, key_value, metric_value, timezone from cell_data) \n" +
                "    PIVOT ( avg(metric_value) AS AVG, sum(metric_value) AS SUM for (metric_column, key_value) IN ( \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''CD'') AS CD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_SM_SEC'', ''FD'') AS FD_IO_RQ_R_SM, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''CD'') AS CD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_R_LG_SEC'', ''FD'') AS FD_IO_RQ_R_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''CD'') AS CD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_SM_SEC'', ''FD'') AS FD_IO_RQ_W_SM, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''CD'') AS CD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_RQ_W_LG_SEC'', ''FD'') AS FD_IO_RQ_W_LG, \n" +
                "                                                                       (''CD_IO_TM_R_LG_RQ'', ''CD'') AS CD_IO_TM_R_LG, \n" +
                "                                                                       (''CD_IO_TM_R_LG_RQ'', ''FD'') AS FD_IO_TM_R_LG, \n" +
                "                                                                       (''CD_IO_TM_R_SM_RQ'', ''CD'') AS CD_IO_TM_R_SM, \n" +
                "                                                                       (''CD_IO_TM_R_SM_RQ'', ''FD'') AS FD_IO_TM_R_SM, \n" +
                "                                                                       (''CD_IO_TM_W_LG_RQ'', ''CD'') AS CD_IO_TM_W_LG, \n" +
                "                                                                       (''CD_IO_TM_W_LG_RQ'', ''FD'') AS FD_IO_TM_W_LG, \n" +
                "                                                                       (''CD_IO_TM_W_SM_RQ'', ''CD'') AS CD_IO_TM_W_SM, \n" +
                "                                                                       (''CD_IO_TM_W_SM_RQ'', ''FD'') AS FD_IO_TM_W_SM))\n" +
                "     WHERE CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_R_LG_AVG + CD_IO_RQ_R_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG > 0 and\n" +
                "           CD_IO_RQ_W_LG_AVG + CD_IO_RQ_W_SM_AVG > 0 \n" +
                "), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from avg_cell_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.target_type, t.metric_time from cells f, time_period t \n" +
                "               UNION (SELECT distinct target_name, target_type, metric_time FROM avg_forecast_data)) \n" +
                "SELECT ''historical'' as chart_type, target_name, metric_time, ''us/request'' AS metric_unit, avg(AVG_CD_RESP_TIME) AS AVG_CD_RESP_TIME, avg(AVG_FD_RESP_TIME) AS AVG_FD_RESP_TIME \n" +
                "FROM (\n" +
                "    SELECT ''Response Time'' AS target_name, c.metric_time, \n" +
                "            round ((round(AVG_CD_WRITE_RESP, 2) * DECODE(round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2), 0, 0, round(sum_cd_write_iopS, 2) / round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2))) +\n" +
                "           (round(AVG_CD_READ_RESP, 2) * DECODE(round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2), 0, 0, round(sum_cd_read_iops, 2) / round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2))),2) AVG_CD_RESP_TIME, \n" +
                "           round ((round(AVG_FD_WRITE_RESP, 2) * DECODE(round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),0), 0, 0, round(sum_fd_write_iops, 2) / round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2))) +\n" +
                "           (round(AVG_FD_READ_RESP, 2) * DECODE(round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2), 0, 0, round(sum_fd_read_iops, 2) / round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2))),2) AVG_FD_RESP_TIME  \n" +
                "    FROM chart_data c LEFT JOIN avg_cell_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time) \n" +
                "GROUP BY target_name, metric_time\n" +
                "UNION ( \n" +
                "SELECT ''forecast'' as chart_type, target_name, metric_time, ''us/request'' AS metric_unit, avg(AVG_CD_RESP_TIME) AS AVG_CD_RESP_TIME, avg(AVG_FD_RESP_TIME) AS AVG_FD_RESP_TIME \n" +
                "FROM (\n" +
                "    SELECT ''Response Time'' AS target_name, c.metric_time, \n" +
                "            round ((round(AVG_CD_WRITE_RESP, 2) * DECODE(round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2), 0, 0, round(sum_cd_write_iopS, 2) / round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2))) +\n" +
                "           (round(AVG_CD_READ_RESP, 2) * DECODE(round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2), 0, 0, round(sum_cd_read_iops, 2) / round((sum_cd_read_IOPS+SUM_CD_WRITE_IOPS),2))),2) AVG_CD_RESP_TIME, \n" +
                "           round ((round(AVG_FD_WRITE_RESP, 2) * DECODE(round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),0), 0, 0, round(sum_fd_write_iops, 2) / round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2))) +\n" +
                "           (round(AVG_FD_READ_RESP, 2) * DECODE(round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2), 0, 0, round(sum_fd_read_iops, 2) / round((sum_fd_read_IOPS+SUM_FD_WRITE_IOPS),2))),2) AVG_FD_RESP_TIME  \n" +
                "    FROM chart_data c LEFT JOIN avg_forecast_data a ON c.target_name = a.target_name and c.metric_time = a.metric_time) \n" +
                "GROUP BY target_name, metric_time)\n" +
                "ORDER BY chart_type, target_name, metric_time asc"},



        {"GET_STORAGE_HIST_USED_RAW_DATA", 
                "\n" +
                "with asm AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone from xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?) ), \n" +
                "dg_sp_info AS ( \n" +
                "    SELECT diskgroup, metric_unit, \n" +
                "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
                "           ROUND(max(case when metric_column = ''total_mb'' then {3} else null end), 2) total_raw, \n" +
                "           ROUND(max(case when metric_column = ''free_mb'' then {3}  else null end), 2) free_raw, \n" +
                "           ROUND(max(case when metric_column = ''usable_total_mb'' then {3}  else null end), 2) total_usable, \n" +
                "           ROUND(max(case when metric_column = ''usable_file_mb'' then {3}  else null end), 2) free_usable \n" +
                "    FROM (SELECT d.key_part_1 AS diskgroup, d.metric_unit, d.metric_column, d.{3}, \n" +
                "          trunc(d.metric_time, {4}) AS metric_time, a.timezone" +
                "          FROM {1} d, asm a \n" +
                "          WHERE d.em_id = a.em_id AND d.target_name = a.target_name and d.target_type = a.target_type and d.metric_name like ''DiskGroup_Usage'' AND \n" +
                "                d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                d.metric_column in (''total_mb'', ''free_mb'', ''usable_total_mb'', ''usable_file_mb'')) \n" +
                "    GROUP BY diskgroup, metric_unit, metric_time, timezone), \n" +
                "storage_data AS ( \n" +
                "    SELECT diskgroup as target_name, metric_unit, metric_time \n" +
                "           , round((sum(total_raw - free_raw)/1024), 2) as USED_RAW \n" +
                "           , round((sum(total_raw - free_raw)/sum(total_raw))*100, 2) PCT_USED_RAW \n" +
                "           , round((sum(total_usable - free_usable)/1024), 2) as USED_USABLE \n" +
                "           , round((sum(total_usable - free_usable)/sum(total_usable))*100, 2) PCT_USED_USABLE  \n" +
                "    FROM dg_sp_info \n" +
                "    GROUP BY diskgroup, metric_unit, metric_time \n" +
                "    HAVING sum(total_raw) > 0 and sum(total_usable) > 0 \n" +
                "    ORDER BY target_name, metric_unit, metric_time asc), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from storage_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.metric_unit, t.metric_time from storage_data f, time_period t) \n" +
                "select ''historical'' AS chart_type, c.target_name, c.metric_unit, c.metric_time, s.USED_RAW, s.PCT_USED_RAW, s.USED_USABLE, s.PCT_USED_USABLE from chart_data c left join storage_data s on c.target_name = s.target_name and c.metric_time = s.metric_time order by target_name, metric_time asc"},

        {"GET_STORAGE_MIX_USED_RAW_DATA", "\n" +
                "with asm AS ( \n" +
                "    SELECT em_id, target_name, target_type, timezone \n" +
                "    FROM   xawh_targets \n" +
                "    WHERE  target_name like ? and target_type like ? and \n" +
                "           (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?)), \n" +
                "dg_sp_info AS ( \n" +
                "    SELECT diskgroup, metric_unit, metric_time, total_raw, free_raw, total_usable, free_usable, \n" +
                "           max(metric_time) over (partition by diskgroup) AS max_time \n" +
                "    FROM ( \n" +
                "        SELECT key_part_1 as diskgroup, metric_unit, \n" +
                "            trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
                "            ROUND(max(case when metric_column = ''total_mb'' then {3}   else null end), 2) total_raw , \n" +
                "            ROUND(max(case when metric_column = ''free_mb'' then {3}  else null end), 2) free_raw , \n" +
                "            ROUND(max(case when metric_column = ''usable_total_mb'' then {3}  else null end), 2) total_usable , \n" +
                "            ROUND(max(case when metric_column = ''usable_file_mb'' then {3}  else null end), 2) free_usable \n" +
                "        FROM (SELECT d.key_part_1, d.metric_unit, d.metric_column, d.{3}, a.timezone,\n" +
                "                  trunc(d.metric_time, {4}) AS metric_time \n" +
                "              FROM {1} d, asm a \n" +
                "              WHERE d.em_id = a.em_id and d.target_name = a.target_name and d.target_type = a.target_type and d.metric_name like ''DiskGroup_Usage'' AND\n" +
                "                  d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                  d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                  d.metric_column in (''total_mb'', ''free_mb'', ''usable_total_mb'', ''usable_file_mb'')) \n" +
                "        GROUP BY key_part_1, metric_unit, timezone, metric_time, timezone)), \n" +
                "latest_forecast AS ( \n" +
                "    SELECT * FROM ( \n" +
                "        SELECT f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column \n" +
                "        FROM   exadata_forecasts f, asm a  \n" +
                "        WHERE  f.em_id = a.em_id and f.target_name = a.target_name and f.target_type = a.target_type and f.metric_name like ''DiskGroup_Usage'' \n" +
                "               and f.metric_column IN (''total_mb'', ''free_mb'', ''usable_total_mb'', ''usable_file_mb'') \n" +
                "        ORDER BY f.forecast_start_time desc) \n" +
                "    WHERE rownum = 1), \n" +
                "forecast_info AS ( \n" +
                "    SELECT key_part_1 as diskgroup, metric_unit, \n" +
                "           CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time, \n" +
                "           ROUND(max(case when metric_column = ''total_mb'' then metric_value else null end), 2) total_raw, \n" +
                "           ROUND(max(case when metric_column = ''free_mb'' then metric_value else null end), 2) free_raw , \n" +
                "           ROUND(max(case when metric_column = ''usable_total_mb'' then metric_value else null end), 2) total_usable , \n" +
                "           ROUND(max(case when metric_column = ''usable_file_mb'' then metric_value else null end), 2) free_usable \n" +
                "    FROM (SELECT d.key_part_1, d.metric_unit, d.metric_value, d.metric_column,\n" +
                "                 trunc(d.metric_time, ''DD'') AS metric_time, a.timezone\n" +
                "          FROM xawh_forecast_metric_data d, asm a \n" +
                "          WHERE d.em_id = a.em_id and d.target_name = a.target_name and d.target_type = a.target_type\n" +
                "                AND d.metric_name like ''DiskGroup_Usage'' AND d.forecast_name IN (select forecast_name from latest_forecast) AND \n" +
                "                d.metric_column IN (''total_mb'', ''free_mb'', ''usable_total_mb'', ''usable_file_mb'')) \n" +
                "    GROUP BY key_part_1, metric_unit, metric_time, timezone), \n" +
                "storage_data AS ( \n" +
                "    SELECT diskgroup as target_name, metric_unit, metric_time, round((sum(total_raw - free_raw)/1024), 2) as USED_RAW, \n" +
                "           round((sum(total_raw - free_raw)/sum(total_raw))*100, 2) PCT_USED_RAW , round((sum(total_usable - free_usable)/1024), 2) as USED_USABLE , \n" +
                "           round((sum(total_usable - free_usable)/sum(total_usable))*100, 2) PCT_USED_USABLE  \n" +
                "    FROM dg_sp_info GROUP BY diskgroup, metric_unit, metric_time    HAVING sum(total_raw) > 0 and sum(total_usable) > 0), \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.diskgroup as target_name, f.metric_unit, f.metric_time, \n" +
                "           round((sum(f.total_raw - f.free_raw)/1024), 2) as USED_RAW ,            case when sum(f.total_raw) = 0 then 0 \n" +
                "                when sum(f.total_raw) is null then null \n" +
                "                else round((sum(f.total_raw - f.free_raw)/sum(f.total_raw))*100, 2) end AS PCT_USED_RAW, \n" +
                "           round((sum(f.total_usable - f.free_usable)/1024), 2) as USED_USABLE , \n" +
                "           case when sum(f.total_usable) = 0 then 0 \n" +
                "                when sum(f.total_usable) is null then null \n" +
                "           else round((sum(f.total_usable - f.free_usable)/sum(f.total_usable))*100, 2) end AS PCT_USED_USABLE  \n" +
                "    FROM (SELECT fi.diskgroup, fi.metric_unit, fi.metric_time, fi.total_raw, fi.free_raw, fi.total_usable, fi.free_usable, mt.max_time \n" +
                "          FROM forecast_info fi left join (select distinct diskgroup, max_time from dg_sp_info) mt \n" +
                "          ON fi.diskgroup = mt.diskgroup \n" +
                "          WHERE fi.metric_time > mt.max_time) f \n" +
                "    GROUP BY f.diskgroup, f.metric_unit, f.metric_time    HAVING sum(f.total_raw) > 0 and sum(f.total_usable) > 0 ), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from storage_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, f.metric_unit, t.metric_time from storage_data f, time_period t \n" +
                "               UNION (SELECT distinct target_name, metric_unit, metric_time FROM forecast_data)) \n" +
                "SELECT ''historical'' as chart_type, c.target_name, c.metric_unit, c.metric_time, s.USED_RAW, s.PCT_USED_RAW, s.USED_USABLE, s.PCT_USED_USABLE \n" +
                "FROM chart_data c LEFT JOIN storage_data s on c.target_name = s.target_name and c.metric_time = s.metric_time \n" +
                "UNION \n" +
                " (SELECT ''forecast'' as chart_type, c.target_name, c.metric_unit, c.metric_time, f.USED_RAW, f.PCT_USED_RAW, f.USED_USABLE, f.PCT_USED_USABLE \n" +
                " FROM chart_data c \n" +
                "LEFT JOIN forecast_data f on c.target_name = f.target_name and c.metric_time = f.metric_time) ORDER BY chart_type, target_name, metric_time asc"},
        
                
        {"GET_STORAGE_HIST_TS_USAGE_RAW_DATA",
        "\n" +
        "with asm AS ( \n" +
        "    SELECT em_id, target_name, target_type, timezone from xawh_targets \n" +
        "    WHERE target_name like ? and target_type like ? and \n" +
        "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?) ), \n" +
        "ts_data AS (\n" +
        "    SELECT target_name, metric_unit,\n" +
        "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
        "        ROUND(max(case when metric_column = ''total_mb'' then {3} / 1024 else null end), 2) ASM_SZ_GB_RAW,\n" +
        "        ROUND(max(case when metric_column = ''free_mb'' then  {3} / 1024 else null end), 2) ASM_FR_GB_RAW,\n" +
        "        ROUND((max(case when metric_column = ''total_mb'' then {3} / 1024 else null end) \n" +
        "        -  max(case when metric_column = ''free_mb'' then  {3} / 1024 else null end)), 4)  ASM_US_GB_RAW\n" +
        "    FROM (SELECT d.target_name, d.metric_unit, d.metric_column, d.{3},                 trunc(d.metric_time, {4}) AS metric_time, a.timezone \n" +
        "          FROM {1} d, asm a \n" +
        "          WHERE d.em_id = a.em_id AND d.target_name = a.target_name and d.target_type = a.target_type and d.metric_name like ''DiskGroup_Usage'' and\n" +
        "                d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
        "                d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
        "                d.metric_column in (''total_mb'',''free_mb'',''usable_file_mb'',''usable_total_mb'')) \n" +
        "    GROUP BY target_name, metric_unit, metric_time, timezone),\n" +
        "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from ts_data), \n" +
        "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
        "chart_data AS (select distinct f.target_name, t.metric_time from asm f, time_period t) \n" +
        "SELECT ''historical'' AS chart_type, ''Total Space(GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_SZ_GB_RAW AS TS_USAGE_RAW\n" +
        "FROM chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time \n" +
        "UNION ( SELECT ''historical'' AS chart_type, ''Free Space(GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_FR_GB_RAW AS TS_USAGE_RAW\n" +
        "        FROM chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time ) \n" +
        "UNION (SELECT ''historical'' AS chart_type, ''Used Space(GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_US_GB_RAW AS TS_USAGE_RAW\n" +
        "       FROM chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time) \n" +
        "ORDER BY target_name, metric_time asc"},
        
        {"GET_STORAGE_MIX_TS_USAGE_RAW_DATA", "\n" +
                "with asm AS ( \n" +
                "    SELECT EM_ID, target_name, target_type, timezone from xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?) ), \n" +
                "ts_data AS (\n" +
                "        select target_name, metric_unit, \n" +
                "            trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
                "            ROUND(max(case when metric_column = ''total_mb'' then {3} / 1024 else null end), 2) ASM_SZ_GB_RAW, \n" +
                "            ROUND(max(case when metric_column = ''free_mb'' then  {3} / 1024 else null end), 2) ASM_FR_GB_RAW, \n" +
                "            ROUND((max(case when metric_column = ''total_mb'' then {3} / 1024 else null end) \n" +
                "            -  max(case when metric_column = ''free_mb'' then  {3} / 1024 else null end)), 4)  ASM_US_GB_RAW \n" +
                "        FROM (SELECT d.target_name, d.metric_unit, d.metric_column, d.{3}, \n" +
                "                trunc(d.metric_time, {4}) AS metric_time, a.timezone \n" +
                "              FROM {1} d, asm a \n" +
                "              WHERE d.em_id = a.em_id and d.target_name = a.target_name and d.target_type = a.target_type and d.metric_name like ''DiskGroup_Usage'' and \n" +
                "                  d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                  d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                  d.metric_column in (''total_mb'',''free_mb'',''usable_file_mb'',''usable_total_mb'')) \n" +
                "        GROUP BY target_name, metric_unit, metric_time, timezone), \n" +
                "latest_forecast AS (  \n" +
                "   SELECT * FROM (  \n" +
                "       SELECT f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column \n" +
                "       FROM   exadata_forecasts f, asm a \n" +
                "       WHERE  f.em_id = a.em_id and f.target_name = a.target_name and f.target_type = a.target_type and f.metric_name like ''DiskGroup_Usage'' \n" +
                "       and f.metric_column IN (''total_mb'', ''free_mb'', ''usable_total_mb'', ''usable_file_mb'') \n" +
                "       ORDER BY f.forecast_start_time desc) \n" +
                "   WHERE rownum = 1), \n" +
                "forecast_info AS ( \n" +
                "    SELECT f.target_name, f.metric_unit, f.metric_time, f.ASM_SZ_GB_RAW, f.ASM_FR_GB_RAW, f.ASM_US_GB_RAW \n" +
                "    FROM ( \n" +
                "        SELECT target_name, metric_unit,\n" +
                "            CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time, \n" +
                "            ROUND(max(case when metric_column = ''total_mb'' then metric_value / 1024 else null end), 2) ASM_SZ_GB_RAW,\n" +
                "            ROUND(max(case when  metric_column = ''free_mb'' then  metric_value / 1024 else null end), 2) ASM_FR_GB_RAW,\n" +
                "            ROUND((max(case when metric_column = ''total_mb'' then metric_value / 1024 else null end) \n" +
                "            -  max(case when metric_column = ''free_mb'' then  metric_value / 1024 else null end)), 4)  ASM_US_GB_RAW \n" +
                "        FROM (SELECT d.target_name, d.metric_unit, d.metric_value, d.metric_column, trunc(d.metric_time, ''DD'') AS metric_time, a.timezone\n" +
                "              FROM xawh_forecast_metric_data d, asm a \n" +
                "              WHERE d.em_id = a.em_id AND d.target_name = a.target_name AND \n" +
                "                    d.target_type = a.target_type AND d.metric_name like ''DiskGroup_Usage'' AND \n" +
                "                    d.metric_column in (''total_mb'',''free_mb'',''usable_file_mb'',''usable_total_mb'') AND \n" +
                "                    d.forecast_name IN (select forecast_name from latest_forecast))\n" +
                "        GROUP BY target_name, metric_unit, metric_time, timezone) f \n" +
                "    LEFT JOIN (SELECT target_name, max(metric_time) AS max_time FROM ts_data GROUP BY target_name) e \n" +
                "    ON f.target_name = e.target_name \n" +
                "    WHERE f.metric_time > e.max_time), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from ts_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, t.metric_time from asm f, time_period t \n" +
                "               UNION (SELECT distinct target_name, metric_time FROM forecast_info)) \n" +
                "select ''historical'' AS chart_type, ''Total Space (GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_SZ_GB_RAW as TS_USAGE_RAW\n" +
                "from chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time Union \n" +
                "(select ''historical'' AS chart_type, ''Free Space (GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_FR_GB_RAW as TS_USAGE_RAW\n" +
                "from chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time ) UNION  \n" +
                "(select ''historical'' AS chart_type, ''Used Space (GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_US_GB_RAW as TS_USAGE_RAW \n" +
                "from chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time) union\n" +
                "(select ''forecast'' AS chart_type, ''Total Space (GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_SZ_GB_RAW as TS_USAGE_RAW\n" +
                "from chart_data c left join forecast_info s on c.target_name = s.target_name and c.metric_time = s.metric_time) Union \n" +
                "( select ''forecast'' AS chart_type, ''Free Space (GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_FR_GB_RAW as TS_USAGE_RAW\n" +
                "from chart_data c left join forecast_info s on c.target_name = s.target_name and c.metric_time = s.metric_time ) UNION   \n" +
                "(select ''forecast'' AS chart_type, ''Used Space (GB) - Raw'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_US_GB_RAW as TS_USAGE_RAW \n" +
                "from chart_data c left join forecast_info s on c.target_name = s.target_name and c.metric_time = s.metric_time) \n" +
                "order by chart_type, target_name, metric_time asc"},

        {"GET_STORAGE_HIST_TS_USAGE_USB_DATA",
        "\n" +
        "with asm AS ( \n" +
        "    SELECT em_id, target_name, target_type, timezone from xawh_targets \n" +
        "    WHERE target_name like ? and target_type = ? and \n" +
        "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?) ), \n" +
        "ts_data AS (\n" +
        "    SELECT target_name, metric_unit,\n" +
        "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
        "        ROUND(max(case when metric_column = ''usable_total_mb'' then  {3} / 1024 else null end), 2) ASM_SZ_GB_USB,\n" +
        "        ROUND(max(case when metric_column = ''usable_file_mb'' then {3}  / 1024 else null end), 2) ASM_FR_GB_USB,\n" +
        "        ROUND((max(case when metric_column = ''usable_total_mb'' then {3} / 1024 else null end) \n" +
        "        -  max(case when metric_column = ''usable_file_mb'' then {3} / 1024 else null end)), 4) ASM_US_GB_USB    \n" +
        "    FROM (SELECT d.target_name, d.metric_unit, d.metric_column, d.{3}, a.timezone,\n" +
        "                 trunc(d.metric_time, {4}) AS metric_time \n" +
        "          FROM {1} d, asm a \n" +
        "          WHERE d.em_id = a.em_id AND d.target_name = a.target_name and d.target_type = a.target_type and \n" +
        "                d.metric_name like ''DiskGroup_Usage'' and\n" +
        "                d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
        "                d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
        "                d.metric_column in (''total_mb'',''free_mb'',''usable_file_mb'',''usable_total_mb'')) \n" +
        "    GROUP BY target_name, metric_unit, metric_time, timezone),\n" +
        "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from ts_data), \n" +
        "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
        "chart_data AS (select distinct f.target_name, t.metric_time from asm f, time_period t) \n" +
        "SELECT ''historical'' AS chart_type, ''Total Space(GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_SZ_GB_USB AS TS_USAGE_USB\n" +
        "FROM chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time \n" +
        "UNION ( SELECT ''historical'' AS chart_type, ''Free Space(GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_FR_GB_USB AS TS_USAGE_USB\n" +
        "        FROM chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time ) \n" +
        "UNION (SELECT ''historical'' AS chart_type, ''Used Space(GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_US_GB_USB AS TS_USAGE_USB\n" +
        "       FROM chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time)\n" +
        "ORDER BY target_name, metric_time asc"},

        {"GET_STORAGE_MIX_TS_USAGE_USB_DATA", "\n" +
                "with asm AS ( \n" +
                "    SELECT EM_ID, target_name, target_type, timezone from xawh_targets \n" +
                "    WHERE target_name like ? and target_type like ? and \n" +
                "          (em_id, parent_guid) IN (select em_id, target_guid from xawh_targets where target_name = ? and target_type = ? and EM_ID = ?) ), \n" +
                "ts_data AS (\n" +
                "        SELECT target_name, metric_unit, \n" +
                "            trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {4}) AS metric_time, \n" +
                "            ROUND(max(case when metric_column = ''usable_total_mb'' then  {3} / 1024 else null end), 2) ASM_SZ_GB_USB, \n" +
                "            ROUND(max(case when metric_column = ''usable_file_mb'' then  {3} / 1024 else null end), 2) ASM_FR_GB_USB,\n" +
                "            ROUND((max(case when metric_column = ''usable_total_mb'' then  {3} / 1024 else null end) \n" +
                "            -  max(case when metric_column = ''usable_file_mb'' then {3} / 1024 else null end)), 4) ASM_US_GB_USB \n" +
                "        FROM (SELECT d.target_name, d.metric_unit, d.metric_column, d.{3}, a.timezone,\n" +
                "                trunc(d.metric_time, {4}) AS metric_time \n" +
                "              FROM {1} d, asm a \n" +
                "              WHERE d.em_id = a.em_id and d.target_name = a.target_name and d.target_type = a.target_type and d.metric_name like ''DiskGroup_Usage'' and \n" +
                "                  d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                  d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE a.timezone AS DATE ) AND \n" +
                "                  d.metric_column in (''total_mb'',''free_mb'',''usable_file_mb'',''usable_total_mb'')) \n" +
                "        GROUP BY target_name, metric_unit, metric_time, timezone), \n" +
                "latest_forecast AS (  \n" +
                "   SELECT * FROM (  \n" +
                "       SELECT f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column \n" +
                "       FROM   exadata_forecasts f, asm a \n" +
                "       WHERE  f.em_id = a.em_id and f.target_name = a.target_name and f.target_type = a.target_type and f.metric_name like ''DiskGroup_Usage'' \n" +
                "       and f.metric_column IN (''total_mb'', ''free_mb'', ''usable_total_mb'', ''usable_file_mb'') \n" +
                "       ORDER BY f.forecast_start_time desc) \n" +
                "   WHERE rownum = 1), \n" +
                "forecast_info AS ( \n" +
                "    SELECT f.target_name, f.metric_unit, f.metric_time, f.ASM_SZ_GB_USB, f.ASM_FR_GB_USB, f.ASM_US_GB_USB \n" +
                "    FROM ( \n" +
                "    SELECT target_name, metric_unit,\n" +
                "       CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ) AS metric_time, \n" +
                "       ROUND(max(case when metric_column = ''usable_total_mb'' then  metric_value / 1024 else null end), 2) ASM_SZ_GB_USB, \n" +
                "       ROUND(max(case when metric_column = ''usable_file_mb'' then  metric_value / 1024 else null end), 2) ASM_FR_GB_USB,\n" +
                "       ROUND((max(case when metric_column = ''usable_total_mb'' then  metric_value / 1024 else null end) \n" +
                "       -  max(case when metric_column = ''usable_file_mb'' then metric_value / 1024 else null end)), 4) ASM_US_GB_USB \n" +
                "    FROM (SELECT d.target_name, d.metric_unit, d.metric_value, d.metric_column,\n" +
                "                trunc(d.metric_time, ''DD'') AS metric_time, a.timezone\n" +
                "         FROM xawh_forecast_metric_data d, asm a\n" +
                "         WHERE d.em_id = a.em_id and d.target_name = a.target_name AND \n" +
                "               d.target_type = a.target_type and d.metric_name like ''DiskGroup_Usage'' AND\n" +
                "               d.metric_column in (''total_mb'',''free_mb'',''usable_file_mb'',''usable_total_mb'') and \n" +
                "               d.forecast_name IN (select forecast_name from latest_forecast))\n" +
                "    GROUP BY target_name, metric_unit, metric_time, timezone) f \n" +
                "    LEFT JOIN (SELECT target_name, max(metric_time) AS max_time FROM ts_data GROUP BY target_name) e \n" +
                "    ON f.target_name = e.target_name \n" +
                "    WHERE f.metric_time > e.max_time), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {4}) AS max_time, trunc(min(metric_time), {4}) as min_time from ts_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (select distinct f.target_name, t.metric_time from asm f, time_period t \n" +
                "               UNION (SELECT distinct target_name, metric_time FROM forecast_info)) \n" +
                "select ''historical'' AS chart_type, ''Total Space (GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_SZ_GB_USB as TS_USAGE_USB\n" +
                "from chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time Union \n" +
                "(select ''historical'' AS chart_type, ''Free Space (GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_FR_GB_USB as TS_USAGE_USB\n" +
                "from chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time ) UNION  \n" +
                "(select ''historical'' AS chart_type, ''Used Space (GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_US_GB_USB as TS_USAGE_USB \n" +
                "from chart_data c left join ts_data s on c.target_name = s.target_name and c.metric_time = s.metric_time) union\n" +
                "(select ''forecast'' AS chart_type, ''Total Space (GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_SZ_GB_USB as TS_USAGE_USB\n" +
                "from chart_data c left join forecast_info s on c.target_name = s.target_name and c.metric_time = s.metric_time) Union \n" +
                "( select ''forecast'' AS chart_type, ''Free Space (GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_FR_GB_USB as TS_USAGE_USB\n" +
                "from chart_data c left join forecast_info s on c.target_name = s.target_name and c.metric_time = s.metric_time ) UNION   \n" +
                "(select ''forecast'' AS chart_type, ''Used Space (GB) - Usable'' AS target_name, s.metric_unit, c.metric_time,  s.ASM_US_GB_USB as TS_USAGE_USB \n" +
                "from chart_data c left join forecast_info s on c.target_name = s.target_name and c.metric_time = s.metric_time) \n" +
                "order by chart_type, target_name, metric_time asc"},


        {"GET_NETWORK_HIST_ALLINTERFACES_DATA", "\n" +
                "{8} rollup_data AS (\n" +
                "    SELECT target_name, target_type, metric_unit, metric_name, metric_column, key_part_1, avg(metric_value) AS metric_value, \n" +
                "        trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {5}) AS metric_time \n" +
                "    FROM (SELECT d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, d.key_part_1, d.{4} as metric_value,\n" +
                "                  trunc(d.metric_time, {5}) AS metric_time, t.timezone\n" +
                "          FROM {1} d, exa_targets t           WHERE   d.target_name = t.target_name and d.target_type = t.target_type and d.em_id = t.em_id AND\n" +
                "                   d.metric_name = ? and d.metric_column IN (''N_NIC_KB_RCV_SEC'', ''N_NIC_KB_TRANS_SEC'') and d.key_part_1 like ? AND \n" +
                "                  d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                "                  d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) \n" +
                "          ORDER BY d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_time asc) \n" +
                "    GROUP BY target_name, target_type, metric_unit, metric_name, metric_column, metric_time, key_part_1, timezone), \n" +
                "hist_max_min_time AS (select trunc(max(metric_time), {5}) AS max_time, trunc(min(metric_time), {5}) as min_time from rollup_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "chart_data AS (SELECT distinct r.target_name, r.metric_column, r.metric_unit, t.metric_time from rollup_data r, time_period t ) \n" +
                "SELECT  ''historical'' AS chart_type, target_name,  metric_time, metric_unit, N_NIC_KB_RCV_SEC_MAX AS N_NIC_KB_RCV_SEC, N_NIC_KB_TRANS_SEC_MAX AS N_NIC_KB_TRANS_SEC from (\n" +
                "    SELECT c.target_name, c.metric_unit, c.metric_time, c.metric_column, round(r.metric_value, 2) AS metric_value  \n" +
                "    FROM chart_data c LEFT JOIN rollup_data r\n" +
                "    ON c.metric_time = r.metric_time and c.metric_column = r.metric_column AND c.target_name = r.target_name)\n" +
                "PIVOT (\n" +
                "    max(metric_value) as MAX for (metric_column) in ((''N_NIC_KB_RCV_SEC'') AS N_NIC_KB_RCV_SEC, \n" +
                "                                                       (''N_NIC_KB_TRANS_SEC'') as N_NIC_KB_TRANS_SEC ))\n" +
                "ORDER BY chart_type, target_name, metric_time asc"},


        {"GET_NETWORK_MIX_ALLINTERFACES_DATA", "\n" +
                "{8} rollup_data AS (\n" +
                "    SELECT em_id, target_name, target_type, metric_unit, metric_name, metric_column, avg(metric_value) AS metric_value, \n" +
                "           trunc(CAST(FROM_TZ(CAST(metric_time AS TIMESTAMP), timezone) AT TIME ZONE ''UTC'' AS DATE ), {5}) AS metric_time \n" +
                "    FROM (SELECT d.em_id, d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, d.key_part_1, d.{4} as metric_value, \n" +
                "         trunc(d.metric_time, {5}) AS metric_time, t.timezone\n" +
                "          FROM {1} d, exa_targets t \n" +
                "          WHERE d.target_name = t.target_name and d.target_type = t.target_type and d.em_id = t.em_id AND\n" +
                "                   d.metric_name = ? and d.metric_column IN (''N_NIC_KB_RCV_SEC'', ''N_NIC_KB_TRANS_SEC'') and d.key_part_1 like ? AND \n" +
                "                  d.metric_time >= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                "                  d.metric_time <= CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE )) \n" +
                "    GROUP BY em_id, target_name, target_type, metric_unit, metric_name, metric_column, metric_time, timezone), \n" +
                "forecast_info AS ( \n" +
                "    SELECT * FROM (\n" +
                "        SELECT f.em_id, f.forecast_name, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1 \n" +
                "        FROM xawh_forecasts f, exa_targets r \n" +
                "        WHERE f.target_name = r.target_name and f.target_type = r.target_type and f.em_id = r.em_id and f.metric_name = ? \n" +
                "              and f.metric_column IN (''N_NIC_KB_RCV_SEC'', ''N_NIC_KB_TRANS_SEC'') and f.key_part_1 like ? \n" +
                "        ORDER BY f.forecast_start_time desc) \n" +
                "    WHERE rownum = 1), \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.chartType, f.em_id, f.target_name, f.target_type, f.metric_unit, f.metric_name, f.metric_column, f.metric_time, metric_value \n" +
                "    FROM (\n" +
                "        SELECT  chartType,  em_id, target_name,  target_type,  metric_unit,  metric_name,  metric_column,  metric_time, avg( metric_value) AS metric_value\n" +
                "        FROM (\n" +
                "            SELECT ''forecast'' AS chartType, d.em_id, d.target_name, d.target_type, d.metric_unit, d.metric_name, d.metric_column, d.metric_value,\n" +
                "                   trunc(CAST(FROM_TZ(CAST(d.metric_time AS TIMESTAMP), e.timezone) AT TIME ZONE ''UTC'' AS DATE ), ''DD'') AS metric_time\n" +
                "            FROM xawh_forecast_metric_data d, exa_targets e \n" +
                "            WHERE d.target_name = e.target_name and d.target_type = e.target_type and d.em_id = e.em_id AND\n" +
                "                  (d.metric_name, d.forecast_name) IN (select metric_name, forecast_name from forecast_info) AND\n" +
                "                  d.metric_column IN (''N_NIC_KB_RCV_SEC'', ''N_NIC_KB_TRANS_SEC''))\n" +
                "        GROUP BY chartType, em_id, target_name, target_type, metric_unit, metric_name, metric_column, metric_time) f \n" +
                "     LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM rollup_data  \n" +
                "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e\n" +
                "     ON f.em_id = e.em_id AND f.target_name = e.target_name AND f.target_type = e.target_type AND \n" +
                "        f.metric_name = e.metric_name AND f.metric_column = e.metric_column \n" +
                "     WHERE f.metric_time > e.max_time)," +
                "hist_max_min_time AS (select trunc(max(metric_time), {5}) AS max_time, trunc(min(metric_time), {5}) as min_time from rollup_data), \n" +
                "time_period AS (SELECT  m.max_time - ROWNUM/{2} + 1/{2} as metric_time FROM hist_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time) * {2}) + 1), \n" +
                "mix_data AS (SELECT distinct r.target_name, r.metric_column, r.metric_unit, t.metric_time from rollup_data r, time_period t  \n" +
                "               UNION (SELECT distinct target_name, metric_column, metric_unit, metric_time FROM forecast_data)) \n" +
                "SELECT ''historical'' AS chart_type, target_name,  metric_time, metric_unit, \n" +
                "       N_NIC_KB_RCV_SEC_MAX AS N_NIC_KB_RCV_SEC, N_NIC_KB_TRANS_SEC_MAX AS N_NIC_KB_TRANS_SEC from (\n" +
                "    SELECT c.target_name, c.metric_unit, c.metric_time, c.metric_column, round(r.metric_value, 2) AS metric_value  \n" +
                "    FROM mix_data c LEFT JOIN rollup_data r\n" +
                "    ON c.metric_time = r.metric_time and c.metric_column = r.metric_column and c.target_name = r.target_name)\n" +
                "PIVOT (\n" +
                "    max(metric_value) as MAX for (metric_column) in ((''N_NIC_KB_RCV_SEC'') AS N_NIC_KB_RCV_SEC, \n" +
                "                                                       (''N_NIC_KB_TRANS_SEC'') as N_NIC_KB_TRANS_SEC ))\n" +
                "UNION ( \n" +
                "SELECT ''forecast'' AS chart_type,  target_name,  metric_time, metric_unit, \n" +
                "       N_NIC_KB_RCV_SEC_MAX AS N_NIC_KB_RCV_SEC, N_NIC_KB_TRANS_SEC_MAX AS N_NIC_KB_TRANS_SEC from (\n" +
                "    SELECT c.target_name, c.metric_unit, c.metric_time, c.metric_column, round(r.metric_value, 2) AS metric_value  \n" +
                "    FROM mix_data c LEFT JOIN forecast_data r\n" +
                "    ON c.metric_time = r.metric_time and c.metric_column = r.metric_column and c.target_name = r.target_name)\n" +
                "PIVOT (\n" +
                "    max(metric_value) as MAX for (metric_column) in ((''N_NIC_KB_RCV_SEC'') AS N_NIC_KB_RCV_SEC, \n" +
                "                                                       (''N_NIC_KB_TRANS_SEC'') as N_NIC_KB_TRANS_SEC )))\n" +
                "ORDER BY chart_type, target_name, metric_time asc"},

        {"GET_CUSTOMIZED_HIST_FORECAST_DATA_WITH_KEY",
                "\n" +
                "WITH target_str AS (\n" +
                "    SELECT ? AS str from dual),\n" +
                "target_list AS (\n" +
                "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value\n" +
                "    FROM target_str\n" +
                "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1 ),\n" +
                "key_str as (SELECT ? AS str from dual), \n" +
                "key_list AS (\n" +
                "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value \n" +
                "    FROM key_str \n" +
                "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1),  \n" +
                "rollup_data AS (\n" +
                "    SELECT EM_ID, target_name, target_type, metric_name, metric_column, key_part_1, metric_unit, metric_time, avg(metric_value) as metric_value \n" +
                "    FROM (\n" +
                "        SELECT d.EM_ID, d.target_name, d.target_type, d.metric_name, d.metric_column, d.key_part_1, d.metric_unit, d.{4} as metric_value, \n" +
                "               trunc((CAST(FROM_TZ(CAST(d.metric_time AS TIMESTAMP), t.timezone) AT TIME ZONE ''UTC'' AS DATE )), {5}) AS metric_time \n" +
                "        FROM {1} d, XAWH_TARGETS t \n" +
                "        WHERE d.EM_ID = ? AND  d.target_type = ? AND \n" +
                "              d.target_name {0} (select value from target_list) AND \n" +
                "              d.metric_name = ? and upper(d.metric_column) = upper(?) AND \n" +
                "              d.key_part_1 {6} (select value from key_list ) AND\n" +
                "              d.target_name = t.target_name AND\n" +
                "              d.target_type = t.target_type AND d.em_id = t.em_id AND \n" +
                "              d.metric_time >=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                "              d.metric_time <=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE )) \n" +
                "    GROUP BY target_name, target_type, EM_ID, metric_name, metric_column, key_part_1, metric_unit, metric_time),  \n" +
                "latest_forecast AS ( \n" +
                "    SELECT * FROM (SELECT f.EM_ID, f.forecast_name,  f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1 \n" +
                "    FROM xawh_forecasts f   \n" +
                "    WHERE f.EM_ID = ? and f.target_type = ? and  f.metric_name = ? AND\n" +
                "          f.target_name {0} (select value from target_list) AND \n" +
                "          upper(f.metric_column) = upper(?) AND\n" +
                "          f.key_part_1 {6} (select value from key_list ) \n" +
                "    ORDER BY forecast_start_time desc) \n" +
                "    WHERE rownum = 1),  \n" +
                "forecast_data AS ( \n" +
                "    SELECT f.EM_ID, f.target_name, f.target_type, f.metric_name, f.metric_column, f.key_part_1, f.metric_unit, f.metric_time, f.metric_value \n" +
                "    FROM ( \n" +
                "        SELECT EM_ID, target_name, target_type, metric_name, metric_column, key_part_1, metric_unit, metric_time, avg(metric_value) as metric_value \n" +
                "        FROM ( \n" +
                "            SELECT d.EM_ID, d.target_name, d.target_type, d.metric_name, d.metric_column, d.key_part_1, d.metric_unit, d.metric_value, \n" +
                "                   trunc(CAST(FROM_TZ(CAST(d.metric_time AS TIMESTAMP), t.timezone) AT TIME ZONE ''UTC'' AS DATE ), ''DD'') AS metric_time \n" +
                "            FROM xawh_forecast_metric_data d, latest_forecast l, xawh_targets t \n" +
                "            WHERE d.target_type = l.target_type and d.em_id = l.em_id AND\n" +
                "                  d.target_name {0} (select value from target_list) AND \n" +
                "                  d.forecast_name = l.forecast_name and d.metric_name = l.metric_name and \n" +
                "                  d.key_part_1 {6} (select value from key_list ) AND \n" +
                "                  d.target_name = t.target_name AND\n" +
                "                  d.target_type = t.target_type AND d.em_id = t.em_id AND\n" +
                "                  d.metric_column = l.metric_column) \n" +
                "        GROUP BY target_name, target_type, EM_ID, metric_name, metric_column, key_part_1, metric_unit, metric_time) f \n" +
                "    LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM rollup_data \n" +
                "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e \n" +
                "    ON f.em_id = e.em_id AND f.target_name = e.target_name AND f.target_type = e.target_type AND \n" +
                "       f.metric_name = e.metric_name AND f.metric_column = e.metric_column \n" +
                "    WHERE f.metric_time > e.max_time),"+
                "rollup_max_min_time AS (select trunc(min(metric_time), {5}) as min_time, trunc(max(metric_time), {5}) AS max_time from rollup_data), \n" +
                "time_period AS ( SELECT  max_time - ROWNUM / {2} + 1/{2} as metric_time FROM rollup_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time)*{2}) + 1), \n" +
                "mix_data AS (select distinct f.target_name, f.target_type, f.key_part_1, f.metric_unit, t.metric_time from rollup_data f, time_period t union \n" +
                "            (select distinct target_name, target_type, key_part_1, metric_unit, metric_time from forecast_data)) \n" +
                "SELECT ''forecast'' as chart_type, t.target_name, t.key_part_1 AS key_value, t.metric_unit, t.metric_time as metric_time, round(d.metric_value, 2) as {3} FROM mix_data t \n" +
                "LEFT JOIN forecast_data d on t.metric_time =  d.metric_time and d.target_name = t.target_name and d.target_type = t.target_type and d.key_part_1 = t.key_part_1 \n" +
                "UNION ( SELECT ''historical'' as chart_type, t.target_name, t.key_part_1 AS key_value, t.metric_unit, t.metric_time as metric_time, round(r.metric_value, 2) AS {3} FROM mix_data t \n" +
                "LEFT JOIN rollup_data r \n" +
                "ON t.metric_time = r.metric_time and t.target_name = r.target_name and t.target_type = r.target_type and t.key_part_1 = r.key_part_1) \n" +
                "ORDER BY chart_type, target_name, key_value, metric_time asc"},


        {"GET_CUSTOMIZED_HIST_FORECAST_DATA",
                "\n" +
                 "WITH target_str AS (\n" +
                 "    SELECT ? AS str from dual),\n" +
                 "target_list AS (\n" +
                 "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value\n" +
                 "    FROM target_str\n" +
                 "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1 ),\n" +
                 "key_str as (SELECT ? AS str from dual), \n" +
                 "key_list AS (\n" +
                 "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value \n" +
                 "    FROM key_str \n" +
                 "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1),  \n" +
                 "rollup_data AS (\n" +
                 "    SELECT EM_ID, target_name, target_type, metric_name, metric_column, metric_unit, metric_time, key_part_1, avg(metric_value) as metric_value \n" +
                 "    FROM (\n" +
                 "        SELECT d.EM_ID, d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, d.{4} as metric_value, key_part_1, \n" +
                 "               trunc((CAST(FROM_TZ(CAST(d.metric_time AS TIMESTAMP), t.timezone) AT TIME ZONE ''UTC'' AS DATE )), {5}) AS metric_time \n" +
                 "        FROM {1} d,  XAWH_TARGETS t\n" +
                 "        WHERE d.EM_ID = ? AND d.target_type = ? AND \n" +
                 "              d.target_name {0} (select value from target_list) AND \n" +
                 "              d.metric_name like ? and upper(d.metric_column) = upper(?) AND \n" +
                 "              d.metric_time >=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                 "              d.metric_time <=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND\n" +
                 "              d.key_part_1 {6} (select value from key_list ) AND \n" +
                 "              d.target_name = t.target_name AND \n" +
                 "              d.target_type = t.target_type AND d.em_id = t.em_id) \n" +
                 "    GROUP BY target_name, target_type, EM_ID, metric_name, metric_column, metric_unit, metric_time, key_part_1),  \n" +
                 "latest_forecast AS ( \n" +
                 "    SELECT * FROM (SELECT f.EM_ID, f.forecast_name,  f.target_name, f.target_type, f.metric_name, f.metric_column \n" +
                 "    FROM xawh_forecasts f   \n" +
                 "    WHERE f.EM_ID = ? and f.target_type = ? and  f.metric_name = ? AND\n" +
                 "          f.target_name {0} (select value from target_list) AND \n" +
                 "          upper(f.metric_column) = upper(?) \n" +
                 "    ORDER BY forecast_start_time desc) \n" +
                 "    WHERE ROWNUM = 1),  \n" +
                 "forecast_data AS ( \n" +
                 "    SELECT f.EM_ID, f.target_name, f.target_type, f.metric_name, f.metric_column, f.metric_unit, f.metric_time, f.metric_value, f.key_part_1 \n" +
                 "    FROM ( \n" +
                 "        SELECT EM_ID, target_name, target_type, metric_name, metric_column, metric_unit, metric_time, avg(metric_value) as metric_value, key_part_1 \n" +
                 "        FROM ( \n" +
                 "            SELECT d.EM_ID, d.target_name, d.target_type, d.metric_name, d.metric_column, d.metric_unit, d.metric_value, d.key_part_1, \n" +
                 "                   trunc((CAST(FROM_TZ(CAST(d.metric_time AS TIMESTAMP), t.timezone) AT TIME ZONE ''UTC'' AS DATE )), ''DD'') AS metric_time \n" +
                 "            FROM xawh_forecast_metric_data d, latest_forecast l, xawh_targets t \n" +
                 "            WHERE d.target_type = l.target_type and d.em_id = l.em_id AND\n" +
                 "                  d.target_name {0} (select value from target_list) AND \n" +
                 "                  d.forecast_name = l.forecast_name and d.metric_name = l.metric_name AND \n" +
                 "                  d.key_part_1 {6} (select value from key_list ) AND \n" +
                 "                  d.target_name = t.target_name AND\n" +
                 "                  d.target_type = t.target_type AND d.em_id = t.em_id AND\n" +
                 "                  d.metric_column = l.metric_column)  \n" +
                 "        GROUP BY target_name, target_type, EM_ID, metric_name, metric_column, metric_unit, metric_time, key_part_1) f \n" +
                 "    LEFT JOIN (SELECT em_id, target_name, target_type, metric_name, metric_column, max(metric_time) AS max_time FROM rollup_data \n" +
                 "               GROUP BY em_id, target_name, target_type, metric_name, metric_column) e \n" +
                 "    ON f.em_id = e.em_id AND f.target_name = e.target_name AND f.target_type = e.target_type AND \n" +
                 "       f.metric_name = e.metric_name AND f.metric_column = e.metric_column \n" +
                 "    WHERE f.metric_time > e.max_time),"+
                 "rollup_max_min_time AS (select trunc(min(metric_time), {5}) as min_time, trunc(max(metric_time), {5}) AS max_time from rollup_data), \n" +
                 "time_period AS ( SELECT  max_time - ROWNUM / {2} + 1/{2} as metric_time FROM rollup_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time)*{2}) + 1), \n" +
                 "mix_data AS (select distinct f.target_name, f.target_type, f.metric_unit, t.metric_time from rollup_data f, time_period t union \n" +
                 "            (select distinct target_name, target_type, metric_unit, metric_time from forecast_data)) \n" +
                 "SELECT ''forecast'' as chart_type, concat(concat(t.target_name, '' ''), ''{7}'') AS target_name, t.metric_unit, t.metric_time as metric_time, round({7}(d.metric_value), 2) as {3} FROM mix_data t \n" +
                 "LEFT JOIN forecast_data d on t.metric_time =  d.metric_time and d.target_name = t.target_name and d.target_type = t.target_type  \n" +
                 "GROUP BY  t.target_name, t.metric_unit, t.metric_time \n" +
                 "UNION ( SELECT ''historical'' as chart_type, concat(concat(t.target_name, '' ''), ''{7}'') AS target_name, t.metric_unit, t.metric_time as metric_time, round({7}(r.metric_value), 2) AS {3} FROM mix_data t \n" +
                 "LEFT JOIN rollup_data r \n" +
                 "ON t.metric_time = r.metric_time and t.target_name = r.target_name and t.target_type = r.target_type \n" +
                 "GROUP BY  t.target_name, t.metric_unit, t.metric_time) \n" +
                 "ORDER BY chart_type, target_name, metric_time asc"},
         
               
        {"GET_CUSTOMIZED_HIST_DATA", 
                "\n" +
                 "WITH target_str AS (\n" +
                 "    SELECT ? AS str from dual),\n" +
                 "target_list AS (\n" +
                 "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value\n" +
                 "    FROM target_str\n" +
                 "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1 ),\n" +
                 "key_str as (SELECT ? AS str from dual), \n" +
                 "key_list AS (\n" +
                 "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value \n" +
                 "    FROM key_str \n" +
                 "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1),  \n" +
                 "rollup_data AS (\n" +
                 "    SELECT ''historical'' as chart_type, target_name, target_type, metric_unit, metric_time, avg(metric_value) as metric_value, key_part_1 \n" +
                 "    FROM ( \n" +
                 "        SELECT m.target_name, m.target_type, m.metric_unit, {4} as metric_value, m.key_part_1,\n" +
                 "               trunc((CAST(FROM_TZ(CAST(m.metric_time AS TIMESTAMP), t.timezone) AT TIME ZONE ''UTC'' AS DATE )), {5}) AS metric_time \n" +
                 "        FROM {1} m, xawh_targets t \n" +
                 "        WHERE  m.EM_ID LIKE ? and m.target_type LIKE ? and  m.metric_name like ?  and \n" +
                 "               m.target_name {0} (select value from target_list) AND \n" +
                 "               m.key_part_1 {6} (select value from key_list ) AND \n" +
                 "               UPPER(m.metric_column) = ? AND m.target_name = t.target_name and m.em_id = t.em_id AND m.target_type = t.target_type AND  \n" +
                 "               m.metric_time >=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                 "               m.metric_time <=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE )) \n" +
                 "    GROUP BY target_name, target_type, metric_unit, metric_time, key_part_1), \n" +
                 "rollup_max_min_time AS (select trunc(min(metric_time), {5}) as min_time, trunc(max(metric_time), {5}) AS max_time from rollup_data), \n" +
                 "time_period AS ( SELECT  max_time - ROWNUM / {2} + 1/{2} as metric_time FROM rollup_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time)*{2}) + 1), \n" +
                 "chart_data AS (SELECT DISTINCT r.chart_type, r.target_name, r.target_type, r.metric_unit, t.metric_time from rollup_data r, time_period t) \n" +
                 "SELECT c.chart_type, concat(concat(c.target_name, '' ''), ''{7}'') AS target_name, c.metric_unit, c.metric_time, round({7}(r.metric_value), 2) AS {3} from chart_data c \n" +
                 "LEFT JOIN rollup_data r  \n" +
                 "ON c.target_name = r.target_name and c.target_type = r.target_type and c.metric_time = r.metric_time  \n" +
                 "GROUP BY c.chart_type, c.target_name, c.metric_time, c.metric_unit \n" +
                 "ORDER BY c.chart_type, c.target_name, c.metric_time asc"},
                 
        {"GET_CUSTOMIZED_HIST_DATA_WITH_KEY", 
                "\n" +
                 "WITH target_str AS (\n" +
                 "    SELECT ? AS str from dual),\n" +
                 "target_list AS (\n" +
                 "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value\n" +
                 "    FROM target_str\n" +
                 "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1 ),\n" +
                 "key_str as (SELECT ? AS str from dual), \n" +
                 "key_list AS (\n" +
                 "    SELECT regexp_substr (str, ''[^,]+'', 1, level) value \n" +
                 "    FROM key_str \n" +
                 "    CONNECT BY level <= length (str) - length(replace(str, '','')) + 1),  \n" +
                 "rollup_data AS (\n" +
                 "    SELECT ''historical'' as chart_type, target_name, target_type, key_part_1, metric_unit, metric_time, avg(metric_value) as metric_value \n" +
                 "    FROM ( \n" +
                 "        SELECT m.target_name, m.target_type, m.key_part_1, m.metric_unit, {4} as metric_value, \n" +
                 "               trunc((CAST(FROM_TZ(CAST(m.metric_time AS TIMESTAMP), t.timezone) AT TIME ZONE ''UTC'' AS DATE )), {5}) AS metric_time \n" +
                 "        FROM {1} m, xawh_targets t \n" +
                 "        WHERE  m.EM_ID LIKE ? and m.target_type LIKE ? and  m.metric_name like ? and \n" +
                 "               m.target_name {0} (select value from target_list) AND \n" +
                 "               m.key_part_1 {6} (select value from key_list ) AND \n" +
                 "               UPPER(m.metric_column) = ? AND m.target_name = t.target_name and m.em_id = t.em_id AND m.target_type = t.target_type AND\n" +
                 "               m.metric_time >=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE ) AND \n" +
                 "               m.metric_time <=  CAST(FROM_TZ(CAST(to_timestamp(?, ?) as TIMESTAMP), ''UTC'')AT TIME ZONE t.timezone AS DATE )) \n" +
                 "    GROUP BY target_name, target_type, key_part_1, metric_unit, metric_time), \n" +
                 "rollup_max_min_time AS (select trunc(min(metric_time), {5}) as min_time, trunc(max(metric_time), {5}) AS max_time from rollup_data), time_period AS ( SELECT  max_time - ROWNUM / {2} + 1/{2} as metric_time FROM rollup_max_min_time m CONNECT BY ROWNUM <= round((m.max_time - m.min_time)*{2}) + 1), chart_data AS (SELECT DISTINCT r.chart_type, r.target_name, r.target_type, r.key_part_1, r.metric_unit, t.metric_time from rollup_data r, time_period t) \n" +
                 "SELECT c.chart_type, c.target_name, c.key_part_1 AS key_value, c.metric_unit, c.metric_time, round(r.metric_value, 2) AS {3} from chart_data c \n" +
                 "LEFT JOIN rollup_data r  \n" +
                 "ON c.target_name = r.target_name and c.target_type = r.target_type and c.metric_time = r.metric_time and c.key_part_1 = r.key_part_1 \n" +
                 "ORDER BY c.chart_type, c.target_name, c.key_part_1, c.metric_time asc"},
        {"GET_CPU_MEMORY_GLOBAL_SUMMARY", "\n" +
                " {0} m AS (\n" +
                "    SELECT ''D'' section\n" +
                "        , MAX(max_cpu) max_cpu\n" +
                "        , MAX(max_mem) max_mem\n" +
                "        , ROUND(AVG(max_cpu), 2) avg_cpu\n" +
                "        , ROUND(AVG(max_mem), 2) avg_mem\n" +
                "     FROM (\n" +
                "         SELECT TRUNC(metric_time, ''MI'')\n" +
                "                - NUMTODSINTERVAL(\n" +
                "                MOD(EXTRACT(MINUTE FROM CAST(metric_time AS TIMESTAMP)), 1)\n" +
                "                , ''MINUTE''\n" +
                "                ) collection_timestamp\n" +
                "                , round(max(CASE WHEN METRIC_COLUMN = ''DS_CPUT'' THEN metric_value END), 2) max_cpu\n" +
                "                , round(max(CASE WHEN METRIC_COLUMN = ''DS_MEMUT'' THEN metric_value END), 2) max_mem     \n" +
                "         FROM  XAWH_MINUTES_METRIC_DATA\n" +
                "         WHERE METRIC_NAME = ''xa_analytics''\n" +
                "         AND METRIC_COLUMN in (''DS_CPUT'',''DS_MEMUT'')\n" +
                "         AND target_type = ''host''\n" +
                "         AND target_name IN (\n" +
                "             select distinct target_name as host_name from exa_targets )\n" +
                "         AND metric_time >= SYSDATE - 1\n" +
                "         GROUP BY metric_time\n" +
                "     )  \n" +
                "     UNION ALL\n" +
                "     SELECT ''W'' section\n" +
                "         , MAX(max_cpu) max_cpu\n" +
                "         , MAX(max_mem) max_mem\n" +
                "         , ROUND(avg(avg_cpu), 2) avg_cpu\n" +
                "         , ROUND(avg(avg_mem), 2) avg_mem\n" +
                "     FROM (\n" +
                "         SELECT metric_time\n" +
                "             , round(max(CASE WHEN METRIC_COLUMN = ''DS_CPUT'' THEN max_value END), 2) max_cpu\n" +
                "             , round(max(CASE WHEN METRIC_COLUMN = ''DS_MEMUT'' THEN max_value END), 2) max_mem     \n" +
                "             , round(max(CASE WHEN METRIC_COLUMN = ''DS_CPUT'' THEN mean_value END), 2) avg_cpu\n" +
                "             , round(max(CASE WHEN METRIC_COLUMN = ''DS_MEMUT'' THEN mean_value END), 2) avg_mem     \n" +
                "         FROM XAWH_HOURLY_METRIC_DATA\n" +
                "         WHERE metric_name = ''xa_analytics''\n" +
                "             AND metric_column in (''DS_CPUT'',''DS_MEMUT'')\n" +
                "             AND target_type = ''host''\n" +
                "             AND target_name IN (\n" +
                "                 select distinct target_name as host_name from exa_targets )\n" +
                "             AND metric_time >= SYSDATE - 7\n" +
                "         GROUP BY  metric_time\n" +
                "    )     \n" +
                "    UNION ALL\n" +
                "    SELECT ''M'' section\n" +
                "         , MAX(max_cpu) max_cpu\n" +
                "         , MAX(max_mem) max_mem\n" +
                "         , ROUND(avg(avg_cpu),2) avg_cpu\n" +
                "         , ROUND(avg(avg_mem),2) avg_mem\n" +
                "    FROM\n" +
                "         (\n" +
                "        SELECT metric_time\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_CPUT'' THEN max_value END), 2) max_cpu\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_MEMUT'' THEN max_value END), 2) max_mem\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_CPUT'' THEN mean_value END), 2) avg_cpu\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_MEMUT'' THEN mean_value END), 2) avg_mem\n" +
                "        FROM XAWH_DAILY_METRIC_DATA\n" +
                "        WHERE METRIC_NAME = ''xa_analytics''\n" +
                "            AND METRIC_COLUMN in (''DS_CPUT'',''DS_MEMUT'')\n" +
                "            AND target_type = ''host''\n" +
                "            AND target_name IN\n" +
                "                ( select distinct target_name as host_name from exa_targets)                  \n" +
                "            AND metric_time >= SYSDATE - 31\n" +
                "        GROUP BY metric_time, key_part_1)\n" +
                "    UNION ALL\n" +
                "    SELECT ''Y'' section\n" +
                "         , MAX(max_cpu) max_cpu\n" +
                "         , MAX(max_mem) max_mem\n" +
                "         , ROUND(avg(avg_cpu),2) avg_cpu\n" +
                "         , ROUND(avg(avg_mem),2) avg_mem\n" +
                "    FROM\n" +
                "        (\n" +
                "        SELECT metric_time\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_CPUT'' THEN max_value END), 2) max_cpu\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_MEMUT'' THEN max_value END), 2) max_mem\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_CPUT'' THEN mean_value END), 2) avg_cpu\n" +
                "           , ROUND(MAX(CASE WHEN metric_column = ''DS_MEMUT'' THEN mean_value END), 2) avg_mem\n" +
                "        FROM XAWH_DAILY_METRIC_DATA\n" +
                "        WHERE METRIC_NAME = ''xa_analytics''\n" +
                "            AND METRIC_COLUMN in (''DS_CPUT'',''DS_MEMUT'')\n" +
                "            AND target_type = ''host''\n" +
                "            AND target_name IN\n" +
                "           ( select distinct target_name as host_name from exa_targets)  \n" +
                "            AND metric_time >= SYSDATE - 365\n" +
                "        GROUP BY metric_time)\n" +
                ") \n" +
                "SELECT max_cpu_d\n" +
                "     , max_mem_d\n" +
                "     , avg_cpu_d\n" +
                "     , avg_mem_d\n" +
                "     , to_char(GREATEST(to_number(max_cpu_d, ''FM9999999990.00''), to_number(max_cpu_w, ''FM9999999990.00'')), ''FM9999999990.00'') max_cpu_w\n" +
                "     , to_char(GREATEST(to_number(max_mem_d, ''FM9999999990.00''), to_number(max_mem_w, ''FM9999999990.00'')), ''FM9999999990.00'') max_mem_w\n" +
                "     , avg_cpu_w\n" +
                "     , avg_mem_w\n" +
                "     , to_char(GREATEST(to_number(max_cpu_d, ''FM9999999990.00''), to_number(max_cpu_m, ''FM9999999990.00'')), ''FM9999999990.00'') max_cpu_m\n" +
                "     , to_char(GREATEST(to_number(max_mem_d, ''FM9999999990.00''), to_number(max_mem_m, ''FM9999999990.00'')), ''FM9999999990.00'') max_mem_m\n" +
                "     , avg_cpu_m\n" +
                "     , avg_mem_m\n" +
                "     , to_char(GREATEST(to_number(max_cpu_d, ''FM9999999990.00''), to_number(max_cpu_y, ''FM9999999990.00'')), ''FM9999999990.00'') max_cpu_y\n" +
                "     , to_char(GREATEST(to_number(max_mem_d, ''FM9999999990.00''), to_number(max_mem_y, ''FM9999999990.00'')), ''FM9999999990.00'') max_mem_y\n" +
                "     , avg_cpu_y\n" +
                "     , avg_mem_y\n" +
                "FROM\n" +
                "(   \n" +
                "    SELECT to_char(MAX(CASE WHEN section = ''D'' THEN nvl(max_cpu, 0) END), ''FM9999999990.00'') max_cpu_d\n" +
                "     , to_char(MAX(CASE WHEN section = ''D'' THEN nvl(max_mem, 0) END), ''FM9999999990.00'') max_mem_d\n" +
                "     , to_char(MAX(CASE WHEN section = ''D'' THEN nvl(avg_cpu, 0) END), ''FM9999999990.00'') avg_cpu_d\n" +
                "     , to_char(MAX(CASE WHEN section = ''D'' THEN nvl(avg_mem, 0) END), ''FM9999999990.00'') avg_mem_d\n" +
                "     , to_char(MAX(CASE WHEN section = ''W'' THEN nvl(max_cpu, 0) END), ''FM9999999990.00'') max_cpu_w\n" +
                "     , to_char(MAX(CASE WHEN section = ''W'' THEN nvl(max_mem, 0) END), ''FM9999999990.00'') max_mem_w\n" +
                "     , to_char(MAX(CASE WHEN section = ''W'' THEN nvl(avg_cpu, 0) END), ''FM9999999990.00'') avg_cpu_w\n" +
                "     , to_char(MAX(CASE WHEN section = ''W'' THEN nvl(avg_mem, 0) END), ''FM9999999990.00'') avg_mem_w\n" +
                "     , to_char(MAX(CASE WHEN section = ''M'' THEN nvl(max_cpu, 0) END), ''FM9999999990.00'') max_cpu_m\n" +
                "     , to_char(MAX(CASE WHEN section = ''M'' THEN nvl(max_mem, 0) END), ''FM9999999990.00'') max_mem_m\n" +
                "     , to_char(MAX(CASE WHEN section = ''M'' THEN nvl(avg_cpu, 0) END), ''FM9999999990.00'') avg_cpu_m\n" +
                "     , to_char(MAX(CASE WHEN section = ''M'' THEN nvl(avg_mem, 0) END), ''FM9999999990.00'') avg_mem_m\n" +
                "     , to_char(MAX(CASE WHEN section = ''Y'' THEN nvl(max_cpu, 0) END), ''FM9999999990.00'') max_cpu_y\n" +
                "     , to_char(MAX(CASE WHEN section = ''Y'' THEN nvl(max_mem, 0) END), ''FM9999999990.00'') max_mem_y\n" +
                "     , to_char(MAX(CASE WHEN section = ''Y'' THEN nvl(avg_cpu, 0) END), ''FM9999999990.00'') avg_cpu_y\n" +
                "     , to_char(MAX(CASE WHEN section = ''Y'' THEN nvl(avg_mem, 0) END), ''FM9999999990.00'') avg_mem_y\n" +
                "    FROM m)"},
         {"GET_NETWORK_CAPACITY_PLANNING_SUMMARY", "\n" +
         " {0} minute_data AS (\n" +
         "    SELECT trunc(mi.metric_time, ''MI'') -\n" +
         "           numtodsinterval(mod(EXTRACT(MINUTE FROM CAST(mi.metric_time AS TIMESTAMP)), 1),\n" +
         "           ''MINUTE'') metric_time,\n" +
         "           mi.key_part_1 AS key_value,\n" +
         "           round(MAX(\n" +
         "               CASE\n" +
         "               WHEN mi.metric_column = ''N_NIC_KB_RCV_SEC'' THEN\n" +
         "                   mi.metric_value/power(1024, 2)\n" +
         "               END\n" +
         "           ) * 8, 4) max_rx,\n" +
         "           round(MAX(\n" +
         "               CASE\n" +
         "               WHEN mi.metric_column = ''N_NIC_KB_TRANS_SEC'' THEN\n" +
         "                    mi.metric_value / power(1024, 2)\n" +
         "               END\n" +
         "           ) * 8, 4) max_tx\n" +
         "     FROM\n" +
         "         XAWH_MINUTES_METRIC_DATA mi,\n" +
         "         exa_targets host\n" +
         "     WHERE mi.metric_name = ''xa_analytics''\n" +
         "           AND mi.metric_column IN (\n" +
         "                    ''N_NIC_KB_RCV_SEC'',\n" +
         "                    ''N_NIC_KB_TRANS_SEC''\n" +
         "           )\n" +
         "           AND mi.target_name = host.target_name\n" +
         "           AND mi.target_type = host.target_type\n" +
         "           AND mi.metric_time >= sysdate - 7\n" +
         "     GROUP BY\n" +
         "                mi.metric_time,\n" +
         "                mi.key_part_1\n" +
         "),\n" +
         "daily_data AS (\n" +
         "    SELECT\n" +
         "        di.metric_time,\n" +
         "        di.key_part_1 as key_value,\n" +
         "        round(MAX(\n" +
         "            CASE\n" +
         "            WHEN di.metric_column = ''N_NIC_KB_RCV_SEC'' THEN\n" +
         "                 di.max_value / power(1024, 2)\n" +
         "            END\n" +
         "         ) * 8, 4) max_rx,\n" +
         "         round(MAX(\n" +
         "             CASE\n" +
         "             WHEN di.metric_column = ''N_NIC_KB_TRANS_SEC'' THEN\n" +
         "                  di.max_value / power(1024, 2)\n" +
         "             END\n" +
         "          ) * 8, 4) max_tx,\n" +
         "         round(MAX(\n" +
         "             CASE\n" +
         "             WHEN metric_column = ''N_NIC_KB_RCV_SEC'' THEN\n" +
         "                  di.mean_value / power(1024, 2)\n" +
         "             END\n" +
         "         ) * 8, 4) avg_rx,\n" +
         "         round(MAX(\n" +
         "             CASE\n" +
         "             WHEN metric_column = ''N_NIC_KB_TRANS_SEC'' THEN\n" +
         "                  di.mean_value / power(1024, 2)\n" +
         "             END\n" +
         "         ) * 8, 4) avg_tx\n" +
         "    FROM\n" +
         "        XAWH_DAILY_METRIC_DATA di,\n" +
         "        exa_targets host\n" +
         "    WHERE\n" +
         "          di.metric_name = ''xa_analytics''\n" +
         "          AND di.metric_column IN (\n" +
         "              ''N_NIC_KB_RCV_SEC'',\n" +
         "              ''N_NIC_KB_TRANS_SEC''\n" +
         "          )\n" +
         "          AND di.target_name = host.target_name\n" +
         "          AND di.target_type = host.target_type\n" +
         "          AND di.metric_time >= sysdate - 365\n" +
         "     GROUP BY\n" +
         "         di.metric_time,\n" +
         "         di.key_part_1\n" +
         "), \n" +
         "m AS (\n" +
         "    SELECT\n" +
         "        ''D'' section,\n" +
         "        key_value,\n" +
         "        MAX(max_rx)                   max_rx,\n" +
         "        MAX(max_tx)                   max_tx,\n" +
         "        round(AVG(max_rx), 4)         avg_rx,\n" +
         "        round(AVG(max_tx), 4)         avg_tx\n" +
         "    FROM (\n" +
         "        SELECT * FROM minute_data \n" +
         "        WHERE metric_time >= sysdate - 1) \n" +
         "    GROUP BY key_value \n" +
         "    UNION ALL\n" +
         "    SELECT\n" +
         "                ''W''                           section,\n" +
         "                key_value,\n" +
         "                MAX(max_rx)                   max_rx,\n" +
         "                MAX(max_tx)                   max_tx,\n" +
         "                round(AVG(max_rx), 4)         avg_rx,\n" +
         "                round(AVG(max_tx), 4)         avg_tx\n" +
         "     FROM (SELECT * FROM minute_data) \n" +
         "     GROUP BY key_value\n" +
         "     UNION ALL\n" +
         "     SELECT\n" +
         "                ''M''                           section,\n" +
         "                key_value,\n" +
         "                MAX(max_rx)                   max_rx,\n" +
         "                MAX(max_tx)                   max_tx,\n" +
         "                round(avg(avg_rx), 4)         avg_rx,\n" +
         "                round(avg(avg_tx), 4)         avg_tx\n" +
         "     FROM (SELECT * FROM daily_data WHERE metric_time >= sysdate - 31 )\n" +
         "     GROUP BY key_value\n" +
         "     UNION ALL\n" +
         "     SELECT\n" +
         "                ''Y''                           section,\n" +
         "                key_value,\n" +
         "                MAX(max_rx)                   max_rx,\n" +
         "                MAX(max_tx)                   max_tx,\n" +
         "                round(avg(avg_rx), 4)         avg_rx,\n" +
         "                round(avg(avg_tx), 4)         avg_tx\n" +
         "     FROM (SELECT * FROM daily_data)\n" +
         "     GROUP BY key_value\n" +
         ")\n" +
         "SELECT\n" +
         "    key_value,\n" +
         "    max_rx_d,\n" +
         "    max_tx_d,\n" +
         "    avg_rx_d,\n" +
         "    avg_tx_d,\n" +
         "    max_rx_w,\n" +
         "    max_tx_w,\n" +
         "    avg_rx_w,\n" +
         "    avg_tx_w,\n" +
         "    to_char(greatest(nvl(to_number(max_rx_d, ''FM99999999999999999990.0000''), to_number(max_rx_m, ''FM99999999999999999990.0000'')), to_number(max_rx_m, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      max_rx_m,\n" +
         "    to_char(greatest(nvl(to_number(max_tx_d, ''FM99999999999999999990.0000''), to_number(max_tx_m, ''FM99999999999999999990.0000'')), to_number(max_tx_m, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      max_tx_m,\n" +
         "    to_char(greatest(nvl(to_number(avg_rx_d, ''FM99999999999999999990.0000''), to_number(avg_rx_m, ''FM99999999999999999990.0000'')), to_number(avg_rx_m, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      avg_rx_m,\n" +
         "    to_char(greatest(nvl(to_number(avg_tx_d, ''FM99999999999999999990.0000''), to_number(avg_tx_m, ''FM99999999999999999990.0000'')), to_number(avg_tx_m, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      avg_tx_m,\n" +
         "    to_char(greatest(nvl(to_number(max_rx_d, ''FM99999999999999999990.0000''), to_number(max_rx_y, ''FM99999999999999999990.0000'')), to_number(max_rx_y, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      max_rx_y,\n" +
         "    to_char(greatest(nvl(to_number(max_tx_d, ''FM99999999999999999990.0000''), to_number(max_tx_y, ''FM99999999999999999990.0000'')), to_number(max_tx_y, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      max_tx_y,\n" +
         "    to_char(greatest(nvl(to_number(avg_rx_d, ''FM99999999999999999990.0000''), to_number(avg_rx_y, ''FM99999999999999999990.0000'')), to_number(avg_rx_y, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      avg_rx_y,\n" +
         "    to_char(greatest(nvl(to_number(avg_tx_d, ''FM99999999999999999990.0000''), to_number(avg_tx_y, ''FM99999999999999999990.0000'')), to_number(avg_tx_y, ''FM99999999999999999990.0000'')), ''FM99999999999999999990.0000'')      avg_tx_y\n" +
         "FROM (\n" +
         "    SELECT key_value\n" +
         "        , to_char(MAX(CASE WHEN section = ''D'' THEN max_rx END), ''FM99999999999999999990.0000'') max_rx_d\n" +
         "        , to_char(MAX(CASE WHEN section = ''D'' THEN avg_rx END), ''FM99999999999999999990.0000'') avg_rx_d\n" +
         "        , to_char(MAX(CASE WHEN section = ''D'' THEN max_tx END), ''FM99999999999999999990.0000'') max_tx_d\n" +
         "        , to_char(MAX(CASE WHEN section = ''D'' THEN avg_tx END), ''FM99999999999999999990.0000'') avg_tx_d\n" +
         "        , to_char(MAX(CASE WHEN section = ''W'' THEN max_rx END), ''FM99999999999999999990.0000'') max_rx_w\n" +
         "        , to_char(MAX(CASE WHEN section = ''W'' THEN avg_rx END), ''FM99999999999999999990.0000'') avg_rx_w\n" +
         "        , to_char(MAX(CASE WHEN section = ''W'' THEN max_tx END), ''FM99999999999999999990.0000'') max_tx_w\n" +
         "        , to_char(MAX(CASE WHEN section = ''W'' THEN avg_tx END), ''FM99999999999999999990.0000'') avg_tx_w\n" +
         "        , to_char(MAX(CASE WHEN section = ''M'' THEN max_rx END), ''FM99999999999999999990.0000'') max_rx_m\n" +
         "        , to_char(MAX(CASE WHEN section = ''M'' THEN avg_rx END), ''FM99999999999999999990.0000'') avg_rx_m\n" +
         "        , to_char(MAX(CASE WHEN section = ''M'' THEN max_tx END), ''FM99999999999999999990.0000'') max_tx_m\n" +
         "        , to_char(MAX(CASE WHEN section = ''M'' THEN avg_tx END), ''FM99999999999999999990.0000'') avg_tx_m\n" +
         "        , to_char(MAX(CASE WHEN section = ''Y'' THEN max_rx END), ''FM99999999999999999990.0000'') max_rx_y\n" +
         "        , to_char(MAX(CASE WHEN section = ''Y'' THEN avg_rx END), ''FM99999999999999999990.0000'') avg_rx_y\n" +
         "        , to_char(MAX(CASE WHEN section = ''Y'' THEN max_tx END), ''FM99999999999999999990.0000'') max_tx_y\n" +
         "        , to_char(MAX(CASE WHEN section = ''Y'' THEN avg_tx END), ''FM99999999999999999990.0000'') avg_tx_y\n" +
         "    FROM m\n" +
         "    GROUP BY key_value\n" +
         "    ORDER BY key_value) " },
        {"GET_CURRENT_SPACE_USAGE_BY_DISKGROUP", "WITH exa_hosts AS ( \n" +
                "    SELECT em_id, target_name, target_type\n" +
                "    FROM XAWH_TARGETS  \n" +
                "    WHERE target_name LIKE '%' and target_type like 'osm_cluster' and parent_guid = (select target_guid FROM xawh_targets\n" +
                "          WHERE target_name = ? and target_type = ? and EM_ID like ?)),\n" +
                "max_minute AS (\n" +
                "    SELECT key_value, metric_column, value\n" +
                "    FROM (\n" +
                "        SELECT metric_time, key_part_1 AS key_value, metric_column, metric_value AS value, \n" +
                "            max(metric_time) over (partition by key_part_1, target_name) AS max_time\n" +
                "        FROM XAWH_MINUTES_METRIC_DATA\n" +
                "        WHERE metric_name = 'DiskGroup_Usage' and\n" +
                "            target_type in ('osm_instance', 'osm_cluster') and\n" +
                "            target_name in (select target_name from exa_hosts) and \n" +
                "            metric_time > sysdate -1)\n" +
                "    WHERE metric_time = max_time)\n" +
                "select key_value \"DG\",\n" +
                "            max(case\n" +
                "                  when metric_column = 'type' then\n" +
                "                   value\n" +
                "                  else\n" +
                "                   null\n" +
                "                end) \"REDUND\",\n" +
                "            to_char(max(case\n" +
                "                  when metric_column = 'total_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end), 'FM99999999999999999990.00') \"DG_SZ_GB_RAW\",\n" +
                "            to_char(max(case\n" +
                "                  when metric_column = 'free_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end), 'FM99999999999999999990.00') \"DG_FR_GB_RAW\",\n" +
                "           to_char((max(case\n" +
                "                  when metric_column = 'total_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end) -\n" +
                "            max(case\n" +
                "                  when metric_column = 'free_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end)\n" +
                "             ), 'FM99999999999999999990.00')  \"DG_US_GB_RAW\",\n" +
                "            to_char(max(case\n" +
                "                  when metric_column = 'usable_total_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end), 'FM99999999999999999990.00') \"DG_SZ_GB_USB\",\n" +
                "            to_char(max(case\n" +
                "                  when metric_column = 'usable_file_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end), 'FM99999999999999999990.00') \"DG_FR_GB_USB\",\n" +
                "            to_char((max(case\n" +
                "                  when metric_column = 'usable_total_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end) -\n" +
                "            max(case\n" +
                "                  when metric_column = 'usable_file_mb' then\n" +
                "                   round((value/1024),2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end)), 'FM99999999999999999990.00') \"DG_US_GB_USB\",\n" +
                "            to_char(max(case\n" +
                "                  when metric_column = 'safe_percent_used' then\n" +
                "                   round(value,2)\n" +
                "                  else\n" +
                "                   null\n" +
                "                end), 'FM99999999999999999990.00') \"PCT_USED\"\n" +
                "        from (select key_value, metric_column,  value from max_minute)\n" +
                "        group by key_value\n" +
                "        order by 7 desc"}
    };
}
