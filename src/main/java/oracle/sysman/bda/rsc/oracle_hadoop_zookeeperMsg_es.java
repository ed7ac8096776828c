/*
 * Gives the Spanish display strings for the ZooKeeper monitoring labels, alerts and metrics as a
 * ListResourceBundle. ResourceBundle.getBundle, asked for base name
 * oracle.sysman.bda.rsc.oracle_hadoop_zookeeperMsg with a Spanish locale, finds this class by its
 * _es suffix. It then calls getContents and answers getString lookups from the returned pairs.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_zookeeperMsg_es extends ListResourceBundle {
    /**
     * Each row is a key and its text, and the keys match the other locale classes one for one. Row
     * order does not matter, since lookup is by key. A key left out here falls through to the
     * parent bundle, and a key that no bundle in the chain has ends in MissingResourceException.
     */
    static final Object[][] contents = {
        {"oracle_hadoop_zookeeper", "ZooKeeper de Hadoop"},
        {"metric_url", "URL Base del Fetchlet REST"},
        {"hadoop_zookeeper_response", "Respuesta"},
        {"hadoop_zookeeper_state", "Estado del Servicio"},
        {"hadoop_zookeeper_status", "Estado"},
        {"cm_url", "URL de Cloudera Manager"},
        {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
        {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
        {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
        {"oracle_hadoop_zookeeper_response_status", "{0} es inaccesible en la red, está caído o no existe."},
        {"oracle_hadoop_zookeeper_response_status_clear", "{0} está activo."},
        {"service_role", "Rol"},
        {"cloudera_event_id", "ID de Evento"},
        {"cloudera_event_content", "Contenido de Evento"},
        {"event_severity", "Gravedad"},
        {"event_url", "Url"},
        {"cmClusterName", "Nombre del Cluster de Hadoop"},
        {"cloudera_events", "Eventos de Cloudera Manager"},
        {"hadoop_service", "Servicio"},
        {"cmServiceName", "Nombre de Servicio"},
        {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
        {"alerts_rate", "Alertas"},
        {"cpu_system_rate", "CPU total del sistema"},
        {"cpu_user_rate", "Tiempo de usuario de CPU total"},
        {"events_critical_rate", "Eventos críticos"},
        {"events_important_rate", "Eventos importantes"},
        {"events_informational_rate", "Eventos Informativos"},
        {"zookeeper_rate_metrics", "Métricas de Ratio de Zookeeper"},
        {"threshold_metric_msg", "{0} (por segundo) es {1}"},
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
