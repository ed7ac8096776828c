/*
 * French counterpart of the same keys, chosen for French locales by the _fr suffix.
 * ListResourceBundle turns the rows into its lookup table on first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_fr extends ListResourceBundle {
    /**
     * In the down message, the doubled apostrophe in n''existe becomes a single apostrophe when
     * the text goes through java.text.MessageFormat, which also fills {0}.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera Manager" },{ "hadoop_cm_response", "Réponse" },{ "hadoop_cm_state", "Etat du service"},{"hadoop_cm_status", "Statut"},{"cm_component_status", "Statut de composant Cloudera Manager" },{"event_server_status", "Statut de serveur d'événements"},{"host_monitor_status", "Statut de surveillance d'hôte" },{"activity_monitor_status", "Statut de surveillance d'activité"},{"reports_manager_status","Statut de gestionnaire de rapports"},{"alert_publisher_status","Statut d'éditeur d'alertes"},{"service_monitor_status", "Statut de surveillance de service" },{ "cm_cred_type","Type d'informations d'identification Cloudera Manager"},{"cmUrl", "URL de base de fetchlet REST" }, { "oracle_hadoop_cm_response_status_clear", "{0} est démarré." }, { "oracle_hadoop_cm_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },{"cmClusterName", "Nom de cluster Hadoop"}};

        public Object[][] getContents()
          {
             // Returns the shared static array, not a copy.
             return (contents);
          }
}
