/*
 * Supplies Spanish (es) labels and message patterns for the HBase master target, keyed identically
 * to the other master bundles. ResourceBundle.getBundle chooses this class for Spanish locales by
 * its _es suffix, and ListResourceBundle turns the contents rows into a lookup map on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * In the event message, {0} takes the Cloudera text and {1} the place to visit for details; for
 * example, the arguments "X" and "Y" format as "Mensaje de Cloudera: X. Para obtener más
 * información, visite: Y".
 */
public class oracle_hadoop_hbase_masterMsg_es extends ListResourceBundle
{
  /**
   * Sole constructor. (For invocation by subclass constructors, typically
   * implicit.)
   */
  public oracle_hadoop_hbase_masterMsg_es()
  {
    // Reflective creation by getBundle depends on this public no-argument constructor.
    super();
  }


  /**
   * Overrides ListResourceBundle
   */
  public Object[][] getContents()
  {
    // Every call returns the same static table; keys not listed fall through to the parent bundle.
    return contents;
  }

  /**
   *  The inner array of Objects
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_hbase_master", "Maestro HBase"},
    {"metric_url", "URL Base del Fetchlet REST"},
    {"hadoop_hbase_master_response", "Response"},
    {"hadoop_hbase_master_rolestate", "Role State"},
    {"hadoop_hbase_master_status", "Status"},
    {"cm_url", "URL de Cloudera Manager"},
    {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
    {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
    {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
    {"oracle_hadoop_hbase_master_response_status", "{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe."},
    {"oracle_hadoop_hbase_master_response_status_clear", "{0} est\u00E1 activo."},
    {"service_role", "Rol"},
    {"cloudera_event_id", "ID de Evento"},
    {"cloudera_event_content", "Contenido de Evento"},
    {"event_severity", "Gravedad"},
    {"event_url", "URL"},
    {"cmClusterName", "Nombre del Cluster de Hadoop"},
    {"cloudera_events", "Eventos de Cloudera Manager"},
    {"hadoop_service", "Servicio"},
    {"cmServiceName", "Nombre de Servicio"},
    {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}"},

    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "CPU total del sistema"},
    {"cpu_user_rate", "Tiempo de usuario de CPU total"},
    {"events_critical_rate", "Eventos Cr\u00EDticos"},
    {"events_important_rate", "Eventos Importantes"},
    {"events_informational_rate", "Eventos Informativos"},
    {"threshold_metric_msg", "{0} (por segundo) es {1}"}

  };
}
