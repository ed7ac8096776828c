/*
 * Spanish labels and messages for a job history server target, as a ListResourceBundle.
 * ResourceBundle.getBundle picks it for "es" and for regional Spanish locales that have no class
 * of their own. A missing key falls back to a parent bundle, so any key added to the other bundles
 * should be added here too.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_es extends ListResourceBundle {
  /**
   * Each entry pairs a key with its Spanish text. Placeholders are numbered by argument position,
   * so for cloudera_event_msg the arguments A and B give "Mensaje de Cloudera: A. ... visite: B".
   */
  static final Object[][] contents =
    {
        {"jobhistoryserverid", "ID del Servidor del Historial de Trabajos"},
        {"metric_url", "URL Base del Fetchlet REST"},
        {"hadoop_historyserver_status", "Estado"},
        {"cm_url", "URL de Cloudera Manager"},
        {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
        {"hadoop_historyserver_response", "Respuesta"},
        {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
        {"hadoop_historyserver_rolestate", "Estado de Rol"},
        {"oracle_hadoop_historyserver", "Servidor del Historial de Trabajos de Hadoop"},
        {"oracle_hadoop_historyserver_response_status", "{0} es inaccesible en la red, está caído o no existe."},
        {"oracle_hadoop_historyserver_response_status_clear", "{0} está activo."},
        {"service_role", "Rol"},
        {"cloudera_event_id", "ID de Evento"},
        {"cloudera_event_content", "Contenido de Evento"},
        {"event_severity", "Gravedad"},
        {"event_url", "Url"},
        {"cmClusterName", "Nombre del Cluster de Hadoop"},
        {"cloudera_events", "Eventos de Cloudera Manager"},
        {"hadoop_service", "Servicio"},
        {"cmServiceName", "Nombre de Servicio"},
        {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
        {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
    };
  
  /**
   * Returns the static array as it is. ListResourceBundle reads it on first lookup and caches the
   * resulting map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
