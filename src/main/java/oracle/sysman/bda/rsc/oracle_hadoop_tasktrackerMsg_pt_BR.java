/*
 * Brazilian Portuguese strings for the Hadoop TaskTracker target, which ResourceBundle.getBundle
 * takes for pt_BR locales. For a key not listed here, the lookup continues to a plain pt bundle if
 * one exists, and then to the base bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_tasktrackerMsg_pt_BR extends ListResourceBundle {
  /**
   * Placeholders {0} and {1} are filled, in order, from the caller's arguments. The key strings
   * must stay identical to those in the other locale bundles, because a renamed key here would
   * only be found in the parent chain.
   */
  static final Object[][] contents = { { "hadoop_tasktracker_rolestate", "Estado da Atribuição" }, {
    "hadoop_tasktracker_response", "Resposta" }, { "metric_url", "URL Base REST Fetchlet" }, {
    "hadoop_tasktracker_status", "Status" }, { "cm_url", "Url do Cloudera Manager" }, {
    "metric_metadata", "Metadados do Recurso REST Fetchlet" }, { "cm_cred_type",
      "Tipo de Credencial do Cloudera Manager" },
      { "oracle_hadoop_tasktracker", "TaskTracker do Hadoop" }, { "tasktrackerid", "ID do Rastreador de Tarefa" }, {
    "oracle_hadoop_tasktracker_response_status",
      "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
      { "oracle_hadoop_tasktracker_response_status_clear", "{0} está Ativo." }, { "service_role", "Atribuição" }, {
    "cloudera_event_id", "ID do Evento" }, { "cloudera_event_content", "Conteúdo de Evento" }, {
    "event_severity", "Severidade" }, { "event_url", "Url" }, { "cmClusterName", "Nome do Cluster Hadloop" },
      { "cloudera_events", "Eventos do Cloudera Manager" }, { "hadoop_service", "Serviço" },
      { "cmServiceName", "Nome do Serviço" }, { "cmTargetName", "Nome do Alvo do Cloudera Manager" }, {
    "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" } };

  /**
   * Hands ListResourceBundle the same static array on each call; the superclass builds its key map
   * from it.
   */
  public Object[][] getContents() {
    return contents;
  }
}
