/*
 * Supplies the Spanish text for the HBase region server keys, and getBundle chooses it for es and
 * any es regional locale that has no bundle of its own. The class extends ListResourceBundle
 * directly, so its only content is the table below. Lookups of absent keys continue up the parent
 * chain and end in MissingResourceException if no bundle defines them.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
  Spanish version of oracle_hadoop_hbase_regionserverMsg resource bundle
*/
public class oracle_hadoop_hbase_regionserverMsg_es extends ListResourceBundle
{

  /**
   * Each inner array must have exactly two elements, key then value; ListResourceBundle reads
   * element 0 as the String key and element 1 as the value. The threshold_metric_msg pattern puts
   * the metric label before the rate: "{0} (por segundo) es {1}" with "Alertas" and 7 gives
   * "Alertas (por segundo) es 7". The response, role state and status labels keep their English
   * text here.
   */
  static final Object[][] contents =
    {
{ "oracle_hadoop_hbase_regionserver"                     , "Servidor Region HBase" },
{ "metric_url"                                           , "URL Base del Fetchlet REST" },
{ "hadoop_hbase_regionserver_response"                   , "Response" },
{ "hadoop_hbase_regionserver_state"                      , "Role State" },
{ "hadoop_hbase_regionserver_status"                     , "Status" },
{ "cm_url"                                               , "URL de Cloudera Manager" },
{ "metric_metadata"                                      , "Metadatos de Recursos del Fetchlet REST" },
{ "cm_cred_type"                                         , "Tipo de Credenciales de Cloudera Manager" },
{ "cmTargetName"                                         , "Nombre de Destino de Cloudera Manager" },
{ "oracle_hadoop_hbase_regionserver_response_status"     , "{0} es inaccesible en la red, está caído o no existe." },
{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0} está activo."},
{ "service_role"                                         , "Rol" },
{ "cloudera_event_id"                                    , "ID de Evento" },
{ "cloudera_event_content"                               , "Contenido de Evento" },
{ "event_severity"                                       , "Gravedad" },
{ "event_url"                                            , "URL" },
{ "cmClusterName"                                        , "Nombre del Cluster de Hadoop" },
{ "cloudera_events"                                      , "Eventos de Cloudera Manager" },
{ "hadoop_service"                                       , "Servicio" },
{ "cmServiceName"                                        , "Nombre de Servicio" },
{ "cloudera_event_msg"                                   , "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },

{ "alerts_rate"                                          , "Alertas" },
{ "cpu_system_rate"                                      , "CPU total del sistema" },
{ "cpu_user_rate"                                        , "Tiempo de usuario de CPU total" },
{ "events_critical_rate"                                 , "Eventos Críticos" },
{ "events_important_rate"                                , "Eventos Importantes" },
{ "events_informational_rate"                            , "Eventos Informativos" },
{ "threshold_metric_msg"                                 , "{0} (por segundo) es {1}" }

   };

   /**
    * Returns the same array on every call. The superclass calls it only while loading its lookup
    * map.
    */
   public Object[][] getContents() {
        return contents;
    }

}
