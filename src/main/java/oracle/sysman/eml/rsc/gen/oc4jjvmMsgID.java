/*
 * Holds public string constants whose text is exactly the same as their own identifier, one per
 * key in the oc4j JVM message set. A caller that names a key through one of these constants gets a
 * compile error on a misspelling, while a misspelt string literal would still compile. The class
 * declares no methods and no instance fields. Its constants fall into blocks: generic default
 * messages, rollup labels for web module, EJB module, ear and instance, JVM statistics labels with
 * their unit keys, _iprop keys, and condition keys that each have a _clear twin.
 */
package oracle.sysman.eml.rsc.gen;


/**
 * Each field is a static final String set from a literal, so it is a compile-time constant that
 * javac copies into every class that references it. A changed value takes effect in those classes
 * only after they are recompiled. Nothing else is declared, so the implicit public constructor
 * creates stateless instances.
 */
public class oc4jjvmMsgID
{

  /**
   * The four EMAGENT_ keys are the only upper-case ones here. They form two base/variant couples:
   * the plain default message and the NO_ROW_CLEAR message, each followed by a twin that adds
   * _WITH_KEY.
   */
  public static final String EMAGENT_DEFAULT_MESSAGE =
                                "EMAGENT_DEFAULT_MESSAGE";
  public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY =
                                "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE =
                                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";

  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY =
                                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

  /**
   * The next five keys use the oc4j_jvm_ prefix with no rollup part: an NLS id, a short name, a
   * description, Response and Status.
   */
  public static final String oc4j_jvm_OC4JJVMNLSID = "oc4j_jvm_OC4JJVMNLSID";

  public static final String oc4j_jvm_OC4JJVMShortName =
                                "oc4j_jvm_OC4JJVMShortName";

  public static final String oc4j_jvm_OC4JJVMDescription =
                                "oc4j_jvm_OC4JJVMDescription";

  public static final String oc4j_jvm_Response = "oc4j_jvm_Response";

  public static final String oc4j_jvm_Status = "oc4j_jvm_Status";

  /**
   * The web module rollup block starts with the bare group key. Each following key is the group
   * key plus a suffix, except application_name, whose text leaves out rollup.
   */
  public static final String oc4j_jvm_web_module_rollup =
                                "oc4j_jvm_web_module_rollup";

  public static final String oc4j_jvm_web_module_rollup_name =
                                "oc4j_jvm_web_module_rollup_name";

  public static final String oc4j_jvm_web_module_application_name =
                                "oc4j_jvm_web_module_application_name";

  /**
   * session_active and the processRequest_ suffixes recur with the same spelling in the ear and
   * instance blocks below and in the general_metrics_ condition keys.
   */
  public static final String oc4j_jvm_web_module_rollup_session_active =
                                "oc4j_jvm_web_module_rollup_session_active";

  public static final String oc4j_jvm_web_module_rollup_processRequest_active =
                                "oc4j_jvm_web_module_rollup_processRequest_active";

  public static final String oc4j_jvm_web_module_rollup_processRequest_time =
                                "oc4j_jvm_web_module_rollup_processRequest_time";

  public static final String oc4j_jvm_web_module_rollup_processRequest_throughput =
                                "oc4j_jvm_web_module_rollup_processRequest_throughput";

  /**
   * completed, classLoad_time and client_time appear only in this block; no other rollup has a key
   * with any of these suffixes.
   */
  public static final String oc4j_jvm_web_module_rollup_processRequest_completed =
                                "oc4j_jvm_web_module_rollup_processRequest_completed";

  public static final String oc4j_jvm_web_module_rollup_classLoad_time =
                                "oc4j_jvm_web_module_rollup_classLoad_time";

  public static final String oc4j_jvm_web_module_rollup_client_time =
                                "oc4j_jvm_web_module_rollup_client_time";

  /**
   * The EJB module rollup block follows its name key with app_name, a shorter ending than the
   * application_name used in the web module block.
   */
  public static final String oc4j_jvm_ejb_module_rollup =
                                "oc4j_jvm_ejb_module_rollup";

  public static final String oc4j_jvm_ejb_module_rollup_name =
                                "oc4j_jvm_ejb_module_rollup_name";

  public static final String oc4j_jvm_ejb_module_rollup_app_name =
                                "oc4j_jvm_ejb_module_rollup_app_name";

