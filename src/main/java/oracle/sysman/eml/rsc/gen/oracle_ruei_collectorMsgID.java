package oracle.sysman.eml.rsc.gen;

/**
 * Target Metadata Message ID Constants.
 *
 *     oracle_ruei_collector message ids are localized User Friendly Names
 *
 */
public class oracle_ruei_collectorMsgID
{
  /* start of TargetMetadata message IDs for Target Properties */

  /** Target name. */
  public static final String TARGET_NAME = "TARGET_NAME";

  /** RUEI Collector Engine Name. */
  public static final String RUEI_COLLECTOR_NAME = "RUEI_COLLECTOR_NAME";

  /** RUEI Collector Engine Host Name. */
  public static final String RUEI_COLLECTOR_HOSTNAME = "RUEI_COLLECTOR_HOSTNAME";

  /** RUEI Collector Engine Port. */
  public static final String RUEI_COLLECTOR_PORT = "RUEI_COLLECTOR_PORT";

  /** RUEI Collector Engine Use SSL. */
  public static final String RUEI_COLLECTOR_ISSSL = "RUEI_COLLECTOR_ISSSL";

  /** Credential alias type. */
  public static final String CRED_TYPE = "CRED_TYPE";

  /** Credential alias name. */
  public static final String CRED_ALIAS = "CRED_ALIAS";

  /** Credential password. */
  public static final String CRED_PASSWORD = "CRED_PASSWORD";

  /** Response Security Policy Property. */
  public static final String PROP_RESPONSE_SECURITY_POLICY = "PROP_RESPONSE_SECURITY_POLICY";

  /** Response Web Service Endpoint Property. */
  public static final String PROP_RESPONSE_SERVICE_ENDPOINT = "PROP_RESPONSE_SERVICE_ENDPOINT";

  /** Collector Status Web Service Support Property. */
  public static final String PROP_COLLECTOR_STATUS_SUPPORT = "PROP_COLLECTOR_STATUS_SUPPORT";

  /* end of TargetMetadata message IDs for Target Property */

  /* start of TargetMetadata message IDs for Metrics and Columns */

  /** Response Metric. */
  public static final String NLSID_RESPONSE = "NLSID_RESPONSE";

  /** Response Column. */
  public static final String COL_STATUS = "COL_STATUS";

  /** Credential alias (CSF key). */
  public static final String CRED_CSFKEY = "CRED_CSFKEY";

  /** Credential alias type (CSF key). */
  public static final String CRED_TYPE_CSF = "CRED_TYPE_CSF";

  /** Response Alerts. */
  public static final String RESPONSE_STATUS_DOWN = "RESPONSE_STATUS_DOWN";
  /**
   * Paired with RESPONSE_STATUS_DOWN. The bundle uses this key for the text shown when the down
   * condition clears, so the two keys must stay distinct. Each constant above this line holds its
   * own name as its value, and that value is the bundle key. If one is renamed but its value kept,
   * lookups still work. If the value is changed, every caller and each locale bundle that stores
   * the old string loses that row. From the next constant to the end of the class, every value is
   * the same string "OBSOLETE". Those constants cannot be told apart as keys, and any map or
   * bundle lookup through them gives one shared entry. Giving one of them its own value makes its
   * row in oracle_ruei_collectorMsg a separate key again, so its label is found. The last
   * "OBSOLETE" row in that bundle would then decide the shared text. These are compile-time
   * constants, so classes built against them keep the old value until they are rebuilt.
   */
  public static final String RESPONSE_STATUS_DOWN_CLEAR = "RESPONSE_STATUS_DOWN_CLEAR";

  /** Quality Indicators Metric. */
  public static final String quality_indicators = "OBSOLETE";

  /** Dropped TCP Packets Columns. */
  public static final String dropped_tcp_packets = "OBSOLETE";

  /** TCP Packets Columns. */
  public static final String tcp_packets = "OBSOLETE";

  /** Dropped TCP Packets per Interval Columns. */
  public static final String dropped_tcp_packets_per_intvl = "OBSOLETE";

  /** Dropped TCP Packets % Columns. */
  public static final String dropped_tcp_packets_perc = "OBSOLETE";

  /** em__sys__standard_percent percent column. */
  public static final String em__sys__standard_percent = "OBSOLETE";

  /** Duplicated TCP Packets Columns. */
  public static final String duplicated_tcp_packets = "OBSOLETE";

  /** Duplicated TCP Packets per Interval Columns. */
  public static final String duplicated_tcp_packets_per_intvl = "OBSOLETE";

  /** Duplicated TCP Packets % Columns. */
  public static final String duplicated_tcp_packets_perc = "OBSOLETE";

  /** Out of Sequence TCP Columns. */
  public static final String oos_tcp_packets = "OBSOLETE";

