/*
 * Supplies the German labels and message patterns for an HDFS monitoring target. These cover
 * connection and credential fields, the target-up and target-down messages, event fields, NameNode
 * operation counts, capacity and block figures, aggregates computed across DataNodes, and titles
 * for the data node, blocks, read/write and alert metric pages. ResourceBundle.getBundle picks
 * this class for a German locale from the _de suffix and reads the pairs through getContents. A
 * key absent here is looked up next in the base bundle with no suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class name is the base name plus _de, which is the name getBundle searches for. Renaming the
 * class or moving its package stops German lookups from finding it.
 */
public class oracle_hadoop_hdfsMsg_de extends ListResourceBundle
{
    /**
     * Returns the static array rather than a copy. ListResourceBundle reads it to fill its own key
     * map and then answers lookups from that map.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Each row is a {key, value} pair, and the String keys are matched exactly. The comments above
     * some rows mark the page titles that group labels by metric page. The rate labels state their
     * unit, operations per second, in the text itself. threshold_metric_msg takes the value first
     * and the metric name second. So the arguments 12 and Fehlende Blöcke give Metrikwert 12 für
     * Fehlende Blöcke hat den Schwellenwert überschritten. The event message takes the event text
     * first and then where to find details.
     */
    static final Object[][] contents =
    {
        { "oracle_hadoop_hdfs", "Hadoop-HDFS" },
	{ "metric_url", "REST Fetchlet-Basis-URL" },
	{ "hadoop_hdfs_response", "Antwort" },
	{ "hadoop_hdfs_state", "Servicestatus" },
	{ "hadoop_hdfs_status", "Status" },
	{ "cm_url", "Cloudera Manager-URL" },
	{ "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },
	{ "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
	{ "oracle_hadoop_hdfs_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
	{ "oracle_hadoop_hdfs_response_status_clear", "{0} ist aktiv." },
        { "cloudera_hdfs_metrics", "HDFS-Metriken" },
	{ "reads_from_local_client_datanode_sum", "Anzahl lokale Lesevorgänge" },
	{ "writes_from_local_client_datanode_sum", "Anzahl lokale Schreibvorgänge" },
	{ "reads_from_remote_client_datanode_sum", "Anzahl Remote-Lesevorgänge" },
	{ "writes_from_remote_client_datanode_sum", "Anzahl Remote-Schreibvorgänge" },
        { "dfs_capacity_used_non_hdfs", "Belegte Nicht-HDFS-Kapazität" },
	{ "dfs_capacity_used", "Belegte HDFS-Kapazität" },
        { "hadoop_service", "Service" },
	{ "event_url", "URL" },
	{ "cmTargetName", "Cloudera Manager-Zielname" },
	{ "cmClusterName", "Hadoop-Clustername" },
	{ "service_role", "Rolle" },
	{ "cloudera_event_id", "Ereignis-ID" },
	{ "cloudera_event_content", "Ereignisinhalt" },
	{ "event_severity", "Schweregrad" },
	{ "cloudera_events", "Cloudera Manager-Ereignisse" },
        { "hdfs_nn_read_num_ops", "Anzahl Lesevorgänge" },
	{ "hdfs_nn_create_num_ops", "Anzahl Erstellungsvorgänge" },
	{ "hdfs_nn_delete_num_ops", "Anzahl an Löschvorgängen" },
	{ "hdfs_nn_rename_num_ops", "Anzahl an Umbenennungsvorgängen" },
        { "hdfs_nn_read_metric", "Aggregierte NameNode-Metriken" },
        { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },

	{ "block_capacity", "Die Blockkapazität des NameNode" },
	{ "blocks_with_corrupt_replicas", "Blöcke mit fehlerhaften Replikaten" },
	{ "dfs_capacity", "Insgesamt konfigurierte HDFS-Speicherkapazität" },
	{ "events_critical_rate_across_datanodes", "Kritische Ereignisse" },
	{ "events_important_rate_across_datanodes", "Wichtige Ereignisse" },
	{ "excess_blocks", "Gesamtanzahl übermäßige Blöcke" },
	{ "expired_heartbeats", "Anzahl abgelaufene Heartbeats" },
	{ "flush_nanos_avg_time_across_datanodes", "Durchschnittliche Datenträger-Flushzeit über alle DataNodes hinweg als Aggregat berechnet" },
	{ "flush_nanos_rate_across_datanodes", "Datenträger-Flushaggregat über alle DataNodes hinweg berechnet" },
	{ "missing_blocks", "Fehlende Blöcke" },
	{ "packet_round_trip_time_nanos_avg_datanodes", "Durchschnittliche Paketbestätigungs-Roundtrip-Zeit über alle DataNodes hinweg als Aggregat berechnet" },
	{ "pending_deletion_blocks", "Anzahl der Blöcke, deren Löschung ansteht" },
	{ "pending_replication_blocks", "Anzahl der Blöcke, deren Replikation ansteht" },
	{ "scheduled_replication_blocks", "Anzahl der Blöcke mit derzeit geplanter Replikation" },
	{ "send_data_packet_blocked_avg_datanodes", "Aggregat für durchschnittliche Zeit für Datenpaket senden im Netzwerk blockiert über alle DataNodes hinweg berechnet" },
	{ "send_data_packet_transfer_avg_datanodes", "Aggregat für durchschnittliche Übertragungszeit für Datenpaket senden über alle DataNodes hinweg berechnet" },
	{ "total_blocks_read_rate_across_datanodes", "Aggregat für insgesamt gelesene Blöcke über alle DataNodes hinweg berechnet" },
	{ "total_blocks_written_rate_across_datanodes", "Aggregat für insgesamt geschriebene Blöcke über alle DataNodes hinweg berechnet" },
	{ "total_xceivers_across_datanodes", "Aggregat für Gesamtsendeempfänger über alle DataNodes hinweg berechnet" },
	{ "under_replicated_blocks", "Blöcke mit mangelnder Replikation" },
	{ "xceivers_across_datanodes", "Aggregat für Sendeempfänger über alle DataNodes hinweg berechnet" },
        
       //HDFS Datanode metric labels
        { "cloudera_hdfs_dn_metrics", "HDFS-Datenknotenmetriken" },
       //Hdfs Blocks Metrics Page
        { "cloudera_hdfs_blocks_metrics", "HDFS-Blockmetriken" },
       //Hdfs Read Write Metrics Page
        { "cloudera_hdfs_read_write_metrics", "HDFS-Lese-/Schreibmetriken" },
	{ "heartbeats", "Heartbeats" } ,
	{ "reads_from_remote_client_datanode_rate", "Remote-Leserate (Vorgänge/Sek.)" } ,
       //Hdfs Alert Metrics Page
        { "cloudera_hdfs_alert_metrics", "HDFS-Alert-Metriken" },
	{ "writes_from_remote_client_datanode_rate", "Remote-Schreibrate (Vorgänge/Sek.)" } ,
        { "alerts_datanode_avg_rate", "Durchschnittliche Datenknoten-Alert-Rate" },
	{ "reads_from_local_client_datanode_rate", "Lokale Leserate (Vorgänge/Sek.)" } ,
	{ "writes_from_local_client_datanode_rate", "Lokale Schreibrate (Vorgänge/Sek.)" } ,
	{ "transceivers", "Sendeempfänger" } ,
        
        { "threshold_metric_msg", "Metrikwert {0} für {1} hat den Schwellenwert überschritten"},
    };
}
