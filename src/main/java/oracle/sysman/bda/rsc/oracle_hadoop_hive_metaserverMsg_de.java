/*
 * Gives German labels and messages for the Hive metaserver target through a ListResourceBundle
 * selected for the de locale. Lookups read the key/value table through getContents, and keys not
 * found here fall back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_metaserverMsg_de extends ListResourceBundle {

	/**
	 * Rows are key and value pairs. Messages with {n} markers are formatted with
	 * MessageFormat-style arguments. For example, threshold_metric_msg with the arguments "Alerts"
	 * and 3 gives "Alerts (pro Sekunde): 3".
	 */
	static final Object[][] contents = { { "oracle_hadoop_hive_metaserver", "Hive-Metaserver" }, { "metric_url", "REST Fetchlet-Basis-URL" },
			{ "oracle_hadoop_hive_metaserver_response", "Antwort" }, { "oracle_hadoop_hive_metaserver_state", "Servicestatus" },
			{ "oracle_hadoop_hive_metaserver_status", "Status" }, { "cm_url", "Cloudera Manager-URL" },
			{ "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }, { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
			{ "cmTargetName", "Cloudera Manager-Zielname" },
			{ "oracle_hadoop_hive_metaserver_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
			{ "oracle_hadoop_hive_metaserver_response_status_clear", "{0} ist aktiv." }, { "service_role", "Rolle" },
			{ "cloudera_event_id", "Ereignis-ID" }, { "cloudera_event_content", "Ereignisinhalt" }, { "event_severity", "Schweregrad" },
			{ "event_url", "URL" }, { "cmClusterName", "Hadoop-Clustername" }, { "cloudera_events", "Cloudera Manager-Ereignisse" },
			{ "hadoop_service", "Service" }, { "cmServiceName", "Servicename" },
			{ "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" }, { "alerts_rate", "Alerts " },
			{ "cpu_system_rate", "Gesamtsystem-CPU" }, { "cpu_user_rate", "Gesamt-CPU-Benutzerzeit" }, { "events_critical_rate", "Kritische Ereignisse" },
			{ "events_important_rate", "Wichtige Ereignisse" }, { "events_informational_rate", "Informative Ereignisse" },
			{ "threshold_metric_msg", "{0} (pro Sekunde): {1}" }, };

	/**
	 * Exposes the static table directly, and the bundle base class turns it into its key map.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
