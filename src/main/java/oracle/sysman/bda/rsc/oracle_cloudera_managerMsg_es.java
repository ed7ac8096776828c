/*
 * Supplies Spanish display strings for Cloudera Manager target labels and status messages as a
 * ListResourceBundle, which ResourceBundle.getBundle finds through the _es suffix of the class
 * name.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_es extends ListResourceBundle {
    /**
     * Each row is a key and its text. A key missing here falls back to the parent bundle, and a
     * null key or value makes loading fail.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera Manager" },{ "hadoop_cm_response", "Respuesta" },{ "hadoop_cm_state", "Estado del Servicio"},{"hadoop_cm_status", "Estado"},{"cm_component_status", "Estado de Componente de Cloudera Manager" },{"event_server_status", "Estado de Servidor de Eventos"},{"host_monitor_status", "Estado de Supervisión de Host" },{"activity_monitor_status","Estado de Supervisión de Actividades"},{"reports_manager_status","Estado de Gestor de Informes"},{"alert_publisher_status", "Estado de Publicador de Alertas"},{"service_monitor_status", "Estado de Supervisión de Servicios" },{ "cm_cred_type","Tipo de Credenciales de Cloudera Manager"},{"cmUrl", "URL Base del Fetchlet REST" }, { "oracle_hadoop_cm_response_status_clear", "{0} está activo." }, { "oracle_hadoop_cm_response_status", "{0} es inaccesible en la red, está caído o no existe." },{"cmClusterName","Nombre del Cluster de Hadoop"}};

        public Object[][] getContents()
          {
             return (contents);
          }
}
