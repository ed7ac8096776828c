/*
 * Gives French labels and messages for the KTS passive server target. ResourceBundle.getBundle
 * matches the _fr suffix to French locales under the oracle_hadoop_kts_passive_serverMsg base
 * name. ListResourceBundle turns the rows returned by getContents into its lookup table. Patterns
 * use the placeholders {0} and {1}, which are filled in at format time.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kts_passive_serverMsg_fr extends ListResourceBundle {

  /**
   * The doubled apostrophe in n''existe is MessageFormat escaping. Formatting that pattern with
   * "X" prints "X est inaccessible sur le réseau, est arrêté ou n'existe pas.", while a single
   * apostrophe would instead open a quoted section.
   */
  final static Object[][] contents = 
  {

        {"oracle_hadoop_kts_passive_server", "Serveur passif KTS"},

        {"metric_url", "URL de base de fetchlet REST"},

        { "oracle_hadoop_kts_passive_server_response", "Réponse" },

        {"oracle_hadoop_kts_passive_server_state", "Etat du service"},

        { "oracle_hadoop_kts_passive_server_status", "Statut" },

        {"cm_url", "URL Cloudera Manager"},

        {"metric_metadata", "Métadonnées de ressource de fetchlet REST" },

        {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},

        {"cmTargetName", "Nom de cible Cloudera Manager"},

        {"oracle_hadoop_kts_passive_server_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},

        {"oracle_hadoop_kts_passive_server_response_status_clear", "{0} est démarré."},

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

  

    public Object[][] getContents()

  {

  // Returns the static array directly. ListResourceBundle reads it when the bundle is first used.
  return contents;

  }

}
