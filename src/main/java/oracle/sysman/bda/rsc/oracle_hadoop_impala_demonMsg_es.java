/*
 * Supplies Spanish display text for the impala demon target type, using the same keys as the
 * German, French and Italian demon bundles. ResourceBundle.getBundle chooses it for locale es, and
 * ListResourceBundle builds its table from getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala demon target type
 */
public class oracle_hadoop_impala_demonMsg_es extends ListResourceBundle
{
    static final Object[][] contents = {
      {"oracle_hadoop_impala_demon", "Daemon Impala"},
      {"metric_url", "URL Base del Fetchlet REST"},
      {"oracle_hadoop_impala_demon_response", "Respuesta"},
      {"oracle_hadoop_impala_demon_state", "Estado del Servicio"},
      {"oracle_hadoop_impala_demon_status", "Estado"},
      {"cm_url", "URL de Cloudera Manager"},
      {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
      {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
      {"cmTargetName", "Nombre de Destino de Cloudera Manager"},
      {"oracle_hadoop_impala_demon_response_status", "{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe."},
      {"oracle_hadoop_impala_demon_response_status_clear", "{0} est\u00E1 activo."},
      {"service_role", "Rol"},
      {"cloudera_event_id", "ID de Evento"},
      {"cloudera_event_content", "Contenido de Evento"},
      {"event_severity", "Gravedad"},
      {"event_url", "URL"},
      {"cmClusterName", "Nombre del Cluster de Hadoop"},
      {"cloudera_events", "Eventos de Cloudera Manager"},
      {"hadoop_service", "Servicio"},
      {"cmServiceName", "Nombre de Servicio"},
      {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}"},
      // NLS: Here are rates metrics data
      {"alerts_rate", "Alertas"},
      {"cpu_system_rate", "CPU total del sistema"},
      {"cpu_user_rate", "Tiempo de usuario de CPU total"},
      {"events_critical_rate", "Eventos Cr\u00EDticos"},
      {"events_important_rate", "Eventos Importantes"},
      {"events_informational_rate", "Eventos Informativos"},
      {"threshold_metric_msg", "{0} (por segundo) es {1}"},
    };

    /**
     * Called once by ListResourceBundle when the table is first needed; the rows are then cached.
     */
    public Object[][] getContents()
    {
      // Returns the static array itself, not a copy.
      return contents;
    }
}
