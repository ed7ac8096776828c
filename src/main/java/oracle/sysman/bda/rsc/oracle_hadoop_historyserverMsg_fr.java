/*
 * French labels and messages for a job history server target, as a ListResourceBundle. getBundle
 * uses it for "fr" and for French regional locales that have no class of their own. Lookups go
 * through the table returned by getContents, and absent keys resolve from the parent chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_fr extends ListResourceBundle {
  /**
   * The response_status text doubles its apostrophe because java.text.MessageFormat reads '' as
   * one literal quote, so argument X gives "X ... n'existe pas.". Entries without placeholders
   * that are shown unformatted keep a single apostrophe.
   */
  static final Object[][] contents =
    {
        {"jobhistoryserverid", "ID de serveur d'historique des travaux"},
        {"metric_url", "URL de base de fetchlet REST"},
        {"hadoop_historyserver_status", "Statut"},
        {"cm_url", "URL Cloudera Manager"},
        {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
        {"hadoop_historyserver_response", "Réponse"},
        {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
        {"hadoop_historyserver_rolestate", "Etat de rôle"},
        {"oracle_hadoop_historyserver", "Serveur d'historique des travaux Hadoop"},
        {"oracle_hadoop_historyserver_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
        {"oracle_hadoop_historyserver_response_status_clear", "{0} est démarré."},
        {"service_role", "Rôle"},
        {"cloudera_event_id", "ID d'événement"},
        {"cloudera_event_content", "Contenu d'événement"},
        {"event_severity", "Gravité"},
        {"event_url", "URL"},
        {"cmClusterName", "Nom de cluster Hadoop"},
        {"cloudera_events", "Evénements Cloudera Manager"},
        {"hadoop_service", "Service"},
        {"cmServiceName", "Nom de service"},
        {"cmTargetName", "Nom de cible Cloudera Manager"},
        {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
    };
  
  /**
   * Returns the table itself, not a copy. ListResourceBundle reads it once and keeps its own map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
