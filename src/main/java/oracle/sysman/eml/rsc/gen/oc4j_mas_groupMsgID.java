/*
 * Defines string keys as public static final constants, grouped by the rollup or metric each one
 * labels, and each holds exactly its own field name. There are no methods, no mutable state and no
 * call order; callers read the fields directly. Each field is a compile-time constant, so javac
 * copies its value into every class that references it, and a changed value reaches those classes
 * only once they are recompiled. Each of the eight rollup groups from the instance rollup through
 * the EJB method rollup has a second set of keys ending in _by_oc4j. The last block pairs every
 * key with a _clear variant.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would carry
 * nothing, because every field is static, and callers read the keys as
 * oc4j_mas_groupMsgID.fieldName without creating an object.
 */
public class oc4j_mas_groupMsgID {

  /**
   * A single declaration with four declarators separated by commas, ending at the semicolon after
   * the fourth. Another key added here needs a comma after the current last one. The two _WITH_KEY
   * names are the two shorter names with that suffix added.
   */
  public static final String
  EMAGENT_DEFAULT_MESSAGE                = "EMAGENT_DEFAULT_MESSAGE",
  EMAGENT_DEFAULT_MESSAGE_WITH_KEY       = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
  EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE   = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE",
  EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

  //  Error Message Ids WITHOUT metric comparison

  public static final String  oc4j_mas_group =       "oc4j_mas_group";
  /**
   * Equal string literals are interned per JVM, so two references to the same constant compare
   * equal even with ==. A key built or read at runtime, for example by concatenation or parsing,
   * is a separate object and matches only through equals.
   */
  public static final String  group_response =       "group_response";
  /**
   * String comparison is case-sensitive, so group_status and group_Status_down in the
   * metric-comparison block share no prefix beyond group_. A case-insensitive lookup would be
   * needed to treat them as related.
   */
  public static final String  group_status =         "group_status";

  /**
   * The component_ru group has a base key, a component key and six further keys for status, CPU,
   * memory, memory percent, heap and start time. Unlike the rollup groups below it, this group has
   * no _by_oc4j counterparts.
   */
  public static final String  component_ru =         "component_ru";
  public static final String  component_ru_component = "component_ru_component";
  public static final String  component_ru_status = "component_ru_status";
  public static final String  component_ru_cpu_component = "component_ru_cpu_component";
  public static final String  component_ru_memory = "component_ru_memory";
  public static final String  component_ru_memory_percent = "component_ru_memory_percent";
  public static final String  component_ru_heap = "component_ru_heap";
  public static final String  component_ru_start_time = "component_ru_start_time";

