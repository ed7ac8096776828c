/*
 * Provides Spanish strings for the Hive WebHCat target. Because its suffix is only es, regional
 * locales such as es_ES or es_MX fall back to this class when they have no bundle of their own.
 * The keys are the same ones the German and French WebHCat tables use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_webhcatMsg_es extends ListResourceBundle{
  /**
   * Positional slots are filled in argument order. For example, cloudera_event_msg formatted with
   * ("X", "Y") reads "Mensaje de Cloudera: X. Para obtener más información, visite: Y". The blank
   * lines before the closing brace do not change the array.
   */
  static final Object[][] contents = {
    // LOCALIZE THE SECOND STRING OF EACH ARRAY (e.g., "OK").
    {"oracle_hadoop_hive_webhcat","WebHCat Hive"},
    {"metric_url","URL Base del Fetchlet REST"},
    {"oracle_hadoop_hive_webhcat_response","Respuesta"},
    {"oracle_hadoop_hive_webhcat_state","Estado del Servicio"},
    {"oracle_hadoop_hive_webhcat_status","Estado"},
    {"cm_url","URL de Cloudera Manager"},
    {"metric_metadata","Metadatos de Recursos del Fetchlet REST"},
    {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
    {"cmTargetName","Nombre de Destino de Cloudera Manager"},
    {"oracle_hadoop_hive_webhcat_response_status", "{0} es inaccesible en la red, está caído o no existe."},
    {"oracle_hadoop_hive_webhcat_response_status_clear", "{0} está activo."},
    {"service_role","Rol"},
    {"cloudera_event_id","ID de Evento"},
    {"cloudera_event_content","Contenido de Evento"},
    {"event_severity","Gravedad"},
    {"event_url","URL"},
    {"cmClusterName","Nombre del Cluster de Hadoop"},
    {"cloudera_events","Eventos de Cloudera Manager"},
    {"hadoop_service","Servicio"},
    {"cmServiceName","Nombre de Servicio"},
    {"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
    {"alerts_rate","Alertas"},
    {"cpu_system_rate","CPU total del sistema"},
    {"cpu_user_rate","Tiempo de usuario de CPU total"},
    {"events_critical_rate","Eventos Críticos"},
    {"events_important_rate","Eventos Importantes"},
    {"events_informational_rate","Eventos Informativos"},    
    {"threshold_metric_msg","{0} (por segundo) es {1}"},
  
    
  };
  /**
   * ListResourceBundle builds its key map from the returned array the first time any key is
   * requested.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }
}
