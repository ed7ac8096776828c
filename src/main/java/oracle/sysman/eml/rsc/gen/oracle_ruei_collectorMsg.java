/*
 * Supplies English display text for the RUEI collector target's properties, metrics, metric
 * columns and threshold alerts through the standard ResourceBundle lookup. The table pairs each
 * message ID constant with its text, and the lookup key is the constant's string value, not its
 * Java name: TARGET_NAME holds "TARGET_NAME", so getString("TARGET_NAME") returns "RUEI Collector
 * Engine". The base ListResourceBundle reads the table through getContents and answers getString
 * and getObject calls from it. The empty en subclass inherits the same rows for that locale. Alert
 * texts carry {0}, {1} and {2}, which their wording places as the observed value, the warning
 * threshold and the critical threshold.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Target Metadata Constants.
 *
 *     Property Keys are localized User Friendly Names
 *         of Target Properties.
 *     Metric or Metric Column Keys are localized User Friendly Names
 *         of Metric or Metric Columns.
 *     Message Keys are localized messages usually associated
 *         with NLSID.
 *
 */
public class oracle_ruei_collectorMsg extends ListResourceBundle
{
  /**
   * Gives the base class the rows it builds its lookup from; each row must hold a non-null String
   * key at index 0 and its text at index 1. Because rows are keyed by the ID constants' values,
   * only the first 17 rows, TARGET_NAME through PROP_COLLECTOR_STATUS_SUPPORT, have distinct keys.
   * Every row after them, from quality_indicators to cpu_usage_perc_alert, uses a constant whose
   * value is "OBSOLETE". All of those rows therefore share that single key, so a lookup through
   * dropped_tcp_packets, mem_usage or any other such constant resolves "OBSOLETE" and returns one
   * shared text.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance of this bundle and of the en
    // subclass reads the same rows, and a change to any row would be seen by all of them. A new
    // text needs a row whose first element is an ID constant with a value that no other row
    // already uses, because a repeated value still leaves one key with one text. A key found in no
    // row here and in no parent bundle makes getString throw MissingResourceException.
    return contents;
  }

  /**
   * Constant fields containing data.
   */
  static final Object[][] contents =
    {
      {oracle_ruei_collectorMsgID.TARGET_NAME, "RUEI Collector Engine"},
      {oracle_ruei_collectorMsgID.RUEI_COLLECTOR_NAME, "RUEI Collector Engine Name"},
      {oracle_ruei_collectorMsgID.RUEI_COLLECTOR_PORT, "Port"},
      {oracle_ruei_collectorMsgID.RUEI_COLLECTOR_ISSSL, "Use SSL"},
      {oracle_ruei_collectorMsgID.RUEI_COLLECTOR_HOSTNAME, "Host Name"},
      {oracle_ruei_collectorMsgID.CRED_TYPE, "Alias Credential Type"},
      {oracle_ruei_collectorMsgID.CRED_ALIAS, "Alias (i.e. username, encryption key, signature key, etc)"},
      {oracle_ruei_collectorMsgID.CRED_PASSWORD, "Password for the alias"},
      {oracle_ruei_collectorMsgID.NLSID_RESPONSE, "Response"},
      {oracle_ruei_collectorMsgID.COL_STATUS, "Status"},
      {oracle_ruei_collectorMsgID.CRED_CSFKEY, "Alias CSF Key"},
      {oracle_ruei_collectorMsgID.CRED_TYPE_CSF, "CSF-Key Credential Type"},
      {oracle_ruei_collectorMsgID.PROP_RESPONSE_SECURITY_POLICY, "[Response] Authentication/Web Service Policy"},
      {oracle_ruei_collectorMsgID.PROP_RESPONSE_SERVICE_ENDPOINT, "[Response] Web Service Endpoint URL"},
      {oracle_ruei_collectorMsgID.RESPONSE_STATUS_DOWN, "The RUEI Collector Engine is down"},
      {oracle_ruei_collectorMsgID.RESPONSE_STATUS_DOWN_CLEAR, "CLEARED - The RUEI Collector Engine is up"},
      {oracle_ruei_collectorMsgID.PROP_COLLECTOR_STATUS_SUPPORT, "Collector Status Web Service Support"},
      {oracle_ruei_collectorMsgID.quality_indicators, "Quality Indicators"},
      {oracle_ruei_collectorMsgID.dropped_tcp_packets, "Dropped TCP Packets"},
      {oracle_ruei_collectorMsgID.tcp_packets, "TCP Packets"},
      {oracle_ruei_collectorMsgID.dropped_tcp_packets_per_intvl, "Dropped TCP Packets per Interval"},
      {oracle_ruei_collectorMsgID.dropped_tcp_packets_perc, "Dropped TCP Packets %"},
      {oracle_ruei_collectorMsgID.em__sys__standard_percent, "%"},
      {oracle_ruei_collectorMsgID.duplicated_tcp_packets, "Duplicated TCP Packets"},
      {oracle_ruei_collectorMsgID.duplicated_tcp_packets_per_intvl, "Duplicated TCP Packets per Interval"},
      {oracle_ruei_collectorMsgID.duplicated_tcp_packets_perc, "Duplicated TCP Packets %"},
      {oracle_ruei_collectorMsgID.oos_tcp_packets, "Out of Sequence TCP Packets "},
      {oracle_ruei_collectorMsgID.oos_tcp_packets_per_intvl, "Out of Sequence TCP Packets per Interval"},
      {oracle_ruei_collectorMsgID.oos_tcp_packets_perc, "Out of Sequence TCP Packets %"},
      {oracle_ruei_collectorMsgID.dropped_tcp_sessions, "Dropped TCP Sessions"},
      {oracle_ruei_collectorMsgID.dropped_tcp_sessions_per_intvl, "Dropped TCP Sessions per Interval"},
      {oracle_ruei_collectorMsgID.dropped_http_sessions, "Dropped HTTP Sessions"},
      {oracle_ruei_collectorMsgID.dropped_http_sessions_per_intvl, "Dropped HTTP Sessions per Interval"},
      {oracle_ruei_collectorMsgID.dropped_ip_packets, "Dropped IP Packets"},
      {oracle_ruei_collectorMsgID.dropped_ip_packets_per_intvl, "Dropped IP Packets per Interval"},
      {oracle_ruei_collectorMsgID.maximum_ether_packet, "Maximum Ether Packet (Bytes)"},
      {oracle_ruei_collectorMsgID.traffic_volume, "Traffic Volume"},
      {oracle_ruei_collectorMsgID.ether_packets, "Ether Packets"},
      {oracle_ruei_collectorMsgID.ether_packets_per_intvl, "Ether Packets per Interval"},
      {oracle_ruei_collectorMsgID.ip_packet, "IP Packet"},
      {oracle_ruei_collectorMsgID.ip_packet_per_intvl, "IP Packet per Interval"},
      {oracle_ruei_collectorMsgID.tcp_packet, "TCP Packet"},
      {oracle_ruei_collectorMsgID.tcp_packet_per_intvl, "TCP Packet per Interval"},
      {oracle_ruei_collectorMsgID.ssl_conns, "SSL Connections"},
      {oracle_ruei_collectorMsgID.ssl_conns_per_intvl, "SSL Connections per Interval"},
      {oracle_ruei_collectorMsgID.http_requests, "HTTP Requests"},
      {oracle_ruei_collectorMsgID.http_requests_per_intvl, "HTTP Requests per Interval"},
      {oracle_ruei_collectorMsgID.http_replies, "HTTP Replies"},
      {oracle_ruei_collectorMsgID.http_replies_per_intvl, "HTTP Replies per Interval"},
      {oracle_ruei_collectorMsgID.traffic_analysis, "Traffic Analysis"},
      {oracle_ruei_collectorMsgID.tcp_sessions, "TCP Sessions"},
      {oracle_ruei_collectorMsgID.tcp_sessions_per_intvl, "TCP Sessions per Interval"},
      {oracle_ruei_collectorMsgID.ssl_sessions, "SSL Sessions"},
      {oracle_ruei_collectorMsgID.ssl_sessions_per_intvl, "SSL Sessions per Interval"},
      {oracle_ruei_collectorMsgID.ssl_analysis, "SSL Analysis"},
      {oracle_ruei_collectorMsgID.dropped_ssl_conns, "Dropped SSL Connections"},
      {oracle_ruei_collectorMsgID.dropped_ssl_conns_per_intvl, "Dropped SSL Connections per Interval"},
      {oracle_ruei_collectorMsgID.dropped_ssl_conns_perc, "Dropped SSL Connections %"},
      {oracle_ruei_collectorMsgID.no_server_key, "No Server Key"},
      {oracle_ruei_collectorMsgID.no_server_key_per_intvl, "No Server Key per Interval"},
      {oracle_ruei_collectorMsgID.no_master_key, "No Master Key"},
      {oracle_ruei_collectorMsgID.no_master_key_per_intvl, "No Master Key per Interval"},
      {oracle_ruei_collectorMsgID.no_session_key, "No Session Key"},
      {oracle_ruei_collectorMsgID.no_session_key_per_intvl, "No Session Key per Interval"},
      {oracle_ruei_collectorMsgID.bad_packets, "Bad Packets"},
      {oracle_ruei_collectorMsgID.bad_packets_per_intvl, "Bad Packets per Interval"},
      {oracle_ruei_collectorMsgID.oos_packets, "Out of Sequence Packets"},
      {oracle_ruei_collectorMsgID.oos_packets_per_intvl, "Out of Sequence Packets per Interval"},
      {oracle_ruei_collectorMsgID.performance, "Performance"},
      {oracle_ruei_collectorMsgID.mem_usage, "Memory Usage (KB)"},
      {oracle_ruei_collectorMsgID.cpu_usage_perc, "CPU Usage %"},
      {oracle_ruei_collectorMsgID.advanced, "Advanced"},
      {oracle_ruei_collectorMsgID.http_bad_reply, "HTTP Bad Reply"},
      {oracle_ruei_collectorMsgID.http_bad_reply_per_intvl, "HTTP Bad Reply per Interval"},
      {oracle_ruei_collectorMsgID.http_bad_seq, "HTTP Bad Sequence"},
      {oracle_ruei_collectorMsgID.http_bad_seq_per_intvl, "HTTP Bad Sequence per Interval"},
      {oracle_ruei_collectorMsgID.http_bad_method, "HTTP Bad Method"},
      {oracle_ruei_collectorMsgID.http_bad_method_per_intvl, "HTTP Bad Method per Interval"},
      {oracle_ruei_collectorMsgID.dropped_http_packet, "Dropped HTTP Packet"},
      {oracle_ruei_collectorMsgID.dropped_http_packet_per_intvl, "Dropped HTTP Packet per Interval"},
      {oracle_ruei_collectorMsgID.http_post_req, "HTTP Post Method Request"},
      {oracle_ruei_collectorMsgID.http_post_req_per_intvl, "HTTP Post Method Request per Interval"},
      {oracle_ruei_collectorMsgID.http_get_req, "HTTP Get Method Request"},
      {oracle_ruei_collectorMsgID.http_get_req_per_intvl, "HTTP Get Method Request per Interval"},
      {oracle_ruei_collectorMsgID.http_head_req, "HTTP Head Method Request"},
      {oracle_ruei_collectorMsgID.http_head_req_per_intvl, "HTTP Head Method Request per Interval"},
      {oracle_ruei_collectorMsgID.http_connect_req, "HTTP Connect Method Request"},
      {oracle_ruei_collectorMsgID.http_connect_req_per_intvl, "HTTP Connect Method Request per Interval"},
      {oracle_ruei_collectorMsgID.http_other_req, "HTTP Other Method Request"},
      {oracle_ruei_collectorMsgID.http_other_req_per_intvl, "HTTP Other Method Request per Interval"},
      {oracle_ruei_collectorMsgID.ip_bad_checksum, "IP Bad Checksum"},
      {oracle_ruei_collectorMsgID.ip_bad_checksum_per_intvl, "IP Bad Checksum per Interval"},
      {oracle_ruei_collectorMsgID.tcp_bad_checksum, "TCP Bad Checksum"},
      {oracle_ruei_collectorMsgID.tcp_bad_checksum_per_intvl, "TCP Bad Checksum per Interval"},
      {oracle_ruei_collectorMsgID.app_drops, "No Matching Application Hits"},
      {oracle_ruei_collectorMsgID.app_drops_per_intvl, "No Matching Application Hits per Interval"},
      {oracle_ruei_collectorMsgID.dropped_tcp_packets_per_intvl_alert, "Dropped TCP Packets per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.dropped_tcp_packets_perc_alert, "Dropped TCP Packets % {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.duplicated_tcp_packets_per_intvl_alert, "Duplicated TCP Packets per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.duplicated_tcp_packets_perc_alert, "Duplicated TCP Packets % {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.oos_tcp_packets_per_intvl_alert, "Out of Sequence TCP Packets per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.oos_tcp_packets_perc_alert, "Out of Sequence TCP Packets % {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.dropped_tcp_sessions_per_intvl_alert, "Dropped TCP Sessions per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.dropped_http_sessions_per_intvl_alert, "Dropped HTTP Sessions per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.dropped_ip_packets_per_intvl_alert, "Dropped IP Packets per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.maximum_ether_packet_alert, "Maximum Ether Packet (Bytes) {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.dropped_ssl_conns_per_intvl_alert, "Dropped SSL Connections per Interval {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.dropped_ssl_conns_perc_alert, "Dropped SSL Connections % {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.mem_usage_alert, "Memory Usage (KB) {0} crossed  warning ({1}) or critical ({2}) threshold"},
      {oracle_ruei_collectorMsgID.cpu_usage_perc_alert, "CPU Usage % {0} crossed  warning ({1}) or critical ({2}) threshold"}
  };
}  /* End oracle_ruei_collector  */
