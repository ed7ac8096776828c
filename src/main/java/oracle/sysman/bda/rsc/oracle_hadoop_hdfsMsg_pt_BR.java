/*
 * Supplies Brazilian Portuguese text for the labels and messages of a Hadoop HDFS monitoring
 * target, as a Java ListResourceBundle. The class name is the bundle base name plus the pt_BR
 * locale suffix, so ResourceBundle.getBundle picks it for that locale and creates it through the
 * public no-argument constructor. On the first key lookup the library calls getContents and copies
 * the pairs into its own map, and later lookups read that map. Keys absent here are looked up in
 * the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only has to supply the key/value array. Key lookup
 * and key listing come from the superclass and read the map built from that array.
 * MissingResourceException is raised only when no bundle in the parent chain has the key.
 */
public class oracle_hadoop_hdfsMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each inner array is one pair: a String key shared with the other locale bundles, and its
   * translated String value. getString casts the value it finds to String, so every value must
   * stay a String. A null key or value makes the first lookup fail with NullPointerException, and
   * a repeated key would let the later pair replace the earlier one. Non-ASCII letters are written
   * as Unicode escapes, which the compiler turns into characters, so the file's encoding does not
   * matter. Entries containing {0} and {1} are patterns whose numbered placeholders a caller fills
   * in.
   */
  static final Object[][] contents = {

    {
      "oracle_hadoop_hdfs", "Hadoop HDFS"},
    {
      "metric_url", "URL Base REST Fetchlet"},
    {
      "hadoop_hdfs_response", "Resposta"},
    {
      "hadoop_hdfs_state", "Estado do Servi\u00E7o"},
    {
      "hadoop_hdfs_status", "Status"},
    {
      "cm_url", "Url do Cloudera Manager"},
    {
      "metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {
      "cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {
      "oracle_hadoop_hdfs_response_status", "{0} \u00E9 inacess\u00EDvel na rede ou est\u00E1 inativo, ou ainda, n\u00E3o existe."},
    {
      "oracle_hadoop_hdfs_response_status_clear", "{0} est\u00E1 Ativo."},
    /* Metric Labels */
    {
  
      "cloudera_hdfs_metrics", "M\u00E9tricas de HDFS"},
    {
      "reads_from_local_client_datanode_sum", "N\u00FAmero de leituras locais"},
    {
      "writes_from_local_client_datanode_sum", "N\u00FAmero de grava\u00E7\u00F5es locais"},
    {
      "reads_from_remote_client_datanode_sum", "N\u00FAmero de leituras remotas"},
    {
      "writes_from_remote_client_datanode_sum", "N\u00FAmero de grava\u00E7\u00F5es remotas"},
    {
      "dfs_capacity_used_non_hdfs", "Capacidade n\u00E3o HDFS usada"},
    {
      "dfs_capacity_used", "Capacidade HDFS usada"},
    {
      "hadoop_service", "Servi\u00E7o"},
    {
      "event_url", "Url"},
    {
      "cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {
      "cmClusterName", "Nome do Cluster Hadloop"},
    {
      "service_role", "Atribui\u00E7\u00E3o"},
    {
      "cloudera_event_id", "ID do Evento"},
    {
      "cloudera_event_content", "Conte\u00FAdo de Evento"},
    {
      "event_severity", "Severidade"},
    {
      "cloudera_events", "Eventos do Cloudera Manager"},
    {
      "hdfs_nn_read_num_ops", "N\u00FAmero de Opera\u00E7\u00F5es de Leitura"},
    {
      "hdfs_nn_create_num_ops", "N\u00FAmero de Opera\u00E7\u00F5es de Cria\u00E7\u00E3o"},
    {
      "hdfs_nn_delete_num_ops", "N\u00FAmero de Opera\u00E7\u00F5es de Exclus\u00E3o"},
    {
      "hdfs_nn_rename_num_ops", "N\u00FAmero de Opera\u00E7\u00F5es de Renomea\u00E7\u00E3o"},
    {
      "hdfs_nn_read_metric", "M\u00E9tricas de NameNode Agregado"},
    {
      "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {
      "block_capacity", "A capacidade de bloco do NameNode"},
    {
      "blocks_with_corrupt_replicas", "Blocos com r\u00E9plicas corrompidas"},
    {
      "dfs_capacity", "Capacidade total de armazenamento HDFS configurada"},
    {
      "events_critical_rate_across_datanodes", "Eventos Cr\u00EDticos"},
    {
      "events_important_rate_across_datanodes", "Eventos Importantes"},
    {
      "excess_blocks", "O n\u00FAmero total de blocos em excesso"},
    {
      "expired_heartbeats", "O n\u00FAmero de pulsa\u00E7\u00F5es expiradas"},
    {
      "flush_nanos_avg_time_across_datanodes", "Tempo M\u00E9dio de Limpeza de Disco agregado calculado entre todos os DataNodes"},
    {
      "flush_nanos_rate_across_datanodes", "Limpezas de Disco agregadas calculadas entre todos os DataNodes"},
    {
      "missing_blocks", "Blocos ausentes"},
    {
      "packet_round_trip_time_nanos_avg_datanodes", "Tempo M\u00E9dio de Round Trip para Confirma\u00E7\u00E3o de Pacote agregado calculado entre todos os n\u00F3s"},
    {
      "pending_deletion_blocks", "O n\u00FAmero de blocos com exclus\u00E3o pendente"},
    {
      "pending_replication_blocks", "O n\u00FAmero de blocos com replica\u00E7\u00E3o pendente"},
    {
      "scheduled_replication_blocks", "O n\u00FAmero de blocos com replica\u00E7\u00E3o programada atualmente"},
    {
      "send_data_packet_blocked_avg_datanodes", "Tempo M\u00E9dio de Bloqueio de Envio de Pacote de Dados na Rede agregado calculado entre todos os DataNodes"},
    {
      "send_data_packet_transfer_avg_datanodes", "Tempo M\u00E9dio de Transfer\u00EAncia para Envio de Pacote de Dados agregado calculado entre todos os DataNodes"},
    {
      "total_blocks_read_rate_across_datanodes", "Total de Blocos Lidos agregados calculados entre todos os DataNodes"},
    {
      "total_blocks_written_rate_across_datanodes", "Total de Blocos Gravados agregados calculados entre todos os DataNodes"},
    {
      "total_xceivers_across_datanodes", "Total de Transceptores agregados calculados entre todos os DataNodes"},
    {
      "under_replicated_blocks", "Blocos sem replica\u00E7\u00F5es suficientes"},
    {
      "xceivers_across_datanodes", "Transceptores agregados calculados entre todos os DataNodes"},
    {
      "cloudera_hdfs_dn_metrics", "M\u00E9tricas do Datanode HDFS"},
    {
      "cloudera_hdfs_blocks_metrics", "M\u00E9tricas do Bloco HDFS"},
    {
      "cloudera_hdfs_read_write_metrics", "M\u00E9tricas de Leitura/Grava\u00E7\u00E3o HDFS"},
    {
      "heartbeats", "pulsa\u00E7\u00F5es"},
    {
      "reads_from_remote_client_datanode_rate", "Taxa de leituras remotas (ops/seg)"},
    {
      "cloudera_hdfs_alert_metrics", "M\u00E9tricas de Alerta HDFS"},
    {
      "writes_from_remote_client_datanode_rate", "Taxa de grava\u00E7\u00F5es remotas (ops/seg)"},
    {
      "alerts_datanode_avg_rate", "Taxa de Alerta M\u00E9dia do N\u00F3 de Dados"},
    {
      "reads_from_local_client_datanode_rate", "Taxa de leituras locais (ops/seg)"},
    {
      "writes_from_local_client_datanode_rate", "Taxa de grava\u00E7\u00F5es locais (ops/seg)"},
    {
      "transceivers", "transceptores"},
    {
      "threshold_metric_msg", "O valor de m\u00E9trica {0} para {1} excedeu o valor limite"},
  };
  /**
   * Must stay public and take no arguments, because ResourceBundle.getBundle creates locale bundle
   * classes by reflection through such a constructor. It has nothing to set up, since all the data
   * is in the static contents array.
   */
  public oracle_hadoop_hdfsMsg_pt_BR()
  {
  }

  /**
   * The ListResourceBundle machinery calls this on the first lookup, not application code. The
   * order of the pairs makes no difference, because lookups go by key through the map built from
   * this array.
   */
  @Override
  public Object[][] getContents()
  {
      // Returns the static array itself, not a copy. The superclass reads it while building its
      // lookup map, so later changes to the array would not be seen by getString.
      return contents;
  }
}
