/*
 * Supplies the Korean text for the Hadoop Solr server target's labels, metric names, and alert and
 * event messages. getBundle picks this class for a Korean locale through the _ko suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrServerMsg_ko extends ListResourceBundle
{
  /**
   * Every value embeds Hangul directly rather than as Unicode escapes, so the strings are correct
   * only when the source is compiled with the encoding it was saved in, such as UTF-8. The
   * placeholders are filled by position, so cloudera_event_msg formatted with a message and a link
   * shows the message before the first colon and the link at the end.
   */
  static final Object contents[][] =
  {
    {"oracle_hadoop_solr_server", "Hadoop Solr 서버"},
    {"metric_url", "REST Fetchlet 기본 URL"},
    {"hadoop_solr_server_response", "응답"},
    {"hadoop_solr_server_state", "서비스 상태"},
    {"hadoop_solr_server_status", "상태"},
    {"cm_url", "Cloudera Manager URL"},
    {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
    {"cm_cred_type", "Cloudera Manager 인증서 유형"},
    {"cmTargetName", "Cloudera Manager 대상 이름"},
    {"oracle_hadoop_solr_server_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_hadoop_solr_server_response_status_clear", "{0}이(가) 작동 중입니다."},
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
    {"threshold_metric_msg", "{0}(초당)이(가) {1}입니다."},
    {"mem_virtual", "사용된 가상 메모리"},
    {"read_bytes_rate", "읽은 디스크 장치 바이트"},
    {"write_bytes_rate", "쓴 디스크 장치 바이트"},
    {"mem_rss", "사용된 상주 메모리"},
    {"threshold_metric_msg2", "{0}이(가) {1}입니다."},
    {"solr_server_mem_rsc_util_metrics", "Solr 서버 메모리 리소스 활용률 측정항목"},
    {"solr_server_rate_metrics", "Solr 서버 비율 측정항목"},
    {"jvm_gc_time_ms_rate", "불필요한 정보 수집에 걸린 총 시간(밀리초)"},
    {"jvm_heap_used_mb", "사용된 총 힙 메모리(MB)"},
    {"jvm_max_memory_mb", "최대 허용 메모리(MB)"},
    {"unexpected_exits", "예상치 않은 프로세스 종료"},
    {"web_metrics_collection_duration", "웹 서버 응답성"}
  };

  /**
   * Returns the static table itself. ListResourceBundle loads it into a map on the first lookup
   * and rejects any null key or value.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
