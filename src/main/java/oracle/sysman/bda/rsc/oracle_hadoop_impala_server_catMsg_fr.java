/*
 * Supplies French texts for the Impala server category target: labels for its properties, metrics
 * and events, plus message patterns with numbered placeholders. ResourceBundle.getBundle picks
 * this class for a French locale by its _fr suffix. Keys absent here are looked up in the parent
 * bundle instead.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_server_catMsg_fr extends ListResourceBundle {
  /**
   * Pairs of key and French text. The keys must match the other locale classes exactly, because
   * callers look texts up by key. In n''existe the doubled apostrophe is how MessageFormat writes
   * a literal apostrophe; a single one would vanish and quote the rest of the pattern.
   */
  static final Object[][] contents = {
    {"oracle_hadoop_impala_server_cat", "Catégorie de serveur Impala"},
    {"metric_url", "URL de base de fetchlet REST"},
    {"oracle_hadoop_impala_server_cat_response","Réponse"},
    {"oracle_hadoop_impala_server_cat_state", "Etat du service"},
    {"oracle_hadoop_impala_server_cat_status", "Statut"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
    {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName", "Nom de cible Cloudera Manager"},
    {"oracle_hadoop_impala_server_cat_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    {"oracle_hadoop_impala_server_cat_response_status_clear", "{0} est démarré."},
    {"service_role", "Rôle"},
    {"cloudera_event_id", "ID d'événement"},
    {"cloudera_event_content", "Contenu d'événement"},
    {"event_severity", "Gravité"},
    {"event_url", "URL"},
    {"cmClusterName", "Nom de cluster Hadoop"},
    {"cloudera_events", "Evénements Cloudera Manager"},
    {"hadoop_service", "Service"},
    {"cmServiceName", "Nom de service"},
    {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
    {"alerts_rate", "Alertes"},
    {"cpu_system_rate", "UC système totale"},
    {"cpu_user_rate", "Temps utilisateur UC total"},
    {"events_critical_rate", "Evénements critiques"},
    {"events_important_rate", "Evénements importants"},
    {"events_informational_rate", "Evénements d'information"},
    {"threshold_metric_msg", "{0} (par seconde) est {1}"}

    };

public Object[][] getContents() {
  return contents;
  }

}
