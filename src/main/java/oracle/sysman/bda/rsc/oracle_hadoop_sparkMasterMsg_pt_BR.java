/*
 * Brazilian Portuguese labels and messages for the Spark master monitoring target. getBundle
 * reaches this class only for a locale with language pt and country BR, such as new Locale("pt",
 * "BR"). A bare pt locale tries _pt and then the base name, so it never reaches this class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sparkMasterMsg_pt_BR extends ListResourceBundle
{
  /**
   * Keys are matched exactly and case-sensitively, so this table must use the same spellings as
   * the other locales. For example, cloudera_event_msg with arguments X and Y formats as Mensagem
   * do Cloudera: X. Para obter detalhes, visite: Y.
   */
  static final Object[][] contents = {
    { "oracle_hadoop_spark_master",        "Hadoop Spark Master" },
    { "metric_url",                        "URL Base REST Fetchlet" },
    { "hadoop_spark_master_response",      "Resposta" },
    { "hadoop_spark_master_state",         "Estado do Serviço" },
    { "hadoop_spark_master_status",        "Status" },
    { "cm_url",                            "Url do Cloudera Manager" },
    { "metric_metadata",                   "Metadados do Recurso REST Fetchlet" },
    { "cm_cred_type",                      "Tipo de Credencial do Cloudera Manager" },
    { "cmTargetName",                      "Nome do Alvo do Cloudera Manager" },
    { "oracle_hadoop_spark_master_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
    { "oracle_hadoop_spark_master_response_status_clear", "{0} está Ativo." },
    { "service_role",                      "Atribuição" },
    { "cloudera_event_id",                 "ID do Evento" },
    { "cloudera_event_content",            "Conteúdo de Evento" },
    { "event_severity",                    "Severidade" },
    { "event_url",                         "Url" },
    { "cmClusterName",                     "Nome do Cluster Hadloop"},
    { "cloudera_events",                   "Eventos do Cloudera Manager" },
    { "hadoop_service",                    "Serviço" },
    { "cmServiceName",                     "Nome do Serviço" },
    { "cloudera_event_msg",                "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },
    { "alerts_rate",                       "Alertas" },
    { "cpu_system_rate",                   "Total da CPU do sistema" },
    { "cpu_user_rate",                     "Tempo total do usuário da CPU" },
    { "events_critical_rate",              "Eventos críticos" },
    { "events_important_rate",             "Eventos importantes" },
    { "events_informational_rate",         "Eventos Informativos" },
    { "threshold_metric_msg",              "{0} (por segundo) é {1}" },
  };

  @Override
  public Object[][] getContents() {
    // Called by the base class on first lookup. A null key or value throws NullPointerException
    // there, and a duplicate key keeps the later row.
    return contents;
  }
}
