/*
 * Supplies French labels and message templates for a service running on a cluster resource
 * manager, as a ListResourceBundle. ResourceBundle.getBundle selects it for fr locales by the
 * class-name suffix. It answers lookups from the table that getContents returns and falls back to
 * the parent bundle for any missing key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_on_yarnMsg_fr extends ListResourceBundle {

  /**
   * Rows map keys to French text. In the response-status template, "n''existe" uses
   * MessageFormat's doubled-quote escape. Formatting it with "hôte1" gives "hôte1 est inaccessible
   * sur le réseau, est arrêté ou n'existe pas."
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_spark_on_yarn", "Spark sur Yarn"} ,
    {"metric_url", "URL de base de fetchlet REST" },
    {"oracle_hadoop_spark_on_yarn_response", "Réponse"},
    {"oracle_hadoop_spark_on_yarn_state", "Etat du service"},
    {"oracle_hadoop_spark_on_yarn_status", "Statut"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
    {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName", "Nom de cible Cloudera Manager"},
    {"oracle_hadoop_spark_on_yarn_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
    {"oracle_hadoop_spark_on_yarn_response_status_clear", "{0} est démarré." },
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
  };

  /**
   * Returns the static array directly for ListResourceBundle to turn into its key lookup.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
