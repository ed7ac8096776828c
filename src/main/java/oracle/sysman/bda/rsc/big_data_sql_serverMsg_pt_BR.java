/*
 * Supplies Brazilian Portuguese strings. The language and country suffix means getBundle matches
 * this class only for pt_BR locales, so a Portuguese locale with no country or another country
 * does not pick it. Missing keys fall back along the parent chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class big_data_sql_serverMsg_pt_BR extends ListResourceBundle
{
  /**
   * A public, argument-free constructor is required for reflective creation.
   */
  public big_data_sql_serverMsg_pt_BR()
  {
  }

  /**
   * Keys must be spelled exactly as callers request them. Values containing {0} or {1} are filled
   * positionally. For example, big_data_sql_server_response_status_clear with "Serviço X" gives
   * "Serviço X está Ativo."
   */
  static final Object[][] contents = {
    { "big_data_sql_server", "Big Data SQL Server"},
    { "metric_url", "URL Base REST Fetchlet"},
    { "big_data_sql_server_response", "Resposta"},
    { "big_data_sql_server_state", "Estado do Serviço"},
    { "big_data_sql_server_status", "Status"},
    { "cm_url", "Url do Cloudera Manager"},
    { "metric_metadata", "Metadados do Recurso REST Fetchlet"},
    { "cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    { "cmTargetName", "Nome do Alvo do Cloudera Manager"},
    { "big_data_sql_server_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    { "big_data_sql_server_response_status_clear", "{0} está Ativo."},
    { "service_role", "Atribuição"},
    { "cloudera_event_id", "ID do Evento"},
    { "cloudera_event_content", "Conteúdo de Evento"},
    { "event_severity", "Severidade"},
    { "event_url", "Url"},
    { "cmClusterName", "Nome do Cluster Hadloop"},
    { "cloudera_events", "Eventos do Cloudera Manager"},
    { "hadoop_service", "Serviço"},
    { "cmServiceName", "Nome do Serviço"},
    { "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    { "alerts_rate", "Alertas"},
    { "cpu_system_rate", "Total da CPU do sistema"},
    { "cpu_user_rate", "Tempo total do usuário da CPU"},
    { "events_critical_rate", "Eventos críticos"},
    { "events_important_rate", "Eventos importantes"},
    { "events_informational_rate", "Eventos Informativos"},
    { "threshold_metric_msg", "{0} (por segundo) é {1}"}
  };
  /**
   * Returns the static array itself rather than a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
