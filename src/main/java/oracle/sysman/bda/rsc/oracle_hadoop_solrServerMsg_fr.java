/*
 * Provides the French strings for the Hadoop Solr server target, using the same keys as the other
 * language classes. Display labels, metric names and alert or event messages therefore come out in
 * French when getBundle resolves a French locale through the _fr suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrServerMsg_fr extends ListResourceBundle
{
  /**
   * Each two-element row maps a resource key to its French text. Accented letters are written as
   * Unicode escapes, so the class compiles the same under any source encoding. In
   * oracle_hadoop_solr_server_response_status the apostrophe is doubled because
   * java.text.MessageFormat treats a single quote as the start of quoted text, which would drop
   * the apostrophe and print the rest of the pattern literally. Formatting collapses the pair into
   * one apostrophe.
   */
  static final Object contents[][] =
  {
    {"oracle_hadoop_solr_server", "Serveur Hadoop Solr"},
    {"metric_url", "URL de base de fetchlet REST"},
    {"hadoop_solr_server_response", "R\u00E9ponse"},
    {"hadoop_solr_server_state", "Etat du service"},
    {"hadoop_solr_server_status", "Statut"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "M\u00E9tadonn\u00E9es de ressource de fetchlet REST"},
    {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName", "Nom de cible Cloudera Manager"},
    {"oracle_hadoop_solr_server_response_status", "{0} est inaccessible sur le r\u00E9seau, est arr\u00EAt\u00E9 ou n''existe pas."},
    {"oracle_hadoop_solr_server_response_status_clear", "{0} est d\u00E9marr\u00E9."},
    {"service_role", "R\u00F4le"},
    {"cloudera_event_id", "ID d'\u00E9v\u00E9nement"},
    {"cloudera_event_content", "Contenu d'\u00E9v\u00E9nement"},
    {"event_severity", "Gravit\u00E9"},
    {"event_url", "URL"},
    {"cmClusterName", "Nom de cluster Hadoop"},
    {"cloudera_events", "Ev\u00E9nements Cloudera Manager"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Nom de service"},
    {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de d\u00E9tails, acc\u00E9dez \u00E0 : {1}"},
    {"alerts_rate", "Alertes"},
    {"cpu_system_rate", "UC syst\u00E8me totale"},
    {"cpu_user_rate", "Temps utilisateur UC total"},
    {"events_critical_rate", "Ev\u00E9nements critiques"},
    {"events_important_rate", "Ev\u00E9nements importants"},
    {"events_informational_rate", "Ev\u00E9nements d'information"},
    {"threshold_metric_msg", "{0} (par seconde) est {1}"},
    {"mem_virtual", "M\u00E9moire virtuelle utilis\u00E9e"},
    {"read_bytes_rate", "Octets d'unit\u00E9 de disque lus"},
    {"write_bytes_rate", "Octets d'unit\u00E9 de disque \u00E9crits"},
    {"mem_rss", "M\u00E9moire r\u00E9sidente utilis\u00E9e"},
    {"threshold_metric_msg2", "{0} est {1}"},
    {"solr_server_mem_rsc_util_metrics", "Mesures d'utilisation des ressources m\u00E9moire du serveur Solr"},
    {"solr_server_rate_metrics", "Mesures de taux du serveur Solr"},
    {"jvm_gc_time_ms_rate", "Temps total pass\u00E9 au nettoyage de la m\u00E9moire (ms)"},
    {"jvm_heap_used_mb", "Quantit\u00E9 totale de portion de m\u00E9moire utilis\u00E9e (Mo)"},
    {"jvm_max_memory_mb", "M\u00E9moire autoris\u00E9e maximale (Mo)"},
    {"unexpected_exits", "Sorties de processus inattendues"},
    {"web_metrics_collection_duration", "R\u00E9activit\u00E9 de serveur Web"}
  };

  /**
   * Returns the static array as is. The superclass copies its rows into a map on the first lookup,
   * and if a key were repeated the later row would win.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
