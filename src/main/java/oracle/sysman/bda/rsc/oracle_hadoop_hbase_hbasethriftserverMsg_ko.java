/*
 * Holds Korean text for the HBase Thrift server's target labels, metric names, cluster event
 * fields and alert messages. ResourceBundle.getBundle picks it for a Korean locale under this base
 * name and reads its rows through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_ko extends ListResourceBundle {
  /**
   * Korean particle pairs such as 은(는) and 이(가) stay literal, because only the {n} tokens are
   * replaced. Formatting threshold_metric_msg with "경보" and 4 gives "경보(초당)이(가) 4입니다."
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "HBase Thrift 서버"},
    {"metric_url", "REST Fetchlet 기본 URL"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "Cloudera Manager URL"},
    {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
    {"cm_cred_type", "Cloudera Manager 인증서 유형"},
    {"cmTargetName", "Cloudera Manager 대상 이름"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
	{"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0}이(가) 작동 중입니다."},
    
    // service roles
    {"service_role", "롤"},
	
	// cloudera events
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
	{"threshold_metric_msg", "{0}(초당)이(가) {1}입니다." }
  };

  /**
   * Returns the shared static array, which ListResourceBundle reads once.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
