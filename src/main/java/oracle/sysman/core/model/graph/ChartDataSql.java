/*
 * Holds, as static String constants, the SQL that loads chart metric metadata and series data;
 * nothing here executes it. Metadata queries read gc_metric_columns_target and left-outer-join
 * mgmt_metric_thresholds on target guid and metric column guid, so a metric with no threshold
 * still returns a row with null threshold columns. The table-typed queries bind one collection
 * (MGMT_METRIC_INSTANCE_ARRAY, MGMT_ASSOC_INST_LIST or MGMT_TARGET_ARRAY) in place of per-metric
 * binds. The deprecated ones bind every value separately or are assembled from PRE, LOOP and POST
 * pieces. Series queries either select from chartdata table functions or union daily, hourly, raw
 * and availability rows.
 */
package oracle.sysman.core.model.graph;

/**
 * The two table-typed metric queries below bind a single array whose elements each carry
 * target_name, target_type, metric_name and metric_column. The cardinality(t,5) hint tells the
 * optimizer to expect about five array rows. The (+) outer join on em_current_availability keeps
 * metrics whose target has no availability row, with current_status null. DISTINCT collapses
 * repeated rows, but a metric with thresholds for three key values still yields three rows that
 * differ in th.key_value. The first query appends three EMD_LOADER retention-window calls after
 * current_status. The NO_RETETION variant ends with mct.component_type instead, so its inner
 * select must expose that column too.
 */
public class ChartDataSql
{



    // pull data per requested metric

    /**
     * Avoids an IN list for metric name fetching. Instead a
     * table with metric names and columns is used. Relies on table functions &
     * dynamic type binding in preparedsql.
     */
    public static final String TABLE_TYPE_TARGET_METRIC_QUERY_STRING = 
            "SELECT                                                         " +
            "distinct mct.entity_name, mct.entity_type,  mct.metric_group_name," +
            "                   mct.metric_column_name, mct.is_transposed, th.key_value," +
            "                  mct.has_pull, mct.is_repository," +
            "                   mct.display_name," +
            "                   mct.entity_guid, mct.timezone_region, mct.metric_column_guid," +
            "                   mct.metric_group_label_nlsid, metric_group_label," +
            "                   mct.metric_column_label_nlsid, mct.metric_column_label," +
            "                   mct.unit_nlsid, mct.unit, th.warning_threshold," +
            "                   th.warning_operator, th.critical_threshold, th.critical_operator," +
            "                   th.num_occurences, mct.key_column_names, mct.current_status," +
            "                   EMD_LOADER.GET_RAW_RETENTION_WINDOW," +
            // the 1hour and 1day retention windows are selected as well
            "                  EMD_LOADER.GET_1HOUR_RETENTION_WINDOW," +
            "                  EMD_LOADER.GET_1DAY_RETENTION_WINDOW" +
            "    FROM         (SELECT /*+ cardinality(t,5) */" +
            "                 mt.entity_name, mt.entity_type, mt.metric_group_name, mt.metric_column_name," +
            "                 mt.is_transposed," +
            "                mt.has_pull, mt.is_repository," +
            "                 mt.display_name,entity_guid, mt.timezone_region, mt.metric_column_guid," +
            "                 mt.metric_group_label_nlsid, mt.metric_group_label, mt.metric_column_label_nlsid," +
            "                 mt.metric_column_label, mt.unit_nlsid, mt.unit, mt.key_column_names," +
            "                 a.current_status" +
            "            FROM gc_metric_columns_target mt, table(cast(? as MGMT_METRIC_INSTANCE_ARRAY)) t," +
            "                 em_current_availability a" +
            "           WHERE mt.entity_name = t.target_name" +
            "             AND mt.entity_type = t.target_type" +
            "             AND mt.metric_group_name = t.metric_name" +
            "             AND mt.metric_column_name = t.metric_column" +
            "             AND mt.entity_guid = a.target_guid (+)" +
            "        ) mct LEFT OUTER JOIN mgmt_metric_thresholds th" +
            "     on mct.entity_guid = th.target_guid" +
            "   and mct.metric_column_guid = th.metric_guid";

    // pull data per requested metric

