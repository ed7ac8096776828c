/*
 * Provides Spanish texts for the HBase REST server target as a ListResourceBundle. A
 * ResourceBundle request for locale es resolves to this class through its _es suffix, and a key
 * absent here is looked up in the parent bundle instead. Entries containing {0} or {1} are message
 * patterns rather than plain labels.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbaserestserverMsg_es
  extends ListResourceBundle
{
  /**
   * Each row holds the key first and the text second. The cloudera_event_msg pattern takes two
   * arguments: the message goes in {0} and the place to find details goes in {1}.
   */
  static final Object[][] contents = { { "oracle_hadoop_hbase_hbaserestserver", "Servidor Rest HBase" }, { "metric_url", "URL Base del Fetchlet REST" }, { "hadoop_hbase_hbaserestserver_response", "Response" }, { "hadoop_hbase_hbaserestserver_state", "Service State" }, { "hadoop_hbase_hbaserestserver_status", "Status" }, { "cm_url", "URL de Cloudera Manager" }, { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" }, { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" }, { "cmTargetName", "Nombre de Destino de Cloudera Manager" }, { "oracle_hadoop_hbase_hbaserestserver_response_status", "{0} es inaccesible en la red, está caído o no existe." }, { "oracle_hadoop_hbase_hbaserestserver_response_status_clear", "{0} está activo." }, { "service_role", "Rol" }, { "cloudera_event_id", "ID de Evento" }, { "cloudera_event_content", "Contenido de Evento" }, { "event_severity", "Gravedad" }, { "event_url", "URL" }, { "cmClusterName", "Nombre del Cluster de Hadoop" }, { "cloudera_events", "Eventos de Cloudera Manager" }, { "hadoop_service", "Servicio" }, { "cmServiceName", "Nombre de Servicio" }, { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" }, { "alerts_rate", "Alertas" }, { "cpu_system_rate", "CPU total del sistema" }, { "cpu_user_rate", "Tiempo de usuario de CPU total" }, { "events_critical_rate", "Eventos Críticos" }, { "events_important_rate", "Eventos Importantes" }, { "events_informational_rate", "Eventos Informativos" }, { "threshold_metric_msg", "{0} (por segundo) es {1}" } };
  
  /**
   * Returns the shared static table itself.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
