/*
 * Supplies French display strings for a Kerberos monitoring target, selected by
 * ResourceBundle.getBundle for French locales via the _fr suffix. ListResourceBundle reads
 * getContents once to build its map, and keys left out fall through to the parent bundle. For that
 * reason, keys here must stay identical to those of the other locales.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kerberosMsg_fr extends ListResourceBundle {
  /**
   * In oracle_hadoop_kerberos_response_status the apostrophe is doubled because the value takes a
   * {0} argument. java.text.MessageFormat reads '' as one literal quote, so with {0} = X the
   * output contains "n'existe".
   */
  final static Object[][] contents =
  {
    {"oracle_hadoop_kerberos", "Kerberos"},
    {"metric_url", "URL de base de fetchlet REST"},
    {"oracle_hadoop_kerberos_response", "Réponse"},
    {"oracle_hadoop_kerberos_state", "Etat du service"},
    {"oracle_hadoop_kerberos_status", "Statut"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
    {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName", "Nom de cible Cloudera Manager"},
    {"oracle_hadoop_kerberos_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    {"oracle_hadoop_kerberos_response_status_clear", "{0} est démarré."},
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

  /**
   * Returns the static table. A lookup of a key that neither this bundle nor a parent supplies
   * ends in MissingResourceException.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
