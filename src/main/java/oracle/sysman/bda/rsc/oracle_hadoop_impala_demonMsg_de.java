/*
 * Supplies German display text for the impala demon target type, whose own keys carry the
 * oracle_hadoop_impala_demon prefix. ResourceBundle.getBundle loads it for locale de.
 * ListResourceBundle indexes the rows from getContents, and missing keys fall back to the base
 * bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala demon target type
 */
public class oracle_hadoop_impala_demonMsg_de extends ListResourceBundle
{
    /**
     * Rows are {key, value} pairs. A null in either element fails the first lookup, and a repeated
     * key keeps only its last value. Formatting threshold_metric_msg with "Alerts" and 5 through
     * MessageFormat yields "Alerts (pro Sekunde): 5".
     */
    static final Object[][] contents = {
      {"oracle_hadoop_impala_demon", "Impala Demon"},
      {"metric_url", "REST Fetchlet-Basis-URL"},
      {"oracle_hadoop_impala_demon_response", "Antwort"},
      {"oracle_hadoop_impala_demon_state", "Servicestatus"},
      {"oracle_hadoop_impala_demon_status", "Status"},
      {"cm_url", "Cloudera Manager-URL"},
      {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
      {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
      {"cmTargetName", "Cloudera Manager-Zielname"},
      {"oracle_hadoop_impala_demon_response_status", "{0} ist \u00fcber das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden."},
      {"oracle_hadoop_impala_demon_response_status_clear", "{0} ist aktiv."},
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
      // NLS: Here are rates metrics data
      {"alerts_rate", "Alerts "},
      {"cpu_system_rate", "Gesamtsystem-CPU"},
      {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
      {"events_critical_rate", "Kritische Ereignisse"},
      {"events_important_rate", "Wichtige Ereignisse"},
      {"events_informational_rate", "Informative Ereignisse"},
      {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
    };

    /**
     * ListResourceBundle reads this array once, on first lookup, and caches the rows.
     */
    public Object[][] getContents()
    {
      // Returns the shared static array itself, not a copy.
      return contents;
    }
}
