/*
 * Holds German labels and messages for the KTS passive server target. ResourceBundle.getBundle
 * loads it for German locales through the _de suffix on the oracle_hadoop_kts_passive_serverMsg
 * base name. ListResourceBundle reads getContents once to fill its lookup table. The keys match
 * those in the other locale classes, so callers request a key the same way whichever language is
 * chosen.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_passive_serverMsg_de extends ListResourceBundle {

  /**
   * Each row is a key then its text. As an example of a pattern, threshold_metric_msg formatted
   * with "Alerts" and 5 gives "Alerts (pro Sekunde): 5". The first argument comes before the colon
   * and the second after it.
   */
  final static Object[][] contents = 
  {

        {"oracle_hadoop_kts_passive_server", "Passiver KTS-Server"},

        {"metric_url", "REST Fetchlet-Basis-URL"},

        { "oracle_hadoop_kts_passive_server_response", "Antwort" },

        {"oracle_hadoop_kts_passive_server_state", "Servicestatus"},

        { "oracle_hadoop_kts_passive_server_status", "Status" },

        {"cm_url", "Cloudera Manager-URL"},

        {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },

        {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},

        {"cmTargetName", "Cloudera Manager-Zielname"},

        {"oracle_hadoop_kts_passive_server_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},

        {"oracle_hadoop_kts_passive_server_response_status_clear", "{0} ist aktiv."},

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

        {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}

    };

  

    public Object[][] getContents()

  {

  // Hands back the same static array on every call rather than a copy.
  return contents;

  }

}
