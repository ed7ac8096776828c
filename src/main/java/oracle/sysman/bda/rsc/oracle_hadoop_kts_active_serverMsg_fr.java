/*
 * Supplies French text for a KTS active server target as a ListResourceBundle:
 * ResourceBundle.getBundle selects this class for a French locale and answers getString lookups
 * from the pairs below. The keys stay in English so that callers and the other locale bundles
 * share them.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_active_serverMsg_fr extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. MessageFormat reads a lone apostrophe as a quote mark, so
   * n''existe is doubled to print one apostrophe. For example, the argument kts1 gives "kts1 est
   * inaccessible sur le réseau, est arrêté ou n'existe pas."
   */
  static final Object[][] contents = {
     {"oracle_hadoop_kts_active_server", "Serveur actif KTS"},
     {"metric_url", "URL de base de fetchlet REST"},
     {"oracle_hadoop_kts_active_server_response", "Réponse"},
     {"oracle_hadoop_kts_active_server_state", "Etat du service"},
     {"oracle_hadoop_kts_active_server_status", "Statut"},
     {"cm_url", "URL Cloudera Manager"},
     {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
     {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
     {"cmTargetName", "Nom de cible Cloudera Manager"},
     {"oracle_hadoop_kts_active_server_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
     {"oracle_hadoop_kts_active_server_response_status_clear", "{0} est démarré."},
     {"service_role", "Rôle"},     
     {"cloudera_event_id", "ID d'événement"},
     {"cloudera_event_content", "Contenu d'événement"},
     {"event_severity","Gravité"},
     {"event_url","URL"},
     {"cmClusterName","Nom de cluster Hadoop"},
     {"cloudera_events", "Evénements Cloudera Manager"},
     {"hadoop_service","Service"},
     {"cmServiceName","Nom de service"},
     {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
     {"alerts_rate", "Alertes"},
     {"cpu_system_rate", "UC système totale"},
     {"cpu_user_rate", "Temps utilisateur UC total"},
     {"events_critical_rate", "Evénements critiques"},
     {"events_important_rate", "Evénements importants"},
     {"events_informational_rate", "Evénements d'information"},
     {"threshold_metric_msg", "{0} (par seconde) est {1}"},
  };

  /**
   * Returns the static table itself, so every instance shares the same array.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
