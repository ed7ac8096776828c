/*
 * Supplies Japanese display strings for the Sentry server target's labels, metric names and alert
 * messages as key/value pairs served through the Java resource bundle mechanism.
 * ResourceBundle.getBundle finds this class by the base name plus the ja locale suffix, and any
 * key missing here falls back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentry_serverMsg_ja extends ListResourceBundle {
	/**
	 * getBundle creates the bundle by reflection, so this public no-argument constructor must
	 * remain.
	 */
	public oracle_hadoop_sentry_serverMsg_ja() {
	}

	public Object[][] getContents() {
		return contents;
	}
        
	/**
	 * Each row pairs a String key with its translation; {0} and {1} are positional arguments
	 * supplied when the message is formatted.
	 */
	static final Object[][] contents = {
		{"oracle_hadoop_sentry_server", "Sentry Server"},
		{"metric_url", "REST FetchletベースURL"},
		{"oracle_hadoop_sentry_server_response", "レスポンス"},
		{"oracle_hadoop_sentry_server_state", "サービス状態"},
		{"oracle_hadoop_sentry_server_status", "ステータス"},
		{"cm_url", "Cloudera ManagerのURL"},
		{"metric_metadata", "REST Fetchletリソース・メタデータ"},
		{"cm_cred_type", "Cloudera Managerの資格証明タイプ"},
		{"cmTargetName", "Cloudera Managerのターゲット名"},
		{"oracle_hadoop_sentry_server_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
		{"oracle_hadoop_sentry_server_response_status_clear", "{0}は起動しています。"},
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
		{"threshold_metric_msg", "{0} (/秒)は{1}です"}};
}
