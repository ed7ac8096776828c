/*
 * Spanish labels and messages for the Hive metaserver target, selected by ResourceBundle for the
 * es locale. The static table below pairs each key with its translation, getContents hands that
 * table to the ListResourceBundle base class, and keys that are absent resolve through the parent
 * bundle chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_metaserverMsg_es extends ListResourceBundle {

	/**
	 * Each inner array is a key followed by its value, and neither may be null. In
	 * cloudera_event_msg, {0} takes the first argument and {1} the second, so two caller values
	 * come out as the message text followed by the link in that order.
	 */
	static final Object[][] contents = { { "oracle_hadoop_hive_metaserver", "Metaservidor Hive" }, { "metric_url", "URL Base del Fetchlet REST" },
			{ "oracle_hadoop_hive_metaserver_response", "Respuesta" }, { "oracle_hadoop_hive_metaserver_state", "Estado del Servicio" },
			{ "oracle_hadoop_hive_metaserver_status", "Estado" }, { "cm_url", "URL de Cloudera Manager" },
			{ "metric_metadata", "Metadatos de Recursos del Fetchlet REST" }, { "cm_cred_type", "Tipo de Credenciales de Cloudera Manager" },
			{ "cmTargetName", "Nombre de Destino de Cloudera Manager" },
			{ "oracle_hadoop_hive_metaserver_response_status", "{0} es inaccesible en la red, está caído o no existe." },
			{ "oracle_hadoop_hive_metaserver_response_status_clear", "{0} está activo." }, { "service_role", "Rol" }, { "cloudera_event_id", "ID de Evento" },
			{ "cloudera_event_content", "Contenido de Evento" }, { "event_severity", "Gravedad" }, { "event_url", "URL" },
			{ "cmClusterName", "Nombre del Cluster de Hadoop" }, { "cloudera_events", "Eventos de Cloudera Manager" }, { "hadoop_service", "Servicio" },
			{ "cmServiceName", "Nombre de Servicio" },
			{ "cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" }, { "alerts_rate", "Alertas" },
			{ "cpu_system_rate", "CPU total del sistema" }, { "cpu_user_rate", "Tiempo de usuario de CPU total" },
			{ "events_critical_rate", "Eventos Críticos" }, { "events_important_rate", "Eventos Importantes" },
			{ "events_informational_rate", "Eventos Informativos" }, { "threshold_metric_msg", "{0} (por segundo) es {1}" }, };

	/**
	 * Returns the shared static array, which ListResourceBundle reads to answer key lookups.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
