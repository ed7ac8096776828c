/*
 * Holds the Italian translations of the Kafka target's labels and message templates as key/value
 * pairs for a ListResourceBundle. ResourceBundle selects it for Italian locales, calls
 * getContents, and looks up any key not found here in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kafkaMsg_it extends ListResourceBundle {

	/**
	 * Initialized at its declaration, which runs once at class initialization just as a static
	 * block would. Keys are Strings, and each value is what getString returns for that key.
	 */
	static final Object[][] contents ={
		{"oracle_hadoop_kafka", "Kafka"},
		{"metric_url", "URL base fetchlet REST"},
		{"oracle_hadoop_kafka_response", "Risposta"},
		{"oracle_hadoop_kafka_state", "Stato del servizio"},
		{"oracle_hadoop_kafka_status", "Stato"},
		{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "Metadati risorsa fetchlet REST"},
		{"cm_cred_type", "Tipo credenziale Cloudera Manager"},
		{"cmTargetName", "Nome destinazione Cloudera Manager"},
		{"oracle_hadoop_kafka_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
		{"oracle_hadoop_kafka_response_status_clear", "{0} è attivo."},
		{"service_role", "Ruolo"},
		{"cloudera_event_id", "ID evento"},
		{"cloudera_event_content", "Contenuto evento"},
		{"event_severity", "Severità"},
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
		{"threshold_metric_msg", "{0} (al secondo) è {1}"}
	};

	public Object[][] getContents()
	{
		// Returns the shared array, so a change made through it is visible to every caller.
		return contents;
	}

}
