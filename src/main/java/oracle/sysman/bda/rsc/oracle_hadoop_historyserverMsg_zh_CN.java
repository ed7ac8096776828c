/*
 * Supplies Simplified Chinese text for the Hadoop job history server target: identity, status,
 * role state and response labels, Cloudera Manager connection fields and event columns.
 * ResourceBundle.getBundle picks this class for the zh_CN locale by its name suffix.
 * ListResourceBundle turns the table from getContents into the map that answers getString.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_zh_CN extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair; a null in either slot makes the map build throw
	 * NullPointerException, and a repeated key keeps its last value.
	 */
	static final Object[][] contents = new Object[][] {
		{"jobhistoryserverid", "\u4f5c\u4e1a\u5386\u53f2\u8bb0\u5f55\u670d\u52a1\u5668 ID"},
		{"metric_url", "REST Fetchlet \u57fa\u7840 URL"},
		{"hadoop_historyserver_status", "\u72b6\u6001"},
		{"cm_url", "Cloudera \u7ba1\u7406\u5668 Url"},
		{"metric_metadata", "REST Fetchlet \u8d44\u6e90\u5143\u6570\u636e"},
		{"hadoop_historyserver_response", "\u54cd\u5e94"},
		{"cm_cred_type", "Cloudera \u7ba1\u7406\u5668\u8eab\u4efd\u8bc1\u660e\u7c7b\u578b"},
		{"hadoop_historyserver_rolestate", "\u89d2\u8272\u72b6\u6001"},
		{"oracle_hadoop_historyserver", "Hadoop \u4f5c\u4e1a\u5386\u53f2\u8bb0\u5f55\u670d\u52a1\u5668"},
		{"oracle_hadoop_historyserver_response_status", "{0}\u65e0\u6cd5\u901a\u8fc7\u7f51\u7edc\u8bbf\u95ee\u6216\u5df2\u7ecf\u5173\u95ed\u6216\u4e0d\u5b58\u5728\u3002"},
		{"oracle_hadoop_historyserver_response_status_clear", "{0} \u5df2\u542f\u52a8\u3002"},
		{"service_role", "\u89d2\u8272"},
		{"cloudera_event_id", "\u4e8b\u4ef6 ID"},
		{"cloudera_event_content", "\u4e8b\u4ef6\u5185\u5bb9"},
		{"event_severity", "\u4e25\u91cd\u6027"},
		{"event_url", "URL"},
		{"cmClusterName", "Hadoop \u96c6\u7fa4\u540d\u79f0"},
		{"cloudera_events", "Cloudera \u7ba1\u7406\u5668\u4e8b\u4ef6"},
		{"hadoop_service", "\u670d\u52a1"},
		{"cmServiceName", "\u670d\u52a1\u540d"},
		{"cmTargetName", "Cloudera \u7ba1\u7406\u5668\u76ee\u6807\u540d\u79f0"},
		{"cloudera_event_msg", "Cloudera \u6d88\u606f: {0}\u3002\u6709\u5173\u8be6\u7ec6\u4fe1\u606f, \u8bf7\u8bbf\u95ee: {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array itself; ListResourceBundle reads it when it first builds its
		// lookup map.
		return contents;
	}
}
