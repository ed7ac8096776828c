/*
 * Supplies Korean display text for Hadoop YARN target, attribute, event and metric keys as a Java
 * ListResourceBundle. ResourceBundle.getBundle finds it by appending the locale suffix _ko to the
 * base name. It then calls getContents once and builds a key-to-value lookup from the pairs. A key
 * missing here is looked up in the parent bundle that getBundle chains in, if any.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class name must keep the exact base-name-plus-locale form, or getBundle will not find it for
 * Korean.
 */
public class oracle_hadoop_yarnMsg_ko extends ListResourceBundle
{
  /**
   * Must stay public and take no arguments, because the bundle loader creates the instance
   * reflectively.
   */
  public oracle_hadoop_yarnMsg_ko()
  {
  }

  /**
   * contents is a 2d array where *
   * contents[i][0] is a key by which an element in the recources
   *                bundle is accessed *
   * contents[i][1] is the actual value of the element
   */
  static final Object[][] contents =
  { // other string resources
    {"hadoop_yarn_status", "상태"},
    {"metric_url", "REST Fetchlet 기본 URL"},
    {"hadoop_yarn_state", "서비스 상태"},
    {"oracle_hadoop_yarn", "Hadoop Yarn"},
    {"cm_url", "Cloudera Manager URL"}, 
    {"metric_metadata", "REST Fetchlet 리소스 메타데이터"},
    {"hadoop_yarn_response","응답"},
    {"cm_cred_type", "Cloudera Manager 인증서 유형"},
    {"oracle_hadoop_yarn_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다."},
    {"oracle_hadoop_yarn_response_status_clear", "{0}이(가) 작동 중입니다."},
    // message key
    {"cmTargetName", "Cloudera Manager 대상 이름"},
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
    //metric keys
    {"yarn_container_executions", "컨테이너 실행 측정항목"},
    {"applications_succeded","성공한 애플리케이션"},
    {"containers_failed_rate_across_nodemanagers","실패한 컨테이너 비율"},
    {"alerts_rate_across_nodemanagers","경보 비율"},
    {"allocated_memory_gb_across_nodemanagers","할당된 총 NM 메모리(GB)"},
    {"allocated_containers_across_nodemanagers","할당된 컨테이너"},
    {"alerts","총 경보"},
    {"containers_killed_rate_across_nodemanagers","종료된 컨테이너 비율"},
    {"cpu_user_rate_across_nodemanagers","노드 관리자의 CPU 사용자 비율"},
    {"applications_failed","실패한 애플리케이션"},
    {"yarn_resource_utilization","리소스 활용률 측정항목"},
    {"applications_accepted","승인된 애플리케이션"},
    {"containers_completed_rate_across_nodemanagers","완료된 컨테이너 비율"},
    {"applications_running","실행 중인 애플리케이션"},
    {"available_memory_gb_across_nodemanagers","사용 가능한 총 NM 메모리(GB)"},
    {"mem_rss_with_descendants_across_nodemanagers","종속 항목이 있는 총 NM 상주 메모리(바이트)"},
    {"cpu_user_with_descendants_rate_across_nodemanager","종속 항목이 있는 총 NM CPU 시간"},
    {"containers_running_across_nodemanagers","실행 중인 컨테이너"},
    {"containers_launched_rate_across_nodemanagers","실행된 컨테이너 비율"},
    {"mem_virtual_with_descendants_across_nodemanagers","종속 항목이 있는 총 NM 가상 메모리(바이트)"},
    {"yarn_application_counters","애플리케이션 카운터"},
    {"yarn_alerts","경보 측정항목"},
    {"containers_initing_across_nodemanagers","시작 중인 컨테이너"},
   };
  /**
   * Every pair needs a non-null String key and value, since a null makes the bundle's lookup
   * building fail. A repeated key keeps only its later value.
   */
  public Object[][] getContents()
  {
    // Gives back the shared static array itself rather than a copy, so no caller should write into
    // it.
    return contents;
  }


}
