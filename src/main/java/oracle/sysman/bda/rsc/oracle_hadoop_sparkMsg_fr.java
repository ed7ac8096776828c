package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * French messages for the Spark target, looked up by key through ResourceBundle for French
 * locales. Keys must match those the callers ask for, or the lookup throws
 * MissingResourceException unless a parent bundle holds the key. Texts with {0} or {1} go through
 * MessageFormat, so a literal apostrophe there must be doubled, as in "n''existe".
 */
public class oracle_hadoop_sparkMsg_fr extends ListResourceBundle
{
  /**
   * This is the content of the resource bundle Message part.  The content is
   * represented as a two dimensional array.  The first dimension is the
   * number of messages you have.  The second dimension is of size 2.
   * The 0th element is the message-key, and the 1th element is the
   * message-text.
   */
  static final Object contents[][] = {

      {"oracle_hadoop_spark", "Spark"},
      {"metric_url", "URL de base de fetchlet REST"},
      {"oracle_hadoop_spark_response", "Réponse"},
      {"oracle_hadoop_spark_state", "Etat du service"},
      {"oracle_hadoop_spark_status", "Statut"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Métadonnées de ressource de fetchlet REST"},
      {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
      {"cmTargetName", "Nom de cible Cloudera Manager"},
      {"oracle_hadoop_spark_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
      {"oracle_hadoop_spark_response_status_clear", "{0} est démarré."},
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
      {"threshold_metric_msg","{0} (par seconde) est {1}"}
  };
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy; ListResourceBundle reads it once to
    // build its lookup table.
    return contents;
  }
}
