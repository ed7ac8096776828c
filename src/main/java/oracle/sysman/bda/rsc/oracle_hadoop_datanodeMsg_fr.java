/*
 * Provides French strings for the Hadoop DataNode target, covering configuration properties,
 * per-metric labels, short words such as blocks and events, metric group titles and alert text.
 * The class plugs into ResourceBundle.getBundle for French locales: getContents supplies the rows,
 * and ListResourceBundle turns them into a key table on first use. Lookups of keys not listed here
 * continue to the parent bundle, and a MissingResourceException is thrown only if no bundle in the
 * chain has the key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/** 
 *
 * French resources for the Hadoop datanodes
 */
public class oracle_hadoop_datanodeMsg_fr extends ListResourceBundle
{
  /**
   * The doubled apostrophe in n''existe matters where a value is a MessageFormat pattern.
   * MessageFormat treats a single quote as the opening of quoted literal text and drops it, and it
   * renders two quotes as one. So formatting oracle_hadoop_datanode_response_status with dn01
   * yields "dn01 est inaccessible sur le réseau, est arrêté ou n'existe pas." Each row must keep
   * exactly a String key followed by a non-null value, or building the lookup table throws.
   */
  static final Object[][] contents =
  {
  { "hadoop_datanode_rolestate", "Etat de rôle" },
  { "metric_url", "URL de base de fetchlet REST" },
  { "oracle_hadoop_datanode", "Hadoop DataNode" },
  { "cm_url", "URL Cloudera Manager" },
  { "metric_metadata", "Métadonnées de ressource de fetchlet REST" },
  { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
  { "hadoop_datanode_status", "Statut" },
  { "hadoop_datanode_response", "Réponse" },
  { "oracle_hadoop_datanode_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
  { "oracle_hadoop_datanode_response_status_clear", "{0} est démarré." },
  { "service_role", "Rôle" },
  { "cloudera_event_id", "ID d'événement" },
  { "cloudera_event_content", "Contenu d'événement" },
  { "event_severity", "Gravité" },
  { "event_url", "URL" },
  { "cmClusterName", "Nom de cluster Hadoop" },
  { "cloudera_events", "Evénements Cloudera Manager" },
  { "hadoop_service", "Service" },
  { "cmServiceName", "Nom de service" },
  { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },
  { "reads_from_local_client", "Lectures à partir de clients locaux" },
  { "writes_from_local_client", "Ecritures à partir de clients locaux" },
  { "reads_from_remote_client", "Lectures à partir de clients distants" },
  { "writes_from_remote_client", "Ecritures à partir de clients distants" },
  { "write_block_op_avg_time", "Temps moyen de blocage d'écriture" },
  { "read_block_op_avg_time", "Temps moyen de blocage de lecture" },
  { "copy_block_op_avg_time", "Temps moyen de blocage de copie" },
  { "replace_block_op_avg_time", "Temps moyen de blocage de remplacement" },
  { "dfs_capacity_used", "Capacité de stockage HDFS utilisée" },
  { "dfs_capacity_used_non_hdfs", "Capacité de stockage non HDFS utilisée" },
  { "cache_used", "Cache utilisé" },
  { "cache_capacity", "Capacité de la mémoire cache" },
  { "blocks_cached", "Blocs mis en mémoire cache" },
  { "num_blocks_failed_to_cache", "Echec de la mise en cache du nombre de blocs" },
  { "mem_virtual", "Mémoire virtuelle" },
  { "mem_rss", "Mémoire résidente" },
  { "alerts", "Alertes" },
  { "events_critical", "Evénements critiques" },
  { "block_verification_failures", "Echecs de la vérification de bloc" },
  { "jvm_non_heap_used_mb", "Mémoire hors portion de mémoire JVM utilisée en Mo" },
  { "jvm_heap_used_mb", "Portion de mémoire JVM utilisée en Mo" },
  { "dn_read_write_metrics", "Mesures de lecture et d'écriture DataNode" },
  { "dn_resource_util_metrics", "Mesures d'utilisation des ressources DataNode" },
  { "dn_mem_util_metrics", "Mesures d'utilisation de mémoire DataNode" },
  { "dn_alert_metrics", "Mesures d'alerte DataNode" },
  { "dn_block_metrics", "Mesures de bloc DataNode" },
  { "block_checksum_op_avg_time", "Temps moyen de checksum de bloc" },
  { "block_reports_avg_time", "Temps moyen de rapports de bloc" },
  { "blocks_total", "Nombre total de blocs" },
  { "dfs_capacity", "Capacité de stockage HDFS configurée totale" },
  { "flush_nanos_avg_time", "Temps moyen de vidage de disque" },
  { "fsync_nanos_avg_time", "Temps moyen de synchronisation de fichier de disque" },
  { "jvm_blocked_threads", "Threads bloqués" },
  { "jvm_max_memory_mb", "Mémoire autorisée maximale (Mo)" },
  { "jvm_new_threads", "Nouveaux threads" },
  { "jvm_runnable_threads", "Threads exécutables" },
  { "jvm_terminated_threads", "Threads interrompus" },
  { "jvm_timed_waiting_threads", "Threads en attente temporisés" },
  { "jvm_waiting_threads", "Threads en attente" },
  { "packet_ack_round_trip_time_nanos_avg_time", "Durée moyenne d'aller-retour d'accusé de réception de paquet" },
  { "rpc_call_queue_length", "Longueur de file d'attente d'appel RPC" },
  { "rpc_processing_time_avg_time", "Temps moyen de traitement RPC" },
  { "rpc_queue_time_avg_time", "Durée moyenne de file d'attente RPC" },
  { "send_data_packet_blocked_avg_time", 
    "Temps moyen d'envoi de paquet de données bloqué sur le réseau" },
  { "send_data_packet_transfer_nanos_avg_time", 
    "Temps moyen d'envoi de paquet de données transféré" },
  {"xceivers", "Emetteurs-récepteurs"},
  {"blocks", "blocs"},
  {"items", "éléments"},
  {"cmTargetName", "Nom de cible Cloudera Manager"},
  {"events", "événements"},
  {"nanos", "nanos"},
  {"failures", "échecs"},
  {"transceivers", "émetteurs-récepteurs"},
  { "threshold_metric_msg", "La valeur de mesure {0} pour {1} a dépassé la valeur de seuil" },
  };
  /**
   * 
   * @return Object[][] contents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array by reference. ListResourceBundle reads it once, when the first
    // lookup on this bundle builds its key table, and the resulting lookups match only on the
    // first element of each row, compared case-sensitively.
    return contents;
  }

}
