/*
 * Supplies German text for a KTS database target. Its base name, oracle_hadoop_kts_db_activeMsg,
 * differs from the KTS active server bundles, so getBundle reaches it only through that base name
 * with a German locale. The values are served by key through ListResourceBundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_db_activeMsg_de extends ListResourceBundle
{
  /**
   * Each {key, value} row becomes one map entry on the first lookup. The German threshold message
   * uses a colon where other locales use a verb, so threshold_metric_msg formatted with Alerts and
   * 4 reads "Alerts (pro Sekunde): 4".
   */
  static final Object[][] contents = {
     {"oracle_hadoop_kts_db_active", "KTS-DB aktiv"},
     {"metric_url", "REST Fetchlet-Basis-URL"},
     {"oracle_hadoop_kts_db_active_response", "Antwort"},
     {"oracle_hadoop_kts_db_active_state", "Servicestatus"},
     {"oracle_hadoop_kts_db_active_status", "Status"},
     {"cm_url", "Cloudera Manager-URL"},
     {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
     {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
     {"cmTargetName", "Cloudera Manager-Zielname"},
     {"oracle_hadoop_kts_db_active_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
     {"oracle_hadoop_kts_db_active_response_status_clear", "{0} ist aktiv."},
     {"service_role", "Rolle"},     
     {"cloudera_event_id", "Ereignis-ID"},
     {"cloudera_event_content", "Ereignisinhalt"},
     {"event_severity","Schweregrad"},
     {"event_url","URL"},
     {"cmClusterName","Hadoop-Clustername"},
     {"cloudera_events", "Cloudera-Managerereignisse"},
     {"hadoop_service","Service"},
     {"cmServiceName","Servicename"},
     {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
     {"alerts_rate", "Alerts"},
     {"cpu_system_rate", "Gesamtsystem-CPU"},
     {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
     {"events_critical_rate", "Kritische Ereignisse"},
     {"events_important_rate", "Wichtige Ereignisse"},
     {"events_informational_rate", "Informative Ereignisse"},
     {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
  };

  /**
   * Hands ListResourceBundle the static table itself rather than building a new array.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
