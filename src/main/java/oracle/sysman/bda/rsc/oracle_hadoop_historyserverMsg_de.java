/*
 * German labels and messages for a job history server target, as a ListResourceBundle. getBundle
 * uses it for "de" and for any German locale, such as de_AT, that has no class of its own. Callers
 * look up text by key, and keys that are absent here resolve from the parent chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_de extends ListResourceBundle {
  /**
   * Keys and texts come in pairs. The two response_status entries take the target name as {0}, and
   * cloudera_event_msg takes the message as {0} and a location as {1}.
   */
  static final Object[][] contents =
    {
        {"jobhistoryserverid", "Jobhistorienserver-ID"},
        {"metric_url", "REST Fetchlet-Basis-URL"},
        {"hadoop_historyserver_status", "Status"},
        {"cm_url", "Cloudera Manager-URL"},
        {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
        {"hadoop_historyserver_response", "Antwort"},
        {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
        {"hadoop_historyserver_rolestate", "Rollenstatus"},
        {"oracle_hadoop_historyserver", "Hadoop-Jobhistorienserver"},
        {"oracle_hadoop_historyserver_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
        {"oracle_hadoop_historyserver_response_status_clear", "{0} ist aktiv."},
        {"service_role", "Rolle"},
        {"cloudera_event_id", "Ereignis-ID"},
        {"cloudera_event_content", "Ereignisinhalt"},
        {"event_severity", "Schweregrad"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoop-Clustername"},
        {"cloudera_events", "Cloudera Manager-Ereignisse"},
        {"hadoop_service", "Service"},
        {"cmServiceName", "Servicename"},
        {"cmTargetName", "Cloudera Manager-Zielname"},
        {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
    };
  
  /**
   * Hands back the static table unchanged. ListResourceBundle calls this once per instance to fill
   * its lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