  public static final String oc4j_jvm_ejb_module_rollup_ejbMethod_active =
                                "oc4j_jvm_ejb_module_rollup_ejbMethod_active";

  /**
   * Declared among the EJB module keys although its text starts with oc4j_jvm_instance_rollup. The
   * _EJB_M ending tells it apart from the _App and _OC4J_I keys built on the same ejbMethod_time
   * stem.
   */
  public static final String oc4j_jvm_instance_rollup_ejbMethod_time_EJB_M =
                                "oc4j_jvm_instance_rollup_ejbMethod_time_EJB_M";

  public static final String oc4j_jvm_ejb_module_rollup_ejbMethod_thoughput =
                                "oc4j_jvm_ejb_module_rollup_ejbMethod_thoughput";

  /**
   * The ear rollup block repeats the session and processRequest suffixes of the web module block
   * and adds ejbMethod_active and ejbMethod_time.
   */
  public static final String oc4j_jvm_ear_rollup = "oc4j_jvm_ear_rollup";

  public static final String oc4j_jvm_ear_rollup_name =
                                "oc4j_jvm_ear_rollup_name";

  public static final String oc4j_jvm_ear_rollup_session_active =
                                "oc4j_jvm_ear_rollup_session_active";

  public static final String oc4j_jvm_ear_rollup_processRequest_active =
                                "oc4j_jvm_ear_rollup_processRequest_active";

  public static final String oc4j_jvm_ear_rollup_processRequest_time =
                                "oc4j_jvm_ear_rollup_processRequest_time";

  public static final String oc4j_jvm_ear_rollup_processRequest_throughput =
                                "oc4j_jvm_ear_rollup_processRequest_throughput";

  public static final String oc4j_jvm_ear_rollup_ejbMethod_active =
                                "oc4j_jvm_ear_rollup_ejbMethod_active";

  /**
   * Another instance_rollup key declared inside a different block, here the ear one. It sits
   * directly before the ear block's own ejbMethod_time key, so searching by prefix will not find
   * the two together.
   */
  public static final String oc4j_jvm_instance_rollup_ejbMethod_time_App =
                                "oc4j_jvm_instance_rollup_ejbMethod_time_App";

  public static final String oc4j_jvm_ear_rollup_ejbMethod_time =
                                "oc4j_jvm_ear_rollup_ejbMethod_time";

  /**
   * In the instance rollup block, the cpu, memory and thread keys leave out the instance_ part and
   * read oc4j_jvm_rollup_..., while heap and startTime keep it. A search on the full
   * oc4j_jvm_instance_rollup prefix misses those three.
   */
  public static final String oc4j_jvm_instance_rollup =
                                "oc4j_jvm_instance_rollup";

  public static final String oc4j_jvm_rollup_cpu_value =
                                "oc4j_jvm_rollup_cpu_value";

  public static final String oc4j_jvm_rollup_memory_value =
                                "oc4j_jvm_rollup_memory_value";

  public static final String oc4j_jvm_instance_rollup_heap_value =
                                "oc4j_jvm_instance_rollup_heap_value";

  public static final String oc4j_jvm_rollup_thread_active =
                                "oc4j_jvm_rollup_thread_active";

  public static final String oc4j_jvm_instance_rollup_startTime_value =
                                "oc4j_jvm_instance_rollup_startTime_value";

  /**
   * From here most instance rollup keys come in pairs whose second text is the first plus _short.
   * jdbcConnections_total and the three transactions_ keys have no _short twin.
   */
  public static final String oc4j_jvm_instance_rollup_session_active =
                                "oc4j_jvm_instance_rollup_session_active";

  public static final String oc4j_jvm_instance_rollup_session_active_short =
                                "oc4j_jvm_instance_rollup_session_active_short";

  public static final String oc4j_jvm_instance_rollup_processRequest_active =
                                "oc4j_jvm_instance_rollup_processRequest_active";

  public static final String oc4j_jvm_instance_rollup_processRequest_active_short =
                                "oc4j_jvm_instance_rollup_processRequest_active_short";

  public static final String oc4j_jvm_instance_rollup_processRequest_time =
                                "oc4j_jvm_instance_rollup_processRequest_time";

