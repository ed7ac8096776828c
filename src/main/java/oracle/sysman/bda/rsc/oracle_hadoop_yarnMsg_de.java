/*
 * Supplies German display text for the YARN monitoring labels, metric names and status messages,
 * as key/value pairs that ResourceBundle.getBundle picks for a German locale by the _de suffix on
 * the class name. ListResourceBundle calls getContents on the first lookup, caches the pairs in a
 * map and answers getString and getObject from that map. A key not found here is then looked up in
 * the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_yarnMsg_de extends ListResourceBundle {
  /**
   * Each row is {key, value}. The key must be a non-null String and the value must be non-null, or
   * the first lookup throws NullPointerException. Row order does not affect lookup, and if a key
   * appeared twice the later row would replace the earlier one in the map.
   */
  static final Object[][] contents = { 
    { "hadoop_yarn_status", "Status" }, { "metric_url", "REST Fetchlet-Basis-URL" }, 
    { "hadoop_yarn_state", "Servicestatus" }, { "oracle_hadoop_yarn", "Hadoop Yarn" }, 
    { "cm_url", "Cloudera Manager-URL" }, 
    { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }, 
    { "hadoop_yarn_response", "Antwort" }, { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" }, 
    { "oracle_hadoop_yarn_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." }, 
    { "oracle_hadoop_yarn_response_status_clear", "{0} ist aktiv." }, 
    { "cmTargetName", "Cloudera Manager-Zielname" }, { "service_role", "Rolle" }, 
    { "cloudera_event_id", "Ereignis-ID" }, { "cloudera_event_content", "Ereignisinhalt" }, 
    { "event_severity", "Schweregrad" }, { "event_url", "URL" }, 
    { "cmClusterName", "Hadoop-Clustername" }, 
    { "cloudera_events", "Cloudera Manager-Ereignisse" }, { "hadoop_service", "Service" }, 
    { "cmServiceName", "Servicename" }, 
    { "yarn_container_executions", "Containerausführungsmetriken" }, 
    { "applications_succeded", "Erfolgreiche Anwendungen" }, 
    { "containers_failed_rate_across_nodemanagers", "Rate nicht erfolgreicher Container" }, 
    { "alerts_rate_across_nodemanagers", "Alert-Rate" }, 
    { "allocated_memory_gb_across_nodemanagers", "Dem NM zugewiesener Gesamtspeicher (GB)" }, 
    { "allocated_containers_across_nodemanagers", "Zugewiesene Container" }, 
    { "alerts", "Gesamte Alerts"},
    { "containers_killed_rate_across_nodemanagers", "Rate abgebrochener Container" }, 
    { "cpu_user_rate_across_nodemanagers", "CPU-Benutzerrate aller Node Manager" }, 
    { "applications_failed", "Nicht erfolgreiche Anwendungen" }, 
    { "yarn_resource_utilization", "Ressourcenauslastungsmetriken" }, 
    { "applications_accepted", "Akzeptierte Anwendungen" }, 
    { "containers_completed_rate_across_nodemanagers", "Rate abgeschlossener Container" }, 
    { "applications_running", "Aktive Anwendungen" }, 
    { "available_memory_gb_across_nodemanagers", "Für den NM verfügbarer Gesamtspeicher (GB)" }, 
    { "mem_rss_with_descendants_across_nodemanagers", "Residenter NM-Gesamtspeicher mit Nachkommen (Byte)" }, 
    { "cpu_user_with_descendants_rate_across_nodemanager", "NM-CPU-Gesamtzeit mit Nachkommen" }, 
    { "containers_running_across_nodemanagers", "Aktive Container" }, 
    { "containers_launched_rate_across_nodemanagers", "Rate gestarteter Container" }, 
    { "mem_virtual_with_descendants_across_nodemanagers", "Virtueller NM-Gesamtspeicher mit Nachkommen (Byte)" }, 
    { "yarn_application_counters", "Anwendungszähler" },
    { "yarn_alerts", "Alert-Metriken" },
    { "containers_initing_across_nodemanagers", "Initiierende Container" },
    { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" } };
  
	/**
	 * ListResourceBundle calls this, not its clients, when it first builds its lookup table. Every
	 * value here is a String, so getString works for each key, while getStringArray would throw
	 * ClassCastException.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

}
