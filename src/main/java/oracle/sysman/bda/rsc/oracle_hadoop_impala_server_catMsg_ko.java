/*
 * Korean bundle for the Impala server category target, looked up by getBundle through the _ko
 * suffix. Keys not listed here are looked up in the parent bundle of the chain. For this locale
 * that parent is the base bundle, which has no suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_server_catMsg_ko extends ListResourceBundle {
  /**
   * The paired particles 은(는) and 이(가) read correctly whatever name fills {0}, since the pattern
   * cannot know whether that name ends in a consonant.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_server_cat", "Impala Server Cat"},
    {"metric_url", "REST Fetchlet 기본 URL"},
    {"oracle_hadoop_impala_server_cat_response","응답"},
    {"oracle_hadoop_impala_server_cat_state", "서비스 상태"},
    {"oracle_hadoop_impala_server_cat_status", "상태"},
    {"cm_url", "Cloudera Manager URL"},
    {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
    {"cm_cred_type", "Cloudera Manager 인증서 유형"},
    {"cmTargetName", "Cloudera Manager 대상 이름"},
    {"oracle_hadoop_impala_server_cat_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_hadoop_impala_server_cat_response_status_clear", "{0}이(가) 작동 중입니다."},
    {"service_role", "롤"},
    {"cloudera_event_id", "이벤트 ID"},
    {"cloudera_event_content", "이벤트 내용"},
    {"event_severity", "심각도"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop 클러스터 이름"},
    {"cloudera_events", "Cloudera Manager 이벤트"},
    {"hadoop_service", "서비스"},
    {"cmServiceName", "서비스 이름"},
    {"cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}"},
    {"alerts_rate", "경보"},
    {"cpu_system_rate", "총 시스템 CPU"},
    {"cpu_user_rate", "총 CPU 사용자 시간"},
    {"events_critical_rate", "위기 이벤트"},
    {"events_important_rate", "중요 이벤트"},
    {"events_informational_rate", "정보 이벤트"},
    {"threshold_metric_msg", "{0}(초당)이(가) {1}입니다."}
    };

public Object[][] getContents() {
  return contents;
  }

}
