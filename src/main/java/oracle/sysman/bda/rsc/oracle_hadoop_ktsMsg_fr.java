/*
 * Supplies French strings for the KTS target, which getBundle returns for a fr locale or for any
 * French country variant without its own class. getContents feeds ListResourceBundle the rows that
 * it indexes by key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_ktsMsg_fr extends ListResourceBundle
{

    /**
     * Only the response_status text doubles its apostrophe, because under MessageFormat a single
     * apostrophe starts quoted text, so n''existe prints as n'existe. Values with a lone
     * apostrophe, such as ID d'événement, come back unchanged from getString but would lose the
     * apostrophe if passed through MessageFormat.
     */
    static final Object[][] contents =
       {{"oracle_hadoop_kts", "KTS"}, 
        {"metric_url", "URL de base de fetchlet REST"}, 
        {"oracle_hadoop_kts_response", "Réponse"}, 
        {"oracle_hadoop_kts_state", "Etat du service"}, 
        {"oracle_hadoop_kts_status", "Statut"}, 
        {"cm_url", "URL Cloudera Manager"}, 
        {"metric_metadata", "Métadonnées de ressource de fetchlet REST"}, 
        {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"}, 
        {"cmTargetName", "Nom de cible Cloudera Manager"}, 
        {"oracle_hadoop_kts_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."}, 
        {"oracle_hadoop_kts_response_status_clear", "{0} est démarré."}, 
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
        {"threshold_metric_msg", "{0} (par seconde) est {1}"}, 
       };

  /**
   * The compiler checks that this matches the abstract getContents in ListResourceBundle.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
