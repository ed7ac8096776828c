/*
 * Brazilian Portuguese text for the HBase REST server target in ListResourceBundle form.
 * ResourceBundle matches it for locale pt_BR by the class suffix. Keys missing here are sought
 * next in a less specific pt bundle and then in the base bundle, where such bundles exist.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbaserestserverMsg_pt_BR
  extends ListResourceBundle
{
  /**
   * Each row holds the key first and the text second. Given the arguments A and B, the
   * cloudera_event_msg pattern formats to Mensagem do Cloudera: A. Para obter detalhes, visite: B.
   */
  static final Object[][] contents = { { "oracle_hadoop_hbase_hbaserestserver", "Servidor HBase Rest" }, { "metric_url", "URL Base REST Fetchlet" }, { "hadoop_hbase_hbaserestserver_response", "Response" }, { "hadoop_hbase_hbaserestserver_state", "Service State" }, { "hadoop_hbase_hbaserestserver_status", "Status" }, { "cm_url", "Url do Cloudera Manager" }, { "metric_metadata", "Metadados do Recurso REST Fetchlet" }, { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" }, { "cmTargetName", "Nome do Alvo do Cloudera Manager" }, { "oracle_hadoop_hbase_hbaserestserver_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." }, { "oracle_hadoop_hbase_hbaserestserver_response_status_clear", "{0} está Ativo." }, { "service_role", "Atribuição" }, { "cloudera_event_id", "ID do Evento" }, { "cloudera_event_content", "Conteúdo de Evento" }, { "event_severity", "Severidade" }, { "event_url", "Url" }, { "cmClusterName", "Nome do Cluster Hadloop" }, { "cloudera_events", "Eventos do Cloudera Manager" }, { "hadoop_service", "Serviço" }, { "cmServiceName", "Nome do Serviço" }, { "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" }, { "alerts_rate", "Alertas" }, { "cpu_system_rate", "Total da CPU do sistema" }, { "cpu_user_rate", "Tempo total do usuário da CPU" }, { "events_critical_rate", "Eventos críticos" }, { "events_important_rate", "Eventos importantes" }, { "events_informational_rate", "Eventos Informativos" }, { "threshold_metric_msg", "{0} (por segundo) é {1}" } };
  
  /**
   * Returns the same static table every time.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
