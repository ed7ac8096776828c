/*
 * Provides Spanish labels and messages for the KTS passive server target under the
 * oracle_hadoop_kts_passive_serverMsg base name. The _es suffix is what makes
 * ResourceBundle.getBundle choose this class for Spanish locales. ListResourceBundle pulls the
 * pairs through getContents and answers getString or getObject from them. Values with {0} and {1}
 * are message patterns, and the rest are plain labels.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_passive_serverMsg_es extends ListResourceBundle {

  /**
   * cloudera_event_msg takes two arguments, with {0} after the colon and {1} at the end. Arguments
   * A and B therefore give "Mensaje de Cloudera: A. Para obtener más información, visite: B".
   */
  final static Object[][] contents = 
  {

        {"oracle_hadoop_kts_passive_server", "Servidor Pasivo de KTS"},

        {"metric_url", "URL Base del Fetchlet REST"},

        { "oracle_hadoop_kts_passive_server_response", "Respuesta" },

        {"oracle_hadoop_kts_passive_server_state", "Estado del Servicio"},

        { "oracle_hadoop_kts_passive_server_status", "Estado" },

        {"cm_url", "URL de Cloudera Manager"},

        {"metric_metadata", "Metadatos de Recursos del Fetchlet REST" },

        {"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},

        {"cmTargetName", "Nombre de Destino de Cloudera Manager"},

        {"oracle_hadoop_kts_passive_server_response_status","{0} es inaccesible en la red, está caído o no existe."},

        {"oracle_hadoop_kts_passive_server_response_status_clear", "{0} está activo."},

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

        {"threshold_metric_msg", "{0} (por segundo) es {1}"}


    };

  

    public Object[][] getContents()

  {

  // ListResourceBundle calls this to obtain the pairs. A key not listed falls through to the
  // parent bundle, and getString throws MissingResourceException if no bundle in the chain has it.
  return contents;

  }

}