  /**
   * The instance rollup base key is followed by eighteen per-metric keys and has no name key of
   * its own. These cover heap, start time, sessions, request processing, EJB methods, JVM, JDBC
   * connections and transactions.
   */
  public static final String  oc4j_instance_rollup =  "oc4j_instance_rollup";
  public static final String  oc4j_instance_rollup_heap_value = "oc4j_instance_rollup_heap_value";
  public static final String  oc4j_instance_rollup_startTime_value = "oc4j_instance_rollup_startTime_value";
  public static final String  oc4j_instance_rollup_session_active = "oc4j_instance_rollup_session_active";
  public static final String  oc4j_instance_rollup_processRequest_active = "oc4j_instance_rollup_processRequest_active";
  public static final String  oc4j_instance_rollup_processRequest_time = "oc4j_instance_rollup_processRequest_time";
  public static final String  oc4j_instance_rollup_processRequest_throughput = "oc4j_instance_rollup_processRequest_throughput";
  public static final String  oc4j_instance_rollup_ejbMethod_active = "oc4j_instance_rollup_ejbMethod_active";
  public static final String  oc4j_instance_rollup_ejbMethod_time = "oc4j_instance_rollup_ejbMethod_time";
  public static final String  oc4j_instance_rollup_ejbMethod_throughput = "oc4j_instance_rollup_ejbMethod_throughput";
  public static final String  oc4j_instance_rollup_jvm_active = "oc4j_instance_rollup_jvm_active";
  public static final String  oc4j_instance_rollup_jdbcConnections_active = "oc4j_instance_rollup_jdbcConnections_active";
  public static final String  oc4j_instance_rollup_jdbcConnections_total = "oc4j_instance_rollup_jdbcConnections_total";
  /**
   * The three jdbcConnections keys differ only in their last segment (active, total, rate). Any
   * lookup that strips the last segment would fold all three into one entry.
   */
  public static final String  oc4j_instance_rollup_jdbcConnections_rate = "oc4j_instance_rollup_jdbcConnections_rate";
  public static final String  oc4j_instance_rollup_transactions_active = "oc4j_instance_rollup_transactions_active";
  public static final String  oc4j_instance_rollup_transactions_committed = "oc4j_instance_rollup_transactions_committed";
  /**
   * The rate keys shorten transactions to trans. As a result,
   * oc4j_instance_rollup_trans_commit_rate does not start with oc4j_instance_rollup_transactions_,
   * and a prefix match on the longer form misses both rate keys.
   */
  public static final String  oc4j_instance_rollup_trans_commit_rate = "oc4j_instance_rollup_trans_commit_rate";
  public static final String  oc4j_instance_rollup_transactions_aborted = "oc4j_instance_rollup_transactions_aborted";
  public static final String  oc4j_instance_rollup_trans_abort_rate = "oc4j_instance_rollup_trans_abort_rate";
  /**
   * The _by_oc4j block mirrors the eighteen instance-rollup metrics one-to-one and in the same
   * order. Each mirror key is the matching key above with _by_oc4j appended. A metric key added
   * above has no counterpart here until one is added by hand.
   */
  public static final String  oc4j_instance_rollup_by_oc4j =  "oc4j_instance_rollup_by_oc4j";
  /**
   * oc4j_name is the only key in this block that lacks both the _by_oc4j suffix and the
   * oc4j_instance_rollup prefix. It is also the only name key that sits inside a _by_oc4j block;
   * the later groups keep their name key in the plain part only.
   */
  public static final String  oc4j_name = "oc4j_name";
  public static final String  oc4j_instance_rollup_heap_value_by_oc4j = "oc4j_instance_rollup_heap_value_by_oc4j";
  public static final String  oc4j_instance_rollup_startTime_value_by_oc4j = "oc4j_instance_rollup_startTime_value_by_oc4j";
  public static final String  oc4j_instance_rollup_session_active_by_oc4j = "oc4j_instance_rollup_session_active_by_oc4j";
  public static final String  oc4j_instance_rollup_processRequest_active_by_oc4j = "oc4j_instance_rollup_processRequest_active_by_oc4j";
  public static final String  oc4j_instance_rollup_processRequest_time_by_oc4j = "oc4j_instance_rollup_processRequest_time_by_oc4j";
  public static final String  oc4j_instance_rollup_processRequest_throughput_by_oc4j = "oc4j_instance_rollup_processRequest_throughput_by_oc4j";
  public static final String  oc4j_instance_rollup_ejbMethod_active_by_oc4j = "oc4j_instance_rollup_ejbMethod_active_by_oc4j";
  public static final String  oc4j_instance_rollup_ejbMethod_time_by_oc4j = "oc4j_instance_rollup_ejbMethod_time_by_oc4j";
  public static final String  oc4j_instance_rollup_ejbMethod_throughput_by_oc4j = "oc4j_instance_rollup_ejbMethod_throughput_by_oc4j";
  public static final String  oc4j_instance_rollup_jvm_active_by_oc4j = "oc4j_instance_rollup_jvm_active_by_oc4j";
  public static final String  oc4j_instance_rollup_jdbcConnections_active_by_oc4j = "oc4j_instance_rollup_jdbcConnections_active_by_oc4j";
  public static final String  oc4j_instance_rollup_jdbcConnections_total_by_oc4j = "oc4j_instance_rollup_jdbcConnections_total_by_oc4j";
  public static final String  oc4j_instance_rollup_jdbcConnections_rate_by_oc4j = "oc4j_instance_rollup_jdbcConnections_rate_by_oc4j";
  public static final String  oc4j_instance_rollup_transactions_active_by_oc4j = "oc4j_instance_rollup_transactions_active_by_oc4j";
  public static final String  oc4j_instance_rollup_transactions_committed_by_oc4j = "oc4j_instance_rollup_transactions_committed_by_oc4j";
  public static final String  oc4j_instance_rollup_trans_commit_rate_by_oc4j = "oc4j_instance_rollup_trans_commit_rate_by_oc4j";
  public static final String  oc4j_instance_rollup_transactions_aborted_by_oc4j = "oc4j_instance_rollup_transactions_aborted_by_oc4j";
  public static final String  oc4j_instance_rollup_trans_abort_rate_by_oc4j = "oc4j_instance_rollup_trans_abort_rate_by_oc4j";

