/*
 * Supplies Japanese display text for a resource-manager monitoring target, keyed by fixed
 * identifiers: property labels, metric names and alert message patterns.
 * java.util.ResourceBundle.getBundle picks this class for a Japanese locale because its name is
 * the base name plus the _ja suffix. The lookup methods inherited from ListResourceBundle then
 * read the table returned by getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_resourcemgrMsg_ja extends ListResourceBundle {
    /**
     * Each row is a {key, value} pair: ListResourceBundle reads element 0 as the String key and
     * element 1 as the text. A null in either position raises NullPointerException when the table
     * is first loaded. A key missing here is looked up in the parent bundle instead.
     */
    static final Object[][] contents = {

{ "oracle_hadoop_resourcemgr", "Hadoop ResourceManager" },
{ "resourcemgrid", "リソース・マネージャID" },
{ "metric_url", "REST FetchletベースURL" },
{ "hadoop_resourcemgr_response", "レスポンス" },
{ "hadoop_resourcemgr_status", "ステータス" },
{ "cm_url", "Cloudera ManagerのURL" },
{ "metric_metadata", "REST Fetchletリソース・メタデータ" },
{ "cm_cred_type", "Cloudera Managerの資格証明タイプ" },
{ "hadoop_resourcemgr_rolestate", "ロール状態" },
{ "oracle_hadoop_resourcemgr_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
{ "oracle_hadoop_resourcemgr_response_status_clear", "{0}は起動しています。" },
{ "service_role", "ロール" },
{ "cloudera_event_id", "イベントID" },
{ "cloudera_event_content", "イベント・コンテンツ" },
{ "event_severity", "重大度" },
{ "event_url", "URL" },
{ "cmClusterName", "Hadoopクラスタ名" },
{ "cloudera_events", "Cloudera Mangerイベント" },
{ "hadoop_service", "サービス" },
{ "cmServiceName", "サービス名" },
{ "cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },
{ "alerts_rate", "アラート" },
{ "cpu_system_rate", "合計システムCPU" },
{ "cpu_user_rate", "合計CPUユーザー時間" },
{ "events_critical_rate", "クリティカル・イベント" },
{ "events_important_rate", "重要なイベント" },
{ "finish_application_master_avg_time", "アプリケーション・マスター完了平均時間" },
{ "finish_application_master_rate", "アプリケーション・マスター完了操作" },
{ "get_new_application_avg_time", "新規アプリケーション取得平均時間" },
{ "get_new_application_rate", "新規アプリケーション取得操作" },
{ "jvm_blocked_threads", "ブロック済スレッド" },
{ "jvm_gc_time_ms_rate", "ガベージ・コレクションに費やした合計時間(ミリ秒)" },
{ "jvm_new_threads", "新規スレッド" },
{ "jvm_runnable_threads", "実行可能スレッド" },
{ "jvm_terminated_threads", "停止スレッド" },
{ "jvm_timed_waiting_threads", "時間指定待機スレッド" },
{ "jvm_waiting_threads", "待機スレッド" },
{ "mem_rss", "使用された常駐メモリー" },
{ "mem_virtual", "使用された仮想メモリー" },
{ "register_application_master_avg_time", "アプリケーション・マスター登録平均時間" },
{ "register_application_master_rate", "アプリケーション・マスター登録操作" },
{ "register_node_manager_avg_time", "NodeManager登録平均時間" },
{ "register_node_manager_rate", "NodeManager登録操作" },
{ "submit_application_avg_time", "アプリケーション発行平均時間" },
{ "submit_application_rate", "アプリケーション発行操作" },
{ "unexpected_exits", "予期しないプロセスの終了" },
{ "rm_rate_metrics", "Resource Manager率メトリック" },
{ "rm_rsc_utl_metrics", "Resource Managerリソース使用率メトリック" },
{ "cmTargetName", "Cloudera Managerのターゲット名" },
{ "threshold_metric_msg", "{0}は{1}です" }
    };

    @Override
    public Object[][] getContents() {
        // ListResourceBundle calls this once when it first builds its key map. The same static
        // array is returned on every call.
        return contents;
    }
}
