/*
 * Gives German strings for the gateway role's labels, metric names, event fields and messages.
 * They are chosen by ResourceBundle.getBundle for the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_hive_gatewayMsg with a de locale. Keys follow the
 * oracle_hadoop_hive_gateway prefix, not the one used by the plain Hive bundles. Lookups of keys
 * not listed fall back to the base bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must remain public and constructible without arguments, since ResourceBundle instantiates it
 * reflectively.
 */
public class oracle_hadoop_hive_gatewayMsg_de extends ListResourceBundle {

	/**
	 * Each pair maps a key to its German text. If a key appeared twice, ListResourceBundle's map
	 * would keep the later value. For threshold_metric_msg, MessageFormat with "Kritische
	 * Ereignisse" and 2 yields "Kritische Ereignisse (pro Sekunde): 2". With a German locale, a
	 * numeric 1500 renders as "1.500".
	 */
	static final Object[][] contents =
	{

		{"oracle_hadoop_hive_gateway",                        "Hive Gateway"},
		{"metric_url",                            			  "REST Fetchlet-Basis-URL"},
		{"oracle_hadoop_hive_gateway_response",				  "Antwort"},
		{"oracle_hadoop_hive_gateway_state",	    		  "Servicestatus"},
		{"oracle_hadoop_hive_gateway_status",      	          "Status"},
		{"cm_url",             	                              "Cloudera Manager-URL"},
		{"metric_metadata",            	                      "REST Fetchlet-Ressourcenmetadaten"},
		{"cm_cred_type",                                      "Cloudera Manager-Zugangsdatentyp"},
		{"cmTargetName",                                      "Cloudera Manager-Zielname"},
		{"oracle_hadoop_hive_gateway_response_status",        "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
		{"oracle_hadoop_hive_gateway_response_status_clear",  "{0} ist aktiv."},
		{"service_role",					                  "Rolle"},
		{"cloudera_event_id",				                  "Ereignis-ID"},
		{"cloudera_event_content",			                  "Ereignisinhalt"},
		{"event_severity",					                  "Schweregrad"},
		{"event_url",					                      "URL"},
		{"cmClusterName",					                  "Hadoop-Clustername"},
		{"cloudera_events",                                   "Cloudera Manager-Ereignisse"},
        {"hadoop_service",                                    "Service"},
        {"cmServiceName",                                     "Servicename"},
        {"cloudera_event_msg",                                "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
        {"alerts_rate",                                       "Alerts "},
        {"cpu_system_rate",                                   "Gesamtsystem-CPU"},
        {"cpu_user_rate",                                     "Gesamt-CPU-Benutzerzeit"},
        {"events_critical_rate",                              "Kritische Ereignisse"},
        {"events_important_rate",                             "Wichtige Ereignisse"},
        {"events_informational_rate",                         "Informative Ereignisse"},
        {"threshold_metric_msg",                              "{0} (pro Sekunde): {1}"},

		};

	/**
	 * Invoked lazily by ListResourceBundle on first access to build its key map.
	 */
	public Object[][] getContents()
		{
		return contents;
		}

}
