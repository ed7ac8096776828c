/*
 * Holds the Brazilian Portuguese wording for Hadoop MapReduce monitoring: target properties such
 * as the Cloudera Manager URL and credential type, the job, map, reduce and slot metric names, and
 * the event and availability messages. The pt_BR suffix follows the language-and-country naming
 * convention that ResourceBundle uses when searching for a locale-specific class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_pt_BR
  extends ListResourceBundle
{
  /**
   * Two-column table of key and display text. The key column stays identical across the locale
   * classes, so one lookup key resolves in any language. The cloudera_event_msg entry takes the
   * message in {0} and the details location in {1}.
   */
  static final Object contents[][] =
  {
    {"hadoop_mapreduce_state", "Estado do Serviço"},
    {"oracle_hadoop_mapreduce", "MapReduce do Hadoop"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"hadoop_mapreduce_response", "Resposta"},
    {"hadoop_mapreduce_status", "Status"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"oracle_hadoop_mapreduce_response_status",
     "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_mapreduce_response_status_clear", "{0} está Ativo."},
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"service_role", "Atribuição"},
    {"cloudera_event_id", "ID do Evento"},
    {"cloudera_mapred_metrics", "Métricas de Mapreduce"},
    {"jobs_running", "Jobs em Execução"},
    {"jobs_completed", "Jobs Concluídos"},
    {"maps_running", "Mapas em Execução"},
    {"waiting_maps", "Mapas Aguardando"},
    {"reduces_running", "Reduções em Execução"},
    {"waiting_reduces", "Reduções Aguardando"},
    {"cloudera_event_content", "Conteúdo de Evento"},
    {"event_url", "Url"},
    {"event_severity", "Severidade"},
    {"cmClusterName", "Nome do Cluster Hadloop"},
    {"cloudera_events", "Eventos do Cloudera Manager"},
    {"hadoop_service", "Serviço"},
    {"cloudera_event_msg",
     "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {"mapreduce_slot_metric", "Métricas de Slot Agregado"},
    {"jobtracker_alert_rate_metric", "Taxa de Alerta do Rastreador de Job"},
    {"map_slots", "Slots de Mapa"},
    {"jobs_killed", "Jobs Eliminados"},
    {"reduces_failed", "Reduções com Falha"},
    {"reduce_slots", "Slots de Redução"},
    {"jobs_failed", "Jobs com Falha"},
    {"maps_failed", "Mapas com Falha"},
    {"alerts_tasktracker_avg_rate", "Taxa Média do Rastreador de Tarefa de Alertas"},
    {"cloudera_mapred_job_metrics", "Métricas do Job Map Reduce do Cloudera"},
    {"jobtracker_alert_rate", "Taxa de Alerta do Rastreador de Job"}
  };

  /**
   * Called by ListResourceBundle to populate its lookup table; returns the static array itself.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
