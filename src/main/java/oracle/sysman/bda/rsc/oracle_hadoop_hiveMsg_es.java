/*
 * Supplies Spanish text for the Hive service target. Its keys match the other Hive locale bundles
 * here. ResourceBundle.getBundle picks it for es locales lacking a closer class, and a key missing
 * here resolves through the base oracle_hadoop_hiveMsg bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hiveMsg_es extends ListResourceBundle
{
	/**
	 * The response_status messages take one argument at {0}; threshold_metric_msg takes two, so
	 * "CPU" and 5 give "CPU (por segundo) es 5".
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_hive", "Hive"},
		{"metric_url", "URL Base del Fetchlet REST"},
		{"oracle_hadoop_hive_response", "Respuesta"},
		{"oracle_hadoop_hive_state", "Estado del Servicio"},
		{"oracle_hadoop_hive_status", "Estado"},
		{"cm_url", "URL de Cloudera Manager"},
		{"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
		{"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
		{"cmTargetName", "Nombre de Destino de Cloudera Manager"},
		{"oracle_hadoop_hive_response_status", "{0} es inaccesible en la red, est\u00e1 ca\u00eddo o no existe."},
		{"oracle_hadoop_hive_response_status_clear", "{0} est\u00e1 activo."},
		{"service_role", "Rol"},
		{"cloudera_event_id", "ID de Evento"},
		{"cloudera_event_content", "Contenido de Evento"},
		{"event_severity", "Gravedad"},
		{"event_url", "URL"},
		{"cmClusterName", "Nombre del Cluster de Hadoop"},
		{"cloudera_events", "Eventos de Cloudera Manager"},
		{"hadoop_service", "Servicio"},
		{"cmServiceName", "Nombre de Servicio"},
		{"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener m\u00e1s informaci\u00f3n, visite: {1}"},
		{"alerts_rate", "Alertas"},
		{"cpu_system_rate", "CPU total del sistema"},
		{"cpu_user_rate", "Tiempo de usuario de CPU total"},
		{"events_critical_rate", "Eventos Cr\u00edticos"},
		{"events_important_rate", "Eventos Importantes"},
		{"events_informational_rate", "Eventos Informativos"},
		{"threshold_metric_msg", "{0} (por segundo) es {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// ListResourceBundle calls this once per bundle instance, when the first key is looked up.
		return contents;
	}
}
