/*
 * Holds SQL fragments that callers concatenate into metric, alert and target queries against the
 * repository tables. Each metric and alert base select ends with "where (", and the footer of the
 * same family starts with ")", so clause strings go between them. Clause strings carry ? markers
 * in a fixed bind order, or numbered placeholders that must be substituted before the text is
 * valid SQL.
 */
package oracle.sysman.emSDK.targetData;

public class CommonSQL 
{   
   // Common strings        
   public static String METRIC_SELECT = "select t.target_type, t.target_name, m.metric_name, " +
                             "m.metric_column, h.rollup_timestamp, h.key_value, h.value_average ";

   /**
    * Nine columns, ending in the numeric value, the string value and the metric type read from the
    * raw table.
    */
   public static String METRIC_RAW_SELECT = "select t.target_type, t.target_name, m.metric_name, " +
                                            "m.metric_column, h.collection_timestamp, h.key_value, h.value, h.string_value, m.metric_type ";

   
   /**
    * These three bases differ only in the source table (hourly, daily or raw) and the select they
    * start from.
    */
   public static String METRIC_BASE_HOUR = CommonSQL.METRIC_SELECT + "from mgmt_metrics_1hour h, mgmt_metrics m, mgmt_targets t where (";
   public static String METRIC_BASE_DAY = CommonSQL.METRIC_SELECT + "from mgmt_metrics_1day h, mgmt_metrics m, mgmt_targets t where (";
   public static String METRIC_BASE_RAW = CommonSQL.METRIC_RAW_SELECT + "from mgmt_metrics_raw h, mgmt_metrics m, mgmt_targets t where (";
   /**
    * Six binds, in order: target type, target name, metric name, metric column, then the upper
    * timestamp and then the lower timestamp. Both bounds are exclusive. To read 10:00 to 11:00,
    * bind 11:00 and then 10:00; rows stamped exactly 10:00 or 11:00 are dropped.
    */
   public static String METRIC_CLAUSE = "(t.target_type = ? and t.target_name = ? " +
                             "and t.target_guid = h.target_guid and m.metric_name = ? and m.metric_column = ? " +
                             "and m.metric_guid = h.metric_guid and m.type_meta_ver = t.type_meta_ver " +
                             "and h.rollup_timestamp < ? and h.rollup_timestamp > ?)"; 
                             
   /**
    * Same bind order as METRIC_CLAUSE, but it filters collection_timestamp, so it pairs with
    * METRIC_BASE_RAW.
    */
   public static String METRIC_RAW_CLAUSE = "(t.target_type = ? and t.target_name = ? " +
                             "and t.target_guid = h.target_guid and m.metric_name = ? and m.metric_column = ? " +
                             "and m.metric_guid = h.metric_guid and m.type_meta_ver = t.type_meta_ver " +
                             "and h.collection_timestamp < ? and h.collection_timestamp > ?)";
                             
   /**
    * Sorts by time first, so rows for one instant come together across targets and metrics.
    * METRIC_FOOTER does the same on rollup_timestamp.
    */
   public static String METRIC_RAW_FOOTER = ") order by h.collection_timestamp, t.target_type, t.target_name, " + 
                              "m.metric_name, m.metric_column";
                              
   public static String METRIC_FOOTER = ") order by h.rollup_timestamp, t.target_type, t.target_name, " + 
                              "m.metric_name, m.metric_column";
                              
   /**
    * Eight columns from the current metric errors table.
    */
   public static String ALERTS_METRIC_SELECT = "select tgt.target_type, tgt.target_name, met.metric_name, mcm.coll_name, " +
                                  "mcm.severity_code, mcm.collection_timestamp, mcm.metric_error_message, mcm.metric_error_type " +
                                  "from mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors mcm where (";

   /**
    * Seven columns from the current violation table, ending in violation level, collection
    * timestamp and message.
    */
   public static String ALERTS_GENERAL_SELECT = "select tgt.target_type, tgt.target_name, met.metric_name, " +
                                                "met.metric_column, mcm.violation_level, mcm.collection_timestamp, mcm.message " +
                                                "from mgmt_targets tgt, mgmt_metrics met, mgmt_current_violation mcm where (";
                                                
   /**
    * Joins violations to metrics through policy_guid. Whatever fills the last placeholder is
    * followed directly by the join condition, with no connector of its own.
    */
   public static String ALERTS_CLAUSE = "({0} {1} {2} tgt.target_guid = mcm.target_guid and met.metric_guid = mcm.policy_guid)";

   /**
    * Keeps only rows with an error message. A metric whose category property holds a single space
    * matches any target value for that property, across all five properties.
    */
   public static String ALERTS_METRIC_CLAUSE = "({0} {1} and mcm.target_guid = tgt.target_guid " +
                                 "AND mcm.metric_guid = met.metric_guid AND mcm.metric_error_message IS NOT NULL AND " + 
                                 "met.type_meta_ver = tgt.type_meta_ver AND " +
                                 "(met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') AND " +
                                 "(met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') AND " + 
                                 "(met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') AND " +
                                 "(met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') AND " +
                                 "(met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' '))";
   /**
    * Carries its own bind marker. ALERTS_TGT_CLAUSE ends at "= ", so the value or a marker must be
    * appended. ALERTS_SEV_CLAUSE names only the column, so the operator and value must be appended
    * too.
    */
   public static String ALERTS_TYPE_CLAUSE = "tgt.target_type = ? ";
   public static String ALERTS_TGT_CLAUSE = "tgt.target_name = ";
   public static String ALERTS_SEV_CLAUSE = "mcm.violation_level ";
   public static String ALERTS_FOOTER = ") order by tgt.target_type, tgt.target_name";
   
   /**
    * The outer join marker (+) keeps targets that have no availability row, and nvl reports -9 for
    * them.
    */
   public static String TARGETS_SELECT = "select distinct tgt.target_type, tgt.target_name, " +
                                         "nvl(mca.current_status, -9) from mgmt_targets tgt, mgmt_current_availability mca " +
                                         "where tgt.target_guid = mca.target_guid(+)";                                  

   /**
    * Adds two correlated counts of current violations per target, at levels 25 and 20, returned
    * under the quoted aliases critical and warning.
    */
   public static String TARGETS_SELECT_ALERTS = "select distinct tgt.target_type, tgt.target_name, " +
                                                "nvl(mca.current_status, -9), " +
                                                "(select count(*) critical from mgmt_current_violation s " +
                                                "where s.violation_level = 25 "+
                                                "and s.target_guid = tgt.target_guid) \"critical\", " +
                                                "(select count(*) warning from mgmt_current_violation s " +
                                                "where s.violation_level = 20 "+
                                                "and s.target_guid = tgt.target_guid) \"warning\" "+
                                                "from mgmt_targets tgt, mgmt_current_availability mca " +
                                                "where tgt.target_guid = mca.target_guid(+) ";  

   /**
    * Three placeholders inside parentheses. The column fragments below end in a space, so an
    * operator and operand can follow directly.
    */
   public static String TARGETS_CLAUSE = "({0} {1} {2}  )";
   public static String TARGETS_TYPE_CLAUSE = "tgt.target_type ";
   public static String TARGETS_TGT_CLAUSE = "tgt.target_name ";
   public static String TARGETS_GUID_CLAUSE = "tgt.target_guid ";
   public static String TARGETS_STATUS_CLAUSE = "mca.current_status ";

   /**
    * The leading space lets it be appended directly after a condition.
    */
   public static String TARGETS_FOOTER = " order by tgt.target_type, tgt.target_name";

}
