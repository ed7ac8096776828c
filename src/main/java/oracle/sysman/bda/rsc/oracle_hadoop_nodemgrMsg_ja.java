/*
 * Supplies Japanese display text for a Hadoop NodeManager monitoring target. When getBundle
 * resolves a locale to "ja", it builds this class with its no-argument constructor. It then reads
 * the key/value rows from getContents on the first key request. Keys name the target, metric
 * columns, incident messages and Cloudera event fields, and values are the translated labels.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_nodemgrMsg_ja extends ListResourceBundle {

    /**
     * Rows are {key, value}. A repeated key silently replaces the earlier row, and a null in
     * either slot throws on first lookup. Values with {0} or {1} come back with the braces intact,
     * so the caller must fill them, e.g. {0}=node01 in the clear message.
     */
    static final Object[][] contents = {
    /* Target names / column identifiers */
    { "oracle_hadoop_nodemgr", "Hadoop NodeManager" },

    /* Metric Column names */
    { "hadoop_nodemgr_response", "レスポンス" },
    { "metric_url", "REST FetchletベースURL" },
    { "hadoop_nodemgr_rolestate", "ロール状態" },
    { "nodemgrid", "ノード・マネージャID" },
    { "hadoop_nodemgr_status", "ステータス" },
    { "cm_url", "Cloudera ManagerのURL" },
    { "metric_metadata", "REST Fetchletリソース・メタデータ" },
    { "cm_cred_type", "Cloudera Managerの資格証明タイプ" },

    /* Incident messages */
    { "oracle_hadoop_nodemgr_response_status",
            "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
    { "oracle_hadoop_nodemgr_response_status_clear", "{0}は起動しています。" },

    { "service_role", "ロール" }, { "cloudera_event_id", "イベントID" },
            { "cloudera_event_content", "イベント・コンテンツ" },
            { "event_severity", "重大度" }, { "event_url", "URL" },
            { "cmClusterName", "Hadoopクラスタ名" },
            { "cloudera_events", "Cloudera Mangerイベント" },
            { "hadoop_service", "サービス" },
            { "cmServiceName", "サービス名" },
            { "mem_virtual_with_descendants",
                    "子孫のある仮想メモリー" }, // MemVirtualWithDescendants
            { "allocated_memory_gb", "GB単位での割当て済メモリー" },
            { "cmTargetName", "Cloudera Managerのターゲット名" },
            { "containers_running", "実行中のコンテナ数" },
            { "alerts", "ノード・マネージャの合計アラート数" },
            { "available_memory_gb", "GB単位での使用可能メモリー" },
            { "containers_launched", "起動されたコンテナ数" },
            { "containers_failed", "失敗したコンテナ数" },
            { "mem_rss_with_descendants", "子孫のある常駐メモリー" }, // MemRSSWithDescendants
            { "containers_killed", "強制終了されたコンテナ数" },
            { "nm_alert_metrics", "アラート・メトリック" },
            { "total_cpu_user_with_descendants",
                    "子孫のあるユーザーCPU時間" }, // TotalCPUUserWithDescendants
            { "nm_container_exec_metrics", "コンテナ実行メトリック" },
            { "nm_resource_util_metrics", "リソース使用率メトリック" },
            { "containers_completed", "完了したコンテナ数" },
            { "allocated_containers", "割り当てられたコンテナ数" },
            { "containers_initing", "開始しているコンテナ数" },
            { "cloudera_event_msg",
                    "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" } };

    /**
     * Kept public and argument-free because getBundle instantiates bundles reflectively.
     */
    public oracle_hadoop_nodemgrMsg_ja() {
    }

    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return contents;
    }

}
