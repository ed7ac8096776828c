/*
 * Supplies German strings for the KTS monitoring target as a ListResourceBundle, which getBundle
 * selects for a de locale. Its keys match those of the Spanish and French ktsMsg bundles, with the
 * service-specific keys prefixed oracle_hadoop_kts. This lets the same key lookup work in every
 * language, and any key left out here is looked up in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_ktsMsg_de extends ListResourceBundle
{

    /**
     * threshold_metric_msg uses a colon where the other languages use a verb. With MessageFormat
     * and the arguments A and 7, it yields "A (pro Sekunde): 7".
     */
    static final Object[][] contents =
       {{"oracle_hadoop_kts", "KTS"}, 
        {"metric_url", "REST Fetchlet-Basis-URL"}, 
        {"oracle_hadoop_kts_response", "Antwort"}, 
        {"oracle_hadoop_kts_state", "Servicestatus"}, 
        {"oracle_hadoop_kts_status", "Status"}, 
        {"cm_url", "Cloudera Manager-URL"}, 
        {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"}, 
        {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"}, 
        {"cmTargetName", "Cloudera Manager-Zielname"}, 
        {"oracle_hadoop_kts_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."}, 
        {"oracle_hadoop_kts_response_status_clear", "{0} ist aktiv."}, 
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

  @Override
  public Object[][] getContents()
  {
    // Returns the array itself to the bundle loader.
    return contents;
  }
}
