/*
 * Holds one agent heartbeat's values as package-visible fields, mostly strings, plus an integer
 * bounce counter.
 */
package oracle.sysman.emdrep.ping;

class PingHeartBeatData
{
  String emd_url;
  String heartbeat_time;
  String is_first_hb;
  String is_clean_hb;
  String status_sent_upto_time;
  String emd_uptime;
  String recorder_url;
  String agent_errors;
  int bounce_ctr;
  String hb_received_utc;
  String oldest_pending_upload_time;
  String oldest_pending_avail_time;
}
