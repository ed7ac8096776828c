/*
 * French text for the Hive server monitoring keys, selected by ResourceBundle.getBundle for a fr
 * locale through the _fr class-name suffix. The static initializer fills a table of key and text
 * pairs once, and getContents gives that table to ListResourceBundle, which answers getString
 * calls from it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_serverMsg_fr extends ListResourceBundle
{
  static final Object[][] contents;

  static {
    // Each row holds a key at index 0 and its French text at index 1, with the English keys kept
    // identical across locales. For example, cloudera_event_msg with {0}=disque plein and {1}=a
    // link reads Message Cloudera : disque plein. Pour plus de détails, accédez à : followed by
    // that link.
    contents = new Object[][] { { "oracle_hadoop_hive_server", "Serveur Hive" }, 
      { "metric_url", "URL de base de fetchlet REST" }, 
      { "oracle_hadoop_hive_server_response", "Réponse" }, 
      { "oracle_hadoop_hive_server_state", "Etat du service" }, 
      { "oracle_hadoop_hive_server_status", "Statut" }, 
      { "cm_url", "URL Cloudera Manager" }, 
      { "metric_metadata", "Métadonnées de ressource de fetchlet REST" }, 
      { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" }, 
      { "cmTargetName", "Nom de cible Cloudera Manager" }, 
      { "oracle_hadoop_hive_server_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." }, 
      { "oracle_hadoop_hive_server_response_status_clear", "{0} est démarré." }, 
      { "service_role", "Rôle" }, 
      { "cloudera_event_id", "ID d'événement" }, 
      { "cloudera_event_content", "Contenu d'événement" }, 
      { "event_severity", "Gravité" }, 
      { "event_url", "URL" }, 
      { "cmClusterName", "Nom de cluster Hadoop" }, 
      { "cloudera_events", "Evénements Cloudera Manager" }, 
      { "hadoop_service", "Service" }, 
      { "cmServiceName", "Nom de service" }, 
      { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" }, 
      { "alerts_rate", "Alertes" }, 
      { "cpu_system_rate", "UC système totale" }, 
      { "cpu_user_rate", "Temps utilisateur UC total" }, 
      { "events_critical_rate", "Evénements critiques" }, 
      { "events_important_rate", "Evénements importants" }, 
      { "events_informational_rate", "Evénements d'information" }, 
      { "threshold_metric_msg", "{0} (par seconde) est {1}" } };
  }

  public Object[][] getContents()
  {
    return contents;
  }
}
