/*
 * Supplies the Italian text for the gateway role's labels, metric names, event fields and
 * messages. ResourceBundle.getBundle loads it for the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_hive_gatewayMsg with an it locale. Keys match the sibling
 * language bundles, so one caller key works everywhere, and keys not defined here are resolved
 * from a parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public with a no-argument constructor, implicit here, for reflective loading by
 * ResourceBundle.
 */
public class oracle_hadoop_hive_gatewayMsg_it extends ListResourceBundle {

	/**
	 * Key/value rows in Italian. Placeholder values are MessageFormat patterns:
	 * threshold_metric_msg with "Alert" and 4 produces "Alert (al secondo) è 4".
	 */
	static final Object[][] contents =
	{

		{"oracle_hadoop_hive_gateway",                        "Gateway Hive"},
		{"metric_url",                            			  "URL base fetchlet REST"},
		{"oracle_hadoop_hive_gateway_response",				  "Risposta"},
		{"oracle_hadoop_hive_gateway_state",	    		  "Stato del servizio"},
		{"oracle_hadoop_hive_gateway_status",      	          "Stato"},
		{"cm_url",             	                              "URL Cloudera Manager"},
		{"metric_metadata",            	                      "Metadati risorsa fetchlet REST"},
		{"cm_cred_type",                                      "Tipo credenziale Cloudera Manager"},
		{"cmTargetName",                                      "Nome destinazione Cloudera Manager"},
		{"oracle_hadoop_hive_gateway_response_status",        "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
		{"oracle_hadoop_hive_gateway_response_status_clear",  "{0} è attivo."},
		{"service_role",					                  "Ruolo"},
		{"cloudera_event_id",				                  "ID evento"},
		{"cloudera_event_content",			                  "Contenuto evento"},
		{"event_severity",					                  "Severità"},
		{"event_url",					                      "URL"},
		{"cmClusterName",					                  "Nome cluster Hadoop"},
		{"cloudera_events",                                   "Eventi Cloudera Manager"},
        {"hadoop_service",                                    "Servizio"},
        {"cmServiceName",                                     "Nome servizio"},
        {"cloudera_event_msg",                                "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
        {"alerts_rate",                                       "Alert"},
        {"cpu_system_rate",                                   "Totale CPU di sistema"},
        {"cpu_user_rate",                                     "Totale tempo utente CPU"},
        {"events_critical_rate",                              "Eventi critici"},
        {"events_important_rate",                             "Eventi importanti"},
        {"events_informational_rate",                         "Eventi informativi"},
        {"threshold_metric_msg",                              "{0} (al secondo) è {1}"},

		};

	/**
	 * The returned array is the shared static one; ListResourceBundle copies its pairs into a map
	 * on first use.
	 */
	public Object[][] getContents()
		{
		return contents;
		}

}
