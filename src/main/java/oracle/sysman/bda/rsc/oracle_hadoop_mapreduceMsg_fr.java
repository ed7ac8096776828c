/*
 * Supplies French text for the Hadoop MapReduce target: service state and response labels,
 * Cloudera Manager fields, event fields and job, map, reduce and slot metric names.
 * ResourceBundle.getBundle picks it for a French locale by the _fr suffix and reads its pairs from
 * getContents. A key missing here falls back to the parent bundle that getBundle links in.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_mapreduceMsg_fr extends ListResourceBundle {

    /**
     * The doubled apostrophe in "n''existe" is MessageFormat's escape for a single apostrophe, so
     * formatting that row with "mr1" gives "mr1 est inaccessible sur le réseau, est arrêté ou
     * n'existe pas.". In cloudera_event_msg, {0} is the message and {1} the address to visit.
     */
    static final Object[][] contents = {
            { "hadoop_mapreduce_state", "Etat du service" },
            { "oracle_hadoop_mapreduce", "Hadoop MapReduce" },
            { "metric_url", "URL de base de fetchlet REST" },
            { "hadoop_mapreduce_response", "Réponse" },
            { "hadoop_mapreduce_status", "Statut" },
            { "cm_url", "URL Cloudera Manager" },
            { "metric_metadata", "Métadonnées de ressource de fetchlet REST" },
            { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
            { "oracle_hadoop_mapreduce_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
            { "oracle_hadoop_mapreduce_response_status_clear", "{0} est démarré." },
            { "cmTargetName", "Nom de cible Cloudera Manager" },
            { "service_role", "Rôle" },
            { "cloudera_event_id", "ID d'événement" },
            { "cloudera_mapred_metrics", "Mesures Mapreduce" },
            { "jobs_running", "Travaux en cours d'exécution" },
            { "jobs_completed", "Travaux terminés" },
            { "maps_running", "Opérations Map en cours d'exécution" },
            { "waiting_maps", "Opérations Map en attente" },
            { "reduces_running", "Opérations Reduce en cours d'exécution" },
            { "waiting_reduces", "Opérations Reduce en attente" },
            { "cloudera_event_content", "Contenu d'événement" },
            { "event_url", "URL" },
            { "event_severity", "Gravité" },
            { "cmClusterName", "Nom de cluster Hadoop" },
            { "cloudera_events", "Evénements Cloudera Manager" },
            { "hadoop_service", "Service" },
            { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },
            { "mapreduce_slot_metric", "Mesures d'emplacement d'agrégat" },
            { "jobtracker_alert_rate_metric", "Taux d'alerte de JobTracker" },
            { "map_slots", "Opération Map sur les emplacements" },
            { "jobs_killed", "Travaux arrêtés" },
            { "reduces_failed", "Echec des opérations Reduce" },
            { "reduce_slots", "Opération Reduce sur les emplacements" },
            { "jobs_failed", "Echecs des travaux" },
            { "maps_failed", "Echec des opérations Map" },
            { "alerts_tasktracker_avg_rate", "Taux moyen du suivi de tâche TaskTracker des alertes" },
            { "cloudera_mapred_job_metrics", "Mesures de travail Map/Reduce Cloudera" },
            { "jobtracker_alert_rate", "Taux d'alerte de JobTracker" },
    };

    /**
     * ListResourceBundle builds its lookup map from these rows, throwing NullPointerException on a
     * null key or value and keeping the later row for a repeated key; all values are Strings, so
     * getString works for each.
     */
    public Object[][] getContents() {
        return contents;
    }
}
