/*
 * Supplies French strings for the Hive WebHCat target, matched by ResourceBundle for fr locales.
 * Each row pairs a shared key with its French value. The two response-status rows are patterns
 * that take the target's name as their first argument.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_webhcatMsg_fr extends ListResourceBundle{
  /**
   * In MessageFormat pattern syntax, a doubled apostrophe prints as a single one, so "n''existe"
   * renders as "n'existe" once formatted. Values without {n} slots hold their apostrophe exactly
   * as typed.
   */
  static final Object[][] contents = {
    // LOCALIZE THE SECOND STRING OF EACH ARRAY (e.g., "OK").
    {"oracle_hadoop_hive_webhcat","Hive WebHCat"},
    {"metric_url","URL de base de fetchlet REST"},
    {"oracle_hadoop_hive_webhcat_response","Réponse"},
    {"oracle_hadoop_hive_webhcat_state","Etat du service"},
    {"oracle_hadoop_hive_webhcat_status","Statut"},
    {"cm_url","URL Cloudera Manager"},
    {"metric_metadata","Métadonnées de ressource de fetchlet REST"},
    {"cm_cred_type","Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName","Nom de cible Cloudera Manager"},
    {"oracle_hadoop_hive_webhcat_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    {"oracle_hadoop_hive_webhcat_response_status_clear", "{0} est démarré."},
    {"service_role","Rôle"},
    {"cloudera_event_id","ID d'événement"},
    {"cloudera_event_content","Contenu d'événement"},
    {"event_severity","Gravité"},
    {"event_url","URL"},
    {"cmClusterName","Nom de cluster Hadoop"},
    {"cloudera_events","Evénements Cloudera Manager"},
    {"hadoop_service","Service"},
    {"cmServiceName","Nom de service"},
    {"cloudera_event_msg","Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
    {"alerts_rate","Alertes"},
    {"cpu_system_rate","UC système totale"},
    {"cpu_user_rate","Temps utilisateur UC total"},
    {"events_critical_rate","Evénements critiques"},
    {"events_important_rate","Evénements importants"},
    {"events_informational_rate","Evénements d'information"},
    {"threshold_metric_msg","{0} (par seconde) est {1}"},

  };
  /**
   * Returns the same static array on every call, and that array is the sole source of the French
   * values.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  }
}
