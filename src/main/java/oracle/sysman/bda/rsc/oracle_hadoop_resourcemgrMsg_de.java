/*
 * Provides German labels and message templates for a Hadoop ResourceManager monitoring target:
 * names for its REST and Cloudera Manager connection settings, metric captions such as thread
 * counts, memory and operation timings, and texts for status and event alerts.
 * ResourceBundle.getBundle selects this class when the requested locale's language is German,
 * matching the _de suffix on the base name, and getString then reads values through getContents.
 * The class holds no state besides the constant table.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to return its pairs; key lookup, the key
 * set and parent fallback for keys absent here are handled by the superclass.
 */
public class oracle_hadoop_resourcemgrMsg_de extends ListResourceBundle{
        /**
         * Returns the shared static array itself rather than a copy; the superclass reads it when
         * it first builds its lookup map.
         */
        public Object[][] getContents(){
		return contents;
	}
	    /**
	     * Rows are {key, value} pairs whose keys are the same identifiers the other
	     * ResourceManager locale bundles use, so a caller asking for "hadoop_resourcemgr_status"
	     * gets "Status" here; a null key or value would make the superclass throw
	     * NullPointerException while loading. Placeholders are argument slots, for example
	     * threshold_metric_msg formatted with "Neue Threads" and 12 yields "Neue Threads ist 12".
	     */
	    static final Object[][] contents = {
            { "oracle_hadoop_resourcemgr", "Hadoop ResourceManager" },
	    { "resourcemgrid",      "Resource Manager-ID"},
            { "metric_url", "REST Fetchlet-Basis-URL" },
            { "hadoop_resourcemgr_response", "Antwort"},
            { "hadoop_resourcemgr_status", "Status"},
            { "cm_url", "Cloudera Manager-URL"},
            { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten"} ,
            {"cm_cred_type" ,     "Cloudera Manager-Zugangsdatentyp"},
            { "hadoop_resourcemgr_rolestate", "Rollenstatus" },
	    {"oracle_hadoop_resourcemgr_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
            {"oracle_hadoop_resourcemgr_response_status_clear", "{0} ist aktiv." },
            { "service_role", "Rolle"},
            { "cloudera_event_id", "Ereignis-ID" },
            { "cloudera_event_content", "Ereignisinhalt" },
            { "event_severity", "Schweregrad" },
            { "event_url", "URL" },
            { "cmClusterName",      "Hadoop-Clustername"},
            { "cloudera_events",    "Cloudera Manager-Ereignisse" },
            { "hadoop_service", "Service" },
            { "cmServiceName",      "Servicename"}, 

            {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
            {"alerts_rate", "Alerts "},
            {"cpu_system_rate", "Gesamtsystem-CPU"},
            {"cpu_user_rate",   "Gesamt-CPU-Benutzerzeit"},
            {"events_critical_rate", "Kritische Ereignisse"},
            {"events_important_rate", "Wichtige Ereignisse"},
	    { "finish_application_master_avg_time", "Anwendungsmaster beenden - Durchschnittliche Zeit" },
            { "finish_application_master_rate", "Anwendungsmaster beenden - Vorgänge" },
            { "get_new_application_avg_time", "Neue Anwendung abrufen - Durchschnittliche Zeit" },
            { "get_new_application_rate", "Neue Anwendung abrufen - Vorgänge" },
            { "jvm_blocked_threads", "Blockierte Threads" },
            { "jvm_gc_time_ms_rate", "Gesamtzeit für Garbage Collection (ms)" },
            { "jvm_new_threads", "Neue Threads" },
            { "jvm_runnable_threads", "Ausführbare Threads" },
            { "jvm_terminated_threads", "Beendete Threads" },
            { "jvm_timed_waiting_threads", "Wartende Threads mit festgelegter Wartezeit" },
            { "jvm_waiting_threads", "Wartende Threads" },
            { "mem_rss", "Belegter residenter Speicher" },
            { "mem_virtual", "Belegter virtueller Speicher" },
            { "register_application_master_avg_time", "Anwendungsmaster registrieren - Durchschnittliche Zeit" },
            { "register_application_master_rate", "Anwendungsmaster registrieren - Vorgänge" },
            { "register_node_manager_avg_time", "Durchschnittliche NodeManager-Registrierungszeit" },
            { "register_node_manager_rate", "NodeManager-Registrierungsvorgänge" },
            { "submit_application_avg_time", "Anwendung weiterleiten - Durchschnittliche Zeit" },
            { "submit_application_rate", "Anwendung weiterleiten - Vorgänge" },
            { "unexpected_exits", "Unerwartete Prozessbeendigungen" },
            { "rm_rate_metrics", "Resource Manager-Ratenmetriken" },
            { "rm_rsc_utl_metrics", "Resource Manager-Ressourcenauslastungsmetriken" },
            { "cmTargetName",      "Cloudera Manager-Zielname" },
            { "threshold_metric_msg", "{0} ist {1}" }
	    };
}
