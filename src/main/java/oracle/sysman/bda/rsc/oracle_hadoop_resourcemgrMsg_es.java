/*
 * Holds Spanish captions and message patterns for a Hadoop ResourceManager target, covering its
 * connection properties, JVM thread and memory metrics, operation rates and average times, and
 * status and Cloudera Manager event messages. ResourceBundle.getBundle loads it by name for
 * Spanish locales, and ListResourceBundle turns the table into a map on first use, so later
 * lookups are a single hash read. Keys line up with those in the sibling language bundles; only
 * the values differ.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * All lookup behaviour comes from ListResourceBundle; keys missing from this table fall through to
 * whatever parent bundle getBundle has attached.
 */
public class oracle_hadoop_resourcemgrMsg_es extends ListResourceBundle{
        /**
         * Must return the pairs as two-element Object rows; the same array instance is returned on
         * each call.
         */
        public Object[][] getContents(){
		return contents;
	}
	/**
	 * Values containing {n} are patterns: oracle_hadoop_resourcemgr_response_status formatted with
	 * "rm01" gives "rm01 es inaccesible en la red, está caído o no existe.", and
	 * cloudera_event_msg takes the event message as {0} and a link as {1}. Plain values such as
	 * "Estado" are shown as they are, and every value is a String, so getString can return any of
	 * them without a ClassCastException.
	 */
	static final Object[][] contents = {
            { "oracle_hadoop_resourcemgr", "Gestor de Recursos de Hadoop" },
	    { "resourcemgrid",      "ID del Gestor de Recursos"},
	    { "metric_url", "URL Base del Fetchlet REST" },
	    { "hadoop_resourcemgr_response", "Respuesta"},
	    { "hadoop_resourcemgr_status", "Estado"},
	    { "cm_url", "URL de Cloudera Manager"},
	    { "metric_metadata", "Metadatos de Recursos del Fetchlet REST"} ,
            {"cm_cred_type" ,          "Tipo de Credenciales de Cloudera Manager"},
	    { "hadoop_resourcemgr_rolestate", "Estado de Rol" },
            {"oracle_hadoop_resourcemgr_response_status","{0} es inaccesible en la red, está caído o no existe." },	    
            {"oracle_hadoop_resourcemgr_response_status_clear", "{0} está activo." },
	    { "service_role", "Rol"},
	    { "cloudera_event_id", "ID de Evento" },
            { "cloudera_event_content", "Contenido de Evento" },
            { "event_severity", "Gravedad" },
            { "event_url", "Url" },
	    { "cmClusterName",      "Nombre del Cluster de Hadoop"},
            { "cloudera_events",    "Eventos de Cloudera Manager" },
	    { "hadoop_service", "Servicio" },
	    { "cmServiceName",      "Nombre de Servicio"},
            {"cloudera_event_msg", "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}"},
	    {"alerts_rate", "Alertas"},
	    {"cpu_system_rate", "CPU total del sistema"},
	    {"cpu_user_rate",   "Tiempo de usuario de CPU total"},	
	    {"events_critical_rate", "Eventos críticos"},
            {"events_important_rate", "Eventos importantes"},	    
	    { "finish_application_master_avg_time", "Tiempo medio de finalización de aplicación maestra" },
            { "finish_application_master_rate", "Operaciones de finalización de aplicación maestra" },
            { "get_new_application_avg_time", "Obtener tiempo medio de nueva aplicación" },
            { "get_new_application_rate", "Obtener operaciones de nueva aplicación" },
            { "jvm_blocked_threads", "Threads en bloque" },
            { "jvm_gc_time_ms_rate", "Tiempo total dedicado a la recolección de basura (ms)" },
            { "jvm_new_threads", "Threads nuevos" },
            { "jvm_runnable_threads", "Threads ejecutables" },
            { "jvm_terminated_threads", "Threads terminados" },
            { "jvm_timed_waiting_threads", "Threads de tiempo en espera" },
            { "jvm_waiting_threads", "Threads en espera" },
            { "mem_rss", "Memoria residente usada" },
            { "mem_virtual", "Memoria virtual usada" },
            { "register_application_master_avg_time", "Tiempo medio de registro de aplicación maestra" },
            { "register_application_master_rate", "Operaciones de registro de aplicación maestra" },
            { "register_node_manager_avg_time", "Tiempo Medio de Registro de Gestor de Nodos" },
            { "register_node_manager_rate", "Operaciones de Registro de Gestor de Nodos" },
            { "submit_application_avg_time", "Tiempo medio de ejecución de aplicación" },
            { "submit_application_rate", "Operaciones de ejecución de aplicación" },
            { "unexpected_exits", "Salidas inesperadas del proceso" },
            { "rm_rate_metrics", "Métricas de Ratio de Gestor de Recursos" },
            { "rm_rsc_utl_metrics", "Métricas de Utilización de Recursos de Gestor de Recursos" },
            { "cmTargetName",      "Nombre de Destino de Cloudera Manager" },
            { "threshold_metric_msg", "{0} es {1}" }
	    };
}
