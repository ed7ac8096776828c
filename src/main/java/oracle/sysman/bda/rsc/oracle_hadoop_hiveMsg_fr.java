/*
 * Supplies French text for the Hive service target. It covers service status and response labels,
 * Cloudera Manager connection settings, event fields, and per-second CPU, alert and event-rate
 * labels. ResourceBundle.getBundle returns it for fr locales with no closer class, and keys
 * missing here fall back to the base oracle_hadoop_hiveMsg bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hiveMsg_fr extends ListResourceBundle
{
	/**
	 * The doubled apostrophe in oracle_hadoop_hive_response_status is MessageFormat quoting and
	 * prints as one apostrophe once the pattern is formatted with MessageFormat.
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_hive", "Hive"},
		{"metric_url", "URL de base de fetchlet REST"},
		{"oracle_hadoop_hive_response", "R\u00e9ponse"},
		{"oracle_hadoop_hive_state", "Etat du service"},
		{"oracle_hadoop_hive_status", "Statut"},
		{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "M\u00e9tadonn\u00e9es de ressource de fetchlet REST"},
		{"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
		{"cmTargetName", "Nom de cible Cloudera Manager"},
		{"oracle_hadoop_hive_response_status", "{0} est inaccessible sur le r\u00e9seau, est arr\u00eat\u00e9 ou n''existe pas."},
		{"oracle_hadoop_hive_response_status_clear", "{0} est d\u00e9marr\u00e9."},
		{"service_role", "R\u00f4le"},
		{"cloudera_event_id", "ID d'\u00e9v\u00e9nement"},
		{"cloudera_event_content", "Contenu d'\u00e9v\u00e9nement"},
		{"event_severity", "Gravit\u00e9"},
		{"event_url", "URL"},
		{"cmClusterName", "Nom de cluster Hadoop"},
		{"cloudera_events", "Ev\u00e9nements Cloudera Manager"},
		{"hadoop_service", "Service"},
		{"cmServiceName", "Nom de service"},
		{"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de d\u00e9tails, acc\u00e9dez \u00e0 : {1}"},
		{"alerts_rate", "Alertes"},
		{"cpu_system_rate", "UC syst\u00e8me totale"},
		{"cpu_user_rate", "Temps utilisateur UC total"},
		{"events_critical_rate", "Ev\u00e9nements critiques"},
		{"events_important_rate", "Ev\u00e9nements importants"},
		{"events_informational_rate", "Ev\u00e9nements d'information"},
		{"threshold_metric_msg", "{0} (par seconde) est {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array; later reads come from ListResourceBundle's map, not from this
		// method.
		return contents;
	}
}
