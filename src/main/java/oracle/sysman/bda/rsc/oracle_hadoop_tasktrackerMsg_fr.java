/*
 * French strings for the TaskTracker target's labels, alerts and Cloudera Manager event fields.
 * ResourceBundle.getBundle returns them by key once it chooses this class for a French locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_fr extends ListResourceBundle {
  /**
   * The unavailability message writes n''existe with a doubled apostrophe. In a MessageFormat
   * pattern, a lone apostrophe opens a quoted section and is dropped from the output, while the
   * doubled form prints as one apostrophe. Entries without placeholders keep a single apostrophe,
   * as in d'événement.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "Etat de rôle" }, {
    "hadoop_tasktracker_response", "Réponse" }, { "metric_url", "URL de base de fetchlet REST" }, {
    "hadoop_tasktracker_status", "Statut" }, { "cm_url", "URL Cloudera Manager" }, {
    "metric_metadata", "Métadonnées de ressource de fetchlet REST" }, {
    "cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
      { "oracle_hadoop_tasktracker", "Hadoop TaskTracker" }, { "tasktrackerid", "ID de suivi de tâche" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
      { "oracle_hadoop_tasktracker_response_status_clear", "{0} est démarré." }, { "service_role", "Rôle" }, {
    "cloudera_event_id", "ID d'événement" }, { "cloudera_event_content", "Contenu d'événement" }, {
    "event_severity", "Gravité" }, { "event_url", "URL" }, { "cmClusterName", "Nom de cluster Hadoop" },
      { "cloudera_events", "Evénements Cloudera Manager" }, { "hadoop_service", "Service" },
      { "cmServiceName", "Nom de service" }, { "cmTargetName", "Nom de cible Cloudera Manager" }, {
    "cloudera_event_msg",
      "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
