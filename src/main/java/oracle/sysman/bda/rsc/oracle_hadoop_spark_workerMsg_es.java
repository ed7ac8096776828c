/*
 * Provides Spanish display strings for the worker bundle family, with the same keys as the de and
 * fr bundles, and getBundle picks it for Spanish-language locales that have no closer class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The _es suffix ties the class to the language alone, so es_MX or es_ES requests reach it through
 * getBundle's fallback.
 */
public class oracle_hadoop_spark_workerMsg_es extends ListResourceBundle {
    /**
     * Each row must hold exactly two elements, key then value, because ListResourceBundle reads
     * position 0 as the key and position 1 as the text; the spaces before the commas make no
     * difference.
     */
    static final Object[][] contents ={
        {"oracle_hadoop_spark_worker", "Trabajador de Spark" },
        {"metric_url", "URL Base del Fetchlet REST" },
        {"oracle_hadoop_spark_worker_response", "Respuesta" },
        {"oracle_hadoop_spark_worker_state", "Estado del Servicio" },
        {"oracle_hadoop_spark_worker_status", "Estado" },
        {"cm_url","URL de Cloudera Manager" },
        {"metric_metadata", "Metadatos de Recursos del Fetchlet REST" },
        {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
        {"cmTargetName", "Nombre de Destino de Cloudera Manager" },
        {"oracle_hadoop_spark_worker_response_status", "{0} es inaccesible en la red, está caído o no existe." },
        {"oracle_hadoop_spark_worker_response_status_clear" , "{0} está activo." },
        {"service_role" , "Rol" },
        {"cloudera_event_id" , "ID de Evento" },
        {"cloudera_event_content" , "Contenido de Evento" },
        {"event_severity" , "Gravedad" },
        {"event_url" , "URL" },
        {"cmClusterName" , "Nombre del Cluster de Hadoop" },
        {"cloudera_events" , "Eventos de Cloudera Manager" },
        {"hadoop_service" , "Servicio" },
        {"cmServiceName" , "Nombre de Servicio" },
        {"cloudera_event_msg" , "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },
        {"alerts_rate", "Alertas" },
        {"cpu_system_rate", "CPU total del sistema" },
        {"cpu_user_rate", "Tiempo de usuario de CPU total" },
        {"events_critical_rate", "Eventos Críticos" },
        {"events_important_rate", "Eventos Importantes" },
        {"events_informational_rate", "Eventos Informativos" },
        {"threshold_metric_msg" , "{0} (por segundo) es {1}" },
    };

    /**
     * Returns the same static array on every call for the bundle's lookup.
     */
    public Object[][] getContents() {
            return contents;
    }
}
