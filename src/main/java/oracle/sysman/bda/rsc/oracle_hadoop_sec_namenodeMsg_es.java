/*
 * Spanish text for the secondary NameNode target, covering configuration labels, role state,
 * response status and Cloudera Manager event fields. ListResourceBundle reads the array from
 * getContents once and maps each key to its string for getString lookups.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_es extends ListResourceBundle {
	/**
	 * getBundle chooses a table by locale and matches keys exactly, so a key not listed here
	 * resolves through a parent bundle instead. Both status messages put the target name at {0}.
	 */
	static final Object[][] contents = {
		{"hadoop_sec_namenode_rolestate", "Estado de Rol"},{"metric_url", "URL Base del Fetchlet REST"},{"cm_url", "URL de Cloudera Manager"},
		{"metric_metadata", "Metadatos de Recursos del Fetchlet REST"},{"cm_cred_type", "Tipo de Credenciales de Cloudera Manager"},{"hadoop_sec_namenode_status", "Estado"},
		{"hadoop_sec_namenode_response", "Respuesta"},{"oracle_hadoop_sec_namenode", "Nombre de Nodo Secundario de Hadoop"},{"secnamenodeid", "ID de Nodo de Nombre Secundario"},
		{"oracle_hadoop_sec_namenode_response_status", "{0} es inaccesible en la red, está caído o no existe."},
		{"oracle_hadoop_sec_namenode_response_status_clear", "{0} está activo."},{"service_role", "Rol"},
		{"cloudera_event_id", "ID de Evento"},{"cloudera_event_content", "Contenido de Evento"},{"event_severity", "Gravedad"},
		{"event_url", "Url"},{"cmClusterName", "Nombre del Cluster de Hadoop"},{"cloudera_events", "Eventos de Cloudera Manager"},
		{"hadoop_service", "Servicio"},{"cmServiceName", "Nombre de Servicio"},{"cmTargetName", "Nombre de Destino de Cloudera Manager"},
        {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
