/*
 * Holds the Italian translations for the Hadoop Solr server target's labels, metric names and
 * status or event messages. getBundle loads it for an Italian locale because of the _it suffix,
 * and callers read the values through the inherited ResourceBundle getters.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrServerMsg_it extends ListResourceBundle
{
  /**
   * The key comes first in each row and must match the key callers request exactly, because lookup
   * is case sensitive. An unknown key makes getString throw MissingResourceException once the
   * parent chain is exhausted. In threshold_metric_msg the first argument is the label and the
   * second the value, so Alert and 3 yield the label, then the per-second suffix, then 3.
   */
  static final Object contents[][] =
  {
    {"oracle_hadoop_solr_server", "Server Solr Hadoop"},
    {"metric_url", "URL base fetchlet REST"},
    {"hadoop_solr_server_response", "Risposta"},
    {"hadoop_solr_server_state", "Stato del servizio"},
    {"hadoop_solr_server_status", "Stato"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Metadati risorsa fetchlet REST"},
    {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
    {"cmTargetName", "Nome destinazione Cloudera Manager"},
    {"oracle_hadoop_solr_server_response_status", "{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste."},
    {"oracle_hadoop_solr_server_response_status_clear", "{0} \u00E8 attivo."},
    {"service_role", "Ruolo"},
    {"cloudera_event_id", "ID evento"},
    {"cloudera_event_content", "Contenuto evento"},
    {"event_severity", "Severit\u00E0"},
    {"event_url", "URL"},
    {"cmClusterName", "Nome cluster Hadoop"},
    {"cloudera_events", "Eventi Cloudera Manager"},
    {"hadoop_service", "Servizio"},
    {"cmServiceName", "Nome servizio"},
    {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
    {"alerts_rate", "Alert"},
    {"cpu_system_rate", "Totale CPU di sistema"},
    {"cpu_user_rate", "Totale tempo utente CPU"},
    {"events_critical_rate", "Eventi critici"},
    {"events_important_rate", "Eventi importanti"},
    {"events_informational_rate", "Eventi informativi"},
    {"threshold_metric_msg", "{0} (al secondo) \u00E8 {1}"},
    {"mem_virtual", "Memoria virtuale utilizzata"},
    {"read_bytes_rate", "Byte letti dispositivo disco"},
    {"write_bytes_rate", "Byte scritti dispositivo disco"},
    {"mem_rss", "Memoria residente utilizzata"},
    {"threshold_metric_msg2", "{0} \u00E8 {1}"},
    {"solr_server_mem_rsc_util_metrics", "Metriche utilizzo risorse di memoria server Solr"},
    {"solr_server_rate_metrics", "Metriche velocit\u00E0 server Solr"},
    {"jvm_gc_time_ms_rate", "Totale tempo trascorso durante la garbage collection (ms)"},
    {"jvm_heap_used_mb", "Totale quantit\u00E0 di memoria heap utilizzata (MB)"},
    {"jvm_max_memory_mb", "Memoria massima consentita (MB)"},
    {"unexpected_exits", "Uscite processo impreviste"},
    {"web_metrics_collection_duration", "Capacit\u00E0 di risposta web server"}
  };

  /**
   * Returns the shared static array. ListResourceBundle builds its lookup table from it lazily, on
   * the first key request.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
