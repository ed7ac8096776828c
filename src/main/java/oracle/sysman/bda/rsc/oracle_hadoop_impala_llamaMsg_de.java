/*
 * Holds the German strings for the Impala Llama target. Its rows mirror the Impala daemon bundles,
 * except that target-specific keys carry the llama prefix, while shared keys such as cm_url and
 * threshold_metric_msg keep the same names. ResourceBundle.getBundle chooses this class for any
 * German locale through the _de suffix, and the inherited ListResourceBundle lookup serves
 * getString from the table in getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class extends ListResourceBundle directly rather than a llama base bundle, so keys absent
 * here are found through the parent chain that getBundle sets up, not through Java inheritance.
 */
public class oracle_hadoop_impala_llamaMsg_de extends ListResourceBundle
{
  /**
   * Formatted with MessageFormat, oracle_hadoop_impala_llama_response_status_clear with the
   * argument "Impala Llama" gives "Impala Llama ist aktiv." The German umlauts in the values are
   * written as Unicode escape sequences.
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_llama",                       "Impala Llama" },
			{ "metric_url",                                       "REST Fetchlet-Basis-URL" },			
			{ "oracle_hadoop_impala_llama_response",              "Antwort" },
			{ "oracle_hadoop_impala_llama_state",                 "Servicestatus" },
			{ "oracle_hadoop_impala_llama_status",                "Status" },			
			{ "cm_url",                                  "Cloudera Manager-URL" },			
			{ "metric_metadata",                                  "REST Fetchlet-Ressourcenmetadaten" }, 
			{ "cm_cred_type",                                     "Cloudera Manager-Zugangsdatentyp" }, 
		    { "cmTargetName",                                     "Cloudera Manager-Zielname" }, 
			{ "oracle_hadoop_impala_llama_response_status",       "{0} ist \u00fcber das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden." },
			{ "oracle_hadoop_impala_llama_response_status_clear", "{0} ist aktiv." },	
		    { "service_role",                                     "Rolle" }, 
		    { "cloudera_event_id",                                "Ereignis-ID" },
		    { "cloudera_event_content",                           "Ereignisinhalt" },		    		    
		    { "event_severity",                                   "Schweregrad" },
		    { "event_url",                                        "URL" },		    
		    { "cmClusterName",                                    "Hadoop-Clustername" },
		    { "cloudera_events",                                  "Cloudera Manager-Ereignisse" },
		    { "hadoop_service",                                   "Service" },
		    { "cmServiceName",                                     "Servicename" },
		    { "cloudera_event_msg",                               "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },
		    { "alerts_rate",                                      "Alerts " },
		    { "cpu_system_rate",                                  "Gesamtsystem-CPU" },	
		    { "cpu_user_rate",                                    "Gesamt-CPU-Benutzerzeit" },	
		    { "events_critical_rate",                             "Kritische Ereignisse" },	
		    { "events_important_rate",                            "Wichtige Ereignisse" },	
		    { "events_informational_rate",                        "Informative Ereignisse" },
		    { "threshold_metric_msg",                                    "{0} (pro Sekunde): {1}" },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static table, so every instance of the class hands out the same
		// array.
		return contents;
	}
}
