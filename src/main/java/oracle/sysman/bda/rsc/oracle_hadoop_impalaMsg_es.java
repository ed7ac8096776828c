/*
 * Supplies the Spanish texts for the oracle_hadoop_impala message family: display names for the
 * target, its properties and metrics, and patterns for status and event alerts.
 * ResourceBundle.getBundle finds this class by appending the locale suffix to the base name, reads
 * the key/value table through getContents, and answers each lookup from it. The keys must stay
 * identical to those in the other locale classes so that one key resolves in every language.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep a public no-argument constructor (here the implicit one), because
 * ResourceBundle.getBundle creates it reflectively from its name.
 */
public class oracle_hadoop_impalaMsg_es extends ListResourceBundle
{

  /**
   * Each row is {key, text}. ListResourceBundle copies the rows into a map on first lookup, so a
   * null key or value fails there with NullPointerException, and a repeated key keeps the text of
   * the later row. Entries with {0} and {1} take arguments in that order from the caller.
   */
  final static Object[][] contents = {

      {"oracle_hadoop_impala","Servidor Hadoop Impala"},
      {"metric_url", "URL Base del Fetchlet REST"},
      {"hadoop_impala_response","Respuesta"},
      {"hadoop_impala_state","Estado del Servicio"},
      {"hadoop_impala_status","Estado"},
      {"cm_url", "URL de Cloudera Manager"},
      {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
      {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
      {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
      {"oracle_hadoop_impala_response_status","{0} es inaccesible en la red, está caído o no existe."},
      {"oracle_hadoop_impala_response_status_clear","{0} está activo."},
      {"service_role","Rol"},
      {"cloudera_event_id", "ID de Evento"},
      {"cloudera_event_content", "Contenido de Evento"},
      {"event_severity","Gravedad"},
      {"event_url","URL"},
      {"cmClusterName", "Nombre del Cluster de Hadoop"},
      {"cloudera_events", "Eventos de Cloudera Manager"},
      {"hadoop_service", "Servicio"},
      {"cmServiceName", "Nombre de Servicio"},
      {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
      {"alerts_rate", "Alertas"},
      {"alerts_rate_across_impalads", "Agregado de alertas calculado en todos los daemons de Impala."},
      {"assignments_rate_across_impalads", "Agregado de total de asignaciones calculado en todos los daemons de Impala."},
      {"events_critical_rate", "Eventos Críticos"},
      {"events_important_rate", "Eventos Importantes"},
      {"events_critical_rate_across_impalads", "Agregado de eventos críticos calculado en todos los daemons de Impala."},
      {"threshold_metric_msg","{0} (por segundo) es {1}"},
      {"num_fragments_rate_across_impalads", "Agregado de fragmentos de consulta calculado en todos los daemons de Impala."},
      {"num_queries_rate_across_impalads", "Agregado de consultas calculado en todos los daemons de Impala."},
      {"total_assignments_rate_across_impalads", "Agregado de total de asignaciones calculado en todos los daemons de Impala."},
      {"local_assignments_rate_across_impalads", "Agregado de total de asignaciones locales calculado en todos los daemons de Impala."},
      {"total_num_fragments_rate_across_impalads", "Agregado de total de fragmentos de consulta calculado en todos los daemons de Impala."},
      {"total_num_queries_rate_across_impalads", "Agregado de total de consultas calculado en todos los daemons de Impala."},
      {"impala_rate_metrics","Métricas de Ratio de Servidor Impala"}
  };

  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so a caller that changes a row
    // changes it for every later load.
    return contents;
  }
}
