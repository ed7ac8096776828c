/*
 * Holds Japanese strings for the worker's labels, metric names and alert messages, handed to
 * ResourceBundle.getBundle callers whose locale language is ja. Lookup goes through the
 * ListResourceBundle machinery, which builds a key map from getContents on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Its name ends in _ja so that getBundle's candidate list for a Japanese locale finds it.
 */
public class oracle_hadoop_sparkWorkerMsg_ja extends ListResourceBundle
{  

    /**
     * Values hold non-ASCII text directly, so the source must be compiled with a matching encoding
     * such as UTF-8; placeholders {0} and {1} are MessageFormat arguments, e.g.
     * threshold_metric_msg2 with "アラート" and 4 gives "アラートは4です".
     */
    static final Object[][] contents= 
                   {{"oracle_hadoop_spark_worker", "Hadoop Spark Worker"},   
                     {"metric_url","REST FetchletベースURL"},
                     {"hadoop_spark_worker_response","レスポンス"},
                     {"hadoop_spark_worker_state", "サービス状態"},
                     {"hadoop_spark_worker_status", "ステータス"},
                     {"cm_url","Cloudera ManagerのURL"},
                     {"metric_metadata","REST Fetchletリソース・メタデータ"},
                     {"cm_cred_type","Cloudera Managerの資格証明タイプ" },
                     {"cmTargetName","Cloudera Managerのターゲット名"},
                     {"oracle_hadoop_spark_worker_response_status","{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
                     {"oracle_hadoop_spark_worker_response_status_clear", "{0}は起動しています。"},
                     {"service_role", "ロール"},
                     {"cloudera_event_id", "イベントID"},
                     {"cloudera_event_content", "イベント・コンテンツ"},
                     {"event_severity","重大度"},
                     {"event_url","URL"},
                     {"cmClusterName", "Hadoopクラスタ名"},
                     {"cloudera_events", "Cloudera Mangerイベント"},
                     {"hadoop_service","サービス"},
                     {"cmServiceName", "サービス名"},
                     {"cloudera_event_msg","Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
                     {"alerts_rate", "アラート"},
					 {"cpu_system_rate", "合計システムCPU"},
					 {"cpu_user_rate", "合計CPUユーザー時間"},
					 {"events_critical_rate", "クリティカル・イベント"},
					 {"events_important_rate", "重要なイベント"},
					 {"events_informational_rate", "情報イベント"},
					 {"threshold_metric_msg", "{0} (/秒)は{1}です"},
					 {"mem_virtual", "使用された仮想メモリー"},	
					 {"read_bytes_rate", "ディスク・デバイス読取り(バイト)"}, 
					 {"write_bytes_rate", "ディスク・デバイス書込み(バイト)"},
					 {"mem_rss","使用された常駐メモリー"},		
					 {"threshold_metric_msg2", "{0}は{1}です"},
					 {"spark_worker_mem_rsc_util_metrics", "Spark Workerメモリー・リソース使用率メトリック"},
					 {"spark_worker_rate_metrics", "Spark Worker率メトリック"}
                   };     
   /**
    * Returns the static table itself; a null entry would make the first lookup throw
    * NullPointerException.
    */
   public Object[][]getContents()
   {
      return contents;
   }
   
}
