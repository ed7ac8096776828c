/*
 * Provides the French texts for the same keys as the other Kafka message bundles and hands them to
 * ResourceBundle through getContents. ResourceBundle picks this class for French locales and falls
 * back to the parent bundle for any key not listed.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kafkaMsg_fr extends ListResourceBundle
{

	static final Object[][] contents;
	/**
	 * Runs once when the class is initialized, the only place where the final field can be
	 * assigned.
	 */
	static
	{
		// The doubled apostrophe in n''existe is MessageFormat syntax for one literal apostrophe.
		// A single one would start quoted text and be removed from the output. Entries without
		// placeholders keep a single apostrophe.
		contents = (new Object[][] {
			{"oracle_hadoop_kafka", "Kafka"},
			{"metric_url", "URL de base de fetchlet REST"},
			{"oracle_hadoop_kafka_response", "Réponse"},
			{"oracle_hadoop_kafka_state", "Etat du service"},
			{"oracle_hadoop_kafka_status", "Statut"},
			{"cm_url", "URL Cloudera Manager"},
			{"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
			{"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
			{"cmTargetName", "Nom de cible Cloudera Manager"},
			{"oracle_hadoop_kafka_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
			{"oracle_hadoop_kafka_response_status_clear", "{0} est démarré."},
			{"service_role", "Rôle"},
			{"cloudera_event_id", "ID d'événement"},
			{"cloudera_event_content", "Contenu d'événement"},
			{"event_severity", "Gravité"},
			{"event_url", "URL"},
			{"cmClusterName", "Nom de cluster Hadoop"},
			{"cloudera_events", "Evénements Cloudera Manager"},
			{"hadoop_service", "Service"},
			{"cmServiceName", "Nom de service"},
			{"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
			{"alerts_rate", "Alertes"},
			{"cpu_system_rate", "UC système totale"},
			{"cpu_user_rate", "Temps utilisateur UC total"},
			{"events_critical_rate", "Evénements critiques"},
			{"events_important_rate", "Evénements importants"},
			{"events_informational_rate", "Evénements d'information"},
			{"threshold_metric_msg", "{0} (par seconde) est {1}"}
		});
	}

	public Object[][] getContents()
	{
		// Every instance returns this same array, built once by the static block.
		return contents;
	}

}
