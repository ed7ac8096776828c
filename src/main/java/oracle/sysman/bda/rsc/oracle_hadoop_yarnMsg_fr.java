/*
 * French variant of the YARN label and message table, loaded by getBundle for fr locales and read
 * through ListResourceBundle like the other language classes. Strings with {n} placeholders are
 * patterns for MessageFormat, which gives the apostrophe a special meaning. The one such pattern
 * that contains an apostrophe therefore doubles it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_yarnMsg_fr extends ListResourceBundle {
    /**
     * In Java source \' is just an apostrophe, so "n\'\'existe" holds two of them, and
     * MessageFormat turns that doubled apostrophe into one: with argument X the text reads "X est
     * inaccessible sur le réseau, est arrêté ou n'existe pas." A single apostrophe in a pattern
     * would instead open a quoted section, and placeholders after it would not be replaced. Labels
     * such as "ID d\'événement" contain one apostrophe, which getString returns unchanged because
     * it does no formatting.
     */
    static final Object[][] contents = {
        { "hadoop_yarn_status", "Statut" }, { "metric_url", "URL de base de fetchlet REST" },
        { "hadoop_yarn_state", "Etat du service" }, { "oracle_hadoop_yarn", "Hadoop Yarn" },
        { "cm_url", "URL Cloudera Manager" }, { "metric_metadata", "Métadonnées de ressource de fetchlet REST" },
        { "hadoop_yarn_response", "Réponse" }, { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
        { "oracle_hadoop_yarn_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n\'\'existe pas." },
        { "oracle_hadoop_yarn_response_status_clear", "{0} est démarré." },
        { "cmTargetName", "Nom de cible Cloudera Manager" }, { "service_role", "Rôle" },
        { "cloudera_event_id", "ID d\'événement" }, { "cloudera_event_content", "Contenu d\'événement" },
        {"event_severity", "Gravité"}, {"event_url", "URL"},

        { "cmClusterName", "Nom de cluster Hadoop" }, { "cloudera_events", "Evénements Cloudera Manager" },
        { "hadoop_service", "Service" }, { "cmServiceName", "Nom de service" },
        { "yarn_container_executions", "Mesures d\'exécution de conteneur" },
        { "applications_succeded", "Applications effectuées" },
        { "containers_failed_rate_across_nodemanagers", "Taux d\'échec des conteneurs" },
        { "alerts_rate_across_nodemanagers", "Taux d\'alerte" },
        { "allocated_memory_gb_across_nodemanagers", "Total de la mémoire allouée NM (giga-octets)" },
        { "allocated_containers_across_nodemanagers", "Conteneurs alloués" }, { "alerts", "Nombre total d'alertes"},
        { "containers_killed_rate_across_nodemanagers", "Taux d\'arrêt des conteneurs" },
        { "cpu_user_rate_across_nodemanagers", "Taux UC utilisateur dans les gestionnaires de noeuds" },
        { "applications_failed", "Echecs des applications" }, { "yarn_resource_utilization", "Mesures d\'utilisation des ressources" },
        { "applications_accepted", "Applications acceptées" }, { "containers_completed_rate_across_nodemanagers", "Taux d\'achèvement des conteneurs" },
        { "applications_running", "Applications en cours d\'exécution" },
        { "available_memory_gb_across_nodemanagers", "Total de la mémoire disponible NM (giga-octets)" },
        { "mem_rss_with_descendants_across_nodemanagers", "Total de la mémoire résidente NM avec des descendants (octets)" },
        { "cpu_user_with_descendants_rate_across_nodemanager", "Total du temps UC NM avec des descendants" },
        { "containers_running_across_nodemanagers", "Conteneurs en cours d\'exécution" },
        { "containers_launched_rate_across_nodemanagers", "Taux de lancement des conteneurs" },
        { "mem_virtual_with_descendants_across_nodemanagers", "Total de la mémoire virtuelle NM avec des descendants (octets)" },
        { "yarn_application_counters", "Compteurs d\'applications" },
         { "yarn_alerts", "Mesures d'alerte" },
         { "containers_initing_across_nodemanagers", "Conteneurs en cours de démarrage" },
         { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" }
    };

    /**
     * Hands the table to ListResourceBundle. Each value comes back exactly as stored, and any
     * placeholder or apostrophe handling is left to whoever formats it.
     */
    public Object[][] getContents() {
        return contents;
    }
}
