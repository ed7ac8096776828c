/*
 * French counterpart of the Impala statestore label bundle: ResourceBundle.getBundle loads it for
 * French locales, and every lookup goes through the single table that getContents returns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_statestoreMsg_fr extends ListResourceBundle
{
    /**
     * Keys mirror the other locale bundles, and values with placeholders are format patterns. In
     * the response_status pattern the apostrophe is written twice because MessageFormat reads a
     * lone quote as the start of quoted text, so "n''existe" prints as "n'existe". Labels without
     * placeholders keep a single apostrophe.
     */
    static final Object[][] contents = {
      {"oracle_hadoop_impala_statestore", "Banque d'états Impala"},
      {"metric_url", "URL de base de fetchlet REST"},
      {"oracle_hadoop_impala_statestore_response", "Réponse"},
      {"oracle_hadoop_impala_statestore_state", "Etat du service"},
      {"oracle_hadoop_impala_statestore_status", "Statut"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
      {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
      {"cmTargetName", "Nom de cible Cloudera Manager"},
      {"oracle_hadoop_impala_statestore_response_status",
         "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
      {"oracle_hadoop_impala_statestore_response_status_clear", "{0} est démarré."},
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
     * Hands back the static array as it is; ListResourceBundle turns it into its lookup map the
     * first time a key is requested.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
