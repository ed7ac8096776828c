/*
 * Supplies Spanish text for the active-server message bundle: labels for the monitored server, its
 * URLs and credentials, plus alert, event and per-second metric messages. ResourceBundle.getBundle
 * selects this class for a Spanish locale through the _es suffix. Unlike the en subclass, which
 * defines nothing and relies on its base class, this class lists every entry itself. Keys absent
 * here still resolve through the locale fallback chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
* 
 * This is the localized version of the metric event resource bundle
 */

public class oracle_hadoop_kts_active_serverMsg_es extends ListResourceBundle
{

/**
 * Returns the localized key/value pairs of this bundle.
 */

   @Override
   public Object[][] getContents()
   {
      // Returns the same shared static array on each call. ListResourceBundle reads it to build
      // its lookup, and a null key or value would make that build throw NullPointerException.
      return contents;
   }

   /**
    * Every row is a two-element {key, value} pair. The service-specific keys use the
    * oracle_hadoop_kts_active_server prefix and must match the base class's keys exactly, or
    * lookups would fall through to the base class's text. Templates like cloudera_event_msg take
    * {0} and {1} as arguments, so a translation must keep both markers. A repeated key would keep
    * only its later value. The trailing comma after the final row is valid Java.
    */
   static final Object[][] contents =
   {
   
   /* Texts for screen labels */
   {
      "oracle_hadoop_kts_active_server",
      "Servidor Activo de KTS"
   },
   {
      "metric_url",
      "URL Base del Fetchlet REST" 
   },
   {
      "oracle_hadoop_kts_active_server_response",
      "Respuesta"
   },
   {
      "oracle_hadoop_kts_active_server_state",
      "Estado del Servicio"
   },
   {
      "oracle_hadoop_kts_active_server_status",
      "Estado"
   },
   {
      "cm_url",
      "URL de Cloudera Manager"
   },
   {
      "metric_metadata",
      "Metadatos de Recursos del Fetchlet REST"
   },
   {
      "cm_cred_type",
      "Tipo de Credenciales de Cloudera Manager"
   },
   {
      "cmTargetName",
      "Nombre de Destino de Cloudera Manager"
   },
   /* Texts for metric alert messages */
   {
      "oracle_hadoop_kts_active_server_response_status",
      "{0} es inaccesible en la red, está caído o no existe."
   },
   {
      "oracle_hadoop_kts_active_server_response_status_clear",
      "{0} está activo."
   },
      
   {
    "service_role",
      "Rol"
   },
   {
    "cloudera_event_id",
      "ID de Evento"
   },
   {
    "cloudera_event_content",
      "Contenido de Evento"
   },
   {
    "event_severity",
      "Gravedad"
   },
   {
    "event_url",
      "URL"
   },
   {
    "cmClusterName",
      "Nombre del Cluster de Hadoop"
   },
   {
    "cloudera_events",
      "Eventos de Cloudera Manager"
   },
   {
    "hadoop_service",
      "Servicio"
   },
   {
    "cmServiceName",
      "Nombre de Servicio"
   },
   {
    "cloudera_event_msg",
      "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"
   },      
   {
    "alerts_rate",
      "Alertas"
   },
   {
    "cpu_system_rate",
      "CPU total del sistema"
   },
   {
    "cpu_user_rate",
      "Tiempo de usuario de CPU total"
   },
   {
    "events_critical_rate",
      "Eventos Críticos"
   },
   {
    "events_important_rate",
      "Eventos Importantes"
   },
   {
    "events_informational_rate",
      "Eventos Informativos"
   },
   {
    "threshold_metric_msg",
      "{0} (por segundo) es {1}"
   },
   
};

}