  public static final String oc4j_jvm_instance_rollup_processRequest_time_short =
                                "oc4j_jvm_instance_rollup_processRequest_time_short";

  public static final String oc4j_jvm_instance_rollup_processRequest_throughput =
                                "oc4j_jvm_instance_rollup_processRequest_throughput";

  public static final String oc4j_jvm_instance_rollup_processRequest_throughput_short =
                                "oc4j_jvm_instance_rollup_processRequest_throughput_short";

  /**
   * The ejbMethod keys bend the pairing rule. The active key has an _OC4JI variant as well as its
   * plain form. The time stem appears here only as _OC4J_I and _short, and its _EJB_M and _App
   * variants are declared in the EJB module and ear blocks.
   */
  public static final String oc4j_jvm_instance_rollup_ejbMethod_active_OC4JI =
                                "oc4j_jvm_instance_rollup_ejbMethod_active_OC4JI";

  public static final String oc4j_jvm_instance_rollup_ejbMethod_active =
                                "oc4j_jvm_instance_rollup_ejbMethod_active";

  public static final String oc4j_jvm_instance_rollup_ejbMethod_time_OC4J_I =
                                "oc4j_jvm_instance_rollup_ejbMethod_time_OC4J_I";

  public static final String oc4j_jvm_instance_rollup_ejbMethod_time_short =
                                "oc4j_jvm_instance_rollup_ejbMethod_time_short";

  public static final String oc4j_jvm_instance_rollup_ejbMethod_throughput =
                                "oc4j_jvm_instance_rollup_ejbMethod_throughput";

  public static final String oc4j_jvm_instance_rollup_ejbMethod_throughput_short =
                                "oc4j_jvm_instance_rollup_ejbMethod_throughput_short";

  public static final String oc4j_jvm_instance_rollup_jdbcConnections_active =
                                "oc4j_jvm_instance_rollup_jdbcConnections_active";

  public static final String oc4j_jvm_instance_rollup_jdbcConnections_active_short =
                                "oc4j_jvm_instance_rollup_jdbcConnections_active_short";

  public static final String oc4j_jvm_instance_rollup_jdbcConnections_total =
                                "oc4j_jvm_instance_rollup_jdbcConnections_total";

  public static final String oc4j_jvm_instance_rollup_transactions_active =
                                "oc4j_jvm_instance_rollup_transactions_active";

  public static final String oc4j_jvm_instance_rollup_transactions_committed =
                                "oc4j_jvm_instance_rollup_transactions_committed";

  public static final String oc4j_jvm_instance_rollup_transactions_aborted =
                                "oc4j_jvm_instance_rollup_transactions_aborted";

  /**
   * The compilation block has a heading key, then a total in milliseconds followed by its unit
   * key, then the same total in seconds followed by its unit key. Each unit key comes right after
   * the quantity it goes with.
   */
  public static final String oc4j_jvm_CompilationTime =
                                "oc4j_jvm_CompilationTime";

  public static final String oc4j_jvm_TotalCompilationTimeInMillisecs =
                                "oc4j_jvm_TotalCompilationTimeInMillisecs";

  public static final String oc4j_jvm_millisec = "oc4j_jvm_millisec";

  public static final String oc4j_jvm_TotalCompilationTimeInSecs =
                                "oc4j_jvm_TotalCompilationTimeInSecs";

  public static final String oc4j_jvm_sec = "oc4j_jvm_sec";

  /**
   * The memory usage block keeps the quantity-then-unit layout: the byte figures are followed by
   * oc4j_jvm_bytes and the MByte figures by oc4j_jvm_mbytes. ObjectPendingFinalizationCount is a
   * plain count with no unit key and sits between the two groups.
   */
  public static final String oc4j_jvm_MemoryUsage = "oc4j_jvm_MemoryUsage";

  public static final String oc4j_jvm_HeapMemoryUsageInBytes =
                                "oc4j_jvm_HeapMemoryUsageInBytes";

  public static final String oc4j_jvm_NonHeapMemoryUsageInBytes =
                                "oc4j_jvm_NonHeapMemoryUsageInBytes";

  public static final String oc4j_jvm_bytes = "oc4j_jvm_bytes";

  public static final String oc4j_jvm_ObjectPendingFinalizationCount =
                                "oc4j_jvm_ObjectPendingFinalizationCount";

