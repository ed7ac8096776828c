package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * German messages for the Spark worker target. Its keys differ from the Spark service bundle: they
 * use the hadoop_spark_worker and oracle_hadoop_spark_worker prefixes, and add memory, disk and
 * rate metric labels. Both threshold_metric_msg and threshold_metric_msg2 are MessageFormat
 * patterns, with {0} taking a metric name and {1} taking a value. The "Alerts " text keeps its
 * trailing space exactly as written.
 */
public class oracle_hadoop_sparkWorkerMsg_de extends ListResourceBundle
{
  /**
   * This is the content of the resource bundle Message part.  The content is
   * represented as a two dimensional array.  The first dimension is the
   * number of messages you have.  The second dimension is of size 2.
   * The 0th element is the message-key, and the 1th element is the
   * message-text.
   */
  static final Object contents[][] = {

      {"oracle_hadoop_spark_worker", "Hadoop Spark Worker"},
      {"metric_url", "REST Fetchlet-Basis-URL"},
      {"hadoop_spark_worker_response", "Antwort"},
      {"hadoop_spark_worker_state", "Servicestatus"},
      {"hadoop_spark_worker_status", "Status"},
      {"cm_url", "Cloudera Manager-URL"},
      {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
      {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
      {"cmTargetName", "Cloudera Manager-Zielname"},
      {"oracle_hadoop_spark_worker_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
      {"oracle_hadoop_spark_worker_response_status_clear", "{0} ist aktiv."},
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
      {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
      {"mem_virtual", "Belegter virtueller Speicher"},
      {"read_bytes_rate", "Gelesene Datenträgerbyte"},
      {"write_bytes_rate", "Geschriebene Datenträgerbyte"},
      {"mem_rss", "Belegter residenter Speicher"},
      {"threshold_metric_msg2", "{0} ist {1}"},
      {"spark_worker_mem_rsc_util_metrics", "Spark Worker-Speicher - Ressourcenauslastungsmetriken"},
      {"spark_worker_rate_metrics", "Spark Worker-Ratenmetriken"}
  };
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table directly; ListResourceBundle caches the key map it builds
    // from it.
    return contents;
  }
}
