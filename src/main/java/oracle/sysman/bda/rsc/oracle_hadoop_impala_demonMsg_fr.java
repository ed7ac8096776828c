/*
 * Supplies French display text for the impala demon target type, with the same keys as the other
 * demon bundles. ResourceBundle.getBundle selects it for locale fr, and ListResourceBundle turns
 * the rows returned by getContents into its lookup table.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala demon target type
 */
public class oracle_hadoop_impala_demonMsg_fr extends ListResourceBundle
{
    /**
     * The apostrophe in the response_status row is doubled because that string contains {0}.
     * MessageFormat prints '' as one apostrophe, whereas a single one would open a quoted span and
     * leave {0} unreplaced. Rows with no placeholder, such as cm_cred_type, keep single
     * apostrophes. Those show as written when read with getString, but not if passed through
     * MessageFormat.
     */
    static final Object[][] contents = {
      {"oracle_hadoop_impala_demon", "D\u00E9mon Impala"},
      {"metric_url", "URL de base de fetchlet REST"},
      {"oracle_hadoop_impala_demon_response", "R\u00E9ponse"},
      {"oracle_hadoop_impala_demon_state", "Etat du service"},
      {"oracle_hadoop_impala_demon_status", "Statut"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "M\u00E9tadonn\u00E9es de ressource de fetchlet REST"},
      {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
      {"cmTargetName", "Nom de cible Cloudera Manager"},
      {"oracle_hadoop_impala_demon_response_status", "{0} est inaccessible sur le r\u00E9seau, est arr\u00EAt\u00E9 ou n''existe pas."},
      {"oracle_hadoop_impala_demon_response_status_clear", "{0} est d\u00E9marr\u00E9."},
      {"service_role", "R\u00F4le"},
      {"cloudera_event_id", "ID d'\u00E9v\u00E9nement"},
      {"cloudera_event_content", "Contenu d'\u00E9v\u00E9nement"},
      {"event_severity", "Gravit\u00E9"},
      {"event_url", "URL"},
      {"cmClusterName", "Nom de cluster Hadoop"},
      {"cloudera_events", "Ev\u00E9nements Cloudera Manager"},
      {"hadoop_service", "Service"},
      {"cmServiceName", "Nom de service"},
      {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de d\u00E9tails, acc\u00E9dez \u00E0 : {1}"},
      // NLS: Here are rates metrics data
      {"alerts_rate", "Alertes"},
      {"cpu_system_rate", "UC syst\u00E8me totale"},
      {"cpu_user_rate", "Temps utilisateur UC total"},
      {"events_critical_rate", "Ev\u00E9nements critiques"},
      {"events_important_rate", "Ev\u00E9nements importants"},
      {"events_informational_rate", "Ev\u00E9nements d'information"},
      {"threshold_metric_msg", "{0} (par seconde) est {1}"},
    };

    /**
     * ListResourceBundle calls this on first lookup and caches the returned pairs.
     */
    public Object[][] getContents()
    {
      // Returns the shared static array itself, not a copy.
      return contents;
    }
}
