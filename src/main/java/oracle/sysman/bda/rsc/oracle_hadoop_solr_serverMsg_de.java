/*
 * Supplies German display text for the Solr server target's labels, Cloudera Manager event fields
 * and message templates. getBundle finds it under the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_solr_serverMsg with locale de, and looks keys up in a map
 * built from getContents on first use. It has no threshold_metric_msg2 and no memory, disk or JVM
 * metric labels, so lookups of those keys go to the base-name bundle, if present, or throw
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public and constructible without arguments for getBundle's reflective loading. The
 * class name determines the base name and locale.
 */
public class oracle_hadoop_solr_serverMsg_de extends ListResourceBundle {

	/**
	 * Returns the static array itself. Its rows are copied into ListResourceBundle's map on first
	 * lookup, so later changes to the array go unseen.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row holds {String key, translation}; a null fails the first lookup and a duplicated key
	 * keeps its last value. For example, threshold_metric_msg with {0} = "Alerts" and {1} = "5"
	 * gives "Alerts (pro Sekunde): 5".
	 */
	static final Object[][] contents = {

	{ "oracle_hadoop_solr_server",                          "Solr-Server" },
	{ "metric_url",                                         "REST Fetchlet-Basis-URL" },
	{ "oracle_hadoop_solr_server_response",                   "Antwort"  },
	{ "oracle_hadoop_solr_server_state",                      "Servicestatus"  },
	{ "oracle_hadoop_solr_server_status",                     "Status"  },
	{ "cm_url",                                             "Cloudera Manager-URL" },
	{ "metric_metadata",                                    "REST Fetchlet-Ressourcenmetadaten" },
	{ "cm_cred_type",                                       "Cloudera Manager-Zugangsdatentyp" },
	{ "cmTargetName",                                       "Cloudera Manager-Zielname" },
	{ "oracle_hadoop_solr_server_response_status",          "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
	{ "oracle_hadoop_solr_server_response_status_clear",   "{0} ist aktiv."} ,
	{ "service_role",                                      "Rolle"},
	{ "cloudera_event_id",                                 "Ereignis-ID"},
	{ "cloudera_event_content",                            "Ereignisinhalt"},
	{ "event_severity",                                    "Schweregrad"},
	{ "event_url",                                         "URL"},
	{ "cmClusterName",                                     "Hadoop-Clustername"},
	{ "cloudera_events",                                   "Cloudera Manager-Ereignisse"},
	{ "hadoop_service",                                    "Service"},
	{ "cmServiceName",                                     "Servicename"},
	{ "cloudera_event_msg",                                "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
	{ "alerts_rate",                                       "Alerts "},
	{ "cpu_system_rate",                                   "Gesamtsystem-CPU" },
	{ "cpu_user_rate",                                     "Gesamt-CPU-Benutzerzeit" },
	{ "events_critical_rate",                              "Kritische Ereignisse" },
	{ "events_important_rate",                             "Wichtige Ereignisse" },
	{ "events_informational_rate",                         "Informative Ereignisse" },
	{ "threshold_metric_msg",                              "{0} (pro Sekunde): {1}" }
};
}
