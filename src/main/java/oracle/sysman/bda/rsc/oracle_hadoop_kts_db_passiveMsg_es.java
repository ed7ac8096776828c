/*
 * Provides Spanish strings for the same bundle family, chosen by ResourceBundle.getBundle for
 * locales whose language is es. A lookup is a plain key match against the pairs below, and any key
 * not listed is resolved through the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
   DESCRIPTION
     This class contains the message bundle for Hadoop Cluster Passive DB service metrics
*/
public class oracle_hadoop_kts_db_passiveMsg_es extends ListResourceBundle {

  static final Object[][] contents =
  {
      {"oracle_hadoop_kts_db_passive","Base de Datos Pasiva de KTS"},
      {"metric_url","URL Base del Fetchlet REST"},
      {"oracle_hadoop_kts_db_passive_response","Respuesta"},
      {"oracle_hadoop_kts_db_passive_state","Estado del Servicio"},
      {"oracle_hadoop_kts_db_passive_status","Estado"},
      {"cm_url","URL de Cloudera Manager"},
      {"metric_metadata","Metadatos de Recursos del Fetchlet REST"},
      {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
      {"cmTargetName","Nombre de Destino de Cloudera Manager"},
      {"oracle_hadoop_kts_db_passive_response_status","{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe."},
      {"oracle_hadoop_kts_db_passive_response_status_clear","{0} est\u00E1 activo."},
      {"service_role","Rol"},
      {"cloudera_event_id","ID de Evento"},
      {"cloudera_event_content","Contenido de Evento"},
      {"event_severity","Gravedad"},
      {"event_url","URL"},
      {"cmClusterName","Nombre del Cluster de Hadoop"},
      {"cloudera_events","Eventos de Cloudera Manager"},
      {"hadoop_service","Servicio"},
      {"cmServiceName","Nombre de Servicio"},
      {"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}"},
      {"alerts_rate","Alertas"},
      {"cpu_system_rate","CPU total del sistema"},
      {"cpu_user_rate","Tiempo de usuario de CPU total"},
      {"events_critical_rate","Eventos Cr\u00EDticos"},
      {"events_important_rate","Eventos Importantes"},
      {"events_informational_rate","Eventos Informativos"},
      {"threshold_metric_msg","{0} (por segundo) es {1}"}
   };
  /**
   * If two rows share a key, the later row wins when ListResourceBundle puts them into its map. A
   * null key or value makes that load throw NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
