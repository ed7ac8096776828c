/*
 * Supplies Spanish text for a Kafka monitoring target: labels for properties, metrics and events,
 * and message templates whose {0} and {1} slots the caller fills. As a ListResourceBundle it is
 * read by ResourceBundle through getContents, and any key absent here is looked up in the parent
 * bundle instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by adding the _es suffix to the base name and creates it by
 * reflection, through the implicit public no-argument constructor.
 */
public class oracle_hadoop_kafkaMsg_es extends ListResourceBundle
{

    /**
     * Each inner array pairs a String key with its translated value. The keys, in the same order,
     * match those of the other locale classes in this package, so a renamed key must be renamed in
     * all of them.
     */
    static final Object[][] contents;

    static 
    {
        // Placeholders are filled by index, so threshold_metric_msg with "Alertas" and 5 formats
        // to "Alertas (por segundo) es 5".
        contents = (new Object[][] {
            {
                "oracle_hadoop_kafka", "Kafka"
            }, {
                "metric_url", "URL Base del Fetchlet REST"
            }, {
                "oracle_hadoop_kafka_response", "Respuesta"
            }, {
                "oracle_hadoop_kafka_state", "Estado del Servicio"
            }, {
                "oracle_hadoop_kafka_status", "Estado"
            }, {
                "cm_url", "URL de Cloudera Manager"
            }, {
                "metric_metadata", "Metadatos de Recursos del Fetchlet REST"
            }, {
                "cm_cred_type", "Tipo de Credenciales de Cloudera Manager"
            }, {
                "cmTargetName", "Nombre de Destino de Cloudera Manager"
            }, {
                "oracle_hadoop_kafka_response_status", "{0} es inaccesible en la red, está caído o no existe."
            }, {
                "oracle_hadoop_kafka_response_status_clear", "{0} está activo."
            }, {
                "service_role", "Rol"
            }, {
                "cloudera_event_id", "ID de Evento"
            }, {
                "cloudera_event_content", "Contenido de Evento"
            }, {
                "event_severity", "Gravedad"
            }, {
                "event_url", "URL"
            }, {
                "cmClusterName", "Nombre del Cluster de Hadoop"
            }, {
                "cloudera_events", "Eventos de Cloudera Manager"
            }, {
                "hadoop_service", "Servicio"
            }, {
                "cmServiceName", "Nombre de Servicio"
            }, {
                "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"
            }, {
                "alerts_rate", "Alertas"
            }, {
                "cpu_system_rate", "CPU total del sistema"
            }, {
                "cpu_user_rate", "Tiempo de usuario de CPU total"
            }, {
                "events_critical_rate", "Eventos Críticos"
            }, {
                "events_important_rate", "Eventos Importantes"
            }, {
                "events_informational_rate", "Eventos Informativos"
            }, {
                "threshold_metric_msg", "{0} (por segundo) es {1}"
            }
        });
    }


    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy.
        return contents;
    }


}
