/*
 * Supplies the German texts for Hue labels and alert messages as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for a German locale via the _de suffix. It shares keys such as
 * cm_url and cloudera_event_msg with the WebHCat bundles, and uses oracle_hadoop_hue in place of
 * oracle_hadoop_hive_webhcat in the target-specific keys.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hueMsg_de extends ListResourceBundle
{
  /**
   * Texts with {0} and {1} keep those indexes, so callers pass the same arguments in the same
   * order for every locale.
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_hue", "Farbton"},
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_hue_response", "Antwort"},
    {"oracle_hadoop_hue_state", "Servicestatus"},
    {"oracle_hadoop_hue_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_hue_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_hue_response_status_clear", "{0} ist aktiv."},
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
    {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}
  };

  /**
   * Returns the static table for the bundle's first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
