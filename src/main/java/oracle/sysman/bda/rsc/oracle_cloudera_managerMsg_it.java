/*
 * Italian labels and status texts for the Cloudera Manager target, selected through the _it
 * class-name suffix when a bundle is loaded for an Italian locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_it extends ListResourceBundle {
    /**
     * Keys are matched exactly and case-sensitively. A key missing here is looked up in the parent
     * bundle instead.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera Manager" },{ "hadoop_cm_response", "Risposta" },{ "hadoop_cm_state", "Stato del servizio"},{"hadoop_cm_status", "Stato"},{"cm_component_status", "Stato componente Cloudera Manager" },{"event_server_status", "Stato server eventi"},{"host_monitor_status", "Stato monitor host" },{"activity_monitor_status","Stato monitor attività"},{"reports_manager_status","Stato Reports Manager"},{"alert_publisher_status", "Stato publisher alert"},{"service_monitor_status", "Stato monitor servizi" },{ "cm_cred_type","Tipo credenziale Cloudera Manager"},{"cmUrl", "URL base fetchlet REST" }, { "oracle_hadoop_cm_response_status_clear", "{0} è attivo." }, { "oracle_hadoop_cm_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },{"cmClusterName", "Nome cluster Hadoop"}};
        /**
         * ListResourceBundle calls this when it builds its key map, not once per lookup.
         */
        public Object[][] getContents()
          {
             return (contents);
          }
}
