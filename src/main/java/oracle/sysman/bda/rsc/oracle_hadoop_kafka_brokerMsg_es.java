package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * A request for Locale("es", "MX") still lands here. getBundle first tries an es_MX class, then
 * drops the country and falls back to this es class.
 */
public class oracle_hadoop_kafka_brokerMsg_es extends ListResourceBundle
{
/**
 * Placeholders use MessageFormat numbering and may sit anywhere in the text. For example,
 * threshold_metric_msg formatted with "CPU" and 3 gives "CPU (por segundo) es 3".
 * cloudera_event_msg takes two arguments, which fill {0} and {1} in that order. The order of the
 * rows carries no meaning, because every lookup goes by the key in the first column.
 */
static final Object[][] contents = {
             {"oracle_hadoop_kafka_broker", "Broker Kafka" }
           ,{"metric_url", "URL Base del Fetchlet REST" }            
           ,{"oracle_hadoop_kafka_broker_response", "Respuesta" }            
           ,{"oracle_hadoop_kafka_broker_state", "Estado del Servicio" }            
           ,{"oracle_hadoop_kafka_broker_status", "Estado" }            
           ,{"cm_url", "URL de Cloudera Manager" }                                         
           ,{"metric_metadata", "Metadatos de Recursos del Fetchlet REST" }                                         
           ,{"cm_cred_type", "Tipo de Credenciales de Cloudera Manager" }                                         
           ,{"cmTargetName", "Nombre de Destino de Cloudera Manager" }                                         
           ,{ "oracle_hadoop_kafka_broker_response_status", "{0} es inaccesible en la red, est\u00e1 ca\u00eddo o no existe." } 
           ,{ "oracle_hadoop_kafka_broker_response_status_clear", "{0} est\u00e1 activo." }
          ,{"service_role", "Rol" }          
          ,{"cloudera_event_id", "ID de Evento" }                                  
          ,{"cloudera_event_content", "Contenido de Evento" }                                                       
          ,{"event_severity", "Gravedad" }                                                                 
          ,{"event_url", "URL" }                                                         
          ,{"cmClusterName", "Nombre del Cluster de Hadoop" }                                                                    
          ,{"cloudera_events", "Eventos de Cloudera Manager" }                                                                              
          ,{"hadoop_service", "Servicio" }                                                                              
          ,{"cmServiceName", "Nombre de Servicio" }                                                                              
          ,{"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00e1s informaci\u00f3n, visite: {1}" }                                                                              
          ,{"alerts_rate", "Alertas" }                                                                                        
          ,{"cpu_system_rate", "CPU total del sistema" }                                                                                        
          ,{"cpu_user_rate", "Tiempo de usuario de CPU total" }                                                                                        
          ,{"events_critical_rate", "Eventos Cr\u00edticos" }                                                                                                   
          ,{"events_important_rate", "Eventos Importantes" }                                                                                      
          ,{"events_informational_rate", "Eventos Informativos" }
          ,{"threshold_metric_msg", "{0} (por segundo) es {1}" }                                                                                      
          };

  /**
   * ListResourceBundle calls this when it first needs its lookup table, not on every getString
   * call.
   */
  public Object[][] getContents()
{
return contents;
}
}
