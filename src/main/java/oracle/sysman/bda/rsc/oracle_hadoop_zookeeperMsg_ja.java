/*
 * Supplies Japanese labels and messages, keyed like the other locale bundles of this package, and
 * is loaded by ResourceBundle.getBundle for a Japanese locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_zookeeperMsg_ja extends ListResourceBundle {
    /**
     * Slots bind by number, not by their place in the sentence. So {0} and {1} take the same
     * arguments here as in the other languages, even where the Japanese wording puts particles
     * such as は between them.
     */
    static final Object[][] contents = {
        {"oracle_hadoop_zookeeper", "Hadoop ZooKeeper"},
        {"metric_url", "REST FetchletベースURL"},
        {"hadoop_zookeeper_response", "レスポンス"},
        {"hadoop_zookeeper_state", "サービス状態"},
        {"hadoop_zookeeper_status", "ステータス"},
        {"cm_url", "Cloudera ManagerのURL"},
        {"metric_metadata", "REST Fetchletリソース・メタデータ"},
        {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
        {"cmTargetName", "Cloudera Managerのターゲット名"},
        {"oracle_hadoop_zookeeper_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
        {"oracle_hadoop_zookeeper_response_status_clear", "{0}は起動しています。"},
        {"service_role", "ロール"},
        {"cloudera_event_id", "イベントID"},
        {"cloudera_event_content", "イベント・コンテンツ"},
        {"event_severity", "重大度"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoopクラスタ名"},
        {"cloudera_events", "Cloudera Mangerイベント"},
        {"hadoop_service", "サービス"},
        {"cmServiceName", "サービス名"},
        {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
        {"alerts_rate", "アラート"},
        {"cpu_system_rate", "合計システムCPU"},
        {"cpu_user_rate", "合計CPUユーザー時間"},
        {"events_critical_rate", "クリティカル・イベント"},
        {"events_important_rate", "重要なイベント"},
        {"events_informational_rate", "情報イベント"},
        {"zookeeper_rate_metrics", "Zookeeper率メトリック"},
        {"threshold_metric_msg", "{0} (/秒)は{1}です"},
    };

    /**
     * Implements the one abstract method of ListResourceBundle. The rows must not hold a null key
     * or a null value, because the base class rejects those with a NullPointerException when it
     * builds its lookup map.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
