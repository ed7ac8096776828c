/*
 * Italian text for the same message keys as the other locale bundles, handed to ListResourceBundle
 * through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This public class has an implicit public no-argument constructor, which ResourceBundle needs in
 * order to create it by reflection. Renaming it breaks the match for the it locale, because the
 * lookup goes by class name.
 */
public class oracle_hadoop_kafka_brokerMsg_it extends ListResourceBundle
{
/**
 * Values that contain {0} or {1} are patterns for formatting, not finished display text. For
 * example, response_status_clear formatted with "broker1" puts that name in place of {0}. Keys not
 * listed here fall back to the parent bundle, so an untranslated key shows the parent's text
 * instead of failing.
 */
static final Object[][] contents = {
            {"oracle_hadoop_kafka_broker", "Broker Kafka" }
          ,{"metric_url", "URL base fetchlet REST" }          
          ,{"oracle_hadoop_kafka_broker_response", "Risposta" }          
          ,{"oracle_hadoop_kafka_broker_state", "Stato del servizio" }          
          ,{"oracle_hadoop_kafka_broker_status", "Stato" }          
          ,{"cm_url", "URL Cloudera Manager" }          
          ,{"metric_metadata", "Metadati risorsa fetchlet REST" }          
          ,{"cm_cred_type", "Tipo credenziale Cloudera Manager" }          
          ,{"cmTargetName", "Nome destinazione Cloudera Manager" }          
          ,{ "oracle_hadoop_kafka_broker_response_status", "{0} non \u00e8 raggiungibile in rete, \u00e8 inattivo oppure non esiste." } 
          ,{ "oracle_hadoop_kafka_broker_response_status_clear", "{0} \u00e8 attivo." }
          ,{"service_role", "Ruolo" }
          ,{"cloudera_event_id", "ID evento" }          
          ,{"cloudera_event_content", "Contenuto evento" }          
          ,{"event_severity", "Severit\u00e0" }          
          ,{"event_url", "URL" }                 
          ,{"cmClusterName", "Nome cluster Hadoop" }          
          ,{"cloudera_events", "Eventi Cloudera Manager" }               
          ,{"hadoop_service", "Servizio" }          
          ,{"cmServiceName", "Nome servizio" }          
          ,{"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" }                    
          ,{"alerts_rate", "Alert" }          
          ,{"cpu_system_rate", "Totale CPU di sistema" }          
          ,{"cpu_user_rate", "Totale tempo utente CPU" }          
          ,{"events_critical_rate", "Eventi critici" }          
          ,{"events_important_rate", "Eventi importanti" }          
          ,{"events_informational_rate", "Eventi informativi" }          
          ,{"threshold_metric_msg", "{0} (al secondo) \u00e8 {1}" }
          };

  public Object[][] getContents()
{
return contents;
}
}
