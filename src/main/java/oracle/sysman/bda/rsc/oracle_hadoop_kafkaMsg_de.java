/*
 * Supplies the German display texts for a Kafka target as a key and text table read by
 * ListResourceBundle through getContents. Besides the status, event and Cloudera Manager labels,
 * it names per-second rate metrics and formats a threshold message. Its keys differ from the
 * journal node bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kafkaMsg_de extends ListResourceBundle {

	/**
	 * Holds 28 {key, text} rows, some packed two to a line. The threshold_metric_msg pattern takes
	 * a label and a value, so the arguments "Kritische Ereignisse" and 3 give "Kritische
	 * Ereignisse (pro Sekunde): 3". The *_rate keys hold the labels for such rates.
	 */
	static final Object[][] contents = { { "oracle_hadoop_kafka", "Kafka" },
			{ "metric_url", "REST Fetchlet-Basis-URL" },
			{ "oracle_hadoop_kafka_response", "Antwort" },
			{ "oracle_hadoop_kafka_state", "Servicestatus" },
			{ "oracle_hadoop_kafka_status", "Status" },
			{ "cm_url", "Cloudera Manager-URL" },
			{ "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },
			{ "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
			{ "cmTargetName", "Cloudera Manager-Zielname" },
			{ "oracle_hadoop_kafka_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." }, // NOI18N
			{ "oracle_hadoop_kafka_response_status_clear", "{0} ist aktiv." },
			{ "service_role", "Rolle" }, { "cloudera_event_id", "Ereignis-ID" },
			{ "cloudera_event_content", "Ereignisinhalt" },
			{ "event_severity", "Schweregrad" }, { "event_url", "URL" },
			{ "cmClusterName", "Hadoop-Clustername" },
			{ "cloudera_events", "Cloudera-Managerereignisse" },
			{ "hadoop_service", "Service" },
			{ "cmServiceName", "Servicename" },
			{ "cloudera_event_msg",
					"Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },
			{ "alerts_rate", "Alerts" },
			{ "cpu_system_rate", "Gesamtsystem-CPU" },
			{ "cpu_user_rate", "Gesamt-CPU-Benutzerzeit" },
			{ "events_critical_rate", "Kritische Ereignisse" },
			{ "events_important_rate", "Wichtige Ereignisse" },
			{ "events_informational_rate", "Informative Ereignisse" },
			{ "threshold_metric_msg", "{0} (pro Sekunde): {1}" } };
	
	/**
	 * Returns the shared static array without copying. ListResourceBundle reads it lazily once,
	 * and a null key or value throws there.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
