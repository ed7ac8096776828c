/*
 * Spanish variant of the same YARN label and message table, chosen by getBundle for locales whose
 * language is es. Patterns such as the response-status pair and cloudera_event_msg carry
 * MessageFormat placeholders for the caller to fill in. The other values are plain labels that
 * getString returns as stored.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_yarnMsg_es extends ListResourceBundle {
    /**
     * Keys are case-sensitive and matched exactly, so a key spelled differently from the one a
     * caller passes is never found here. The lookup then moves on to the parent bundle and ends in
     * MissingResourceException if no bundle has the key. For cloudera_event_msg,
     * MessageFormat.format(pattern, "Disco lleno", eventLink) puts "Disco lleno" in place of {0}
     * and the value of eventLink in place of {1}. Passing only one argument leaves the literal
     * text {1} in the output.
     */
    static final Object[][] contents = {
         { "hadoop_yarn_status", "Estado" }, { "metric_url", "URL Base del Fetchlet REST" },
         { "hadoop_yarn_state", "Estado del Servicio" }, { "oracle_hadoop_yarn", "Hilo de Hadoop" },
         { "cm_url", "URL de Cloudera Manager" }, { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" },
         { "hadoop_yarn_response", "Respuesta" }, { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
         { "oracle_hadoop_yarn_response_status", "{0} es inaccesible en la red, está caído o no existe." },
         { "oracle_hadoop_yarn_response_status_clear", "{0} está activo." },
         { "cmTargetName", "Nombre de Destino de Cloudera Manager" }, { "service_role", "Rol" },
         { "cloudera_event_id", "ID de Evento" }, { "cloudera_event_content", "Contenido de Evento" },
         {"event_severity", "Gravedad"}, {"event_url", "Url"},
         
         { "cmClusterName", "Nombre del Cluster de Hadoop" }, { "cloudera_events", "Eventos de Cloudera Manager" },
         { "hadoop_service", "Servicio" }, { "cmServiceName", "Nombre de Servicio" },
         { "yarn_container_executions", "Métricas de Ejecución de Contenedor" },
         { "applications_succeded", "Aplicaciones Correctas" },
         { "containers_failed_rate_across_nodemanagers", "Ratio de Fallos de Contenedores" },
         { "alerts_rate_across_nodemanagers", "Ratio de Alertas" },
         { "allocated_memory_gb_across_nodemanagers", "Total de memoria asignada del gestor de nodos (GB)" },
         { "allocated_containers_across_nodemanagers", "Contenedores Asignados" }, { "alerts", "Total de Alertas"},
         { "containers_killed_rate_across_nodemanagers", "Ratio de Contenedores Matados" },
         { "cpu_user_rate_across_nodemanagers", "Ratio de usuarios de CPU en los gestores de nodos" },
         { "applications_failed", "Aplicaciones Fallidas" }, { "yarn_resource_utilization", "Métricas de Uso de Recursos" },
         { "applications_accepted", "Aplicaciones Aceptadas" },
         { "containers_completed_rate_across_nodemanagers", "Ratio de Contenedores Terminados" },
         { "applications_running", "Aplicaciones en Ejecución" },
         { "available_memory_gb_across_nodemanagers", "Total de memoria disponible del gestor de nodos (GB)" },
         { "mem_rss_with_descendants_across_nodemanagers", "Total de memoria residente del gestor de nodos con descendientes (bytes)" },
         { "cpu_user_with_descendants_rate_across_nodemanager", "Total de tiempo de CPU del gestor de nodos con descendientes" },
         { "containers_running_across_nodemanagers", "Contenedores en Ejecución" },
         { "containers_launched_rate_across_nodemanagers", "Ratio de Contenedores Iniciados" },
         { "mem_virtual_with_descendants_across_nodemanagers", "Total de memoria virtual del gestor de nodos con descendientes (bytes)" },
         { "yarn_application_counters", "Contadores de Aplicaciones" },
         { "yarn_alerts", "Métricas de alerta" },
         { "containers_initing_across_nodemanagers", "Contenedores Que Se Están Iniciando" },
         { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" }
    };

    /**
     * Returns the same static array on every call. ListResourceBundle reads it once per bundle
     * instance, when the first key is requested.
     */
    public Object[][] getContents() {
        return contents;
    }
}
