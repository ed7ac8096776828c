/*
 * Holds Brazilian Portuguese texts for the same bundle family, chosen by getBundle when the locale
 * has language pt and country BR. getContents gives ListResourceBundle the table it turns into a
 * key lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solr_serverMsg_pt_BR extends ListResourceBundle {
  /**
   * Only the second column is translated, since callers look values up by the first. Patterns with
   * {0} are filled by MessageFormat, so oracle_hadoop_solr_server_response_status_clear with
   * argument "node1" becomes "node1 está Ativo."
   */
  static final Object[][] contents = {
    {"oracle_hadoop_solr_server",	"Servidor Solr"},
    {"metric_url",	"URL Base REST Fetchlet"},
    {"oracle_hadoop_solr_server_response",	"Resposta"},
    {"oracle_hadoop_solr_server_state",	"Estado do Serviço"},
    {"oracle_hadoop_solr_server_status",	"Status"},
    {"cm_url",	"Url do Cloudera Manager"},
    {"metric_metadata",	"Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type",	"Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName",	"Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_solr_server_response_status",	"{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_solr_server_response_status_clear",	"{0} está Ativo."},
    {"service_role",	"Atribuição"},
    {"cloudera_event_id",	"ID do Evento"},
    {"cloudera_event_content",	"Conteúdo de Evento"},
    {"event_severity",	"Severidade"},
    {"event_url",	"Url"},
    {"cmClusterName",	"Nome do Cluster Hadloop"},
    {"cloudera_events",	"Eventos do Cloudera Manager"},
    {"hadoop_service",	"Serviço"},
    {"cmServiceName",	"Nome do Serviço"},
    {"cloudera_event_msg",	"Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {"alerts_rate",	"Alertas"},
    {"cpu_system_rate",	"Total da CPU do sistema"},
    {"cpu_user_rate",	"Tempo total do usuário da CPU"},
    {"events_critical_rate",	"Eventos críticos"},
    {"events_important_rate",	"Eventos importantes"},
    {"events_informational_rate",	"Eventos Informativos"},
    {"threshold_metric_msg",	"{0} (por segundo) é {1}"}
  };
  /**
   * ListResourceBundle calls this when it first builds its map; a null key or value in the rows
   * makes that fail with NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }
}
