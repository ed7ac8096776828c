/*
 * Supplies Italian text for a message bundle keyed by fixed string identifiers: screen labels for
 * a monitored service and its properties, plus alert and event message templates.
 * ResourceBundle.getBundle picks this class by the _it suffix on the bundle's base name.
 * ListResourceBundle calls getContents once per instance to build its key lookup, and keys not
 * listed here resolve along the standard locale fallback chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
* 
 * This is the localized version of the metric event resource bundle
 */

public class oracle_hadoop_ktsMsg_it extends ListResourceBundle
{

/**
 * Returns the localized key/value pairs of this bundle.
 */

   @Override
   public Object[][] getContents()
   {
      // Returns the shared static table itself, not a copy. ListResourceBundle reads it to build
      // its lookup, so every row must hold a non-null String key and a non-null value, or that
      // build throws NullPointerException.
      return contents;
   }

   /**
    * Each row is a {key, value} pair whose key must match the key callers pass to getString. If a
    * key appeared twice, only the later row's value would be kept. Templates such as
    * oracle_hadoop_kts_response_status and threshold_metric_msg carry {0} and {1} argument
    * placeholders, so any edit to a translation must keep each placeholder intact. The comma after
    * the last row is legal in a Java array initializer.
    */
   static final Object[][] contents =
   {
   
   /* Texts for screen labels */
   {
      "oracle_hadoop_kts",
      "KTS"
   },
   {
      "metric_url",
      "URL base fetchlet REST" 
   },
   {
      "oracle_hadoop_kts_response",
      "Risposta"
   },
   {
      "oracle_hadoop_kts_state",
      "Stato del servizio"
   },
   {
      "oracle_hadoop_kts_status",
      "Stato"
   },
   {
      "cm_url",
      "URL Cloudera Manager"
   },
   {
      "metric_metadata",
      "Metadati risorsa fetchlet REST"
   },
   {
      "cm_cred_type",
      "Tipo credenziale Cloudera Manager"
   },
   {
      "cmTargetName",
      "Nome destinazione Cloudera Manager"
   },
   /* Texts for metric alert messages */
   {
      "oracle_hadoop_kts_response_status",
      "{0} non è raggiungibile in rete, è inattivo oppure non esiste."
   },
   {
      "oracle_hadoop_kts_response_status_clear",
      "{0} è attivo."
   },
      
   {
    "service_role",
      "Ruolo"
   },
   {
    "cloudera_event_id",
      "ID evento"
   },
   {
    "cloudera_event_content",
      "Contenuto evento"
   },
   {
    "event_severity",
      "Severità"
   },
   {
    "event_url",
      "URL"
   },
   {
    "cmClusterName",
      "Nome cluster Hadoop"
   },
   {
    "cloudera_events",
      "Eventi Cloudera Manager"
   },
   {
    "hadoop_service",
      "Servizio"
   },
   {
    "cmServiceName",
      "Nome servizio"
   },
   {
    "cloudera_event_msg",
      "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"
   },      
   {
    "alerts_rate",
      "Alert"
   },
   {
    "cpu_system_rate",
      "Totale CPU di sistema"
   },
   {
    "cpu_user_rate",
      "Totale tempo utente CPU"
   },
   {
    "events_critical_rate",
      "Eventi critici"
   },
   {
    "events_important_rate",
      "Eventi importanti"
   },
   {
    "events_informational_rate",
      "Eventi informativi"
   },
   {
    "threshold_metric_msg",
      "{0} (al secondo) è {1}"
   },
   
};

}
