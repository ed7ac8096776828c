/*
 * Supplies Brazilian Portuguese text for the HBase Master labels, availability and event messages,
 * and rate metric names. ResourceBundle.getBundle finds the class by its _pt_BR name suffix, so
 * the class name and package must stay as they are. Any key missing here is looked up in the
 * parent bundles, and getString throws MissingResourceException if none of them has it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
 Portuguese Brazilian version of oracle_hadoop_hbase_masterMsg.java resource bundle
*/
public class oracle_hadoop_hbase_masterMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each row pairs a key with its text, and the keys must match the other locales exactly. Row
   * order has no effect because ListResourceBundle reads the pairs into a map, where a repeated
   * key keeps its last value. The {0} and {1} markers are format argument slots: MessageFormat
   * with "Alertas" and 5 turns threshold_metric_msg into "Alertas (por segundo) é 5".
   */
  static final Object[][] contents =
    {
{ "oracle_hadoop_hbase_master"                           , "HBase Master" },
{ "metric_url"                                           , "URL Base REST Fetchlet" },
{ "hadoop_hbase_master_response"                         , "Response" },
{ "hadoop_hbase_master_rolestate"                        , "Role State"},
{ "hadoop_hbase_master_status"                           , "Status" },
{ "cm_url"                                               , "Url do Cloudera Manager" },
{ "metric_metadata"                                      , "Metadados do Recurso REST Fetchlet" },
{ "cm_cred_type"                                         , "Tipo de Credencial do Cloudera Manager" },
{ "cmTargetName"                                         , "Nome do Alvo do Cloudera Manager" },
{ "oracle_hadoop_hbase_master_response_status"           , "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
{ "oracle_hadoop_hbase_master_response_status_clear"     , "{0} está Ativo."},
{ "service_role"                                         , "Atribuição" },
{ "cloudera_event_id"                                    , "ID do Evento" },
{ "cloudera_event_content"                               , "Conteúdo de Evento" },
{ "event_severity"                                       , "Severidade" },
{ "event_url"                                            , "Url" },
{ "cmClusterName"                                        , "Nome do Cluster Hadloop" },
{ "cloudera_events"                                      , "Eventos do Cloudera Manager" },
{ "hadoop_service"                                       , "Serviço" },
{ "cmServiceName"                                        , "Nome do Serviço" },
{ "cloudera_event_msg"                                   , "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },

{ "alerts_rate"                                          , "Alertas" },
{ "cpu_system_rate"                                      , "Total da CPU do sistema" },
{ "cpu_user_rate"                                        , "Tempo total do usuário da CPU" },
{ "events_critical_rate"                                 , "Eventos críticos" },
{ "events_important_rate"                                , "Eventos importantes" },
{ "events_informational_rate"                            , "Eventos Informativos" },
{ "threshold_metric_msg"                                 , "{0} (por segundo) é {1}" }

   };

   /**
    * Returns the shared static array itself. ListResourceBundle calls this once, on the first
    * lookup, and answers later lookups from its own copy.
    */
   public Object[][] getContents() {
        return contents;
    }

}
