/*
 * German labels and alert messages for a Hadoop TaskTracker target, served through
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class for a German locale
 * because of its _de suffix. Lookups by key then return this text, and a key not listed here is
 * resolved through the parent bundle chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_de extends ListResourceBundle {
  /**
   * Each inner array is a key followed by its German text. {0} and {1} are positional placeholders
   * for the caller's arguments, so the German wording can put them wherever the sentence needs
   * them.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "Rollenstatus" }, {
    "hadoop_tasktracker_response", "Antwort" }, { "metric_url", "REST Fetchlet-Basis-URL" }, {
    "hadoop_tasktracker_status", "Status" }, { "cm_url", "Cloudera Manager-URL" }, {
    "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }, { "cm_cred_type",
      "Cloudera Manager-Zugangsdatentyp" }, { "oracle_hadoop_tasktracker",
      "Hadoop TaskTracker" }, { "tasktrackerid", "Aufgaben-Tracker-ID" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht " +
      "vorhanden." }, { "oracle_hadoop_tasktracker_response_status_clear", "{0} ist aktiv." }, {
    "service_role", "Rolle" }, { "cloudera_event_id", "Ereignis-ID" }, {
    "cloudera_event_content", "Ereignisinhalt" }, { "event_severity", "Schweregrad" }, {
    "event_url", "URL" }, { "cmClusterName", "Hadoop-Clustername" }, { "cloudera_events",
      "Cloudera Manager-Ereignisse" }, { "hadoop_service", "Service" },
      { "cmServiceName", "Servicename" }, {
    "cmTargetName", "Cloudera Manager-Zielname" }, { "cloudera_event_msg",
      "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
