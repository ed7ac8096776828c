/*
 * Holds the Italian strings for one monitored-target type, keyed by the same identifiers the
 * program looks up through `ResourceBundle`. The `_it` suffix on the class name is what makes
 * `getBundle` choose it for Italian locales. `getContents` feeds the pair table to
 * `ListResourceBundle`, which indexes it by key on first use, and keys not present fall through to
 * the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Carries no state other than the static table, and `ResourceBundle` caches a loaded bundle, so
 * one instance serves repeated lookups.
 */
public class oracle_hadoop_flume_agentMsg_it extends ListResourceBundle {
   @Override
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Three rows hold patterns with placeholders: the unreachable-status pattern and its cleared
    * counterpart use `{0}` for the target, the threshold pattern uses `{0}` for the metric and
    * `{1}` for its value, and the event pattern uses `{0}` for the message and `{1}` for a link.
    * Filling the threshold pattern with two arguments puts the first before "(al secondo)" and the
    * second at the end.
    */
   static final Object[][] contents = {
     {
        "oracle_hadoop_flume_agent" , "Agente Flume" 
     }
     ,
     {
        "metric_url", "URL base fetchlet REST"
     }
     ,
     {
   	 "hadoop_flume_agent_response", "Response" ,
      }
     ,
     {
   	 "hadoop_flume_agent_state", "Service State" ,
      }
     ,
     {
   	 "hadoop_flume_agent_status", "Status" ,
      }
     ,
     {
        "cm_url", "URL Cloudera Manager" 
     }
     ,
     {
        "metric_metadata", "Metadati risorsa fetchlet REST" 
     }
     ,
     {
        "cm_cred_type", "Tipo credenziale Cloudera Manager" 
     }
     ,
     {
        "cmTargetName", "Nome destinazione Cloudera Manager" 
     }
     ,
     {
        "oracle_hadoop_flume_agent_response_status", "{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste." 
     }
     ,
     {
        "oracle_hadoop_flume_agent_response_status_clear", "{0} \u00E8 attivo." 
     }
     ,
     {
        "service_role", "Ruolo" 
     }
     ,
     {
        "cloudera_event_id", "ID evento" 
     }
     ,
     {
        "cloudera_event_content", "Contenuto evento" 
     }
     ,
     {
        "event_severity", "Severit\u00E0" 
     }
     ,
     {
        "event_url", "URL" 
     }
     ,
     {
        "cmClusterName", "Nome cluster Hadoop" 
     }
     ,
     {
        "cloudera_events", "Eventi Cloudera Manager" 
     }
     ,
     {
        "hadoop_service", "Servizio" 
     }
     ,
     {
        "cmServiceName", "Nome servizio" 
     }
     ,
     {
        "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" 
     }
     ,
     {
        "alerts_rate", "Alert" 
     }
     ,
     {
        "cpu_system_rate", "Totale CPU di sistema" 
     }
     ,
     {
        "cpu_user_rate", "Totale tempo utente CPU" 
     }
     ,
     {
        "events_critical_rate", "Eventi critici" 
     }
     ,
     {
        "events_important_rate", "Eventi importanti" 
     }
     ,
     {
        "events_informational_rate", "Eventi informativi" 
     }
     ,
     {
        "threshold_metric_msg", "{0} (al secondo) \u00E8 {1}" 
     }

   };
}