  public static final String oc4j_jvm_HeapMemoryUsageInMBytes =
                                "oc4j_jvm_HeapMemoryUsageInMBytes";

  public static final String oc4j_jvm_NonHeapMemoryUsageInMBytes =
                                "oc4j_jvm_NonHeapMemoryUsageInMBytes";

  public static final String oc4j_jvm_mbytes = "oc4j_jvm_mbytes";

  /**
   * The class loading block holds three counts and no unit keys.
   */
  public static final String oc4j_jvm_ClassLoading =
                                "oc4j_jvm_ClassLoading";

  public static final String oc4j_jvm_CurrentLoadedClassCount =
                                "oc4j_jvm_CurrentLoadedClassCount";

  public static final String oc4j_jvm_TotalLoadedClassCount =
                                "oc4j_jvm_TotalLoadedClassCount";

  public static final String oc4j_jvm_UnloadedClassCount =
                                "oc4j_jvm_UnloadedClassCount";

  /**
   * oc4j_jvm_Name has no pool-specific wording in its text. The usage keys in this block come in
   * byte and MByte forms, and the block declares no unit keys of its own.
   */
  public static final String oc4j_jvm_MemoryPools =
                                "oc4j_jvm_MemoryPools";

  public static final String oc4j_jvm_Name = "oc4j_jvm_Name";

  public static final String oc4j_jvm_UsageInBytes =
                                "oc4j_jvm_UsageInBytes";

  public static final String oc4j_jvm_PeakUsageInBytes =
                                "oc4j_jvm_PeakUsageInBytes";

  public static final String oc4j_jvm_UsageInMBytes =
                                "oc4j_jvm_UsageInMBytes";

  public static final String oc4j_jvm_PeakUsageInMBytes =
                                "oc4j_jvm_PeakUsageInMBytes";

  /**
   * The garbage collector block holds one count and one total time, given in milliseconds and in
   * seconds, with no unit keys of its own.
   */
  public static final String oc4j_jvm_GarbageCollectors =
                                "oc4j_jvm_GarbageCollectors";

  public static final String oc4j_jvm_NumberOfCollections =
                                "oc4j_jvm_NumberOfCollections";

  public static final String oc4j_jvm_TotalCollectionTimeInMillisecs =
                                "oc4j_jvm_TotalCollectionTimeInMillisecs";

  public static final String oc4j_jvm_TotalCollectionTimeInSecs =
                                "oc4j_jvm_TotalCollectionTimeInSecs";

  /**
   * The Threads block holds five counts, with DeadlockedThreadCount last.
   */
  public static final String oc4j_jvm_Threads =
                                "oc4j_jvm_Threads";

  public static final String oc4j_jvm_ThreadCount =
                                "oc4j_jvm_ThreadCount";

  public static final String oc4j_jvm_DaemonThreadCount =
                                "oc4j_jvm_DaemonThreadCount";

  public static final String oc4j_jvm_TotalStartedThreadCount =
                                "oc4j_jvm_TotalStartedThreadCount";

  public static final String oc4j_jvm_PeakThreadCount =
                                "oc4j_jvm_PeakThreadCount";

  public static final String oc4j_jvm_DeadlockedThreadCount =
                                "oc4j_jvm_DeadlockedThreadCount";

  /**
   * The raw_ block mirrors the first four counts of the Threads block, adding raw_ after the
   * prefix. It has no raw counterpart of DeadlockedThreadCount.
   */
  public static final String oc4j_jvm_raw_Threads =
                                "oc4j_jvm_raw_Threads";

  public static final String oc4j_jvm__raw_ThreadCount =
                                "oc4j_jvm__raw_ThreadCount";

  public static final String oc4j_jvm_raw_DaemonThreadCount =
                                "oc4j_jvm_raw_DaemonThreadCount";

  public static final String oc4j_jvm_raw_TotalStartedThreadCount =
                                "oc4j_jvm_raw_TotalStartedThreadCount";

  public static final String oc4j_jvm_raw_PeakThreadCount =
                                "oc4j_jvm_raw_PeakThreadCount";

  /**
   * DeadlockedThreads and threadId belong to neither thread-count block.
   */
  public static final String oc4j_jvm_DeadlockedThreads =
                                "oc4j_jvm_DeadlockedThreads";

