/*
 * Supplies Brazilian Portuguese labels and messages for the KTS passive server target. For a pt_BR
 * locale, ResourceBundle.getBundle tries the _pt_BR class first, then _pt, then the
 * oracle_hadoop_kts_passive_serverMsg base bundle. This is why the class name needs both the
 * language and the country suffix. ListResourceBundle fills its lookup from getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_passive_serverMsg_pt_BR extends ListResourceBundle {

  /**
   * Each row is a key then its text. cloudera_event_msg formatted with A and B gives "Mensagem do
   * Cloudera: A. Para obter detalhes, visite: B".
   */
  final static Object[][] contents = 
  {

        {"oracle_hadoop_kts_passive_server", "Servidor KTS Passivo"},

        {"metric_url", "URL Base REST Fetchlet"},

        { "oracle_hadoop_kts_passive_server_response", "Resposta" },

        {"oracle_hadoop_kts_passive_server_state", "Estado do Serviço"},

        { "oracle_hadoop_kts_passive_server_status", "Status" },

        {"cm_url", "Url do Cloudera Manager"},

        {"metric_metadata", "Metadados do Recurso REST Fetchlet" },

        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},

        {"cmTargetName", "Nome do Alvo do Cloudera Manager"},

        {"oracle_hadoop_kts_passive_server_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},

        {"oracle_hadoop_kts_passive_server_response_status_clear", "{0} está Ativo."},

        {"service_role", "Atribuição"},

        {"cloudera_event_id", "ID do Evento"},

        {"cloudera_event_content", "Conteúdo de Evento"},

        {"event_severity", "Gravidade"},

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

  

    public Object[][] getContents()

  {

  // Returns the shared array. Keys missing from it are looked up further along the parent chain.
  return contents;

  }

}
