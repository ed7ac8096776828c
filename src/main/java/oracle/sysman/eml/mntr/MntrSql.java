/*
 * Holds the SQL text used by the monitoring pages as public static final strings, with no methods
 * and no state of its own. A caller picks a constant and, if the string has {n} slots, fills them
 * with java.text.MessageFormat. It then prepares the result and binds values in the order the ?
 * marks appear. The strings come in three kinds: plain queries with ? binds, MessageFormat
 * patterns whose slots take SQL text, and begin…end blocks whose ? marks map to PL/SQL parameters.
 * Most metric queries repeat one filter that picks the mgmt_metrics row for the target's
 * type_meta_ver and category properties, where a single space acts as a wildcard. A few constants
 * are put together from other constants, such as getCorrectiveActions from four subquery
 * fragments, and two settings calls taken from MetricSql.
 */
package oracle.sysman.eml.mntr;

import oracle.sysman.eml.metrics.MetricSql;

/**
 * Holds the SQL and PL/SQL call strings used by the monitoring pages, as constants only. Strings
 * that contain {n} placeholders are MessageFormat patterns, and any '' inside them becomes a
 * single quote only after formatting. The others are passed with ? binds.
 */
public class MntrSql
{
  // for EMD_MNTR
  public final static String getAllTargetTypes = "select distinct target_type " +
              "  from mgmt_targets ";
  
  /**
   * The type name itself is returned under the alias type_display_name, so callers get the raw
   * target_type as the label.
   */
  public final static String getTypeDisplayLabel = "select distinct target_type type_display_name " +
              "  from mgmt_targets "+
              " where target_type = ?";

  /**
   * Ten positional binds. Their order and IN/OUT modes must match the emd_mntr procedure
   * signature, because the call uses no parameter names.
   */
  public final static String getConsoleHomepageInfo = 
	  "begin emd_mntr.get_console_homepage_info(?,?,?,?,?,?,?,?,?,?); end;";
  /**
   * Four positional binds for emd_mntr.get_console_homepage_info_simp, against ten for
   * getConsoleHomepageInfo. The call names no parameters, so each value goes to the procedure
   * argument at the same position. Any OUT slot must be registered with registerOutParameter at
   * its 1-based index before execute. If the number of ? marks differs from the procedure's
   * argument count, Oracle rejects the block at execution with a wrong number or types of
   * arguments error.
   */
  public final static String getConsoleHomepageInfoSimp = 
	  "begin emd_mntr.get_console_homepage_info_simp(?,?,?,?); end;";
  /**
   * Seven positional binds for emd_mntr.get_group_homepage_info, in signature order. The blank
   * line after the assignment is only Java whitespace and does not change the string. As with the
   * other begin…end constants, a value bound at the wrong index reaches the wrong procedure
   * argument, or fails on a type mismatch.
   */
  public final static String getGroupHomepageInfo =

    "begin emd_mntr.get_group_homepage_info(?,?,?,?,?,?,?); end;";

  /**
   * The target name is compared in upper case, so the caller must pass the LIKE pattern already
   * upper-cased, wildcards included. A lower-case pattern matches nothing that contains letters.
   */
  public final static String getTargetSearch=
    "SELECT target_name, target_type "+
    " FROM mgmt_targets"+
    " WHERE UPPER(target_name) LIKE ?";
  
  /**
   * Same rule as getTargetSearch: the first bind is an upper-cased LIKE pattern. The second bind
   * is the exact target type.
   */
  public final static String getTargetSearchByType=
    "SELECT target_name, target_type "+
    " FROM mgmt_targets"+
    " WHERE UPPER(target_name) LIKE ?"+
    "   AND target_type = ?";

  /**
   * MessageFormat pattern. {0}{1}{2} are appended directly after the guid join, so each must be
   * empty or start with " AND ...". {3} is the row limit. The doubled quotes turn into single
   * quotes only after formatting.
   */
  public final static String getMetricErrors =
    "SELECT met.metric_name, met.metric_label, met.metric_label_nlsid, "+
    "tgt_err.type_display_name, tgt_err.target_name, tgt_err.target_type, "+
    "tgt_err.metric_error_type, tgt_err.timezone_region, tgt_err.coll_name, "+
    "tgt_err.collection_timestamp, tgt_err.collection_timestamp_utc,"+
    "DECODE(tgt_err.metric_error_message, '' '', ''No Message provided'', "+
    "NVL(tgt_err.metric_error_message, ''No Message provided'')) AS metric_error_message, event_instance_id "+
    "FROM mgmt_metrics_unique met , "+
    "(SELECT * from "+
    "     ( SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "tgt.timezone_region, err.coll_name, err.collection_timestamp, "+
    "err.metric_error_message, err.metric_error_type, err.metric_guid, "+
    "              mgmt_global.to_utc(err.collection_timestamp, tgt.timezone_region) AS collection_timestamp_utc,event_instance_id "+
    "      FROM    em_current_metric_errors err, mgmt_targets tgt "+
    "    WHERE err.target_guid = tgt.target_guid {0}{1}{2} "+
    "    ORDER BY collection_timestamp_utc DESC) "+
    "   WHERE rownum <= {3} ) tgt_err "+
    "WHERE tgt_err.metric_guid = met.metric_guid ORDER BY tgt_err.collection_timestamp_utc DESC";

  /**
   * In a metric row, a category_prop_n of a single space matches any target value. A non-blank
   * value must equal the target's value. Together with type_meta_ver, this picks the metric
   * definition that applies to this target's version and category. Without it, one error would be
   * repeated for every variant of the metric.
   */
  public final static String getMetricErrorsSearch =
    "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "tgt.timezone_region, met.metric_name, met.metric_label, met.metric_label_nlsid, "+
    "err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type "+
    "FROM mgmt_current_metric_errors err,mgmt_metrics met,mgmt_targets tgt "+
    "WHERE upper(tgt.target_name) like ? "+
    " AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid "+
    "AND err.metric_error_message IS NOT NULL "+
    " AND met.usage_type = 0 "+
    " AND met.type_meta_ver = tgt.type_meta_ver "+
    " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)"+
    "ORDER BY err.collection_timestamp DESC";

  /**
   * Same filter as getMetricErrorsSearch, but limited by exact target type instead of a name
   * pattern.
   */
  public final static String getMetricErrorsForTargetType =
    "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "tgt.timezone_region, met.metric_name,met.metric_label, met.metric_label_nlsid, "+
    "err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type "+
    "FROM mgmt_current_metric_errors err,mgmt_metrics met,mgmt_targets tgt "+
    "WHERE tgt.target_type = ? "+
    "AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid "+
    "AND err.metric_error_message IS NOT NULL "+
    " AND met.usage_type = 0 "+
    " AND met.type_meta_ver = tgt.type_meta_ver "+
    " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)"+
    "ORDER BY err.collection_timestamp DESC";

  /**
   * Bind order is target type, then the upper-cased name pattern.
   */
  public final static String getMetricErrorsForTargetTypeSearch =
    "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "tgt.timezone_region, met.metric_name,met.metric_label, met.metric_label_nlsid, "+
    "err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type "+
    "FROM mgmt_current_metric_errors err,mgmt_metrics met,mgmt_targets tgt "+
    "WHERE tgt.target_type = ? "+
    "AND upper(tgt.target_name) like ? "+
    "AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid "+
    "AND err.metric_error_message IS NOT NULL "+
    " AND met.usage_type = 0 "+
    " AND met.type_meta_ver = tgt.type_meta_ver "+
    " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)"+
    "ORDER BY err.collection_timestamp DESC";
  
