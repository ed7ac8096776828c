/*
 * Supplies German display strings for the worker bundle family, with the same keys as the es and
 * fr bundles, and getBundle chooses it for any German-language locale that has no more specific
 * class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class name carries only a language suffix, so it also serves country variants such as de_CH,
 * because getBundle falls back from de_CH to de.
 */
public class oracle_hadoop_spark_workerMsg_de extends ListResourceBundle {
    /**
     * The threshold message keeps {0} before the per-second note and {1} after it; another
     * language may change the word order as long as each index appears.
     */
    static final Object[][] contents ={
        {"oracle_hadoop_spark_worker", "Spark Worker"},
        {"metric_url", "REST Fetchlet-Basis-URL"},
        {"oracle_hadoop_spark_worker_response", "Antwort"},
        {"oracle_hadoop_spark_worker_state", "Servicestatus"},
        {"oracle_hadoop_spark_worker_status", "Status"}, 
        {"cm_url","Cloudera Manager-URL"},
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
     };

  /**
   * Supplies the pairs to ListResourceBundle, which indexes them by key.
   */
  public Object[][] getContents() {
            return contents;
    }
}
