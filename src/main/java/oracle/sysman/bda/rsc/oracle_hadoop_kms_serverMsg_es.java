/*
 * Holds the Spanish strings of the oracle_hadoop_kms_server resource bundle in a
 * ListResourceBundle. ResourceBundle.getBundle loads the class for the es locale, and the pairs
 * from getContents become the map that each getString or getObject call searches by key. A key
 * absent here is resolved from the parent bundle, and a key found nowhere raises
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kms_serverMsg_es extends ListResourceBundle
{
    /**
     * Public no-argument constructor, needed for ResourceBundle.getBundle to create the class
     * reflectively.
     */
    public oracle_hadoop_kms_serverMsg_es()
    {}

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Neither key nor value may be null, or ListResourceBundle throws NullPointerException while
     * building its map. With arguments "X" and "Y", cloudera_event_msg gives "Mensaje de Cloudera:
     * X. Para obtener más información, visite: Y".
     */
    static final Object contents[][] = {
            // METRIC LABELS
            {"oracle_hadoop_kms_server", "Servidor KMS"},
            {"metric_url", "URL Base del Fetchlet REST"},
            {"oracle_hadoop_kms_server_response", "Respuesta"},
            {"oracle_hadoop_kms_server_state", "Estado del Servicio"},
            {"oracle_hadoop_kms_server_status", "Estado"},
            {"cm_url", "URL de Cloudera Manager"},
            {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
            {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
            {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
            // METRIC VALUES
            {"oracle_hadoop_kms_server_response_status", "{0} es inaccesible en la red, está caído o no existe."},
            {"oracle_hadoop_kms_server_response_status_clear", "{0} está activo."},
            //No metricGroupValues defined
            // MORE METRIC LABELS
            {"service_role", "Rol"},
            {"cloudera_event_id", "ID de Evento"},
            {"cloudera_event_content", "Contenido de Evento"},
            {"event_severity", "Gravedad"},
            {"event_url", "URL"},
            {"cmClusterName", "Nombre del Cluster de Hadoop"},
            {"cloudera_events", "Eventos de Cloudera Manager"},
            {"hadoop_service", "Servicio"},
            {"cmServiceName", "Nombre de Servicio"},

            // EVENT LABELS
            {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},

            // ALERT LABELS
            {"alerts_rate", "Alertas"},

            // THRESHOLD METRIC LABELS
            {"cpu_system_rate", "CPU total del sistema"},
            {"cpu_user_rate", "Tiempo de usuario de CPU total"},
            {"events_critical_rate", "Eventos Críticos"},
            {"events_important_rate", "Eventos Importantes"},
            {"events_informational_rate", "Eventos Informativos"},
            {"threshold_metric_msg", "{0} (por segundo) es {1}"},
           };
}