    /**
     * Avoids an IN list for metric name fetching. Instead a
     * table with metric names and columns is used. Relies on table functions &
     * dynamic type binding in preparedsql.
     */
    public static final String TABLE_TYPE_TARGET_METRIC_NO_RETETION_QUERY_STRING = 
            "SELECT                                                         " +
            "distinct mct.entity_name, mct.entity_type,  mct.metric_group_name," +
            "                   mct.metric_column_name, mct.is_transposed, th.key_value," +
            "                  mct.has_pull, mct.is_repository," +
            "                   mct.display_name," +
            "                   mct.entity_guid, mct.timezone_region, mct.metric_column_guid," +
            "                   mct.metric_group_label_nlsid, metric_group_label," +
            "                   mct.metric_column_label_nlsid, mct.metric_column_label," +
            "                   mct.unit_nlsid, mct.unit, th.warning_threshold," +
            "                   th.warning_operator, th.critical_threshold, th.critical_operator," +
            "                   th.num_occurences, mct.key_column_names, mct.current_status," +
            " mct.component_type" +
            // no retention windows are selected here
            "   FROM         (SELECT /*+ cardinality(t,5) */" +
            "                 mt.entity_name, mt.entity_type, mt.metric_group_name, mt.metric_column_name," +
            "                 mt.is_transposed," +
            "                mt.has_pull, mt.is_repository," +
            "                 mt.display_name,entity_guid, mt.timezone_region, mt.metric_column_guid," +
            "                 mt.metric_group_label_nlsid, mt.metric_group_label, mt.metric_column_label_nlsid," +
            "                 mt.metric_column_label, mt.unit_nlsid, mt.unit, mt.key_column_names, mt.component_type," +
            "                 a.current_status" +
            "           FROM gc_metric_columns_target mt, table(cast(? as MGMT_METRIC_INSTANCE_ARRAY)) t," +
            "                 em_current_availability a" +
            "           WHERE mt.entity_name = t.target_name" +
            "             AND mt.entity_type = t.target_type" +
            "             AND mt.metric_group_name = t.metric_name" +
            "             AND mt.metric_column_name = t.metric_column" +
            "             AND mt.entity_guid = a.target_guid (+)" +
            "        ) mct LEFT OUTER JOIN mgmt_metric_thresholds th" +
            "     on mct.entity_guid = th.target_guid" +
            "   and mct.metric_column_guid = th.metric_guid";    

    /**
     * Loads metadata for one metric per execution, with five binds in this order: a row index
     * echoed back as the rowindex column, then entity_name, entity_type, metric_group_name and
     * metric_column_name. Echoing the index lets a caller that runs it for several metrics tell
     * which request each row answers. Unlike the table-typed queries, it selects neither
     * th.key_value nor the group and column names, mct.unit, is_transposed, has_pull,
     * is_repository or current_status. Its rows carry only labels, guids, timezone and thresholds,
     * and several threshold rows for one metric still give several result rows.
     */
    @Deprecated
    public static final String TARGET_METRIC_QUERY_STRING =
            // distinct eliminates duplicate rows; only the selected metric
            // column is fetched, tagged with the bound row index
            " SELECT distinct mct.entity_name, mct.entity_type, mct.display_name," +
                    "            mct.entity_guid, mct.timezone_region, mct.metric_column_guid," +
                    "           mct.metric_group_label_nlsid, metric_group_label, mct.metric_column_label_nlsid," +
                    "            mct.metric_column_label, mct.unit_nlsid, th.warning_threshold," +
                    "          th.warning_operator, th.critical_threshold, th.critical_operator" +
                    "        ,th.num_occurences, mct.key_column_names, ? as rowindex" +
                    "            FROM" +
                    "                                                                        (SELECT entity_name, entity_type, display_name," +
                    "                                 entity_guid, timezone_region, metric_column_guid," +
                    "                       metric_group_label_nlsid, metric_group_label," +
                    "                           metric_column_label_nlsid, metric_column_label," +
                    "                         unit_nlsid, key_column_names" +
                    "                                       FROM gc_metric_columns_target" +
                    "                                          WHERE entity_name = ?" +
                    "                                                     AND entity_type = ?" +
                    "                                                     AND metric_group_name = ?" +
                    "                                               AND metric_column_name = ?" +
                    "                                          ) mct LEFT OUTER JOIN mgmt_metric_thresholds th" +
                    "                      on mct.entity_guid = th.target_guid" +
                    "                                    and mct.metric_column_guid = th.metric_guid";
    //Prefix of a query over a set of metrics: followed by repeated
    //TARGET_METRIC_QUERY_STRING_SET_LOOP parts and closed by TARGET_METRIC_QUERY_STRING_SET_POST
    @Deprecated
    public static final String TARGET_METRIC_QUERY_STRING_SET_PRE =
            // distinct eliminates duplicate rows
            " SELECT distinct mct.entity_name, mct.entity_type," +
                    "                                       mct.metric_group_name, mct.metric_column_name," +
                    "                          th.key_value," +
                    "                                                          mct.display_name, mct.entity_guid, mct.timezone_region," +
                    "        mct.metric_column_guid, mct.metric_group_label_nlsid, metric_group_label," +
                    "         mct.metric_column_label_nlsid, mct.metric_column_label," +
                    "                 mct.unit_nlsid, th.warning_threshold," +
                    "          th.warning_operator, th.critical_threshold, th.critical_operator" +
                    "        ,th.num_occurences, mct.key_column_names" +
                    "                           FROM" +
                    "                                                                        (SELECT entity_name, entity_type, metric_group_name," +
                    "                            metric_column_name, display_name," +
                    "                                       entity_guid, timezone_region, metric_column_guid," +
                    "                       metric_group_label_nlsid, metric_group_label," +
                    "                           metric_column_label_nlsid, metric_column_label," +
                    "                         unit_nlsid, key_column_names" +
                    "                                       FROM gc_metric_columns_target" +
                    "                                          WHERE ";

