/*
 * Japanese variant of the YARN label and message table, chosen by getBundle for ja locales and
 * served through ListResourceBundle from the array below.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_yarnMsg_ja extends ListResourceBundle {
    /**
     * Japanese word order puts {0} at the start of the status patterns, and the text uses
     * full-width punctuation. MessageFormat picks each argument by its index, not by where the
     * placeholder sits, so callers pass the same arguments in the same order for every language.
     * For example, "nm01" makes oracle_hadoop_yarn_response_status_clear read nm01は起動しています。
     */
    static final Object[][] contents = {
        { "hadoop_yarn_status", "ステータス" }, { "metric_url", "REST FetchletベースURL" },
        { "hadoop_yarn_state", "サービス状態" }, { "oracle_hadoop_yarn", "Hadoop Yarn" },
        { "cm_url", "Cloudera ManagerのURL" }, { "metric_metadata", "REST Fetchletリソース・メタデータ" },
        { "hadoop_yarn_response", "レスポンス" }, { "cm_cred_type", "Cloudera Managerの資格証明タイプ" },
        { "oracle_hadoop_yarn_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
        { "oracle_hadoop_yarn_response_status_clear", "{0}は起動しています。" },
        { "cmTargetName", "Cloudera Managerのターゲット名" }, { "service_role", "ロール" },
        { "cloudera_event_id", "イベントID" }, { "cloudera_event_content", "イベント・コンテンツ" },
        { "event_severity", "重大度" }, { "event_url", "URL" },

        { "cmClusterName", "Hadoopクラスタ名" }, { "cloudera_events", "Cloudera Mangerイベント" },
        { "hadoop_service", "サービス" }, { "cmServiceName", "サービス名" },
        { "yarn_container_executions", "コンテナ実行メトリック" }, { "applications_succeded", "アプリケーションが成功しました" },
        { "containers_failed_rate_across_nodemanagers", "コンテナ失敗率" },
        { "alerts_rate_across_nodemanagers", "アラート率" }, { "allocated_memory_gb_across_nodemanagers", "合計NM割当て済メモリー(GB)" },
        { "allocated_containers_across_nodemanagers", "割り当てられたコンテナ" }, { "alerts", "アラート合計"},
        { "containers_killed_rate_across_nodemanagers", "コンテナ強制終了率" },
        { "cpu_user_rate_across_nodemanagers", "Nodemanager全体のCPUユーザー率" },
        { "applications_failed", "アプリケーションが失敗しました" },
        { "yarn_resource_utilization", "リソース使用率メトリック" }, { "applications_accepted", "アプリケーションが受け入れられました" },
        { "containers_completed_rate_across_nodemanagers", "コンテナ完了率" },
        { "applications_running", "アプリケーション実行中" }, { "available_memory_gb_across_nodemanagers", "合計NM使用可能メモリー(GB)" },
        { "mem_rss_with_descendants_across_nodemanagers", "子孫のある合計NM常駐メモリー(バイト)" },
        { "cpu_user_with_descendants_rate_across_nodemanager", "子孫のある合計NM CPU時間" },
        { "containers_running_across_nodemanagers", "コンテナ実行中" },
        { "containers_launched_rate_across_nodemanagers", "コンテナ起動率" },
        { "mem_virtual_with_descendants_across_nodemanagers", "子孫のある合計NM仮想メモリー(バイト)" },
        { "yarn_application_counters", "アプリケーション・カウンタ" },
        { "yarn_alerts", "アラート・メトリック" }, { "containers_initing_across_nodemanagers", "コンテナ初期化中" },
        { "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" }

    };

    /**
     * Returns the shared table. The Japanese text needs no escaping: MessageFormat gives special
     * meaning only to apostrophes and braces, and these values contain no apostrophes and use
     * braces only as placeholders.
     */
    public Object[][] getContents() {
        return contents;
    }
}
