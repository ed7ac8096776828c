/*
 * Holds Korean labels and messages for a Hadoop NodeManager monitoring target as a
 * ListResourceBundle. A request such as getBundle with Locale.KOREA tries the _ko_KR suffix, then
 * _ko, so this class answers. Its pairs come from getContents and are copied into a lookup map on
 * first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_nodemgrMsg_ko extends ListResourceBundle {

    /**
     * Keys are matched exactly, case included, so names like cmClusterName and cm_url must match
     * the other language bundles. A key missing here falls to the parent bundle, and getString
     * throws MissingResourceException if no bundle in the chain has it. {0} and {1} stay as
     * literal text until the caller formats them.
     */
    static final Object[][] contents = {
    /* Target names / column identifiers */
    { "oracle_hadoop_nodemgr", "Hadoop NodeManager" },

    /* Metric Column names */
    { "hadoop_nodemgr_response", "응답" },
    { "metric_url", "REST Fetchlet 기본 URL" },
    { "hadoop_nodemgr_rolestate", "롤 상태" },
    { "nodemgrid", "노드 관리자 ID" },
    { "hadoop_nodemgr_status", "상태" },
    { "cm_url", "Cloudera Manager URL" },
    { "metric_metadata", "REST Fetchlet 리소스 메타데이터" },
    { "cm_cred_type", "Cloudera Manager 인증서 유형" },

    /* Incident messages */
    { "oracle_hadoop_nodemgr_response_status",
            "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지되었거나 존재하지 않습니다." },
    { "oracle_hadoop_nodemgr_response_status_clear", "{0}이(가) 작동 중입니다." },

    { "service_role", "롤" }, { "cloudera_event_id", "이벤트 ID" },
            { "cloudera_event_content", "이벤트 내용" },
            { "event_severity", "심각도" }, { "event_url", "URL" },
            { "cmClusterName", "Hadoop 클러스터 이름" },
            { "cloudera_events", "Cloudera Manager 이벤트" },
            { "hadoop_service", "서비스" },
            { "cmServiceName", "서비스 이름" },
            { "mem_virtual_with_descendants",
                    "종속 항목이 있는 가상 메모리" }, // MemVirtualWithDescendants
            { "allocated_memory_gb", "할당된 메모리(GB)" },
            { "cmTargetName", "Cloudera Manager 대상 이름" },
            { "containers_running", "실행 중인 컨테이너 수" },
            { "alerts", "노드 관리자의 총 경보 수" },
            { "available_memory_gb", "사용 가능한 메모리(GB)" },
            { "containers_launched", "실행된 컨테이너 수" },
            { "containers_failed", "실패한 컨테이너 수" },
            { "mem_rss_with_descendants", "종속 항목이 있는 상주 메모리" }, // MemRSSWithDescendants
            { "containers_killed", "종료된 컨테이너 수" },
            { "nm_alert_metrics", "경보 측정항목" },
            { "total_cpu_user_with_descendants",
                    "종속 항목이 있는 사용자 CPU 시간" }, // TotalCPUUserWithDescendants
            { "nm_container_exec_metrics", "컨테이너 실행 측정항목" },
            { "nm_resource_util_metrics", "리소스 활용률 측정항목" },
            { "containers_completed", "완료된 컨테이너 수" },
            { "allocated_containers", "할당된 컨테이너 수" },
            { "containers_initing", "시작 중인 컨테이너 수" },
            { "cloudera_event_msg",
                    "Cloudera 메시지: {0}. 자세한 내용: {1}" } };

    /**
     * The public no-argument form is required for reflective creation by getBundle.
     */
    public oracle_hadoop_nodemgrMsg_ko() {
    }

    @Override
    public Object[][] getContents() {
        // The same static array is returned on each call.
        return contents;
    }

}
