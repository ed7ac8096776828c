/*
 * Supplies French display text for a Hadoop NameNode monitoring target: labels for target
 * properties, metric groups and metric columns, and message patterns for reachability, Cloudera
 * Manager events and threshold alerts. A French locale resolves to this class through the _fr
 * suffix that ResourceBundle.getBundle appends to the base name. ListResourceBundle pulls the
 * pairs from getContents on the first lookup and then answers from an internal map. Keys not
 * defined here are looked up in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Carries no instance state of its own, so every instance answers from the same static table, and
 * ResourceBundle reuses the loaded bundle for the same base name and locale.
 */
public class oracle_hadoop_namenodeMsg_fr extends ListResourceBundle {
   /**
    * Each pair is a key followed by its French text, and keys are compared exactly. Loading fails
    * on a null key or value or on a non-String key, and for a repeated key the later value wins.
    * In the one pattern with a placeholder that also contains an apostrophe, the apostrophe is
    * written doubled, which MessageFormat renders as a single apostrophe. So
    * oracle_hadoop_namenode_response_status formatted with nn1 reads "nn1 est inaccessible sur le
    * réseau, est arrêté ou n'existe pas." Entries without placeholders carry single apostrophes as
    * plain text.
    */
   static final Object[][] contents = new Object[][]{{"oracle_hadoop_namenode", "Hadoop NameNode"}, {"metric_url", "URL de base de fetchlet REST"}, {"hadoop_namenode_status", "Statut"}, {"hadoop_namenode_response", "Réponse"}, {"cm_url", "URL Cloudera Manager"}, {"metric_metadata", "Métadonnées de ressource de fetchlet REST"}, {"hadoop_namenode_rolestate", "Etat de rôle"}, {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"}, {"oracle_hadoop_namenode_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."}, {"oracle_hadoop_namenode_response_status_clear", "{0} est démarré."}, {"service_role", "Rôle"}, {"cloudera_event_id", "ID d'événement"}, {"cloudera_event_content", "Contenu d'événement"}, {"event_severity", "Gravité"}, {"event_url", "URL"}, {"cmClusterName", "Nom de cluster Hadoop"}, {"cloudera_events", "Evénements Cloudera Manager"}, {"hadoop_service", "Service"}, {"cmServiceName", "Nom de service"}, {"cloudera_namenode_metrics", "Mesures NameNode"}, {"create_num_ops", "Nombre d'opérations de création"}, {"delete_num_ops", "Nombre d'opérations de suppression"}, {"rename_num_ops", "Nombre d'opérations de changement de nom"}, {"syncs_num_ops", "Nombre d'opérations de synchronisation"}, {"file_info_num_ops", "Nombre d'opérations d'information sur les fichiers"}, {"get_block_locations_num_ops", "Nombre d'opérations d'emplacement de bloc"}, {"get_listing_ops", "Nombre d'opérations de liste"}, {"nn_read_num_ops", "Nombre d'opérations de lecture"}, {"nn_read_metric", "Mesures de lecture"}, {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"}, {"block_capacity", "Capacité de bloc du NameNode"}, {"blocks_total", "Nombre total de blocs"}, {"blocks_with_corrupt_replicas", "Blocs avec des répliques endommagées"}, {"cgroup_mem_page_cache", "Utilisation du cache de page du cgroup du rôle"}, {"cgroup_mem_rss", "Mémoire résidente du cgroup du rôle"}, {"cgroup_mem_swap", "Utilisation de la mémoire de swap du cgroup du rôle"}, {"dfs_capacity", "Capacité de stockage HDFS configurée totale"}, {"dfs_capacity_free", "DFS libre"}, {"dfs_capacity_used", "Espace de stockage utilisé par les fichiers HDFS"}, {"dfs_capacity_used_non_hdfs", "Espace de stockage utilisé par les fichiers non HDFS"}, {"excess_blocks", "Nombre total de blocs en trop"}, {"jvm_blocked_threads", "Threads bloqués"}, {"jvm_heap_used_mb", "Quantité totale de portion de mémoire utilisée (Mo)"}, {"jvm_max_memory_mb", "Mémoire autorisée maximale (Mo)"}, {"jvm_new_threads", "Nouveaux threads"}, {"jvm_runnable_threads", "Threads exécutables"}, {"jvm_terminated_threads", "Threads interrompus"}, {"jvm_timed_waiting_threads", "Threads en attente temporisés"}, {"jvm_waiting_threads", "Threads en attente"}, {"mem_rss", "Mémoire résidente utilisée"}, {"mem_virtual", "Mémoire virtuelle utilisée"}, {"missing_blocks", "Blocs manquants"}, {"nn_time_since_last_checkpoint", "Temps écoulé depuis le dernier point de reprise de système de fichiers"}, {"pending_deletion_blocks", "Nombre de blocs en attente de suppression"}, {"pending_replication_blocks", "Nombre de blocs avec réplication en attente"}, {"rpc_call_queue_length", "Longueurs de file d'attente d'appel RPC"}, {"rpc_num_open_connections", "Connexions RPC ouvertes"}, {"rpc_processing_time_avg_time", "Temps moyen de traitement RPC"}, {"rpc_queue_time_avg_time", "Durée moyenne de file d'attente RPC"}, {"syncs_avg_time", "Temps moyen de synchronisation de journal des modifications"}, {"transactions_since_last_checkpoint", "Transactions depuis le dernier point de reprise de journal"}, {"transactions_since_last_log_roll", "Transactions depuis le dernier remplacement de journal"}, {"under_replicated_blocks", "Blocs sous-répliqués"}, {"xceivers", "Emetteurs-récepteurs"}, {"nn_mem_res_util_metrics", "Mesures d'utilisation des ressources mémoire NameNode"}, {"cloudera_nn_block_metrics", "Mesures de bloc NameNode"}, {"blocks", "blocs"}, {"items", "éléments"}, {"cmTargetName", "Nom de cible Cloudera Manager"}, {"block_total", "Nombre total de blocs"}, {"connections", "connexions"}, {"transceivers", "émetteurs-récepteurs"}, {"threshold_metric_msg", "La valeur de mesure {0} pour {1} a dépassé la valeur de seuil"}};

   @Override
   public Object[][] getContents() {
      // Gives out the static array itself, not a copy, so a caller that changed it would change
      // the French text seen by every user of this class.
      return contents;
   }
}
