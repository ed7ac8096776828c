/*
 * Provides the Korean text for the MapReduce target's labels, metric columns and status messages
 * through the standard ListResourceBundle mechanism, which reads the key/value table through
 * getContents and then serves lookups by key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_ko
  extends ListResourceBundle
{
  /**
   * Rows pair a lookup key with its Korean string. The two response_status entries give the
   * message for a down or unreachable target and the message for its clearing, with {0} taking the
   * name supplied at format time.
   */
  static final Object contents[][] =
  {
    {"hadoop_mapreduce_state", "서비스 상태"},
    {"oracle_hadoop_mapreduce", "Hadoop MapReduce"},
    {"metric_url", "REST Fetchlet 기본 URL"},
    {"hadoop_mapreduce_response", "응답"},
    {"hadoop_mapreduce_status", "상태"},
    {"cm_url", "Cloudera Manager URL"},
    {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
    {"cm_cred_type", "Cloudera Manager 인증서 유형"},
    {"oracle_hadoop_mapreduce_response_status",
     "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_hadoop_mapreduce_response_status_clear", "{0}이(가) 작동 중입니다."},
    {"cmTargetName", "Cloudera Manager 대상 이름"},
    {"service_role", "롤"},
    {"cloudera_event_id", "이벤트 ID"},
    {"cloudera_mapred_metrics", "Mapreduce 측정항목"},
    {"jobs_running", "실행 중인 작업"},
    {"jobs_completed", "완료된 작업"},
    {"maps_running", "실행 중인 맵"},
    {"waiting_maps", "대기 중인 맵"},
    {"reduces_running", "실행 중인 감소"},
    {"waiting_reduces", "대기 중인 감소"},
    {"cloudera_event_content", "이벤트 내용"},
    {"event_url", "URL"},
    {"event_severity", "심각도"},
    {"cmClusterName", "Hadoop 클러스터 이름"},
    {"cloudera_events", "Cloudera Manager 이벤트"},
    {"hadoop_service", "서비스"},
    {"cloudera_event_msg",
     "Cloudera 메시지: {0}. 자세한 내용: {1}"},
    {"mapreduce_slot_metric", "집계 슬롯 측정항목"},
    {"jobtracker_alert_rate_metric", "작업 추적기 경보 비율"},
    {"map_slots", "맵 슬롯"},
    {"jobs_killed", "종료된 작업"},
    {"reduces_failed", "실패한 감소"},
    {"reduce_slots", "감소 슬롯"},
    {"jobs_failed", "실패한 작업"},
    {"maps_failed", "실패한 맵"},
    {"alerts_tasktracker_avg_rate", "경보 Tasktracker 평균 비율"},
    {"cloudera_mapred_job_metrics", "Cloudera 맵 감소 작업 측정항목"},
    {"jobtracker_alert_rate", "작업 추적기 경보 비율"}
  };

  /**
   * Hands back the same static table on each call rather than building a new one.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
