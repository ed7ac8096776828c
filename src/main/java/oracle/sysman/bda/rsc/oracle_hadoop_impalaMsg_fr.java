/*
 * Holds the French texts for the same message family, under the same keys, for lookups made with a
 * French locale. ResourceBundle.getBundle selects this class from the _fr suffix and loads its
 * table once through getContents. A key missing here is answered by the parent bundle, if one is
 * set, so each key should be present in every locale class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Stays public with the implicit public constructor so that ResourceBundle can create it by name.
 */
public class oracle_hadoop_impalaMsg_fr extends ListResourceBundle
{

  /**
   * Under java.text.MessageFormat a doubled apostrophe prints as one, while a single one opens a
   * quoted span that hides the placeholders after it. n''existe, in the only entry here with a {0}
   * placeholder, is written doubled, matching that rule, while plain labels such as d'événement
   * use a single apostrophe.
   */
  final static Object[][] contents = {

      {"oracle_hadoop_impala","Serveur Hadoop Impala"},
      {"metric_url", "URL de base de fetchlet REST"},
      {"hadoop_impala_response","Réponse"},
      {"hadoop_impala_state","Etat du service"},
      {"hadoop_impala_status","Statut"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
      {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
      {"cmTargetName", "Nom de cible Cloudera Manager"},
      {"oracle_hadoop_impala_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
      {"oracle_hadoop_impala_response_status_clear","{0} est démarré."},
      {"service_role","Rôle"},
      {"cloudera_event_id", "ID d'événement"},
      {"cloudera_event_content", "Contenu d'événement"},
      {"event_severity","Gravité"},
      {"event_url","URL"},
      {"cmClusterName", "Nom de cluster Hadoop"},
      {"cloudera_events", "Evénements Cloudera Manager"},
      {"hadoop_service", "Service"},
      {"cmServiceName", "Nom de service"},
      {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
      {"alerts_rate", "Alertes"},
      {"alerts_rate_across_impalads", "Agrégat d'alertes calculé sur tous les démons Impala."},
      {"assignments_rate_across_impalads", "Agrégat de nombre total d'affectations calculé sur tous les démons Impala."},
      {"events_critical_rate", "Evénements critiques"},
      {"events_important_rate", "Evénements importants"},
      {"events_critical_rate_across_impalads", "Agrégat d'événements critiques calculé sur tous les démons Impala."},
      {"threshold_metric_msg","{0} (par seconde) est {1}"},
      {"num_fragments_rate_across_impalads", "Agrégat de fragments de requête calculé sur tous les démons Impala."},
      {"num_queries_rate_across_impalads", "Agrégat de requêtes calculé sur tous les démons Impala."},
      {"total_assignments_rate_across_impalads", "Agrégat de nombre total d'affectations calculé sur tous les démons Impala."},
      {"local_assignments_rate_across_impalads", "Agrégat de nombre total d'affectations locales calculé sur tous les démons Impala."},
      {"total_num_fragments_rate_across_impalads", "Agrégat de nombre total de fragments de requête calculé sur tous les démons Impala."},
      {"total_num_queries_rate_across_impalads", "Agrégat de nombre total de requêtes calculé sur tous les démons Impala."},
      {"impala_rate_metrics","Mesures de taux de serveur Impala"}
  };

  public Object[][] getContents()
  {
    // Returns the same static array on every call. ListResourceBundle only reads it when it first
    // builds its lookup map.
    return contents;
  }
}