  /**
   * The EAR group has a base key, a name key and eight metrics (state, sessions, request
   * processing and EJB methods). Its _by_oc4j block starts directly with the mirrored state key
   * and adds no name key of its own.
   */
  public static final String   oc4j_ear_rollup = "oc4j_ear_rollup";
  public static final String   oc4j_ear_name = "oc4j_ear_name";
  public static final String   oc4j_ear_rollup_state_value = "oc4j_ear_rollup_state_value";
  public static final String   oc4j_ear_rollup_session_active = "oc4j_ear_rollup_session_active";
  public static final String   oc4j_ear_rollup_processRequest_active = "oc4j_ear_rollup_processRequest_active";
  public static final String   oc4j_ear_rollup_processRequest_time = "oc4j_ear_rollup_processRequest_time";
  public static final String   oc4j_ear_rollup_processRequest_throughput = "oc4j_ear_rollup_processRequest_throughput";
  public static final String   oc4j_ear_rollup_ejbMethod_active = "oc4j_ear_rollup_ejbMethod_active";
  public static final String   oc4j_ear_rollup_ejbMethod_time = "oc4j_ear_rollup_ejbMethod_time";
  public static final String   oc4j_ear_rollup_ejbMethod_throughput = "oc4j_ear_rollup_ejbMethod_throughput";
  public static final String   oc4j_ear_rollup_by_oc4j = "oc4j_ear_rollup_by_oc4j";
  public static final String   oc4j_ear_rollup_state_value_by_oc4j = "oc4j_ear_rollup_state_value_by_oc4j";
  public static final String   oc4j_ear_rollup_session_active_by_oc4j = "oc4j_ear_rollup_session_active_by_oc4j";
  public static final String   oc4j_ear_rollup_processRequest_active_by_oc4j = "oc4j_ear_rollup_processRequest_active_by_oc4j";
  public static final String   oc4j_ear_rollup_processRequest_time_by_oc4j = "oc4j_ear_rollup_processRequest_time_by_oc4j";
  public static final String   oc4j_ear_rollup_processRequest_throughput_by_oc4j = "oc4j_ear_rollup_processRequest_throughput_by_oc4j";
  public static final String   oc4j_ear_rollup_ejbMethod_active_by_oc4j = "oc4j_ear_rollup_ejbMethod_active_by_oc4j";
  public static final String   oc4j_ear_rollup_ejbMethod_time_by_oc4j = "oc4j_ear_rollup_ejbMethod_time_by_oc4j";
  public static final String   oc4j_ear_rollup_ejbMethod_throughput_by_oc4j = "oc4j_ear_rollup_ejbMethod_throughput_by_oc4j";

  /**
   * The web module group has seven metrics. Besides sessions and the three request-processing
   * keys, it adds processRequest_completed, classLoad_time and client_time, none of which appear
   * in the EAR or instance groups.
   */
  public static final String  oc4j_web_module_rollup = "oc4j_web_module_rollup";
  public static final String  web_module_name =   "web_module_name";
  public static final String  oc4j_web_module_rollup_session_active = "oc4j_web_module_rollup_session_active";
  public static final String  oc4j_web_module_rollup_processRequest_active = "oc4j_web_module_rollup_processRequest_active";
  public static final String  oc4j_web_module_rollup_processRequest_time = "oc4j_web_module_rollup_processRequest_time";
  public static final String  oc4j_web_module_rollup_processRequest_throughput = "oc4j_web_module_rollup_processRequest_throughput";
  public static final String  oc4j_web_module_rollup_processRequest_completed ="oc4j_web_module_rollup_processRequest_completed";
  public static final String  oc4j_web_module_rollup_classLoad_time = "oc4j_web_module_rollup_classLoad_time";
  public static final String  oc4j_web_module_rollup_client_time = "oc4j_web_module_rollup_client_time";
  /**
   * The seven _by_oc4j keys follow the plain web module keys in the same order, each being its
   * counterpart with _by_oc4j appended.
   */
  public static final String  oc4j_web_module_rollup_by_oc4j = "oc4j_web_module_rollup_by_oc4j";
  public static final String  oc4j_web_module_rollup_session_active_by_oc4j = "oc4j_web_module_rollup_session_active_by_oc4j";
  public static final String  oc4j_web_module_rollup_processRequest_active_by_oc4j = "oc4j_web_module_rollup_processRequest_active_by_oc4j";
  public static final String  oc4j_web_module_rollup_processRequest_time_by_oc4j = "oc4j_web_module_rollup_processRequest_time_by_oc4j";
  public static final String  oc4j_web_module_rollup_processRequest_throughput_by_oc4j = "oc4j_web_module_rollup_processRequest_throughput_by_oc4j";
  public static final String  oc4j_web_module_rollup_processRequest_completed_by_oc4j ="oc4j_web_module_rollup_processRequest_completed_by_oc4j";
  public static final String  oc4j_web_module_rollup_classLoad_time_by_oc4j = "oc4j_web_module_rollup_classLoad_time_by_oc4j";
  public static final String  oc4j_web_module_rollup_client_time_by_oc4j = "oc4j_web_module_rollup_client_time_by_oc4j";

