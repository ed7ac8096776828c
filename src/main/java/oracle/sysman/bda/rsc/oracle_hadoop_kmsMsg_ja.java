/*
 * Provides Japanese strings for the KMS target, picked by getBundle for a ja locale. The keys
 * match the other KMS bundles, so callers need no locale-specific code.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kmsMsg_ja extends ListResourceBundle {

    /**
     * Word order differs from English: threshold_metric_msg places {1} before the closing です. The
     * positional indexes, not where each slot sits in the text, decide which argument fills it.
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kms","KMS"},

            //CEMLIBproperties
            {"metric_url","REST FetchletベースURL"},
            {"oracle_hadoop_kms_response","レスポンス"},
            {"oracle_hadoop_kms_state","サービス状態"},
            {"oracle_hadoop_kms_status","ステータス"},
            {"cm_url","Cloudera ManagerのURL"},
            {"metric_metadata","REST Fetchletリソース・メタデータ"},
            {"cm_cred_type","Cloudera Managerの資格証明タイプ"},
            {"cmTargetName","Cloudera Managerのターゲット名"},
            {"oracle_hadoop_kms_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
            {"oracle_hadoop_kms_response_status_clear","{0}は起動しています。"},
            {"service_role","ロール"},
            {"cloudera_event_id","イベントID"},
            {"cloudera_event_content","イベント・コンテンツ"},
            {"event_severity","重大度"},
            {"event_url","URL"},
            {"cmClusterName","Hadoopクラスタ名"},
            {"cloudera_events","Cloudera Managerイベント"},
            {"hadoop_service","サービス"},
            {"cmServiceName","サービス名"},
            {"cloudera_event_msg","Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},

            //EMIT metric names
            {"alerts_rate","アラート"},
            {"cpu_system_rate","合計システムCPU"},
            {"cpu_user_rate","合計CPUユーザー時間"},
            {"events_critical_rate","クリティカル・イベント"},
            {"events_important_rate","重要なイベント"},
            {"events_informational_rate","情報イベント"},
            {"threshold_metric_msg", "{0} (/秒)は{1}です"},
    };

    @Override
    public Object[][] getContents() {
        // Returns the static table directly for ListResourceBundle to index by key.
        return contents;
    }
}
