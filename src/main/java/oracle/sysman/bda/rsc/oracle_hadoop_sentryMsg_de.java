/*
 * Supplies German text for the Sentry monitoring keys, which ResourceBundle.getBundle selects for
 * the de locale by the class name suffix; lookups of keys absent here go on to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentryMsg_de extends ListResourceBundle
{
  /**
   * Besides the shared labels, this table holds the rate metric names and threshold_metric_msg,
   * whose two placeholders are filled in order: formatting it with "Alerts" and 5 gives "Alerts
   * (pro Sekunde): 5".
   */
  static final Object[][] contents = {
    {"oracle_hadoop_sentry", "Sentry"},
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_sentry_response", "Antwort"},
    {"oracle_hadoop_sentry_state", "Servicestatus"},
    {"oracle_hadoop_sentry_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_sentry_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_sentry_response_status_clear", "{0} ist aktiv."},
    {"service_role", "Rolle"},
    {"cloudera_event_id", "Ereignis-ID"},
    {"cloudera_event_content", "Ereignisinhalt"},
    {"event_severity", "Schweregrad"},
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop-Clustername"},
    {"cloudera_events", "Cloudera-Managerereignisse"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Servicename"},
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
   * ListResourceBundle needs each key here to be a String and each value to be non-null.
   */
  public Object[][] getContents() {
      return contents;
    }
}