  /**
   * The servlet group has six service metrics in this order: active, throughput, time, completed,
   * averageTime, totalTime. Its _by_oc4j block below keeps the same order.
   */
  public static final String  oc4j_servlet_rollup=  "oc4j_servlet_rollup";
  public static final String  oc4j_servlet_name =   "oc4j_servlet_name";
  public static final String  oc4j_servlet_rollup_service_active="oc4j_servlet_rollup_service_active";
  public static final String  oc4j_servlet_rollup_service_throughput ="oc4j_servlet_rollup_service_throughput";
  public static final String  oc4j_servlet_rollup_service_time= "oc4j_servlet_rollup_service_time";
  public static final String  oc4j_servlet_rollup_service_completed="oc4j_servlet_rollup_service_completed";
  public static final String  oc4j_servlet_rollup_service_averageTime="oc4j_servlet_rollup_service_averageTime";
  public static final String  oc4j_servlet_rollup_service_totalTime="oc4j_servlet_rollup_service_totalTime";
  public static final String  oc4j_servlet_rollup_by_oc4j=  "oc4j_servlet_rollup_by_oc4j";
  public static final String  oc4j_servlet_rollup_service_active_by_oc4j="oc4j_servlet_rollup_service_active_by_oc4j";
  public static final String  oc4j_servlet_rollup_service_throughput_by_oc4j ="oc4j_servlet_rollup_service_throughput_by_oc4j";
  public static final String  oc4j_servlet_rollup_service_time_by_oc4j= "oc4j_servlet_rollup_service_time_by_oc4j";
  public static final String  oc4j_servlet_rollup_service_completed_by_oc4j="oc4j_servlet_rollup_service_completed_by_oc4j";
  public static final String  oc4j_servlet_rollup_service_averageTime_by_oc4j="oc4j_servlet_rollup_service_averageTime_by_oc4j";
  public static final String  oc4j_servlet_rollup_service_totalTime_by_oc4j="oc4j_servlet_rollup_service_totalTime_by_oc4j";

