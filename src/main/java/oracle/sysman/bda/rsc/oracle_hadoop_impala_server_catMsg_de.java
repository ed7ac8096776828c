/*
 * Provides the German texts for the Impala Server Cat target. Its keys combine shared names such
 * as metric_url and cm_url with keys prefixed by oracle_hadoop_impala_server_cat.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_server_catMsg_de extends ListResourceBundle {
  /**
   * Both response-status messages take one argument in {0}. With the argument X they read "X ist
   * über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." and "X ist
   * aktiv."
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_server_cat","Impala Server Cat"},
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_impala_server_cat_response","Antwort"},
    {"oracle_hadoop_impala_server_cat_state","Servicestatus"},
    {"oracle_hadoop_impala_server_cat_status","Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_impala_server_cat_response_status", "{0} "+"ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_impala_server_cat_response_status_clear", "{0} "+"ist aktiv."},
    {"service_role", "Rolle"},
    {"cloudera_event_id", "Ereignis-ID"},
    {"cloudera_event_content", "Ereignisinhalt"},
    {"event_severity", "Schweregrad"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop-Clustername"},
    {"cloudera_events", "Cloudera Manager-Ereignisse"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Servicename"},
    {"cloudera_event_msg", "Cloudera-Meldung: {0}"+". "+"Einzelheiten finden Sie unter: {1}"},
    {"alerts_rate", "Alerts "},
    {"cpu_system_rate", "Gesamtsystem-CPU"},
    {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
    {"events_critical_rate", "Kritische Ereignisse"},
    {"events_important_rate", "Wichtige Ereignisse"},
    {"events_informational_rate", "Informative Ereignisse"},
    {"threshold_metric_msg","{0} (pro Sekunde): {1}"}
  };
  /**
   * ListResourceBundle reads this array on the first lookup and keeps its own map. Later changes
   * to the array are therefore not seen by a bundle instance that has already loaded.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
