/*
 * Holds Japanese translations of the Kafka target's labels and message templates, returned as
 * key/value pairs from getContents for ResourceBundle to look up. The keys repeat those of the
 * other locale bundles; only the values differ.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kafkaMsg_ja extends ListResourceBundle
{

	static final Object[][] contents;

	static
	{
		// Placeholders bind by index, not by position, so a template can follow Japanese word
		// order. For example, threshold_metric_msg puts {1} just before the closing です.
		contents = (new Object[][] {
			{"oracle_hadoop_kafka", "Kafka"},
			{"metric_url", "REST FetchletベースURL"},
			{"oracle_hadoop_kafka_response", "レスポンス"},
			{"oracle_hadoop_kafka_state", "サービス状態"},
			{"oracle_hadoop_kafka_status", "ステータス"},
			{"cm_url", "Cloudera ManagerのURL"},
			{"metric_metadata", "REST Fetchletリソース・メタデータ"},
			{"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
			{"cmTargetName", "Cloudera Managerのターゲット名"},
			{"oracle_hadoop_kafka_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
			{"oracle_hadoop_kafka_response_status_clear", "{0}は起動しています。"},
			{"service_role", "ロール"},
			{"cloudera_event_id", "イベントID"},
			{"cloudera_event_content", "イベント・コンテンツ"},
			{"event_severity", "重大度"},
			{"event_url", "URL"},
			{"cmClusterName", "Hadoopクラスタ名"},
			{"cloudera_events", "Cloudera Managerイベント"},
			{"hadoop_service", "サービス"},
			{"cmServiceName", "サービス名"},
			{"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
			{"alerts_rate", "アラート"},
			{"cpu_system_rate", "合計システムCPU"},
			{"cpu_user_rate", "合計CPUユーザー時間"},
			{"events_critical_rate", "クリティカル・イベント"},
			{"events_important_rate", "重要なイベント"},
			{"events_informational_rate", "情報イベント"},
			{"threshold_metric_msg", "{0} (/秒)は{1}です"}
		});
	}

	public Object[][] getContents()
	{
		// Returns the static array without copying it.
		return contents;
	}
}
