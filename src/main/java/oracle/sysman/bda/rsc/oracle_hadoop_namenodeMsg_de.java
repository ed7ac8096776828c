/*
 * Supplies German display text for a Hadoop NameNode monitoring target: labels for properties,
 * metric groups and metric columns, plus message patterns for status, event and threshold alerts.
 * ResourceBundle.getBundle picks this class for a German locale because of the _de suffix on the
 * shared base name. On the first key lookup, ListResourceBundle calls getContents once and copies
 * the pairs into its own map, so later lookups do not read the array again. Any key missing here
 * is resolved through the parent bundle chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Keeps no instance state, so every instance serves the same static table, and ResourceBundle
 * caches the loaded bundle for each base name and locale.
 */
public class oracle_hadoop_namenodeMsg_de extends ListResourceBundle {
   /**
    * Each inner array holds a key followed by its German text. Keys must be non-null Strings and
    * values must be non-null, or loading the bundle fails, and a repeated key keeps only its last
    * value. Entries containing {0} and {1} use MessageFormat placeholders, and their indexes must
    * survive translation. For example, threshold_metric_msg with the arguments 42 and Heap reads
    * "Metrikwert 42 für Heap hat den Schwellenwert überschritten". xceivers and transceivers share
    * one text, but blocks_total and block_total are separate keys.
    */
   static final Object[][] contents = new Object[][]{{"oracle_hadoop_namenode", "Hadoop NameNode"}, {"metric_url", "REST Fetchlet-Basis-URL"}, {"hadoop_namenode_status", "Status"}, {"hadoop_namenode_response", "Antwort"}, {"cm_url", "Cloudera Manager-URL"}, {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"}, {"hadoop_namenode_rolestate", "Rollenstatus"}, {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"}, {"oracle_hadoop_namenode_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."}, {"oracle_hadoop_namenode_response_status_clear", "{0} ist aktiv."}, {"service_role", "Rolle"}, {"cloudera_event_id", "Ereignis-ID"}, {"cloudera_event_content", "Ereignisinhalt"}, {"event_severity", "Schweregrad"}, {"event_url", "URL"}, {"cmClusterName", "Hadoop-Clustername"}, {"cloudera_events", "Cloudera Manager-Ereignisse"}, {"hadoop_service", "Service"}, {"cmServiceName", "Servicename"}, {"cloudera_namenode_metrics", "NameNode-Metriken"}, {"create_num_ops", "Anzahl Erstellungsvorgänge"}, {"delete_num_ops", "Anzahl Löschvorgänge"}, {"rename_num_ops", "Anzahl Umbenennungsvorgänge"}, {"syncs_num_ops", "Anzahl Synchronisierungsvorgänge"}, {"file_info_num_ops", "Anzahl Dateiinfovorgänge"}, {"get_block_locations_num_ops", "Anzahl Blocksuchvorgänge"}, {"get_listing_ops", "Anzahl Auflistungsvorgänge"}, {"nn_read_num_ops", "Anzahl Lesevorgänge"}, {"nn_read_metric", "Lesemetriken"}, {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"}, {"block_capacity", "Die Blockkapazität des NameNode"}, {"blocks_total", "Blöcke gesamt"}, {"blocks_with_corrupt_replicas", "Blöcke mit fehlerhaften Replikaten"}, {"cgroup_mem_page_cache", "Seitencacheverwendung der Cgroup der Rolle"}, {"cgroup_mem_rss", "Residenter Speicher der Cgroup der Rolle"}, {"cgroup_mem_swap", "Swap-Verwendung der Cgroup der Rolle"}, {"dfs_capacity", "Insgesamt konfigurierte HDFS-Speicherkapazität"}, {"dfs_capacity_free", "DFS frei"}, {"dfs_capacity_used", "Von HDFS-Dateien belegter Speicherplatz"}, {"dfs_capacity_used_non_hdfs", "Von Nicht-HDFS-Dateien belegter Speicherplatz"}, {"excess_blocks", "Gesamtanzahl übermäßige Blöcke"}, {"jvm_blocked_threads", "Blockierte Threads"}, {"jvm_heap_used_mb", "Gesamtmenge des belegten Heap-Speichers (MB)"}, {"jvm_max_memory_mb", "Maximal zulässiger Speicher (MB)"}, {"jvm_new_threads", "Neue Threads"}, {"jvm_runnable_threads", "Ausführbare Threads"}, {"jvm_terminated_threads", "Beendete Threads"}, {"jvm_timed_waiting_threads", "Wartende Threads mit festgelegter Wartezeit"}, {"jvm_waiting_threads", "Wartende Threads"}, {"mem_rss", "Belegter residenter Speicher"}, {"mem_virtual", "Belegter virtueller Speicher"}, {"missing_blocks", "Fehlende Blöcke"}, {"nn_time_since_last_checkpoint", "Zeit seit dem letzten Dateisystem-Checkpoint"}, {"pending_deletion_blocks", "Anzahl der Blöcke, deren Löschung ansteht"}, {"pending_replication_blocks", "Anzahl der Blöcke, deren Replikation ansteht"}, {"rpc_call_queue_length", "RPC-Aufrufqueuelängen"}, {"rpc_num_open_connections", "Offene RPC-Verbindungen"}, {"rpc_processing_time_avg_time", "Durchschnittliche RPC-Verarbeitungszeit"}, {"rpc_queue_time_avg_time", "Durchschnittliche RPC-Queuezeit"}, {"syncs_avg_time", "Durchschnittliche Synchronisierungszeit von Bearbeitungslog"}, {"transactions_since_last_checkpoint", "Transaktionen seit letztem Log-Checkpoint"}, {"transactions_since_last_log_roll", "Transaktionen seit letzter Logrotation"}, {"under_replicated_blocks", "Blöcke mit mangelnder Replikation"}, {"xceivers", "Sendeempfänger"}, {"nn_mem_res_util_metrics", "NameNode-Speicherressourcen-Auslastungsmetriken"}, {"cloudera_nn_block_metrics", "NameNode-Blockmetriken"}, {"blocks", "Blöcke"}, {"items", "Elemente"}, {"cmTargetName", "Cloudera Manager-Zielname"}, {"block_total", "Gesamte Blöcke"}, {"connections", "Verbindungen"}, {"transceivers", "Sendeempfänger"}, {"threshold_metric_msg", "Metrikwert {0} für {1} hat den Schwellenwert überschritten"}};

   @Override
   public Object[][] getContents() {
      // Returns the shared static array itself rather than a copy, so any change made to it would
      // change the German text for every user of this class in the JVM.
      return contents;
   }
}
