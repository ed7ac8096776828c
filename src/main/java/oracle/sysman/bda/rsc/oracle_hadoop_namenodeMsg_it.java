/*
 * Supplies Italian display text for a Hadoop NameNode monitoring target: captions for target
 * properties, metric groups and metric columns, and message patterns for availability, Cloudera
 * Manager events and threshold alerts. ResourceBundle.getBundle loads this class for an Italian
 * locale because of its _it suffix on the shared base name. On first use, ListResourceBundle takes
 * the pairs from getContents once and keeps them in a map for later lookups. Missing keys fall
 * back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Holds no instance fields, so each instance serves the same static table, and the bundle is
 * cached per base name and locale.
 */
public class oracle_hadoop_namenodeMsg_it extends ListResourceBundle {
   /**
    * Every inner array lists a key before its Italian text. A null key or value, or a non-String
    * key, stops the bundle from loading, and a key given twice keeps its last value. Placeholder
    * indexes match the other locales, so oracle_hadoop_namenode_response_clear with nn1 gives "nn1
    * è attivo.", and threshold_metric_msg still takes the metric value first and its subject
    * second. Fragments such as blocks, items and connections are written in lowercase.
    */
   static final Object[][] contents = new Object[][]{{"oracle_hadoop_namenode", "NameNode Hadoop"}, {"metric_url", "URL base fetchlet REST"}, {"hadoop_namenode_status", "Stato"}, {"hadoop_namenode_response", "Risposta"}, {"cm_url", "URL Cloudera Manager"}, {"metric_metadata", "Metadati risorsa fetchlet REST"}, {"hadoop_namenode_rolestate", "Stato ruolo"}, {"cm_cred_type", "Tipo credenziale Cloudera Manager"}, {"oracle_hadoop_namenode_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."}, {"oracle_hadoop_namenode_response_status_clear", "{0} è attivo."}, {"service_role", "Ruolo"}, {"cloudera_event_id", "ID evento"}, {"cloudera_event_content", "Contenuto evento"}, {"event_severity", "Severità"}, {"event_url", "URL"}, {"cmClusterName", "Nome cluster Hadoop"}, {"cloudera_events", "Eventi Cloudera Manager"}, {"hadoop_service", "Servizio"}, {"cmServiceName", "Nome servizio"}, {"cloudera_namenode_metrics", "Metriche NameNode"}, {"create_num_ops", "Numero di operazioni di creazione"}, {"delete_num_ops", "Numero di operazioni di eliminazione"}, {"rename_num_ops", "Numero di operazioni di ridenominazione"}, {"syncs_num_ops", "Numero di operazioni di sincronizzazione"}, {"file_info_num_ops", "Numero di operazioni di informazioni file"}, {"get_block_locations_num_ops", "Numero di operazioni di posizione del blocco"}, {"get_listing_ops", "Numero di operazioni di elenco"}, {"nn_read_num_ops", "Numero di operazioni di lettura"}, {"nn_read_metric", "Metriche di lettura"}, {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"}, {"block_capacity", "Capacità blocchi di NameNode"}, {"blocks_total", "Blocchi totali"}, {"blocks_with_corrupt_replicas", "Blocchi con repliche danneggiate"}, {"cgroup_mem_page_cache", "Uso cache pagine cgroup ruolo"}, {"cgroup_mem_rss", "Memoria residente cgroup ruolo"}, {"cgroup_mem_swap", "Uso swapping cgroup ruolo"}, {"dfs_capacity", "Totale capacità memorizzazione HDFS configurata"}, {"dfs_capacity_free", "DFS libero"}, {"dfs_capacity_used", "Spazio di memorizzazione utilizzato da file HDFS"}, {"dfs_capacity_used_non_hdfs", "Spazio di memorizzazione utilizzato da file non HDFS"}, {"excess_blocks", "Totale numero blocchi in eccesso"}, {"jvm_blocked_threads", "Thread bloccati"}, {"jvm_heap_used_mb", "Totale quantità di memoria heap utilizzata (MB)"}, {"jvm_max_memory_mb", "Memoria massima consentita (MB)"}, {"jvm_new_threads", "Nuovi thread"}, {"jvm_runnable_threads", "Thread eseguibili"}, {"jvm_terminated_threads", "Thread terminati"}, {"jvm_timed_waiting_threads", "Thread in attesa temporizzati"}, {"jvm_waiting_threads", "Thread in attesa"}, {"mem_rss", "Memoria residente utilizzata"}, {"mem_virtual", "Memoria virtuale utilizzata"}, {"missing_blocks", "Blocchi mancanti"}, {"nn_time_since_last_checkpoint", "Tempo dall'ultimo checkpoint del file system"}, {"pending_deletion_blocks", "Numero di blocchi in attesa di eliminazione"}, {"pending_replication_blocks", "Numero di blocchi con replica in sospeso"}, {"rpc_call_queue_length", "Lunghezza code chiamate RPC"}, {"rpc_num_open_connections", "Connessioni RPC aperte"}, {"rpc_processing_time_avg_time", "Tempo medio di elaborazione RPC"}, {"rpc_queue_time_avg_time", "Tempo medio coda RPC"}, {"syncs_avg_time", "Tempo medio di sincronizzazione Modifica log"}, {"transactions_since_last_checkpoint", "Transazioni dall'ultimo checkpoint di log"}, {"transactions_since_last_log_roll", "Transazioni dall'ultimo riporto log"}, {"under_replicated_blocks", "Blocchi con replica insufficiente"}, {"xceivers", "Ricetrasmettitori"}, {"nn_mem_res_util_metrics", "Metriche utilizzo risorse di memoria NameNode"}, {"cloudera_nn_block_metrics", "Metriche blocchi NameNode"}, {"blocks", "blocchi"}, {"items", "elementi"}, {"cmTargetName", "Nome destinazione Cloudera Manager"}, {"block_total", "Blocchi totali"}, {"connections", "connessioni"}, {"transceivers", "ricetrasmettitori"}, {"threshold_metric_msg", "Il valore {0} della metrica per {1} ha superato il valore di soglia"}};

   @Override
   public Object[][] getContents() {
      // Returns the shared static array directly, so altering its elements would change the
      // Italian text for all users of this class in the JVM.
      return contents;
   }
}