  /**
   * Reads em_current_metric_errors, not mgmt_current_metric_errors, because event_instance_id is
   * selected. Rows are sorted by the UTC-converted time so that targets in different time zones
   * sort on one timeline.
   */
  public final static String getMetricErrorsForTarget =
      "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, "+
      "tgt.timezone_region, met.metric_name,met.metric_label, met.metric_label_nlsid, "+
      "err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type, "+
      "mgmt_global.to_utc(err.collection_timestamp, tgt.timezone_region) AS collection_timestamp_utc, "+
      " event_instance_id "+
      "FROM em_current_metric_errors err,mgmt_metrics met,mgmt_targets tgt "+
      "WHERE tgt.target_name = ? AND tgt.target_type = ? " +
      "AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid "+
      "AND err.metric_error_message IS NOT NULL "+
      " AND met.usage_type = 0 "+
      " AND met.type_meta_ver = tgt.type_meta_ver "+
      " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
      " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
      " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
      " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
      " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)"+
      "ORDER BY collection_timestamp_utc DESC";

  
  /**
   * The inner DISTINCT set contains the composite's members and also the composite itself, through
   * the source_target_guid branch. So the composite's own errors appear too. DISTINCT removes the
   * repeats that arise because the composite matches once per association row.
   */
  public final static String getMetricErrorsForTargetMembers =
    "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "     tgt.timezone_region, met.metric_name, met.metric_label, "+
    "     met.metric_label_nlsid, err.coll_name, err.collection_timestamp, "+
    "     err.metric_error_message, err.metric_error_type, "+
    "     mgmt_global.to_utc(err.collection_timestamp, tgt.timezone_region) AS collection_timestamp_utc, "+
    " event_instance_id "+
    " FROM (SELECT DISTINCT t.target_name, t.target_type, t.target_guid, "+
    "              t.type_display_name, t.timezone_region, "+
    "              t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "              t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "         FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "        WHERE ct.target_name=? AND "+
    "              ct.target_type=? AND "+
    "              m.is_membership = 1 AND "+
    "               m.source_target_guid = ct.target_guid AND "+
    "              (t.target_guid = m.assoc_target_guid OR "+
    "               t.target_guid = m.source_target_guid ) "+
    "      ) tgt, em_current_metric_errors err, mgmt_metrics met "+
    " WHERE err.target_guid=tgt.target_guid AND "+
    "       err.metric_guid=met.metric_guid AND "+
    "       err.metric_error_message IS NOT NULL "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    "  AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    "  AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    "  AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    "  AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)"+
    "ORDER BY collection_timestamp_utc DESC";

  /**
   * Four binds in order: target name, target type, metric name, collection name. Only the
   * metric-level row, where metric_column is a single space, is matched, so column rows do not
   * multiply the result.
   */
  public final static String getMetricErrorMessage =
    "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name,"+
    "     met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp,"+
    "     err.metric_error_message, err.metric_error_type "+
    "FROM mgmt_current_metric_errors err,mgmt_metrics met,mgmt_targets tgt "+
    " WHERE tgt.target_name = ? AND tgt.target_type = ?"+
    "   AND met.target_type = tgt.target_type "+
    "  AND met.metric_name = ? and metric_column = ' ' "+
    "  AND met.usage_type = 0 "+
    " AND met.type_meta_ver = tgt.type_meta_ver "+
    " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5) "+
    " AND err.target_guid = tgt.target_guid "+
    "  AND err.metric_guid = met.metric_guid "+
    "  AND err.coll_name = ?"+
    "  AND err.metric_error_message IS NOT NULL "+
    "ORDER BY err.collection_timestamp DESC";

  // END EMD_MNTR

  public final static String getThresholdsCurrent =

    "select thr.warning_threshold, thr.critical_threshold, thr.num_occurences "+
    " from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr where "+
    " tgt.target_name= ? and tgt.target_type=? and "+
    " tgt.target_type = met.target_type and "+
    " met.metric_name = ? and met.metric_column = ? and "+
    " met.metric_guid = thr.metric_guid and "+
    " tgt.target_guid = thr.target_guid "+
    "   AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    "  AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    "  AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    "  AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    "  AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)";

  /**
   * Eleven positional binds, in procedure signature order.
   */
  public final static String getMetricDetailTimeSeries =
    "begin emd_mntr.get_metric_details_ts(?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Three positional binds for emd_mntr.get_target_info. The block is run through a
   * CallableStatement. Each OUT argument must be registered at its index before execute, or no
   * value can be read back from it afterwards.
   */
  public final static String getTargetInfo =
    "begin emd_mntr.get_target_info(?,?,?); end;";

  /**
   * Nine positional binds for emd_mntr.get_target_timestamp_info, in signature order. Adding or
   * removing a ? without changing the procedure makes the call fail at execution with an argument
   * count error.
   */
  public final static String getTargetTimestampInfo =
    "begin emd_mntr.get_target_timestamp_info(?,?,?,?,?,?,?,?,?); end;";

  /**
   * The multi-key variant of getMetricDetailTimeSeries. It takes thirteen binds instead of eleven.
   */
  public final static String getMetricDetailTimeSeriesMK =
    "begin emd_mntr.get_metric_details_ts_mk(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Target name and type are bound twice: binds 1–2 for the inline threshold view and binds 3–4
   * for the outer target, then metric name and column. The (+) outer join still returns the metric
   * column when no threshold exists, with null threshold fields.
   */
  public final static String getThresholdInfo =
    "select met.metric_column, thr.warning_threshold, thr.critical_threshold, "+
    " thr.critical_operator, thr.key_value from mgmt_targets tgt, mgmt_metrics met, "+
    "      ( select tr.warning_threshold, tr.critical_threshold, "+
    "               tr.metric_guid, tr.critical_operator, tr.key_value "+
    "         from mgmt_metric_thresholds tr, mgmt_targets t "+
    "         where t.target_name=? and t.target_type = ? and "+
    "               tr.target_guid = t.target_guid ) thr "+
    " where  tgt.target_name= ? and tgt.target_type=? "+
    " and tgt.target_type = met.target_type "+
    " and met.metric_name = ? and met.metric_column = ? "+
    " and met.metric_guid = thr.metric_guid (+)" +
    "    AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    "  AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    "  AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    "  AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    "  AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)";

  /**
   * Besides the requested column, every key column (key_order != 0) and every row of metric_type 2
   * or 5 is returned, so the caller gets keys along with the value column. Results are sorted by
   * column name.
   */
  public final static String getMetricColumnMetadata =
    "SELECT met.metric_guid, met.metric_column, met.metric_label, met.metric_label_nlsid, "+
    "      met.column_label, met.column_label_nlsid, met.key_column, "+
    "      met.metric_type, met.remote, met.is_repository,  "+
    "      met.num_keys, met.key_order, met.short_name, "+
    "      met.short_name_nlsid, met.is_for_summary, met.unit, met.unit_nlsid,"+
    " emg.storage_table_name " +
    " FROM mgmt_targets tgt, mgmt_metrics met, em_metric_groups emg"+
    " WHERE tgt.target_name = ? "+
    "  AND tgt.target_type = ? "+
    "  AND met.target_type = tgt.target_type "+
    "  AND met.metric_name = ? "+
    "  AND (met.metric_column = ? OR met.key_order != 0 OR met.metric_type = 2 OR met.metric_type = 5)"+
    "   AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    "  AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    "  AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    "  AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    "  AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5) "+
    "  AND emg.target_type       = tgt.target_type "+
    "  AND emg.target_type       = met.target_type "+
    "  AND emg.metric_group_name = met.metric_name"+
    " ORDER BY met.metric_column";

  
  /**
   * Not tied to a target, so there is no version or category filter. DISTINCT collapses identical
   * rows from different metric versions. This variant also accepts metric_type 3 and 4 in addition
   * to 2 and 5.
   */
  public final static String getMetricColumnMetadataWithType =
    "SELECT DISTINCT met.metric_guid, met.metric_column, met.metric_label, met.metric_label_nlsid, "+
    "      met.column_label, met.column_label_nlsid, met.key_column, "+
    "      met.metric_type, met.remote, met.is_repository,  "+
    "      met.num_keys, met.key_order, met.short_name, "+
    "      met.short_name_nlsid, met.is_for_summary, "+
    "      met.unit, met.unit_nlsid, emg.storage_table_name "+
    "  FROM mgmt_metrics met, em_metric_groups emg"+
    " WHERE met.target_type = ? "+
    "  AND met.metric_name = ? "+
    "  AND (met.metric_column = ? OR met.key_order != 0 "+
    "        OR met.metric_type = 2 OR met.metric_type = 5 OR met.metric_type = 3 OR met.metric_type = 4)"+
    "   AND emg.target_type       = met.target_type "+
    "  AND emg.metric_group_name = met.metric_name"+
    " ORDER BY met.metric_column";

  /**
   * Returns all columns of one metric as they apply to this target's version and category,
   * together with the target's time zone region.
   */
  public final static String getMetricMetadata =    
    "SELECT met.metric_column, met.metric_label, met.metric_label_nlsid,"+
    "       met.column_label, met.column_label_nlsid, met.key_column,"+
    "       met.metric_type, met.remote, met.is_repository, "+
    "       met.num_keys, met.key_order, met.short_name,"+
    "       met.short_name_nlsid, met.is_for_summary, tgt.timezone_region "+
    " FROM mgmt_targets tgt, mgmt_metrics met"+
    " WHERE tgt.target_name = ? "+
    "  AND tgt.target_type = ? "+
    "  AND met.target_type = tgt.target_type "+
    "  AND met.metric_name = ? "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "+
    "  AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "+
    "  AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "+
    "  AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "+
    "  AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)";

  /**
   * Eight positional binds for emd_mntr.get_key_value_current_details. The matching average call
   * below, getKeyValueAvgData, takes three more, so the two cannot share one bind routine without
   * adjusting the indexes.
   */
  public final static String getKeyValueCurrentData =
    "begin emd_mntr.get_key_value_current_details(?,?,?,?,?,?,?,?); end;";

  /**
   * Eleven positional binds for emd_mntr.get_key_value_avg_details, three more than
   * getKeyValueCurrentData. Binds 1 to 8 do not necessarily line up with the current-details call,
   * because only the signature order decides what each position means.
   */
  public final static String getKeyValueAvgData =
    "begin emd_mntr.get_key_value_avg_details(?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Binds are target name and type, repeated three times: threshold view, severity view, then the
   * outer target. The six values must be given in that order.
   */
  public final static String getAllMetricsInfo =
   " select /*+ INDEX(met) INDEX(thr) INDEX(sev) */ " +
    "        met.metric_name as metric, " +
    "        met.metric_column as metricColumn, " +
    "        met.key_column as key, "+
    "        met.metric_label AS metric_label, " +
    "        met.column_label AS column_label, " +
    "        met.metric_type as mtype, " +
    "        thr.warning_threshold as warning, " +
    "        thr.critical_threshold as critical, " +
    "        sev.severity_code as severity "+
    "        from mgmt_targets tgt, mgmt_metrics met, " +
    "        ( SELECT metric_guid, " +
    "                 SUM(DECODE(tr.warning_threshold, NULL, 0, 1)) " +
    "                      as warning_threshold, " +
    "                SUM(DECODE(tr.critical_threshold, NULL, 0, 1)) " +
    "                      as critical_threshold " +
    "           FROM mgmt_metric_thresholds tr, mgmt_targets t " +
    "           WHERE t.target_name=? " +
    "             and t.target_type=? " +
    "             and tr.target_guid = t.target_guid " +
    "           GROUP BY metric_guid " +
    "       ) thr, " +
    "        ( SELECT metric_guid, max(severity_code) AS severity_code " +
    "           FROM mgmt_current_severity s, mgmt_targets t " +
    "           WHERE t.target_name=? " +
    "             and t.target_type=? " +
    "             and s.target_guid = t.target_guid " +
    "           GROUP BY metric_guid " +
    "       ) sev " + 
    "  where tgt.target_name=? " + 
    "    and tgt.target_type=? "+
    "    and tgt.target_type = met.target_type " +
    "    and (met.metric_column = ' ' or " +
    "         met.key_order = 0) "+
    "    and met.metric_guid=thr.metric_guid (+) " +
    "    and met.metric_guid=sev.metric_guid (+) " +
    "    AND met.usage_type = 0 " +
    "   AND met.type_meta_ver = tgt.type_meta_ver " +
    "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
    "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
    "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
    "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
    "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') " +
    " order by met.metric_label, met.column_label";

  // Edit Baseline Settings
  public final static String getEditMetThrData =
    "begin emd_mntr_baseline.get_metric_threshold_data(?,?,?,?,?,?,?,?); end;";

  /**
   * Five positional binds, in emd_mntr_baseline.save_thresholds order.
   */
  public final static String saveThresholds =
    "begin emd_mntr_baseline.save_thresholds(?,?,?,?,?); end; ";

  /**
   * Six positional binds for emd_mntr_baseline.get_baseline_data_for_date.
   * getBaselineDataForDateUsingCachedThrData calls a different procedure with seven binds, so
   * switching between the two means changing both the string and the bind list.
   */
  public final static String getBaselineDataForDate =
    "begin emd_mntr_baseline.get_baseline_data_for_date(?,?,?,?,?,?); end; ";

  /**
   * Takes one more bind than getBaselineDataForDate, for the threshold data that was already
   * fetched.
   */
  public final static String getBaselineDataForDateUsingCachedThrData =
  "begin emd_mntr_baseline.get_baseline_data_for_thr(?,?,?,?,?,?,?); end; ";

  /**
   * Seven positional binds for emd_mntr_baseline.get_baseline_data. The count matches
   * getBaselineDataForDateUsingCachedThrData, but the two procedures differ, so the positions may
   * carry different arguments.
   */
  public final static String getBaselineData =
    "begin emd_mntr_baseline.get_baseline_data(?,?,?,?,?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.get_target_baselines, in signature order. OUT
   * slots must be registered before execute.
   */
  public final static String getTargetBaselines =
    "begin emd_mntr_baseline.get_target_baselines(?,?,?); end; ";

  /**
   * Eight positional binds for emd_mntr_baseline.edit_baseline. Every ? must be bound, or
   * registered as OUT, before execute. An unset index makes the driver reject the call.
   */
  public final static String editBaseline=
    "begin emd_mntr_baseline.edit_baseline(?,?,?,?,?,?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.delete_baseline, in signature order.
   */
  public final static String deleteBaseline =
    "begin emd_mntr_baseline.delete_baseline(?,?,?); end; ";

  /**
   * Function call: the first ? is the OUT return value and must be registered as an out parameter.
   * The remaining two are inputs.
   */
  public final static String getTargetsOfTypeByPriv =
    "begin ? := mgmt_user.get_targets(?,?); end; ";

  /**
   * The first ? receives the function result, and the single input is the target type.
   */
  public final static String getTargetsOfType =
    "begin ? := emd_mntr_baseline.get_targets_of_type(?); end; ";

  /**
   * Ten positional binds for emd_mntr_baseline.copy_thresholds. This is a different procedure from
   * mgmt_target_update.copy_metric_thresholds (copyMetricThresholds), which takes six, so the two
   * strings are not interchangeable.
   */
  public final static String copyThresholds =
    "begin emd_mntr_baseline.copy_thresholds(?,?,?,?,?,?,?,?,?,?); end; ";

  /**
   * Nine positional binds for emd_mntr_baseline.get_src_dest_tgt_diff_met. The constant name
   * spells out the abbreviated procedure name, so searching for either finds this call.
   */
  public final static String getSourceDestTgtDiffMetrics =
    "begin emd_mntr_baseline.get_src_dest_tgt_diff_met(?,?,?,?,?,?,?,?,?); end; ";

  /**
   * The first ? is the function result, followed by two inputs.
   */
  public final static String isMultiAgentTarget =
    "begin ? := mgmt_target.is_multi_agent_target(?,?); end; ";

  /**
   * Five positional binds for mgmt_target_update.update_metric_thresholds. The mgmt_target_update
   * package is also used by copyMetricThresholds, not emd_mntr_baseline like its neighbours. The
   * count matches saveThresholds, but the procedure differs.
   */
  public final static String updateMetricThresholds =
    "begin mgmt_target_update.update_metric_thresholds(?,?,?,?,?); end; ";

  /**
   * Six positional binds for mgmt_target_update.copy_metric_thresholds, against ten for
   * copyThresholds in emd_mntr_baseline.
   */
  public final static String copyMetricThresholds =
    "begin mgmt_target_update.copy_metric_thresholds(?,?,?,?,?,?); end; ";

  /**
   * Six positional binds for emd_mntr_baseline.get_metric_indices_changes. The constant is named
   * getMetricDiffCounts, so the procedure name is what ties it to the database side.
   */
  public final static String getMetricDiffCounts =
    "begin emd_mntr_baseline.get_metric_indices_changes(?,?,?,?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.get_pending_jobs_from_target. It has the same
   * shape as getPendingJobsToTarget, which calls the separate _to_target procedure.
   */
  public final static String getPendingJobsFromTarget =
    "begin emd_mntr_baseline.get_pending_jobs_from_target(?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.get_pending_jobs_to_target, the counterpart of
   * getPendingJobsFromTarget.
   */
  public final static String getPendingJobsToTarget =
    "begin emd_mntr_baseline.get_pending_jobs_to_target(?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.get_number_of_pending_changes, in signature
   * order.
   */
  public final static String getNumberOfPendingChanges =
    "begin emd_mntr_baseline.get_number_of_pending_changes(?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.get_past_changes. The constant name adds
   * MetricThresholds, but the procedure name is the one that matters to the database.
   */
  public final static String getMetricThresholdsPastChanges =
    "begin emd_mntr_baseline.get_past_changes(?,?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.get_threshold_update_data.
   */
  public final static String getThresholdData =
    "begin emd_mntr_baseline.get_threshold_update_data(?,?,?); end; ";

  /**
   * Two positional binds for emd_mntr_baseline.delete_past_changes, the smallest call in this
   * group.
   */
  public final static String deletePastChanges =
    "begin emd_mntr_baseline.delete_past_changes(?,?); end; ";

  /**
   * Three positional binds for emd_mntr_baseline.is_valid_target. This is a procedure call with no
   * "? :=" return slot, so any result comes back through an OUT argument registered at its index.
   */
  public final static String isValidTarget =
    "begin emd_mntr_baseline.is_valid_target(?,?,?); end; ";

  /**
   * Has no placeholders, but the doubled quotes still follow MessageFormat quoting. This string is
   * meant to pass through MessageFormat so that '' '' becomes the single-space wildcard.
   */
  public final static String getDBKeyOnlyMetrics =
   "  SELECT DISTINCT met.metric_guid "+
   "             FROM mgmt_metrics_ext met, "+
   "                  mgmt_targets tgt "+
   "            WHERE met.keyonly_thresholds = 'Y' "+
   "              AND tgt.target_name= ? and tgt.target_type= ? "+
   "              AND met.meta_ver = tgt.type_meta_ver "+
   "             AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
   "             AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
   "             AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
   "             AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
   "             AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')";

  /**
   * Bind order: fixit_job value, target name, target type, target type again, collection name.
   * Each scalar subquery must return at most one row, or the UPDATE fails with a single-row
   * subquery error.
   */
  public final static String updateAvailResponseAction =
    " UPDATE mgmt_metric_thresholds "+
    "   SET fixit_job = ? "+
    " WHERE target_guid = (SELECT target_guid "+
    "                        FROM mgmt_targets "+
    "                       WHERE target_name = ? "+
    "                         AND target_type = ?) "+
    "   AND metric_guid = (SELECT DISTINCT metric_guid "+
    "                        FROM mgmt_metrics "+
    "                       WHERE target_type = ? "+
    "                         AND metric_name = 'Response' "+
    "                         AND metric_column = 'Status') "+
    "   AND coll_name = ?";

  /**
   * Fixed to the Response/Status metric. An inner join to thresholds means a target without a
   * Status threshold row returns nothing.
   */
  public final static String getResponseStatusMetThrData =
    " select /*+ INDEX(met) INDEX(thr) */ " +
    "        met.metric_name, " +
    "        met.metric_column, " +
    "        met.metric_label, " +
    "        met.column_label, " +
    "        met.key_column, " +
    "        met.metric_type,   " +
    "        thr.coll_name, "+
    "        thr.key_value, "+
    "        thr.eval_order, "+
    "        thr.warning_threshold, " +
    "        thr.critical_threshold, " +
    "        thr.warning_operator, " +
    "        thr.critical_operator, " +
    "        thr.num_occurences, " +
    "        thr.fixit_job, "+
    "        met.num_keys, " +
    "        met.metric_guid, " +
    "        tgt.target_guid " +
    "   from mgmt_targets tgt, " +
    "        mgmt_metrics met," +
    "        mgmt_metric_thresholds thr " +
    "  where tgt.target_name=? " +
    "    and tgt.target_type=? " +
    "    and met.metric_name = 'Response' " +
    "   and met.metric_column = 'Status' " +
    "   and met.type_meta_ver = tgt.type_meta_ver " +
    "   and (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
    "   and (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
    "   and (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
    "   and (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
    "   and (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') " +
    "   and tgt.target_guid=thr.target_guid "+
    "    and tgt.target_type=met.target_type " +
    "    and met.metric_guid=thr.metric_guid ";


  /**
   * Binds are target name and type. The name and type columns are unqualified, and mgmt_targets is
   * the table that resolves them.
   */
  public final static String getLastLoadTime =

     "select mtlt.last_load_time from mgmt_targets mt, "+
     "mgmt_targets_load_times mtlt where "+
     "target_name = ? and target_type = ? "+
     "and mt.target_guid = mtlt.target_guid ";

