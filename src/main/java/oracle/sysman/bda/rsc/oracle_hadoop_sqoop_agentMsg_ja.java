/*
 * Japanese display strings for the agent target, its properties, event fields, rate metrics and
 * alert templates. ResourceBundle.getBundle loads this class for Japanese locales because of its
 * _ja suffix, and unmatched keys are resolved in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_ja extends ListResourceBundle
{
    /**
     * Word order differs from English, so each placeholder keeps its number wherever it sits. For
     * example, threshold_metric_msg with "アラート" and 5 becomes "アラート (/秒)は5です".
     */
    static final Object[][] contents = {
       //Target name
       { "oracle_hadoop_sqoop_agent","Sqoop Agent"},
       { "metric_url","REST FetchletベースURL"},

       { "oracle_hadoop_sqoop_agent_response","レスポンス"},
       { "oracle_hadoop_sqoop_agent_state","サービス状態"},
       { "oracle_hadoop_sqoop_agent_status","ステータス"},

       //cm properties
       { "cm_url","Cloudera ManagerのURL"},
       { "metric_metadata","REST Fetchletリソース・メタデータ"},
       { "cm_cred_type","Cloudera Managerの資格証明タイプ"},
       { "cmTargetName","Cloudera Managerのターゲット名"},

       //host up/down messages
       { "oracle_hadoop_sqoop_agent_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
       { "oracle_hadoop_sqoop_agent_response_status_clear", "{0}は起動しています。"},
       { "service_role","ロール"},
       { "cloudera_event_id","イベントID"},
       { "cloudera_event_content","イベント・コンテンツ"},
       { "event_severity","重大度"},
       { "event_url","URL"},
       { "cmClusterName","Hadoopクラスタ名"},
       { "cloudera_events","Cloudera Mangerイベント"},
       { "hadoop_service","サービス"},
       { "cmServiceName","サービス名"},
       { "cloudera_event_msg","Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},

       //event count metrics
       { "alerts_rate","アラート"},
       { "cpu_system_rate","合計システムCPU"},
       { "cpu_user_rate","合計CPUユーザー時間"},
       { "events_critical_rate","クリティカル・イベント"},
       { "events_important_rate","重要なイベント"},
       { "events_informational_rate","情報イベント"},

       //threshold msgs
       { "threshold_metric_msg", "{0} (/秒)は{1}です"}

    };
    /**
     * ListResourceBundle calls this once, when it first builds its lookup table, and reads every
     * pair into it.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
