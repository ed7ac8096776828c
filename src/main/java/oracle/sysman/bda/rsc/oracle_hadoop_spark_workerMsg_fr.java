/*
 * Provides French display strings for the worker bundle family, with the same keys as the de and
 * es bundles, and getBundle uses it for French-language locales.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Country variants such as fr_CA fall back to this class, because only the language appears in the
 * suffix.
 */
public class oracle_hadoop_spark_workerMsg_fr extends ListResourceBundle {
    /**
     * In the worker_response_status text the apostrophe is doubled because that text contains {0},
     * and MessageFormat pattern syntax reads a single apostrophe as a quote, so '' prints as one
     * apostrophe; texts without placeholders use a plain apostrophe.
     */
    static final Object[][] contents ={
        {"oracle_hadoop_spark_worker", "Processus actif Spark" },
        {"metric_url", "URL de base de fetchlet REST" },
        {"oracle_hadoop_spark_worker_response", "Réponse" },
        {"oracle_hadoop_spark_worker_state", "Etat du service" },
        {"oracle_hadoop_spark_worker_status", "Statut" },
        {"cm_url","URL Cloudera Manager" },
        {"metric_metadata", "Métadonnées de ressource de fetchlet REST" },
        {"cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
        {"cmTargetName", "Nom de cible Cloudera Manager" },
        {"oracle_hadoop_spark_worker_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
        {"oracle_hadoop_spark_worker_response_status_clear" , "{0} est démarré." },
        {"service_role" , "Rôle" },
        {"cloudera_event_id" , "ID d'événement" },
        {"cloudera_event_content" , "Contenu d'événement" },
        {"event_severity" , "Gravité" },
        {"event_url" , "URL" },
        {"cmClusterName" , "Nom de cluster Hadoop" },
        {"cloudera_events" , "Evénements Cloudera Manager" },
        {"hadoop_service" , "Service" },
        {"cmServiceName" , "Nom de service" },
        {"cloudera_event_msg" , "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },
        {"alerts_rate", "Alertes" },
        {"cpu_system_rate", "UC système totale" },
        {"cpu_user_rate", "Temps utilisateur UC total" },
        {"events_critical_rate", "Evénements critiques" },
        {"events_important_rate", "Evénements importants" },
        {"events_informational_rate", "Evénements d'information" },
        {"threshold_metric_msg" , "{0} (par seconde) est {1}" },
    };

    /**
     * Gives ListResourceBundle the pairs it turns into its key lookup.
     */
    public Object[][] getContents() {
            return contents;
    }
}
