/*
 * Korean text for the Cloudera Manager target's labels and response messages, resolved for Korean
 * locales through the _ko suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_ko extends ListResourceBundle {
    /**
     * Rows pair a key with its text. If a key appeared twice, the later row would replace the
     * earlier one in the bundle's lookup map.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera Manager" },{"hadoop_cm_response", "응답" },{ "hadoop_cm_state", "서비스 상태"},{"hadoop_cm_status", "상태"},{"cm_component_status", "Cloudera Manager 구성요소 상태" },{"event_server_status", "이벤트 서버 상태"},{"host_monitor_status", "호스트 모니터 상태" },{"activity_monitor_status", "작업 모니터 상태"},{"reports_manager_status","보고서 관리자 상태"},{"alert_publisher_status", "경보 게시자 상태"},{"service_monitor_status","서비스 모니터 상태"},{"cm_cred_type", "Cloudera Manager 인증서 유형"},{"cmUrl", "REST Fetchlet 기본 URL"},{"oracle_hadoop_cm_response_status_clear", "{0}이(가) 작동 중입니다." },{"oracle_hadoop_cm_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다." },{"cmClusterName", "Hadoop 클러스터 이름"}};

        public Object[][] getContents()
          {
             return (contents);
          }
}
