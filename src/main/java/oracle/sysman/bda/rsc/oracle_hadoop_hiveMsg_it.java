/*
 * Supplies Italian text for the Hive service target. It is keyed like the other Hive locale
 * bundles in this package. ResourceBundle.getBundle takes it for it locales without a closer
 * class, and unlisted keys resolve through the base bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hiveMsg_it extends ListResourceBundle
{
	/**
	 * cloudera_event_msg takes the event text at {0} and a details link at {1}: arguments "Disk
	 * full" and a URL give "Messaggio Cloudera: Disk full. Per i dettagli, visitare: " followed by
	 * the URL.
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_hive", "Hive"},
		{"metric_url", "URL base fetchlet REST"},
		{"oracle_hadoop_hive_response", "Risposta"},
		{"oracle_hadoop_hive_state", "Stato del servizio"},
		{"oracle_hadoop_hive_status", "Stato"},
		{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "Metadati risorsa fetchlet REST"},
		{"cm_cred_type", "Tipo credenziale Cloudera Manager"},
		{"cmTargetName", "Nome destinazione Cloudera Manager"},
		{"oracle_hadoop_hive_response_status", "{0} non \u00e8 raggiungibile in rete, \u00e8 inattivo oppure non esiste."},
		{"oracle_hadoop_hive_response_status_clear", "{0} \u00e8 attivo."},
		{"service_role", "Ruolo"},
		{"cloudera_event_id", "ID evento"},
		{"cloudera_event_content", "Contenuto evento"},
		{"event_severity", "Severit\u00e0"},
		{"event_url", "URL"},
		{"cmClusterName", "Nome cluster Hadoop"},
		{"cloudera_events", "Eventi Cloudera Manager"},
		{"hadoop_service", "Servizio"},
		{"cmServiceName", "Nome servizio"},
		{"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
		{"alerts_rate", "Alert"},
		{"cpu_system_rate", "Totale CPU di sistema"},
		{"cpu_user_rate", "Totale tempo utente CPU"},
		{"events_critical_rate", "Eventi critici"},
		{"events_important_rate", "Eventi importanti"},
		{"events_informational_rate", "Eventi informativi"},
		{"threshold_metric_msg", "{0} (al secondo) \u00e8 {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// Backs ListResourceBundle's lookup map, which it fills once from this array.
		return contents;
	}
}
