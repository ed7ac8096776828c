/*
 * Holds the French text for the HDFS monitoring target, using the same keys as the other language
 * bundles: names for the target and its properties, metric group and column labels, and the
 * patterns used for status, event and threshold messages. ResourceBundle.getBundle selects it for
 * a French locale through the _fr suffix, calls getContents, and looks up each key in the pairs it
 * returns. Keys not listed here fall back to the parent bundle in the lookup chain, if one is set.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Kept public and without explicit constructors so bundle loading can instantiate it by name. The
 * class name, including _fr, is what ties it to the French locale.
 */
public class oracle_hadoop_hdfsMsg_fr extends ListResourceBundle {
    /**
     * Each inner array is one {key, text} pair, and the key set mirrors the sibling bundles so
     * every label resolves in French. Values with {0} or {1} follow java.text.MessageFormat rules,
     * where a lone apostrophe opens a quoted section. That is why
     * oracle_hadoop_hdfs_response_status writes n''existe, which formats as one apostrophe, while
     * plain labels such as the local writes count keep a single one. With the argument hdfs1, that
     * pattern begins "hdfs1 est inaccessible". A null entry makes the first lookup throw
     * NullPointerException, and a repeated key keeps its later row.
     */
    static final Object[][] contents =
        new Object[][] {
            { "oracle_hadoop_hdfs",        "HDFS Hadoop"},
		    { "metric_url",                "URL de base de fetchlet REST"},
		    { "hadoop_hdfs_response",      "R\u00E9ponse"},
		    { "hadoop_hdfs_state",         "Etat du service"},
		    { "hadoop_hdfs_status",        "Statut"},
		    { "cm_url",                    "URL Cloudera Manager"},
            { "metric_metadata",           "M\u00E9tadonn\u00E9es de ressource de fetchlet REST"},
            { "cm_cred_type",              "Type d'informations d'identification Cloudera Manager"},
		    { "oracle_hadoop_hdfs_response_status", "{0} est inaccessible sur le r\u00E9seau, est arr\u00EAt\u00E9 ou n''existe pas."},
		    { "oracle_hadoop_hdfs_response_status_clear", "{0} est d\u00E9marr\u00E9."},
	            { "cloudera_hdfs_metrics", "Mesures HDFS" },
	            { "reads_from_local_client_datanode_sum", "Nombre de lectures locales" },
	            { "writes_from_local_client_datanode_sum", "Nombre d'\u00E9critures locales" },
	            { "reads_from_remote_client_datanode_sum", "Nombre de lectures \u00E0 distance" },
	            { "writes_from_remote_client_datanode_sum", "Nombre d'\u00E9critures \u00E0 distance" },
	            { "dfs_capacity_used_non_hdfs", "Capacit\u00E9 non-HDFS utilis\u00E9e" },
	            { "dfs_capacity_used", "Capacit\u00E9 HDFS utilis\u00E9e" },
                    { "hadoop_service", "Service" },
                    { "event_url", "URL" },
                    { "cmTargetName", "Nom de cible Cloudera Manager" },
                    { "cmClusterName", "Nom de cluster Hadoop" },
                    { "service_role", "R\u00F4le" },
	            { "cloudera_event_id",  "ID d'\u00E9v\u00E9nement" },
	            { "cloudera_event_content", "Contenu d'\u00E9v\u00E9nement" },
	            { "event_severity",  "Gravit\u00E9" },
	            { "cloudera_events", "Ev\u00E9nements Cloudera Manager" },
	            { "hdfs_nn_read_num_ops", "Nombre d'op\u00E9rations de lecture" },
	            { "hdfs_nn_create_num_ops", "Nombre d'op\u00E9rations de cr\u00E9ation" },
	            { "hdfs_nn_delete_num_ops", "Nombre d'op\u00E9rations de suppression" },
	            { "hdfs_nn_rename_num_ops", "Nombre d'op\u00E9rations de changement de nom" },
	            { "hdfs_nn_read_metric", "Mesures NameNode d'agr\u00E9gat" },
	            { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de d\u00E9tails, acc\u00E9dez \u00E0 : {1}" },
	            { "block_capacity", "Capacit\u00E9 de bloc du NameNode" },
	            { "blocks_with_corrupt_replicas", "Blocs avec des r\u00E9pliques endommag\u00E9es" },
	            { "dfs_capacity", "Capacit\u00E9 de stockage HDFS configur\u00E9e totale" },
	            { "events_critical_rate_across_datanodes", "Ev\u00E9nements critiques" },
	            { "events_important_rate_across_datanodes", "Ev\u00E9nements importants" },
	            { "excess_blocks", "Nombre total de blocs en trop" },
	            { "expired_heartbeats", "Nombre de signaux d'activit\u00E9 ayant expir\u00E9" },
	            { "flush_nanos_avg_time_across_datanodes", "Agr\u00E9gat de temps moyen de vidage de disque calcul\u00E9 sur tous les DataNodes" },
	            { "flush_nanos_rate_across_datanodes", "Agr\u00E9gat des vidages de disque calcul\u00E9 sur tous les DataNodes" },
	            { "missing_blocks", "Blocs manquants" },
	            { "packet_round_trip_time_nanos_avg_datanodes", "Agr\u00E9gat de dur\u00E9e moyenne d'aller-retour d'accus\u00E9 de r\u00E9ception de paquet calcul\u00E9 sur tous les DataNodes" },
	            { "pending_deletion_blocks", "Nombre de blocs en attente de suppression" },
	            { "pending_replication_blocks", "Nombre de blocs avec r\u00E9plication en attente" },
	            { "scheduled_replication_blocks", "Nombre de blocs avec r\u00E9plication actuellement programm\u00E9e" },
	            { "send_data_packet_blocked_avg_datanodes", "Agr\u00E9gat de temps moyen d'envoi de paquet de donn\u00E9es bloqu\u00E9 sur le r\u00E9seau calcul\u00E9 sur tous les DataNodes" },
	            { "send_data_packet_transfer_avg_datanodes", "Agr\u00E9gat de temps moyen d'envoi de paquet de donn\u00E9es transf\u00E9r\u00E9 calcul\u00E9 sur tous les DataNodes" },
	            { "total_blocks_read_rate_across_datanodes", "Agr\u00E9gat de nombre total de blocs lus calcul\u00E9 sur tous les DataNodes" },
	            { "total_blocks_written_rate_across_datanodes", "Agr\u00E9gat de nombre total de blocs \u00E9crits calcul\u00E9 sur tous les DataNodes" },
	            { "total_xceivers_across_datanodes", "Agr\u00E9gat de nombre total d'\u00E9metteurs-r\u00E9cepteurs calcul\u00E9 sur tous les DataNodes" },
	            { "under_replicated_blocks", "Blocs sous-r\u00E9pliqu\u00E9s" },
	            { "xceivers_across_datanodes", "Agr\u00E9gat d'\u00E9metteurs-r\u00E9cepteurs calcul\u00E9 sur tous les DataNodes" },
				{ "cloudera_hdfs_dn_metrics",  "Mesures de DataNode HDFS"},
				{ "cloudera_hdfs_blocks_metrics",  "Mesures de bloc HDFS"},
				{ "cloudera_hdfs_read_write_metrics",  "Mesures de lecture-\u00E9criture HDFS"},
				{ "heartbeats",  "signaux d'activit\u00E9"},
				{ "reads_from_remote_client_datanode_rate",  "Taux de lectures distantes (ops/s)"},
				{ "cloudera_hdfs_alert_metrics", "Mesures d'alerte HDFS"},
				{ "writes_from_remote_client_datanode_rate",  "Taux d'\u00E9critures distantes (ops/s)"},
				{ "alerts_datanode_avg_rate", "Taux d'alerte moyen de DataNode"},
				{ "reads_from_local_client_datanode_rate",  "Taux de lectures locales (ops/s)"},
				{ "writes_from_local_client_datanode_rate",  "Taux d'\u00E9critures locales (ops/s)"},
				{ "transceivers", "\u00E9metteurs-r\u00E9cepteurs"},
				{ "threshold_metric_msg",  "La valeur de mesure {0} pour {1} a d\u00E9pass\u00E9 la valeur de seuil"}
        };

    /**
     * ListResourceBundle invokes this once, under synchronization, when the first key or the key
     * set is requested. From then on its internal map, not this method, answers every lookup, so
     * edits made to the rows after that point do not reach an already loaded bundle.
     */
    public Object[][] getContents() {
        // Gives out the static array directly rather than a copy, so all instances of this class
        // share the same rows. The array is also reachable by other classes in this package
        // through the package-visible field.
        return contents;
    }
}
