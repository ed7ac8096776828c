/*
 * Provides the Italian strings for the HDFS monitoring target, using the same keys as its Spanish
 * and French counterparts: target and property names, metric group and column labels, and message
 * patterns for availability, Cloudera events and threshold alerts. As a ListResourceBundle
 * subclass, ResourceBundle.getBundle finds it for an Italian locale through the _it suffix.
 * getContents then supplies the pairs, and lookups by key read from them.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public, with the implicit no-argument constructor, so the bundle loader can create it from its
 * class name. The _it suffix decides which locale it serves.
 */
public class oracle_hadoop_hdfsMsg_it extends ListResourceBundle {
    /**
     * Rows are {key, text} pairs, and every key should stay in step with the other bundles. A key
     * missing here is looked up in the parent bundle or, failing that, raises
     * MissingResourceException. Patterns use java.text.MessageFormat placeholders filled in order:
     * threshold_metric_msg with the arguments missing_blocks and hdfs1 gives "Il valore
     * missing_blocks della metrica per hdfs1 ha superato il valore di soglia". Loading copies the
     * rows into a map, so a null key or value throws NullPointerException on first lookup, and a
     * duplicated key keeps the later text. Accented vowels are Unicode escapes that the compiler
     * resolves, keeping the file ASCII-only.
     */
    static final Object[][] contents =
        new Object[][] {
            { "oracle_hadoop_hdfs",        "HDFS Hadoop"},
		    { "metric_url",                "URL base fetchlet REST"},
		    { "hadoop_hdfs_response",      "Risposta"},
		    { "hadoop_hdfs_state",         "Stato del servizio"},
		    { "hadoop_hdfs_status",        "Stato"},
		    { "cm_url",                    "URL Cloudera Manager"},
            { "metric_metadata",           "Metadati risorsa fetchlet REST"},
            { "cm_cred_type",              "Tipo credenziale Cloudera Manager"},
		    { "oracle_hadoop_hdfs_response_status", "{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste."},
		    { "oracle_hadoop_hdfs_response_status_clear", "{0} \u00E8 attivo."},
	            { "cloudera_hdfs_metrics", "Metriche HDFS" },
	            { "reads_from_local_client_datanode_sum", "Numero di letture locali" },
	            { "writes_from_local_client_datanode_sum", "Numero di scritture locali" },
	            { "reads_from_remote_client_datanode_sum", "Numero di letture remote" },
	            { "writes_from_remote_client_datanode_sum", "Numero di scritture remote" },
	            { "dfs_capacity_used_non_hdfs", "Capacit\u00E0 utilizzata non HDFS" },
	            { "dfs_capacity_used", "Capacit\u00E0 utilizzata HDFS" },
                    { "hadoop_service", "Servizio" },
                    { "event_url", "URL" },
                    { "cmTargetName", "Nome destinazione Cloudera Manager" },
                    { "cmClusterName", "Nome cluster Hadoop" },
                    { "service_role", "Ruolo" },
	            { "cloudera_event_id",  "ID evento" },
	            { "cloudera_event_content", "Contenuto evento" },
	            { "event_severity",  "Severit\u00E0" },
	            { "cloudera_events", "Eventi Cloudera Manager" },
	            { "hdfs_nn_read_num_ops", "Numero di operazioni di lettura" },
	            { "hdfs_nn_create_num_ops", "Numero di operazioni di creazione" },
	            { "hdfs_nn_delete_num_ops", "Numero di operazioni di eliminazione" },
	            { "hdfs_nn_rename_num_ops", "Numero di operazioni di ridenominazione" },
	            { "hdfs_nn_read_metric", "Metriche NameNode aggregate" },
	            { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },
	            { "block_capacity", "Capacit\u00E0 blocchi di NameNode" },
	            { "blocks_with_corrupt_replicas", "Blocchi con repliche danneggiate" },
	            { "dfs_capacity", "Totale capacit\u00E0 memorizzazione HDFS configurata" },
	            { "events_critical_rate_across_datanodes", "Eventi critici" },
	            { "events_important_rate_across_datanodes", "Eventi importanti" },
	            { "excess_blocks", "Totale numero blocchi in eccesso" },
	            { "expired_heartbeats", "Numero di heartbeat scaduti" },
	            { "flush_nanos_avg_time_across_datanodes", "Tempo medio aggregato flush disco calcolato su tutti i DataNodes" },
	            { "flush_nanos_rate_across_datanodes", "Aggregato flush disco calcolato su tutti i DataNodes" },
	            { "missing_blocks", "Blocchi mancanti" },
	            { "packet_round_trip_time_nanos_avg_datanodes", "Tempo medio aggregato round trip conferma pacchetti calcolato su tutti i DataNodes" },
	            { "pending_deletion_blocks", "Numero di blocchi in attesa di eliminazione" },
	            { "pending_replication_blocks", "Numero di blocchi con replica in sospeso" },
	            { "scheduled_replication_blocks", "Numero di blocchi con replica attualmente pianificata" },
	            { "send_data_packet_blocked_avg_datanodes", "Tempo medio aggregato invio pacchetti dati bloccati in rete calcolato su tutti i DataNodes" },
	            { "send_data_packet_transfer_avg_datanodes", "Tempo medio aggregato trasferimento pacchetti dati inviati calcolato su tutti i DataNodes" },
	            { "total_blocks_read_rate_across_datanodes", "Totale aggregato blocchi lettura calcolato su tutti i DataNodes" },
	            { "total_blocks_written_rate_across_datanodes", "Totale aggregato blocchi scrittura calcolato su tutti i DataNodes" },
	            { "total_xceivers_across_datanodes", "Totale aggregato ricetrasmettitori calcolato su tutti i DataNodes" },
	            { "under_replicated_blocks", "Blocchi con replica insufficiente" },
	            { "xceivers_across_datanodes", "Aggregato ricetrasmettitori calcolato su tutti i DataNodes" },
				{ "cloudera_hdfs_dn_metrics",  "Metriche DataNode HDFS"},
				{ "cloudera_hdfs_blocks_metrics",  "Metriche blocchi HDFS"},
				{ "cloudera_hdfs_read_write_metrics",  "Metriche letture/scritture HDFS"},
				{ "heartbeats",  "heartbeat"},
				{ "reads_from_remote_client_datanode_rate",  "Frequenza letture remote (operazioni/sec)"},
				{ "cloudera_hdfs_alert_metrics", "Metriche alert HDFS"},
				{ "writes_from_remote_client_datanode_rate", "Frequenza scritture remote (operazioni/sec)"},
				{ "alerts_datanode_avg_rate", "Frequenza media alert nodo dati"},
				{ "reads_from_local_client_datanode_rate", "Frequenza letture locali (operazioni/sec)"},
				{ "writes_from_local_client_datanode_rate", "Frequenza scritture locali (operazioni/sec)"},
				{ "transceivers", "ricetrasmettitori"},
				{ "threshold_metric_msg",  "Il valore {0} della metrica per {1} ha superato il valore di soglia"}
        };

    /**
     * ListResourceBundle reads this once, in its synchronized first load, which a key or key-set
     * request triggers. After that, the loaded map answers every lookup and this method is not
     * consulted again.
     */
    public Object[][] getContents() {
        // Returns the one static array shared by every instance of this class, not a copy of it.
        return contents;
    }
}
