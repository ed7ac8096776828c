/*
 * Contains Spanish text for the gateway role's labels, metric names, event fields and status
 * messages. ResourceBundle.getBundle picks it for the base name
 * oracle.sysman.bda.rsc.oracle_hadoop_hive_gatewayMsg when the locale's language is es. Keys must
 * match those the callers pass and those in the sibling locale bundles, and any key not listed
 * here is resolved from a parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public visibility and the default constructor are what let ResourceBundle create this class from
 * its name.
 */
public class oracle_hadoop_hive_gatewayMsg_es extends ListResourceBundle {

	/**
	 * Pairs of key and Spanish value. A null key or value would make ListResourceBundle throw
	 * NullPointerException when it first loads the table. With MessageFormat and the argument
	 * "nodo1", oracle_hadoop_hive_gateway_response_status becomes "nodo1 es inaccesible en la red,
	 * está caído o no existe.".
	 */
	static final Object[][] contents =
	{

		{"oracle_hadoop_hive_gateway",                        "Gateway Hive"},
		{"metric_url",                            			  "URL Base del Fetchlet REST"},
		{"oracle_hadoop_hive_gateway_response",				  "Respuesta"},
		{"oracle_hadoop_hive_gateway_state",	    		  "Estado del Servicio"},
		{"oracle_hadoop_hive_gateway_status",      	          "Estado"},
		{"cm_url",             	                              "URL de Cloudera Manager"},
		{"metric_metadata",            	                      "Metadatos de Recursos del Fetchlet REST"},
		{"cm_cred_type",                                      "Tipo de Credenciales de Cloudera Manager"},
		{"cmTargetName",                                      "Nombre de Destino de Cloudera Manager"},
		{"oracle_hadoop_hive_gateway_response_status",        "{0} es inaccesible en la red, está caído o no existe."},
		{"oracle_hadoop_hive_gateway_response_status_clear",  "{0} está activo."},
		{"service_role",					                  "Rol"},
		{"cloudera_event_id",				                  "ID de Evento"},
		{"cloudera_event_content",			                  "Contenido de Evento"},
		{"event_severity",					                  "Gravedad"},
		{"event_url",					                      "URL"},
		{"cmClusterName",					                  "Nombre del Cluster de Hadoop"},
		{"cloudera_events",                                   "Eventos de Cloudera Manager"},
        {"hadoop_service",                                    "Servicio"},
        {"cmServiceName",                                     "Nombre de Servicio"},
        {"cloudera_event_msg",                                "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
        {"alerts_rate",                                       "Alertas"},
        {"cpu_system_rate",                                   "CPU total del sistema"},
        {"cpu_user_rate",                                     "Tiempo de usuario de CPU total"},
        {"events_critical_rate",                              "Eventos Críticos"},
        {"events_important_rate",                             "Eventos Importantes"},
        {"events_informational_rate",                         "Eventos Informativos"},
        {"threshold_metric_msg",                              "{0} (por segundo) es {1}"},

		};

	/**
	 * ListResourceBundle calls this once, at first lookup, and keeps the result in a map.
	 */
	public Object[][] getContents()
		{
		return contents;
		}

}
