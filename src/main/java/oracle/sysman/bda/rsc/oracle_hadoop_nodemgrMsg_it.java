/*
 * Supplies Italian display text for a Hadoop NodeManager monitoring target. A static table pairs
 * each string key with its label or message pattern. ListResourceBundle obtains the table through
 * getContents and indexes it on first use. Keys it does not hold are looked up in the parent
 * bundle that getBundle chains in.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for the it language through the _it suffix.
 */
public class oracle_hadoop_nodemgrMsg_it extends ListResourceBundle
{

    /**
     * Each key appears once in the table. Values with {0} and {1}, such as cloudera_event_msg, are
     * patterns for the caller to format.
     */
    static final Object[][] contents = 
    {
      {"oracle_hadoop_nodemgr", "NodeManager Hadoop"},
      {"hadoop_nodemgr_response", "Risposta"},
      {"metric_url", "URL base fetchlet REST"},
      {"hadoop_nodemgr_rolestate", "Stato ruolo"},
      {"nodemgrid", "ID Node Manager"},
      {"hadoop_nodemgr_status", "Stato"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Metadati risorsa fetchlet REST"},
      {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
      {"oracle_hadoop_nodemgr_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
      {"oracle_hadoop_nodemgr_response_status_clear", "{0} è attivo."},
      {"service_role", "Ruolo"},
      {"cloudera_event_id", "ID evento"},
      {"cloudera_event_content", "Contenuto evento"},
      {"event_severity", "Severità"},
      {"event_url", "URL"},
      {"cmClusterName", "Nome cluster Hadoop"},
      {"cloudera_events", "Eventi Cloudera Manager"},
      {"hadoop_service", "Servizio"},
      {"cmServiceName", "Nome servizio"},

      {"mem_virtual_with_descendants", "Memoria virtuale con discendenti"},
      {"allocated_memory_gb", "Memoria allocata in GB"},
      {"cmTargetName", "Nome destinazione Cloudera Manager"},
      {"containers_running", "Numero di contenitori in esecuzione"},
      {"alerts", "Alert totali in Node Manager"},
      {"available_memory_gb", "Memoria disponibile in GB"},
      {"containers_launched", "Numero di contenitori avviati"},
      {"containers_failed", "Numero di contenitori non riusciti"},
      {"mem_rss_with_descendants", "Memoria residente con discendenti"},
      {"containers_killed", "Numero di contenitori terminati"},
      {"nm_alert_metrics", "Metriche alert"},
      {"total_cpu_user_with_descendants", "Tempo CPU utente con discendenti"},
      {"nm_container_exec_metrics", "Metriche di esecuzione contenitori"},
      {"nm_resource_util_metrics", "Metriche di utilizzo risorse"},
      {"containers_completed", "Numero di contenitori completati"},
      {"allocated_containers", "Numero di contenitori allocati"},
      {"containers_initing", "Numero di contenitori in fase di avvio"},
      {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"}
    };

  /**
   * Returns the static table directly, so all instances share one array.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
