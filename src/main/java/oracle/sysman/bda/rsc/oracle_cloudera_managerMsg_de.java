/*
 * German ListResourceBundle of Cloudera Manager monitoring labels. It holds the names of component
 * and role status metrics, labels for the credential type, REST base URL and cluster name
 * settings, and an up message and a down message that take the monitored target's name as {0}.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Message resource bundle class that handles cloudera manager message.
 *
 */
public class oracle_cloudera_managerMsg_de extends ListResourceBundle
{
  /**
   * Keys share no common prefix, so each must be spelled exactly as the code that looks it up, and
   * a key not found here is resolved from the parent bundle by ResourceBundle lookup.
   */
  static final Object[][] contents = {
    { "oracle_cloudera_manager",         "Cloudera Manager" },
    { "hadoop_cm_response",              "Antwort" },
    { "hadoop_cm_state",                 "Servicestatus" },
    { "hadoop_cm_status",                "Status" },
    { "cm_component_status",             "Cloudera Manager-Komponente - Status" },
    { "event_server_status",             "Ereignisserver - Status" },
    { "host_monitor_status",             "Hostmonitor - Status" },
    { "activity_monitor_status",         "Aktivitätsüberwachung - Status" },
    { "reports_manager_status",          "Berichtmanager - Status" },
    { "alert_publisher_status",          "Alert Publisher - Status" },
    { "service_monitor_status",          "Serviceüberwachung - Status" },
    { "cm_cred_type",                    "Cloudera Manager-Zugangsdatentyp" },
    { "cmUrl",                            "REST Fetchlet-Basis-URL" },
    { "oracle_hadoop_cm_response_status_clear",                    "{0} ist aktiv." },
    { "oracle_hadoop_cm_response_status",                          "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
    { "cmClusterName",                   "Hadoop-Clustername" }};

  /**
   * This implementation returns the contents array.
   */
  public Object[][] getContents() {
    // ListResourceBundle turns these rows into a key lookup, so their order in the array does not
    // affect results.
    return contents;
  }
}
