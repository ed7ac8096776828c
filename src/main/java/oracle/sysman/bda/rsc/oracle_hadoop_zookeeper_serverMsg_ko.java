package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Korean bundle, selected through the "_ko" suffix. Any key that is missing resolves from the
 * parent bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_ko extends ListResourceBundle
{
  /**
   * Some entries keep English text, for example the server name. Even so, the key must still be
   * listed here, or lookups for it use the parent bundle's value.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Hadoop ZooKeeper Server" },
                                       { "metric_url", "REST Fetchlet 기본 URL" },
                                       { "hadoop_zookeeper_server_status", "상태" },
                                       { "hadoop_zookeeper_server_response", "응답" },
                                       { "cm_url", "Cloudera Manager URL" },
                                       { "metric_metadata", "REST Fetchlet 리소스 메타데이터" },
                                       { "hadoop_zookeeper_server_rolestate", "롤 상태" },
                                       { "cm_cred_type", "Cloudera Manager 인증서 유형" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0}이(가) 작동 중입니다." },
                                       { "service_role", "롤" },
                                       { "cloudera_event_id", "이벤트 ID" },
                                       { "cloudera_event_content", "이벤트 내용" },
                                       { "event_severity", "심각도" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Hadoop 클러스터 이름" },
                                       { "cloudera_events", "Cloudera Manager 이벤트" },
                                       { "hadoop_service", "서비스" },
                                       { "cmServiceName", "서비스 이름" },
                                       { "cmTargetName", "Cloudera Manager 대상 이름" },
                                       { "cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}"}
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // The shared static array is returned. ListResourceBundle builds its key map from it lazily,
    // on first access.
    return contents;
  }
}
