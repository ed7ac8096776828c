/*
 * Maps message keys to French text for the worker's display labels, metric names and alert
 * messages. ResourceBundle.getBundle chooses this bundle when the requested locale's language is
 * fr; keys it cannot find are looked up in the parent bundle that getBundle chains behind it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the whole table is held in code, so a translation change
 * needs a recompile rather than a properties edit.
 */
public class oracle_hadoop_sparkWorkerMsg_fr extends ListResourceBundle
{  

    /**
     * Values with {0} or {1} are patterns for java.text.MessageFormat, where a doubled apostrophe,
     * as in n''existe, prints as one; formatting threshold_metric_msg2 with "Alertes" and 3 yields
     * "Alertes est 3". Keys must be spelled exactly as callers request them.
     */
    static final Object[][] contents= 
                   {{"oracle_hadoop_spark_worker", "Processus actif Hadoop Spark"},   
                     {"metric_url","URL de base de fetchlet REST"},
                     {"hadoop_spark_worker_response","Réponse"},
                     {"hadoop_spark_worker_state", "Etat du service"},
                     {"hadoop_spark_worker_status", "Statut"},
                     {"cm_url","URL Cloudera Manager"},
                     {"metric_metadata","Métadonnées de ressource de fetchlet REST" },
                     {"cm_cred_type","Type d'informations d'identification Cloudera Manager"},
                     {"cmTargetName","Nom de cible Cloudera Manager"},
                     {"oracle_hadoop_spark_worker_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
                     {"oracle_hadoop_spark_worker_response_status_clear", "{0} est démarré."},
                     {"service_role", "Rôle"},
                     {"cloudera_event_id", "ID d'événement"},
                     {"cloudera_event_content", "Contenu d'événement"},
                     {"event_severity","Gravité"},
                     {"event_url","URL"},
                     {"cmClusterName", "Nom de cluster Hadoop"},
                     {"cloudera_events", "Evénements Cloudera Manager"},
                     {"hadoop_service","Service"},
                     {"cmServiceName", "Nom de service"},
                     {"cloudera_event_msg","Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
                     {"alerts_rate", "Alertes"},
					 {"cpu_system_rate", "UC système totale"},
					 {"cpu_user_rate", "Temps utilisateur UC total"},
					 {"events_critical_rate", "Evénements critiques"},
					 {"events_important_rate", "Evénements importants"},
					 {"events_informational_rate", "Evénements d'information"},
					 {"threshold_metric_msg", "{0} (par seconde) est {1}"},
					 {"mem_virtual", "Mémoire virtuelle utilisée"},	
					 {"read_bytes_rate", "Octets d'unité de disque lus"}, 
					 {"write_bytes_rate", "Octets d'unité de disque écrits"},
					 {"mem_rss","Mémoire résidente utilisée"},	
					 {"threshold_metric_msg2", "{0} est {1}"},
					 {"spark_worker_mem_rsc_util_metrics", "Mesures d'utilisation des ressources mémoire du processus actif Spark"},
					 {"spark_worker_rate_metrics", "Mesures de taux du processus actif Spark"}
                   };     
   /**
    * Supplies the rows to ListResourceBundle, which reads them once into a map where a repeated
    * key keeps its last value.
    */
   public Object[][]getContents()
   {
      return contents;
   }
   
}
