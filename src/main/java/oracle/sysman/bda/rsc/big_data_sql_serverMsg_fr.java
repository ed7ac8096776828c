/*
 * Supplies French text for the bundle's keys and is chosen by getBundle when the locale's language
 * is French. Keys absent here fall back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class big_data_sql_serverMsg_fr extends ListResourceBundle
{
  /**
   * Must be public and take no arguments, because the bundle is created reflectively.
   */
  public big_data_sql_serverMsg_fr()
  {
  }

  /**
   * Placeholders are numbered, so {0} takes the first argument and {1} the second. Under
   * MessageFormat quoting, the doubled apostrophe prints as one. For example, formatting
   * big_data_sql_server_response_status with "X" yields "X est inaccessible sur le réseau, est
   * arrêté ou n'existe pas."
   */
  static final Object[][] contents = {
    { "big_data_sql_server", "Serveur SQL Big Data"},
    { "metric_url", "URL de base de fetchlet REST"},
    { "big_data_sql_server_response", "Réponse"},
    { "big_data_sql_server_state", "Etat du service"},
    { "big_data_sql_server_status", "Statut"},
    { "cm_url", "URL Cloudera Manager"},
    { "metric_metadata", "Métadonnées de ressource de fetchlet REST"},
    { "cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    { "cmTargetName", "Nom de cible Cloudera Manager"},
    { "big_data_sql_server_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    { "big_data_sql_server_response_status_clear", "{0} est démarré."},
    { "service_role", "Rôle"},
    { "cloudera_event_id", "ID d'événement"},
    { "cloudera_event_content", "Contenu d'événement"},
    { "event_severity", "Gravité"},
    { "event_url", "URL"},
    { "cmClusterName", "Nom de cluster Hadoop"},
    { "cloudera_events", "Evénements Cloudera Manager"},
    { "hadoop_service", "Service"},
    { "cmServiceName", "Nom de service"},
    { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
    { "alerts_rate", "Alertes"},
    { "cpu_system_rate", "UC système totale"},
    { "cpu_user_rate", "Temps utilisateur UC total"},
    { "events_critical_rate", "Evénements critiques"},
    { "events_important_rate", "Evénements importants"},
    { "events_informational_rate", "Evénements d'information"},
    { "threshold_metric_msg", "{0} (par seconde) est {1}"}
  };
  /**
   * Returns the static array itself, and ListResourceBundle reads it when it first needs a lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
