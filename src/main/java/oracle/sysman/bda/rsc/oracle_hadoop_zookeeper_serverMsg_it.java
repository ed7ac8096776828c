package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Italian bundle, chosen because the class name ends in "_it". Keys that are absent here resolve
 * from the parent bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_it extends ListResourceBundle
{
  /**
   * Key names must stay identical across all locale classes. The placeholders {0} and {1} must
   * survive translation, because the caller supplies them by position, for example the name first
   * and the link second.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Server ZooKeeper Hadoop" },
                                       { "metric_url", "URL base fetchlet REST" },
                                       { "hadoop_zookeeper_server_status", "Stato" },
                                       { "hadoop_zookeeper_server_response", "Risposta" },
                                       { "cm_url", "URL Cloudera Manager" },
                                       { "metric_metadata", "Metadati risorsa fetchlet REST" },
                                       { "hadoop_zookeeper_server_rolestate", "Stato ruolo" },
                                       { "cm_cred_type", "Tipo credenziale Cloudera Manager" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} è attivo." },
                                       { "service_role", "Ruolo" },
                                       { "cloudera_event_id", "ID evento" },
                                       { "cloudera_event_content", "Contenuto evento" },
                                       { "event_severity", "Severità" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Nome cluster Hadoop" },
                                       { "cloudera_events", "Eventi Cloudera Manager" },
                                       { "hadoop_service", "Servizio" },
                                       { "cmServiceName", "Nome servizio" },
                                       { "cmTargetName", "Nome destinazione Cloudera Manager" },
                                       { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"}
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // This returns the shared static array. ListResourceBundle turns it into its lookup table on
    // first use.
    return contents;
  }
}
