/*
 * Provides Italian text for the worker's labels, metric groups and alert messages via
 * java.util.ResourceBundle. A caller obtains it through getBundle with an Italian locale and reads
 * values by key; message values containing {0} and {1} are filled in with MessageFormat.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; key lookup, key enumeration and parent fallback come from
 * ListResourceBundle.
 */
public class oracle_hadoop_sparkWorkerMsg_it extends ListResourceBundle
{  

    /**
     * Each inner array is {key, value}; keys are case-sensitive and must equal the other locale
     * bundles' keys, otherwise the Italian locale gets the parent's text or
     * MissingResourceException. Example: threshold_metric_msg with "Alert" and 12 becomes "Alert
     * (al secondo) è 12".
     */
    static final Object[][] contents= 
                   {{"oracle_hadoop_spark_worker", "Ruolo Worker Hadoop Spark"},   
                     {"metric_url","URL base fetchlet REST"},
                     {"hadoop_spark_worker_response","Risposta"},
                     {"hadoop_spark_worker_state", "Stato del servizio"},
                     {"hadoop_spark_worker_status", "Stato"},
                     {"cm_url","URL Cloudera Manager"},
                     {"metric_metadata","Metadati risorsa fetchlet REST" },
                     {"cm_cred_type","Tipo credenziale Cloudera Manager"},
                     {"cmTargetName","Nome destinazione Cloudera Manager"},
                     {"oracle_hadoop_spark_worker_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
                     {"oracle_hadoop_spark_worker_response_status_clear", "{0} è attivo."},
                     {"service_role", "Ruolo"},
                     {"cloudera_event_id", "ID evento"},
                     {"cloudera_event_content", "Contenuto evento"},
                     {"event_severity","Severità"},
                     {"event_url","URL"},
                     {"cmClusterName", "Nome cluster Hadoop"},
                     {"cloudera_events", "Eventi Cloudera Manager"},
                     {"hadoop_service","Servizio"},
                     {"cmServiceName", "Nome servizio"},
                     {"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
                     {"alerts_rate", "Alert"},
					 {"cpu_system_rate", "Totale CPU di sistema"},
					 {"cpu_user_rate", "Totale tempo utente CPU"},
					 {"events_critical_rate", "Eventi critici"},
					 {"events_important_rate", "Eventi importanti"},
					 {"events_informational_rate", "Eventi informativi"},
					 {"threshold_metric_msg", "{0} (al secondo) è {1}"},
					 {"mem_virtual", "Memoria virtuale utilizzata"},	
					 {"read_bytes_rate", "Byte letti dispositivo disco"}, 
					 {"write_bytes_rate", "Byte scritti dispositivo disco"},
					 {"mem_rss","Memoria residente utilizzata"},	
					 {"threshold_metric_msg2", "{0} è {1}"},
					 {"spark_worker_mem_rsc_util_metrics", "Metriche utilizzo risorse di memoria Worker Spark"},
					 {"spark_worker_rate_metrics", "Metriche velocità Worker Spark"}
                   };     
   /**
    * Read once by ListResourceBundle to build its lookup map; later changes to the array are not
    * picked up.
    */
   public Object[][]getContents()
   {
      return contents;
   }
   
}
