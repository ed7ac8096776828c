/*
 * Provides French text for the failover controller target under the same keys as the other locale
 * bundles; getBundle picks it by the _fr suffix and getString reads it through ListResourceBundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_fr extends ListResourceBundle {

  /**
   * Values with {0} go through MessageFormat, where a literal apostrophe must be doubled, as in
   * n''existe; a single quote there would start quoted text and swallow what follows. Plain labels
   * come back from getString unparsed.
   */
  static final Object[][] contents = {
        {"hadoop_failoverctl_response","Réponse"},
        {"hadoop_failoverctl_status","Statut"},
        {"metric_url","URL de base de fetchlet REST"},
        {"hadoop_failoverctl_rolestate","Etat de rôle"},
        {"cm_url","URL Cloudera Manager"},
        {"metric_metadata","Métadonnées de ressource de fetchlet REST"},
        {"cm_cred_type","Type d'informations d'identification Cloudera Manager"},
        {"oracle_hadoop_failoverctl","Contrôleur de basculement en cas d'incident Hadoop"},
        {"oracle_hadoop_failoverctl_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
        {"oracle_hadoop_failoverctl_response_status_clear","{0} est démarré."},
        {"service_role","Rôle"},
        {"cloudera_event_id","ID d'événement"},
        {"cloudera_event_content","Contenu d'événement"},
        {"event_severity","Gravité"},
        {"event_url","URL"},
        {"cmClusterName","Nom de cluster Hadoop"},
        {"cloudera_events","Evénements Cloudera Manager"},
        {"hadoop_service","Service"},
        {"cmServiceName","Nom de service"},
        {"cmTargetName","Nom de cible Cloudera Manager"},
        {"cloudera_event_msg","Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
