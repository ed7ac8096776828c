/*
 * Holds Spanish texts for this bundle family. getBundle selects the class for Spanish locales by
 * the _es suffix, and ListResourceBundle turns the rows returned by getContents into the key
 * lookup behind getString.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMasterMsg_es extends ListResourceBundle {
  /**
   * Column one is the untranslated key and column two the text.
   * oracle_hadoop_spark_master_response_status takes one MessageFormat argument, so "node1" gives
   * "node1 es inaccesible en la red, está caído o no existe." Keys absent here resolve through
   * parent bundles, or getString throws MissingResourceException.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_spark_master",	"Maestro Spark de Hadoop"},
    {"metric_url",	"URL Base del Fetchlet REST"},
    {"hadoop_spark_master_response",	"Respuesta"},
    {"hadoop_spark_master_state",	"Estado del Servicio"},
    {"hadoop_spark_master_status",	"Estado"},
    {"cm_url",	"URL de Cloudera Manager"},
    {"metric_metadata",	"Metadatos de Recursos del Fetchlet REST"},
    {"cm_cred_type",	"Tipo de Credenciales de Cloudera Manager"},
    {"cmTargetName",	"Nombre de Destino de Cloudera Manager"},
    {"oracle_hadoop_spark_master_response_status",	"{0} es inaccesible en la red, está caído o no existe."},
    {"oracle_hadoop_spark_master_response_status_clear",	"{0} está activo."},
    {"service_role",	"Rol"},
    {"cloudera_event_id",	"ID de Evento"},
    {"cloudera_event_content",	"Contenido de Evento"},
    {"event_severity",	"Gravedad"},
    {"event_url",	"URL"},
    {"cmClusterName",	"Nombre del Cluster de Hadoop"},
    {"cloudera_events",	"Eventos de Cloudera Manager"},
    {"hadoop_service",	"Servicio"},
    {"cmServiceName",	"Nombre de Servicio"},
    {"cloudera_event_msg",	"Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
    {"alerts_rate",	"Alertas"},
    {"cpu_system_rate",	"CPU total del sistema"},
    {"cpu_user_rate",	"Tiempo de usuario de CPU total"},
    {"events_critical_rate",	"Eventos críticos"},
    {"events_important_rate",	"Eventos importantes"},
    {"events_informational_rate",	"Eventos Informativos"},
    {"threshold_metric_msg",	"{0} (por segundo) es {1}"}
  };
  /**
   * Invoked by ListResourceBundle; a null entry in the rows makes its map building throw
   * NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }
}
