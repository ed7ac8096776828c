/*
 * Supplies the Brazilian Portuguese texts for WebHCat labels and alert messages.
 * ResourceBundle.getBundle reaches this class for the pt-BR locale through its _pt_BR suffix,
 * before trying any _pt or base bundle, and ListResourceBundle turns getContents into a lookup map
 * on first use, passing missing keys to the parent.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_webhcatMsg_pt_BR extends ListResourceBundle
{
  /**
   * Keys must match the callers' keys exactly, since lookup is by String equality; a mistyped key
   * is simply absent here and resolves through the parent, or throws MissingResourceException when
   * no bundle in the chain has it.
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_hive_webhcat", "Hive WebHCat"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"oracle_hadoop_hive_webhcat_response", "Resposta"},
    {"oracle_hadoop_hive_webhcat_state", "Estado do Serviço"},
    {"oracle_hadoop_hive_webhcat_status", "Status"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_hive_webhcat_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_hive_webhcat_response_status_clear", "{0} está Ativo."},
    {"service_role", "Atribuição"},
    {"cloudera_event_id", "ID do Evento"},
    {"cloudera_event_content", "Conteúdo de Evento"},
    {"event_severity", "Severidade"},
    {"event_url", "Url"},
    {"cmClusterName", "Nome do Cluster Hadloop"},
    {"cloudera_events", "Eventos do Cloudera Manager"},
    {"hadoop_service", "Serviço"},
    {"cmServiceName", "Nome do Serviço"},
    {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "Total da CPU do sistema"},
    {"cpu_user_rate", "Tempo total do usuário da CPU"},
    {"events_critical_rate", "Eventos críticos"},
    {"events_important_rate", "Eventos importantes"},
    {"events_informational_rate", "Eventos Informativos"},
    {"threshold_metric_msg", "{0} (por segundo) é {1}"}
  };

  /**
   * Returns the static table without copying it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
