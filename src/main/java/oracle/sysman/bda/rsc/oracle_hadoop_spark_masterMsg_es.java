/*
 * Supplies the Spanish strings for the Spark master target, chosen by ResourceBundle.getBundle
 * from the _es suffix. It uses the same 28 keys as the other master bundles in the document.
 * ListResourceBundle reads the table through getContents once and answers later getString calls
 * from its own map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_masterMsg_es extends ListResourceBundle {
    /**
     * Both status messages take the target name at {0}, so formatting
     * oracle_hadoop_spark_master_response_status_clear with "nodo1" puts nodo1 at the start of the
     * sentence. Accented letters are kept as Unicode escapes, so the file compiles the same under
     * any source encoding.
     */
    static final Object[][] contents = {
            {"oracle_hadoop_spark_master", "Maestro Spark"},
            {"metric_url", "URL Base del Fetchlet REST"},
            {"oracle_hadoop_spark_master_response", "Respuesta"},
            {"oracle_hadoop_spark_master_state", "Estado del Servicio"},
            {"oracle_hadoop_spark_master_status", "Estado"},
            {"cm_url", "URL de Cloudera Manager"},
            {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
            {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
            {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
            {"oracle_hadoop_spark_master_response_status", "{0} es inaccesible en la red, est\u00e1 ca\u00eddo o no existe."},
            {"oracle_hadoop_spark_master_response_status_clear", "{0} est\u00e1 activo."},
            {"service_role", "Rol"},
            {"cloudera_event_id", "ID de Evento"},
            {"cloudera_event_content", "Contenido de Evento"},
            {"event_severity", "Gravedad"},
            {"event_url", "URL"},
            {"cmClusterName", "Nombre del Cluster de Hadoop"},
            {"cloudera_events", "Eventos de Cloudera Manager"},
            {"hadoop_service", "Servicio"},
            {"cmServiceName", "Nombre de Servicio"},
            {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00e1s informaci\u00f3n, visite: {1}"},
            {"alerts_rate", "Alertas"},
            {"cpu_system_rate", "CPU total del sistema"},
            {"cpu_user_rate","Tiempo de usuario de CPU total"},
            {"events_critical_rate","Eventos Cr\u00edticos"},
            {"events_important_rate","Eventos Importantes"},
            {"events_informational_rate","Eventos Informativos"},
            {"threshold_metric_msg",  "{0} (por segundo) es {1}"}
    };
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
