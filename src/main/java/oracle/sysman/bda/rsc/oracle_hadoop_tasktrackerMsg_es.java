/*
 * Spanish text for the TaskTracker target's keys, as a ListResourceBundle that
 * ResourceBundle.getBundle selects for Spanish locales by the _es suffix. A key absent here is
 * resolved in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_es extends ListResourceBundle {
  /**
   * ListResourceBundle copies these pairs into a lookup map on first use and throws
   * NullPointerException if any key or value is null. If a key were listed twice, the later value
   * would be the one kept. The status messages keep {0} so that the caller's first argument is
   * inserted into the Spanish sentence.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "Estado de Rol" }, {
    "hadoop_tasktracker_response", "Respuesta" }, { "metric_url", "URL Base del Fetchlet REST" }, {
    "hadoop_tasktracker_status", "Estado" }, { "cm_url", "URL de Cloudera Manager" }, {
    "metric_metadata", "Metadatos de Recursos del Fetchlet REST" }, { "cm_cred_type",
      "Tipo de Credenciales de Cloudera Manager" },
      { "oracle_hadoop_tasktracker", "Seguimiento de Tareas de Hadoop" }, {
    "tasktrackerid", "ID de Seguimiento de Tarea" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0} es inaccesible en la red, está caído o no existe." }, {
    "oracle_hadoop_tasktracker_response_status_clear", "{0} está activo." }, {
    "service_role", "Rol" }, { "cloudera_event_id", "ID de Evento" }, {
    "cloudera_event_content", "Contenido de Evento" }, { "event_severity", "Gravedad" }, {
    "event_url", "Url" }, { "cmClusterName", "Nombre del Cluster de Hadoop" }, {
    "cloudera_events", "Eventos de Cloudera Manager" }, { "hadoop_service", "Servicio" },
      { "cmServiceName", "Nombre de Servicio" }, { "cmTargetName", "Nombre de Destino de Cloudera Manager" },
      {
    "cloudera_event_msg",
      "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" } };

  public Object[][] getContents() {
    return contents;
  }
}
