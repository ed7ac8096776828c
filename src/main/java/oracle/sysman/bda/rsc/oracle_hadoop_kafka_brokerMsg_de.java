/*
 * Supplies German text for the Kafka broker target's labels and messages as a ListResourceBundle.
 * The static contents table holds key/value pairs, and getContents hands that table to the
 * ResourceBundle machinery. That machinery reads the table on the first lookup and then answers
 * getString calls by key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the locale suffix to the base name, so a
 * request for Locale.GERMAN or for de_DE resolves here. The class must stay public, with its
 * implicit no-argument constructor, so that it can be created by reflection.
 */
public class oracle_hadoop_kafka_brokerMsg_de extends ListResourceBundle
{
  /**
   * Each row is one {key, value} pair, and the keys must match the ones the other locale classes
   * use. A key missing here is looked up in the parent bundle. If it is missing there too,
   * getString throws MissingResourceException.
   */
  static final Object[][] contents = {
            {"oracle_hadoop_kafka_broker", "Kafka-Broker" }    
          , {"metric_url", "REST Fetchlet-Basis-URL" }        
          , {"oracle_hadoop_kafka_broker_response", "Antwort" }        
          , {"oracle_hadoop_kafka_broker_state", "Servicestatus" }        
          , {"oracle_hadoop_kafka_broker_status", "Status" }        
          , {"cm_url", "Cloudera Manager-URL" }              
          , {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }              
          , {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp" }              
          , {"cmTargetName", "Cloudera Manager-Zielname" }              
          , { "oracle_hadoop_kafka_broker_response_status", "{0} ist \u00fcber das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden." } 
          , { "oracle_hadoop_kafka_broker_response_status_clear", "{0} ist aktiv." }
          ,{"service_role", "Rolle" }     
          ,{"cloudera_event_id", "Ereignis-ID" }              
          ,{"cloudera_event_content", "Ereignisinhalt" }                                             
          ,{"event_severity", "Schweregrad" }                                       
          ,{"event_url", "URL" }                          
          ,{"cmClusterName", "Hadoop-Clustername" }                                    
          ,{"cloudera_events", "Cloudera-Managerereignisse" }                                    
          ,{"hadoop_service", "Service" }                                    
          ,{"cmServiceName", "Servicename" }                                    
          ,{"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" }                                    
          ,{"alerts_rate", "Alerts " }                                    
          ,{"cpu_system_rate", "Gesamtsystem-CPU" }                                    
          ,{"cpu_user_rate", "Gesamt-CPU-Benutzerzeit" }                                    
          ,{"events_critical_rate", "Kritische Ereignisse" }                                    
          ,{"events_important_rate", "Wichtige Ereignisse" }                                    
          ,{"events_informational_rate", "Informative Ereignisse" }                                    
          ,{"threshold_metric_msg", "{0} (pro Sekunde): {1}" }                                    
         };

  public Object[][] getContents()
  {
    return contents;
  }
}