  public static final String oc4j_jvm_threadId =
                                "oc4j_jvm_threadId";

  /**
   * Six of the seven keys from here through mgmtWebSite end in _iprop; oc4j_jvm_URI is the
   * exception.
   */
  public static final String oc4j_jvm_dms_HTTPMachine_iprop =
                                "oc4j_jvm_dms_HTTPMachine_iprop";

  public static final String oc4j_jvm_URI =
                                "oc4j_jvm_URI";

  public static final String oc4j_jvm_dms_OracleHome_iprop =
                                "oc4j_jvm_dms_OracleHome_iprop";

  /**
   * The only _iprop key whose text lacks the oc4j_jvm_ prefix.
   */
  public static final String OracleBinaryHome_iprop =
                                "OracleBinaryHome_iprop";

  public static final String oc4j_jvm_oc4jInstanceName_iprop =
                                "oc4j_jvm_oc4jInstanceName_iprop";

  public static final String oc4j_jvm_jvmId_iprop =
                                "oc4j_jvm_jvmId_iprop";

  public static final String oc4j_jvm_mgmtWebSite_iprop =
                                "oc4j_jvm_mgmtWebSite_iprop";

  /**
   * From here to the end of the class, every key is followed directly by a twin whose text is the
   * same plus _clear, making 28 pairs. A key added to this section should get its _clear twin
   * placed right after it, so that the pattern holds.
   */
  public static final String Status_cond =
                                "Status_cond";

  public static final String Status_cond_clear =
                                "Status_cond_clear";

  /**
   * jvm_cpu_value, jvm_memory_value and jvm_heap_value reuse the endings of
   * oc4j_jvm_rollup_cpu_value, oc4j_jvm_rollup_memory_value and
   * oc4j_jvm_instance_rollup_heap_value under a shorter prefix.
   */
  public static final String jvm_cpu_value =
                                "jvm_cpu_value";

  public static final String jvm_cpu_value_clear =
                                "jvm_cpu_value_clear";

  public static final String jvm_memory_value =
                                "jvm_memory_value";

  public static final String jvm_memory_value_clear =
                                "jvm_memory_value_clear";

  public static final String jvm_heap_value =
                                "jvm_heap_value";

  public static final String jvm_heap_value_clear =
                                "jvm_heap_value_clear";

  /**
   * The general_metrics_ir_ pairs cover seven suffixes: session_active, processRequest_active,
   * processRequest_time, ejbMethod_active, ejbMethod_time, jdbcConnections_active and
   * transactions_active.
   */
  public static final String general_metrics_ir_session_active =
                                "general_metrics_ir_session_active";

  public static final String general_metrics_ir_session_active_clear =
                                "general_metrics_ir_session_active_clear";

  public static final String general_metrics_ir_processRequest_active =
                                "general_metrics_ir_processRequest_active";

  public static final String general_metrics_ir_processRequest_active_clear =
                                "general_metrics_ir_processRequest_active_clear";

  public static final String general_metrics_ir_processRequest_time =
                                "general_metrics_ir_processRequest_time";

  public static final String general_metrics_ir_processRequest_time_clear =
                                "general_metrics_ir_processRequest_time_clear";

  public static final String general_metrics_ir_ejbMethod_active =
                                "general_metrics_ir_ejbMethod_active";

  public static final String general_metrics_ir_ejbMethod_active_clear =
                                "general_metrics_ir_ejbMethod_active_clear";

  public static final String general_metrics_ir_ejbMethod_time =
                                "general_metrics_ir_ejbMethod_time";

  public static final String general_metrics_ir_ejbMethod_time_clear =
                                "general_metrics_ir_ejbMethod_time_clear";

  public static final String general_metrics_ir_jdbcConnections_active =
                                "general_metrics_ir_jdbcConnections_active";

  public static final String general_metrics_ir_jdbcConnections_active_clear =
                                "general_metrics_ir_jdbcConnections_active_clear";

  public static final String general_metrics_ir_transactions_active =
                                "general_metrics_ir_transactions_active";

  public static final String general_metrics_ir_transactions_active_clear =
                                "general_metrics_ir_transactions_active_clear";

