/*
 * Supplies Spanish display text for a Hadoop NodeManager monitoring target. It works as a
 * ListResourceBundle whose single static table pairs each string key with its label or message.
 * The superclass pulls that table through getContents and builds its key map once, on the first
 * lookup. Later reads come from that map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle.getBundle for the es language. A key missing here falls back to the
 * parent bundle instead of failing in this class.
 */
public class oracle_hadoop_nodemgrMsg_es extends ListResourceBundle
{

    /**
     * Rows follow the same key order as the German, French and Italian NodeManager tables, which
     * eases side-by-side checking. Order has no effect on lookup. Placeholders {0} and {1} stay
     * literal until the caller formats them.
     */
    static final Object[][] contents = 
    {
      {"oracle_hadoop_nodemgr", "Gestor de Nodos de Hadoop"},
      {"hadoop_nodemgr_response", "Respuesta"},
      {"metric_url", "URL Base del Fetchlet REST"},
      {"hadoop_nodemgr_rolestate", "Estado de Rol"},
      {"nodemgrid", "ID del Gestor de Nodos"},
      {"hadoop_nodemgr_status", "Estado"},
      {"cm_url", "URL de Cloudera Manager"},
      {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
      {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
      {"oracle_hadoop_nodemgr_response_status", "{0} es inaccesible en la red, está caído o no existe."},
      {"oracle_hadoop_nodemgr_response_status_clear", "{0} está activo."},
      {"service_role", "Rol"},
      {"cloudera_event_id", "ID de Evento"},
      {"cloudera_event_content", "Contenido de Evento"},
      {"event_severity", "Gravedad"},
      {"event_url", "Url"},
      {"cmClusterName", "Nombre del Cluster de Hadoop"},
      {"cloudera_events", "Eventos de Cloudera Manager"},
      {"hadoop_service", "Servicio"},
      {"cmServiceName", "Nombre de Servicio"},

      {"mem_virtual_with_descendants", "Memoria Virtual con Descendientes"},
      {"allocated_memory_gb", "Memoria Asignada en GB"},
      {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
      {"containers_running", "Número de contenedores en ejecución"},
      {"alerts", "Total de Alertas en el Gestor de Nodos"},
      {"available_memory_gb", "Memoria Disponible en GB"},
      {"containers_launched", "Número de contenedores iniciados"},
      {"containers_failed", "Número de contenedores fallidos"},
      {"mem_rss_with_descendants", "Memoria Residente con Descendientes"},
      {"containers_killed", "Número de contenedores matados"},
      {"nm_alert_metrics", "Métricas de alerta"},
      {"total_cpu_user_with_descendants", "Tiempo de CPU de Usuario con Descendientes"},
      {"nm_container_exec_metrics", "Métricas de Ejecución de Contenedor"},
      {"nm_resource_util_metrics", "Métricas de Uso de Recursos"},
      {"containers_completed", "Número de contenedores terminados"},
      {"allocated_containers", "Número de contenedores asignados"},
      {"containers_initing", "Número de contenedores que se están iniciando"},
      {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}
    };

  /**
   * Returns the one static array shared by all instances, not a fresh copy.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
