/*
 * Holds string constants used as keys for looking up display text for an identity server: labels,
 * metric names and descriptions, alert messages, configuration properties and units. Nothing is
 * computed here. A caller passes a constant to a key lookup and gets whatever text is stored under
 * that exact string. Most values repeat their constant's name exactly, case included, because key
 * lookups match whole strings. Renaming a constant therefore leaves its key unchanged, but
 * changing a value means the stored entry must change with it.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Only static final String fields initialised with literals are declared, so each is a
 * compile-time constant. Code that uses one gets the value copied in when it is compiled and must
 * be recompiled if a value here changes.
 */
public class oracle_coreid_identity_serverMsgID {
  /* Start of Default Error Messages Key values */
  public static final String EMAGENT_DEFAULT_MESSAGE="EMAGENT_DEFAULT_MESSAGE";
  /**
   * The plain and _WITH_KEY forms are separate strings, so each needs its own text entry.
   */
  public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY="EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

  /* End of Default Error Messages Key values */
  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
  /**
   * These follow the same plain and _WITH_KEY pairing as the block above, even though they sit
   * after its end marker.
   */
  public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";         
    
  /**
   * Lowercase names ending in _nlsid follow the same rule as the uppercase ones: the value is the
   * name verbatim, because a lookup that differs only in case finds nothing.
   */
  public static final String identity_server_name_nlsid="identity_server_name_nlsid"; 
  public static final String identity_desc_nlsid="identity_desc_nlsid"; 
  
  public static final String COREID_IDENTITY_SERVER_RESPONSE="COREID_IDENTITY_SERVER_RESPONSE"; 
  public static final String response_desc_nlsid ="response_desc_nlsid"; 
  public static final String COREID_IDENTITY_SERVER_STATUS_LABEL="COREID_IDENTITY_SERVER_STATUS_LABEL"; 
  public static final String COREID_IDENTITY_SERVER_DESC="COREID_IDENTITY_SERVER_DESC"; 
  
  /**
   * These fields are declared final static rather than static final. The modifier order has no
   * effect, and both kinds are equally compile-time constants.
   */
  public final static String identity_mode_nlsid="identity_mode_nlsid";
  public final static String identity_config_desc_nlsid="identity_config_desc_nlsid";
  public final static String IdentityServerModeNLS="IdentityServerModeNLS";
  public final static String ServiceThreadNLS="ServiceThreadNLS";
  public final static String langConfigNLS="langConfigNLS";
  public final static String ConfigSlotNLS="ConfigSlotNLS";
  
  public static final String coreid_start_nlsid="coreid_start_nlsid"; 
  public static final String coreid_start_desc_nlsid="coreid_start_desc_nlsid";
  public final static String StartTimeNLS="StartTimeNLS";
  
  
  /**
   * Each metric group repeats one shape: an _nlsid key, a _desc_nlsid key, then a count key and
   * usually a Rate key. Every key needs its own entry for its text to be found.
   */
  public static final String  success_login_nlsid="success_login_nlsid"; 
  public static final String success_login_desc_nlsid="success_login_desc_nlsid";
  public final static String SuccessfulLoginNLS="SuccessfulLoginNLS";
  public final static String SuccessfulLoginRateNLS="SuccessfulLoginRateNLS";
  
  public static final String num_login_failure_nlsid="num_login_failure_nlsid"; 
  public static final String num_login_failure_desc_nlsid="num_login_failure_desc_nlsid"; 
  public final static String loginFailuresNLS="loginFailuresNLS";
  public final static String loginFailuresRateNLS="loginFailuresRateNLS";
  
  public static final String request_processed_nlsid="request_processed_nlsid";
  public static final String request_processed_desc_nlsid="request_processed_desc_nlsid";
  public final static String requestProcessedNLS="requestProcessedNLS";
  public final static String requestProcessedRateNLS="requestProcessedRateNLS";
   
  public static final String  request_success_nlsid="request_success_nlsid";
  public static final String request_success_desc_nlsid="request_success_desc_nlsid";
  public final static String RequestSuccessNLS="RequestSuccessNLS";
  public final static String RequestSuccessRateNLS="RequestSuccessRateNLS";
  
