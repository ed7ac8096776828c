/*
 * Supplies Spanish strings for the KTS target, which getBundle chooses for an es locale. A country
 * locale such as es_MX also ends up here, because getBundle drops the country when no es_MX class
 * is found.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Has no subclass relation to oracle_hadoop_ktsMsg, unlike the English bundle, which extends it
 * and adds nothing. Fallback here comes only from the parent link that getBundle sets.
 */
public class oracle_hadoop_ktsMsg_es extends ListResourceBundle
{

    /**
     * Key lookups are case-sensitive String matches, so cmTargetName, cmClusterName and
     * cmServiceName must keep their mixed case exactly.
     */
    static final Object[][] contents =
       {{"oracle_hadoop_kts", "KTS"}, 
        {"metric_url", "URL Base del Fetchlet REST"}, 
        {"oracle_hadoop_kts_response", "Respuesta"}, 
        {"oracle_hadoop_kts_state", "Estado del Servicio"}, 
        {"oracle_hadoop_kts_status", "Estado"}, 
        {"cm_url", "URL de Cloudera Manager"}, 
        {"metric_metadata", "Metadatos de Recursos del Fetchlet REST"}, 
        {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"}, 
        {"cmTargetName", "Nombre de Destino de Cloudera Manager"}, 
        {"oracle_hadoop_kts_response_status", "{0} es inaccesible en la red, está caído o no existe."}, 
        {"oracle_hadoop_kts_response_status_clear", "{0} está activo."}, 
        {"service_role", "Rol"}, 
        {"cloudera_event_id", "ID de Evento"}, 
        {"cloudera_event_content", "Contenido de Evento"}, 
        {"event_severity", "Gravedad"}, 
        {"event_url", "URL"}, 
        {"cmClusterName", "Nombre del Cluster de Hadoop"}, 
        {"cloudera_events", "Eventos de Cloudera Manager"}, 
        {"hadoop_service", "Servicio"}, 
        {"cmServiceName", "Nombre de Servicio"}, 
        {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"}, 
        {"alerts_rate", "Alertas"}, 
        {"cpu_system_rate", "CPU total del sistema"}, 
        {"cpu_user_rate", "Tiempo de usuario de CPU total"}, 
        {"events_critical_rate", "Eventos Críticos"}, 
        {"events_important_rate", "Eventos Importantes"}, 
        {"events_informational_rate", "Eventos Informativos"}, 
        {"threshold_metric_msg", "{0} (por segundo) es {1}"}, 
       };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
