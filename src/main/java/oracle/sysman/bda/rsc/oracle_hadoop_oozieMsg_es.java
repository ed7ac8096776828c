/*
 * Spanish text for the oracle_hadoop_oozie target type, chosen by ResourceBundle.getBundle for
 * Spanish locales from the _es suffix of the class name. The table reaches ListResourceBundle
 * through getContents and holds plain labels for properties, alert fields and metrics, plus
 * message patterns whose numbered placeholders the caller fills in.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_es extends ListResourceBundle {
   /**
    * Rows pair a key with its Spanish text, and keys must match the sibling locale classes
    * character for character; otherwise getString falls back to another bundle in the chain or
    * throws MissingResourceException. For example, oracle_hadoop_oozie_response_status with the
    * argument "Oozie" reads "Oozie es inaccesible en la red, está caído o no existe."
    */
   static final Object[][] contents = {
      //target type name
      { "oracle_hadoop_oozie", "Oozie" },

      //-------------\
      // Properties   |
      //-------------/
      { "metric_url", "URL Base del Fetchlet REST" },
      { "oracle_hadoop_oozie_response", "Respuesta" },
      { "oracle_hadoop_oozie_state", "Estado del Servicio" },
      { "oracle_hadoop_oozie_status", "Estado" },
      { "cm_url", "URL de Cloudera Manager" },
      { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" },
      { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
      { "cmTargetName", "Nombre de Destino de Cloudera Manager" },

      //---------\
      // Alerts   |
      //---------/
      { "oracle_hadoop_oozie_response_status", "{0} es inaccesible en la red, está caído o no existe." },
      { "oracle_hadoop_oozie_response_status_clear", "{0} está activo." },
      { "service_role", "Rol" },
      { "cloudera_event_id", "ID de Evento" },
      { "cloudera_event_content", "Contenido de Evento" },
      { "event_severity", "Gravedad" },
      { "event_url", "URL" },
      { "cmClusterName", "Nombre del Cluster de Hadoop" },
      { "cloudera_events", "Eventos de Cloudera Manager" },
      { "hadoop_service", "Servicio" },
      { "cmServiceName", "Nombre de Servicio" },
      { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },

      //---------\
      // Metrics  |
      //---------/
      { "alerts_rate", "Alertas" },
      { "cpu_system_rate", "CPU total del sistema" },
      { "cpu_user_rate", "Tiempo de usuario de CPU total" },
      { "events_critical_rate", "Eventos Críticos" },
      { "events_important_rate", "Eventos Importantes" },
      { "events_informational_rate", "Eventos Informativos" },
      { "threshold_metric_msg", "{0} (por segundo) es {1}" },
   };

   /**
    * Hands out the shared static array, not a copy; ListResourceBundle turns it into its lookup
    * table when first queried, so the array is read once per bundle instance.
    */
   @Override
   public Object[][] getContents() {
      return contents;
   }
}
