/*
 * Provides Spanish labels and messages for the HDFS balancer target, chosen by
 * ResourceBundle.getBundle through the es suffix in its name. Its pairs reach the lookup table
 * only through getContents, which ListResourceBundle calls when the bundle is first queried.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_es  extends ListResourceBundle
{
    /**
     * Keys match those of the other balancer bundles, so each locale answers the same lookups; in
     * cloudera_event_msg, {0} carries the message text and {1} follows the phrase asking the
     * reader to visit for more information.
     */
    static final Object [][] contents =
    {
        {"metric_url", "URL Base del Fetchlet REST"},
        {"hadoop_hdfsbalancer_response", "Respuesta"},
        {"oracle_hadoop_hdfsbalancer", "Equilibrador de HDFS de Hadoop"},
        {"hadoop_hdfsbalancer_rolestate", "Estado de Rol"},
        {"cm_url", "URL de Cloudera Manager"},
        {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
        {"hadoop_hdfsbalancer_status", "Estado"},
        {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},

        {"oracle_hadoop_hdfsbalancer_response_status", "{0} es inaccesible en la red, está caído o no existe."},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} está activo."},

        {"service_role", "Rol"},

        {"cloudera_event_id", "ID de Evento"},
        {"cloudera_event_content", "Contenido de Evento"},
        {"event_severity", "Gravedad"},
        {"event_url", "Url"},
        {"cmClusterName", "Nombre del Cluster de Hadoop"},
        {"cloudera_events", "Eventos de Cloudera Manager"},

        {"hadoop_service", "Servicio"},
        {"cmServiceName", "Nombre de Servicio"},
        
        {"cmTargetName", "Nombre de Destino de Cloudera Manager"},

        {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}
    };

    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array, not a copy.
        return contents;
    }
}
