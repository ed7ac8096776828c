/*
 * Supplies German display text for a Hadoop DataNode monitoring target through the standard
 * ResourceBundle mechanism. ResourceBundle.getBundle picks this class when the requested locale is
 * German, and the inherited lookup calls getContents once to build its key table. Keys name target
 * properties, metric columns, metric groups, event fields and alert messages, and they must match
 * the keys used by the other locale classes exactly, including case. A key absent here is looked
 * up in the parent bundle of the getBundle chain before a MissingResourceException is thrown.
 * Entries with {0} and {1} are patterns whose numbered slots take positional arguments.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** 
 *
 * German resources for the Hadoop datanodes
 */
public class oracle_hadoop_datanodeMsg_de extends ListResourceBundle
{
  /**
   * Each row is a two-element pair, key first and then translation. ListResourceBundle casts the
   * key to String and throws NullPointerException if either element is null, and if a key appeared
   * twice the later row would replace the earlier one. Placeholders are filled by MessageFormat:
   * formatting threshold_metric_msg with 95 and Heap gives "Metrikwert 95 für Heap hat den
   * Schwellenwert überschritten". The one umlaut written as a Unicode escape becomes the same
   * character at compile time, while the literal umlauts elsewhere depend on the source being
   * compiled with a matching encoding.
   */
  static final Object[][] contents =
  {
  { "hadoop_datanode_rolestate", "Rollenstatus" },
  { "metric_url", "REST Fetchlet-Basis-URL" },
  { "oracle_hadoop_datanode", "Hadoop DataNode" },
  { "cm_url", "Cloudera Manager-URL" },
  { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },
  { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
  { "hadoop_datanode_status", "Status" },
  { "hadoop_datanode_response", "Antwort" },
  { "oracle_hadoop_datanode_response_status", "{0} ist über das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden." },
  { "oracle_hadoop_datanode_response_status_clear", "{0} ist aktiv." },
  { "service_role", "Rolle" },
  { "cloudera_event_id", "Ereignis-ID" },
  { "cloudera_event_content", "Ereignisinhalt" },
  { "event_severity", "Schweregrad" },
  { "event_url", "URL" },
  { "cmClusterName", "Hadoop-Clustername" },
  { "cloudera_events", "Cloudera Manager-Ereignisse" },
  { "hadoop_service", "Service" },
  { "cmServiceName", "Servicename" },
  { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },
  { "reads_from_local_client", "Lesevorgänge aus lokalen Clients" },
  { "writes_from_local_client", "Schreibvorgänge aus lokalen Clients" },
  { "reads_from_remote_client", "Lesevorgänge aus Remote-Clients" },
  { "writes_from_remote_client", "Schreibvorgänge aus Remote-Clients" },
  { "write_block_op_avg_time", "Durchschnittliche Schreibblockzeit" },
  { "read_block_op_avg_time", "Durchschnittliche Leseblockzeit" },
  { "copy_block_op_avg_time", "Durchschnittliche Kopierblockzeit" },
  { "replace_block_op_avg_time", "Durchschnittliche Ersetzungsblockzeit" },
  { "dfs_capacity_used", "Belegte HDFS-Speicherkapazität" },
  { "dfs_capacity_used_non_hdfs", "Belegte Nicht-HDFS-Speicherkapazität" },
  { "cache_used", "Belegter Cache" },
  { "cache_capacity", "Cachekapazität" },
  { "blocks_cached", "Gecachte Blöcke" },
  { "num_blocks_failed_to_cache", "Anzahl der Blöcke, die nicht gecacht werden konnten" },
  { "mem_virtual", "Virtueller Speicher" },
  { "mem_rss", "Residenter Speicher" },
  { "alerts", "Alerts " },
  { "events_critical", "Kritische Ereignisse" },
  { "block_verification_failures", "Blockprüfungsfehler" },
  { "jvm_non_heap_used_mb", "Belegter Nicht-Heap-JVM-Speicher (MB)" },
  { "jvm_heap_used_mb", "Belegter JVM-Heap-Speicher (MB)" },
  { "dn_read_write_metrics", "DataNode-Lese-/Schreibmetriken" },
  { "dn_resource_util_metrics", "DataNode-Ressourcenauslastungsmetriken" },
  { "dn_mem_util_metrics", "DataNode-Speicherauslastungsmetriken" },
  { "dn_alert_metrics", "DataNode-Alert-Metriken" },
  { "dn_block_metrics", "DataNode-Blockmetriken" },
  { "block_checksum_op_avg_time", "Blockprüfsumme - Durchschnittliche Zeit" },
  { "block_reports_avg_time", "Blockberichte - Durchschnittliche Zeit" },
  { "blocks_total", "Blöcke gesamt" },
  { "dfs_capacity", "Insgesamt konfigurierte HDFS-Speicherkapazität" },
  { "flush_nanos_avg_time", "Durchschnittliche Datenträger-Flushzeit" },
  { "fsync_nanos_avg_time", "Durchschnittliche Datenträger-Fsync-Zeit" },
  { "jvm_blocked_threads", "Blockierte Threads" },
  { "jvm_max_memory_mb", "Maximal zulässiger Speicher (MB)" },
  { "jvm_new_threads", "Neue Threads" },
  { "jvm_runnable_threads", "Ausführbare Threads" },
  { "jvm_terminated_threads", "Beendete Threads" },
  { "jvm_timed_waiting_threads", "Wartende Threads mit festgelegter Wartezeit" },
  { "jvm_waiting_threads", "Wartende Threads" },
  { "packet_ack_round_trip_time_nanos_avg_time", "Paketbestätigungs-Roundtrip - Durchschnittliche Zeit" },
  { "rpc_call_queue_length", "RPC-Aufrufqueuelänge" },
  { "rpc_processing_time_avg_time", "Durchschnittliche RPC-Verarbeitungszeit" },
  { "rpc_queue_time_avg_time", "Durchschnittliche RPC-Queuezeit" },
  { "send_data_packet_blocked_avg_time", "Datenpaket senden im Netzwerk blockiert - Durchschnittliche Zeit" },
  { "send_data_packet_transfer_nanos_avg_time", "Datenpaket senden - Durchschnittliche Übertragungszeit" },
  {"xceivers", "Sendeempfänger"},
  {"blocks", "Blöcke"},
  {"items", "Elemente"},
  {"cmTargetName", "Cloudera Manager-Zielname"},
  {"events", "Ereignisse"},
  {"nanos", "Nanos"},
  {"failures", "Fehler"},
  {"transceivers", "Sendeempfänger"},
  { "threshold_metric_msg", "Metrikwert {0} für {1} hat den Schwellenwert überschritten" },
  };  // end of contents
  /**
   * 
   * @return Object[][] contents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads it only
    // once, when it first builds its lookup table, so the order of rows affects nothing except
    // which row wins for a repeated key.
    return contents;
  }

}
