/*
 * Provides French strings for the gateway role's labels, metric names, event fields and messages.
 * They are resolved through ResourceBundle.getBundle with the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_hive_gatewayMsg and a fr locale. Keys are the same as in the
 * other language bundles of that base name, and unmatched keys fall back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Kept public with an implicit no-argument constructor, so that ResourceBundle can instantiate it
 * by reflection.
 */
public class oracle_hadoop_hive_gatewayMsg_fr extends ListResourceBundle {

	/**
	 * Each row gives a key and its French text. Under MessageFormat, the doubled quote in
	 * n''existe prints as one apostrophe, so oracle_hadoop_hive_gateway_response_status with
	 * "nœud1" reads "nœud1 est inaccessible sur le réseau, est arrêté ou n'existe pas.".
	 */
	static final Object[][] contents =
	{

		{"oracle_hadoop_hive_gateway",                        "Passerelle Hive"},
		{"metric_url",                            			  "URL de base de fetchlet REST"},
		{"oracle_hadoop_hive_gateway_response",				  "Réponse"},
		{"oracle_hadoop_hive_gateway_state",	    		  "Etat du service"},
		{"oracle_hadoop_hive_gateway_status",      	          "Statut"},
		{"cm_url",             	                              "URL Cloudera Manager"},
		{"metric_metadata",            	                      "Métadonnées de ressource de fetchlet REST"},
		{"cm_cred_type",                                      "Type d'informations d'identification Cloudera Manager"},
		{"cmTargetName",                                      "Nom de cible Cloudera Manager"},
		{"oracle_hadoop_hive_gateway_response_status",        "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
		{"oracle_hadoop_hive_gateway_response_status_clear",  "{0} est démarré."},
		{"service_role",					                  "Rôle"},
		{"cloudera_event_id",				                  "ID d'événement"},
		{"cloudera_event_content",			                  "Contenu d'événement"},
		{"event_severity",					                  "Gravité"},
		{"event_url",					                      "URL"},
		{"cmClusterName",					                  "Nom de cluster Hadoop"},
		{"cloudera_events",                                   "Evénements Cloudera Manager"},
        {"hadoop_service",                                    "Service"},
        {"cmServiceName",                                     "Nom de service"},
        {"cloudera_event_msg",                                "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
        {"alerts_rate",                                       "Alertes"},
        {"cpu_system_rate",                                   "UC système totale"},
        {"cpu_user_rate",                                     "Temps utilisateur UC total"},
        {"events_critical_rate",                              "Evénements critiques"},
        {"events_important_rate",                             "Evénements importants"},
        {"events_informational_rate",                         "Evénements d'information"},
        {"threshold_metric_msg",                              "{0} (par seconde) est {1}"},

		};

	/**
	 * ListResourceBundle reads this array once, when it first builds its lookup map.
	 */
	public Object[][] getContents()
		{
		return contents;
		}

}
