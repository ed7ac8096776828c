/*
 * Provides the Korean texts for the oracle_hadoop_impala keys, used when ResourceBundle.getBundle
 * resolves a Korean locale. The keys mirror the other locale classes, so a key missing here falls
 * back to the parent bundle, if one exists.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public with the implicit constructor, as ResourceBundle needs to create it.
 */
public class oracle_hadoop_impalaMsg_ko extends ListResourceBundle
{

  /**
   * Korean particles such as 은(는) and 이(가) follow {0} in both written forms, so the sentence reads
   * correctly whatever name is put in that slot. In threshold_metric_msg, {1} ends the sentence
   * before 입니다.
   */
  final static Object[][] contents = {

      {"oracle_hadoop_impala","Hadoop Impala 서버"},
      {"metric_url", "REST Fetchlet 기본 URL"},
      {"hadoop_impala_response","응답"},
      {"hadoop_impala_state","서비스 상태"},
      {"hadoop_impala_status","상태"},
      {"cm_url", "Cloudera Manager URL"},
      {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
      {"cm_cred_type", "Cloudera Manager 인증서 유형"},
      {"cmTargetName", "Cloudera Manager 대상 이름"},
      {"oracle_hadoop_impala_response_status","{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
      {"oracle_hadoop_impala_response_status_clear","{0}이(가) 작동 중입니다."},
      {"service_role","롤"},
      {"cloudera_event_id", "이벤트 ID"},
      {"cloudera_event_content", "이벤트 내용"},
      {"event_severity","심각도"},
      {"event_url","URL"},
      {"cmClusterName", "Hadoop 클러스터 이름"},
      {"cloudera_events", "Cloudera Manager 이벤트"},
      {"hadoop_service", "서비스"},
      {"cmServiceName", "서비스 이름"},
      {"cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}"},
      {"alerts_rate", "경보"},
      {"alerts_rate_across_impalads", "모든 Impala 데몬에서 계산된 경보 집계"},
      {"assignments_rate_across_impalads", "모든 Impala 데몬에서 계산된 총 지정 집계입니다."},
      {"events_critical_rate", "위기 이벤트"},
      {"events_important_rate", "중요 이벤트"},
      {"events_critical_rate_across_impalads", "모든 Impala 데몬에서 계산된 위기 이벤트 집계"},
      {"threshold_metric_msg","{0}(초당)이(가) {1}입니다."},
      {"num_fragments_rate_across_impalads", "모든 Impala 데몬에서 계산된 질의 단편 집계입니다."},
      {"num_queries_rate_across_impalads", "모든 Impala 데몬에서 계산된 질의 집계입니다."},
      {"total_assignments_rate_across_impalads", "모든 Impala 데몬에서 계산된 총 지정 집계입니다."},
      {"local_assignments_rate_across_impalads", "모든 Impala 데몬에서 계산된 총 로컬 지정 집계입니다."},
      {"total_num_fragments_rate_across_impalads", "모든 Impala 데몬에서 계산된 총 질의 단편 집계입니다."},
      {"total_num_queries_rate_across_impalads", "모든 Impala 데몬에서 계산된 총 질의 집계입니다."},
      {"impala_rate_metrics","Impala 서버 비율 측정항목"}
  };

  public Object[][] getContents()
  {
    // Returns the shared array, not a copy, for ListResourceBundle to load into its map.
    return contents;
  }
}
