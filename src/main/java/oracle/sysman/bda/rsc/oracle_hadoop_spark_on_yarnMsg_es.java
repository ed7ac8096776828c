/*
 * Supplies Spanish labels and message templates for a service running on a cluster resource
 * manager, as a ListResourceBundle. The es suffix lets ResourceBundle.getBundle choose it for
 * Spanish locales, including es_ES and es_MX when no more specific class exists. getContents feeds
 * the key table that answers each lookup. Keys not listed here fall back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_on_yarnMsg_es extends ListResourceBundle {

  /**
   * Rows are key/text pairs. In the response-status-clear entry, {0} is positional, so passing
   * "nodo1" through MessageFormat yields "nodo1 está activo."
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_spark_on_yarn", "Spark On Yarn"} ,
    {"metric_url", "URL Base del Fetchlet REST" },
    {"oracle_hadoop_spark_on_yarn_response", "Respuesta"},
    {"oracle_hadoop_spark_on_yarn_state", "Estado del Servicio"},
    {"oracle_hadoop_spark_on_yarn_status", "Estado"},
    {"cm_url", "URL de Cloudera Manager"},
    {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
    {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
    {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
    {"oracle_hadoop_spark_on_yarn_response_status", "{0} es inaccesible en la red, está caído o no existe." },
    {"oracle_hadoop_spark_on_yarn_response_status_clear", "{0} está activo." },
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
    {"threshold_metric_msg", "{0} (por segundo) es {1}"}
  };

  /**
   * Returns the shared static table; ListResourceBundle builds its lookup from it when the bundle
   * is first used.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
