/*
 * Supplies the Spanish (es) text for the oracle_hadoop_flume message keys.
 * ResourceBundle.getBundle picks this class when the requested locale's language is es, then calls
 * getContents to build its key-to-text lookup. A key absent here is looked up in the parent bundle
 * chain instead. Each row of contents is a {key, text} pair. Keys must stay spelled exactly as the
 * calling code asks for them: otherwise the lookup lands on a parent's text, or throws
 * MissingResourceException if no bundle in the chain has the key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume Target Type
 * 
 */
public class oracle_hadoop_flumeMsg_es extends ListResourceBundle
{
	// keys
	static final Object[][] contents =
	{
		{ "oracle_hadoop_flume"                         , "Flume"},
		{ "metric_url"                                  , "URL Base del Fetchlet REST"},
		{ "hadoop_flume_response"                       , "Response"},
		{ "hadoop_flume_state"                          , "Service State"},
		{ "hadoop_flume_status"                         , "Status"},
		{ "cm_url"                                      , "URL de Cloudera Manager"},
		{ "metric_metadata"                             , "Metadatos de Recursos del Fetchlet REST"},
		{ "cm_cred_type"                                , "Tipo de Credenciales de Cloudera Manager"},
		{ "cmTargetName"                                , "Nombre de Destino de Cloudera Manager"},
		{ "oracle_hadoop_flume_response_status"         , "{0} es inaccesible en la red, est\u00E1 ca\u00EDdo o no existe."},
		{ "oracle_hadoop_flume_response_status_clear"   , "{0} est\u00E1 activo."},
		{ "service_role"                                , "Rol"},
		{ "cloudera_event_id"                           , "ID de Evento"},
		{ "cloudera_event_content"                      , "Contenido de Evento"},
		{ "event_severity"                              , "Gravedad"},
		{ "event_url"                                   , "URL"},
		{ "cmClusterName"                               , "Nombre del Cluster de Hadoop"},
		{ "cloudera_events"                             , "Eventos de Cloudera Manager"},
		{ "hadoop_service"                              , "Servicio"},
		{ "cmServiceName"                               , "Nombre de Servicio"},
		{ "cloudera_event_msg"                          , "Mensaje de Cloudera: {0}. Para obtener m\u00E1s informaci\u00F3n, visite: {1}"},
		{ "alerts_rate"                                 , "Alertas"},
		{ "cpu_system_rate"                             , "CPU total del sistema"},
		{ "cpu_user_rate"                               , "Tiempo de usuario de CPU total"},
		{ "events_critical_rate"                        , "Eventos Cr\u00EDticos"},
		{ "events_important_rate"                       , "Eventos Importantes"},
		{ "events_informational_rate"                   , "Eventos Informativos"},
		{ "threshold_metric_msg"                        , "{0} (por segundo) es {1}"}
	};

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the shared static array itself, not a copy, so a change a caller makes to it
		// is seen by every later call. Texts holding {0} and {1} are MessageFormat patterns, and
		// the caller supplies the arguments in index order. For example, formatting
		// threshold_metric_msg with "Alertas" and "5" gives "Alertas (por segundo) es 5".
		return contents;
	}
}
