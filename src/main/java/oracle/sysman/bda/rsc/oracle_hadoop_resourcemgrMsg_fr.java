/*
 * Supplies French strings for a Hadoop ResourceManager monitoring target: names of connection
 * settings, captions for CPU, memory, thread and application operation metrics, and the texts used
 * when the target is unreachable, is up again or reports a Cloudera Manager event.
 * ResourceBundle.getBundle chooses this class for French locales by the _fr name suffix and reads
 * every value through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The superclass builds and keeps the key map, resolves getString and getKeys, and falls back to a
 * parent bundle; this subclass only declares the data.
 */
public class oracle_hadoop_resourcemgrMsg_fr extends ListResourceBundle{
            /**
             * Hands back the static table directly; ListResourceBundle reads it once, when the
             * first key is requested.
             */
            public Object[][] getContents(){
		return contents;
	}
		/**
		 * Each entry is a two-element row of key and French text. In
		 * oracle_hadoop_resourcemgr_response_status the apostrophe is doubled, which MessageFormat
		 * reads as one literal quote, whereas a lone quote there would be dropped as the start of
		 * quoted text; formatting it with "rm01" yields "rm01 est inaccessible sur le réseau, est
		 * arrêté ou n'existe pas.". threshold_metric_msg fills its slots the same way, so
		 * "Alertes" and 3 give "Alertes est 3".
		 */
		static final Object[][] contents = {
            { "oracle_hadoop_resourcemgr", "Hadoop ResourceManager" },
	    { "resourcemgrid",      "ID de gestionnaire de ressources"},
	    { "metric_url", "URL de base de fetchlet REST" },
	    { "hadoop_resourcemgr_response", "Réponse"},
	    { "hadoop_resourcemgr_status", "Statut"},
	    { "cm_url", "URL Cloudera Manager"},
	    { "metric_metadata", "Métadonnées de ressource de fetchlet REST"} ,
            {"cm_cred_type" ,          "Type d'informations d'identification Cloudera Manager"},
	    { "hadoop_resourcemgr_rolestate", "Etat de rôle" },
            {"oracle_hadoop_resourcemgr_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },	    
            {"oracle_hadoop_resourcemgr_response_status_clear", "{0} est démarré." },
	    { "service_role", "Rôle"},
	    { "cloudera_event_id", "ID d'événement" },
            { "cloudera_event_content", "Contenu d'événement" },
            { "event_severity", "Gravité" },
            { "event_url", "URL" },
	    { "cmClusterName",      "Nom de cluster Hadoop"},
            { "cloudera_events",    "Evénements Cloudera Manager" },
	    { "hadoop_service", "Service" },
	    { "cmServiceName",      "Nom de service"}, 
            {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
	    {"alerts_rate", "Alertes"},
	    {"cpu_system_rate", "UC système totale"},
	    {"cpu_user_rate",   "Temps utilisateur UC total"},	
	    {"events_critical_rate", "Evénements critiques"},
            {"events_important_rate", "Evénements importants"},	    
	    { "finish_application_master_avg_time", "Temps moyen de fin du maître d'application" },
            { "finish_application_master_rate", "Opérations de fin du maître d'application" },
            { "get_new_application_avg_time", "Temps moyen d'obtention d'une nouvelle application" },
            { "get_new_application_rate", "Opérations d'obtention de nouvelle application" },
            { "jvm_blocked_threads", "Threads bloqués" },
            { "jvm_gc_time_ms_rate", "Temps total passé au nettoyage de la mémoire (ms)" },
            { "jvm_new_threads", "Nouveaux threads" },
            { "jvm_runnable_threads", "Threads exécutables" },
            { "jvm_terminated_threads", "Threads interrompus" },
            { "jvm_timed_waiting_threads", "Threads en attente temporisés" },
            { "jvm_waiting_threads", "Threads en attente" },
            { "mem_rss", "Mémoire résidente utilisée" },
            { "mem_virtual", "Mémoire virtuelle utilisée" },
            { "register_application_master_avg_time", "Temps moyen d'inscription du maître d'application" },
            { "register_application_master_rate", "Opérations d'inscription du maître d'application" },
            { "register_node_manager_avg_time", "Temps moyen d'inscription de NodeManager" },
            { "register_node_manager_rate", "Opérations d'inscription de NodeManager" },
            { "submit_application_avg_time", "Temps moyen de soumission de l'application" },
            { "submit_application_rate", "Opérations de soumission de l'application" },
            { "unexpected_exits", "Sorties de processus inattendues" },
            { "rm_rate_metrics", "Mesures de taux du gestionnaire de ressources" },
            { "rm_rsc_utl_metrics", "Mesures d'utilisation des ressources du gestionnaire de ressources" },
            { "cmTargetName",      "Nom de cible Cloudera Manager" },
            { "threshold_metric_msg", "{0} est {1}" }
	    };
}
