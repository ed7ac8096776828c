/*
 * Gives the French strings for the Spark master target, chosen by ResourceBundle.getBundle from
 * the _fr suffix, over the same 28 keys as the other master bundles. The static table reaches
 * ListResourceBundle through getContents and is copied into its lookup map on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_masterMsg_fr extends ListResourceBundle {
    /**
     * The doubled apostrophe in the response_status pattern is MessageFormat's escape for one
     * literal quote, since a lone quote there would start quoted text. Formatting that pattern
     * with "m1" yields "m1 est inaccessible ... n'existe pas." with a single apostrophe. Rows
     * without placeholders keep a single apostrophe, which getString returns exactly as written.
     */
    static final Object[][] contents = {
            {"oracle_hadoop_spark_master", "Ma\u00eetre Spark"},
            {"metric_url", "URL de base de fetchlet REST"},
            {"oracle_hadoop_spark_master_response", "R\u00e9ponse"},
            {"oracle_hadoop_spark_master_state", "Etat du service"},
            {"oracle_hadoop_spark_master_status", "Statut"},
            {"cm_url", "URL Cloudera Manager"},
            {"metric_metadata", "M\u00e9tadonn\u00e9es de ressource de fetchlet REST"},
            {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
            {"cmTargetName", "Nom de cible Cloudera Manager"},
            {"oracle_hadoop_spark_master_response_status", "{0} est inaccessible sur le r\u00e9seau, est arr\u00eat\u00e9 ou n''existe pas."},
            {"oracle_hadoop_spark_master_response_status_clear", "{0} est d\u00e9marr\u00e9."},
            {"service_role", "R\u00f4le"},
            {"cloudera_event_id", "ID d'\u00E9v\u00E9nement"},
            {"cloudera_event_content", "Contenu d'\u00E9v\u00E9nement"},
            {"event_severity", "Gravit\u00E9"},
            {"event_url", "URL"},
            {"cmClusterName", "Nom de cluster Hadoop"},
            {"cloudera_events", "Ev\u00E9nements Cloudera Manager"},
            {"hadoop_service", "Service"},
            {"cmServiceName", "Nom de service"},
            {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de d\u00E9tails, acc\u00E9dez \u00E0 : {1}"},
            {"alerts_rate", "Alertes"},
            {"cpu_system_rate", "UC syst\u00E8me totale"},
            {"cpu_user_rate","Temps utilisateur UC total"},
            {"events_critical_rate","Ev\u00E9nements critiques"},
            {"events_important_rate","Ev\u00E9nements importants"},
            {"events_informational_rate","Ev\u00E9nements d'information"},
            {"threshold_metric_msg",  "{0} (par seconde) est {1}"}
    };
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
