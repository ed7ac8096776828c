/*
 * Supplies German text for the Hive service target. It covers status, state and response labels,
 * Cloudera Manager connection fields, event columns and per-second rate metrics.
 * ResourceBundle.getBundle selects it for German locales such as de_DE unless a closer class
 * exists.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hiveMsg_de extends ListResourceBundle
{
	/**
	 * threshold_metric_msg puts a metric name at {0} and a value at {1}, so arguments "CPU" and 12
	 * give "CPU (pro Sekunde): 12"; cloudera_event_msg likewise takes two arguments.
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_hive", "Hive"},
		{"metric_url", "REST Fetchlet-Basis-URL"},
		{"oracle_hadoop_hive_response", "Antwort"},
		{"oracle_hadoop_hive_state", "Servicestatus"},
		{"oracle_hadoop_hive_status", "Status"},
		{"cm_url", "Cloudera Manager-URL"},
		{"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
		{"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
		{"cmTargetName", "Cloudera Manager-Zielname"},
		{"oracle_hadoop_hive_response_status", "{0} ist \u00fcber das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden."},
		{"oracle_hadoop_hive_response_status_clear", "{0} ist aktiv."},
		{"service_role", "Rolle"},
		{"cloudera_event_id", "Ereignis-ID"},
		{"cloudera_event_content", "Ereignisinhalt"},
		{"event_severity", "Schweregrad"},
		{"event_url", "URL"},
		{"cmClusterName", "Hadoop-Clustername"},
		{"cloudera_events", "Cloudera Manager-Ereignisse"},
		{"hadoop_service", "Service"},
		{"cmServiceName", "Servicename"},
		{"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
		{"alerts_rate", "Alerts "},
		{"cpu_system_rate", "Gesamtsystem-CPU"},
		{"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
		{"events_critical_rate", "Kritische Ereignisse"},
		{"events_important_rate", "Wichtige Ereignisse"},
		{"events_informational_rate", "Informative Ereignisse"},
		{"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the static table; ListResourceBundle copies its rows into its own map on
		// first lookup.
		return contents;
	}
}
