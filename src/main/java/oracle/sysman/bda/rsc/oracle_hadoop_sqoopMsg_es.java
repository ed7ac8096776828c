/*
 * Spanish text for the Sqoop target, picked by getBundle for es and loaded by the
 * ListResourceBundle base from getContents. Its key set mirrors the German class, including the
 * two key prefixes, so a caller's key resolves the same way in both languages. A key not present
 * here goes to a parent bundle in the chain, if there is one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoopMsg_es extends ListResourceBundle
{

	/**
	 * Each {key, value} row becomes one map entry; a repeated key would keep only its last value.
	 * The trailing comma after the final row adds no element. Pattern values fill {0} and {1} by
	 * index, so cloudera_event_msg with A and B gives "Mensaje de Cloudera: A. Para obtener más
	 * información, visite: B".
	 */
	static final Object[][] contents = new Object[][]
	{
		{"oracle_hadoop_sqoop","Sqoop"},
		{"metric_url","URL Base del Fetchlet REST"},
		{"hadoop_sqoop_response", "Response"},
		{"hadoop_sqoop_state", "Service State"},
		{"hadoop_sqoop_status", "Status"},   
        {"cm_url","URL de Cloudera Manager"},
        {"metric_metadata","Metadatos de Recursos del Fetchlet REST"},
        {"cm_cred_type","Tipo de Credenciales de Cloudera Manager"},
        {"cmTargetName","Nombre de Destino de Cloudera Manager"},        
        {"oracle_hadoop_sqoop_response_status","{0} es inaccesible en la red, está caído o no existe."},        
        {"oracle_hadoop_sqoop_response_status_clear","{0} está activo."},		
		{"service_role","Rol"},			
		{"cloudera_event_id","ID de Evento"},
		{"cloudera_event_content","Contenido de Evento"},
		{"event_severity", "Gravedad"},
		{"event_url", "URL"},
		{"cmClusterName","Nombre del Cluster de Hadoop" },  
		{"cloudera_events", "Eventos de Cloudera Manager"},
		{"hadoop_service","Servicio"}, 
		{"cmServiceName","Nombre de Servicio"},		
		{"cloudera_event_msg","Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
		{"alerts_rate","Alertas"},		
		{"cpu_system_rate","CPU total del sistema"},
		{"cpu_user_rate","Tiempo de usuario de CPU total"},
		{"events_critical_rate","Eventos Críticos"},
		{"events_important_rate","Eventos Importantes"},
		{"events_informational_rate","Eventos Informativos"},
		{"threshold_metric_msg","{0} (por segundo) es {1}"},		
	};

	/**
	 * The base class calls this once, when it builds its lookup map.
	 */
	public Object[][] getContents() {
		return contents;
	}  
}
