/*
 * Provides Japanese labels and messages for the HDFS balancer target, picked by
 * ResourceBundle.getBundle through the ja suffix. ListResourceBundle reads the pairs from
 * getContents the first time it needs them.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_ja  extends ListResourceBundle
{
    /**
     * In the status patterns the {0} placeholder sits directly before the topic particle with no
     * space, so the inserted name joins the Japanese sentence as it is.
     */
    static final Object [][] contents =
    {
        {"metric_url", "REST FetchletベースURL"},
        {"hadoop_hdfsbalancer_response", "レスポンス"},
        {"oracle_hadoop_hdfsbalancer", "Hadoop HDFSバランサ"},
        {"hadoop_hdfsbalancer_rolestate", "ロール状態"},
        {"cm_url", "Cloudera ManagerのURL"},
        {"metric_metadata", "REST Fetchletリソース・メタデータ"},
        {"hadoop_hdfsbalancer_status", "ステータス"},
        {"cm_cred_type", "Cloudera Managerの資格証明タイプ"},

        {"oracle_hadoop_hdfsbalancer_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0}は起動しています。"},

        {"service_role", "ロール"},

        {"cloudera_event_id", "イベントID"},
        {"cloudera_event_content", "イベント・コンテンツ"},
        {"event_severity", "重大度"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoopクラスタ名"},
        {"cloudera_events", "Cloudera Mangerイベント"},

        {"hadoop_service", "サービス"},
        {"cmServiceName", "サービス名"},

        {"cmTargetName", "Cloudera Managerのターゲット名"},

        {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"}
    };

    @Override
    public Object[][] getContents()
    {
        // Returns the static array itself.
        return contents;
    }
}
