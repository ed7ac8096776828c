/*
 * Gives the Italian labels and messages for the Hadoop DataNode target through the
 * ListResourceBundle contract, in which getContents is the only method a subclass supplies.
 * ResourceBundle.getBundle selects this class for Italian locales. Then getString or getObject on
 * the bundle looks the key up in a table built once from the returned rows. Keys left out here are
 * resolved through the parent bundle instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** 
 *
 * Italian resources for the Hadoop datanodes
 */
public class oracle_hadoop_datanodeMsg_it extends ListResourceBundle
{
  /**
   * These rows use the same keys as the other locale classes, and only the second element of each
   * row is localized. Placeholder rows are MessageFormat patterns whose arguments fill the
   * numbered slots by index, not by their position in the sentence: formatting
   * threshold_metric_msg with 95 and Heap gives "Il valore 95 della metrica per Heap ha superato
   * il valore di soglia". Keys and values may not be null, or building the table throws
   * NullPointerException. Keys compare case-sensitively, so cmClusterName and cmclustername would
   * be distinct.
   */
  static final Object[][] contents =
  {
  { "hadoop_datanode_rolestate", "Stato ruolo" },
  { "metric_url", "URL base fetchlet REST" },
  { "oracle_hadoop_datanode", "DataNode Hadoop" },
  { "cm_url", "URL Cloudera Manager" },
  { "metric_metadata", "Metadati risorsa fetchlet REST" },
  { "cm_cred_type", "Tipo credenziale Cloudera Manager" },
  { "hadoop_datanode_status", "Stato" },
  { "hadoop_datanode_response", "Risposta" },
  { "oracle_hadoop_datanode_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
  { "oracle_hadoop_datanode_response_status_clear", "{0} è attivo." },
  { "service_role", "Ruolo" },
  { "cloudera_event_id", "ID evento" },
  { "cloudera_event_content", "Contenuto evento" },
  { "event_severity", "Severità" },
  { "event_url", "URL" },
  { "cmClusterName", "Nome cluster Hadoop" },
  { "cloudera_events", "Eventi Cloudera Manager" },
  { "hadoop_service", "Servizio" },
  { "cmServiceName", "Nome servizio" },
  { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },
  { "reads_from_local_client", "Letture da client locali" },
  { "writes_from_local_client", "Scritture da client locali" },
  { "reads_from_remote_client", "Letture da client remoti" },
  { "writes_from_remote_client", "Scritture da client remoti" },
  { "write_block_op_avg_time", "Tempo medio blocco di scrittura" },
  { "read_block_op_avg_time", "Tempo medio blocco di lettura" },
  { "copy_block_op_avg_time", "Tempo medio blocco di copia" },
  { "replace_block_op_avg_time", "Tempo medio blocco di sostituzione" },
  { "dfs_capacity_used", "Capacità memorizzazione HDFS usata" },
  { "dfs_capacity_used_non_hdfs", "Capacità memorizzazione non HDFS usata" },
  { "cache_used", "Cache usata" },
  { "cache_capacity", "Capacità della cache" },
  { "blocks_cached", "Blocchi inseriti nella cache" },
  { "num_blocks_failed_to_cache", "Numero di blocco con inserimento nella cache non riuscito" },
  { "mem_virtual", "Memoria virtuale" },
  { "mem_rss", "Memoria residente" },
  { "alerts", "Alert" },
  { "events_critical", "Eventi critici" },
  { "block_verification_failures", "Errori di verifica blocchi" },
  { "jvm_non_heap_used_mb", "Memoria non heap JVM usata (MB)" },
  { "jvm_heap_used_mb", "Memoria heap JVM usata (MB)" },
  { "dn_read_write_metrics", "Metriche letture/scritture DataNode" },
  { "dn_resource_util_metrics", "Metriche utilizzo risorse DataNode" },
  { "dn_mem_util_metrics", "Metriche utilizzo memoria DataNode" },
  { "dn_alert_metrics", "Metriche alert DataNode" },
  { "dn_block_metrics", "Metriche blocchi DataNode" },
  { "block_checksum_op_avg_time", "Tempo medio checksum blocchi" },
  { "block_reports_avg_time", "Tempo medio report blocchi" },
  { "blocks_total", "Blocchi totali" },
  { "dfs_capacity", "Totale capacità memorizzazione HDFS configurata" },
  { "flush_nanos_avg_time", "Tempo medio flush disco" },
  { "fsync_nanos_avg_time", "Tempo medio Fsync disco" },
  { "jvm_blocked_threads", "Thread bloccati" },
  { "jvm_max_memory_mb", "Memoria massima consentita (MB)" },
  { "jvm_new_threads", "Nuovi thread" },
  { "jvm_runnable_threads", "Thread eseguibili" },
  { "jvm_terminated_threads", "Thread terminati" },
  { "jvm_timed_waiting_threads", "Thread in attesa temporizzati" },
  { "jvm_waiting_threads", "Thread in attesa" },
  { "packet_ack_round_trip_time_nanos_avg_time", "Tempo medio round trip conferma pacchetti" },
  { "rpc_call_queue_length", "Lunghezza coda chiamate RPC" },
  { "rpc_processing_time_avg_time", "Tempo medio di elaborazione RPC" },
  { "rpc_queue_time_avg_time", "Tempo medio coda RPC" },
  { "send_data_packet_blocked_avg_time", 
    "Tempo medio invio pacchetti dati bloccati in rete" },
  { "send_data_packet_transfer_nanos_avg_time", 
    "Tempo medio trasferimento pacchetti dati inviati" },
  {"xceivers", "Ricetrasmettitori"},
  {"blocks", "blocchi"},
  {"items", "elementi"},
  {"cmTargetName", "Nome destinazione Cloudera Manager"},
  {"events", "eventi"},
  {"nanos", "nano"},
  {"failures", "errori"},
  {"transceivers", "ricetrasmettitori"},
  { "threshold_metric_msg", "Il valore {0} della metrica per {1} ha superato il valore di soglia" },
  };
  /**
   * 
   * @return Object[][] contents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the single static array shared by every instance of this class. ListResourceBundle
    // calls this once per instance, on the first lookup, and caches the resulting table, so the
    // rows are effectively fixed from that point on.
    return contents;
  }

}
