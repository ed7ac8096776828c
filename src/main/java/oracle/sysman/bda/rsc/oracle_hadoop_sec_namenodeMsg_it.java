/*
 * Italian labels and messages for the secondary NameNode target. getBundle picks this class for
 * Italian locales, and ListResourceBundle builds its key map from the array returned by
 * getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_it extends ListResourceBundle {
	/**
	 * Each pair is a key followed by its text. The status messages take the target name as {0}, so
	 * the response status formatted with "snn1" starts "snn1 non è raggiungibile".
	 */
	static final Object[][] contents = {
		{"hadoop_sec_namenode_rolestate", "Stato ruolo"},{"metric_url", "URL base fetchlet REST"},{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "Metadati risorsa fetchlet REST"},{"cm_cred_type", "Tipo credenziale Cloudera Manager"},{"hadoop_sec_namenode_status", "Stato"},
		{"hadoop_sec_namenode_response", "Risposta"},{"oracle_hadoop_sec_namenode", "Secondary NameNode Hadoop"},{"secnamenodeid", "ID nodo nome secondario"},
		{"oracle_hadoop_sec_namenode_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
		{"oracle_hadoop_sec_namenode_response_status_clear", "{0} è attivo."},{"service_role", "Ruolo"},
		{"cloudera_event_id", "ID evento"},{"cloudera_event_content", "Contenuto evento"},{"event_severity", "Severità"},
		{"event_url", "URL"},{"cmClusterName", "Nome cluster Hadoop"},{"cloudera_events", "Eventi Cloudera Manager"},
		{"hadoop_service", "Servizio"},{"cmServiceName", "Nome servizio"},{"cmTargetName", "Nome destinazione Cloudera Manager"},
        {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
	};

	/**
	 * Returns the shared static table.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
