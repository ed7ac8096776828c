package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_workerMsg_ja extends ListResourceBundle
{
	/**
	 * Keys must be non-null and unique. The base class fills a hash map from these rows, so a
	 * repeated key would keep only its last value. The message rows keep {0} and {1} in a
	 * different word order from the Italian text, which MessageFormat-style slots allow, because
	 * each argument binds by its index and not by its position in the sentence.
	 */
	static final Object[][] contents = new Object[][]
	{
		new Object[] {"oracle_hadoop_spark_worker", 					"Spark Worker"}, 
		new Object[] {"metric_url", 									"REST FetchletベースURL"},
		new Object[] {"oracle_hadoop_spark_worker_response", 			"レスポンス"},
		new Object[] {"oracle_hadoop_spark_worker_state", 				"サービス状態"},
		new Object[] {"oracle_hadoop_spark_worker_status", 				"ステータス"},
		new Object[] {"cm_url", 										"Cloudera ManagerのURL"},
		new Object[] {"metric_metadata",								"REST Fetchletリソース・メタデータ"},
		new Object[] {"cm_cred_type",									"Cloudera Managerの資格証明タイプ"},
		new Object[] {"cmTargetName",									"Cloudera Managerのターゲット名"},
		new Object[] {"oracle_hadoop_spark_worker_response_status",		"{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
		new Object[] {"oracle_hadoop_spark_worker_response_status_clear","{0}は起動しています。" },
		new Object[] {"service_role",									"ロール"},
		new Object[] {"cloudera_event_id",								"イベントID"}, 
		new Object[] {"cloudera_event_content",							"イベント・コンテンツ"},
		new Object[] {"event_severity",									"重大度"},	
		new Object[] {"event_url",										"URL"},
		new Object[] {"cmClusterName",									"Hadoopクラスタ名" },  
		new Object[] {"cloudera_events", 								"Cloudera Mangerイベント"},
		new Object[] {"hadoop_service", 								"サービス"}, 
		new Object[] {"cmServiceName", 									"サービス名"},
		new Object[] {"cloudera_event_msg",								"Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
		new Object[] {"alerts_rate", 									"アラート"},
		new Object[] {"cpu_system_rate",								"合計システムCPU"},
		new Object[] {"cpu_user_rate", 									"合計CPUユーザー時間"},
		new Object[] {"events_critical_rate", 							"クリティカル・イベント"},
		new Object[] {"events_important_rate", 							"重要なイベント"},
		new Object[] {"events_informational_rate",						"情報イベント"},
		new Object[] {"threshold_metric_msg", 							"{0} (/秒)は{1}です"}
	};
	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle reads it once, when
	 * the bundle is first queried, and a null key or value found there throws NullPointerException
	 * at that point.
	 */
	public Object[][] getContents() 
	{
		return contents;
	}  
}