    //Condition for one metric, repeated once per metric of the set
    @Deprecated
    public static final String TARGET_METRIC_QUERY_STRING_SET_LOOP =
            "             ( entity_name = ?" +
                    "                                                     AND entity_type = ?" +
                    "                                                     AND metric_group_name = ?" +
                    "                                               AND metric_column_name = ?" +
                    "                                          )  ";
    /**
     * Closes the deprecated set query. The full text is TARGET_METRIC_QUERY_STRING_SET_PRE, then
     * TARGET_METRIC_QUERY_STRING_SET_LOOP once per metric, then this piece, whose leading
     * parenthesis ends the inner select opened in PRE before the threshold join. No piece supplies
     * a connector between LOOP conditions, so consecutive ones need one, such as OR, inserted
     * between them. At least one LOOP is required to complete the WHERE clause. Each LOOP adds
     * four binds: entity_name, entity_type, metric_group_name, metric_column_name. For two metrics
     * the text is PRE + LOOP + OR + LOOP + POST, with eight binds.
     */
    @Deprecated
    public static final String TARGET_METRIC_QUERY_STRING_SET_POST =
            "       ) mct LEFT OUTER JOIN mgmt_metric_thresholds th" +
                    "                      on mct.entity_guid = th.target_guid" +
                    "                                    and mct.metric_column_guid = th.metric_guid";

