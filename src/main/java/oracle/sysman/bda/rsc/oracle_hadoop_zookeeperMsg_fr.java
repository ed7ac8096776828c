/*
 * Provides the French strings for the same keys as the other locale classes of this package,
 * through the ListResourceBundle contract. The base class reads getContents into a key map on the
 * first lookup, so later lookups do not scan the array.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_zookeeperMsg_fr extends ListResourceBundle {
    /**
     * The doubled quote in n''existe is how MessageFormat writes one apostrophe inside a pattern,
     * while \' in other rows is only a Java escape for the same character. {0} and {1} are filled
     * from the caller's arguments, so threshold_metric_msg with a metric name and 12 reads as that
     * name followed by (par seconde) est 12.
     */
    static final Object[][] contents = {
        {"oracle_hadoop_zookeeper", "Hadoop ZooKeeper"},
        {"metric_url", "URL de base de fetchlet REST"},
        {"hadoop_zookeeper_response", "Réponse"},
        {"hadoop_zookeeper_state", "Etat du service"},
        {"hadoop_zookeeper_status", "Statut"},
        {"cm_url", "URL Cloudera Manager"},
        {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
        {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
        {"cmTargetName", "Nom de cible Cloudera Manager"},
        {"oracle_hadoop_zookeeper_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
        {"oracle_hadoop_zookeeper_response_status_clear", "{0} est démarré."},
        {"service_role", "Rôle"},
        {"cloudera_event_id", "ID d\'événement"},
        {"cloudera_event_content", "Contenu d\'événement"},
        {"event_severity", "Gravité"},
        {"event_url", "URL"},
        {"cmClusterName", "Nom de cluster Hadoop"},
        {"cloudera_events", "Evénements Cloudera Manager"},
        {"hadoop_service", "Service"},
        {"cmServiceName", "Nom de service"},
        {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
        {"alerts_rate", "Alertes"},
        {"cpu_system_rate", "UC système totale"},
        {"cpu_user_rate", "Temps utilisateur UC total"},
        {"events_critical_rate", "Evénements critiques"},
        {"events_important_rate", "Evénements importants"},
        {"events_informational_rate", "Evénements d\'information"},
        {"zookeeper_rate_metrics", "Mesures de taux ZooKeeper"},
        {"threshold_metric_msg", "{0} (par seconde) est {1}"},
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
