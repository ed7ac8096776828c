/*
 * Supplies the Spanish display texts for a Hadoop journal node target, under the same 21 keys as
 * the other locale bundles. ResourceBundle.getBundle picks this class for any locale whose
 * language is es. Keys not found here fall back to the base oracle_hadoop_journalnodeMsg bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_es extends ListResourceBundle
{
  /**
   * Each key must appear once. If a key is repeated, ListResourceBundle keeps the later row. With
   * the arguments "disco lleno" and a link, cloudera_event_msg yields "Mensaje de Cloudera: disco
   * lleno. Para obtener más información, visite: " followed by the link.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","Estado" }, // NOI18N

  { "metric_url", "URL Base del Fetchlet REST" }, // NOI18N
      { "oracle_hadoop_journalnode", "Nodo de Diario de Hadoop" }, // NOI18N
      { "hadoop_journalnode_rolestate", "Estado de Rol" }, // NOI18N
      { "hadoop_journalnode_response","Respuesta" }, // NOI18N
      { "cm_url", "URL de Cloudera Manager" }, // NOI18N
      { "metric_metadata", "Metadatos de Recursos del Fetchlet REST" }, // NOI18N
      { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0} es inaccesible en la red, está caído o no existe." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} está activo." }, // NOI18N
      { "service_role", "Rol" }, // NOI18N
      { "cloudera_event_id", "ID de Evento" }, // NOI18N
      { "cloudera_event_content", "Contenido de Evento" }, // NOI18N
      { "event_severity", "Gravedad" }, // NOI18N
      { "event_url", "Url" }, // NOI18N
      { "cmClusterName", "Nombre del Cluster de Hadoop"  }, // NOI18N
      { "cloudera_events", "Eventos de Cloudera Manager" }, // NOI18N
      { "hadoop_service", "Servicio" }, // NOI18N
      { "cmServiceName", "Nombre de Servicio" }, // NOI18N
      { "cmTargetName", "Nombre de Destino de Cloudera Manager" }, // NOI18N
      { "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" }
  };


  /**
   * Hands back the static array directly. ListResourceBundle calls this lazily and builds its
   * lookup map from it.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
