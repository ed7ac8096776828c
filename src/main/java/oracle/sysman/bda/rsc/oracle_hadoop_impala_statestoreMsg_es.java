/*
 * Supplies the Spanish text for the Impala statestore monitoring labels and messages as a
 * ListResourceBundle, which ResourceBundle.getBundle selects when the requested locale is Spanish.
 * The class holds one static key/value table and returns it from getContents, and its keys match
 * those of the other locale bundles in this package.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_statestoreMsg_es extends ListResourceBundle
{
   /**
    * Each row is a {key, text} pair, and ListResourceBundle rejects a null key or value with a
    * NullPointerException. Entries with {0} and {1} are patterns filled by argument index, so
    * threshold_metric_msg with "A" and "B" reads "A (por segundo) es B".
    */
   static final Object[][] contents = {
     {"oracle_hadoop_impala_statestore", "Almacén de Estados Impala"},
     {"metric_url", "URL Base del Fetchlet REST"},
     {"oracle_hadoop_impala_statestore_response", "Respuesta"},
     {"oracle_hadoop_impala_statestore_state", "Estado del Servicio"},
     {"oracle_hadoop_impala_statestore_status", "Estado"},
     {"cm_url", "URL de Cloudera Manager"},
     {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
     {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
     {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
     {"oracle_hadoop_impala_statestore_response_status", "{0} es inaccesible en la red, está caído o no existe."},
     {"oracle_hadoop_impala_statestore_response_status_clear", "{0} está activo."},
     {"service_role", "Rol"},
     {"cloudera_event_id", "ID de Evento"},
     {"cloudera_event_content", "Contenido de Evento"},
     {"event_severity", "Gravedad"},
     {"event_url", "URL"},
     {"cmClusterName", "Nombre del Cluster de Hadoop"},
     {"cloudera_events", "Eventos de Cloudera Manager"},
     {"hadoop_service", "Servicio"},
     {"cmServiceName", "Nombre de Servicio"},
     {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},  
     {"alerts_rate", "Alertas"},
     {"cpu_system_rate", "CPU total del sistema"},
     {"cpu_user_rate", "Tiempo de usuario de CPU total"},
     {"events_critical_rate", "Eventos Críticos"},
     {"events_important_rate", "Eventos Importantes"},
     {"events_informational_rate", "Eventos Informativos"},
     {"threshold_metric_msg", "{0} (por segundo) es {1}"},
    };

    /**
     * Returns the shared table itself rather than a copy; ListResourceBundle reads it once to
     * build its lookup map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
