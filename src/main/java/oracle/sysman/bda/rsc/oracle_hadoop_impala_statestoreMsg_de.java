/*
 * German texts for the Impala state store target: the same property, metric and event labels as
 * the server category bundles, but with keys prefixed for the state store. getBundle pairs this
 * class with the oracle_hadoop_impala_statestoreMsg base name for a German locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_statestoreMsg_de extends ListResourceBundle {
  /**
   * Some keys, such as metric_url and cm_url, match those in the server category bundles, yet each
   * base name has its own class, so editing one does not change the other. Filling
   * response_status_clear with "ss1" gives "ss1 ist aktiv.".
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_statestore", "Impala State Store"},
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_impala_statestore_response","Antwort"},
    {"oracle_hadoop_impala_statestore_state", "Servicestatus"},
    {"oracle_hadoop_impala_statestore_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_impala_statestore_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_impala_statestore_response_status_clear", "{0} ist aktiv."},
    {"service_role", "Rolle"},
    {"cloudera_event_id", "Ereignis-ID"},
    {"cloudera_event_content", "Ereignisinhalt"},
    {"event_severity", "Schweregrad"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop-Clustername"},
    {"cloudera_events", "Cloudera Manager-Ereignisse"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Servicename"},
    {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
    {"alerts_rate", "Alerts "},
    {"cpu_system_rate", "Gesamtsystem-CPU"},
    {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
    {"events_critical_rate", "Kritische Ereignisse"},
    {"events_important_rate", "Wichtige Ereignisse"},
    {"events_informational_rate", "Informative Ereignisse"},
    {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}
    };

public Object[][] getContents() {
  return contents;
  }

}
