/*
 * Supplies German display strings for an HBase REST server monitoring target as a
 * ListResourceBundle. A ResourceBundle lookup for locale de picks this class by its _de suffix,
 * and keys missing here fall back to the parent bundle. Some values are patterns whose numbered
 * placeholders callers fill in.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbaserestserverMsg_de
  extends ListResourceBundle
{
  /**
   * Each row is a key/value pair, key first, and the table becomes a map on the first lookup. With
   * the argument rest1, the pattern under the status_clear key formats to rest1 ist aktiv.
   */
  static final Object[][] contents = { { "oracle_hadoop_hbase_hbaserestserver", "HBase-REST-Server" }, { "metric_url", "REST Fetchlet-Basis-URL" }, { "hadoop_hbase_hbaserestserver_response", "Response" }, { "hadoop_hbase_hbaserestserver_state", "Service State" }, { "hadoop_hbase_hbaserestserver_status", "Status" }, { "cm_url", "Cloudera Manager-URL" }, { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }, { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" }, { "cmTargetName", "Cloudera Manager-Zielname" }, { "oracle_hadoop_hbase_hbaserestserver_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." }, { "oracle_hadoop_hbase_hbaserestserver_response_status_clear", "{0} ist aktiv." }, { "service_role", "Rolle" }, { "cloudera_event_id", "Ereignis-ID" }, { "cloudera_event_content", "Ereignisinhalt" }, { "event_severity", "Schweregrad" }, { "event_url", "URL" }, { "cmClusterName", "Hadoop-Clustername" }, { "cloudera_events", "Cloudera Manager-Ereignisse" }, { "hadoop_service", "Service" }, { "cmServiceName", "Servicename" }, { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" }, { "alerts_rate", "Alerts " }, { "cpu_system_rate", "Gesamtsystem-CPU" }, { "cpu_user_rate", "Gesamt-CPU-Benutzerzeit" }, { "events_critical_rate", "Kritische Ereignisse" }, { "events_important_rate", "Wichtige Ereignisse" }, { "events_informational_rate", "Informative Ereignisse" }, { "threshold_metric_msg", "{0} (pro Sekunde): {1}" } };
  
  /**
   * Hands back the same static table on every call.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