  public static final String auth_success_nlsid="auth_success_nlsid";  
  public final static String RequestFailNLS="RequestFailNLS"; 
  public static final String requestfail_desc_nlsid="requestfail_desc_nlsid";
  public final static String RequestFailRateNLS="RequestFailRateNLS"; 
  
  /**
   * This group has three non-description keys, total service time, service time and per-request
   * time, in place of the single Rate key the other groups carry.
   */
  public static final String total_service_time_nlsid="total_service_time_nlsid"; 
  public static final String total_service_time_desc_nlsid="total_service_time_desc_nlsid";
  public final static String TotalServiceTimeNLS="TotalServiceTimeNLS";
  public final static String ServiceTimeNLS="ServiceTimeNLS";
  public final static String ServiceTimePerRequestNLS="ServiceTimePerRequestNLS";
  
  
  public static final String total_cache_success_nlsid= "total_cache_success_nlsid";
  public static final String total_cache_success_desc_nlsid="total_cache_success_desc_nlsid"; 
  public final static String CacheFlushSuccessNLS="CacheFlushSuccessNLS";
  public final static String CacheFlushSuccessRateNLS="CacheFlushSuccessRateNLS";
  
  public static final String total_cache_fail_nlsid="total_cache_fail_nlsid";   
  public static final String  total_cache_fail_desc_nlsid="total_cache_fail_desc_nlsid";
  public final static String CacheFlushFailNLS="CacheFlushFailNLS";
  public final static String CacheFlushFailRateNLS="CacheFlushFailRateNLS";
  
  public static final String email_sent_nlsid="email_sent_nlsid"; 
  public static final String email_sent_desc_nlsid="email_sent_desc_nlsid";
  public final static String EmailSentNLS="EmailSentNLS";
  public final static String EmailSentFailRateNLS="EmailSentFailRateNLS";
  
  /**
   * The host, port and live-connection keys just below belong with these connection keys.
   * DirServerNameNLS and DirServerModeNLS, declared further down, extend the same set.
   */
  public static final String dir_server_conn_nlsid="dir_server_conn_nlsid"; 
  public static final String dir_server_conn_desc_nlsid="dir_server_conn_desc_nlsid"; 
  
   public final static String DirServerHostNLS="DirServerHostNLS";
   public final static String DirServerPortNLS="DirServerPortNLS";
   public final static String DirLiveConnectionNLS="DirLiveConnectionNLS";
  
  /**
   * The Lbl-suffixed keys here and the identity_ keys below cover the same CPU and memory
   * readings. They are distinct strings, so each set needs its own entries.
   */
  public static final String resourceUsageLbl = "resourceUsageLbl"; 
  public static final String resourceUsageLbl_desc_nlsid="resourceUsageLbl_desc_nlsid"; 
  public static final String processNameLbl = "processNameLbl"; 
  public static final String cpuUsageLbl = "cpuUsageLbl"; 
  public static final String cpuOtherLbl = "cpuOtherLbl"; 
  public static final String cpuIdleLbl = "cpuIdleLbl"; 
  public static final String memoryUsageLbl = "memoryUsageLbl"; 
  public static final String memoryUsagePercentageLbl = "memoryUsagePercentageLbl"; 
  public static final String totalMemoryLbl = "totalMemoryLbl"; 
  
  public static final String identity_resourceUsage = "identity_resourceUsage"; 
  public static final String identity_resourceUsage_desc_nlsid="identity_resourceUsage_desc_nlsid"; 
  public static final String identity_cpuUsage = "identity_cpuUsage"; 
  public static final String identity_cpuOther = "identity_cpuOther"; 
  public static final String identity_cpuIdle = "identity_cpuIdle"; 
  public static final String identity_memoryUsage = "identity_memoryUsage"; 
  public static final String identity_memoryUsagePercentage = "identity_memoryUsagePercentage"; 
  public static final String memory_other = "memory_other"; 
  public static final String memoryPercentage_other = "memoryPercentage_other"; 
  public static final String memoryPercentage_free = "memoryPercentage_free"; 
  public static final String totalMemory = "totalMemory"; 
  
