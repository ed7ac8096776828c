/*
 * Gives the Spanish strings for the Impala Llama target: its display name, the REST fetchlet and
 * Cloudera Manager properties, the event fields, the metric labels, and the status and threshold
 * messages. ResourceBundle.getBundle picks this class for Spanish locales through the _es suffix.
 * The inherited ListResourceBundle lookup answers getString from the table returned by
 * getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_llamaMsg_es extends ListResourceBundle
{
  /**
   * Several values contain accented letters written directly rather than as escapes, so javac must
   * read this file with the encoding it was saved in, or those labels come out altered. Formatted
   * with MessageFormat, threshold_metric_msg with "Alertas" and 2 yields "Alertas (por segundo) es
   * 2".
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_llama",                       "Impala Llama" },
			{ "metric_url",                                       "URL Base del Fetchlet REST" }, 
			{ "oracle_hadoop_impala_llama_response",              "Respuesta" },
			{ "oracle_hadoop_impala_llama_state",                 "Estado del Servicio" },
			{ "oracle_hadoop_impala_llama_status",                "Estado" },			
			{ "cm_url",                                  "URL de Cloudera Manager" },
			{ "metric_metadata",                                  "Metadatos de Recursos del Fetchlet REST" }, 
			{ "cm_cred_type",                                     "Tipo de Credenciales de Cloudera Manager" }, 
		    { "cmTargetName",                                     "Nombre de Destino de Cloudera Manager" }, 
			{ "oracle_hadoop_impala_llama_response_status",       "{0} es inaccesible en la red, est\u00e1 ca\u00eddo o no existe." },	
			{ "oracle_hadoop_impala_llama_response_status_clear", "{0} est\u00e1 activo." },	
		    { "service_role",                                     "Rol" }, 
		    { "cloudera_event_id",                                "ID de Evento" }, 
		    { "cloudera_event_content",                           "Contenido de Evento" },     
		    { "event_severity",                                   "Gravedad" },
		    { "event_url",                                        "URL" },
		    { "cmClusterName",                                    "Nombre del Cluster de Hadoop" },
		    { "cloudera_events",                                  "Eventos de Cloudera Manager" },
		    { "hadoop_service",                                   "Servicio" },
		    { "cmServiceName",                                     "Nombre de Servicio" },
		    { "cloudera_event_msg",                               "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },
		    { "alerts_rate",                                      "Alertas" }, 
		    { "cpu_system_rate",                                  "CPU total del sistema" },	
		    { "cpu_user_rate",                                    "Tiempo de usuario de CPU total" },	
		    { "events_critical_rate",                             "Eventos Críticos" },	
		    { "events_important_rate",                            "Eventos Importantes" },	
		    { "events_informational_rate",                        "Eventos Informativos" },
		    { "threshold_metric_msg",                                    "{0} (por segundo) es {1}" },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array itself, shared by every instance.
		return contents;
	}
}
