/*
 * Provides Brazilian Portuguese texts for the target's keys. getBundle loads this class for the
 * pt_BR locale, and keys not found here fall back to a pt bundle and then to the base bundle,
 * where those exist.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoopMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text, and ListResourceBundle rejects a null in either slot with
   * NullPointerException. For example, oracle_hadoop_sqoop_response_status_clear formatted with
   * "svc1" yields "svc1 está Ativo."
   */
  static final Object[][] contents = {
    { "oracle_hadoop_sqoop",
      "Sqoop" },
    { "metric_url",
      "URL Base REST Fetchlet" },
    { "hadoop_sqoop_response",
      "Response" },
    { "hadoop_sqoop_state",
      "Service State" },
    { "hadoop_sqoop_status",
      "Status" },
    { "cm_url",
      "Url do Cloudera Manager" },
    { "metric_metadata",
      "Metadados do Recurso REST Fetchlet" },
    { "cm_cred_type",
      "Tipo de Credencial do Cloudera Manager" },
    { "cmTargetName",
      "Nome do Alvo do Cloudera Manager" },
    { "oracle_hadoop_sqoop_response_status",
      "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
    { "oracle_hadoop_sqoop_response_status_clear",
      "{0} está Ativo." },
    { "service_role",
      "Atribuição" },
    { "cloudera_event_id",
      "ID do Evento" },
    { "cloudera_event_content",
      "Conteúdo de Evento" },
    { "event_severity",
      "Severidade" },
    { "event_url",
      "Url" },
    { "cmClusterName",
      "Nome do Cluster Hadloop" },
    { "cloudera_events",
      "Eventos do Cloudera Manager" },
    { "hadoop_service",
      "Serviço" },
    { "cmServiceName",
      "Nome do Serviço" },
    { "cloudera_event_msg",
      "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },
    { "alerts_rate",
      "Alertas" },
    { "cpu_system_rate",
      "Total da CPU do sistema" },
    { "cpu_user_rate",
      "Tempo total do usuário da CPU" },
    { "events_critical_rate",
      "Eventos críticos" },
    { "events_important_rate",
      "Eventos importantes" },
    { "events_informational_rate",
      "Eventos Informativos" },
    { "threshold_metric_msg",
      "{0} (por segundo) é {1}" }
  };

  /**
   * Returns the static array rather than a copy, so the superclass builds its lookup map from
   * exactly these rows on first access.
   */
  public Object[][] getContents() {
    return contents;
  }
}
