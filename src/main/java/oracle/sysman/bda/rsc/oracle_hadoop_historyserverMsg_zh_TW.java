/*
 * Supplies Traditional Chinese text for the Hadoop job history server target. It uses the same
 * keys in the same order as the Simplified Chinese bundle beside it. ResourceBundle.getBundle
 * chooses it for zh_TW, and a key missing here is sought in a zh bundle, if any, then the base
 * bundle, before MissingResourceException is thrown.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_zh_TW extends ListResourceBundle
{
	/**
	 * Values are Unicode escapes so the source stays ASCII; the compiler turns them into the real
	 * characters. Only the two response_status entries and cloudera_event_msg carry {n}
	 * placeholders.
	 */
	static final Object[][] contents = new Object[][] {
		{"jobhistoryserverid", "\u5de5\u4f5c\u6b77\u53f2\u8a18\u9304\u4f3a\u670d\u5668 ID"},
		{"metric_url", "REST Fetchlet \u57fa\u790e URL"},
		{"hadoop_historyserver_status", "\u72c0\u614b"},
		{"cm_url", "Cloudera \u7ba1\u7406\u7a0b\u5f0f URL"},
		{"metric_metadata", "REST Fetchlet \u8cc7\u6e90\u63cf\u8ff0\u8cc7\u6599"},
		{"hadoop_historyserver_response", "\u56de\u61c9"},
		{"cm_cred_type", "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u8b49\u660e\u8cc7\u6599\u985e\u578b"},
		{"hadoop_historyserver_rolestate", "\u89d2\u8272\u72c0\u614b"},
		{"oracle_hadoop_historyserver", "Hadoop \u5de5\u4f5c\u6b77\u53f2\u8a18\u9304\u4f3a\u670d\u5668"},
		{"oracle_hadoop_historyserver_response_status", "{0} \u7121\u6cd5\u900f\u904e\u7db2\u8def\u9023\u7dda\u3001\u5df2\u505c\u7528\u6216\u4e0d\u5b58\u5728."},
		{"oracle_hadoop_historyserver_response_status_clear", "{0} \u5df2\u7d93\u555f\u52d5."},
		{"service_role", "\u89d2\u8272"},
		{"cloudera_event_id", "\u4e8b\u4ef6 ID"},
		{"cloudera_event_content", "\u4e8b\u4ef6\u5167\u5bb9"},
		{"event_severity", "\u56b4\u91cd\u5ea6"},
		{"event_url", "URL"},
		{"cmClusterName", "Hadoop \u53e2\u96c6\u540d\u7a31"},
		{"cloudera_events", "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u4e8b\u4ef6"},
		{"hadoop_service", "\u670d\u52d9"},
		{"cmServiceName", "\u670d\u52d9\u540d\u7a31"},
		{"cmTargetName", "Cloudera \u7ba1\u7406\u7a0b\u5f0f\u76ee\u6a19\u540d\u7a31"},
		{"cloudera_event_msg", "Cloudera \u8a0a\u606f: {0}. \u5982\u9700\u8a73\u7d30\u8cc7\u8a0a, \u8acb\u700f\u89bd: {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the array that ListResourceBundle maps on first lookup.
		return contents;
	}
}