    /**
     * Avoids an IN list for metric name fetching. Instead a
     * table with metric names and columns is used. Relies on table functions &
     * dynamic type binding in preparedsql.
     */
    public static final String TABLE_TYPE_TARGET_COMPONENT_METRIC_QUERY_STRING = 
            "SELECT                                                         " +
            "distinct mct.parent_me_name, mct.parent_me_type, mct.entity_name," +
            "                 mct.entity_type, mct.is_transposed, mct.metric_group_name," +
            "                   mct.metric_column_name, th.key_value, mct.display_name," +
            "                   mct.entity_guid, mct.timezone_region, mct.metric_column_guid," +
            "                   mct.metric_group_label_nlsid, metric_group_label," +
            "                   mct.metric_column_label_nlsid, mct.metric_column_label," +
            "                   mct.unit_nlsid, mct.unit, th.warning_threshold," +
            "                   th.warning_operator, th.critical_threshold, th.critical_operator," +
            "                   th.num_occurences, mct.key_column_names" +
            "    FROM         (SELECT /*+ cardinality(t,5) */" +
            "                 mt.parent_me_name, mt.parent_me_type, mt.entity_name, mt.entity_type," +
            "                 mt.is_transposed, mt.metric_group_name, mt.metric_column_name," +
            "                 mt.display_name,entity_guid, mt.timezone_region, mt.metric_column_guid," +
            "                 mt.metric_group_label_nlsid, mt.metric_group_label, mt.metric_column_label_nlsid," +
            "                 mt.metric_column_label, mt.unit_nlsid, mt.unit, mt.key_column_names" +
            "           FROM gc_metric_columns_target mt, table(cast(? as MGMT_ASSOC_INST_LIST)) t" +
            "           WHERE mt.parent_me_name = t.source_target_name" +
            "            AND mt.parent_me_type = t.source_target_type" +
            "            AND mt.entity_name = t.dest_target_name" +
            "             AND mt.entity_type = t.dest_target_type" +
            "             AND mt.metric_group_name = t.dest_tc_name" +
            "             AND mt.metric_column_name = t.dest_tc_type" +
            "         ) mct LEFT OUTER JOIN mgmt_metric_thresholds th" +
            "     on mct.entity_guid = th.target_guid" +
            "   and mct.metric_column_guid = th.metric_guid";
    /**
     * Component variant of TARGET_METRIC_QUERY_STRING with seven binds: the rowindex value,
     * parent_me_name, parent_me_type, entity_name, entity_type, metric_group_name and
     * metric_column_name. The inner NVL returns metric_group_label whenever
     * metric_group_label_nlsid is null, so the outer metric_group_label_nlsid column may hold
     * either an id or a plain label; no separate group label is selected. The table-typed
     * component query above runs the same lookup for a bound MGMT_ASSOC_INST_LIST. It matches
     * source target name and type to the parent, dest target name and type to the entity, and
     * dest_tc_name and dest_tc_type to metric group and column.
     */
    @Deprecated
    public static final String TARGET_COMPONENT_METRIC_QUERY_STRING =
            " SELECT distinct mct.entity_name, mct.entity_type, mct.display_name," +
                    "            mct.entity_guid, mct.timezone_region, mct.metric_column_guid," +
                    "           mct.metric_group_label_nlsid, mct.metric_column_label_nlsid," +
                    "            mct.metric_column_label, mct.unit_nlsid, th.warning_threshold," +
                    "          th.warning_operator, th.critical_threshold, th.critical_operator" +
                    "        ,th.num_occurences, mct.key_column_names, ? as rowindex" +
                    "            FROM" +
                    "                                                                        (SELECT entity_name, entity_type, display_name," +
                    "                                 entity_guid, timezone_region, metric_column_guid," +
                    "                       NVL(metric_group_label_nlsid, metric_group_label) as metric_group_label_nlsid," +
                    "               metric_column_label_nlsid, metric_column_label," +
                    "                         unit_nlsid, key_column_names" +
                    "                                       FROM gc_metric_columns_target" +
                    "                                          WHERE parent_me_name = ?" +
                    "                                                  AND parent_me_type = ?" +
                    "                                                  AND entity_name = ?" +
                    "                                                     AND entity_type = ?" +
                    "                                                     AND metric_group_name = ?" +
                    "                                               AND metric_column_name = ?" +
                    "                                          ) mct LEFT OUTER JOIN mgmt_metric_thresholds th" +
                    "                      on mct.entity_guid = th.target_guid" +
                    "                                    and mct.metric_column_guid = th.metric_guid";

    /*================================================================================  
    *
    *  Queries for pulling metric series data.
    *===============================================================================*/
    public static final String TABLE_TYPE_SERIES_QUERY_STRING = "SELECT * FROM " +
            "TABLE(chartdata.get_chartdata_series_query(?,?,?,?))";



    // series data for the last few days
    public static final String TABLE_TYPE_SERIES_QUERY_LAST_FEW_DAYS_STRING =
            "SELECT * FROM " +
                    "TABLE(chartdata.get_chartdata_last_few_days(?,?,?))";

    /* Daily and hourly rows come from a time range, raw rows after a given time,
     * plus the periods in which the target was not up.
     */

