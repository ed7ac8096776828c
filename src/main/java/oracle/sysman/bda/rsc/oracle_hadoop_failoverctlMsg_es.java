/*
 * Holds the Spanish labels and messages for the Hadoop failover controller target, under the same
 * keys as the German and other locale bundles beside it. getBundle loads this class for Spanish
 * locales, and ListResourceBundle turns the array into its lookup table on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_es extends ListResourceBundle {

  static final Object[][] contents = {
        {"hadoop_failoverctl_response","Respuesta"},
        {"hadoop_failoverctl_status","Estado"},
        {"metric_url","URL Base del Fetchlet REST"},
        {"hadoop_failoverctl_rolestate","Estado de Rol"},
        {"cm_url","URL de Cloudera Manager"},
        {"metric_metadata","Metadatos de Recursos del Fetchlet REST"},
        {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
        {"oracle_hadoop_failoverctl","Controlador de Failover de Hadoop"},
        {"oracle_hadoop_failoverctl_response_status","{0} es inaccesible en la red, está caído o no existe."},
        {"oracle_hadoop_failoverctl_response_status_clear","{0} está activo."},
        {"service_role","Rol"},
        {"cloudera_event_id","ID de Evento"},
        {"cloudera_event_content","Contenido de Evento"},
        {"event_severity","Gravedad"},
        {"event_url","Url"},
        {"cmClusterName","Nombre del Cluster de Hadoop"},
        {"cloudera_events","Eventos de Cloudera Manager"},
        {"hadoop_service","Servicio"},
        {"cmServiceName","Nombre de Servicio"},
        {"cmTargetName","Nombre de Destino de Cloudera Manager"},
        {"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}
  };

  /**
   * Returns the shared static array itself; ListResourceBundle copies its rows into a map on first
   * lookup and keeps using that map for this bundle instance.
   */
  public Object[][] getContents() {
    return contents;
  }
}
