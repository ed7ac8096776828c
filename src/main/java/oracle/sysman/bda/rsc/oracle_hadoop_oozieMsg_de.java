/*
 * Supplies German text for the oracle_hadoop_oozie target type. ResourceBundle.getBundle picks
 * this class for German locales because of the _de suffix on its name. ListResourceBundle reads
 * the key-value table from getContents when the first lookup is made, and any key not found here
 * is resolved from a parent bundle that getBundle links in, if there is one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_de extends ListResourceBundle {
   /**
    * Each row pairs a lookup key with its German text; only the text is translated, and the key
    * must stay identical to the other locale classes because callers look entries up by it.
    * Patterns with numbered placeholders take arguments in order, so threshold_metric_msg given
    * "CPU" and "12" renders as "CPU (pro Sekunde): 12".
    */
   static final Object[][] contents = {
      //target type name
      { "oracle_hadoop_oozie", "Oozie" },

      //-------------\
      // Properties   |
      //-------------/
      { "metric_url", "REST Fetchlet-Basis-URL" },
      { "oracle_hadoop_oozie_response", "Antwort" },
      { "oracle_hadoop_oozie_state", "Servicestatus" },
      { "oracle_hadoop_oozie_status", "Status" },
      { "cm_url", "Cloudera Manager-URL" },
      { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },
      { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
      { "cmTargetName", "Cloudera Manager-Zielname" },

      //---------\
      // Alerts   |
      //---------/
      { "oracle_hadoop_oozie_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
      { "oracle_hadoop_oozie_response_status_clear", "{0} ist aktiv." },
      { "service_role", "Rolle" },
      { "cloudera_event_id", "Ereignis-ID" },
      { "cloudera_event_content", "Ereignisinhalt" },
      { "event_severity", "Schweregrad" },
      { "event_url", "URL" },
      { "cmClusterName", "Hadoop-Clustername" },
      { "cloudera_events", "Cloudera Manager-Ereignisse" },
      { "hadoop_service", "Service" },
      { "cmServiceName", "Servicename" },
      { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },

      //---------\
      // Metrics  |
      //---------/
      { "alerts_rate", "Alerts " },
      { "cpu_system_rate", "Gesamtsystem-CPU" },
      { "cpu_user_rate", "Gesamt-CPU-Benutzerzeit" },
      { "events_critical_rate", "Kritische Ereignisse" },
      { "events_important_rate", "Wichtige Ereignisse" },
      { "events_informational_rate", "Informative Ereignisse" },
      { "threshold_metric_msg", "{0} (pro Sekunde): {1}" },
   };

   /**
    * Returns the static array itself rather than a copy; ListResourceBundle builds its own lookup
    * map from it on first use, so later edits to the array are not seen.
    */
   @Override
   public Object[][] getContents() {
      return contents;
   }
}