  /** Out of Sequence TCP per Interval Columns. */
  public static final String oos_tcp_packets_per_intvl = "OBSOLETE";

  /** Out of Sequence TCP % Columns. */
  public static final String oos_tcp_packets_perc = "OBSOLETE";

  /** Dropped TCP Sessions Columns. */
  public static final String dropped_tcp_sessions = "OBSOLETE";

  /** Dropped TCP Sessions per Interval Columns. */
  public static final String dropped_tcp_sessions_per_intvl = "OBSOLETE";

  /** Dropped HTTP Sessions Columns. */
  public static final String dropped_http_sessions = "OBSOLETE";

  /** Dropped HTTP Sessions per Interval Columns. */
  public static final String dropped_http_sessions_per_intvl = "OBSOLETE";

  /** Dropped IP Packets Columns. */
  public static final String dropped_ip_packets = "OBSOLETE";

  /** Dropped IP Packets per Interval Columns. */
  public static final String dropped_ip_packets_per_intvl = "OBSOLETE";

  /** Maximum Ether Packet (Bytes) Columns. */
  public static final String maximum_ether_packet = "OBSOLETE";

  /** Traffic Volume Metric. */
  public static final String traffic_volume = "OBSOLETE";

  /** Ether Packet Columns. */
  public static final String ether_packets = "OBSOLETE";

  /** Ether Packet per Interval Columns. */
  public static final String ether_packets_per_intvl = "OBSOLETE";

  /** IP Packet Columns. */
  public static final String ip_packet = "OBSOLETE";

  /** IP Packet per Interval Columns. */
  public static final String ip_packet_per_intvl = "OBSOLETE";

  /** TCP Packet Columns. */
  public static final String tcp_packet = "OBSOLETE";

  /** TCP Packet per Interval Columns. */
  public static final String tcp_packet_per_intvl = "OBSOLETE";

  /** SSL Connections Columns. */
  public static final String ssl_conns = "OBSOLETE";

  /** SSL Connections per Interval Columns. */
  public static final String ssl_conns_per_intvl = "OBSOLETE";

  /** HTTP Request Columns. */
  public static final String http_requests = "OBSOLETE";

  /** HTTP Request per Interval Columns. */
  public static final String http_requests_per_intvl = "OBSOLETE";

  /** HTTP Reply Columns. */
  public static final String http_replies = "OBSOLETE";

  /** HTTP Reply per Interval Columns. */
  public static final String http_replies_per_intvl = "OBSOLETE";

  /** Traffic Analysis Metric. */
  public static final String traffic_analysis = "OBSOLETE";

  /** TCP Session Columns. */
  public static final String tcp_sessions = "OBSOLETE";

  /** TCP Session per Interval Columns. */
  public static final String tcp_sessions_per_intvl = "OBSOLETE";

  /** SSL Session Columns. */
  public static final String ssl_sessions = "OBSOLETE";

  /** SSL Session per Interval Columns. */
  public static final String ssl_sessions_per_intvl = "OBSOLETE";

  /** SSL Analysis Metric. */
  public static final String ssl_analysis = "OBSOLETE";

  /** Dropped SSL Connections Columns. */
  public static final String dropped_ssl_conns = "OBSOLETE";

  /** Dropped SSL Connections per Interval Columns. */
  public static final String dropped_ssl_conns_per_intvl = "OBSOLETE";

  /** Dropped SSL Connections % Columns. */
  public static final String dropped_ssl_conns_perc = "OBSOLETE";

  /** No Server Key Columns. */
  public static final String no_server_key = "OBSOLETE";

  /** No Server Key per Interval Columns. */
  public static final String no_server_key_per_intvl = "OBSOLETE";

  /** No Master Key Columns. */
  public static final String no_master_key = "OBSOLETE";

  /** No Master Key per Interval Columns. */
  public static final String no_master_key_per_intvl = "OBSOLETE";

  /** No Session Key Columns. */
  public static final String no_session_key = "OBSOLETE";

  /** No Session Key per Interval Columns. */
  public static final String no_session_key_per_intvl = "OBSOLETE";

  /** Bad Packets Columns. */
  public static final String bad_packets = "OBSOLETE";

  /** Bad Packets per Interval Columns. */
  public static final String bad_packets_per_intvl = "OBSOLETE";

  /** Out of Sequence Packet Columns. */
  public static final String oos_packets = "OBSOLETE";

  /** Out of Sequence Packet per Interval Columns. */
  public static final String oos_packets_per_intvl = "OBSOLETE";

  /** Performance Metric. */
  public static final String performance = "OBSOLETE";

  /** Memory Usage (KB) Columns. */
  public static final String mem_usage = "OBSOLETE";

  /** CPU Usage % Columns. */
  public static final String cpu_usage_perc = "OBSOLETE";

  /** Advanced Metric. */
  public static final String advanced = "OBSOLETE";

