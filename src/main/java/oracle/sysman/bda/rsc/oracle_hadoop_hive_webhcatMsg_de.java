/*
 * Holds the German display strings for the Hive WebHCat target. Its status keys carry the
 * oracle_hadoop_hive_webhcat prefix instead of oracle_hadoop_hive_server, while the remaining keys
 * are spelled the same as in the Hive Server tables. ResourceBundle selects this class for de
 * locales and reads the table below.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_webhcatMsg_de extends ListResourceBundle{
  /**
   * Java allows the trailing comma after the last row, so a new row can go at the end without
   * touching the line before it. For example, threshold_metric_msg formatted with ("CPU", 2) gives
   * "CPU (pro Sekunde): 2".
   */
  static final Object[][] contents = {
    // LOCALIZE THE SECOND STRING OF EACH ARRAY (e.g., "OK").
    {"oracle_hadoop_hive_webhcat","Hive WebHCat"},
    {"metric_url","REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_hive_webhcat_response","Antwort"},
    {"oracle_hadoop_hive_webhcat_state","Servicestatus"},
    {"oracle_hadoop_hive_webhcat_status","Status"},
    {"cm_url","Cloudera Manager-URL"},
    {"metric_metadata","REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type","Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName","Cloudera Manager-Zielname"},
    {"oracle_hadoop_hive_webhcat_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_hive_webhcat_response_status_clear", "{0} ist aktiv."},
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
    {"threshold_metric_msg","{0} (pro Sekunde): {1}"},
    
  };
  /**
   * Lookups for de locales resolve against the rows that this array holds.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }
}
