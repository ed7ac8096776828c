/*
 * Supplies German display text for a Hadoop NodeManager monitoring target as a static table of
 * key/label pairs. ListResourceBundle reads the table through getContents and turns it into its
 * lookup map on the first request. Keys name connection settings, status fields, Cloudera Manager
 * event fields, and container, memory and alert metric labels.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for German locales by the _de suffix. Keys it lacks
 * are resolved through its parent bundle.
 */
public class oracle_hadoop_nodemgrMsg_de extends ListResourceBundle
{

    /**
     * Each row is key then value. The response-status text and cloudera_event_msg hold {0} and {1}
     * placeholders that are left for the caller to fill.
     */
    static final Object[][] contents = 
    {
      {"oracle_hadoop_nodemgr", "Hadoop NodeManager"},
      {"hadoop_nodemgr_response", "Antwort"},
      {"metric_url", "REST Fetchlet-Basis-URL"},
      {"hadoop_nodemgr_rolestate", "Rollenstatus"},
      {"nodemgrid", "Node Manager-ID"},
      {"hadoop_nodemgr_status", "Status"},
      {"cm_url", "Cloudera Manager-URL"},
      {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
      {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
      {"oracle_hadoop_nodemgr_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
      {"oracle_hadoop_nodemgr_response_status_clear", "{0} ist aktiv."},
      {"service_role", "Rolle"},
      {"cloudera_event_id", "Ereignis-ID"},
      {"cloudera_event_content", "Ereignisinhalt"},
      {"event_severity", "Schweregrad"},
      {"event_url", "URL"},
      {"cmClusterName", "Hadoop-Clustername"},
      {"cloudera_events", "Cloudera Manager-Ereignisse"},
      {"hadoop_service", "Service"},
      {"cmServiceName", "Servicename"},

      {"mem_virtual_with_descendants", "Virtueller Speicher mit Nachkommen"},
      {"allocated_memory_gb", "Zugewiesener Speicher in GB"},
      {"cmTargetName", "Cloudera Manager-Zielname"},
      {"containers_running", "Anzahl aktive Container"},
      {"alerts", "Gesamt-Alerts auf Node Manager"},
      {"available_memory_gb", "Verfügbarer Speicher in GB"},
      {"containers_launched", "Anzahl gestartete Container"},
      {"containers_failed", "Anzahl nicht erfolgreiche Container"},
      {"mem_rss_with_descendants", "Residenter Speicher mit Nachkommen"},
      {"containers_killed", "Anzahl abgebrochene Container"},
      {"nm_alert_metrics", "Alert-Metriken"},
      {"total_cpu_user_with_descendants", "Benutzer-CPU-Zeit mit Nachkommen"},
      {"nm_container_exec_metrics", "Containerausführungsmetriken"},
      {"nm_resource_util_metrics", "Ressourcenauslastungsmetriken"},
      {"containers_completed", "Anzahl abgeschlossene Container"},
      {"allocated_containers", "Anzahl zugewiesene Container"},
      {"containers_initing", "Anzahl initiierende Container"},
      {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"}
    };

  /**
   * Hands back the static array itself rather than a copy, so changes made to it before the first
   * lookup would show in the bundle.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
