/*
 * German labels and messages for a Spark service monitoring target. Its keys use the
 * oracle_hadoop_spark_ prefix rather than the master bundles' hadoop_spark_master_ names.
 * getBundle chooses it for a German locale via the _de suffix, and keys it lacks are taken from
 * the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMsg_de extends ListResourceBundle
{
  /**
   * threshold_metric_msg puts {0} before the per-second note and {1} after it, so the arguments
   * Alerts and 5 give Alerts (pro Sekunde): 5. MessageFormat with a German locale prints a number
   * argument such as 1234.5 as 1.234,5.
   */
  static final Object[][] contents = {
    { "oracle_hadoop_spark",               "Spark" },
    { "metric_url",                        "REST Fetchlet-Basis-URL" },
    { "oracle_hadoop_spark_response",      "Antwort" },
    { "oracle_hadoop_spark_state",         "Servicestatus" },
    { "oracle_hadoop_spark_status",        "Status" },
    { "cm_url",                            "Cloudera Manager-URL" },
    { "metric_metadata",                   "REST Fetchlet-Ressourcenmetadaten" },
    { "cm_cred_type",                      "Cloudera Manager-Zugangsdatentyp" },
    { "cmTargetName",                      "Cloudera Manager-Zielname" },
    { "oracle_hadoop_spark_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
    { "oracle_hadoop_spark_response_status_clear", "{0} ist aktiv." },
    { "service_role",                      "Rolle" },
    { "cloudera_event_id",                 "Ereignis-ID" },
    { "cloudera_event_content",            "Ereignisinhalt" },
    { "event_severity",                    "Schweregrad" },
    { "event_url",                         "URL" },
    { "cmClusterName",                     "Hadoop-Clustername"},
    { "cloudera_events",                   "Cloudera Manager-Ereignisse" },
    { "hadoop_service",                    "Service" },
    { "cmServiceName",                     "Servicename" },
    { "cloudera_event_msg",                "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },
    { "alerts_rate",                       "Alerts " },
    { "cpu_system_rate",                   "Gesamtsystem-CPU" },
    { "cpu_user_rate",                     "Gesamt-CPU-Benutzerzeit" },
    { "events_critical_rate",              "Kritische Ereignisse" },
    { "events_important_rate",             "Wichtige Ereignisse" },
    { "events_informational_rate",         "Informative Ereignisse" },
    { "threshold_metric_msg",              "{0} (pro Sekunde): {1}" },
  };

  @Override
  public Object[][] getContents() {
    // Invoked once by the base class to build its lookup map; a null entry throws
    // NullPointerException there.
    return contents;
  }
}
