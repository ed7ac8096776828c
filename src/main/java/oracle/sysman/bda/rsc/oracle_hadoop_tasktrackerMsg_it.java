/*
 * Italian strings for a Hadoop TaskTracker target, as a ListResourceBundle that
 * ResourceBundle.getBundle finds through the _it suffix on the base name. Lookups by key return
 * these values, and keys not listed here fall through to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_it extends ListResourceBundle {
  /**
   * The unreachable message and its _clear counterpart both take the {0} argument.
   * cloudera_event_msg takes {0} and then {1}, so a caller formatting it must supply its arguments
   * in that order.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "Stato ruolo" }, {
    "hadoop_tasktracker_response", "Risposta" }, { "metric_url", "URL base fetchlet REST" }, {
    "hadoop_tasktracker_status", "Stato" }, { "cm_url", "URL Cloudera Manager" }, {
    "metric_metadata", "Metadati risorsa fetchlet REST" }, { "cm_cred_type",
      "Tipo credenziale Cloudera Manager" }, { "oracle_hadoop_tasktracker", "TaskTracker Hadoop" }, {
    "tasktrackerid", "ID tracker task" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
      { "oracle_hadoop_tasktracker_response_status_clear", "{0} è attivo." }, { "service_role", "Ruolo" }, {
    "cloudera_event_id", "ID evento" }, { "cloudera_event_content", "Contenuto evento" }, {
    "event_severity", "Severità" }, { "event_url", "URL" }, { "cmClusterName", "Nome cluster Hadoop" },
      { "cloudera_events", "Eventi Cloudera Manager" }, { "hadoop_service", "Servizio" },
      { "cmServiceName", "Nome servizio" }, { "cmTargetName", "Nome destinazione Cloudera Manager" }, {
    "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
