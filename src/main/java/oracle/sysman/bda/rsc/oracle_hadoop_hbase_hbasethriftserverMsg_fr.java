/*
 * Holds French text for the HBase Thrift server's target labels, metric names, cluster event
 * fields and alert messages. ResourceBundle.getBundle picks it for a French locale under this base
 * name and reads its rows through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbasethriftserverMsg_fr extends ListResourceBundle {
  /**
   * The doubled apostrophe in n''existe is MessageFormat quoting. Formatting response_status with
   * "HBase" yields "HBase est inaccessible sur le réseau, est arrêté ou n'existe pas." A single
   * quote in a formatted pattern would instead open a quoted section and swallow the text after
   * it.
   */
  static final Object[][] contents =
  {
   
    {"oracle_hadoop_hbase_hbasethriftserver", "Serveur Thrift HBase"},
    {"metric_url", "URL de base de fetchlet REST"},
    {"hadoop_hbase_hbasethriftserver_response", "Response"},
    {"hadoop_hbase_hbasethriftserver_state", "Service State"},
    {"hadoop_hbase_hbasethriftserver_status", "Status"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
    {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName", "Nom de cible Cloudera Manager"},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    {"oracle_hadoop_hbase_hbasethriftserver_response_status_clear", "{0} est démarré."},
    
    // service roles
    {"service_role", "Rôle"},
    // cloudera events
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
    {"threshold_metric_msg", "{0} (par seconde) est {1}" }
  };

  /**
   * Returns the static table itself, so every instance shares it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
