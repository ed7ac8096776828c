/*
 * Supplies the Brazilian Portuguese display strings for a Hadoop NameNode: labels for its status,
 * response, Cloudera Manager settings and events, metric groups, individual metrics and units,
 * plus patterns for availability and threshold alerts. ResourceBundle.getBundle picks this class
 * when the requested locale is pt_BR. Each getString call with a key is then answered from the
 * pairs that getContents returns. Keys not found here are looked up in the parent bundle of the
 * locale chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class name has to be the base name followed by the _pt_BR suffix, because
 * ResourceBundle.getBundle finds locale variants by that naming rule; renaming the class stops
 * this locale from being found.
 */
public class oracle_hadoop_namenodeMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. The keys are the lookup names shared with the other locale
   * bundles and must match them exactly, while only the values are translated. Placeholders such
   * as {0} and {1} stay unformatted in the bundle and are filled in when the caller formats the
   * pattern, so every translation must keep the same indices. With default access, other classes
   * in this package can read the table directly.
   */
  static final Object[][] contents =
    { {"oracle_hadoop_namenode", "NameNode do Hadoop"},
      {"metric_url", "URL Base REST Fetchlet"},
      {"hadoop_namenode_status", "Status"},
      {"hadoop_namenode_response", "Resposta"},
      {"cm_url", "Url do Cloudera Manager"},
      {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
      {"hadoop_namenode_rolestate", "Estado da Atribuição"},
      {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
      // {0} is of string type
      {"oracle_hadoop_namenode_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
      // {0} is of string type
      {"oracle_hadoop_namenode_response_status_clear", "{0} está Ativo."},
      {"service_role", "Atribuição"},
      {"cloudera_event_id", "ID do Evento"},
      {"cloudera_event_content", "Conteúdo de Evento"},
      {"event_severity", "Severidade"},
      {"event_url", "Url"},
      {"cmClusterName", "Nome do Cluster Hadloop"},
      {"cloudera_events", "Eventos do Cloudera Manager"},
      {"hadoop_service", "Serviço"},
      {"cmServiceName", "Nome do Serviço"},
      {"cloudera_namenode_metrics", "Métricas de NameNode"},
      {"create_num_ops", "Número de operações de Criação"},
      {"delete_num_ops", "Número de operações de Exclusão"},
      {"rename_num_ops", "Número de operações de Renomeação"},
      {"syncs_num_ops", "Número de operações de sincronização"},
      {"file_info_num_ops","Número de operações de informações de arquivo"},
      {"get_block_locations_num_ops","Número de operações de localização de bloqueio"},
      {"get_listing_ops","Número de operações de listagem"},
      {"nn_read_num_ops","Número de operações de Leitura"},
      {"nn_read_metric", "Métricas de Leitura"},
      // {0} is of string type, {1} is of url type
      {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
      {"block_capacity", "A capacidade de bloco do NameNode"},
      {"blocks_total","Total de blocos"},
      {"blocks_with_corrupt_replicas","Blocos com réplicas corrompidas"},
      {"cgroup_mem_page_cache","Uso do cache de páginas do cgroup da atribuição"},
      {"cgroup_mem_rss","Memória residente do cgroup da atribuição"},
      {"cgroup_mem_swap","Uso de swap do cgroup da atribuição"},
      {"dfs_capacity","Capacidade total de armazenamento HDFS configurada"},
      {"dfs_capacity_free","DFS livre"},
      {"dfs_capacity_used","Espaço de armazenamento usado pelos arquivos HDFS"},
      {"dfs_capacity_used_non_hdfs","Espaço de armazenamento usado pelos arquivos não HDFS"},
      {"excess_blocks","O número total de blocos em excesso"},
      {"jvm_blocked_threads","Threads bloqueados"},
      {"jvm_heap_used_mb","Quantidade total de memória heap usada (MB)"},
      {"jvm_max_memory_mb","Máximo de memória permitido (MB)"},
      {"jvm_new_threads","Novos threads"},
      {"jvm_runnable_threads","Threads executáveis"},
      {"jvm_terminated_threads","Threads finalizados"},
      {"jvm_timed_waiting_threads","Threads temporizados em espera"},
      {"jvm_waiting_threads","Threads em Espera"},
      {"mem_rss","Memória residente usada"},
      {"mem_virtual","Memória virtual usada"},
      {"missing_blocks","Blocos ausentes"},
      {"nn_time_since_last_checkpoint","Tempo desde o último ponto de verificação do sistema de arquivos"},
      {"pending_deletion_blocks","O número de blocos com exclusão pendente"},
      {"pending_replication_blocks","O número de blocos com replicação pendente"},
      {"rpc_call_queue_length","Tamanhos da Fila de Chamadas RPC"},
      {"rpc_num_open_connections","Conexões RPC Abertas"},
      {"rpc_processing_time_avg_time","Tempo Médio de Processamento de RPC"},
      {"rpc_queue_time_avg_time","Tempo Médio na Fila de RPC"},
      {"syncs_avg_time","Tempo Médio de Sincronização do Log de Edições"},
      {"transactions_since_last_checkpoint","Transações desde o Último Ponto de Verificação de Log"},
      {"transactions_since_last_log_roll","Transações desde a Última Rolagem de Log"},
      {"under_replicated_blocks","Blocos sem replicações suficientes"},
      {"xceivers","Transceptores"},
      {"nn_mem_res_util_metrics","Métricas de Utilização de Recursos de Memória do NameNode"},
      {"cloudera_nn_block_metrics","Métricas de Bloco do NameNode"},
      {"blocks","blocos"},
      {"items","itens"},
      {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
      {"block_total","Total de Blocos"},
      {"connections","conexões"},
      {"transceivers","transceptores"},
      //{0} is of number type, {1} is of type string
      {"threshold_metric_msg", "O valor de métrica {0} para {1} excedeu o valor limite"}
    };

  /**
   * ListResourceBundle calls this when it first needs the table and builds its key map from these
   * pairs. A key missing here is then looked for in the parent bundle, and a key missing
   * everywhere makes getString throw MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Hands out the shared static array itself and not a copy, so a caller that writes into it
    // changes the table for every user of this class.
    return contents;
  }
}
