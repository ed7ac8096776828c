/*
 * Holds Spanish translations of the Solr target's labels, metric names and Cloudera event messages
 * as a ListResourceBundle. getBundle resolves the es locale to this class by name and consults the
 * parent bundles for any key missing here.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrMsg_es extends ListResourceBundle {
	/**
	 * getBundle instantiates the bundle by reflection, so it needs this public constructor with no
	 * parameters.
	 */
	public oracle_hadoop_solrMsg_es() {
	}

	/**
	 * Returns the same static table on each call; the base class turns it into its key lookup map.
	 */
	public Object[][] getContents() {
		return contents;
	}
        
	/**
	 * For threshold_metric_msg, the arguments "Alertas" and "7" produce "Alertas (por segundo) es
	 * 7".
	 */
	static final Object[][] contents = {
		{"oracle_hadoop_solr", "Solr"},
		{"metric_url", "URL Base del Fetchlet REST"},
		{"oracle_hadoop_solr_response", "Respuesta"},
		{"oracle_hadoop_solr_state", "Estado del Servicio"},
		{"oracle_hadoop_solr_status", "Estado"},
		{"cm_url", "URL de Cloudera Manager"},
		{"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},
		{"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},
		{"cmTargetName", "Nombre de Destino de Cloudera Manager"},
		{"oracle_hadoop_solr_response_status", "{0} es inaccesible en la red, está caído o no existe."},
		{"oracle_hadoop_solr_response_status_clear", "{0} está activo."},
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
		{"threshold_metric_msg", "{0} (por segundo) es {1}"}};
}
