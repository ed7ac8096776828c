/*
 * Supplies German labels and message templates for a service running on a cluster resource
 * manager, as a ListResourceBundle. ResourceBundle.getBundle picks the class for a de locale
 * through its name suffix. It reads getContents into a key map and serves lookups from that map,
 * falling back to the parent bundle when a key is absent.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_on_yarnMsg_de extends ListResourceBundle {

  /**
   * Key/text rows mirror the key set of the sibling locale bundles. As a traced example,
   * formatting threshold_metric_msg with MessageFormat and the arguments "Alerts" and 2 produces
   * "Alerts (pro Sekunde): 2".
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_spark_on_yarn", "Spark auf Yarn"} ,
    {"metric_url", "REST Fetchlet-Basis-URL" },
    {"oracle_hadoop_spark_on_yarn_response", "Antwort"},
    {"oracle_hadoop_spark_on_yarn_state", "Servicestatus"},
    {"oracle_hadoop_spark_on_yarn_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_spark_on_yarn_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
    {"oracle_hadoop_spark_on_yarn_response_status_clear", "{0} ist aktiv." },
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
    {"alerts_rate", "Alerts"},
    {"cpu_system_rate", "Gesamtsystem-CPU"},
    {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
    {"events_critical_rate", "Kritische Ereignisse"},
    {"events_important_rate", "Wichtige Ereignisse"},
    {"events_informational_rate", "Informative Ereignisse"},
    {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}
  };

  /**
   * Gives ListResourceBundle the static table, which it reads once to build the lookup.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
