/*
 * Supplies Portuguese display text for a Hadoop DataNode monitoring target as a
 * ListResourceBundle: labels for metrics, metric groups, events, settings and status messages.
 * ResourceBundle.getBundle loads this class when the requested locale resolves to pt_BR, because
 * the class name is the bundle base name plus that locale suffix. It calls getContents once to
 * build its key lookup, then answers getString calls from that lookup. Keys not found here are
 * looked up in the parent bundles that getBundle chains behind this one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * getBundle creates this class by reflection through the implicit public no-arg constructor, so
 * the class must stay public and keep that constructor. Its exact name is how the bundle is found:
 * renaming it, or changing the pt_BR suffix, stops it from being picked for that locale.
 */
public class oracle_hadoop_datanodeMsg_pt_BR extends ListResourceBundle {
    /**
     * ListResourceBundle calls this on the first key lookup and copies the pairs into its own map.
     * Edits made to the array after that point are not seen by this bundle instance.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // reads the same rows.
        return contents;
    }

    static final Object[][] contents = {
        {"hadoop_datanode_rolestate", "Estado da Atribui\u00e7\u00e3o"},
        {"metric_url", "URL Base REST Fetchlet"},
        {"oracle_hadoop_datanode", "DataNode do Hadoop"},
        {"cm_url", "Url do Cloudera Manager"}, {"metric_metadata",
                                                "Metadados do Recurso REST Fetchlet"},
        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
        {"hadoop_datanode_status", "Status"},
        {"hadoop_datanode_response", "Resposta"},
        {"oracle_hadoop_datanode_response_status",
         "{0} \u00e9 inacess\u00edvel na rede ou est\u00e1 inativo, ou ainda, n\u00e3o existe."},
        {"oracle_hadoop_datanode_response_status_clear",
         "{0} est\u00e1 Ativo."}, {"service_role", "Atribui\u00e7\u00e3o"},
        {"cloudera_event_id", "ID do Evento"},
        {"cloudera_event_content", "Conte\u00fado de Evento"},
        {"event_severity", "Severidade"}, {"event_url", "Url"},
        {"cmClusterName", "Nome do Cluster Hadloop"},
        {"cloudera_events", "Eventos do Cloudera Manager"},
        {"hadoop_service", "Servi\u00e7o"}, {"cmServiceName",
                                             "Nome do Servi\u00e7o"},
        {"cloudera_event_msg",
         "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
        {"reads_from_local_client", "Leituras de Clientes Locais"},
        {"writes_from_local_client", "Grava\u00e7\u00f5es de Clientes Locais"},
        {"reads_from_remote_client", "Leituras de Clientes Remotos"},
        {"writes_from_remote_client", "Grava\u00e7\u00f5es de Clientes Remotos"},
        {"write_block_op_avg_time", "Tempo M\u00e9dio do Bloco de Grava\u00e7\u00e3o"},
        {"read_block_op_avg_time", "Tempo M\u00e9dio do Bloco de Leitura"},
        {"copy_block_op_avg_time", "Tempo M\u00e9dio do Bloco de C\u00f3pia"},
        {"replace_block_op_avg_time", "Tempo M\u00e9dio do Bloco de Repeti\u00e7\u00e3o"},
        {"dfs_capacity_used", "Capacidade de Armazenamento HDFS Usada"},
        {"dfs_capacity_used_non_hdfs",
         "Capacidade de Armazenamento N\u00e3o HDFS Usada"},
        {"cache_used", "Cache Usado"}, {"cache_capacity",
                                        "Capacidade do Cache"},
        {"blocks_cached", "Blocos no Cache"},
        {"num_blocks_failed_to_cache",
         "N\u00famero de Blocos cujo Armazenamento no Cache Falhou"},
        {"mem_virtual", "Mem\u00f3ria Virtual"},
        {"mem_rss", "Mem\u00f3ria Residente"}, {"alerts", "Alertas"},
        {"events_critical", "Eventos Cr\u00edticos"},
        {"block_verification_failures", "Falhas de Verifica\u00e7\u00e3o de Bloco"},
        {"jvm_non_heap_used_mb", "MB de Mem\u00f3ria Usada N\u00e3o de Heap da JVM"},
        {"jvm_heap_used_mb", "MB de Mem\u00f3ria Usada de Heap da JVM"},
        {"dn_read_write_metrics", "M\u00e9tricas de Leitura/Grava\u00e7\u00e3o do DataNode"},
        {"dn_resource_util_metrics",
         "M\u00e9tricas de Utiliza\u00e7\u00e3o de Recursos do DataNode"},
        {"dn_mem_util_metrics",
         "M\u00e9tricas de Utiliza\u00e7\u00e3o de Mem\u00f3ria do DataNode"},
        {"dn_alert_metrics", "M\u00e9tricas de Alerta do DataNode"},
        {"dn_block_metrics", "M\u00e9tricas de Bloco do Datanode"},
        {"block_checksum_op_avg_time",
         "Tempo M\u00e9dio de Checksum de Bloco"},
        {"block_reports_avg_time", "Tempo M\u00e9dio de Relat\u00f3rios de Bloco"},
        {"blocks_total", "Total de blocos"},
        {"dfs_capacity",
         "Capacidade total de armazenamento HDFS configurada"},
        {"flush_nanos_avg_time", "Tempo M\u00e9dio de Limpeza de Disco"},
        {"fsync_nanos_avg_time",
         "Tempo M\u00e9dio de Sincroniza\u00e7\u00e3o de Arquivos do Disco"},
        {"jvm_blocked_threads", "Threads bloqueados"},
        {"jvm_max_memory_mb", "M\u00e1ximo de mem\u00f3ria permitido (MB)"},
        {"jvm_new_threads", "Novos threads"},
        {"jvm_runnable_threads", "Threads execut\u00e1veis"},
        {"jvm_terminated_threads", "Threads finalizados"},
        {"jvm_timed_waiting_threads", "Threads temporizados em espera"},
        {"jvm_waiting_threads", "Threads em Espera"},
        {"packet_ack_round_trip_time_nanos_avg_time",
         "Tempo M\u00e9dio de Round Trip para Confirma\u00e7\u00e3o de Pacote"},
        {"rpc_call_queue_length", "Tamanho da Fila de Chamadas RPC"},
        {"rpc_processing_time_avg_time",
         "Tempo M\u00e9dio de Processamento de RPC"},
        {"rpc_queue_time_avg_time", "Tempo M\u00e9dio na Fila de RPC"},
        {"send_data_packet_blocked_avg_time",
         "Tempo M\u00e9dio de Bloqueio de Envio de Pacote de Dados na Rede"},
        {"send_data_packet_transfer_nanos_avg_time",
         "Tempo M\u00e9dio de Transfer\u00eancia para Envio do Pacote de Dados"},
        {"xceivers", "Transceptores"}, {"blocks", "blocos"},
        {"items", "itens"},
        {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
        {"events", "eventos"}, {"nanos", "nanos"}, {"failures", "falhas"},
        {"transceivers", "transceptores"},
        {"threshold_metric_msg",
         "O valor de m\u00e9trica {0} para {1} excedeu o valor limite"}
    };
}
