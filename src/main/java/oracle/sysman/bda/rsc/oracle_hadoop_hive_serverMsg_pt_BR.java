/*
 * Provides Brazilian Portuguese strings for the Hive Server target. ResourceBundle's candidate
 * list for pt_BR includes this class, but for a plain pt locale it does not, so those lookups skip
 * these values. Each key matches its counterpart in the other language tables.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_serverMsg_pt_BR extends ListResourceBundle{
  /**
   * Each key appears once in this table. In a ListResourceBundle, a repeated key would let the
   * later row silently replace the earlier one. Formatting cloudera_event_msg with ("X", "Y")
   * gives "Mensagem do Cloudera: X. Para obter detalhes, visite: Y".
   */
  static final Object[][] contents = {
    // LOCALIZE THE SECOND STRING OF EACH ARRAY (e.g., "OK").
    {"oracle_hadoop_hive_server","Servidor Hive"},
    {"metric_url","URL Base REST Fetchlet"},
    {"oracle_hadoop_hive_server_response","Resposta"},
    {"oracle_hadoop_hive_server_state","Estado do Serviço"},
    {"oracle_hadoop_hive_server_status","Status"},
    {"cm_url","Url do Cloudera Manager"},
    {"metric_metadata","Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type","Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName","Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_hive_server_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_hive_server_response_status_clear", "{0} está Ativo."},
    {"service_role","Atribuição"},
    {"cloudera_event_id","ID do Evento"},
    {"cloudera_event_content","Conteúdo de Evento"},
    {"event_severity","Severidade"},
    {"event_url","Url"},
    {"cmClusterName","Nome do Cluster Hadloop"},
    {"cloudera_events","Eventos do Cloudera Manager"},
    {"hadoop_service","Serviço"},
    {"cmServiceName","Nome do Serviço"},
    {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {"alerts_rate", "Alertas"},
    {"cpu_system_rate", "Total da CPU do sistema"},
    {"cpu_user_rate", "Tempo total do usuário da CPU"},
    {"events_critical_rate", "Eventos críticos"},
    {"events_important_rate", "Eventos importantes"},
    {"events_informational_rate", "Eventos Informativos"},
    {"threshold_metric_msg", "{0} (por segundo) é {1}"},
  };
  /**
   * Returns the shared array rather than a copy, so changing an element would change what every
   * lookup sees.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }
}
