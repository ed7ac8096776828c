/*
 * Provides French display text for the oracle_hadoop_kms_server resource bundle through
 * ListResourceBundle. ResourceBundle.getBundle picks this class for the fr locale, creates it, and
 * fills its lookup map from getContents. After that, each lookup returns the French string stored
 * under the requested key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kms_serverMsg_fr extends ListResourceBundle
{
    public oracle_hadoop_kms_serverMsg_fr()
    {}

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows are {key, value} pairs. When a value is formatted with java.text.MessageFormat, a
     * single quote starts quoted text, so the outage message writes n''existe to produce one
     * apostrophe; with {0} set to "kms1" it yields "kms1 est inaccessible sur le réseau, est
     * arrêté ou n'existe pas."
     */
    static final Object contents[][] = {
            // METRIC LABELS
            {"oracle_hadoop_kms_server", "Serveur KMS"},
            {"metric_url", "URL de base de fetchlet REST"},
            {"oracle_hadoop_kms_server_response", "Réponse"},
            {"oracle_hadoop_kms_server_state", "Etat du service"},
            {"oracle_hadoop_kms_server_status", "Statut"},
            {"cm_url", "URL Cloudera Manager"},
            {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
            {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
            {"cmTargetName", "Nom de cible Cloudera Manager"},
            // METRIC VALUES
            {"oracle_hadoop_kms_server_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
            {"oracle_hadoop_kms_server_response_status_clear", "{0} est démarré."},
            //No metricGroupValues defined
            // MORE METRIC LABELS
            {"service_role", "Rôle"},
            {"cloudera_event_id", "ID d'événement"},
            {"cloudera_event_content", "Contenu d'événement"},
            {"event_severity", "Gravité"},
            {"event_url", "URL"},
            {"cmClusterName", "Nom de cluster Hadoop"},
            {"cloudera_events", "Evénements Cloudera Manager"},
            {"hadoop_service", "Service"},
            {"cmServiceName", "Nom de service"},

            // EVENT LABELS
            {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},

            // ALERT LABELS
            {"alerts_rate", "Alertes"},

            // THRESHOLD METRIC LABELS
            {"cpu_system_rate", "UC système totale"},
            {"cpu_user_rate", "Temps utilisateur UC total"},
            {"events_critical_rate", "Evénements critiques"},
            {"events_important_rate", "Evénements importants"},
            {"events_informational_rate", "Evénements d'information"},
            {"threshold_metric_msg", "{0} (par seconde) est {1}"},
           };
}
