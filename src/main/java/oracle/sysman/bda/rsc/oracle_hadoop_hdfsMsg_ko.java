/*
 * Holds the Korean wording for the same target, metric, event and alert keys, packaged as a
 * ListResourceBundle. A call to ResourceBundle.getBundle with a Korean locale resolves to this
 * class through the "_ko" name suffix. Lookups for keys absent here continue in the parent bundle
 * and end in MissingResourceException if no bundle has them. The base class obtains the rows
 * through getContents and builds its key map from them. Texts containing {0} and {1} are patterns
 * whose numbered arguments are supplied by the caller that formats them.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Rows are read as key and value pairs. The key is cast to String, and a null key or value stops
 * the table build with NullPointerException. A duplicated key keeps only its last value. In
 * threshold_metric_msg the text puts {1} before {0}, so word order follows Korean grammar while
 * argument numbers keep their meaning. Every key here should match one in the other locale
 * bundles, or that text silently comes from the parent instead.
 */
public class oracle_hadoop_hdfsMsg_ko extends ListResourceBundle {

  //Korean, Locale("ko")
  static final Object[][] contents = {

  {"oracle_hadoop_hdfs", "Hadoop HDFS"},
  {"metric_url", "REST Fetchlet 기본 URL"},
  {"hadoop_hdfs_response", "응답"},
  {"hadoop_hdfs_state", "서비스 상태"},
  {"hadoop_hdfs_status", "상태"},
  {"cm_url", "Cloudera Manager URL"},
  {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
  {"cm_cred_type", "Cloudera Manager 인증서 유형"},
  {"oracle_hadoop_hdfs_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
  {"oracle_hadoop_hdfs_response_status_clear", "{0}이(가) 작동 중입니다."},
  {"cloudera_hdfs_metrics", "HDFS 측정항목"},
  {"reads_from_local_client_datanode_sum", "로컬 읽기 수"},
  {"writes_from_local_client_datanode_sum", "로컬 쓰기 수"},
  {"reads_from_remote_client_datanode_sum", "원격 읽기 수"},
  {"writes_from_remote_client_datanode_sum", "원격 쓰기 수"},
  {"dfs_capacity_used_non_hdfs", "사용된 비HDFS 용량"},
  {"dfs_capacity_used", "사용된 HDFS 용량"},
  {"hadoop_service", "서비스"},
  {"event_url", "URL"},
  {"cmTargetName", "Cloudera Manager 대상 이름"},
  {"cmClusterName", "Hadoop 클러스터 이름"},
  {"service_role", "롤"},
  {"cloudera_event_id", "이벤트 ID"},
  {"cloudera_event_content", "이벤트 내용"},
  {"event_severity", "심각도"},
  {"cloudera_events", "Cloudera Manager 이벤트"},
  {"hdfs_nn_read_num_ops", "읽기 작업 수"},
  {"hdfs_nn_create_num_ops", "생성 작업 수"},
  {"hdfs_nn_delete_num_ops", "삭제 작업 수"},
  {"hdfs_nn_rename_num_ops", "이름 바꾸기 작업 수"},
  {"hdfs_nn_read_metric", "NameNode 집계 측정항목"},
  {"cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}"},
  {"block_capacity", "NameNode의 블록 용량"},
  {"blocks_with_corrupt_replicas", "손상된 복제본이 있는 블록"},
  {"dfs_capacity", "구성된 총 HDFS 저장 영역 용량"},
  {"events_critical_rate_across_datanodes", "위기 이벤트"},
  {"events_important_rate_across_datanodes", "중요 이벤트"},
  {"excess_blocks", "총 초과 블록 수"},
  {"expired_heartbeats", "만료된 heartbeat 수"},
  {"flush_nanos_avg_time_across_datanodes", "모든 DataNode에서 계산된 평균 디스크 비우기 시간 집계"},
  {"flush_nanos_rate_across_datanodes", "모든 DataNode에서 계산된 디스크 비우기 집계"},
  {"missing_blocks", "누락된 블록"},
  {"packet_round_trip_time_nanos_avg_datanodes", "모든 DataNode에서 계산된 패킷 확인 라운드 트립 평균 시간 집계"},
  {"pending_deletion_blocks", "삭제 대기 중인 블록 수"},
  {"pending_replication_blocks", "복제 대기 중인 블록 수"},
  {"scheduled_replication_blocks", "현재 복제 일정이 잡힌 블록 수"},
  {"send_data_packet_blocked_avg_datanodes", "모든 DataNode에서 계산된 데이터 패킷 보내기 네트워크 차단 평균 시간 집계"},
  {"send_data_packet_transfer_avg_datanodes", "모든 DataNode에서 계산된 데이터 패킷 보내기 전송 평균 시간 집계"},
  {"total_blocks_read_rate_across_datanodes", "모든 DataNode에서 계산된 총 읽은 블록 집계"},
  {"total_blocks_written_rate_across_datanodes", "모든 DataNode에서 계산된 총 쓴 블록 집계"},
  {"total_xceivers_across_datanodes", "모든 DataNode에서 계산된 총 송수신기 집계"},
  {"under_replicated_blocks", "복제본 개수가 부족한 블록"},
  {"xceivers_across_datanodes", "모든 DataNode에서 계산된 송수신기 집계"},
  {"cloudera_hdfs_dn_metrics", "HDFS DataNode 측정항목"},
  {"cloudera_hdfs_blocks_metrics", "HDFS 블록 측정항목"},
  {"cloudera_hdfs_read_write_metrics", "HDFS 읽기 쓰기 측정항목"},
  {"heartbeats", "heartbeat"},
  {"reads_from_remote_client_datanode_rate", "원격 읽기 비율(작업/초)"},
  {"cloudera_hdfs_alert_metrics", "HDFS 경보 측정항목"},
  {"writes_from_remote_client_datanode_rate", "원격 쓰기 비율(작업/초)"},
  {"alerts_datanode_avg_rate", "데이터 노드 평균 경보 비율"},
  {"reads_from_local_client_datanode_rate", "로컬 읽기 비율(작업/초)"},
  {"writes_from_local_client_datanode_rate", "로컬 쓰기 비율(작업/초)"},
  {"transceivers", "송수신기"},
  {"threshold_metric_msg", "{1}에 대한 측정 시간 값 {0}이(가) 임계값을 초과했습니다."},

  }; //end of Object[][]

  /**
   * Returns the one static array shared by all instances, not a copy, which the base class reads
   * when it first needs a value.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

} //end of oracle_hadoop_hdfsMsg_ko