  /**
   * The ear group has five pairs: the ir suffixes without jdbcConnections_active and
   * transactions_active.
   */
  public static final String general_metrics_ear_session_active =
                                "general_metrics_ear_session_active";

  public static final String general_metrics_ear_session_active_clear =
                                "general_metrics_ear_session_active_clear";

  public static final String general_metrics_ear_processRequest_active =
                                "general_metrics_ear_processRequest_active";

  public static final String general_metrics_ear_processRequest_active_clear =
                                "general_metrics_ear_processRequest_active_clear";

  public static final String general_metrics_ear_processRequest_time =
                                "general_metrics_ear_processRequest_time";

  public static final String general_metrics_ear_processRequest_time_clear =
                                "general_metrics_ear_processRequest_time_clear";

  public static final String general_metrics_ear_ejbMethod_active =
                                "general_metrics_ear_ejbMethod_active";

  public static final String general_metrics_ear_ejbMethod_active_clear =
                                "general_metrics_ear_ejbMethod_active_clear";

  public static final String general_metrics_ear_ejbMethod_time =
                                "general_metrics_ear_ejbMethod_time";

  public static final String general_metrics_ear_ejbMethod_time_clear =
                                "general_metrics_ear_ejbMethod_time_clear";

  /**
   * The wmr group has three pairs: session_active and the two processRequest suffixes.
   */
  public static final String general_metrics_wmr_session_active =
                                "general_metrics_wmr_session_active";

  public static final String general_metrics_wmr_session_active_clear =
                                "general_metrics_wmr_session_active_clear";

  public static final String general_metrics_wmr_processRequest_active =
                                "general_metrics_wmr_processRequest_active";

  public static final String general_metrics_wmr_processRequest_active_clear =
                                "general_metrics_wmr_processRequest_active_clear";

  public static final String general_metrics_wmr_processRequest_time =
                                "general_metrics_wmr_processRequest_time";

  public static final String general_metrics_wmr_processRequest_time_clear =
                                "general_metrics_wmr_processRequest_time_clear";

  /**
   * The emr group has two pairs, for the ejbMethod suffixes only.
   */
  public static final String general_metrics_emr_ejbMethod_active =
                                "general_metrics_emr_ejbMethod_active";

  public static final String general_metrics_emr_ejbMethod_active_clear =
                                "general_metrics_emr_ejbMethod_active_clear";

  public static final String general_metrics_emr_ejbMethod_time =
                                "general_metrics_emr_ejbMethod_time";

  public static final String general_metrics_emr_ejbMethod_time_clear =
                                "general_metrics_emr_ejbMethod_time_clear";

  /**
   * The _msg pairs use a jvm_ prefix for heap_value, non_heap_value, classes_loaded, mpool_usage
   * and gc_numcols. They then switch to oc4jjvm_ for threads_started and threads_deadlocked.
   */
  public static final String jvm_heap_value_msg =
                                "jvm_heap_value_msg";

  public static final String jvm_heap_value_msg_clear =
                                "jvm_heap_value_msg_clear";

  public static final String jvm_non_heap_value_msg =
                                "jvm_non_heap_value_msg";

  public static final String jvm_non_heap_value_msg_clear =
                                "jvm_non_heap_value_msg_clear";

  public static final String jvm_classes_loaded_msg =
                                "jvm_classes_loaded_msg";

  public static final String jvm_classes_loaded_msg_clear =
                                "jvm_classes_loaded_msg_clear";

  public static final String jvm_mpool_usage_msg =
                                "jvm_mpool_usage_msg";

  public static final String jvm_mpool_usage_msg_clear =
                                "jvm_mpool_usage_msg_clear";

  public static final String jvm_gc_numcols_msg =
                                "jvm_gc_numcols_msg";

  public static final String jvm_gc_numcols_msg_clear =
                                "jvm_gc_numcols_msg_clear";

  public static final String oc4jjvm_threads_started_msg =
                                "oc4jjvm_threads_started_msg";

  public static final String oc4jjvm_threads_started_msg_clear =
                                "oc4jjvm_threads_started_msg_clear";

  public static final String oc4jjvm_threads_deadlocked_msg =
                                "oc4jjvm_threads_deadlocked_msg";

  public static final String oc4jjvm_threads_deadlocked_msg_clear =
                                "oc4jjvm_threads_deadlocked_msg_clear";

}
