/*
 * Provides German labels and messages for the Solr target, covering the response and state
 * metrics, Cloudera Manager settings, event fields and rate metrics. ListResourceBundle answers
 * getString calls from the pairs that getContents returns. getBundle chooses this class for German
 * locales from its _de suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrMsg_de extends ListResourceBundle {
	/**
	 * The resource bundle loader creates instances through this public no-argument constructor.
	 */
	public oracle_hadoop_solrMsg_de() {
	}

	public Object[][] getContents() {
		return contents;
	}
        
	/**
	 * The German threshold_metric_msg uses a colon, so the arguments "Alerts" and "4" yield
	 * "Alerts (pro Sekunde): 4". Keys must match the other Solr bundles for lookups to succeed.
	 */
	static final Object[][] contents = {
		{"oracle_hadoop_solr", "Solr"},
		{"metric_url", "REST Fetchlet-Basis-URL"},
		{"oracle_hadoop_solr_response", "Antwort"},
		{"oracle_hadoop_solr_state", "Servicestatus"},
		{"oracle_hadoop_solr_status", "Status"},
		{"cm_url", "Cloudera Manager-URL"},
		{"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
		{"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
		{"cmTargetName", "Cloudera Manager-Zielname"},
		{"oracle_hadoop_solr_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
		{"oracle_hadoop_solr_response_status_clear", "{0} ist aktiv."},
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
		{"threshold_metric_msg", "{0} (pro Sekunde): {1}"}};
}
