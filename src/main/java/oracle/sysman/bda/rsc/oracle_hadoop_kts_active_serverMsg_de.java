/*
 * Supplies German text for a second message bundle whose service-specific keys start with
 * oracle_hadoop_kts_active_server instead of oracle_hadoop_kts. It holds labels, alert, event and
 * rate messages. ResourceBundle.getBundle finds it for a German locale by the _de suffix on that
 * base name. The English variant adds no entries and inherits everything from the base class. This
 * class, by contrast, lists every entry itself and serves them through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
* 
 * This is the localized version of the metric event resource bundle
 */

public class oracle_hadoop_kts_active_serverMsg_de extends ListResourceBundle
{

/**
 * Returns the localized key/value pairs of this bundle.
 */

   @Override
   public Object[][] getContents()
   {
      // Returns the static table directly. ListResourceBundle builds its lookup from it and throws
      // NullPointerException on any null key or value.
      return contents;
   }

   /**
    * Keys here must match the active-server base bundle, not the oracle_hadoop_kts bundles,
    * because the service-specific keys carry the longer prefix while the shared keys such as
    * cm_url stay the same. The {0} and {1} markers, as in the response_status and threshold
    * messages, are replaced by format arguments and must be preserved. If a key were duplicated,
    * the later row would win.
    */
   static final Object[][] contents =
   {
   
   /* Texts for screen labels */
   {
      "oracle_hadoop_kts_active_server",
      "Aktiver KTS-Server"
   },
   {
      "metric_url",
      "REST Fetchlet-Basis-URL" 
   },
   {
      "oracle_hadoop_kts_active_server_response",
      "Antwort"
   },
   {
      "oracle_hadoop_kts_active_server_state",
      "Servicestatus"
   },
   {
      "oracle_hadoop_kts_active_server_status",
      "Status"
   },
   {
      "cm_url",
      "Cloudera Manager-URL"
   },
   {
      "metric_metadata",
      "REST Fetchlet-Ressourcenmetadaten"
   },
   {
      "cm_cred_type",
      "Cloudera Manager-Zugangsdatentyp"
   },
   {
      "cmTargetName",
      "Cloudera Manager-Zielname"
   },
   /* Texts for metric alert messages */
   {
      "oracle_hadoop_kts_active_server_response_status",
      "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."
   },
   {
      "oracle_hadoop_kts_active_server_response_status_clear",
      "{0} ist aktiv."
   },
      
   {
    "service_role",
      "Rolle"
   },
   {
    "cloudera_event_id",
      "Ereignis-ID"
   },
   {
    "cloudera_event_content",
      "Ereignisinhalt"
   },
   {
    "event_severity",
      "Schweregrad"
   },
   {
    "event_url",
      "URL"
   },
   {
    "cmClusterName",
      "Hadoop-Clustername"
   },
   {
    "cloudera_events",
      "Cloudera-Managerereignisse"
   },
   {
    "hadoop_service",
      "Service"
   },
   {
    "cmServiceName",
      "Servicename"
   },
   {
    "cloudera_event_msg",
      "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"
   },      
   {
    "alerts_rate",
      "Alerts"
   },
   {
    "cpu_system_rate",
      "Gesamtsystem-CPU"
   },
   {
    "cpu_user_rate",
      "Gesamt-CPU-Benutzerzeit"
   },
   {
    "events_critical_rate",
      "Kritische Ereignisse"
   },
   {
    "events_important_rate",
      "Wichtige Ereignisse"
   },
   {
    "events_informational_rate",
      "Informative Ereignisse"
   },
   {
    "threshold_metric_msg",
      "{0} (pro Sekunde): {1}"
   },
   
};

}