  /**
   * The JSP group has nine keys. The first three cover isMultiThreaded and the active and
   * available instance counts; six service keys follow. Their order (time, averageTime, completed)
   * differs from the servlet group, so code that walks both groups by position would pair
   * different metrics.
   */
  public static final String  oc4j_jsp_rollup=  "oc4j_jsp_rollup";
  public static final String  oc4j_jsp_name = "oc4j_jsp_name";
  public static final String  oc4j_jsp_rollup_name_isMultiThreaded = "oc4j_jsp_rollup_name_isMultiThreaded";
  public static final String  oc4j_jsp_rollup_activeInstances_value = "oc4j_jsp_rollup_activeInstances_value";
  public static final String  oc4j_jsp_rollup_availableInstances_value = "oc4j_jsp_rollup_availableInstances_value";
  public static final String  oc4j_jsp_rollup_service_active="oc4j_jsp_rollup_service_active";
  public static final String  oc4j_jsp_rollup_service_throughput ="oc4j_jsp_rollup_service_throughput";
  public static final String  oc4j_jsp_rollup_service_time= "oc4j_jsp_rollup_service_time";
  public static final String  oc4j_jsp_rollup_service_averageTime ="oc4j_jsp_rollup_service_averageTime";
  public static final String  oc4j_jsp_rollup_service_completed="oc4j_jsp_rollup_service_completed";
  public static final String  oc4j_jsp_rollup_service_totalTime="oc4j_jsp_rollup_service_totalTime";
  /**
   * The nine JSP _by_oc4j keys mirror the plain JSP keys one-to-one, keeping the JSP order rather
   * than the servlet order.
   */
  public static final String  oc4j_jsp_rollup_by_oc4j=  "oc4j_jsp_rollup_by_oc4j";
  public static final String  oc4j_jsp_rollup_name_isMultiThreaded_by_oc4j = "oc4j_jsp_rollup_name_isMultiThreaded_by_oc4j";
  public static final String  oc4j_jsp_rollup_activeInstances_value_by_oc4j = "oc4j_jsp_rollup_activeInstances_value_by_oc4j";
  public static final String  oc4j_jsp_rollup_availableInstances_value_by_oc4j = "oc4j_jsp_rollup_availableInstances_value_by_oc4j";
  public static final String  oc4j_jsp_rollup_service_active_by_oc4j="oc4j_jsp_rollup_service_active_by_oc4j";
  public static final String  oc4j_jsp_rollup_service_throughput_by_oc4j ="oc4j_jsp_rollup_service_throughput_by_oc4j";
  public static final String  oc4j_jsp_rollup_service_time_by_oc4j= "oc4j_jsp_rollup_service_time_by_oc4j";
  public static final String  oc4j_jsp_rollup_service_averageTime_by_oc4j ="oc4j_jsp_rollup_service_averageTime_by_oc4j";
  public static final String  oc4j_jsp_rollup_service_completed_by_oc4j="oc4j_jsp_rollup_service_completed_by_oc4j";
  public static final String  oc4j_jsp_rollup_service_totalTime_by_oc4j="oc4j_jsp_rollup_service_totalTime_by_oc4j";

  /**
   * The EJB module group has three metrics. Its time key is not prefixed by
   * oc4j_ejb_module_rollup. It uses the oc4j_instance_rollup prefix with an _EJB_M suffix, so a
   * prefix search on the group's base name finds only two of its three metrics.
   */
  public static final String   oc4j_ejb_module_rollup = "oc4j_ejb_module_rollup";
  public static final String   oc4j_ejb_module_name = "oc4j_ejb_module_name";
  public static final String   oc4j_ejb_module_rollup_ejbMethod_active = "oc4j_ejb_module_rollup_ejbMethod_active";
  /**
   * This key starts with the full text oc4j_instance_rollup_ejbMethod_time, so a startsWith test
   * on the instance rollup's EJB method time key also matches this key and the _EJB key in the
   * next group. Only an exact equals comparison tells the three apart.
   */
  public static final String   oc4j_instance_rollup_ejbMethod_time_EJB_M = "oc4j_instance_rollup_ejbMethod_time_EJB_M";
  /**
   * The throughput key is spelled thoughput here and in the EJB group. Any code that builds this
   * key from parts must use that exact spelling, because equals compares every character.
   */
  public static final String   oc4j_ejb_module_rollup_ejbMethod_thoughput = "oc4j_ejb_module_rollup_ejbMethod_thoughput";
  public static final String   oc4j_ejb_module_rollup_by_oc4j = "oc4j_ejb_module_rollup_by_oc4j";
  public static final String   oc4j_ejb_module_rollup_ejbMethod_active_by_oc4j = "oc4j_ejb_module_rollup_ejbMethod_active_by_oc4j";
  public static final String   oc4j_instance_rollup_ejbMethod_time_EJB_M_by_oc4j = "oc4j_instance_rollup_ejbMethod_time_EJB_M_by_oc4j";
  public static final String   oc4j_ejb_module_rollup_ejbMethod_thoughput_by_oc4j = "oc4j_ejb_module_rollup_ejbMethod_thoughput_by_oc4j";