  /** HTTP Bad Reply Columns. */
  public static final String http_bad_reply = "OBSOLETE";

  /** HTTP Bad Reply per Interval Columns. */
  public static final String http_bad_reply_per_intvl = "OBSOLETE";

  /** HTTP Bad Sequence Columns. */
  public static final String http_bad_seq = "OBSOLETE";

  /** HTTP Bad Sequence per Interval Columns. */
  public static final String http_bad_seq_per_intvl = "OBSOLETE";

  /** HTTP Bad Method Columns. */
  public static final String http_bad_method = "OBSOLETE";

  /** HTTP Bad Method per Interval Columns. */
  public static final String http_bad_method_per_intvl = "OBSOLETE";

  /** Dropped HTTP Packets Columns. */
  public static final String dropped_http_packet = "OBSOLETE";

  /** Dropped HTTP Packets per Interval Columns. */
  public static final String dropped_http_packet_per_intvl = "OBSOLETE";

  /** HTTP Post Method Request Columns. */
  public static final String http_post_req = "OBSOLETE";

  /** HTTP Post Method Request per Interval Columns. */
  public static final String http_post_req_per_intvl = "OBSOLETE";

  /** HTTP Get Method Request Columns. */
  public static final String http_get_req = "OBSOLETE";

  /** HTTP Get Method Request per Interval Columns. */
  public static final String http_get_req_per_intvl = "OBSOLETE";

  /** HTTP Head Method Request Columns. */
  public static final String http_head_req = "OBSOLETE";

  /** HTTP Head Method Request per Interval Columns. */
  public static final String http_head_req_per_intvl = "OBSOLETE";

  /** HTTP Connect Method Request Columns. */
  public static final String http_connect_req = "OBSOLETE";

  /** HTTP Connect Method Request per Interval Columns. */
  public static final String http_connect_req_per_intvl = "OBSOLETE";

  /** HTTP Other Method Request Columns. */
  public static final String http_other_req = "OBSOLETE";

  /** HTTP Other Method Request per Interval Columns. */
  public static final String http_other_req_per_intvl = "OBSOLETE";

  /** IP Bad Checksum Columns. */
  public static final String ip_bad_checksum = "OBSOLETE";

  /** IP Bad Checksum per Interval Columns. */
  public static final String ip_bad_checksum_per_intvl = "OBSOLETE";

  /** TCP Bad Checksum Columns. */
  public static final String tcp_bad_checksum = "OBSOLETE";

  /** TCP Bad Checksum per Interval Columns. */
  public static final String tcp_bad_checksum_per_intvl = "OBSOLETE";

  /** No Matching Application Hits Columns. */
  public static final String app_drops = "OBSOLETE";

  /** No Matching Application Hits per Interval Columns. */
  public static final String app_drops_per_intvl = "OBSOLETE";

  /** Dropped TCP Packets per Interval Column (compare). */
  public static final String dropped_tcp_packets_per_intvl_alert = "OBSOLETE";

  /** Dropped TCP Packets % Column (compare). */
  public static final String dropped_tcp_packets_perc_alert = "OBSOLETE";

  /** Duplicated TCP Packets per Interval Column (compare). */
  public static final String duplicated_tcp_packets_per_intvl_alert = "OBSOLETE";

  /** Duplicated TCP Packets % Column (compare). */
  public static final String duplicated_tcp_packets_perc_alert = "OBSOLETE";

  /** Out of Sequence TCP Packets per Interval Column (compare). */
  public static final String oos_tcp_packets_per_intvl_alert = "OBSOLETE";

  /** Out of Sequence TCP Packets % Column (compare). */
  public static final String oos_tcp_packets_perc_alert = "OBSOLETE";

  /** Dropped TCP Sessions per Interval Column (compare). */
  public static final String dropped_tcp_sessions_per_intvl_alert = "OBSOLETE";

  /** Dropped HTTP Sessions per Interval Column (compare). */
  public static final String dropped_http_sessions_per_intvl_alert = "OBSOLETE";

  /** Dropped IP Packets per Interval Column (compare). */
  public static final String dropped_ip_packets_per_intvl_alert = "OBSOLETE";

  /** Maximum Ether Packets (Bytes) Column (compare). */
  public static final String maximum_ether_packet_alert = "OBSOLETE";

  /** Dropped SSL Connections per Interval Column (compare). */
  public static final String dropped_ssl_conns_per_intvl_alert = "OBSOLETE";

  /** Dropped SSL Connections % Column (compare). */
  public static final String dropped_ssl_conns_perc_alert = "OBSOLETE";

  /** Memory Usage (KB) Column (compare). */
  public static final String mem_usage_alert = "OBSOLETE";

  /** CPU Usage % Column (compare). */
  public static final String cpu_usage_perc_alert = "OBSOLETE";

}  /* End oracle_ruei_collector  */
