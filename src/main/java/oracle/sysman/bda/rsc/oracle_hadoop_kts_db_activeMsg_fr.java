/*
 * Supplies the French text for the same 28 keys that cover check labels, Cloudera Manager
 * settings, event fields and per-second rate metrics. Java picks this class for any locale whose
 * language is fr, and it serves as a plain key-to-string table.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Lookups for keys absent here continue in the parent bundle, which is normally the base-named
 * class without a locale suffix.
 */
public class oracle_hadoop_kts_db_activeMsg_fr extends ListResourceBundle {
    /**
     * In the response_status pattern, n''existe doubles the apostrophe because MessageFormat reads
     * a doubled apostrophe as one literal apostrophe. A lone apostrophe would open a quoted run
     * and hide any {0} placed after it. Labels without placeholders, such as cm_cred_type, use a
     * single apostrophe.
     */
    static final Object[][] contents = {
            { "oracle_hadoop_kts_db_active", "Base de données active KTS" },
            { "metric_url", "URL de base de fetchlet REST" },
            { "oracle_hadoop_kts_db_active_response", "Réponse" },
            { "oracle_hadoop_kts_db_active_state", "Etat du service" },
            { "oracle_hadoop_kts_db_active_status", "Statut" },
            {"cm_url", "URL Cloudera Manager"},
            {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
            {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
            {"cmTargetName", "Nom de cible Cloudera Manager"},
            { "oracle_hadoop_kts_db_active_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
            { "oracle_hadoop_kts_db_active_response_status_clear", "{0} est démarré." },
            { "service_role", "Rôle" },
            { "cloudera_event_id", "ID d'événement" },
            { "cloudera_event_content", "Contenu d'événement" },
            { "event_severity", "Gravité" },
            { "event_url", "URL" },
            { "cmClusterName", "Nom de cluster Hadoop" },
            { "cloudera_events", "Evénements Cloudera Manager" },
            { "hadoop_service", "Service" },
            { "cmServiceName", "Nom de service" },
            { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },
            { "alerts_rate", "Alertes" },
            { "cpu_system_rate", "UC système totale" },
            { "cpu_user_rate", "Temps utilisateur UC total" },
            { "events_critical_rate", "Evénements critiques" },
            { "events_important_rate", "Evénements importants" },
            { "events_informational_rate", "Evénements d'information" },
            { "threshold_metric_msg", "{0} (par seconde) est {1}" }
    };

    /**
     * This is read once, when ListResourceBundle builds its lookup map, and never on later
     * getString calls.
     */
    @Override
    public Object[][] getContents() {
        // Example: with the arguments "Alertes" and 3, threshold_metric_msg formats to "Alertes
        // (par seconde) est 3".
        return contents;
    }
}