  /**
   * The EJB group has five keys: type, persistence, and three ejbMethod metrics. Only the three
   * ejbMethod keys have _by_oc4j counterparts; type and persistence have none.
   */
  public static final String  oc4j_ejb_rollup=  "oc4j_ejb_rollup";
  public static final String  oc4j_ejb_name =   "oc4j_ejb_name";
  public static final String  oc4j_ejb_rollup_type="oc4j_ejb_rollup_type";
  public static final String  oc4j_ejb_rollup_persistence="oc4j_ejb_rollup_persistence";
  public static final String  oc4j_ejb_rollup_ejbMethod_active="oc4j_ejb_rollup_ejbMethod_active";
  /**
   * This key shares the oc4j_instance_rollup prefix with the EJB module key but ends in _EJB
   * rather than _EJB_M. The two differ only by that final _M.
   */
  public static final String  oc4j_instance_rollup_ejbMethod_time_EJB= "oc4j_instance_rollup_ejbMethod_time_EJB";
  public static final String  oc4j_ejb_rollup_ejbMethod_thoughput ="oc4j_ejb_rollup_ejbMethod_thoughput";
  public static final String  oc4j_ejb_rollup_by_oc4j=  "oc4j_ejb_rollup_by_oc4j";
  public static final String  oc4j_ejb_rollup_ejbMethod_active_by_oc4j="oc4j_ejb_rollup_ejbMethod_active_by_oc4j";
  public static final String  oc4j_instance_rollup_ejbMethod_time_EJB_by_oc4j= "oc4j_instance_rollup_ejbMethod_time_EJB_by_oc4j";
  public static final String  oc4j_ejb_rollup_ejbMethod_thoughput_by_oc4j ="oc4j_ejb_rollup_ejbMethod_thoughput_by_oc4j";

  /**
   * The EJB method group has six keys. It uses overhead_time where the servlet group has
   * averageTime; the other five service keys match the servlet names apart from the group prefix.
   */
  public static final String  oc4j_ejb_method_rollup=  "oc4j_ejb_method_rollup";
  public static final String  oc4j_ejb_method_name =   "oc4j_ejb_method_name";
  public static final String  oc4j_ejb_method_rollup_service_active="oc4j_ejb_method_rollup_service_active";
  public static final String  oc4j_ejb_method_rollup_service_throughput ="oc4j_ejb_method_rollup_service_throughput";
  public static final String  oc4j_ejb_method_rollup_service_time= "oc4j_ejb_method_rollup_service_time";
  public static final String  oc4j_ejb_method_rollup_service_completed="oc4j_ejb_method_rollup_service_completed";
  public static final String  oc4j_ejb_method_rollup_overhead_time="oc4j_ejb_method_rollup_overhead_time";
  public static final String  oc4j_ejb_method_rollup_service_totalTime="oc4j_ejb_method_rollup_service_totalTime";
  /**
   * The six _by_oc4j keys mirror the EJB method keys in the same order, each with _by_oc4j
   * appended.
   */
  public static final String  oc4j_ejb_method_rollup_by_oc4j=  "oc4j_ejb_method_rollup_by_oc4j";
  public static final String  oc4j_ejb_method_rollup_service_active_by_oc4j="oc4j_ejb_method_rollup_service_active_by_oc4j";
  public static final String  oc4j_ejb_method_rollup_service_throughput_by_oc4j ="oc4j_ejb_method_rollup_service_throughput_by_oc4j";
  public static final String  oc4j_ejb_method_rollup_service_time_by_oc4j= "oc4j_ejb_method_rollup_service_time_by_oc4j";
  public static final String  oc4j_ejb_method_rollup_service_completed_by_oc4j="oc4j_ejb_method_rollup_service_completed_by_oc4j";
  public static final String  oc4j_ejb_method_rollup_overhead_time_by_oc4j="oc4j_ejb_method_rollup_overhead_time_by_oc4j";
  public static final String  oc4j_ejb_method_rollup_service_totalTime_by_oc4j="oc4j_ejb_method_rollup_service_totalTime_by_oc4j";

  /**
   * Each delta group has only a base key and two keys, deltaCompleted and deltaTime, with no name
   * key and no _by_oc4j set. This base name lacks the _rollup segment that the servlet and JSP
   * delta bases carry.
   */
  public static final String  oc4j_ejb_method_delta=  "oc4j_ejb_method_delta";
  public static final String  oc4j_ejb_method_delta_service_deltaCompleted="oc4j_ejb_method_delta_service_deltaCompleted";
  public static final String  oc4j_ejb_method_delta_service_deltaTime="oc4j_ejb_method_delta_service_deltaTime";



  /**
   * The servlet delta group follows the same three-key shape. Its keys repeat the _rollup segment
   * before service_, unlike the EJB method delta keys.
   */
  public static final String  oc4j_servlet_delta_rollup=  "oc4j_servlet_delta_rollup";
  public static final String oc4j_servlet_delta_rollup_service_deltaCompleted="oc4j_servlet_delta_rollup_service_deltaCompleted";
  public static final String  oc4j_servlet_delta_rollup_service_deltaTime="oc4j_servlet_delta_rollup_service_deltaTime";

