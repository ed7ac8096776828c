/*
 * Holds the Korean translations of the same keys that the other locale bundles for this monitoring
 * target define: attribute labels, metric captions and message patterns with positional arguments.
 * ResourceBundle.getBundle resolves this class for a Korean locale by the _ko suffix on the shared
 * base name. Lookups go through the inherited ListResourceBundle getters, which build a map from
 * getContents on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_resourcemgrMsg_ko extends ListResourceBundle {
    /**
     * Rows must stay two-element {String key, text} arrays. Entries such as threshold_metric_msg
     * hold java.text.MessageFormat-style placeholders: with arguments A and B it reads "A이(가)
     * B입니다." If two rows share a key, the later row overrides the earlier one in the built map.
     */
    static final Object[][] contents = {

{ "oracle_hadoop_resourcemgr", "Hadoop ResourceManager" },
{ "resourcemgrid", "리소스 관리자 ID" },
{ "metric_url", "REST Fetchlet 기본 URL" },
{ "hadoop_resourcemgr_response", "응답" },
{ "hadoop_resourcemgr_status", "상태" },
{ "cm_url", "Cloudera Manager URL" },
{ "metric_metadata", "REST Fetchlet 리소스 메타데이터" },
{ "cm_cred_type", "Cloudera Manager 인증서 유형" },
{ "hadoop_resourcemgr_rolestate", "롤 상태" },
{ "oracle_hadoop_resourcemgr_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다." },
{ "oracle_hadoop_resourcemgr_response_status_clear", "{0}이(가) 작동 중입니다." },
{ "service_role", "롤" },
{ "cloudera_event_id", "이벤트 ID" },
{ "cloudera_event_content", "이벤트 내용" },
{ "event_severity", "심각도" },
{ "event_url", "URL" },
{ "cmClusterName", "Hadoop 클러스터 이름" },
{ "cloudera_events", "Cloudera Manager 이벤트" },
{ "hadoop_service", "서비스" },
{ "cmServiceName", "서비스 이름" },
{ "cloudera_event_msg", "Cloudera 메시지: {0}. 자세한 내용: {1}" },
{ "alerts_rate", "경보" },
{ "cpu_system_rate", "총 시스템 CPU" },
{ "cpu_user_rate", "총 CPU 사용자 시간" },
{ "events_critical_rate", "위기 이벤트" },
{ "events_important_rate", "중요 이벤트" },
{ "finish_application_master_avg_time", "애플리케이션 마스터 완료 평균 시간" },
{ "finish_application_master_rate", "애플리케이션 마스터 완료 작업" },
{ "get_new_application_avg_time", "새 애플리케이션 가져오기 평균 시간" },
{ "get_new_application_rate", "새 애플리케이션 가져오기 작업" },
{ "jvm_blocked_threads", "차단된 스레드" },
{ "jvm_gc_time_ms_rate", "불필요한 정보 수집에 걸린 총 시간(밀리초)" },
{ "jvm_new_threads", "새 스레드" },
{ "jvm_runnable_threads", "실행 가능한 스레드" },
{ "jvm_terminated_threads", "종료된 스레드" },
{ "jvm_timed_waiting_threads", "시간이 지정된 대기 중인 스레드" },
{ "jvm_waiting_threads", "대기 중인 스레드" },
{ "mem_rss", "사용된 상주 메모리" },
{ "mem_virtual", "사용된 가상 메모리" },
{ "register_application_master_avg_time", "애플리케이션 마스터 등록 평균 시간" },
{ "register_application_master_rate", "애플리케이션 마스터 등록 작업" },
{ "register_node_manager_avg_time", "NodeManager 등록 평균 시간" },
{ "register_node_manager_rate", "NodeManager 등록 작업" },
{ "submit_application_avg_time", "애플리케이션 제출 평균 시간" },
{ "submit_application_rate", "애플리케이션 제출 작업" },
{ "unexpected_exits", "예상치 않은 프로세스 종료" },
{ "rm_rate_metrics", "리소스 관리자 비율 측정항목" },
{ "rm_rsc_utl_metrics", "리소스 관리자 자원 활용률 측정항목" },
{ "cmTargetName", "Cloudera Manager 대상 이름" },
{ "threshold_metric_msg", "{0}이(가) {1}입니다." }
    };

    @Override
    public Object[][] getContents() {
        // Returns the shared static table that backs every lookup on this bundle.
        return contents;
    }
}
