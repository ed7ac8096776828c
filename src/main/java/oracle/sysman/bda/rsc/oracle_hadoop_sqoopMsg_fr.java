/*
 * Supplies French display text for the target's labels, metrics and alert messages as a
 * ListResourceBundle, which ResourceBundle.getBundle chooses for a French locale; keys absent here
 * are looked up in the parent bundle along the locale chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoopMsg_fr extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text, and a null key or value makes ListResourceBundle throw
   * NullPointerException. The apostrophe is doubled only in the {0} pattern because MessageFormat
   * treats a single quote as an escape, so n''existe prints n'existe.
   */
  static final Object[][] contents = {
    { "oracle_hadoop_sqoop",
      "Sqoop" },
    { "metric_url",
      "URL de base de fetchlet REST" },
    { "hadoop_sqoop_response",
      "Response" },
    { "hadoop_sqoop_state",
      "Service State" },
    { "hadoop_sqoop_status",
      "Status" },
    { "cm_url",
      "URL Cloudera Manager" },
    { "metric_metadata",
      "Métadonnées de ressource de fetchlet REST" },
    { "cm_cred_type",
      "Type d'informations d'identification Cloudera Manager" },
    { "cmTargetName",
      "Nom de cible Cloudera Manager" },
    { "oracle_hadoop_sqoop_response_status",
      "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
    { "oracle_hadoop_sqoop_response_status_clear",
      "{0} est démarré." },
    { "service_role",
      "Rôle" },
    { "cloudera_event_id",
      "ID d'événement" },
    { "cloudera_event_content",
      "Contenu d'événement" },
    { "event_severity",
      "Gravité" },
    { "event_url",
      "URL" },
    { "cmClusterName",
      "Nom de cluster Hadoop" },
    { "cloudera_events",
      "Evénements Cloudera Manager" },
    { "hadoop_service",
      "Service" },
    { "cmServiceName",
      "Nom de service" },
    { "cloudera_event_msg",
      "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },
    { "alerts_rate",
      "Alertes" },
    { "cpu_system_rate",
      "UC système totale" },
    { "cpu_user_rate",
      "Temps utilisateur UC total" },
    { "events_critical_rate",
      "Evénements critiques" },
    { "events_important_rate",
      "Evénements importants" },
    { "events_informational_rate",
      "Evénements d'information" },
    { "threshold_metric_msg",
      "{0} (par seconde) est {1}" }
  };

  /**
   * Returns the static array itself; ListResourceBundle reads it on first lookup and caches the
   * resulting map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
