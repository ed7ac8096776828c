/*
 * Japanese display strings for the secondary NameNode target, covering role and status labels,
 * REST fetchlet settings and Cloudera Manager event fields, looked up through ListResourceBundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_ja extends ListResourceBundle {
	/**
	 * Keys are the same as in the other locale tables of this target. In cloudera_event_msg, the
	 * event message fills {0} and the details URL fills {1}.
	 */
	static final Object[][] contents = {
		{"hadoop_sec_namenode_rolestate", "ロール状態"},{"metric_url", "REST FetchletベースURL"},{"cm_url", "Cloudera ManagerのURL"},
		{"metric_metadata", "REST Fetchletリソース・メタデータ"},{"cm_cred_type", "Cloudera Managerの資格証明タイプ"},{"hadoop_sec_namenode_status", "ステータス"},
		{"hadoop_sec_namenode_response", "レスポンス"},{"oracle_hadoop_sec_namenode", "Hadoopセカンダリ・ネームノード"},{"secnamenodeid", "セカンダリ・ネームノードID"},
		{"oracle_hadoop_sec_namenode_response_status", "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。"},
		{"oracle_hadoop_sec_namenode_response_status_clear", "{0}は起動しています。"},{"service_role", "ロール"},
		{"cloudera_event_id", "イベントID"},{"cloudera_event_content", "イベント・コンテンツ"},{"event_severity", "重大度"},
		{"event_url", "URL"},{"cmClusterName", "Hadoopクラスタ名"},{"cloudera_events", "Cloudera Mangerイベント"},
		{"hadoop_service", "サービス"},{"cmServiceName", "サービス名"},{"cmTargetName", "Cloudera Managerのターゲット名"},
        {"cloudera_event_msg", "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}"},
	};

	/**
	 * ListResourceBundle reads this table when it first builds its lookup map.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
