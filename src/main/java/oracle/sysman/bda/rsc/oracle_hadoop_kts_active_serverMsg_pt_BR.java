/*
 * Provides Brazilian Portuguese text for a KTS active server target. getBundle chooses this class
 * for the pt_BR locale and chains it to a pt bundle or a base-name bundle when one exists, so keys
 * absent here are looked up there.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_active_serverMsg_pt_BR extends ListResourceBundle
{
  /**
   * response_status takes one argument: kts1 gives "kts1 é inacessível na rede ou está inativo, ou
   * ainda, não existe." No value in this table contains an apostrophe, so MessageFormat quoting
   * never comes into play.
   */
  static final Object[][] contents = {
     {"oracle_hadoop_kts_active_server", "Servidor KTS Ativo"},
     {"metric_url", "URL Base REST Fetchlet"},
     {"oracle_hadoop_kts_active_server_response", "Resposta"},
     {"oracle_hadoop_kts_active_server_state", "Estado do Serviço"},
     {"oracle_hadoop_kts_active_server_status", "Status"},
     {"cm_url", "Url do Cloudera Manager"},
     {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
     {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
     {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
     {"oracle_hadoop_kts_active_server_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
     {"oracle_hadoop_kts_active_server_response_status_clear", "{0} está Ativo."},
     {"service_role", "Atribuição"},     
     {"cloudera_event_id", "ID do Evento"},
     {"cloudera_event_content", "Conteúdo de Evento"},
     {"event_severity","Gravidade"},
     {"event_url","Url"},
     {"cmClusterName","Nome do Cluster Hadloop"},
     {"cloudera_events", "Eventos do Cloudera Manager"},
     {"hadoop_service","Serviço"},
     {"cmServiceName","Nome do Serviço"},
     {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
     {"alerts_rate", "Alertas"},
     {"cpu_system_rate", "Total da CPU do sistema"},
     {"cpu_user_rate", "Tempo total do usuário da CPU"},
     {"events_critical_rate", "Eventos críticos"},
     {"events_important_rate", "Eventos importantes"},
     {"events_informational_rate", "Eventos Informativos"},
     {"threshold_metric_msg", "{0} (por segundo) é {1}"},
  };

  /**
   * Gives ListResourceBundle the static table shared by all instances.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
