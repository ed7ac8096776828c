/*
 * Supplies the Korean display texts for a Hadoop journal node target, under the same 21 keys as
 * the sibling locale bundles. ListResourceBundle pulls the table through getContents for locales
 * whose language is ko.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_ko extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text. {0} and {1} are MessageFormat slots, so with the argument
   * jn01 the _response_status_clear text renders as "jn01이(가) 작동 중입니다.".
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","상태" }, // NOI18N

  { "metric_url", "REST Fetchlet 기본 URL" }, // NOI18N
      { "oracle_hadoop_journalnode", "Hadoop 저널 노드" }, // NOI18N
      { "hadoop_journalnode_rolestate", "롤 상태" }, // NOI18N
      { "hadoop_journalnode_response","응답" }, // NOI18N
      { "cm_url", "Cloudera Manager URL" }, // NOI18N
      { "metric_metadata", "REST Fetchlet 리소스 메타데이터" }, // NOI18N
      { "cm_cred_type", "Cloudera Manager 인증서 유형" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0}이(가) 작동 중입니다." }, // NOI18N
      { "service_role", "롤" }, // NOI18N
      { "cloudera_event_id", "이벤트 ID" }, // NOI18N
      { "cloudera_event_content", "이벤트 내용" }, // NOI18N
      { "event_severity", "심각도" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Hadoop 클러스터 이름"  }, // NOI18N
      { "cloudera_events", "Cloudera Manager 이벤트" }, // NOI18N
      { "hadoop_service", "서비스" }, // NOI18N
      { "cmServiceName", "서비스 이름" }, // NOI18N
      { "cmTargetName", "Cloudera Manager 대상 이름" }, // NOI18N
      { "cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}" }
  };


  /**
   * Returns the shared static array itself. ListResourceBundle reads it once, lazily, into its own
   * lookup map.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
