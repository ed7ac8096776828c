/*
 * Supplies German display strings for the Flume service target, covering status, Cloudera Manager
 * event fields and per-second metric labels. getBundle selects it by the _de suffix and
 * ListResourceBundle serves getString from the array on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_flumeMsg_de extends ListResourceBundle {

  /**
   * Rows are key and value, and lookups match keys exactly, so a renamed key makes getString fall
   * back to the parent bundle or throw MissingResourceException. threshold_metric_msg takes a
   * label and a rate: formatting it with Kritische Ereignisse and 3 gives Kritische Ereignisse
   * (pro Sekunde): 3.
   */
  static final Object[][] contents = {
        {"oracle_hadoop_flume","Flume"},
        {"metric_url","REST Fetchlet-Basis-URL"},
        {"hadoop_flume_response","Response"},
        {"hadoop_flume_state","Service State"},
        {"hadoop_flume_status","Status"},
        {"cm_url","Cloudera Manager-URL"},
        {"metric_metadata","REST Fetchlet-Ressourcenmetadaten"},
        {"cm_cred_type","Cloudera Manager-Zugangsdatentyp"},
        {"cmTargetName","Cloudera Manager-Zielname"},
        {"oracle_hadoop_flume_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
        {"oracle_hadoop_flume_response_status_clear","{0} ist aktiv."},
        {"service_role","Rolle"},
        {"cloudera_event_id","Ereignis-ID"},
        {"cloudera_event_content","Ereignisinhalt"},
        {"event_severity","Schweregrad"},
        {"event_url","URL"},
        {"cmClusterName","Hadoop-Clustername"},
        {"cloudera_events","Cloudera Manager-Ereignisse"},
        {"hadoop_service","Service"},
        {"cmServiceName","Servicename"},
        {"cloudera_event_msg","Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
        {"alerts_rate","Alerts "},
        {"cpu_system_rate","Gesamtsystem-CPU"},
        {"cpu_user_rate","Gesamt-CPU-Benutzerzeit"},
        {"events_critical_rate","Kritische Ereignisse"},
        {"events_important_rate","Wichtige Ereignisse"},
        {"events_informational_rate","Informative Ereignisse"},
        {"threshold_metric_msg","{0} (pro Sekunde): {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
