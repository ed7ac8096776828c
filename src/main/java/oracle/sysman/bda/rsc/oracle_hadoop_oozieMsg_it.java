/*
 * Italian text for the oracle_hadoop_oozie target type. ResourceBundle.getBundle loads this class
 * for Italian locales because of its _it name suffix, and ListResourceBundle obtains the key-value
 * table through getContents. Labels for properties, alert fields and metrics sit beside message
 * patterns that take one or two arguments.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_it extends ListResourceBundle {
   /**
    * Keys must stay identical to those in the other locale classes, since lookups go by key and
    * only the text differs per language. Placeholders fill in argument order: cloudera_event_msg
    * with "X" and "Y" becomes "Messaggio Cloudera: X. Per i dettagli, visitare: Y".
    */
   static final Object[][] contents = {
      //target type name
      { "oracle_hadoop_oozie", "Oozie" },

      //-------------\
      // Properties   |
      //-------------/
      { "metric_url", "URL base fetchlet REST" },
      { "oracle_hadoop_oozie_response", "Risposta" },
      { "oracle_hadoop_oozie_state", "Stato del servizio" },
      { "oracle_hadoop_oozie_status", "Stato" },
      { "cm_url", "URL Cloudera Manager" },
      { "metric_metadata", "Metadati risorsa fetchlet REST" },
      { "cm_cred_type", "Tipo credenziale Cloudera Manager" },
      { "cmTargetName", "Nome destinazione Cloudera Manager" },

      //---------\
      // Alerts   |
      //---------/
      { "oracle_hadoop_oozie_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
      { "oracle_hadoop_oozie_response_status_clear", "{0} è attivo." },
      { "service_role", "Ruolo" },
      { "cloudera_event_id", "ID evento" },
      { "cloudera_event_content", "Contenuto evento" },
      { "event_severity", "Severità" },
      { "event_url", "URL" },
      { "cmClusterName", "Nome cluster Hadoop" },
      { "cloudera_events", "Eventi Cloudera Manager" },
      { "hadoop_service", "Servizio" },
      { "cmServiceName", "Nome servizio" },
      { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },

      //---------\
      // Metrics  |
      //---------/
      { "alerts_rate", "Alert" },
      { "cpu_system_rate", "Totale CPU di sistema" },
      { "cpu_user_rate", "Totale tempo utente CPU" },
      { "events_critical_rate", "Eventi critici" },
      { "events_important_rate", "Eventi importanti" },
      { "events_informational_rate", "Eventi informativi" },
      { "threshold_metric_msg", "{0} (al secondo) è {1}" },
   };

   /**
    * Gives ListResourceBundle the static array itself; the lookup map is built from it once, on
    * the first query against this bundle.
    */
   @Override
   public Object[][] getContents() {
      return contents;
   }
}
