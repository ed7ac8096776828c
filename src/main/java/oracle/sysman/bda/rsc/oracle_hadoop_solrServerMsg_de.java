/*
 * Supplies German display text for the Solr server target as a ListResourceBundle chosen by the
 * "_de" class-name suffix. It covers the same status, credential and event keys as the Solr
 * bundles, though its response keys carry a server prefix. It also adds labels for memory, disk,
 * JVM and process-exit metrics. getContents returns the static table, from which the bundle builds
 * its key lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrServerMsg_de extends ListResourceBundle{

  /**
   * Rows are {key, text} pairs. threshold_metric_msg adds "per second" to {0}, while
   * threshold_metric_msg2 states just "{0} is {1}". That second form fits entries that are not
   * rates, such as mem_rss or jvm_heap_used_mb.
   */
  static final Object[][] contents=  {
    
      {"oracle_hadoop_solr_server","Hadoop Solr-Server"},
      {"metric_url", "REST Fetchlet-Basis-URL"},
      {"hadoop_solr_server_response", "Antwort"},
      {"hadoop_solr_server_state", "Servicestatus"},
      {"hadoop_solr_server_status", "Status"},
      {"cm_url", "Cloudera Manager-URL"},
      {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
      {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
      {"cmTargetName", "Cloudera Manager-Zielname"},
      {"oracle_hadoop_solr_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
      {"oracle_hadoop_solr_server_response_status_clear", "{0} ist aktiv."},
      {"service_role", "Rolle"},
      {"cloudera_event_id", "Ereignis-ID"},
      {"cloudera_event_content", "Ereignisinhalt"},
      {"event_severity", "Schweregrad"},
      {"event_url", "URL"},
      {"cmClusterName", "Hadoop-Clustername"},
      {"cloudera_events", "Cloudera Manager-Ereignisse"},
      {"hadoop_service", "Service"},
      {"cmServiceName","Servicename"},
      {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
      {"alerts_rate", "Alerts "},
      {"cpu_system_rate",   "Gesamtsystem-CPU"},
      {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
      {"events_critical_rate", "Kritische Ereignisse"},
      {"events_important_rate", "Wichtige Ereignisse"},
      {"events_informational_rate", "Informative Ereignisse"},
      {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
      {"mem_virtual","Belegter virtueller Speicher"},
      {"read_bytes_rate","Gelesene Datenträgerbyte"},
      {"write_bytes_rate","Geschriebene Datenträgerbyte"},
      {"mem_rss","Belegter residenter Speicher"},
      {"threshold_metric_msg2" , "{0} ist {1}"},
      {"solr_server_mem_rsc_util_metrics" , "Solr-Serverspeicher - Ressourcenauslastungsmetriken"},
      {"solr_server_rate_metrics" , "Ratenmetriken für Solr-Server"},
      {"jvm_gc_time_ms_rate","Gesamtzeit für Garbage Collection (ms)"},
      {"jvm_heap_used_mb","Gesamtmenge des belegten Heap-Speichers (MB)"},
      {"jvm_max_memory_mb","Maximal zulässiger Speicher (MB)"},
      {"unexpected_exits","Unerwartete Prozessbeendigungen"},
      {"web_metrics_collection_duration" , "Webserver-Reaktionsverhalten"}
  };
               
  
  /**
   * Returns the shared static array; no copy is made.
   */
  @Override
  public Object[][] getContents() 
  {
	return contents;
  };
  		
	

}