  /**
   * Configuration property keys come in pairs, one ending _label and one ending _lbl. The two
   * members of a pair are separate keys with separate entries.
   */
  public static final String oraclehome_label = "oraclehome_label"; 
  public static final String oraclehome_lbl = "oraclehome_lbl"; 
  public static final String isRemote_label = "isRemote_label"; 
  public static final String isRemote_lbl = "isRemote_lbl"; 
  
  public static final String snmphostname_label = "snmphostname_label"; 
  public static final String snmphostname_lbl = "snmphostname_lbl"; 
  
  public static final String snmpport_label = "snmpport_label"; 
  public static final String snmpport_lbl = "snmpport_lbl"; 
  
  public static final String hostname_label = "hostname_label"; 
  public static final String hostname_lbl = "hostname_lbl";
  
  public static final String PORT_LABEL = "PORT_LABEL"; 
  public static final String port_name_lbl = "port_name_lbl"; 
  
  public static final String community_label = "community_label";
  public static final String community_name_lbl = "community_name_lbl";
  
  public static final String timeout_label = "timeout_label";
  public static final String timeout_lbl = "timeout_lbl";
  
  public static final String trans_oids_label = "trans_oids_label";
  public static final String trans_oids_lbl = "trans_oids_lbl";
 
  public static final String identity_version_prop =  "identity_version_prop"; 
  /**
   * Unlike the rest, these three values are not equal to their names, because each carries extra
   * trailing words. A lookup with one of them matches only an entry keyed by that whole string,
   * never one keyed by the bare name.
   */
  public final static String MAS_OracleInstanceLabel = "MAS_OracleInstanceLabel REMOVED January 2008"; 
  public final static String MAS_toplogyNodeIDLabel = "MAS_toplogyNodeIDLabel REMOVED January 2008"; 
  public static final String version_cat_iprop ="version_cat_iprop REMOVED January 2008";
  
  /**
   * Alert keys pair a raise key with a _clear key. Each state is looked up separately, so both
   * entries must exist for both messages to show.
   */
  public final static String Response_Status_down="Response_Status_down";
  public final static String Response_Status_down_clear="Response_Status_down_clear";
  public final static String service_time_nlsid="service_time_nlsid";
  public final static String service_time_nlsid_clear="service_time_nlsid_clear";
  public final static String dir_live_conn_nlsid="dir_live_conn_nlsid";
  public static final String dir_live_conn_nlsid_clear="dir_live_conn_nlsid_clear";
  
  /* COREid Resource alerts */
  public final static String ResourceUsage_cpu_component="ResourceUsage_cpu_component";
  /**
   * Resource alerts use the same raise and _clear pairing, once for the component form and once
   * for the other form, for both CPU and memory percentage.
   */
  public final static String ResourceUsage_cpu_component_clear ="ResourceUsage_cpu_component_clear";
  public final static String ResourceUsage_cpu_other ="ResourceUsage_cpu_other";
  public final static String ResourceUsage_cpu_other_clear = "ResourceUsage_cpu_other_clear";
  public final static String ResourceUsage_memoryPercentage_component ="ResourceUsage_memoryPercentage_component";
  public final static String ResourceUsage_memoryPercentage_component_clear="ResourceUsage_memoryPercentage_component_clear";
  public final static String ResourceUsage_memoryPercentage_other="ResourceUsage_memoryPercentage_other";
  public final static String ResourceUsage_memoryPercentage_other_clear = "ResourceUsage_memoryPercentage_other_clear";
  
  public final static String DirServerNameNLS="DirServerNameNLS";
  public final static String DirServerModeNLS="DirServerModeNLS";

  /**
   * These are a separate name and description pair from the total_service_time keys above, so each
   * pair has its own text.
   */
  public static final String average_service_time_nlsid="average_service_time_nlsid"; 
  public static final String average_service_time_desc_nlsid="average_service_time_desc_nlsid"; 
  
  public static final String snmp_cred_label = "snmp_cred_label"; 
  
  /**
   * Unit keys are case-sensitive like all the others, so ns and MB are looked up by exactly these
   * strings.
   */
  public static final String ns="ns";
  public static final String second="second";
  public static final String percent="percent";
  public static final String MB="MB";
}
