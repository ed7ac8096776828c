package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * French bundle, selected through the "_fr" suffix. Keys that are not listed here fall back to the
 * parent bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_fr extends ListResourceBundle
{
  /**
   * The status pattern writes "n''existe" with a doubled quote. A single quote would start a
   * quoted section in a formatted pattern and hide the rest of the text. Plain labels such as
   * "d'informations" are not formatted, so they keep a single quote.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Serveur Hadoop ZooKeeper" },
                                       { "metric_url", "URL de base de fetchlet REST" },
                                       { "hadoop_zookeeper_server_status", "Statut" },
                                       { "hadoop_zookeeper_server_response", "Réponse" },
                                       { "cm_url", "URL Cloudera Manager" },
                                       { "metric_metadata", "Métadonnées de ressource de fetchlet REST" },
                                       { "hadoop_zookeeper_server_rolestate", "Etat de rôle" },
                                       { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} est démarré." },
                                       { "service_role", "Rôle" },
                                       { "cloudera_event_id", "ID d'événement" },
                                       { "cloudera_event_content", "Contenu d'événement" },
                                       { "event_severity", "Gravité" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Nom de cluster Hadoop" },
                                       { "cloudera_events", "Evénements Cloudera Manager" },
                                       { "hadoop_service", "Service" },
                                       { "cmServiceName", "Nom de service" },
                                       { "cmTargetName", "Nom de cible Cloudera Manager" },
                                       { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"}
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // ListResourceBundle caches the pairs after the first read. Edits to this array after loading
    // are not reflected in lookups.
    return contents;
  }
}
