/*
 * Supplies the Spanish text for 28 message keys: labels for a KTS database-active check, Cloudera
 * Manager connection settings, event fields and rate metrics, plus patterns with {0} and {1}
 * slots. ResourceBundle.getBundle selects this class by the _es suffix on the bundle's base name.
 * It then answers lookups from the pairs that getContents returns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Any locale whose language is es, with or without a country, resolves to this class. Keys missing
 * here are looked up in the parent bundle. A key found nowhere makes getString throw
 * MissingResourceException.
 */
public class oracle_hadoop_kts_db_activeMsg_es extends ListResourceBundle {
    /**
     * Each row is a String key followed by its value. A null in either slot makes the bundle throw
     * NullPointerException on its first lookup, and a repeated key keeps the later row.
     */
    static final Object[][] contents = {
            { "oracle_hadoop_kts_db_active", "Base de Datos Activa de KTS" },
            { "metric_url", "URL Base del Fetchlet REST" },
            { "oracle_hadoop_kts_db_active_response", "Respuesta" },
            { "oracle_hadoop_kts_db_active_state", "Estado del Servicio" },
            { "oracle_hadoop_kts_db_active_status", "Estado" },
            {"cm_url", "URL de Cloudera Manager"},
            {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
            {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
            {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
            { "oracle_hadoop_kts_db_active_response_status", "{0} es inaccesible en la red, está caído o no existe." },
            { "oracle_hadoop_kts_db_active_response_status_clear", "{0} está activo." },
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
            { "alerts_rate", "Alertas" },
            { "cpu_system_rate", "CPU total del sistema" },
            { "cpu_user_rate", "Tiempo de usuario de CPU total" },
            { "events_critical_rate", "Eventos Críticos" },
            { "events_important_rate", "Eventos Importantes" },
            { "events_informational_rate", "Eventos Informativos" },
            { "threshold_metric_msg", "{0} (por segundo) es {1}" }
    };

    /**
     * ListResourceBundle calls this only once, lazily on the first lookup, and copies the pairs
     * into its own map.
     */
    @Override
    public Object[][] getContents() {
        // Example: formatted with MessageFormat and the arguments "Alertas" and 5,
        // threshold_metric_msg yields "Alertas (por segundo) es 5".
        return contents;
    }
}
