/*
 * Provides the French strings for the Impala Llama target, under the same keys as the other llama
 * bundles. ResourceBundle.getBundle chooses this class for French locales by its _fr suffix and
 * falls back to the parent bundle for any key not listed. Lookups go through ListResourceBundle,
 * which builds its key map from getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_llamaMsg_fr extends ListResourceBundle
{
  /**
   * In the response_status pattern the apostrophe is doubled because MessageFormat treats a single
   * apostrophe as the start of quoted text. Formatting it with "Impala Llama" yields "Impala Llama
   * est inaccessible sur le réseau, est arrêté ou n'existe pas." Accented letters appear literally
   * in this file, so it has to be compiled with its saved encoding.
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_llama",                       "Impala Llama" },
			{ "metric_url",                                       "URL de base de fetchlet REST" },			
			{ "oracle_hadoop_impala_llama_response",              "Réponse" },
			{ "oracle_hadoop_impala_llama_state",                 "Etat du service" },
			{ "oracle_hadoop_impala_llama_status",                "Statut" },			
			{ "cm_url",                                  "URL Cloudera Manager" },			
			{ "metric_metadata",                                  "Métadonnées de ressource de fetchlet REST" }, 
			{ "cm_cred_type",                                     "Type d'informations d'identification Cloudera Manager" }, 
		    { "cmTargetName",                                     "Nom de cible Cloudera Manager" }, 
			{ "oracle_hadoop_impala_llama_response_status",       "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
			{ "oracle_hadoop_impala_llama_response_status_clear", "{0} est démarré." },	
		    { "service_role",                                     "Rôle" }, 
		    { "cloudera_event_id",                                "ID d'événement" }, 
		    { "cloudera_event_content",                           "Contenu d'événement" }, 	    
		    { "event_severity",                                   "Gravité" },
		    { "event_url",                                        "URL" },		    
		    { "cmClusterName",                                    "Nom de cluster Hadoop" },
		    { "cloudera_events",                                  "Evénements Cloudera Manager" },
		    { "hadoop_service",                                   "Service" },
		    { "cmServiceName",                                     "Nom de service" },
		    { "cloudera_event_msg",                               "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },
		    { "alerts_rate",                                      "Alertes" },	
		    { "cpu_system_rate",                                  "UC système totale" },	
		    { "cpu_user_rate",                                    "Temps utilisateur UC total" },	
		    { "events_critical_rate",                             "Evénements critiques" },	
		    { "events_important_rate",                            "Evénements importants" },	
		    { "events_informational_rate",                        "Evénements d'information" },
		    { "threshold_metric_msg",                                    "{0} (par seconde) est {1}" },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static table, not a copy.
		return contents;
	}
}
