package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Spanish bundle, selected through the "_es" suffix. Any key that is not listed here is resolved
 * from the parent bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_es extends ListResourceBundle
{
  /**
   * Entries are key and text pairs. Every key must be a String and appear only once. "{0}" in the
   * status texts is the target name, and the event message takes the text as {0} and a link as
   * {1}. Both must stay present after translation.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Servidor ZooKeeper de Hadoop" },
                                       { "metric_url", "URL Base del Fetchlet REST" },
                                       { "hadoop_zookeeper_server_status", "Estado" },
                                       { "hadoop_zookeeper_server_response", "Respuesta" },
                                       { "cm_url", "URL de Cloudera Manager" },
                                       { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" },
                                       { "hadoop_zookeeper_server_rolestate", "Estado de Rol" },
                                       { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0} es inaccesible en la red, está caído o no existe." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} está activo." },
                                       { "service_role", "Rol" },
                                       { "cloudera_event_id", "ID de Evento" },
                                       { "cloudera_event_content", "Contenido de Evento" },
                                       { "event_severity", "Gravedad" },
                                       { "event_url", "Url" },
                                       { "cmClusterName", "Nombre del Cluster de Hadoop" },
                                       { "cloudera_events", "Eventos de Cloudera Manager" },
                                       { "hadoop_service", "Servicio" },
                                       { "cmServiceName", "Nombre de Servicio" },
                                       { "cmTargetName", "Nombre de Destino de Cloudera Manager" },
                                       { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // The static array is handed back without a copy, so every caller shares this same instance.
    return contents;
  }
}
