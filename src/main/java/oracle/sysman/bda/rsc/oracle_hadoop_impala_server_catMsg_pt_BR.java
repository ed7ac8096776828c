/*
 * Brazilian Portuguese bundle for the Impala server category target. getBundle matches the pt_BR
 * suffix for a Portuguese locale with country BR. Its parent in the lookup chain is the _pt bundle
 * if one exists, then the base bundle, so keys absent here fall back through those.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_server_catMsg_pt_BR extends ListResourceBundle {
  /**
   * Values with {0} are message patterns: filling response_status_clear with "srv1" gives "srv1
   * está Ativo.". Every entry needs a non-null key and a non-null value, or the first lookup
   * throws NullPointerException.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_server_cat", "Impala Server Cat"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"oracle_hadoop_impala_server_cat_response","Resposta"},
    {"oracle_hadoop_impala_server_cat_state", "Estado do Serviço"},
    {"oracle_hadoop_impala_server_cat_status", "Status"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_impala_server_cat_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_impala_server_cat_response_status_clear", "{0} está Ativo."},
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

public Object[][] getContents() {
  return contents;
  }

}
