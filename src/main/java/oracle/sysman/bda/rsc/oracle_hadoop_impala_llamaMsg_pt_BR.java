/*
 * Supplies the Brazilian Portuguese texts for the Impala Llama target. For a pt_BR locale,
 * ResourceBundle.getBundle tries this class first, then a _pt class, then the base name, so the
 * _BR suffix must stay in the class name for this table to be found.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_llamaMsg_pt_BR extends ListResourceBundle {
  /**
   * Message values keep {0} and {1} as MessageFormat-style argument slots. Formatting
   * cloudera_event_msg with the arguments A and B gives "Mensagem do Cloudera: A. Para obter
   * detalhes, visite: B", because the joined literals supply the period, the spaces and the comma.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_llama","Impala Llama"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"oracle_hadoop_impala_llama_response","Resposta"},
    {"oracle_hadoop_impala_llama_state","Estado do Serviço"},
    {"oracle_hadoop_impala_llama_status","Status"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_impala_llama_response_status", "{0} "+"é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_impala_llama_response_status_clear", "{0} "+"está Ativo."},
    {"service_role", "Atribuição"},
    {"cloudera_event_id", "ID do Evento"},
    {"cloudera_event_content", "Conteúdo de Evento"},
    {"event_severity", "Severidade"},
    {"event_url", "Url"},
    {"cmClusterName", "Nome do Cluster Hadloop"},
    {"cloudera_events", "Eventos do Cloudera Manager"},
    {"hadoop_service", "Serviço"},
    {"cmServiceName", "Nome do Serviço"},
    {"cloudera_event_msg", "Mensagem do Cloudera: {0}"+". "+"Para obter detalhes"+", visite: {1}"},
    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "Total da CPU do sistema"},
    {"cpu_user_rate", "Tempo total do usuário da CPU"},
    {"events_critical_rate", "Eventos críticos"},
    {"events_important_rate", "Eventos importantes"},
    {"events_informational_rate", "Eventos Informativos"},
    {"threshold_metric_msg","{0}"+" (por segundo) é "+"{1}"}
  };
  public Object[][] getContents()
  {
    return contents;
  }
}
