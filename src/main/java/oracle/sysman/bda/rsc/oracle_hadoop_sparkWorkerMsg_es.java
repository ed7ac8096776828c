/*
 * Supplies Spanish text for the labels, metric names and alert messages of a monitored worker
 * through the standard ResourceBundle mechanism. ResourceBundle.getBundle selects this class for a
 * locale whose language is es, and getString then resolves each key against the table below.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The _es suffix after the base name is what getBundle matches against the locale, so renaming the
 * class or its package stops it being found.
 */
public class oracle_hadoop_sparkWorkerMsg_es extends ListResourceBundle
{  

    /**
     * Rows pair a key with its translated text; {0} and {1} are MessageFormat slots, so formatting
     * threshold_metric_msg with "Alertas" and 5 gives "Alertas (por segundo) es 5".
     */
    static final Object[][] contents= 
                   {{"oracle_hadoop_spark_worker", "Trabajador de Spark de Hadoop"},   
                     {"metric_url","URL Base del Fetchlet REST"},
                     {"hadoop_spark_worker_response","Respuesta"},
                     {"hadoop_spark_worker_state", "Estado del Servicio"},
                     {"hadoop_spark_worker_status", "Estado"},
                     {"cm_url","URL de Cloudera Manager"},
                     {"metric_metadata","Metadatos de Recursos del Fetchlet REST" },
                     {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
                     {"cmTargetName","Nombre de Destino de Cloudera Manager"},
                     {"oracle_hadoop_spark_worker_response_status","{0} es inaccesible en la red, está caído o no existe."},
                     {"oracle_hadoop_spark_worker_response_status_clear", "{0} está activo."},
                     {"service_role", "Rol"},
                     {"cloudera_event_id", "ID de Evento"},
                     {"cloudera_event_content", "Contenido de Evento"},
                     {"event_severity","Gravedad"},
                     {"event_url","URL"},
                     {"cmClusterName", "Nombre del Cluster de Hadoop"},
                     {"cloudera_events", "Eventos de Cloudera Manager"},
                     {"hadoop_service","Servicio"},
                     {"cmServiceName", "Nombre de Servicio"},
                     {"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
                     {"alerts_rate", "Alertas"},
					 {"cpu_system_rate", "CPU total del sistema"},
					 {"cpu_user_rate", "Tiempo de usuario de CPU total"},
					 {"events_critical_rate", "Eventos críticos"},
					 {"events_important_rate", "Eventos importantes"},
					 {"events_informational_rate", "Eventos Informativos"},
					 {"threshold_metric_msg", "{0} (por segundo) es {1}"},
					 {"mem_virtual", "Memoria virtual usada"},	
					 {"read_bytes_rate", "Bytes de dispositivo de disco leídos"}, 
					 {"write_bytes_rate", "Bytes de dispositivo de disco escritos"},
					 {"mem_rss","Memoria residente usada"},
					 {"threshold_metric_msg2", "{0} es {1}"},
					 {"spark_worker_mem_rsc_util_metrics", "Métricas de Utilización de Recursos de Memoria de Trabajador de Spark"},
					 {"spark_worker_rate_metrics", "Métricas de Ratio de Trabajador de Spark" }
                   };     
   /**
    * ListResourceBundle calls this once and loads the rows into its lookup map; a null key or
    * value there throws NullPointerException.
    */
   public Object[][]getContents()
   {
      // Returns the same static array on each call, not a copy.
      return contents;
   }
   
}
