/*
 * Supplies Brazilian Portuguese labels and message templates for a monitored master service as a
 * ListResourceBundle. ResourceBundle.getBundle chooses it for the pt_BR locale because of the
 * class-name suffix. A pt-only request does not match this class, so it falls through to the more
 * general bundles. Entries are looked up by key from the table that getContents returns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_masterMsg_pt_BR extends ListResourceBundle {

  /**
   * Rows are key/text pairs in the same key set as the other locales. Placeholders are positional:
   * formatting threshold_metric_msg with java.text.MessageFormat and the arguments "Alertas" and 3
   * gives "Alertas (por segundo) é 3".
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_spark_master", "Spark Master"} ,
    {"metric_url", "URL Base REST Fetchlet" },
    {"oracle_hadoop_spark_master_response", "Resposta"},
    {"oracle_hadoop_spark_master_state", "Estado do Serviço"},
    {"oracle_hadoop_spark_master_status", "Status"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_spark_master_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
    {"oracle_hadoop_spark_master_response_status_clear", "{0} está Ativo." },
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
   * Hands the shared static array to ListResourceBundle, which reads every row once when it builds
   * its lookup map.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
