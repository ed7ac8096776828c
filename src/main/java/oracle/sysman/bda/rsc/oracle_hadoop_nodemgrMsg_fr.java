/*
 * Supplies French display text for a Hadoop NodeManager monitoring target. A static key/value
 * table is exposed through getContents, and ListResourceBundle copies it into its lookup map when
 * the bundle is first queried. The keys match those of the other NodeManager language tables, so a
 * caller can switch locale without changing keys.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Picked by ResourceBundle.getBundle for French locales from the _fr suffix on the base name.
 */
public class oracle_hadoop_nodemgrMsg_fr extends ListResourceBundle
{

    /**
     * In MessageFormat patterns a doubled apostrophe yields one literal apostrophe. That is the
     * form written in n''existe inside the {0} response-status pattern. A null key or value here
     * would make the first lookup throw NullPointerException.
     */
    static final Object[][] contents = 
    {
      {"oracle_hadoop_nodemgr", "Hadoop NodeManager"},
      {"hadoop_nodemgr_response", "Réponse"},
      {"metric_url", "URL de base de fetchlet REST"},
      {"hadoop_nodemgr_rolestate", "Etat de rôle"},
      {"nodemgrid", "ID de gestionnaire de noeuds"},
      {"hadoop_nodemgr_status", "Statut"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
      {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
      {"oracle_hadoop_nodemgr_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
      {"oracle_hadoop_nodemgr_response_status_clear", "{0} est démarré."},
      {"service_role", "Rôle"},
      {"cloudera_event_id", "ID d'événement"},
      {"cloudera_event_content", "Contenu d'événement"},
      {"event_severity", "Gravité"},
      {"event_url", "URL"},
      {"cmClusterName", "Nom de cluster Hadoop"},
      {"cloudera_events", "Evénements Cloudera Manager"},
      {"hadoop_service", "Service"},
      {"cmServiceName", "Nom de service"},

      {"mem_virtual_with_descendants", "Mémoire virtuelle avec des descendants"},
      {"allocated_memory_gb", "Mémoire allouée en Go"},
      {"cmTargetName", "Nom de cible Cloudera Manager"},
      {"containers_running", "Nombre de conteneurs en cours d'exécution"},
      {"alerts", "Nombre total d'alertes sur le gestionnaire de noeuds"},
      {"available_memory_gb", "Mémoire disponible en Go"},
      {"containers_launched", "Nombre de conteneurs lancés"},
      {"containers_failed", "Nombre de conteneurs ayant échoué"},
      {"mem_rss_with_descendants", "Mémoire résidente avec des descendants"},
      {"containers_killed", "Nombre de conteneurs arrêtés"},
      {"nm_alert_metrics", "Mesures d'alerte"},
      {"total_cpu_user_with_descendants", "Temps UC utilisateur avec des descendants"},
      {"nm_container_exec_metrics", "Mesures d'exécution de conteneur"},
      {"nm_resource_util_metrics", "Mesures d'utilisation des ressources"},
      {"containers_completed", "Nombre de conteneurs terminés"},
      {"allocated_containers", "Nombre de conteneurs alloués"},
      {"containers_initing", "Nombre de conteneurs en cours de démarrage"},
      {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"}
    };

  /**
   * The same static array backs every instance. Editing it after the first lookup would not change
   * results, because lookups then use the map built from it.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