/**
 * Returns a single row. The value is null when the load-times table is empty.
 */
public final static String getMaxLoadTime =

     "select max(last_load_time) "+
     "  from mgmt_targets_load_times";

  // Actual queries

  public final static String getCurStatusAllMetrics =

    "  select distinct met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? and "+
    "       tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * Same as getCurStatusAllMetrics, plus a third bind for the metric name.
   */
  public final static String getCurStatusMetricOnly =

    "  select distinct met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? and "+
    "       tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * Binds: target name, type, metric name, metric column. {0} is the severity predicate tail.
   */
  public final static String getCurStatusMetricColumn =

    "  select distinct met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? and "+
    "       tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       met.metric_column = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * {1} follows s.key_value and must be a complete comparison tail. It is formatted into the text,
   * not bound.
   */
  public final static String getCurStatusMetricKeyValue =

    "  select distinct met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? and "+
    "       tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       s.key_value {1} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * {0} is the severity tail and {1} the key_value tail. The four binds are name, type, metric
   * name and column.
   */
  public final static String getCurStatusMetricColumnKeyValue =

    "  select distinct met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? and "+
    "       tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       met.metric_column = ? "+
    " and "+
    "       s.key_value {1} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * {0} and {1} sit inside NVL. Passing the text NULL turns off the member-type filter or the
   * availability-status filter, and passing a quoted value applies it. {2} is the severity
   * predicate tail.
   */
  public final static String getCurFlatMemberStatusAllMetrics =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "         FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "        WHERE ct.target_name=? AND "+
    "              ct.target_type=? AND "+
    "              t.target_type = NVL({0}, t.target_type) AND "+
    "              m.is_membership = 1 AND "+
    "               m.source_target_guid = ct.target_guid AND "+
    "                (m.assoc_target_guid = t.target_guid or "+
    "                 m.source_target_guid = t.target_guid) ) tgt," +
    "       mgmt_current_severity s, mgmt_metrics met , mgmt_current_availability avail"+
    " where tgt.target_guid = s.target_guid and "+
    "       met.metric_guid = s.metric_guid and "+
    "       tgt.target_guid = avail.target_guid and "+
    "       avail.current_status = NVL({1}, avail.current_status) and "+
    "       to_char(s.severity_code) {2} "+
    "   AND NOT s.severity_type = 1 "+
    "  AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";


   /**
    * Unlike the all-metrics variant, this one has no member-type filter, no availability filter
    * and no severity_type exclusion. Its only placeholder is {0}, the severity tail.
    */
   public final static String getCurFlatMemberStatusMetricOnly =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "                (m.assoc_target_guid = t.target_guid or"+
    "                 m.source_target_guid = t.target_guid) ) tgt,"+
    "       mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * {0} is the severity tail and {1} the key_value tail. Binds are composite name, composite type,
   * metric name.
   */
  public final static String getCurFlatMemberStatusMetricKeyValue =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "                (m.assoc_target_guid = t.target_guid or"+
    "                 m.source_target_guid = t.target_guid) ) tgt,"+
    "       mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       s.key_value {1} " +
    "    AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";


  /**
   * Binds are composite name, composite type, metric name, metric column. {0} is the severity
   * tail.
   */
  public final static String getCurFlatMemberStatusMetricColumn =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "                (m.assoc_target_guid = t.target_guid or"+
    "                 m.source_target_guid = t.target_guid) ) tgt,"+
    "       mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       met.metric_column = ? "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * Combines the column and key filters: four binds, with {0} for the severity tail and {1} for
   * the key_value tail.
   */
  public final static String getCurFlatMemberStatusMetricColumnKeyValue =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "                (m.assoc_target_guid = t.target_guid or"+
    "                 m.source_target_guid = t.target_guid) ) tgt,"+
    "       mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       met.metric_column = ? "+
    " and "+
    "       s.key_value {1} " +
    "    AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";


  /**
   * Members come from mgmt_target_memberships, the direct membership table, rather than the
   * flattened association table. Binds are composite name and type, and the composite itself is
   * included.
   */
  public final static String getCurMemberStatusAllMetrics =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "            FROM mgmt_targets t, mgmt_target_memberships m "+
    "           WHERE m.composite_target_name = ? and "+
    "                 m.composite_target_type = ? and "+
    "                 (m.member_target_guid = t.target_guid or "+
    "                  m.composite_target_guid = t.target_guid) ) tgt,"+
    "        mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * Direct-membership variant filtered by metric name. {0} is the severity tail.
   */
  public final static String getCurMemberStatusMetricOnly =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "            FROM mgmt_targets t, mgmt_target_memberships m "+
    "           WHERE m.composite_target_name = ? and "+
    "                 m.composite_target_type = ? and "+
    "                 (m.member_target_guid = t.target_guid or "+
    "                  m.composite_target_guid = t.target_guid) ) tgt,"+
    "        mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * Direct-membership variant: {0} is the severity tail and {1} the key_value tail.
   */
  public final static String getCurMemberStatusMetricKeyValue =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "            FROM mgmt_targets t, mgmt_target_memberships m "+
    "           WHERE m.composite_target_name = ? and "+
    "                 m.composite_target_type = ? and "+
    "                 (m.member_target_guid = t.target_guid or "+
    "                  m.composite_target_guid = t.target_guid) ) tgt,"+
    "        mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       s.key_value {1} " +
    "    AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";


  /**
   * Direct-membership variant with metric name and column binds.
   */
  public final static String getCurMemberStatusMetricColumn =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "            FROM mgmt_targets t, mgmt_target_memberships m "+
    "           WHERE m.composite_target_name = ? and "+
    "                 m.composite_target_type = ? and "+
    "                 (m.member_target_guid = t.target_guid or "+
    "                  m.composite_target_guid = t.target_guid) ) tgt,"+
    "        mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       met.metric_column = ? "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * Direct-membership variant with column binds and both the severity and key tails.
   */
  public final static String getCurMemberStatusMetricColumnKeyValue =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       s.collection_timestamp, s.severity_code, s.key_value, "+
    "       s.severity_guid, s.message, s.message_nlsid, s.message_params,"+
    "       met.metric_label, met.column_label "+
    "  from ( SELECT DISTINCT t.target_name, t.target_type, "+
    "                t.type_display_name, t.target_guid, "+
    "                t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "                t.category_prop_3, t.category_prop_4, t.category_prop_5"+
    "            FROM mgmt_targets t, mgmt_target_memberships m "+
    "           WHERE m.composite_target_name = ? and "+
    "                 m.composite_target_type = ? and "+
    "                 (m.member_target_guid = t.target_guid or "+
    "                  m.composite_target_guid = t.target_guid) ) tgt,"+
    "        mgmt_current_severity s, mgmt_metrics met "+
    " where tgt.target_guid = s.target_guid and "+
    "       to_char(s.severity_code) {0} and "+
    "       met.metric_guid = s.metric_guid and "+
    "       met.metric_name = ? "+
    " and "+
    "       met.metric_column = ? "+
    " and "+
    "       s.key_value {1} " +
    "    AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')"+
    " order by collection_timestamp desc";

  /**
   * severity_duration is in hours. Times 60 gives minutes, rounded to 2 places. Dividing by 24
   * gives days for date arithmetic. Example: 1.5 hours gives sev_duration_min 90 and end = start +
   * 0.0625 day.
   */
  public final static String getStatusHistAllMetrics =
    "  select distinct met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? "+
    "   and tgt.target_type=met.target_type "+
    "   and tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

  /**
   * {1} is used three times and must be the same day count. A numeric literal such as 7 gives a
   * one-week window.
   */
  public final static String getStatusHistMetricOnly =
    "  select distinct met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? "+
    "   and tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

   /**
    * In the history patterns, the key filter is {2}, because {1} is already used for the window
    * length.
    */
   public final static String getStatusHistMetricKeyValue =
    "  select distinct met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? "+
    "   and tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and s.key_value {2} " +
    "    AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

   /**
    * Binds: target name, type, metric name, metric column. {0} is the severity tail and {1} the
    * window in days.
    */
   public final static String getStatusHistMetricColumn =
    "  select distinct met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? "+
    "   and tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and met.metric_column = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

   /**
    * {0} is the severity tail, {1} the window in days and {2} the key_value tail.
    */
   public final static String getStatusHistMetricColumnKeyValue =
    "  select distinct met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_name= ? and tgt.target_type= ? "+
    "   and tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and met.metric_column = ? "+
    "   and s.key_value {2} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

  /**
   * Placeholders shift by one here: {0} is the NVL member-type filter (NULL turns it off), {1} the
   * severity tail and {2} the window in days. Rows with severity_type 1 are excluded.
   */
  public final static String getFlatMemberStatusHistAllMetrics =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region,"+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                t.target_type = NVL({0}, t.target_type) AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "               (m.assoc_target_guid = t.target_guid "+
    "             or m.source_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {1} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {2}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {2}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {2}) and s.severity_duration is null))"+
    "   AND NOT s.severity_type = 1 "+
    "  and met.metric_guid = s.metric_guid "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * Flattened-membership history: {0} is the severity tail and {1} the window. The third bind is
    * the metric name.
    */
   public final static String getFlatMemberStatusHistMetricOnly =
   "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "               (m.assoc_target_guid = t.target_guid "+
    "            or m.source_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * {0} is the severity tail, {1} the window and {2} the key_value tail.
    */
   public final static String getFlatMemberStatusHistMetricKeyValue =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "               (m.assoc_target_guid = t.target_guid "+
    "            or m.source_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and s.key_value {2} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * Binds: composite name, composite type, metric name, metric column.
    */
   public final static String getFlatMemberStatusHistMetricColumn =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "               (m.assoc_target_guid = t.target_guid "+
    "            or  m.source_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and met.metric_column = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * All filters combined: four binds, plus the severity, window and key tails.
    */
   public final static String getFlatMemberStatusHistMetricColumnKeyValue =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "           FROM mgmt_flat_target_assoc m, mgmt_targets t, mgmt_targets ct "+
    "          WHERE ct.target_name=? AND "+
    "                ct.target_type=? AND "+
    "                m.is_membership = 1 AND "+
    "                 m.source_target_guid = ct.target_guid AND "+
    "               (m.assoc_target_guid = t.target_guid "+
    "            or  m.source_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and met.metric_column = ? "+
    "   and s.key_value {2} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

  /**
   * Uses direct memberships, and the composite itself is included. {0} is the severity tail and
   * {1} the window in days.
   */
  public final static String getMemberStatusHistAllMetrics =
    "  select tgt.target_name, tgt.target_type, tgt.type_display_name,"+
    "        met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "          from mgmt_targets t, mgmt_target_memberships m "+
    "         where m.composite_target_name= ? "+
    "           and m.composite_target_type= ? "+
    "           and (m.member_target_guid = t.target_guid "+
    "            or m.composite_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * Direct-membership history filtered by metric name.
    */
   public final static String getMemberStatusHistMetricOnly =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "          from mgmt_targets t, mgmt_target_memberships m "+
    "         where m.composite_target_name= ? "+
    "           and m.composite_target_type= ? "+
    "           and (m.member_target_guid = t.target_guid "+
    "            or m.composite_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * Direct-membership history: {2} is the key_value tail.
    */
   public final static String getMemberStatusHistMetricKeyValue =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "          from mgmt_targets t, mgmt_target_memberships m "+
    "         where m.composite_target_name= ? "+
    "           and m.composite_target_type= ? "+
    "           and (m.member_target_guid = t.target_guid "+
    "            or m.composite_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and s.key_value {2} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * Direct-membership history filtered by metric name and column.
    */
   public final static String getMemberStatusHistMetricColumn =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "          from mgmt_targets t, mgmt_target_memberships m "+
    "         where m.composite_target_name= ? "+
    "           and m.composite_target_type= ? "+
    "           and (m.member_target_guid = t.target_guid "+
    "            or m.composite_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and met.metric_column = ? " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";


   /**
    * Direct-membership history with column binds, the window and the key tail.
    */
   public final static String getMemberStatusHistMetricColumnKeyValue =

    "  select tgt.target_name, tgt.target_type, tgt.type_display_name, "+
    "       met.metric_name, met.metric_column, "+
    "       round(s.severity_duration*60, 2) AS sev_duration_min,"+
    "       s.collection_timestamp AS start_timestamp_date, "+
    "       (s.collection_timestamp + severity_duration/24) AS end_timestamp_date, "+
    "       s.severity_code, s.key_value, s.severity_guid, "+
    "       s.message, s.message_nlsid, s.message_params, "+
    "       met.metric_label, met.column_label "+
    "  from (select distinct t.target_guid, t.target_name, "+
    "               t.target_type, t.type_display_name, t.timezone_region, "+
    "               t.type_meta_ver, t.category_prop_1, t.category_prop_2, "+
    "               t.category_prop_3, t.category_prop_4, t.category_prop_5 "+
    "          from mgmt_targets t, mgmt_target_memberships m "+
    "         where m.composite_target_name= ? "+
    "           and m.composite_target_type= ? "+
    "           and (m.member_target_guid = t.target_guid "+
    "            or m.composite_target_guid = t.target_guid)) tgt,"+
    "        mgmt_metrics met, mgmt_severity s "+
    " where tgt.target_guid = s.target_guid "+
    "   and to_char(s.severity_code) {0} "+
    "   and ((mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) + s.severity_duration / 24 between (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')))"+
    "   or  (mgmt_global.TO_UTC(s.collection_timestamp,tgt.timezone_region) < (mgmt_global.TO_UTC(sysdate,to_char(systimestamp,''TZR'')) - {1}) and s.severity_duration is null))"+
    "   and met.metric_guid = s.metric_guid "+
    "   and met.metric_name = ? "+
    "   and met.metric_column = ? "+
    "   and s.key_value {2} " +
    "   AND met.usage_type = 0 "+
    "  AND met.type_meta_ver = tgt.type_meta_ver "+
    "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '') "+
    "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '') "+
    "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '') "+
    "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '') "+
    "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') "+
    " order by start_timestamp_date desc";

  /**
   * Takes no binds and returns every target that has an availability row. display_name is simply
   * the target name.
   */
  public final static String getAvailForAll =

    "SELECT tgt.target_name, tgt.target_type,"+
    "      tgt.target_name as display_name, tgt.type_display_name,"+
    "      avail.current_status, avail.current_sub_status, avail.brownout_status, avail.start_collection_timestamp "+
    " FROM mgmt_targets tgt, mgmt_current_availability avail"+
    " WHERE tgt.target_guid = avail.target_guid";

  /**
   * Only direct members are returned; the composite itself is not. Binds are composite name and
   * type.
   */
  public final static String getAvailForGroup =

    "SELECT tgt.target_name, tgt.target_type,"+
    "      tgt.target_name as display_name, tgt.type_display_name,"+
    "      avail.current_status, avail.current_sub_status, avail.brownout_status, avail.start_collection_timestamp "+
    " FROM mgmt_target_memberships mem, mgmt_targets tgt, mgmt_current_availability avail"+
    " WHERE mem.composite_target_name = ? "+
    "  AND mem.composite_target_type = ? "+
    "  AND mem.member_target_guid = tgt.target_guid"+
    "  AND tgt.target_guid = avail.target_guid";

   /**
    * The last bind is an association type. The IN subquery keeps only types that exist in
    * gc_assoc_types. Unlike the group queries, no sub-status or brownout columns are returned.
    */
   public final static String getAvailForSystemKeyComp =
    "SELECT tgt.target_name, tgt.target_type,"+
    "      tgt.target_name as display_name, tgt.type_display_name,"+
    "      avail.current_status, avail.start_collection_timestamp "+
    "FROM gc_assoc_instances a, "+
    "     mgmt_targets tgt, "+
    "     mgmt_current_availability avail "+
    "WHERE tgt.target_guid = a.dest_me_guid "+
    "  AND tgt.target_guid = avail.target_guid "+
    "  AND a.source_me_guid IN "+
    "   (SELECT target_guid FROM mgmt_targets WHERE target_name=?"+
    "       AND target_type =?)"+
    "  AND a.assoc_type IN "+
    "   (SELECT assoc_type FROM gc_assoc_types WHERE assoc_type = ?)";

  /**
   * Only flattened members with is_membership = 1. The composite itself is not returned, because
   * only assoc_target_guid is matched.
   */
  public final static String getFlatAvailForGroup =
    "SELECT tgt.target_name, tgt.target_type,"+
    "      tgt.target_name as display_name, tgt.type_display_name,"+
    "      avail.current_status, avail.current_sub_status, avail.brownout_status,avail.start_collection_timestamp "+
    " FROM mgmt_flat_target_assoc mem, mgmt_targets tgt, mgmt_current_availability avail, mgmt_targets ct "+
    " WHERE ct.target_name=? AND "+
    "       ct.target_type=? AND "+
    "       mem.is_membership = 1 AND "+
    "        mem.source_target_guid = ct.target_guid AND"+
    "       mem.assoc_target_guid = tgt.target_guid AND "+
    "       tgt.target_guid = avail.target_guid";

  /**
   * The third bind limits members to one target type.
   */
  public final static String getFlatAvailForGroupWithMemberType =
    "SELECT tgt.target_name, tgt.target_type,"+
    "      tgt.target_name as display_name, tgt.type_display_name,"+
    "      avail.current_status, avail.current_sub_status, avail.brownout_status, avail.start_collection_timestamp "+
    " FROM mgmt_flat_target_assoc mem, mgmt_targets tgt, mgmt_current_availability avail, mgmt_targets ct "+
    " WHERE ct.target_name = ? AND "+
    "       ct.target_type = ? AND "+
    "       tgt.target_type = ? AND "+
    "       mem.is_membership = 1 AND"+
    "        mem.source_target_guid = ct.target_guid AND"+
    "       mem.assoc_target_guid = tgt.target_guid AND"+
    "       tgt.target_guid = avail.target_guid";

  /**
   * Returns the availability of a single target, with the same column layout as the group queries,
   * so callers can read rows the same way.
   */
  public final static String getFlatAvailForTarget =
    "SELECT tgt.target_name, tgt.target_type,"+
    "      tgt.target_name as display_name, tgt.type_display_name,"+
    "      avail.current_status, avail.current_sub_status, avail.brownout_status,avail.start_collection_timestamp "+
    " FROM mgmt_targets tgt, mgmt_current_availability avail "+
    " WHERE tgt.target_name = ? AND "+
    "       tgt.target_type = ? AND "+
    "       tgt.target_guid = avail.target_guid ";

  /**
   * Walks the membership tree from the named composite, using START WITH on the name only, and
   * keeps leaf nodes (CONNECT_BY_ISLEAF = 1). The second bind filters on the immediate parent
   * composite's type. UNIQUE removes leaves reached through several paths.
   */
  public final static String getFlatAvailForTargetLeaves =
    "SELECT tgt.target_name, tgt.target_type, "+
    "       tgt.target_name as display_name, tgt.type_display_name, "+
    "       avail.current_status, avail.current_sub_status, avail.brownout_status,avail.start_collection_timestamp "+
    "FROM mgmt_targets tgt, mgmt_current_availability avail, "+
    "  (SELECT UNIQUE member_target_guid as guid, "+
    "    composite_target_name as cname, composite_target_type as ctype, "+
    "    CONNECT_BY_ISLEAF as leaf "+
    "  FROM mgmt_flat_target_memberships "+
    "    START WITH composite_target_name=? "+
    "    CONNECT BY PRIOR member_target_guid = composite_target_guid) nodes"+
    " WHERE nodes.guid=tgt.target_guid "+
    " AND nodes.ctype=? " +
    "  AND nodes.leaf=1 " +
    "  AND tgt.target_guid = avail.target_guid ";

  /**
   * Returns the agent URL stored on the target row. There are no rows for an unknown target.
   */
  public final static String getEMDForTarget =

    "select emd_url "+
    " from mgmt_targets where  target_name= ? and target_type=? ";

  /**
   * Three positional binds, in em_target.get_agent_version_for_target order.
   */
  public final static String getAgentVerForTarget =
    "begin em_target.get_agent_version_for_target (?,?,?); end;";


  /**
   * Five positional binds for mgmt_target.get_traffic_light_info. The constant name does not echo
   * the procedure name, so search for the procedure name to find where this call is made.
   */
  public final static String getTargetInfoData =
    "begin mgmt_target.get_traffic_light_info(?,?,?,?,?); end; ";

  /**
   * Five positional binds for emd_mntr.get_comp_tgt_children_data. getCompTgtChildrenData has a
   * similar name but calls mgmt_target.get_member_monitoring_summary, so the two constants run
   * different procedures.
   */
  public final static String getCompositeTargetData =
    "begin emd_mntr.get_comp_tgt_children_data(?,?,?,?,?); end;";
  
  /*
   * Lists all composite target types.
   */
  public final static String getCompositeTypes = 
      "select distinct composite_target_type from mgmt_target_memberships";

  /**
   * Five positional binds, in mgmt_target.get_member_monitoring_summary order.
   */
  public final static String getCompTgtChildrenData = "begin mgmt_target.get_member_monitoring_summary(?,?,?,?,?); end;";
  /**
   * Four positional binds for mgmt_avail.get_availability_summary, in signature order.
   */
  public final static String getAvailabilitySummary =
    "begin mgmt_avail.get_availability_summary(?,?,?,?); end; ";

  /**
   * Nineteen positional binds, all in signature order.
   */
  public final static String getAvailOverviewDetails =
    "begin mgmt_avail.get_avail_overview_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
  /**
   * Three positional binds for mgmt_avail.add_avail_comment.
   */
  public final static String addAvailComment =
    "begin mgmt_avail.add_avail_comment(?,?,?); end; ";

  /**
   * Five positional binds for mgmt_avail.get_avail_marker_time. Any OUT argument must be
   * registered at its index before execute.
   */
  public final static String getAvailMarkerTime =
    "begin mgmt_avail.get_avail_marker_time(?,?,?,?,?); end; ";

  /**
   * Twelve positional binds, in emd_mntr.getHostSiteMapInfo order.
   */
  public final static String getHostSiteMapInfo =
    "begin emd_mntr.getHostSiteMapInfo(?,?,?,?,?,?,?,?,?,?,?,?); end; ";

  /**
       * Retrieves CPU load details for the last two hours
       */
      public final static String getCPUDetail =
          "SELECT met.metric_column, data.collection_timestamp, data.value "+
          "FROM mgmt_metrics_raw data, mgmt_metrics met, mgmt_targets tgt "+
          " WHERE tgt.target_name=? AND "+
          "tgt.target_type=? AND "+
          "  tgt.target_type = met.target_type AND "+
          "met.metric_name='Load' AND "+
          "  met.metric_column IN ('cpuUtil','cpuKernel', 'cpuIOWait', 'cpuUser') AND "+
          "  met.metric_guid = data.metric_guid  AND "+
          "  tgt.target_guid = data.target_guid  AND "+
          "  data.collection_timestamp >= " +
          "(CAST(SYSTIMESTAMP at time zone tgt.timezone_region as DATE)-"+
          "1/12 ) "+
          "   AND met.type_meta_ver = tgt.type_meta_ver "+
          "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "+
          "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "+
          "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "+
          "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "+
          "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')"+
          "ORDER BY data.collection_timestamp, met.metric_column, data.value";
      
      /**
       * Target property names, looked up by exact string.
       */
      public final static String LSNR_TNS_ADMN_PROPERTY = "ListenerOraDir";
      /**
       * The target property name Machine. tnsAddressHost uses MachineName, a different string, so
       * the two constants cannot stand in for each other in a property lookup.
       */
      public final static String LSNR_HOST_PROPERTY = "Machine";
      /**
       * The target property name LsnrName. The match is on the exact string, case included.
       */
      public final static String LSNR_NAME_PROPERTY = "LsnrName";
      /**
       * The target property name OracleHome. getOracleHome hard-codes the same text in its query,
       * so changing this constant does not change that query.
       */
      public final static String LSNR_OHOME_PROPERTY = "OracleHome";
      
      /**
       * Counts, per cluster database, how many instances it contains and how many have
       * current_status 1. Takes no binds.
       */
      public final static String GET_RAC_DB_AVAIL_SUM = "SELECT rac.target_guid composite_target_guid, "
    		+ "SUM(decode(current_status, 1, 1, 0)) upcount, count(*) totalcount "
    		+ "FROM mgmt_current_availability a, mgmt_targets rac,      gc_assoc_instances racinst, "
    		+ "mgmt_targets inst "
    		+ "WHERE rac.target_guid = racinst.source_me_guid "
    			+ "AND racinst.assoc_type = 'cluster_contains' AND racinst.dest_me_guid = inst.target_guid "
    			+ "AND inst.target_guid = a.target_guid "
    			+ "AND rac.target_type = 'rac_database' "
    			+ "AND inst.target_type = 'oracle_database' GROUP BY rac.target_guid";
  
  /**
   * The first bind is the target guid as hex text, converted with HEXTORAW. The next two are the
   * key part values.
   */
  public final static String GET_COMP_KEY = "SELECT composite_key FROM mgmt_metrics_composite_keys WHERE target_guid = HEXTORAW(?) AND key_part1_value = ? AND key_part2_value = ? ";    
  /**
   * Uses the Oracle positional marker :1 instead of ?. It takes one bind, the host name, and
   * returns a row per matching Version property of type INSTANCE or DYNAMICINSTANCE.
   */
  public final static String GET_OSM_TARGET = "SELECT target_name, type_meta_ver, property_value, t.target_guid FROM mgmt_targets t, mgmt_target_properties p "
			+ "WHERE t.target_type = 'osm_instance' AND t.host_name = :1 "
			+ "AND t.target_guid = p.target_guid AND p.property_name = 'Version' "
			+ "AND (p.property_type = 'INSTANCE' OR p.property_type = 'DYNAMICINSTANCE')";
  
  /**
   * Property names as stored in mgmt_target_properties. getTnsAddress hard-codes the same strings.
   */
  public final static String tnsAddressHost     = "MachineName";
  /**
   * The property name Port. It appears literally in getTnsAddress's IN list, which is compared
   * case-sensitively, so renaming this constant alone would stop the Port row from being read.
   */
  public final static String tnsAddressPort     = "Port";
  /**
   * The property name SID. Like Port, it is matched by the literal in getTnsAddress.
   */
  public final static String tnsAddressSID      = "SID";
  /**
   * The property name ServiceName. No query in this class selects a property by this name.
   */
  public final static String tnsAddressServiceName = "ServiceName";
  /**
   * Only MachineName, Port and SID are fetched; ServiceName is not in the IN list. Each property
   * comes back as its own name/value row.
   */
  public final static String getTnsAddress         = 
      "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where "+
      " tgt.target_name = ? and tgt.target_type = ? and " +
      " tgt.target_guid = prop.target_guid and " +
      " prop.property_name in ('MachineName','Port','SID') ";

  /**
   * One row per OracleHome property. The row also carries the display names, so the caller gets
   * them in the same query.
   */
  public final static String getOracleHome =
          "select p.property_value, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME from mgmt_target_properties p, mgmt_targets t"
        + " where t.target_name=? and t.target_type=?"
        + " and  t.target_guid = p.target_guid and p.property_name='OracleHome'";


  /**
   * The scalar subquery with ROWNUM = 1 takes any single display name for the type. It returns
   * null if no target of that type exists.
   */
  public final static String getTypesWithSummaryMetrics =
      " SELECT DISTINCT (SELECT type_display_name"+
      "                   FROM mgmt_targets "+
      "                  WHERE target_type = met.target_type AND"+
      "                        ROWNUM = 1) type_display_name, "+
      "       met.target_type"+
      "   FROM mgmt_metrics met"+
      "  WHERE met.is_for_summary = 1 ";

  /**
   * As in getTypeDisplayLabel, the type name doubles as its display name, sorted ascending.
   */
  public final static String getTargetTypes=

     "SELECT distinct target_type, target_type type_display_name "+
    "  FROM mgmt_targets "+
    " ORDER BY type_display_name ASC";
  
  
  /**
   * Bind order: metric target type, metric name, metric column, target type, key value, composite
   * key, and finally the name that is always kept. {0} must be a parenthesized list of quoted
   * names. An empty list "()" is not valid SQL.
   */
  public final static String getTargetsForCompareWithKeyValue=
    " SELECT tgts.target_name, comp.*"+
    "   FROM (SELECT t.target_name, t.target_guid"+
    "          FROM mgmt_targets t, "+
    "               (SELECT met.metric_guid, met.type_meta_ver, met.category_prop_1, met.category_prop_2,"+
    "                       met.category_prop_3, met.category_prop_4, met.category_prop_5"+
    "                  FROM mgmt_metrics met"+
    "                 WHERE met.target_type = ?"+
    "                   AND met.metric_name = ?"+
    "                   AND met.metric_column = ?"+
    "               ) m,"+
    "               mgmt_current_metrics cm"+
    "         WHERE t.target_type= ?"+
    "           AND cm.target_guid = t.target_guid"+
    "           AND cm.metric_guid = m.metric_guid"+
    "           AND cm.key_value = ?"+
    "           AND m.type_meta_ver = t.type_meta_ver"+
    "           AND (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = '' '')"+
    "           AND (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = '' '')"+
    "           AND (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = '' '')"+
    "           AND (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = '' '')"+
    "           AND (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = '' '') ) tgts,"+
    "       (SELECT *"+
    "          FROM mgmt_metrics_composite_keys"+
    "         WHERE composite_key = ?) comp"+
    " WHERE tgts.target_guid = comp.target_guid (+)"+
    "   AND (tgts.target_name NOT IN {0} OR tgts.target_name = ?)"+
    " ORDER BY tgts.target_name";
  
  
  /**
   * {0} is the parenthesized list of names to exclude. The doubled quotes require MessageFormat.
   * Binds: type, metric name, column, type.
   */
  public final static String getTargetsForCompare = 
    " SELECT t.target_name" +
    "   FROM mgmt_targets t,"+
    "        (SELECT met.type_meta_ver, met.category_prop_1, met.category_prop_2,"+
    "                met.category_prop_3, met.category_prop_4, met.category_prop_5"+
    "           FROM mgmt_metrics met"+
    "          WHERE met.target_type = ?"+
    "            AND met.metric_name = ?"+
    "            AND met.metric_column = ?"+
    "        ) m"+
    "  WHERE t.target_type= ?"+
    "    AND m.type_meta_ver = t.type_meta_ver"+
    "    AND (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = '' '')"+
    "    AND (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = '' '')"+
    "    AND (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = '' '')"+
    "    AND (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = '' '')"+
    "    AND (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = '' '')"+
    "    AND t.target_name NOT IN {0}"+
    "  ORDER BY t.target_name" ;
  
  /**
   * Lists each current key value of one metric for a target. The outer joins add composite-key
   * parts when present and nulls otherwise.
   */
  public final static String  getKeyValueList = 
    " SELECT cur.key_value, met.num_keys, comp.*"+
    "   FROM mgmt_targets tgt, mgmt_metrics met,"+
    "        mgmt_current_metrics cur,"+
    "        mgmt_metrics_composite_keys comp"+
    "  WHERE tgt.target_name = ?" +
    "    AND tgt.target_type = ?" +
    "    AND met.target_type = tgt.target_type"+
    "    AND met.metric_name = ?" +
    "    AND met.metric_column = ?"+
    "    AND met.type_meta_ver = tgt.type_meta_ver"+
    "    AND cur.metric_guid = met.metric_guid"+
    "    AND cur.target_guid = tgt.target_guid"+
    "    AND cur.target_guid = comp.target_guid (+)"+
    "    AND cur.key_value = comp.composite_key (+)"+
    "    AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')"+
    "    AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')"+
    "    AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')"+
    "    AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')"+
    "    AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";
  
  /**
   * Counts current errors that have a message for one target. The result is 0, not no row, when
   * there are none.
   */
  public final static String ERROR_COUNT_SQL =
    " SELECT count(metric_guid)"+
    "  FROM   mgmt_current_metric_errors err, mgmt_targets tgt"+
    "  WHERE  tgt.target_guid = err.target_guid AND"+
    "         tgt.target_name = ? AND"+
    "         tgt.target_type = ? AND"+
    "         err.metric_error_message IS NOT NULL";

  /**
   * Counts current errors that have a message for the direct members of one composite. The binds
   * are composite name and type. Only member_target_guid is in the IN list, so the composite's own
   * errors are not counted, unlike GROUP_TARGET_ALERTS_SQL. A member listed twice in the subquery
   * still counts each error once, because IN only tests membership. An aggregate without GROUP BY
   * always returns one row, so the result is 0 when nothing matches.
   */
  public final static String GROUP_ERROR_COUNT_SQL =
    " SELECT  count(metric_guid) "+
    "  FROM    mgmt_current_metric_errors err "+
    "  WHERE   err.target_guid in "+
    "   (SELECT member_target_guid "+
    "      FROM mgmt_target_memberships "+
    "     WHERE composite_target_name =? "+
    "      AND composite_target_type=? "+
    "   ) "+
    " AND    err.metric_error_message IS NOT NULL";

  /**
   * The ORDERED hint makes the join follow the FROM order, starting from the target. The
   * Response/Status metric is excluded. Each row pairs a severity with the current value for the
   * same key.
   */
  public final static String SINGLE_TARGET_ALERTS_SQL =
    " SELECT  /*+ ORDERED */ " +
    "         mm.column_label, cs.key_value, cs.severity_code, " +
    "         cs.collection_timestamp, cm.value, cm.string_value, cm.collection_timestamp, " +
    "         mm.metric_name, mm.metric_column, mm.column_label_nlsid " +
    " FROM    mgmt_targets tg, mgmt_current_metrics cm, mgmt_current_severity cs, mgmt_metrics mm " +
    " WHERE   tg.target_name = ? AND" +
    "         tg.target_type = ? AND" +
    "         cm.target_guid = tg.target_guid AND " +
    "         cs.target_guid = cm.target_guid AND " +
    "         cs.metric_guid = cm.metric_guid AND" +
    "         cs.key_value = cm.key_value AND" +
    "         mm.target_type = tg.target_type AND" +
    "         mm.metric_guid = cm.metric_guid AND" +
    "         mm.usage_type = 0 AND" +
    "         mm.type_meta_ver = tg.type_meta_ver AND" +
    "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') " + 
    "   AND  (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') " +
    "   AND  (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') " +
    "   AND  (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') " +
    "   AND  (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') " +
    "   AND  (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +
    " ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Both branches of the UNION must keep the same column count and order, including ck.*. The
   * first branch takes stateful metrics from current severities, and the second takes stateless
   * ones from current violations. The ORDER BY uses output column names, so the aliases must stay.
   */
  public final static String SINGLE_TARGET_ALERTS_SQL_CK =
    " SELECT  mm.column_label, cs.key_value, cs.severity_code,"+
    "         cs.collection_timestamp AS severity_timestamp,"+
    "         cm.value, cm.string_value, cm.collection_timestamp,"+
    "         mm.metric_name, mm.metric_column, mm.column_label_nlsid,"+
    "         mm.num_keys, ck.*,"+
    "         cs.message, cs.message_nlsid, cs.message_params"+
    "   FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, "+
    "         mgmt_targets tg, em_composite_keys ck "+
    "   WHERE   tg.target_name = ? AND"+
    "         tg.target_type = ? AND"+
    "         cs.target_guid = tg.target_guid AND"+
    "         cs.target_guid = cm.target_guid AND"+
    "         cs.metric_guid = cm.metric_guid AND"+
    "         cm.metric_guid = mm.metric_guid AND"+
    "         cm.key_value = cs.key_value AND"+
    "         cm.target_guid = ck.object_guid(+) AND"+
    "         cm.key_value = ck.composite_key(+) AND"+
    "         mm.target_type = tg.target_type AND"+
    "         mm.metric_guid = cm.metric_guid AND"+
    "         mm.usage_type = 0 AND "+
    "         mm.statefull = 1 AND"+
    "         mm.type_meta_ver = tg.type_meta_ver AND"+
    "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND"+
    "         (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND"+
    "         (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND"+
    "         (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND"+
    "         (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND"+
    "         (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "+
    "union "+
    " SELECT  mm.column_label, cs.key_value, cs.violation_level AS severity_code,"+
    "         cs.collection_timestamp AS severity_timestamp,"+
    "         cs.value, cs.string_value, cs.collection_timestamp,"+
    "         mm.metric_name, mm.metric_column, mm.column_label_nlsid,"+
    "         mm.num_keys, ck.*,"+
    "         cs.message, cs.message_nlsid, cs.message_params"+
    "  FROM    mgmt_current_violation cs, mgmt_metrics mm,"+
    "         mgmt_targets tg, em_composite_keys ck "+
    "  WHERE   tg.target_name = ? AND"+
    "         tg.target_type = ? AND"+
    "         cs.target_guid = tg.target_guid AND"+
    "         cs.target_guid = ck.object_guid(+) AND"+
    "         cs.key_value = ck.composite_key(+) AND"+
    "         mm.target_type = tg.target_type AND"+
    "         mm.metric_guid = cs.policy_guid AND"+
    "         mm.usage_type = 0 AND"+
    "         mm.statefull = 0 AND"+
    "         mm.type_meta_ver = tg.type_meta_ver AND"+
    "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND"+
    "         (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND"+
    "         (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND"+
    "         (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND"+
    "         (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND"+
    "         (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "+
    "ORDER BY severity_code desc, collection_timestamp desc";

  /**
   * Includes the composite itself, through composite_target_guid, as well as its direct members.
   * There is no version or category filter on the metric rows.
   */
  public final static String GROUP_TARGET_ALERTS_SQL =
    " SELECT mm.column_label, cs.key_value, cs.severity_code, " +
    "        cs.collection_timestamp, cm.value, cm.string_value, cm.collection_timestamp, " +
    "        mm.metric_name, mm.metric_column, " +
    "        tg.target_name, tg.target_type, tg.type_display_name " +
    " FROM   mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, mgmt_target_memberships tm, mgmt_current_metrics cm " +
    " WHERE  tm.composite_target_name = ? AND" +
    "        tm.composite_target_type = ? AND" +
    "        (tm.member_target_guid = tg.target_guid OR tm.composite_target_guid = tg.target_guid) AND" +
    "        tg.target_guid = cs.target_guid AND" +
    "        tg.target_guid = cm.target_guid AND" +
    "        mm.metric_guid = cs.metric_guid AND" +
    "        mm.metric_guid = cm.metric_guid AND" +
    "        cm.key_value = cs.key_value AND" +
    "        mm.usage_type = 0 AND" +
    "        NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') " +
    " ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Eleven positional binds, in em_severity.get_severity_labels order.
   */
  public final static String getSeverityLabels = 
    " begin em_severity.get_severity_labels(?,?,?,?,?,?,?,?,?,?,?); end; ";
  
  /**
   * Eleven positional binds for em_severity.get_severity_segments, the same count as
   * getSeverityLabels. The two are separate procedures, so the meaning of each position comes from
   * their own signatures.
   */
  public final static String getSeveritySegments = 
    " begin em_severity.get_severity_segments(?,?,?,?,?,?,?,?,?,?,?); end; ";

  /**
   * Reads only the current host_configuration snapshot. Binds are target name and type.
   */
  public final static String GET_DETAILED_HARDWARE_INFO = 
	  "select hw.system_config, "+
	  " machine_architecture, clock_freq_in_mhz, memory_size_in_mb, local_disk_space_in_gb, cpu_count"+
	  " from mgmt_hc_hardware_master hw, mgmt_ecm_snapshot s where "+
	  "s.snapshot_guid = hw.snapshot_guid and s.is_current = 'Y' and s.snapshot_type = 'host_configuration' and s.target_name = ? and s.target_type = ? ";
  
  /**
   * The first ? is the function's return value, followed by four inputs.
   */
  public final static String getTargetsByHostWithPriv=
	  "begin ? := emd_mntr.get_targets_by_host_with_priv(?,?,?,?); end; ";

  /**
   * Function call: the first ? receives the return value and must be registered as OUT, followed
   * by five inputs to emd_mntr.get_targets_by_membership. That makes six indexes in all.
   */
  public final static String getTargetsByMembership=
  	  "begin ? := emd_mntr.get_targets_by_membership(?,?,?,?,?); end; ";

  /**
   * Same shape as getTargetsByMembership: a return slot, then five inputs to
   * emd_mntr.get_targets_by_members.
   */
  public final static String getTargetsByMembers =
	  "begin ? := emd_mntr.get_targets_by_members(?,?,?,?,?); end; ";

  /**
   * Two positional binds for emd_mntr.get_targets_info. This is a procedure, not a function, so
   * there is no leading return slot.
   */
  public final static String getTargetsInfo =
	  "begin emd_mntr.get_targets_info(?,?); end; ";
  
  /**
   * Returns the has_priv result for the current EM user. Binds are the return slot, then target
   * name and type.
   */
  public final static String getTargetMetricsPriv = 
	  "begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),mgmt_user.MANAGE_TARGET_METRICS,?,?); end; ";

  /**
   * Same form as getTargetMetricsPriv, but checks mgmt_user.CONFIGURE_TARGET. The user comes from
   * mgmt_user.get_current_em_user() inside the block, so only three indexes are bound: the return
   * slot, target name and target type.
   */
  public final static String getTargetPropPriv = 
	  "begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),mgmt_user.CONFIGURE_TARGET,?,?); end; ";
  
  /**
   * Named notation, so the PL/SQL parameter order does not matter. The JDBC bind indexes still
   * follow the order of the ? marks as written here, with the OUT cursors registered at their
   * positions.
   */
  public final static String getTargetMonitoringSettings =
  	  "begin emd_mntr.get_target_mntr_settings("+
  	  " target_name_in          => ?, "+
  	  " target_type_in            => ?, "+
  	  " language_code_in          => ?, "+
  	  " country_code_in           => ?, "+
  	  " has_remote_out            => ?, "+
  	  " policy_cur_out            => ?, "+
  	  " collection_cur_out        => ?, "+
  	  " key_render_cur_out        => ?, "+
  	  " policy_ctxt_cur_out       => ?, "+
  	  " ca_multitask_cur_out      => ?, "+
  	  " ca_param_cur_out          => ?, "+
  	  " ca_cred_cur_out           => ?, "+
  	  " ca_ng_cred_cur_out        => ?, "+
  	  " job_types_cur_out         => ?, "+
  	  " display_label_out         => ?, "+
  	  " description_label_out     => ?, "+
  	  " metric_groups_in          => ?, "+
  	  " coll_names_in             => ?, "+ 
  	  " fetch_only_modifiable_in  => ?); end;";

  /**
   * Sixteen positional binds, in signature order.
   */
  public final static String getTemplateMonitoringSettings =
	  "begin emd_mntr.get_template_mntr_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Sixteen positional binds for emd_mntr.get_template_copy_settings, in signature order.
   */
  public final static String getTemplateCopySettings = 
	  "begin emd_mntr.get_template_copy_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Seventeen positional binds for emd_mntr.get_template_copy_tgt_settings, one more than
   * getTemplateCopySettings. Code that binds the shorter call cannot be reused for this one
   * without adding the extra index.
   */
  public final static String getTemplateCopyTargetSettings = 
	  "begin emd_mntr.get_template_copy_tgt_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
  
  /**
   * Sixteen positional binds for emd_mntr.get_mntr_settings_copy, the same count as
   * getTemplateMonitoringSettings and getTemplateCopySettings, but each call follows its own
   * signature.
   */
  public final static String getMonitoringSettingsCopy = 
	  "begin emd_mntr.get_mntr_settings_copy(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Twenty-one positional binds for emd_mntr.get_target_settings. Unlike
   * getTargetMonitoringSettings, this call uses no named notation, so the bind order must follow
   * the procedure signature exactly.
   */
  public final static String getTargetSettings =
	  "begin emd_mntr.get_target_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Twenty-one positional binds for emd_mntr.get_template_settings, the same count as
   * getTargetSettings.
   */
  public final static String getTemplateSettings =
	  "begin emd_mntr.get_template_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * The same string as the MetricSql constant, shared so that both classes issue one statement.
   */
  public final static String getTargetLibraryMonitoringSettings=
	  MetricSql.getTargetLibraryMonitoringSettings;

  /**
   * Takes its value from MetricSql.getTemplateLibraryMonitoringSettings, like the target variant
   * above. The two classes therefore use one string, and any edit belongs in MetricSql.
   */
  public final static String getTemplateLibraryMonitoringSettings =
	  MetricSql.getTemplateLibraryMonitoringSettings;

  /**
   * Seven positional binds for emd_mntr.save_target_settings, in signature order.
   */
  public final static String saveTargetSettings =
	  "begin emd_mntr.save_target_settings(?,?,?,?,?,?,?); end;";

  /**
   * Twelve binds, in the order of the procedure this string calls.
   */
  public final static String saveTemplateSettings = 
	  "begin emd_mntr.get_template_settings(?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Seven positional binds for emd_mntr.get_target_collection_info. It has the same count as
   * getTemplateCollectionInfo, which calls the template procedure.
   */
  public final static String getTargetCollectionInfo = 
	  "begin emd_mntr.get_target_collection_info(?,?,?,?,?,?,?); end;";

  /**
   * Seven positional binds for emd_mntr.get_template_collection_info.
   */
  public final static String getTemplateCollectionInfo = 
	  "begin emd_mntr.get_template_collection_info(?,?,?,?,?,?,?); end;";

  /**
   * Three positional binds for emd_mntr.get_metric_collection_info.
   */
  public final static String getMetricCollectionInfo =
	  "begin emd_mntr.get_metric_collection_info(?,?,?); end;";

  /**
   * Three positional binds for emd_mntr.get_has_template_privilege. This is a procedure call, so
   * the result comes back through an OUT argument, not a "? :=" slot.
   */
  public final static String getHasTemplatePrivilege =
	  "begin emd_mntr.get_has_template_privilege(?,?,?); end;";

  /**
   * The only ? is the function's return value. There are no inputs.
   */
  public final static String getAllTemplatePendingChanges = 
	  "begin ? := emd_mntr.get_pending_changes(); end;";

  /**
   * Counts, per template, the distinct apply operations of data_set_type 4 whose status is 1, 2 or
   * 6. The outer join with NVL gives 0 for templates with none.
   */
  public final static String getTemplates = "SELECT t.template_name, t.target_type, t.is_public, t.owner, t.created_date, "+
                                    "       t.last_updated_date, t.last_updated_by, NVL(c.count,0) as count "+
				    " FROM mgmt_templates t, "+
				    "      (SELECT source_target_guid, count(*) count "+
				    "         FROM (SELECT DISTINCT dat.source_target_guid, dat.operation_guid, "+
				    "                                det.destination_target_guid "+
				    "                 FROM mgmt_update_operations_data dat, "+
				    "                      mgmt_update_operations_details det "+
				    "                WHERE dat.operation_guid = det.operation_guid "+
				    "                  AND dat.data_set_type = 4 "+
				    "                  AND det.execution_status IN (1,2,6)) "+
				    "     GROUP BY source_target_guid) c WHERE t.template_guid = c.source_target_guid(+)";

  /**
   * Nine positional binds for mgmt_template.create_template. modifyTemplate takes the same number,
   * but the meaning of each position is set by each procedure's own signature.
   */
  public final static String createTemplate = "begin mgmt_template.create_template(?,?,?,?,?,?,?,?,?); end;";

  /**
   * Nine positional binds for mgmt_template.modify_template.
   */
  public final static String modifyTemplate = "begin mgmt_template.modify_template(?,?,?,?,?,?,?,?,?); end;";

  /**
   * Two positional binds for mgmt_template.delete_template.
   */
  public final static String deleteTemplate = "begin mgmt_template.delete_template(?,?); end;";

  /**
   * A fragment to which the caller appends the upper-cased LIKE operand, either a quoted literal
   * or ?.
   */
  public final static String templateNameWhereClause = "WHERE UPPER(template_name) LIKE ";

  /**
   * With no WHERE clause it returns every target. The trailing space after mgmt_targets lets
   * targetNameWhereClause be appended directly and still give "FROM mgmt_targets WHERE …".
   * Removing that space would join the table name and WHERE into one invalid word.
   */
  public final static String getTargets = "SELECT target_name, target_type, target_guid FROM mgmt_targets ";

  /**
   * A fragment to append to getTargets. The caller supplies an upper-cased pattern or ? after
   * LIKE.
   */
  public final static String targetNameWhereClause = "WHERE UPPER(target_name) LIKE ";

  /**
   * Returns the timezone_region of one target, given name and type, or no row when the target is
   * unknown. This region is the kind of value the queries here pass to mgmt_global.to_utc. The
   * spaces at the start of each piece keep the concatenated keywords apart.
   */
  public final static String getTargetTzrgn=" SELECT timezone_region" +
			   "    FROM mgmt_targets  " +
			   "    WHERE target_name = ? " +
			   "    AND target_type = ? ";
  
  /**
   * A correlated subquery meant to be embedded where the alias pac is defined. It returns null
   * when the job does not exist or is not a corrective action.
   */
  public final static String crit_ca_owner = "  ( SELECT j.job_owner "+
                                     "      FROM MGMT_JOB j "+
                                     "     WHERE j.job_id=pac.crit_action_job_id "+
                                     "       AND j.is_corrective_action=1 ) ";

  /**
   * The warning counterpart of crit_ca_owner. It reads pac.warn_action_job_id and takes no bind,
   * so it adds no index when embedded in getCorrectiveActions. It only works inside a query that
   * defines the alias pac.
   */
  public final static String warn_ca_owner = "  ( SELECT j.job_owner "+
                                     "      FROM MGMT_JOB j "+
                                     "     WHERE j.job_id=pac.warn_action_job_id "+
                                     "       AND j.is_corrective_action=1 )  ";
  
  /**
   * A correlated count. Its ? takes the job owner, and the count is 0 or more for the given owner.
   */
  public final static String crit_ca_exists = "  ( SELECT count(1) "+
                                     "      FROM MGMT_JOB j "+
                                     "     WHERE j.job_owner=? "+
                                     "       AND j.job_id=pac.crit_action_job_id "+
                                     "       AND j.is_corrective_action=1 )  ";

  /**
   * The warning counterpart of crit_ca_exists, with one ? for the job owner. In
   * getCorrectiveActions it follows crit_ca_exists and crit_ca_owner, which has no bind, so its
   * owner is the second bind. The count is 0 when the job has a different owner or is not a
   * corrective action.
   */
  public final static String warn_ca_exists = "  ( SELECT count(1) "+
                                     "      FROM MGMT_JOB j "+
                                     "     WHERE j.job_owner=? "+
                                     "       AND j.job_id=pac.warn_action_job_id "+
                                     "       AND j.is_corrective_action=1 )  ";
  
  /**
   * Bind order follows the embedded fragments: the owner for crit_ca_exists, then the owner for
   * warn_ca_exists, four inputs to get_metric_guid_for_target, then coll_name, target type and
   * target name. Only rows with at least one action job id are returned.
   */
  public final static String getCorrectiveActions = 
                                   "select CRIT_ACTION_JOB_ID,WARN_ACTION_JOB_ID,"+
                                   " "+crit_ca_exists+","+
                                   " "+crit_ca_owner+","+
                                   " "+warn_ca_exists+","+
                                   " "+warn_ca_owner+
                                   "  from mgmt_policy_assoc_cfg pac, mgmt_targets tgt "+
                                   " where pac.OBJECT_GUID = tgt.target_guid "+
                                   "   and pac.POLICY_GUID = MGMT_METRIC.get_metric_guid_for_target(?,?,?,?) "+
                                   "   and pac.COLL_NAME = ? "+
                                   "   and tgt.target_type = ? "+
                                   "   and tgt.target_name = ? "+
                                   " and (CRIT_ACTION_JOB_ID is not null or WARN_ACTION_JOB_ID is not null) "; 
  
}
