/*
 * Supplies German texts for this bundle family, loaded by getBundle for German locales.
 * ListResourceBundle takes the rows from getContents and builds the map that getString consults.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMasterMsg_de extends ListResourceBundle {
  /**
   * Some keys start with oracle_hadoop_spark_master_ and others with hadoop_spark_master_, and
   * each must match the caller's key exactly. With MessageFormat, threshold_metric_msg and
   * arguments "CPU" and 3 produce "CPU (pro Sekunde): 3".
   */
  static final Object[][] contents = {
    {"oracle_hadoop_spark_master",	"Hadoop Spark Master"},
    {"metric_url",	"REST Fetchlet-Basis-URL"},
    {"hadoop_spark_master_response",	"Antwort"},
    {"hadoop_spark_master_state",	"Servicestatus"},
    {"hadoop_spark_master_status",	"Status"},
    {"cm_url",	"Cloudera Manager-URL"},
    {"metric_metadata",	"REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type",	"Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName",	"Cloudera Manager-Zielname"},
    {"oracle_hadoop_spark_master_response_status",	"{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_spark_master_response_status_clear",	"{0} ist aktiv."},
    {"service_role",	"Rolle"},
    {"cloudera_event_id",	"Ereignis-ID"},
    {"cloudera_event_content",	"Ereignisinhalt"},
    {"event_severity",	"Schweregrad"},
    {"event_url",	"URL"},
    {"cmClusterName",	"Hadoop-Clustername"},
    {"cloudera_events",	"Cloudera Manager-Ereignisse"},
    {"hadoop_service",	"Service"},
    {"cmServiceName",	"Servicename"},
    {"cloudera_event_msg",	"Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
    {"alerts_rate",	"Alerts "},
    {"cpu_system_rate",	"Gesamtsystem-CPU"},
    {"cpu_user_rate",	"Gesamt-CPU-Benutzerzeit"},
    {"events_critical_rate",	"Kritische Ereignisse"},
    {"events_important_rate",	"Wichtige Ereignisse"},
    {"events_informational_rate",	"Informative Ereignisse"},
    {"threshold_metric_msg",	"{0} (pro Sekunde): {1}"}
  };
  /**
   * Returns the static array itself rather than a fresh one; ListResourceBundle reads it when it
   * first builds its lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
