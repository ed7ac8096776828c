/*
 * Korean resource bundle for the TaskTracker target's labels and messages, chosen for Korean
 * locales by the _ko class-name suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_ko extends ListResourceBundle {
  /**
   * Each inner array pairs a key with its Korean text, and a key must match a caller's request
   * exactly to be found. A key missing here is looked up in the parent bundle, and a key found in
   * no bundle makes getString throw MissingResourceException.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "롤 상태" }, {
    "hadoop_tasktracker_response", "응답" }, { "metric_url", "REST Fetchlet 기본 URL" }, {
    "hadoop_tasktracker_status", "상태" }, { "cm_url", "Cloudera Manager URL" }, {
    "metric_metadata", "REST Fetchlet 리소스 메타데이터" }, {
    "cm_cred_type", "Cloudera Manager 인증서 유형" }, { "oracle_hadoop_tasktracker",
                                                                "Hadoop TaskTracker" }, {
    "tasktrackerid", "작업 추적기 ID" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다." },
      { "oracle_hadoop_tasktracker_response_status_clear", "{0}이(가) 작동 중입니다." }, { "service_role",
        "롤" }, { "cloudera_event_id", "이벤트 ID" }, { "cloudera_event_content", "이벤트 내용" },
      { "event_severity", "심각도" }, { "event_url", "URL" }, { "cmClusterName", "Hadoop 클러스터 이름" }, {
    "cloudera_events",
      "Cloudera Manager 이벤트" }, { "hadoop_service", "서비스" }, { "cmServiceName", "서비스 이름" }, {
    "cmTargetName", "Cloudera Manager 대상 이름" }, { "cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