  /**
   * The JSP delta group mirrors the servlet delta group key for key, with jsp in place of servlet.
   */
  public static final String  oc4j_jsp_delta_rollup=  "oc4j_jsp_delta_rollup";
  public static final String  oc4j_jsp_delta_rollup_service_deltaCompleted="oc4j_jsp_delta_rollup_service_deltaCompleted";
  public static final String  oc4j_jsp_delta_rollup_service_deltaTime="oc4j_jsp_delta_rollup_service_deltaTime";

// Error Topology
  public static final String  MAS_OracleInstanceLabel =  "MAS_OracleInstanceLabel";
  /**
   * Both topology label keys end in Label with a capital L. They sit between the plain rollup
   * groups and the metric-comparison block and have no _clear partner.
   */
  public static final String  group_topo_Label =  "group_topo_Label";

// version cat iprops
  public static final String  group_version_iprop =  "group_version_iprop";
  /**
   * The two version keys end in iprop. Like the topology labels, they have no _clear partner.
   */
  public static final String  version_cat_iprop = "version_cat_iprop";

  //  Error Message Ids WITH metric comparison***********************************************************

  public static final String  group_Status_down = "group_Status_down";
  /**
   * From group_Status_down to the end, every key is followed by the same name with _clear
   * appended, giving twenty-seven pairs. For example, appending "_clear" to
   * general_metrics_ir_session_active yields general_metrics_ir_session_active_clear, which is
   * exactly the value of the next field.
   */
  public static final String  group_Status_down_clear = "group_Status_down_clear";
  /**
   * The general_metrics_ir keys form eight pairs. The first ends in the instance rollup base name
   * oc4j_instance_rollup rather than a metric name; the other seven name single metrics from the
   * instance rollup group.
   */
  public static final String  general_metrics_ir_oc4j_instance_rollup = "general_metrics_ir_oc4j_instance_rollup";
  public static final String  general_metrics_ir_oc4j_instance_rollup_clear = "general_metrics_ir_oc4j_instance_rollup_clear";
  public static final String  general_metrics_ir_session_active = "general_metrics_ir_session_active";
  public static final String  general_metrics_ir_session_active_clear = "general_metrics_ir_session_active_clear";
  public static final String  general_metrics_ir_processRequest_active = "general_metrics_ir_processRequest_active";
  public static final String  general_metrics_ir_processRequest_active_clear = "general_metrics_ir_processRequest_active_clear";
  public static final String  general_metrics_ir_processRequest_time = "general_metrics_ir_processRequest_time";
  public static final String  general_metrics_ir_processRequest_time_clear = "general_metrics_ir_processRequest_time_clear";
  public static final String  general_metrics_ir_ejbMethod_active = "general_metrics_ir_ejbMethod_active";
  public static final String  general_metrics_ir_ejbMethod_active_clear = "general_metrics_ir_ejbMethod_active_clear";
  public static final String  general_metrics_ir_ejbMethod_time = "general_metrics_ir_ejbMethod_time";
  public static final String  general_metrics_ir_ejbMethod_time_clear = "general_metrics_ir_ejbMethod_time_clear";
  public static final String  general_metrics_ir_jdbcConnections_active = "general_metrics_ir_jdbcConnections_active";
  public static final String  general_metrics_ir_jdbcConnections_active_clear = "general_metrics_ir_jdbcConnections_active_clear";
  public static final String  general_metrics_ir_transactions_active = "general_metrics_ir_transactions_active";
  public static final String  general_metrics_ir_transactions_active_clear = "general_metrics_ir_transactions_active_clear";
  /**
   * The general_metrics_ear keys form five pairs, covering sessions, two request-processing
   * metrics and two EJB method metrics. Throughput keys from the EAR group have no comparison
   * pair.
   */
  public static final String  general_metrics_ear_session_active = "general_metrics_ear_session_active";
  public static final String  general_metrics_ear_session_active_clear = "general_metrics_ear_session_active_clear";
  public static final String  general_metrics_ear_processRequest_active = "general_metrics_ear_processRequest_active";
  public static final String  general_metrics_ear_processRequest_active_clear = "general_metrics_ear_processRequest_active_clear";
  public static final String  general_metrics_ear_processRequest_time = "general_metrics_ear_processRequest_time";
  public static final String  general_metrics_ear_processRequest_time_clear = "general_metrics_ear_processRequest_time_clear";
  public static final String  general_metrics_ear_ejbMethod_active = "general_metrics_ear_ejbMethod_active";
  public static final String  general_metrics_ear_ejbMethod_active_clear = "general_metrics_ear_ejbMethod_active_clear";
  public static final String  general_metrics_ear_ejbMethod_time = "general_metrics_ear_ejbMethod_time";
  public static final String  general_metrics_ear_ejbMethod_time_clear = "general_metrics_ear_ejbMethod_time_clear";
  /**
   * The general_metrics_wmr keys form three pairs, for session_active, processRequest_active and
   * processRequest_time.
   */
  public static final String  general_metrics_wmr_session_active = "general_metrics_wmr_session_active";
  public static final String  general_metrics_wmr_session_active_clear = "general_metrics_wmr_session_active_clear";
  public static final String  general_metrics_wmr_processRequest_active = "general_metrics_wmr_processRequest_active";
  public static final String  general_metrics_wmr_processRequest_active_clear = "general_metrics_wmr_processRequest_active_clear";
  public static final String  general_metrics_wmr_processRequest_time = "general_metrics_wmr_processRequest_time";
  public static final String  general_metrics_wmr_processRequest_time_clear = "general_metrics_wmr_processRequest_time_clear";
  /**
   * The general_metrics_emr keys form two pairs, for ejbMethod active and ejbMethod time.
   */
  public static final String  general_metrics_emr_ejbMethod_active = "general_metrics_emr_ejbMethod_active";
  public static final String  general_metrics_emr_ejbMethod_active_clear = "general_metrics_emr_ejbMethod_active_clear";
  public static final String  general_metrics_emr_ejbMethod_time = "general_metrics_emr_ejbMethod_time";
  public static final String  general_metrics_emr_ejbMethod_time_clear = "general_metrics_emr_ejbMethod_time_clear";
  /**
   * A prefix match on general_metrics_ejb_ catches both this group and the
   * general_metrics_ejb_method group below, since the latter continues with method_. Telling them
   * apart needs the full key.
   */
  public static final String  general_metrics_ejb_ejbMethod_active = "general_metrics_ejb_ejbMethod_active";
  public static final String  general_metrics_ejb_ejbMethod_active_clear = "general_metrics_ejb_ejbMethod_active_clear";
  public static final String  general_metrics_ejb_ejbMethod_time = "general_metrics_ejb_ejbMethod_time";
  public static final String  general_metrics_ejb_ejbMethod_time_clear = "general_metrics_ejb_ejbMethod_time_clear";
  /**
   * The general_metrics_ejb_method keys form two pairs and repeat the ejbMethod segment after the
   * method segment.
   */
  public static final String  general_metrics_ejb_method_ejbMethod_active = "general_metrics_ejb_method_ejbMethod_active";
  public static final String  general_metrics_ejb_method_ejbMethod_active_clear = "general_metrics_ejb_method_ejbMethod_active_clear";
  public static final String  general_metrics_ejb_method_ejbMethod_time = "general_metrics_ejb_method_ejbMethod_time";
  public static final String  general_metrics_ejb_method_ejbMethod_time_clear = "general_metrics_ejb_method_ejbMethod_time_clear";
  /**
   * The general_metrics_sr and general_metrics_jr groups use service_active and service_time
   * rather than the processRequest names used by the ir, ear and wmr groups.
   */
  public static final String  general_metrics_sr_service_active = "general_metrics_sr_service_active";
  public static final String  general_metrics_sr_service_active_clear = "general_metrics_sr_service_active_clear";
  public static final String  general_metrics_sr_service_time = "general_metrics_sr_service_time";
  public static final String  general_metrics_sr_service_time_clear = "general_metrics_sr_service_time_clear";
  /**
   * The general_metrics_jr keys form the final two pairs and match the sr pairs apart from their
   * short middle segment.
   */
  public static final String  general_metrics_jr_service_active = "general_metrics_jr_service_active";
  public static final String  general_metrics_jr_service_active_clear = "general_metrics_jr_service_active_clear";
  public static final String  general_metrics_jr_service_time = "general_metrics_jr_service_time";
  public static final String  general_metrics_jr_service_time_clear = "general_metrics_jr_service_time_clear";

}
