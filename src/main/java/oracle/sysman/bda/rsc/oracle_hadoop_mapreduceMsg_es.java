/*
 * Supplies Spanish text for the Hadoop MapReduce target, row for row with the same keys as the
 * German, French and Italian bundles. ResourceBundle.getBundle selects it for a Spanish locale by
 * the _es suffix and reads its pairs through getContents. Keys not listed here are taken from the
 * parent bundle that getBundle attaches.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly instead of the base mapreduce bundle, so for every key it
 * lists, its own row answers before the parent is asked.
 */
public class oracle_hadoop_mapreduceMsg_es extends ListResourceBundle {

    /**
     * cloudera_event_msg takes two arguments: formatting it with "X" and "Y" gives "Mensaje de
     * Cloudera: X. Para obtener más información, visite: Y". jobtracker_alert_rate_metric and
     * jobtracker_alert_rate are distinct keys that share one text, so callers may look up either.
     */
    static final Object[][] contents = {
            { "hadoop_mapreduce_state", "Estado del Servicio" },
            { "oracle_hadoop_mapreduce", "Reducción de Asignación de Hadoop" },
            { "metric_url", "URL Base del Fetchlet REST" },
            { "hadoop_mapreduce_response", "Respuesta" },
            { "hadoop_mapreduce_status", "Estado" },
            { "cm_url", "URL de Cloudera Manager" },
            { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" },
            { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
            { "oracle_hadoop_mapreduce_response_status", "{0} es inaccesible en la red, está caído o no existe." },
            { "oracle_hadoop_mapreduce_response_status_clear", "{0} está activo." },
            { "cmTargetName", "Nombre de Destino de Cloudera Manager" },
            { "service_role", "Rol" },
            { "cloudera_event_id", "ID de Evento" },
            { "cloudera_mapred_metrics", "Métricas de Mapreduce" },
            { "jobs_running", "Trabajos en Ejecución" },
            { "jobs_completed", "Trabajos Terminados" },
            { "maps_running", "Asignaciones en Ejecución" },
            { "waiting_maps",   "Asignaciones en Espera"  },
            { "reduces_running",   "Reducciones en Ejecución"  },
            { "waiting_reduces",   "Reducciones en Espera" },
            { "cloudera_event_content", "Contenido de Evento" },
            { "event_url", "URL" },
            { "event_severity", "Gravedad" },
            { "cmClusterName", "Nombre del Cluster de Hadoop" },
            { "cloudera_events", "Eventos de Cloudera Manager" },
            { "hadoop_service", "Servicio" },
            { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },
            { "mapreduce_slot_metric", "Métricas de Ranura Agregadas" },
            { "jobtracker_alert_rate_metric", "Ratio de Alertas de Seguimiento de Trabajos" },
            { "map_slots", "Ranuras de Mapa" },
            { "jobs_killed", "Trabajos Matados" },
            { "reduces_failed", "Reducciones Fallidas" },
            { "reduce_slots", "Ranuras de Reducción" },
            { "jobs_failed", "Trabajos Fallidos" },
            { "maps_failed", "Mapas Fallidos" },
            { "alerts_tasktracker_avg_rate", "Ratio Medio de Tasktracker de Alertas" },
            { "cloudera_mapred_job_metrics", "Métricas de Trabajo de Reducción de Mapa de Cloudera" },
            { "jobtracker_alert_rate", "Ratio de Alertas de Seguimiento de Trabajos" },
    };

    /**
     * The array is returned as it stands; ListResourceBundle turns it into a key map, throws
     * NullPointerException on a null key or value, and keeps the later row if a key repeats.
     */
    public Object[][] getContents() {
        return contents;
    }
}
