/*
 * Provides Spanish strings for the KMS target. ResourceBundle.getBundle picks it for locales whose
 * language is es, including regional ones such as es_MX when no closer bundle exists.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so it inherits no entries from oracle_hadoop_kmsMsg. Any
 * fallback to that class comes only through the parent chain that getBundle sets up.
 */
public class oracle_hadoop_kmsMsg_es extends ListResourceBundle {

    /**
     * Keys must be unique within the array. The lookup table is filled row by row, so a repeated
     * key would keep its last value.
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kms","KMS"},

            //CEMLIBproperties
            {"metric_url","URL Base del Fetchlet REST"},
            {"oracle_hadoop_kms_response","Respuesta"},
            {"oracle_hadoop_kms_state","Estado del Servicio"},
            {"oracle_hadoop_kms_status","Estado"},
            {"cm_url","URL de Cloudera Manager"},
            {"metric_metadata","Metadatos de Recursos del Fetchlet REST"},
            {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
            {"cmTargetName","Nombre de Destino de Cloudera Manager"},
            {"oracle_hadoop_kms_response_status","{0} es inaccesible en la red, está caído o no existe."},
            {"oracle_hadoop_kms_response_status_clear","{0} está activo."},
            {"service_role","Rol"},
            {"cloudera_event_id","ID de Evento"},
            {"cloudera_event_content","Contenido de Evento"},
            {"event_severity","Gravedad"},
            {"event_url","URL"},
            {"cmClusterName","Nombre del Cluster de Hadoop"},
            {"cloudera_events","Eventos de Cloudera Manager"},
            {"hadoop_service","Servicio"},
            {"cmServiceName","Nombre de Servicio"},
            {"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},

            //EMIT metric names
            {"alerts_rate","Alertas"},
            {"cpu_system_rate","CPU total del sistema"},
            {"cpu_user_rate","Tiempo de usuario de CPU total"},
            {"events_critical_rate","Eventos Críticos"},
            {"events_important_rate","Eventos Importantes"},
            {"events_informational_rate","Eventos Informativos"},
            {"threshold_metric_msg", "{0} (por segundo) es {1}"},
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
