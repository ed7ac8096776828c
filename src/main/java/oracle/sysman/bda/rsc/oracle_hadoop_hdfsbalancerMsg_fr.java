/*
 * Provides French labels and messages for the HDFS balancer target, resolved by
 * ResourceBundle.getBundle from the fr suffix. ListResourceBundle builds its lookup map from the
 * array returned by getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_fr  extends ListResourceBundle
{
    /**
     * The doubled apostrophe in the response_status pattern is the escape MessageFormat needs for
     * a literal quote, so it shows as one apostrophe once formatted; entries without placeholders
     * keep single apostrophes and are shown as written.
     */
    static final Object [][] contents =
    {
        {"metric_url", "URL de base de fetchlet REST"},
        {"hadoop_hdfsbalancer_response", "Réponse"},
        {"oracle_hadoop_hdfsbalancer", "Programme d'équilibrage HDFS Hadoop"},
        {"hadoop_hdfsbalancer_rolestate", "Etat de rôle"},
        {"cm_url", "URL Cloudera Manager"},
        {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
        {"hadoop_hdfsbalancer_status", "Statut"},
        {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},

        {"oracle_hadoop_hdfsbalancer_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} est démarré."},

        {"service_role", "Rôle"},

        {"cloudera_event_id", "ID d'événement"},
        {"cloudera_event_content", "Contenu d'événement"},
        {"event_severity", "Gravité"},
        {"event_url", "URL"},
        {"cmClusterName", "Nom de cluster Hadoop"},
        {"cloudera_events", "Evénements Cloudera Manager"},

        {"hadoop_service", "Service"},
        {"cmServiceName", "Nom de service"},

        {"cmTargetName", "Nom de cible Cloudera Manager"},

        {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"}
    };

    @Override
    public Object[][] getContents()
    {
        // Returns the static table directly.
        return contents;
    }
}
