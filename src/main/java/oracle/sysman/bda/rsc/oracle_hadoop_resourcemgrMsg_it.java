/*
 * Maps the shared keys of the ResourceManager bundles to Italian text: labels for the target and
 * its Cloudera Manager and REST settings, metric names for JVM threads, memory, CPU and
 * application operations, and patterns for availability and event messages.
 * ResourceBundle.getBundle finds it for Italian locales through the _it suffix, and it answers
 * lookups from the constant table via ListResourceBundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * No lookup logic lives here; the superclass handles getString, getKeys and falling back to a
 * parent bundle for keys absent from this table.
 */
public class oracle_hadoop_resourcemgrMsg_it extends ListResourceBundle{
      /**
       * Returns the same static array on every call, never a copy; the superclass reads it once to
       * fill its map.
       */
      public Object[][] getContents(){
		return contents;
	}
		/**
		 * Rows must be {String key, value} pairs, and a null in either place makes loading fail
		 * with NullPointerException. Placeholders take caller arguments in order:
		 * cloudera_event_msg with "disco pieno" and a URL string u gives "Messaggio Cloudera:
		 * disco pieno. Per i dettagli, visitare: u", and
		 * oracle_hadoop_resourcemgr_response_status_clear with "rm01" gives "rm01 è attivo.".
		 */
		static final Object[][] contents = {
            { "oracle_hadoop_resourcemgr", "ResourceManager Hadoop" },
	    { "resourcemgrid",      "ID Resource Manager"},
	    { "metric_url", "URL base fetchlet REST" },
	    { "hadoop_resourcemgr_response", "Risposta"},
	    { "hadoop_resourcemgr_status", "Stato"},
	    { "cm_url", "URL Cloudera Manager"},
	    { "metric_metadata", "Metadati risorsa fetchlet REST"} ,
            {"cm_cred_type" ,          "Tipo credenziale Cloudera Manager"},
	    { "hadoop_resourcemgr_rolestate", "Stato ruolo" },
            {"oracle_hadoop_resourcemgr_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste." },	    
            {"oracle_hadoop_resourcemgr_response_status_clear", "{0} è attivo." },
	    { "service_role", "Ruolo"},
	    { "cloudera_event_id", "ID evento" },
            { "cloudera_event_content", "Contenuto evento" },
            { "event_severity", "Severità" },
            { "event_url", "URL" },
	    { "cmClusterName",      "Nome cluster Hadoop"},
            { "cloudera_events",    "Eventi Cloudera Manager" },
	    { "hadoop_service", "Servizio" },
	    { "cmServiceName",      "Nome servizio"}, 
            {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
	    {"alerts_rate", "Alert"},
	    {"cpu_system_rate", "Totale CPU di sistema"},
	    {"cpu_user_rate",   "Totale tempo utente CPU"},	
	    {"events_critical_rate", "Eventi critici"},
            {"events_important_rate", "Eventi importanti"},	    
	    { "finish_application_master_avg_time", "Termina tempo medio ruolo master applicazione" },
            { "finish_application_master_rate", "Termina operazioni ruolo master applicazione" },
            { "get_new_application_avg_time", "Recupera tempo medio nuova applicazione" },
            { "get_new_application_rate", "Recupera operazioni nuova applicazione" },
            { "jvm_blocked_threads", "Thread bloccati" },
            { "jvm_gc_time_ms_rate", "Totale tempo trascorso durante la garbage collection (ms)" },
            { "jvm_new_threads", "Nuovi thread" },
            { "jvm_runnable_threads", "Thread eseguibili" },
            { "jvm_terminated_threads", "Thread terminati" },
            { "jvm_timed_waiting_threads", "Thread in attesa temporizzati" },
            { "jvm_waiting_threads", "Thread in attesa" },
            { "mem_rss", "Memoria residente utilizzata" },
            { "mem_virtual", "Memoria virtuale utilizzata" },
            { "register_application_master_avg_time", "Registra tempo medio ruolo master applicazione" },
            { "register_application_master_rate", "Registra operazioni ruolo master applicazione" },
            { "register_node_manager_avg_time", "Tempo medio registrazione NodeManager" },
            { "register_node_manager_rate", "Operazioni registrazione NodeManager" },
            { "submit_application_avg_time", "Sottometti tempo medio applicazione" },
            { "submit_application_rate", "Sottometti operazioni applicazione" },
            { "unexpected_exits", "Uscite processo impreviste" },
            { "rm_rate_metrics", "Metriche velocità Resource Manager" },
            { "rm_rsc_utl_metrics", "Metriche utilizzo risorse di Resource Manager" },
            { "cmTargetName",      "Nome destinazione Cloudera Manager" },
            { "threshold_metric_msg", "{0} è {1}" }
	    };
}
