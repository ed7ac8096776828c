/*
 * Spanish texts for the same keys as the other translated bundles, chosen by
 * ResourceBundle.getBundle when the locale's language is Spanish, such as es_MX falling back to
 * es. Keys absent here are resolved through the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_es extends ListResourceBundle
{
  /**
   * Returns the shared static array rather than a new one, so every instance of this bundle reads
   * the same rows.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * A repeated key would let the later row replace the earlier one in the lookup map. In
   * cloudera_event_msg, formatting with x and y yields Mensaje de Cloudera: x. Para obtener más
   * información, visite: y.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","Respuesta"},		
    {"oracle_hadoop_jobtracker","Seguimiento de Trabajos de Hadoop"},	
    {"metric_url","URL Base del Fetchlet REST"},
    {"metric_metadata","Metadatos de Recursos del Fetchlet REST"},
    {"cm_url","URL de Cloudera Manager"},
    {"hadoop_jobtracker_rolestate","Estado de Rol"},
    {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
    {"hadoop_jobtracker_status","Estado"},
    {"oracle_hadoop_jobtracker_response_status","{0} es inaccesible en la red, está caído o no existe."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} está activo."},
    {"service_role","Rol"},
    {"cloudera_event_id","ID de Evento"},
    {"cloudera_event_content","Contenido de Evento"},
    {"event_severity","Gravedad"},
    {"event_url","Url"},
    {"cmClusterName","Nombre del Cluster de Hadoop"},
    {"cloudera_events","Eventos de Cloudera Manager"},
    {"hadoop_service","Servicio"},
    {"cmServiceName","Nombre de Servicio"},
    {"occupied_map_slots","Ranuras de Mapa Ocupadas"},
    {"occupied_reduce_slots","Ranuras de Reducción Ocupadas"},
    {"cmTargetName","Nombre de Destino de Cloudera Manager"},
    {"job_tracker_alert_rate","Ratio de Alertas de Seguimiento de Trabajos"},    
    {"cloudera_jobtracker_metrics","Métricas de JobTracker"},
    {"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}
};

}
