/*
 * Supplies the Spanish labels and message patterns for one monitored-target type as key/value
 * pairs. `ResourceBundle.getBundle` picks this class for a Spanish locale because of the `_es`
 * suffix on its name. `ListResourceBundle` calls `getContents` to build its key map the first time
 * a key is requested. Any key not in this table is answered by the parent bundle of the same base
 * name. Entries that contain `{0}` or `{1}` are patterns that a caller fills with arguments when
 * it formats them.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_flume_agentMsg_es extends ListResourceBundle {
   @Override
   public Object[][] getContents() {
      // Returns the static array itself rather than a copy, so a caller that changes the returned
      // rows changes the table.
      return contents;
   }

   /**
    * Each inner array is one key and its text, and `ListResourceBundle` reads only positions 0 and
    * 1. The trailing comma in some rows is legal Java and adds no third element, so those rows are
    * still pairs. For example, formatting the last pattern with the arguments Alertas and 5 gives
    * "Alertas (por segundo) es 5".
    */
   static final Object[][] contents = {
     {
        "oracle_hadoop_flume_agent" , "Agente de Flume" 
     }
     ,
     {
        "metric_url", "URL Base del Fetchlet REST"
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
        "cm_url", "URL de Cloudera Manager" 
     }
     ,
     {
        "metric_metadata", "Metadatos de Recursos del Fetchlet REST" 
     }
     ,
     {
        "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" 
     }
     ,
     {
        "cmTargetName", "Nombre de Destino de Cloudera Manager" 
     }
     ,
     {
        "oracle_hadoop_flume_agent_response_status", "{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe." 
     }
     ,
     {
        "oracle_hadoop_flume_agent_response_status_clear", "{0} est\u00E1 activo." 
     }
     ,
     {
        "service_role", "Rol" 
     }
     ,
     {
        "cloudera_event_id", "ID de Evento" 
     }
     ,
     {
        "cloudera_event_content", "Contenido de Evento" 
     }
     ,
     {
        "event_severity", "Gravedad" 
     }
     ,
     {
        "event_url", "URL" 
     }
     ,
     {
        "cmClusterName", "Nombre del Cluster de Hadoop" 
     }
     ,
     {
        "cloudera_events", "Eventos de Cloudera Manager" 
     }
     ,
     {
        "hadoop_service", "Servicio" 
     }
     ,
     {
        "cmServiceName", "Nombre de Servicio" 
     }
     ,
     {
        "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}" 
     }
     ,
     {
        "alerts_rate", "Alertas" 
     }
     ,
     {
        "cpu_system_rate", "CPU total del sistema" 
     }
     ,
     {
        "cpu_user_rate", "Tiempo de usuario de CPU total" 
     }
     ,
     {
        "events_critical_rate", "Eventos Cr\u00EDticos" 
     }
     ,
     {
        "events_important_rate", "Eventos Importantes" 
     }
     ,
     {
        "events_informational_rate", "Eventos Informativos" 
     }
     ,
     {
        "threshold_metric_msg", "{0} (por segundo) es {1}" 
     }

   };
}