    @Deprecated
    public static final String SINGLE_SERIES_NO_KEY_QUERY_STRING =
            "  SELECT ? as rowindex, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "         avg_value as value, min_value,max_value" +
                    "     FROM gc_metric_values_daily" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid = ?" +
                    "      AND metric_key_value= ' '" +
                    "      AND collection_time between ?" +
                    "      AND ?" +
                    " UNION" +
                    "   SELECT ? as rowindex, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "          avg_value as value , min_value,max_value" +
                    "    FROM gc_metric_values_hourly" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid = ?" +
                    "      AND metric_key_value= ' '" +
                    "      AND collection_time between ?" +
                    "      AND ?" +
                    " UNION" +
                    "   SELECT ? as rowindex, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "          value , null as min_value,null as max_value" +
                    "    FROM gc_metric_values" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid = ?" +
                    "       AND metric_key_value = ' '" +
                    "      AND collection_time > ?" +
                    "  UNION" +
                    "   SELECT ? as rowindex, mgmt_global.adjust_tz(start_collection_timestamp,?,?) as timestamp," +
                    "          null as value ,null as  min_value,null as max_value" +
                    "    FROM mgmt_availability" +
                    "    WHERE target_guid = ?" +
                    "      AND not current_status = 1" +
                    "      AND start_collection_timestamp > ? ";

    /**
     * This query and SINGLE_SERIES_NO_KEY_QUERY_STRING each union four branches. The first two
     * take daily and hourly rows whose collection_time lies inclusively between two bound times.
     * The third takes raw rows after a third bound time. The fourth takes mgmt_availability rows
     * with current_status other than 1 that start after a fourth time; these come back with null
     * values. Each branch begins with its own rowindex bind and two adjust_tz arguments. This
     * keyed form binds metric_key_value in the first three branches instead of the literal single
     * space, giving 8 + 8 + 7 + 5 = 28 binds against 25 unkeyed. UNION also drops rows repeated
     * across branches.
     */
    @Deprecated
    public static final String SINGLE_SERIES_WITH_KEY_QUERY_STRING =
            "  SELECT ? as rowindex, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "         avg_value as value, min_value,max_value" +
                    "    FROM gc_metric_values_daily" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid = ?" +
                    "      AND metric_key_value = ?" +
                    "      AND collection_time between ?" +
                    "      AND ?" +
                    " UNION" +
                    "   SELECT ? as rowindex, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "          avg_value as value, min_value,max_value" +
                    "     FROM gc_metric_values_hourly" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid = ?" +
                    "      AND metric_key_value= ?" +
                    "      AND collection_time between ?" +
                    "      AND ?" +
                    " UNION" +
                    "   SELECT ? as rowindex, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "          value , null as min_value,null as max_value" +
                    "    FROM gc_metric_values" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid = ?" +
                    "      AND metric_key_value = ?" +
                    "      AND collection_time > ?" +
                    "  UNION" +
                    "   SELECT ? as rowindex, mgmt_global.adjust_tz(start_collection_timestamp,?,?) as timestamp," +
                    "          null as value , null as min_value,null as max_value" +
                    "    FROM mgmt_availability" +
                    "    WHERE target_guid = ?" +
                    "      AND not current_status = 1" +
                    "      AND start_collection_timestamp > ? ";

    // token standing for the guid list in SINGLE_SERIES_NO_KEY_QUERY_STRING_SET
    public static final String METRIC_COLUMN_GUID_LIST =
            "METRIC_COLUMN_GUID_LIST";

