package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Selected for Locale.SIMPLIFIED_CHINESE and Locale.CHINA. A zh_TW request does not match it,
 * because fallback drops the country rather than swapping it for another.
 */
public class oracle_hadoop_kafka_brokerMsg_zh_CN extends ListResourceBundle
{
/**
 * The file uses only ASCII escapes, so its compiled text does not depend on the source encoding.
 * Placeholders here still count from {0}, as they do in the other locales.
 */
static final Object[][] contents = {
 {"oracle_hadoop_kafka_broker", "Kafka \u4e2d\u4ecb" }
,{"metric_url", "REST Fetchlet \u57fa\u7840 URL" }
,{"oracle_hadoop_kafka_broker_response", "\u54cd\u5e94" }
,{"oracle_hadoop_kafka_broker_state", "\u670d\u52a1\u72b6\u6001" }
,{"oracle_hadoop_kafka_broker_status", "\u72b6\u6001" }
,{"cm_url", "Cloudera \u7ba1\u7406\u5668 Url" }
,{"metric_metadata", "REST Fetchlet \u8d44\u6e90\u5143\u6570\u636e" }
,{"cm_cred_type", "Cloudera \u7ba1\u7406\u5668\u8eab\u4efd\u8bc1\u660e\u7c7b\u578b" }
,{"cmTargetName", "Cloudera \u7ba1\u7406\u5668\u76ee\u6807\u540d\u79f0" }
,{ "oracle_hadoop_kafka_broker_response_status", "{0}\u65e0\u6cd5\u901a\u8fc7\u7f51\u7edc\u8bbf\u95ee\u6216\u5df2\u7ecf\u5173\u95ed\u6216\u4e0d\u5b58\u5728\u3002" } 
,{ "oracle_hadoop_kafka_broker_response_status_clear", "{0} \u5df2\u542f\u52a8\u3002" }
,{"service_role", "\u89d2\u8272" }
,{"cloudera_event_id", "\u4e8b\u4ef6 ID" }
,{"cloudera_event_content", "\u4e8b\u4ef6\u5185\u5bb9" }
,{"event_severity", "\u4e25\u91cd\u6027" }
,{"event_url", "URL" }
,{"cmClusterName", "Hadoop \u96c6\u7fa4\u540d\u79f0" }
,{"cloudera_events", "Cloudera \u7ba1\u7406\u5668\u4e8b\u4ef6" }
,{"hadoop_service", "\u670d\u52a1" }
,{"cmServiceName", "\u670d\u52a1\u540d" }
,{"cloudera_event_msg", "Cloudera \u6d88\u606f: {0}\u3002\u6709\u5173\u8be6\u7ec6\u4fe1\u606f, \u8bf7\u8bbf\u95ee: {1}" }
,{"alerts_rate", "\u9884\u8b66" }
,{"cpu_system_rate", "\u603b\u7cfb\u7edf CPU" }
,{"cpu_user_rate", "\u603b CPU \u7528\u6237\u65f6\u95f4" }
,{"events_critical_rate", "\u4e25\u91cd\u4e8b\u4ef6" }
,{"events_important_rate", "\u91cd\u8981\u4e8b\u4ef6" }
,{"events_informational_rate", "\u4fe1\u606f\u6027\u4e8b\u4ef6" }
,{"threshold_metric_msg", "{0} (\u6bcf\u79d2) \u4e3a{1}" }
};
/**
 * ListResourceBundle calls this when it builds its lookup table. It reads each key as a String, so
 * a key that is not a String fails at that point.
 */
public Object[][] getContents()
{
	return contents;
}
}
