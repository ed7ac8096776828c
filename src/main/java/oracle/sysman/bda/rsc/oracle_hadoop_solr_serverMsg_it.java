/*
 * Supplies Italian display text for the Solr server target's labels, Cloudera Manager event fields
 * and message templates. getBundle finds it under the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_solr_serverMsg with locale it, and answers keys from a map
 * filled once from getContents. threshold_metric_msg2 and the memory, disk and JVM metric labels
 * are absent here, so those keys resolve through the base-name bundle, if present, or throw
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public and instantiable without arguments so that getBundle can create it. The class
 * name fixes its base name and the it locale.
 */
public class oracle_hadoop_solr_serverMsg_it extends ListResourceBundle {

	/**
	 * Returns the shared static array, not a copy. ListResourceBundle copies its rows into a map
	 * on first lookup, so later edits to the array do not affect lookups.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows pair a case-sensitive String key with its translation; a null fails the first lookup
	 * and a repeated key keeps its last value. For example, threshold_metric_msg with {0} =
	 * "Alert" and {1} = "5" formats to "Alert (al secondo) è 5".
	 */
	static final Object[][] contents = {

			{ "oracle_hadoop_solr_server",                         "Server Solr" },
			{ "metric_url",                                        "URL base fetchlet REST" },
			{ "oracle_hadoop_solr_server_response",                "Risposta"  },
			{ "oracle_hadoop_solr_server_state",                   "Stato del servizio"  },
			{ "oracle_hadoop_solr_server_status",                  "Stato"  },
			{ "cm_url",                                            "URL Cloudera Manager" },
			{ "metric_metadata",                                   "Metadati risorsa fetchlet REST" },
			{ "cm_cred_type",                                      "Tipo credenziale Cloudera Manager" },
			{ "cmTargetName",                                      "Nome destinazione Cloudera Manager" },
			{ "oracle_hadoop_solr_server_response_status",         "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
			{ "oracle_hadoop_solr_server_response_status_clear",   "{0} è attivo."} ,
			{ "service_role",                                     "Ruolo"},
			{ "cloudera_event_id",                                "ID evento"},
			{ "cloudera_event_content",                           "Contenuto evento"},
			{ "event_severity",                                   "Severità"},
			{ "event_url",                                        "URL"},
			{ "cmClusterName",                                    "Nome cluster Hadoop"},
			{ "cloudera_events",                                  "Eventi Cloudera Manager"},
			{ "hadoop_service",                                   "Servizio"},
			{ "cmServiceName",                                    "Nome servizio"},
			{ "cloudera_event_msg",                               "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
			{ "alerts_rate",                                      "Alert"},
			{ "cpu_system_rate",                                  "Totale CPU di sistema" },
			{ "cpu_user_rate",                                    "Totale tempo utente CPU" },
			{ "events_critical_rate",                             "Eventi critici" },
			{ "events_important_rate",                            "Eventi importanti" },
			{ "events_informational_rate",                        "Eventi informativi" },
			{ "threshold_metric_msg",                             "{0} (al secondo) è {1}" }

};
}
