/*
 * Holds the Spanish display strings for the monitored agent target: property labels, metric column
 * names, and the up/down and event alert texts. ResourceBundle.getBundle chooses this class
 * through the _es suffix of its name when the locale's language is Spanish. A key absent here
 * falls back to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_es extends ListResourceBundle
{
    /**
     * Rows are {key, text} pairs whose keys must match those of the other locale bundles. {0} and
     * {1} are filled in argument order, so threshold_metric_msg with "Alertas" and 3 yields
     * "Alertas (por segundo) es 3".
     */
    static final Object[][] contents = {

        //Target name
        { "oracle_hadoop_sqoop_agent","Agente de Sqoop"},
        { "metric_url","URL Base del Fetchlet REST"},

        { "oracle_hadoop_sqoop_agent_response","Respuesta"},
        { "oracle_hadoop_sqoop_agent_state","Estado del Servicio"},
        {"oracle_hadoop_sqoop_agent_status","Estado"},

        //CM related tokens
        { "cm_url","URL de Cloudera Manager"},
        { "metric_metadata","Metadatos de Recursos del Fetchlet REST" },
        { "cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
        { "cmTargetName","Nombre de Destino de Cloudera Manager"},
         //host up/down messages
       { "oracle_hadoop_sqoop_agent_response_status","{0} es inaccesible en la red, está caído o no existe."},
       { "oracle_hadoop_sqoop_agent_response_status_clear","{0} está activo."},
        { "service_role","Rol"},

       //cmevents
       { "cloudera_event_id","ID de Evento"},
       { "cloudera_event_content","Contenido de Evento"},
        { "event_severity","Gravedad"},
        { "event_url","URL"},
        { "cmClusterName","Nombre del Cluster de Hadoop"},
        { "cloudera_events","Eventos de Cloudera Manager"},
        { "hadoop_service","Servicio"},
        { "cmServiceName","Nombre de Servicio"},
        { "cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},

        //event count metrics
        { "alerts_rate","Alertas"},
        { "cpu_system_rate","CPU total del sistema"},
        { "cpu_user_rate","Tiempo de usuario de CPU total"},
        { "events_critical_rate","Eventos Críticos"},
        { "events_important_rate","Eventos Importantes"},
        { "events_informational_rate","Eventos Informativos"},

       //threshold msgs
        {"threshold_metric_msg","{0} (por segundo) es {1}"}

    };
    /**
     * ListResourceBundle calls this and reads the pairs into its lookup table the first time any
     * key is requested.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