    /**
     * Fetches unkeyed series for several metric columns of one entity in one statement. The IN
     * list is the literal token METRIC_COLUMN_GUID_LIST in three branches, so each occurrence must
     * be replaced by a parenthesised list, plus any binds that list adds, before the text is
     * prepared. The first column identifies the series: metric_column_guid in the value branches
     * and target_guid in the availability branch. Not counting the list, binds run 5 + 5 + 4 + 4 =
     * 18. Each branch takes two adjust_tz arguments and the entity or target guid; daily and
     * hourly add a time range, while raw and availability add one start time.
     */
    @Deprecated
    public static final String SINGLE_SERIES_NO_KEY_QUERY_STRING_SET =
            "  SELECT  metric_column_guid, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "         avg_value as value,min_value,max_value" +
                    "     FROM gc_metric_values_daily" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid IN " + METRIC_COLUMN_GUID_LIST +
                    "     AND metric_key_value= ' '" +
                    "      AND collection_time between ?" +
                    "      AND ?" +
                    " UNION" +
                    "   SELECT metric_column_guid, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "          avg_value as value,min_value,max_value" +
                    "     FROM gc_metric_values_hourly" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid IN " + METRIC_COLUMN_GUID_LIST +
                    "     AND metric_key_value= ' '" +
                    "      AND collection_time between ?" +
                    "      AND ?" +
                    " UNION" +
                    "   SELECT metric_column_guid, mgmt_global.adjust_tz(collection_time,?,?) as timestamp," +
                    "          value, null as min_value,null as max_value" +
                    "     FROM gc_metric_values" +
                    "    WHERE entity_guid = ?" +
                    "      AND metric_column_guid IN " + METRIC_COLUMN_GUID_LIST +
                    "     AND metric_key_value = ' '" +
                    "      AND collection_time > ?" +
                    "  UNION" +
                    "   SELECT target_guid as metric_column_guid, mgmt_global.adjust_tz(start_collection_timestamp,?,?) as timestamp," +
                    "          null as value , null as min_value,null as max_value" +
                    "    FROM mgmt_availability" +
                    "    WHERE target_guid = ?" +
                    "      AND not current_status = 1" +
                    "      AND start_collection_timestamp > ? ";

    /**
     * Takes one bind, a metric_key_guid, and returns the seven key_part columns that
     * em_metric_keys stores for it. A guid without a row yields an empty result. The trailing
     * spaces in the text do not change the statement.
     */
    public static final String FETCH_KEY_VALUES_FROM_GUID =
            " SELECT key_part_1, key_part_2, key_part_3, key_part_4," +
                    "         key_part_5, key_part_6, key_part_7" +
                    "                 FROM em_metric_keys" +
                    "                                    WHERE metric_key_guid = ?" +
                    "                             ";
    /**
     * Package-private, unlike the other constants, so only classes in this package can use it. It
     * binds one MGMT_TARGET_ARRAY and inner-joins it to mgmt_targets on name and type, returning
     * each matching target's name, type and emd_url. An array element with no matching target
     * gives no row. Because there is no DISTINCT, an element that appears twice in the array
     * returns its row twice.
     */
    static final String FETCH_EMD_URL = 
    " SELECT t.target_name, t.target_type, emd_url" +
    "           FROM mgmt_targets t," +
    "                                      table(cast( ? as MGMT_TARGET_ARRAY)) targets" +
    "   WHERE t.target_name = targets.target_name" +
    "              AND t.target_type = targets.target_type" +
    "          ";

    /**********************************
     * Series data from the raw, hourly and daily tables.
     **********************************/
    public static final String TABLE_TYPE_SERIES_QUERY_RAW_TABLE_STRING = 
    "SELECT * FROM " +
    "TABLE(chartdata.get_chartdata_series_raw(?,?,?))";    

    
    /**
     * This query and the raw variant above each select every column of a chartdata table function
     * that takes three binds, one function per storage level.
     * TABLE_TYPE_SERIES_QUERY_LAST_FEW_DAYS_STRING also takes three binds, while
     * TABLE_TYPE_SERIES_QUERY_STRING takes four. The result columns come from the function
     * definitions, so SELECT * follows any change made there.
     */
    public static final String TABLE_TYPE_SERIES_QUERY_HOURLY_TABLE_STRING = 
    "SELECT * FROM " +
            "TABLE(chartdata.get_chartdata_series_hourly(?,?,?))";    
    
    /**
     * Daily counterpart of the raw and hourly table-function queries, with the same three-bind
     * shape. Each of these strings is one complete statement that can be prepared as is, unlike
     * SINGLE_SERIES_NO_KEY_QUERY_STRING_SET, which needs its guid token replaced first.
     */
    public static final String TABLE_TYPE_SERIES_QUERY_DAILY_TABLE_STRING = 
    "SELECT * FROM " +
            "TABLE(chartdata.get_chartdata_series_daily(?,?,?))";    
    
	
}
