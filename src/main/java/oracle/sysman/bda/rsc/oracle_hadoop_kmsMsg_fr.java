/*
 * Holds the French text for the KMS target under the same keys as the other KMS bundles. Once
 * getBundle resolves a fr locale, callers receive these values through ListResourceBundle's
 * handleGetObject.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kmsMsg_fr extends ListResourceBundle {

    /**
     * In oracle_hadoop_kms_response_status the apostrophe of n''existe is doubled because the
     * entry is a pattern with {0}. When the pattern is filled through java.text.MessageFormat, the
     * pair prints as one apostrophe, whereas a single one would be consumed as a quoting mark.
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kms","KMS"},

            //CEMLIBproperties
            {"metric_url","URL de base de fetchlet REST"},
            {"oracle_hadoop_kms_response","Réponse"},
            {"oracle_hadoop_kms_state","Etat du service"},
            {"oracle_hadoop_kms_status","Statut"},
            {"cm_url","URL Cloudera Manager"},
            {"metric_metadata","Métadonnées de ressource de fetchlet REST"},
            {"cm_cred_type","Type d'informations d'identification Cloudera Manager"},
            {"cmTargetName","Nom de cible Cloudera Manager"},
            {"oracle_hadoop_kms_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
            {"oracle_hadoop_kms_response_status_clear","{0} est démarré."},
            {"service_role","Rôle"},
            {"cloudera_event_id","ID d'événement"},
            {"cloudera_event_content","Contenu d'événement"},
            {"event_severity","Gravité"},
            {"event_url","URL"},
            {"cmClusterName","Nom de cluster Hadoop"},
            {"cloudera_events","Evénements Cloudera Manager"},
            {"hadoop_service","Service"},
            {"cmServiceName","Nom de service"},
            {"cloudera_event_msg","Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},

            //EMIT metric names
            {"alerts_rate","Alertes"},
            {"cpu_system_rate","UC système totale"},
            {"cpu_user_rate","Temps utilisateur UC total"},
            {"events_critical_rate","Evénements critiques"},
            {"events_important_rate","Evénements importants"},
            {"events_informational_rate","Evénements d'information"},
            {"threshold_metric_msg", "{0} (par seconde) est {1}"},
    };

    @Override
    public Object[][] getContents() {
        // Returns the array field as it is; entries without placeholders, such as the labels, can
        // be shown without formatting.
        return contents;
    }
}
